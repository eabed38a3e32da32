/*
 * Drives a single-button power switch screen. initialControl fills the title, praise and use
 * counts from currentSolution and sizes the power button from the screen width. OnclickEvent
 * routes the back, add, bind and power taps, with power sent as "Power" through sendMsg. The
 * praise and rename callbacks keep the title and praise count current.
 */
package net.galtavik.Controller.ui.activity.electrical;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.PraiseCountResponse;
import net.galtavik.Controller.net.bean.PraiseResponse;
import net.galtavik.Controller.ui.weight.BaseButton;

/**
 * des： 一键开关
 */
public class InfraredSwitchFragment extends BaseControllerFragment{
    /**
     * The only widget resized by setWidth, so it must be assigned before that call.
     */
    private BaseButton btPower;
    private TextView tvTitle;
    private TextView tvPraise;
    private TextView tvUserCount;
    @Override
    public int getViewLayout() {
        return R.layout.fragment_infrared_switch;
    }

    @Override
    public void initialControl() {
        super.initialControl();
        tvTitle = (TextView) findview(R.id.tv_title_fragment_infrared_switch);
        tvTitle.setText(currentSolution.getName());
        //返回
        backView = findClickView(R.id.back_fragment_infrared_switch);
        //电源按钮
        btPower = (BaseButton) findClickView(R.id.power_fragment_infrared_switch);
        //绑定
        bindBtn = (BaseButton) findClickView(R.id.zu_fragment_infrared_switch);
        setBind(bindBtn);
        //添加图标
        viewAdd = findClickView(R.id.add_fragment_infrared_switch);
        //赞
        tvPraise = (TextView) findview(R.id.tv_praise_fragment);
        tvPraise.setText(""+praiseCount);
        //使用数
        tvUserCount = (TextView) findview(R.id.usercount_fragment);
        tvUserCount.setText(""+currentSolution.getUseCount());
        // Runs last because it replaces btPower's layout params.
        setWidth();
    }

    @Override
    public void OnclickEvent(View view) {
        super.OnclickEvent(view);
        // Ids not listed here are left to the base handler called just above.
        switch (view.getId()) {
            case R.id.back_fragment_infrared_switch://返回
                backToLastPage();
                break;
            case R.id.add_fragment_infrared_switch://添加图标
                //显示popWindow
                popUtil.show(Gravity.BOTTOM, -10, 20, viewAdd, popListener);
                break;
            case R.id.zu_fragment_infrared_switch://"组"按钮
                bind();
                break;
            //一些键值
            case R.id.power_fragment_infrared_switch://电源按钮
                sendMsg("Power");
                break;
        }
    }
    /**
     * 根据屏幕宽度设置按钮大小
     */
    private void setWidth() {
        WindowManager manager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        //设置开关按钮
        int powerWidth  = screenWidth * 240 / 480;
        // At 1080 px the button is 1080*240/480 = 540 px square, half the screen width, with a top
        // margin of 78840/480 = 164 px after truncation. These LinearLayout params assume a
        // LinearLayout parent.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(powerWidth, powerWidth);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = screenWidth * 73 / 480;
        btPower.setLayoutParams(lp);

    }

    @Override
    protected void praiseSuccess(PraiseResponse result) {
        super.praiseSuccess(result);
        // Raises the count by one locally rather than fetching it again.
        praiseCount ++;
        tvPraise.setText(""+praiseCount);
    }

    @Override
    public void getPraiseSuccess(PraiseCountResponse.DataBean result) {
        super.getPraiseSuccess(result);
        // Overwrites the local count with the delivered value.
        praiseCount = result.getPraiseCount();
        tvPraise.setText(""+praiseCount);
    }

    @Override
    public void reNameSuccess() {
        super.reNameSuccess();
        // Reads the name back from currentSolution after the rename.
        tvTitle.setText(currentSolution.getName());
    }
}
