/*
 * Gives every screen a shared frame: a header with a back button, a title and a right-hand button
 * above a content area that holds the subclass's own layout. onCreate sets the orientation, drops
 * the window title, sets the base layout and runs initialView. initialView calls loadRemoteData,
 * inflates setLayoutId(), wires the header to one shared click listener, lets the subclass fill in
 * the title and right button, places the layout and finally calls initialControl. While alive, the
 * activity stays registered with EventBus for orientation changes, and it can request
 * Bluetooth-related permissions and report a denial through a caller's Handler.
 */
package net.galtavik.Controller.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.message.PushAgent;

import java.util.Objects;

import net.galtavik.Controller.MTools.GetLocalData;
import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.ghtools.AppSender;
import net.galtavik.Controller.ui.activity.TouchListenner;
import net.galtavik.Controller.ui.activity.scenc.ScencUpdateActivity;
import net.galtavik.Controller.util.event.OrientationEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc: 所有activity的基类，实现公用代码的重用
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseActivity {

	final String TAG = "BaseActivity";

	final int DialogViewID = 99999;
	public FrameLayout mainContent;
	private View includeHeader;
	/**
	 * setLayoutId() 加载的布局视图
	 */
	private View mview;
	private LinearLayout titleContent;
	private TextView backBtn, confirmBtn;
	private ImageView backBtnPic;
	private TextView baseLine;
	protected TextView pageTitle;
	private Fragment currentFragment;

	private InputMethodManager manager;

	private final static int LOCATION_CODE = 1;

	protected GetLocalData data;
	protected SystemProperty systemProperty;
	public AlertDialog.Builder builder;
	public AlertDialog dialog;

	protected final int TO_SUBPAGE_CODE = 0x0001;
	protected final int TO_UPDATE_CODE = 0x000a;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		systemProperty = SystemProperty.getInstance();
		// The rotation setting ("isTurn" in the "config" preferences); when it is absent, false
		// selects normal portrait.
		setRequestedOrientation(systemProperty.getTurnSrc());
		// requestWindowFeature must come before setContentView, because Android rejects window
		// features once content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.base_activity);
		// initialView runs inside onCreate, so subclass overrides of setLayoutId, setTitleMsg,
		// getConfirmView and initialControl run before any subclass code that follows its
		// super.onCreate call.
		initialView();
		PushAgent.getInstance(this).onAppStart();

		//当Activity创建时候,注册EventBus
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		Log.d("loadData", "注册 EventBus:" + getClass().getName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//当Activity销毁时候，注销EventBus
		EventBus.getDefault().unregister(this);
		Log.d("loadData", "注销 EventBus:" + this.getClass().getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	abstract public int setLayoutId();

	//加载布局id
	public void addLayoutId() {
		if (mainContent != null) {
			mainContent.removeAllViews();
			mainContent.addView(mview);
		}
	}

	/**
	 * 初始化基类中的控件
	 */
	public void initialView() {

		// This runs before any view lookup, so an override cannot rely on the header or content
		// views, which are still null at this point.
		loadRemoteData();
		backBtnPic = findClickView(R.id.back_btn_pic);
		// The layout is inflated with no parent, so the root's own layout_ width, height and
		// margin attributes are ignored when it is later added to mainContent.
		mview = LayoutInflater.from(this).inflate(setLayoutId(), null);
		baseLine = findview(R.id.base_line);
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		includeHeader = findview(R.id.include_header);
		if (includeHeader != null) {
			backBtn = findview(includeHeader, R.id.base_activity_back_btn);
			pageTitle = findview(includeHeader, R.id.base_activity_title);
		} else {
			backBtn = findview(R.id.base_activity_back_btn);
			pageTitle = findview(R.id.base_activity_title);
		}
		// The base layout must contain the back button, right icon, content area and title
		// container, because these calls use them without null checks.
		backBtn.setClickable(true);
		backBtn.setOnClickListener(clickListener);
		confirmBtn = findClickView(R.id.base_activity_right_icon);
		confirmBtn.setClickable(true);

		mainContent = findview(R.id.base_activity_mainContent);
		mainContent.setOnTouchListener(new TouchListenner() {
			@Override
			public void touchUp() {

			}

			@Override
			public void touchRight() {
				BaseActivity.this.finish();
			}
		});
		titleContent = findview(R.id.base_activity_title_content);
		titleContent.setVisibility(View.GONE);//默认是隐藏的

		this.setTitleMsg(pageTitle);
		this.getConfirmView(confirmBtn);

		// The subclass layout is added before initialControl, so initialControl can find its views
		// by id.
		addLayoutId();
		initialControl();
	}

	/**
	 * 返回指定ID的View
	 *
	 * @param rid 资源ID
	 * @param <T> 泛型
	 * @return
	 */
	public <T extends View> T findview(int rid) {
		return (T) findViewById(rid);
	}

	/**
	 * 返回指定子view 的 id
	 *
	 * @param mview
	 * @param rid
	 * @param <T>
	 * @return
	 */
	public <T extends View> T findview(View mview, int rid) {
		// mview only decides between returning null and doing a lookup; the lookup itself searches
		// the activity's whole view tree, not just the views under mview.
		return mview == null ? null : (T) findViewById(rid);
	}

	/**
	 * 返回绑定事件的view
	 *
	 * @param rid
	 * @param <T>
	 * @return
	 */
	public <T extends View> T findClickView(int rid) {
		// A view that is found gets the shared clickListener, which replaces any listener set on
		// it before; a missing id gives null with nothing attached.
		T mt = (T) findViewById(rid);
		if (mt != null) mt.setOnClickListener(clickListener);
		return mt;
	}

	/**
	 * 从父view指定绑定事件的子View
	 *
	 * @param mView
	 * @param rid
	 * @param <T>
	 * @return
	 */
	public <T extends View> T findClickView(View mView, int rid) {
		T mt = null;
		if (mView == null) {
			return null;
		} else {
			mt = (T) mView.findViewById(rid);
			if (mt != null) mt.setOnClickListener(clickListener);
			return mt;
		}
	}

	/**
	 * The listener is created in the field initializer, so it already exists when onCreate calls
	 * initialView and the find methods attach it.
	 */
	protected View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// Exceptions from the override are logged. Back buttons still call
				// backBtnOnclick and then always finish.
				onClickEvent(v);//先执行重写方法
			} catch (Exception e) {
				Log.e(TAG, "onClickEvent failed", e);
			}
			// The right icon runs confirmOnclick without finishing the activity; for any other id,
			// only onClickEvent has run.
			switch (v.getId()) {
				case R.id.back_btn_pic:
					BaseActivity.this.backBtnOnclick();
					BaseActivity.this.finish();
					break;
				case R.id.base_activity_back_btn:
					BaseActivity.this.backBtnOnclick();
					BaseActivity.this.finish();
					break;
				case R.id.base_activity_right_icon:
					BaseActivity.this.confirmOnclick();
					break;
			}
		}
	};

	/**
	 * 处理事件
	 *
	 * @param view
	 */
	public abstract void onClickEvent(View view);

	/**
	 * 设置窗口标题文字
	 *
	 * @param titleView
	 */
	public abstract void setTitleMsg(TextView titleView);

	/**
	 * 设置右边按钮样式
	 *
	 * @param textView
	 * @return
	 */
	public View getConfirmView(TextView textView) {
		return textView;
	}

	/**
	 * 设置左边文字
	 *
	 * @param msg
	 */
	public void setLeftMsg(String msg) {
		if (backBtn != null && backBtn instanceof TextView)
			backBtn.setText(msg);
	}

	/**
	 * 被重写的方法
	 * 初始化控件
	 */
	public abstract void initialControl();

	/**
	 * 设置右边图标或者文字的样式
	 */
	public View getRightView() {
		return confirmBtn;
	}

	/*
	 * 使用此方法设置标题是否显示
	 * */
	public void setTitleContentVisible(int visible) {
		if (titleContent != null) {
			this.titleContent.setVisibility(visible);
			this.baseLine.setVisibility(visible);
		}
	}

	/**
	 * 设置返回图标是否显示
	 * View.VISIBLE  : View.GONE  ;
	 * 参考值 ：View.GONE，View.INVISIBLE,View.VISIBLE
	 *
	 * @param visible
	 */
	public void setReturnKeyVisible(int visible) {
		if (backBtn != null && backBtn instanceof TextView)
			this.backBtn.setVisibility(visible);
	}

	/**
	 * Checks every field instead of stopping at the first empty one, so each empty field gets the
	 * hint. Returns true if any field is empty, and false for no arguments or a null array.
	 */
	public <T extends EditText> boolean isEmpty(T... view) {
		boolean isEmpty = false;
		if (view != null && view.length > 0) {
			for (int i = 0; i < view.length; i++) {
				if (view[i].getText().toString() == null
					|| view[i].getText().toString().equals("")) {
					view[i].setHint("输入不能为空");
					isEmpty = true;
				}
			}
		}
		return isEmpty;
	}


	public void setTitleContentBackground(int colorId) {
		// The value goes straight to setBackgroundColor, so it must be a packed ARGB color, not a
		// resource id, and titleContent must already have been set by initialView.
		titleContent.setBackgroundColor(colorId);
	}

	/**
	 * 重写期望实现的返回操作
	 */
	public void backBtnOnclick() {

	}

	/**
	 * 重写期望实现的点击操作
	 */
	public void confirmOnclick() {

	}


	/**
	 * 在 {@link #initialView()} 开始时执行的方法
	 */
	public void loadRemoteData() {

	}

	/**
	 * The extra is added only for a non-null, non-empty key; a null or empty key starts the screen
	 * with no extra.
	 */
	public void startActivity(Context context, Class<Objects> targetActivity, String key, String values) {
		Intent intent = new Intent(context, targetActivity);
		if (key != null && !key.equals("")) {
			intent.putExtra(key, values);
		}
		startActivity(intent);
	}

	@Override
	public <T extends View> void addMView(T view) {
		if (mainContent != null) {
			mainContent.removeAllViews();
			mainContent.addView(view);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent receives only touches that no view consumed, so a press on empty
		// space hides the soft keyboard of the focused field.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			}
		}
		return super.onTouchEvent(event);
	}


	public void showToast(String txt) {
		Toast.makeText(this, txt, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int stringId) {
		Toast.makeText(this, getResources().getText(stringId), Toast.LENGTH_SHORT).show();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void event(OrientationEvent event) {
		setRequestedOrientation(event.isOrientation());
	}

	/**
	 * 根据旋转设置方向
	 *
	 * @param isOrientation 是否旋转
	 */
	public void setRequestedOrientation(boolean isOrientation) {
		// true turns the screen upside down with reverse portrait and false restores normal
		// portrait; landscape is never requested here.
		if (isOrientation) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	private Handler handler;

	/**
	 * 动态权限回调方法
	 *
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case LOCATION_CODE:
				// A granted permission needs no action. An empty result array, which Android
				// delivers when the request is cancelled, is treated as a denial.
				if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				} else {
					// The denial is reported only if checkPermission has stored a handler; other
					// request codes are ignored.
					if (handler != null) {
						AppSender.getInstance();
						handler.sendEmptyMessage(563);
					}
				}
				break;
		}
	}

	//检查权限
	public void checkPermission(Handler handler) {
		// The handler is kept for onRequestPermissionsResult, which sends it a message on denial.
		this.handler = handler;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Build.VERSION_CODES.M=23
			// Only the BLE device type asks for anything. Below API 23, permissions are granted at
			// install, so nothing runs there.
			switch (SystemProperty.getInstance().getLocalDeviceType()) {
				case BLE:
					// Both requests share LOCATION_CODE, so the callback handles a denial of
					// either one in the same way.
					checkPermissionByType(Manifest.permission.ACCESS_COARSE_LOCATION);
					checkPermissionByType(Manifest.permission.BLUETOOTH);
					break;
				default:
					break;
			}
		}
	}

	private void checkPermissionByType(String mPermission) {
		if (mPermission != null) {
			if (ContextCompat.checkSelfPermission(this, mPermission)
				!= PackageManager.PERMISSION_GRANTED) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, mPermission)) {
					//没有权限，弹出让用户确定权限对话框
					ActivityCompat.requestPermissions(this, new String[]{mPermission}, LOCATION_CODE);
				} else {
					ActivityCompat.requestPermissions(this, new String[]{mPermission}, LOCATION_CODE);
				}
			}
		}
	}

	protected void gotoAddScenc(String uid) {
		Intent mIntent = new Intent(new Intent(this, ScencUpdateActivity.class));
		// A null uid opens the scene screen in type 1 with no id. Any other uid, including an
		// empty one, selects type 2 and is passed as EXTRA_SCENC_ID.
		if (uid == null) {
			mIntent.putExtra("EXTRA_SCENC_TYPE", 1);
		} else {//修改模式
			mIntent.putExtra("EXTRA_SCENC_TYPE", 2);
			mIntent.putExtra("EXTRA_SCENC_ID", uid);
		}
		startActivityForResult(mIntent, TO_UPDATE_CODE);
	}
}
