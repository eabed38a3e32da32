/*
 * Remote-control screen for a fan. initialControl binds the power, group, speed, swing, timer and
 * mode buttons, fills the title and counter labels from the inherited solution, and sizes the
 * speed button to the screen. OnclickEvent passes each tap to the superclass, then handles
 * navigation, the add popup and group binding, and sends a fixed key through infrared.send for the
 * device buttons. The mode button works differently: wind() steps through a three-state field, so
 * the key it sends depends on earlier presses. The praise and rename callbacks refresh the labels.
 */
package net.galtavik.Controller.ui.activity.electrical;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.PraiseCountResponse;
import net.galtavik.Controller.net.bean.PraiseResponse;
import net.galtavik.Controller.ui.weight.BaseButton;

public class FanFragment extends BaseControllerFragment {

    /**
     * These are the three states of the mode cycle; the values only need to be distinct, because
     * wind() compares them in a switch.
     */
    public static final int WIND_TYPE = 1;
    public static final int WIND_HEALTH = 2;
    public static final int WIND_ANION = 3;

    /**
     * Set to WIND_TYPE for each new instance, so the mode cycle starts over whenever the fragment
     * is created again.
     */
    private int wind = WIND_TYPE;

    //风速
    private BaseButton btWind;
    /**
     * The labels are kept for the praise and rename callbacks and stay null until initialControl
     * has run.
     */
    private TextView tvTitle;
    private TextView tvPraise;
    private TextView tvUserCount;
    @Override
    public int getViewLayout() {
        return R.layout.fragment_fan;
    }

    @Override
    public void initialControl() {
        super.initialControl();
        //电源
        findClickView(R.id.power_fragment_fan);
        //组
        bindBtn = (BaseButton) findClickView(R.id.zu_fragment_fan);
        setBind(bindBtn);
        //风速
        btWind = (BaseButton) findClickView(R.id.wind_fragment_fan);
        //摇头
        findClickView(R.id.head_fragment_fan);
        //定时
        findClickView(R.id.timing_fragment_fan);
        //风类(模式）
        findClickView(R.id.wind_class_fragment_fan);
        //标题
        tvTitle = (TextView) findview(R.id.tv_title_fragment_fan);
        tvTitle.setText(currentSolution.getName());
        //点赞数
        tvPraise = (TextView) findview(R.id.tv_praise_fragment);
        // Appending "" makes the int text; a bare int passed to setText would be read as a string
        // resource id.
        tvPraise.setText(praiseCount + "");
        //用户数
        tvUserCount = (TextView) findview(R.id.usercount_fragment);
        tvUserCount.setText(currentSolution.getUseCount() + "");
        //返回
        backView = findClickView(R.id.back_fragment_fan);
        //菜单
        rlAll = (RelativeLayout) findClickView(R.id.all_fragment_fan);
        // A solution whose type is 1 hides the rlAll row, so the all_fragment_fan case cannot be
        // reached for it.
        if(currentSolution.getType() == 1){
            rlAll.setVisibility(View.GONE);
        }
        //添加
        viewAdd = findClickView(R.id.add_fragment_fan);
        // Runs after btWind is assigned, because setWidth sets its layout params.
        setWidth();
    }

    @Override
    public void OnclickEvent(View view) {
        super.OnclickEvent(view);
        switch (view.getId()) {
            case R.id.back_fragment_fan:
                backToLastPage();
                break;
            case R.id.all_fragment_fan:
                Bundle bundle = new Bundle();
                bundle.putSerializable("solution", currentSolution);
                skipToFragment("activity.electrical.AllFragment", bundle);
                break;
            case R.id.add_fragment_fan:
                // Opens the inherited popup anchored on the add button with Gravity.BOTTOM and
                // offsets -10 and 20.
                popUtil.show(Gravity.BOTTOM, -10, 20, viewAdd, popListener);
                break;
            case R.id.power_fragment_fan:
                //电源
                infrared.send("Power");
                break;
            case R.id.zu_fragment_fan:
                //组
                bind();
                break;
            case R.id.wind_fragment_fan:
                //风速
                infrared.send("风速");
                break;
            case R.id.head_fragment_fan:
                //摇头
                infrared.send("Head");
                break;
            case R.id.timing_fragment_fan:
                //定时
                infrared.send("Timing");
                break;
            // The mode button is the only one whose key is not fixed; see wind().
            case R.id.wind_class_fragment_fan:
                wind();
                break;
        }
    }

    /**
     * Each press sends the key for the next mode and moves the state on: from WIND_TYPE it sends
     * the second key and moves to WIND_HEALTH, then sends the third key and moves to WIND_ANION,
     * then sends the first key and returns to WIND_TYPE. The first press after opening therefore
     * sends the second key, and any other value of wind sends nothing.
     */
    private void wind() {
        switch (wind) {
            case WIND_TYPE:
                //风类
                infrared.send("健康风");
                wind = WIND_HEALTH;
                break;
            case WIND_HEALTH:
                //健康风
                infrared.send("负离子");
                wind = WIND_ANION;
                break;
            case WIND_ANION:
                //负离子
                infrared.send("风类(模式）");
                wind = WIND_TYPE;
                break;
        }
    }

    /**
     * Makes the speed button a centred square 240/480 of the screen width with a top margin of
     * 73/480; on a 1080 px screen that is 540 by 540 with a margin of 164 (164.25 truncated).
     */
    private void setWidth() {
        WindowManager wm = getActivity().getWindowManager();

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;

        int circleWidth = 240 * width / 480;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(circleWidth,
                circleWidth);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = 73 * width / 480;
        btWind.setLayoutParams(lp);
    }

    @Override
    protected void praiseSuccess(PraiseResponse result) {
        super.praiseSuccess(result);
        // Counts the new praise locally rather than asking for the total again.
        praiseCount++;
        tvPraise.setText(praiseCount + "");
    }

    @Override
    public void getPraiseSuccess(PraiseCountResponse.DataBean result) {
        super.getPraiseSuccess(result);
        // Replaces the local count with the fetched total.
        this.praiseCount = result.getPraiseCount();
        tvPraise.setText(praiseCount + "");
    }

    @Override
    public void reNameSuccess() {
        super.reNameSuccess();
        // Shows whatever name currentSolution holds once the superclass has handled the rename.
        tvTitle.setText(currentSolution.getName());
    }

}
