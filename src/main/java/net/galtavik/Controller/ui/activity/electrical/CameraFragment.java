/*
 * Camera remote screen: a large shutter button and two delay buttons send fixed key names through
 * the inherited infrared sender. Header buttons go back, open the add popup or bind to a group.
 * The shutter button is sized from screen width after the views are found. Praise and rename
 * callbacks from the base fragment update the counter and title shown here.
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
 * 摄像头
 */
public class CameraFragment extends BaseControllerFragment {
    private TextView tvPraise;
    private TextView tvUserCount;
    private TextView tvTitle;
    private BaseButton btCamera;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_camera;
    }

    @Override
    public void initialControl() {
        super.initialControl();
        tvTitle = (TextView) findview(R.id.tv_title_fragment_camera);
        tvTitle.setText(currentSolution.getName());
        backView = findClickView(R.id.back_fragment_camera);
        viewAdd = findClickView(R.id.add_fragment_camera);
        bindBtn = (BaseButton) findClickView(R.id.zu_fragment_camera);
        // Hands the group button to the base class, which then handles it through bind() on click.
        setBind(bindBtn);
        btCamera = (BaseButton) findClickView(R.id.power_fragment_camera);
        findClickView(R.id.delay3_fragment_camera);
        findClickView(R.id.delay10_fragment_camera);
        tvPraise = (TextView) findview(R.id.tv_praise_fragment);
        // Shows the inherited praise count as loaded so far; getPraiseSuccess replaces it once the
        // server answers.
        tvPraise.setText("" + praiseCount);
        tvUserCount = (TextView) findview(R.id.usercount_fragment);
        tvUserCount.setText("" + currentSolution.getUseCount());
        setWidth();
    }

    @Override
    public void OnclickEvent(View view) {
        super.OnclickEvent(view);
        switch (view.getId()) {
            //返回
            case R.id.back_fragment_camera:
                backToLastPage();
                break;
            case R.id.add_fragment_camera:

                // Opens the inherited popup anchored under the add button, offset by -10
                // horizontally and 20 vertically.
                popUtil.show(Gravity.BOTTOM, -10, 20, viewAdd, popListener);
                break;
            // 组
            case R.id.zu_fragment_camera:
                bind();
                break;
            case R.id.power_fragment_camera:
                // Each camera button sends a fixed key name: "shutter", "delay3" or "delay10".
                infrared.send("shutter");
                break;
            case R.id.delay3_fragment_camera:
                infrared.send("delay3");
                break;
            case R.id.delay10_fragment_camera:
                infrared.send("delay10");
                break;

        }

    }



    //设置按钮宽度
    private void setWidth() {

        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // The circle is half the screen width: on a 1080 px wide screen, 240 * 1080 / 480 = 540 px
        // per side.
        int  circleWidth = 240 *width / 480;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(circleWidth,circleWidth);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // Top margin scales as 73/480 of the width; for 1080 px, 78840 / 480 = 164.25, truncated
        // to 164 px by integer division.
        lp.topMargin = 73 * width /480;
        btCamera.setLayoutParams(lp);

        
    }

    @Override
    protected void praiseSuccess(PraiseResponse result) {
        super.praiseSuccess(result);
        // Counts the new praise locally instead of fetching the total again.
        praiseCount++;
        tvPraise.setText(""+praiseCount);
    }

    @Override
    public void getPraiseSuccess(PraiseCountResponse.DataBean result) {
        super.getPraiseSuccess(result);
        // Overwrites any local count with the server total.
        praiseCount = result.getPraiseCount();
        tvPraise.setText(""+praiseCount);
    }

    @Override
    public void reNameSuccess() {
        super.reNameSuccess();
        tvTitle.setText(currentSolution.getName());
    }
}
