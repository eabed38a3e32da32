/*
 * Shows a dropdown menu of up to six actions below an anchor view and forwards each tap to a
 * PopListener callback. show and showCustom each inflate pop_add_controller, size the window to
 * 200/480 of the screen width from getWidth, dim the activity window to half opacity through
 * setBackgroundAlpha, and restore full opacity when the window is dismissed. The bang field holds
 * the label view of the most recent menu, and show applies bangText to it, so setBangText must be
 * called before show to take effect. recycle drops the activity reference, so no other method
 * should run after it.
 */
package net.galtavik.Controller.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.galtavik.Controller.R;

/**
 * 自定义的PopupWindow util
 *
 */
public class PopUtil {
	/**
	 * Activity that owns the menu; it supplies the inflater context, the screen metrics, the
	 * resources and the window whose alpha is changed.
	 */
	private Activity act;
	public PopUtil(Activity _act){
		act=_act;
	}
	
	/**
	 * Label view of the bang item in the most recently inflated menu; each show or showCustom call
	 * replaces it.
	 */
	private TextView bang;
	/**
	 * Custom label for the bang item; when it is null, show falls back to the R.string.bang
	 * resource.
	 */
	private String bangText;
	public void setBangText(String _bangText){
		bangText=_bangText;
	}
	/**
	 * Callbacks for the menu items; show can reach all six, while showCustom reaches only xue,
	 * bang, rename and delete because the other two items are hidden there.
	 */
	public interface PopListener{
		public void xue();
		public void bang();
		public void fabulous();
		public void share();
		public void rename();
		public void delete();
	}
	
	/**
	 * Reads the default display's metrics into a fresh DisplayMetrics and returns the width in
	 * pixels; a 1080-pixel-wide screen gives a 450-pixel popup in show.
	 */
	public int getWidth(){
		WindowManager wm = act.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 显示PopupWindow
	 * popListener:点击事件回调
	 */
	public void show(int width, int offsetX, int offsetY,View anchor, final PopListener popListener) {
		final PopupWindow popupWindow = new PopupWindow(act);
		View view = View.inflate(act, R.layout.pop_add_controller, null);

		popupWindow.setContentView(view);
		// Multiplying before dividing keeps the ratio in integer arithmetic: 720 * 200 / 480 = 300
		// pixels.
		popupWindow.setWidth(getWidth() * 200 / 480);

		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		// Together with the non-null background drawable set below, a touch outside the window
		// dismisses it and so fires the dismiss listener.
		popupWindow.setOutsideTouchable(true);

		// 实例化一个ColorDrawable颜色为全透明
		ColorDrawable dw = new ColorDrawable(0x00000000);

		// 设置弹出窗体的背景
		popupWindow.setBackgroundDrawable(dw);
		// Dims the whole activity window while the menu is open; the dismiss listener below undoes
		// it.
		setBackgroundAlpha(0.5f);

		// Restores full opacity however the window closes, whether through an item tap or an
		// outside touch.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f); // 设置屏幕透明度

			}
		});
		// The x offset puts the popup's right edge 10 dp left of the anchor's right edge: with a
		// 300-pixel anchor, a 300-pixel popup and 10 dp = 20 px, the offset is -20.
		anchor.measure(0, 0);
		// 这里是位置显示方式,在anchor的下方
		popupWindow.showAsDropDown(anchor,anchor.getWidth() - popupWindow.getWidth()-DensityUtils.dip2px(act, 10), 0);

		// One listener is shared by all items: it closes the menu first and then picks the
		// PopListener method from the tapped view's id.
		View.OnClickListener click=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				setBackgroundAlpha(1f); // 设置屏幕透明度
				
				switch (v.getId()) {
				case R.id.xue_pop_add_controller:
					popListener.xue();
					break;
				case R.id.delete_pop_add_controller:
					popListener.delete();
					break;
				case R.id.bang_pop_add_controller:
					popListener.bang();
					break;
				case R.id.fabulous_pop_add_controller:
					popListener.fabulous();
					break;
				case R.id.share_pop_add_controller:
					popListener.share();
					break;
				case R.id.rename_pop_add_controller:
					popListener.rename();
					break;
				default:
					break;
				}
			}
		};
		view.findViewById(R.id.xue_pop_add_controller).setOnClickListener(click);
		// Stored in the bang field so changeBangText can relabel it once all listeners are
		// attached.
		bang=(TextView) view.findViewById(R.id.bang_pop_add_controller);
		bang.setOnClickListener(click);
		view.findViewById(R.id.fabulous_pop_add_controller).setOnClickListener(click);
		view.findViewById(R.id.share_pop_add_controller).setOnClickListener(click);
		view.findViewById(R.id.rename_pop_add_controller).setOnClickListener(click);
		view.findViewById(R.id.delete_pop_add_controller).setOnClickListener(click);
		
		// The stored label is applied only here; showCustom never calls this, so its bang item
		// keeps the layout's text.
		changeBangText();
	}
	
	
	/**
	 * Uses the same window setup and placement as show, but it hides the fabulous and share items
	 * and the view2_line and view0_line separators, and its click handler relies on the dismiss
	 * listener alone to restore alpha.
	 */
	public void showCustom(int width, int offsetX, int offsetY,View anchor,final PopListener popListener) {
		final PopupWindow popupWindow = new PopupWindow(act);
		View view = View.inflate(act, R.layout.pop_add_controller, null);

		popupWindow.setContentView(view);
		popupWindow.setWidth(getWidth() * 200 / 480);

		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);

		// 实例化一个ColorDrawable颜色为全透明
		ColorDrawable dw = new ColorDrawable(0x00000000);

		// 设置弹出窗体的背景
		popupWindow.setBackgroundDrawable(dw);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f); // 设置屏幕透明度

			}
		});
		
		setBackgroundAlpha(0.5f);
		anchor.measure(0, 0);
		// 这里是位置显示方式,在anchor的下方
		popupWindow.showAsDropDown(anchor, anchor.getWidth() - popupWindow.getWidth()-DensityUtils.dip2px(act, 10),0);

		View.OnClickListener click=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				switch (v.getId()) {
				case R.id.xue_pop_add_controller:
					popListener.xue();
					break;
				case R.id.delete_pop_add_controller:
					popListener.delete();
					break;
				case R.id.bang_pop_add_controller:
					popListener.bang();
					break;
				case R.id.rename_pop_add_controller:
					popListener.rename();
					break;
				default:
					break;
				}
			}
		};
		view.findViewById(R.id.xue_pop_add_controller).setOnClickListener(click);
		bang=(TextView) view.findViewById(R.id.bang_pop_add_controller);
		bang.setOnClickListener(click);
		// A GONE item takes no space and gets no click listener, so fabulous and share are never
		// called from this menu.
		view.findViewById(R.id.fabulous_pop_add_controller).setVisibility(View.GONE);
		view.findViewById(R.id.share_pop_add_controller).setVisibility(View.GONE);
		view.findViewById(R.id.rename_pop_add_controller).setOnClickListener(click);
		view.findViewById(R.id.delete_pop_add_controller).setOnClickListener(click);
		view.findViewById(R.id.view2_line).setVisibility(View.GONE);
		view.findViewById(R.id.view0_line).setVisibility(View.GONE);
		

	}

	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 */
	public void setBackgroundAlpha(float bgAlpha) {
		// Reads the window attributes, changes alpha and writes them back, because changing the
		// returned params alone does not apply them to the window.
		WindowManager.LayoutParams lp = act.getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		act.getWindow().setAttributes(lp);
	}
	/**
	 * Every other method reaches through act, so none of them can be used after this.
	 */
	public void recycle(){
		act=null;
	}
	
	/**
	 * Called only from show, after bang has been assigned; it uses bangText when that is set and
	 * the bang string resource otherwise.
	 */
	private void changeBangText(){
		bang.setText(bangText==null?act.getResources().getString(R.string.bang):bangText);
	}
}
