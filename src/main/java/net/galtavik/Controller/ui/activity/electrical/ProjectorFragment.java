/*
 * Drives a projector remote screen. After the base setup it fills the header labels from
 * currentSolution and wires a five-way pad and a volume strip to sendMsg through their own
 * listeners. OnclickEvent dispatches taps on the other buttons by view id. The power button is a
 * local toggle that alternates between two commands. setWidth rescales the pad and the volume
 * strip from the screen width, and the praise and rename callbacks keep the labels in step with
 * network results.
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
import net.galtavik.Controller.ui.weight.CircleButton;
import net.galtavik.Controller.ui.weight.RectButton;

/**
 * 投影仪
 */
public class ProjectorFragment extends BaseControllerFragment {
    private CircleButton circleButton;//上下左右确认按键
    private RectButton rectButtonVolume;//声音增加减小按钮
    private TextView tvTitle;
    private TextView tvPraise;
    private TextView tvUserCount;

    /**
     * Package-private and false for each new instance; only the power button flips it, so it
     * reflects the last command sent, not the projector's actual state.
     */
    boolean isPowerOn =false;//是否开机


    @Override
    public int getViewLayout() {
        return R.layout.fragment_projector;
    }


    @Override
    public void initialControl() {
        /**
         * 控制面板上的控件
         */
        super.initialControl();
        findClickView(R.id.power_fragment_projector);
        bindBtn = (BaseButton) findClickView(R.id.zu_fragment_projector);
        findClickView(R.id.bt_back_fragment_projector);
        findClickView(R.id.menu_fragment_projector);
        // The pad and the volume strip are fetched with findview because they report presses
        // through the listeners set below, not through OnclickEvent.
        circleButton = (CircleButton) findview(R.id.circle_fragment_projector);
        rectButtonVolume = (RectButton) findview(R.id.volume_fragment_projector);
        tvTitle = (TextView) findview(R.id.tv_title_fragment_projector);
        tvTitle.setText(currentSolution.getName());
        setBind(bindBtn);
        backView = findClickView(R.id.back_fragment_projector);
        viewAdd = findClickView(R.id.add_fragment_projector);
        rlAll = (RelativeLayout) findClickView(R.id.all_fragment_projector);
        // As on the other controller screens, type 1 hides the entry to the list of all solutions.
        if (currentSolution.getType()==1) {
            rlAll.setVisibility(View.GONE);
        }
        tvPraise = (TextView) findview(R.id.tv_praise_fragment);
        tvPraise.setText(praiseCount + "");
        tvUserCount = (TextView) findview(R.id.usercount_fragment);
        tvUserCount.setText(currentSolution.getUseCount() + "");

        // Each of the five pad regions maps to one fixed command name; the up region sends "On",
        // not "Up".
        circleButton.setCircleListener(new CircleButton.CircleListener() {
            @Override
            public void center() {
                sendMsg("Confirm");
            }

            @Override
            public void left() {
                sendMsg("Left");
            }

            @Override
            public void up() {
                sendMsg("On");
            }

            @Override
            public void right() {
                sendMsg("Right");

            }

            @Override
            public void down() {
                sendMsg("Down");
            }
        });
        rectButtonVolume.setRectListener(new RectButton.RectListener() {
            @Override
            public void left() {
                sendMsg("VolumeDown");
            }

            @Override
            public void right() {
                sendMsg("VolumeOn");
            }
        });
        // This is called last because it uses circleButton and rectButtonVolume, which stay null
        // until the lookups above.
        setWidth();
    }

    @Override
    public void OnclickEvent(View view) {
        super.OnclickEvent(view);
        switch (view.getId()) {
            case R.id.back_fragment_projector:
                backToLastPage();
                break;
            case R.id.all_fragment_projector:
                /***
                 * 跳转至所有方案页面
                 */
                Bundle bundle = new Bundle();
                bundle.putSerializable("solution", currentSolution);
                skipToFragment("activity.electrical.AllFragment", bundle);
                break;
            case R.id.add_fragment_projector:
                popUtil.show(Gravity.BOTTOM, -10, 20, viewAdd, popListener);
                break;
            case R.id.power_fragment_projector:
                // While the flag is true the button sends the off command; otherwise it sends
                // "Power". The flag starts false, so the first tap after the screen opens always
                // sends "Power".
                if(isPowerOn){
                    isPowerOn = false;
                    sendMsg("关机");
                }else{
                    isPowerOn = true;
                    sendMsg("Power");
                }
                break;
            case R.id.zu_fragment_projector:
                bind();
                break;
            case R.id.bt_back_fragment_projector:
                // This sends the device's own back key; the screen's back arrow is
                // back_fragment_projector, which is handled by backToLastPage above.
                sendMsg("Return");
                break;
            case R.id.menu_fragment_projector:
                sendMsg("Menu");
                break;


        }
    }

    /**
     * 设置宽高
     */
    private void setWidth() {
        // The pad is a square 275/480 of the screen width, with a top margin of 70/480. On a 1080
        // px screen that gives 618 px (297000/480 = 618.75, truncated) and 157 px. The volume
        // strip becomes 360 x 153 px.
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        //设置确定键的宽高
        int circleWidth = width * 275 / 480;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(circleWidth, circleWidth);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = width * 70 / 480;


        circleButton.setLayoutParams(lp);
        //设置调整音量的按键宽高
        int rectWidth = width * 160 / 480;
        int rectHeight = width * 68 / 480;
        // The strip gets RelativeLayout params centred in its parent, while the pad gets
        // LinearLayout params; each class must match the type of that widget's own parent.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(rectWidth, rectHeight);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        rectButtonVolume.setLayoutParams(layoutParams1);

    }

    /**
     * 点赞成功
     */
    @Override
    protected void praiseSuccess(PraiseResponse result) {
        super.praiseSuccess(result);
        // The count is raised locally after a successful praise; a later getPraiseSuccess
        // overwrites it with the server value.
        praiseCount++;
        tvPraise.setText(praiseCount + "");
    }

    @Override
    public void getPraiseSuccess(PraiseCountResponse.DataBean result) {
        super.getPraiseSuccess(result);
        praiseCount = result.getPraiseCount();
        tvPraise.setText(praiseCount + "");
    }

    /**
     * 重命名成功
     */
    @Override
    public void reNameSuccess() {
        super.reNameSuccess();
        // The title is read again from currentSolution after the base rename handling has run.
        tvTitle.setText(currentSolution.getName());
    }
}
