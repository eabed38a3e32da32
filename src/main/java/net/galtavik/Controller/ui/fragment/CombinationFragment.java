/*
 * Lets the user build a custom remote from buttons picked out of saved controllers, then save it
 * as a new solution. The plus button opens a menu. Adding runs ChooseRemoteController, which lists
 * stored controllers and starts ChooseButtonsActivity; its result comes back through
 * onActivityResult into filterButtons, which inflates one draggable view per picked button into
 * layout_diy_grid. touchListener moves those views, snaps them to a 30-pixel grid on release,
 * deletes one on double tap and keeps each DIYButton's bounds current. Saving serializes
 * mDIYButton to JSON in a new LocalSolution row of type 9.
 */
package net.galtavik.Controller.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.bean.BindButtonsDataBean;
import net.galtavik.Controller.net.bean.DIYButton;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.ui.activity.ChooseButtonsActivity;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class CombinationFragment extends BaseFragment {
	ImageView btn_back;
	TextView btn_plus;
	Typeface font;
	//for touch action
	int lastX;
	/**
	 * lastX and lastY hold the raw screen coordinates of the previous touch event; each event's
	 * offset is measured against them, and DOWN, MOVE and UP all reset them.
	 */
	int lastY;
	/**
	 * Drag limits set in getFragmentView, with 50 pixels taken off the display height; MOVE clamps
	 * a view's right and bottom edges to these.
	 */
	int screenWidth;
	int screenHeight;
	/**
	 * Double-tap state shared by every button view: count is the number of DOWN events since the
	 * last reset, and firClick and secClick hold the times of the first and second.
	 */
	int count;//控制连击
	long firClick;
	long secClick;
	ViewGroup layout_diy_grid;
	/**
	 * Last map received from ChooseButtonsActivity, from button id to the LocalSolution describing
	 * that button.
	 */
	Map<Integer,LocalSolution> buttonIds;
	/**
	 * Keyed by each item's inner ImageView, not the draggable item view, so lookups go through
	 * findViewById(R.id.combination_item_pic).
	 */
	Map<ImageView,DIYButton> buttons;
	/**
	 * Keys of picked buttons in the form filterButtons builds; sent to the picker as checkid and
	 * pruned on double-tap delete.
	 */
	List<String> selectedButtonIds;
	LocalSolution selectedSolution;
	List<BindButtonsDataBean> mBeanList;
	List<LocalSolution> userSolutions;
	DbManager db;
	/**
	 * Buttons currently on the canvas; this is the list saveLocalDIYSolution persists.
	 */
	List<DIYButton> mDIYButton;
	List<DIYButton> currentDivButton;
	@Override
	public int getViewLayout() {
		return R.layout.fragment_combination;
	}
	@Override
	public void getFragmentView(View mview) {
		// The database handle is kept for later queries and the save; a DbException here is only
		// printed and leaves userSolutions null.
		db=x.getDb(SystemProperty.getDaoConfig());
		try {
			userSolutions=db.findAll(LocalSolution.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		mDIYButton= new ArrayList<DIYButton>();
		currentDivButton=new ArrayList<DIYButton>();
		DisplayMetrics dm=getResources().getDisplayMetrics();
		screenWidth=dm.widthPixels;
		screenHeight=dm.heightPixels-50;
		layout_diy_grid=(ViewGroup) findview(R.id.layout_diy_grid);
		
		btn_back=(ImageView) findClickView(R.id.base_activity_back_btn);
		btn_plus=(TextView) findClickView(R.id.btn_plus);
		font=Typeface.createFromAsset(getActivity().getAssets(), "fonts/fontawesome-webfont.ttf");
		btn_plus.setTypeface(font);
		mBeanList=new ArrayList<BindButtonsDataBean>();
	}
	@Override
	public void OnclickEvent(View view) {
		switch (view.getId()) {
		case R.id.base_activity_back_btn:
			backToLastPage();
			break;
		case R.id.btn_plus:
			// The menu is anchored to btn_plus, and both items return true to mark the click as
			// handled.
			PopupMenu popup=new PopupMenu(getActivity(),btn_plus);
			popup.getMenuInflater().inflate(R.menu.pop_diy_menu, popup.getMenu());
			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				public boolean onMenuItemClick(MenuItem item) {
					switch (item.getItemId()) {
					case R.id.add_btn:
						ChooseRemoteController();
						break;
					case R.id.save_solution:
						saveLocalDIYSolution();
						break;
					default:
						break;
					}
					return true;
				}
			});
			popup.show();
			break;
		}
	}
	public void saveLocalDIYSolution(){
		// Null and empty lists get the same toast; only a non-empty list reaches the naming
		// dialog.
		if(mDIYButton==null){
			Toast.makeText(getActivity(), "请先选择DIY按钮，再保存",Toast.LENGTH_SHORT).show();
		}else if(mDIYButton.size()==0){
			Toast.makeText(getActivity(), "请先选择DIY按钮，再保存",Toast.LENGTH_SHORT).show();
		}else{
			// The EditText is read inside the listener, so the name is taken when the user
			// confirms, not when the dialog opens.
			final EditText tv=new EditText(getActivity());
			tv.setText("diy");
			new AlertDialog.Builder(getActivity())
			.setTitle("请输入标题")
			.setIcon(android.R.drawable.ic_dialog_info)
			.setView(tv)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int which) {
					// isSame gets the entered name and type 9, the type the new row would get;
					// when it returns true only a toast is shown and nothing is saved.
					if(systemProperty.isSame(tv.getText().toString(),9,"")){
						Toast.makeText(getActivity(), "命名重复,请重新命名", Toast.LENGTH_SHORT).show();
					}else{
						LocalSolution userSolution = new LocalSolution();
						userSolution.setName(tv.getText().toString());
						userSolution.setStatus(0);
						// Type 9 is one of the types ChooseRemoteController filters out, so saved
						// DIY combinations never show up as sources for new buttons.
						userSolution.setType(9);
						// Each DIYButton is copied field by field, including its last dragged
						// bounds, into a BindButtonsDataBean so Gson writes a flat list.
						List<BindButtonsDataBean> currentList=new ArrayList<BindButtonsDataBean>();
						for (int i = 0; i < mDIYButton.size(); i++) {
							BindButtonsDataBean bindButtonsDataBean = new BindButtonsDataBean();
							bindButtonsDataBean.setButtonsValue(mDIYButton.get(i).getButtonValue());
							bindButtonsDataBean.setButtonsKey(mDIYButton.get(i).getButtonKey());
							bindButtonsDataBean.setPostion(mDIYButton.get(i).getPosition());
							bindButtonsDataBean.setName(mDIYButton.get(i).getName());
							bindButtonsDataBean.setButtonsId(mDIYButton.get(i).getButtonId());
							bindButtonsDataBean.setType(mDIYButton.get(i).getTypeId());
							bindButtonsDataBean.setDrawbleID(mDIYButton.get(i).getDrawbleID());
							currentList.add(bindButtonsDataBean);
						}
						// The same JSON is stored in both the buttons and the mdiyButtons fields.
						userSolution.setButtons(new Gson().toJson(currentList));
						userSolution.setMdiyButtons(new Gson().toJson(currentList));
						try {
							// A DbException is only printed, so the user sees neither the success
							// toast nor an error.
							db.save(userSolution);
							Toast.makeText(getActivity(), "success", Toast.LENGTH_SHORT).show();
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
				}
			})
			.setNegativeButton("取消", null)
			.show(); 
		}
	}
	private void ChooseRemoteController(){
		try {
			// Only rows with a positive type and status 0 are fetched; a failed query keeps
			// whatever userSolutions held before, possibly the unfiltered list loaded in
			// getFragmentView.
			userSolutions=db.selector(LocalSolution.class).where("type", ">", 0).and("status","=","0").findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		if (userSolutions == null || userSolutions.size() == 0) {
			Toast.makeText(getActivity(), "您还没有遥控器，请先添加遥控器",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Labels and mSolution use the same filter over the same list in the same order, so a row
		// index in the dialog equals an index into mSolution. Example: rows typed 2, 9, 5 give
		// labels "[2]…" and "[5]…" at positions 0 and 1.
		List<String> controllers=new ArrayList<String>();
		for(LocalSolution solution:userSolutions){
			if (solution.getType()!=9 && solution.getType()!=4) {
				controllers.add(String.format("[%s]%s", solution.getType(),solution.getName()));
			}
		}
		List<LocalSolution> mSolution=new ArrayList<LocalSolution>();
		for(LocalSolution sd:userSolutions){
			if (sd.getType()!=9 && sd.getType()!=4) {
				mSolution.add(sd);
			}
		}
		// Replacing userSolutions is what makes the position lookup in onItemClick match the
		// labels.
		userSolutions=mSolution;
		final ListView mlistView=new ListView(getActivity());
		ViewGroup.LayoutParams param=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mlistView.setLayoutParams(param);
		mlistView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, controllers));
		final AlertDialog da=new AlertDialog.Builder(getActivity())
		.setTitle("选择我的遥控器")
		.setIcon(R.mipmap.ic_launcher)
		.setView(mlistView)
		.show();
		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedSolution=userSolutions.get(position);
                Intent intent=new Intent(getActivity(), ChooseButtonsActivity.class);
                Bundle bundle=new Bundle();
				bundle.putSerializable("solution", selectedSolution);
				// checkid is sent only after at least one successful result, because
				// selectedButtonIds is created in onActivityResult.
				if (selectedButtonIds != null) {
					bundle.putSerializable("checkid", (Serializable) selectedButtonIds);
				}
                intent.putExtras(bundle);
                // Request code 0 is not checked on return; onActivityResult looks only at
                // resultCode.
                startActivityForResult(intent, 0);
                da.dismiss();
			}
		});


	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, including a cancelled picker, adds nothing.
		switch (resultCode) {
		case Activity.RESULT_OK:
			Bundle bundle=data.getExtras();
			buttonIds=(Map<Integer,LocalSolution>)bundle.getSerializable("buttons");
			LocalSolution solution=(LocalSolution)bundle.getSerializable("solution");
			// buttons and selectedButtonIds are created together on the first successful result
			// and then kept, so buttons from later picks accumulate on the canvas.
			if (buttons == null) {
				buttons = new HashMap<ImageView, DIYButton>();
				selectedButtonIds=new ArrayList<String>();
			}
			filterButtons(buttonIds,solution);
			break;
		default:
			break;
		}
	}
	private void filterButtons(Map<Integer, LocalSolution> buttonIds, LocalSolution solution) {
		for(int buttonId:buttonIds.keySet()){
			// Key has the form "clientId_buttonId"; the full list is passed back as "checkid" on
			// the next pick.
			String ids=solution.getClientId()+"_"+buttonId;
			final DIYButton diyButton=new DIYButton();
			diyButton.setDrawbleID(buttonIds.get(buttonId).getDrawbleId());
			diyButton.setName(buttonIds.get(buttonId).getName());
			diyButton.setButtonValue(buttonIds.get(buttonId).getButtonValue());
			diyButton.setButtonKey(buttonIds.get(buttonId).getButtonKey());
			// Starts with zero bounds; touchListener overwrites them on the first touch event for
			// this view.
			diyButton.setPosition(new int[]{0, 0, 0, 0});
			diyButton.setButtonId(buttonId);
			diyButton.setTypeId(buttonIds.get(buttonId).getType());
			View mview = LayoutInflater.from(getActivity()).inflate(R.layout.combination_item_view, null);
			ImageView picImage = (ImageView) mview.findViewById(R.id.combination_item_pic);
			// The view id is set to the button id.
			mview.setId(buttonId);
			mview.setTag(ids);
			TextView textView = (TextView) mview.findViewById(R.id.combination_item_txt);
			picImage.setClickable(false);
			// The label shows the source controller's name, not the button's name.
			textView.setText(solution.getName());
			picImage.setImageDrawable(getResources().getDrawable(buttonIds.get(buttonId).getDrawbleId()));
			mview.setOnTouchListener(touchListener);
			// Inserting at child index 1 requires the grid to already hold at least one child;
			// each new pick is placed right after the first child.
			layout_diy_grid.addView(mview, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Registering the button in all three places lets a double-tap delete undo each
			// registration.
			buttons.put(picImage, diyButton);
			selectedButtonIds.add(ids);
			mDIYButton.add(diyButton);
		}

	}

	View.OnTouchListener touchListener=new View.OnTouchListener() {
		int cx;
		int cy;
		int left;
		int bottom;
		int right;
		int top;
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			// Offsets and the four bounds are computed for every action, before the switch updates
			// lastX and lastY; MOVE and UP lay the view out with them.
			cx = (int) event.getRawX() - lastX;
			cy = (int) event.getRawY() - lastY;
			// 按手指位移计算新的边界
			left = v.getLeft() + cx;
			bottom = v.getBottom() + cy;
			right = v.getRight() + cx;
			top = v.getTop() + cy;

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
				count++;
				int winTime = 300; // 设置有效时间
				// A first DOWN stamps the time; a second DOWN within 300 ms deletes the view, and
				// either way the counter resets. Example: taps at 1000 and 1250 ms delete; taps at
				// 1000 and 1400 remove nothing, and the 1400 tap does not count as a new first
				// tap.
				if (count == 1) {
					firClick = System.currentTimeMillis();
				} else if (count == 2) {
					secClick = System.currentTimeMillis();
					if (secClick - firClick < winTime) {
						// Removal keys match the registration in filterButtons: the inner image
						// for buttons and the view's tag for selectedButtonIds.
						DIYButton button = buttons.remove(v.findViewById(R.id.combination_item_pic));
						try {
							selectedButtonIds.remove(v.getTag());
							mDIYButton.remove(button);
						} catch (Exception e) {
						}

						layout_diy_grid.removeView(v);
					}
					count = 0;
					firClick = 0;
					secClick = 0;
				}
				break;

			case MotionEvent.ACTION_MOVE:

				// Clamping keeps the size fixed by moving the opposite edge. Example: width 80
				// dragged to left -12 becomes left 0, right 80; right 1090 with screenWidth 1080
				// becomes right 1080, left 1000.
				if (left < 0) {
					left = 0;
					right = left + v.getWidth();
				}
				if (top < 0) {
					top = 0;
					bottom = top + v.getHeight();
				}
				if (right > screenWidth) {
					right = screenWidth;
					left = right - v.getWidth();
				}
				if (bottom > screenHeight) {
					bottom = screenHeight;
					top = bottom - v.getHeight();
				}

				// 设置View的位置
				v.layout(left, top, right, bottom);
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
				v.postInvalidate();
				break;

			case MotionEvent.ACTION_UP:
				// UP does not clamp. It snaps each edge to the nearest multiple of 30 and stores
				// left and top as margins, so the snapped spot lives in the layout params as well
				// as in the bounds set by v.layout.
				left = revise(left);
				top = revise(top);
				right = revise(right);
				bottom = revise(bottom);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.leftMargin = left;
				params.topMargin = top;

				v.layout(left, top, right, bottom);
				v.setLayoutParams(params);
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
				v.postInvalidate();
				try {
					DIYButton btn = buttons.get(v);
					btn.setPosition(new int[] { left, top, right, bottom });
				} catch (Exception e) {

				}
				break;
			}

			// This runs after every event, not only MOVE and UP, so the entry mapped to this
			// view's image always holds the latest computed bounds; saveLocalDIYSolution
			// serializes these.
			if (mDIYButton != null) {
				DIYButton bean = buttons.get(v.findViewById(R.id.combination_item_pic));
				if (bean != null) {
					bean.setPosition(new int[] { left, top, right, bottom });
				}
			}

			// Returning true consumes the event, so this view keeps receiving the MOVE and UP
			// events of the gesture.
			return true;
		}
	};

	// 对齐到30像素网格
	private int revise(int position) {
        // Rounds to the nearest multiple of 30, with remainders of 15 or more going up. Example:
        // 44 gives 30, 45 gives 60, and -10 gives 0 because Java's remainder keeps the sign.
        return position % 30 < 15 ? (position / 30) * 30 : (position / 30 + 1) * 30;
    }

	@Override
	public void onResume() {
		super.onResume();
	}
	
}
