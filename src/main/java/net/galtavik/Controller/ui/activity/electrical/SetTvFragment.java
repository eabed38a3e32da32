/*
 * Builds a TV remote screen on the fragment_tv layout, turning taps into command strings.
 * initialControl looks up the views and fills the title, praise count and use count from the
 * inherited currentSolution and praiseCount. It then wires the circular pad and the two rocker
 * bars to sendMsg and sizes those controls from the screen width. Plain buttons go through
 * OnclickEvent, which sends most keys with infrared.send, while the digit keys live in a dialog
 * built on demand. Praise and rename callbacks from the base class refresh the praise label and
 * the title in place.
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

import com.afollestad.materialdialogs.MaterialDialog;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.PraiseCountResponse;
import net.galtavik.Controller.net.bean.PraiseResponse;
import net.galtavik.Controller.ui.weight.BaseButton;
import net.galtavik.Controller.ui.weight.CircleButton;
import net.galtavik.Controller.ui.weight.RectButton;

public class SetTvFragment extends BaseControllerFragment {
    private BaseButton btPower;
    private BaseButton bt123;
    private BaseButton btMute;
    private BaseButton btHome;
    private BaseButton btBack;
    private BaseButton btMenu;
    private BaseButton btTvAv;
    private TextView tvPraise;
    private TextView tvUserCount;
    /**
     * Sized at runtime by setWidth rather than by the layout, as are the two rect buttons below.
     */
    private CircleButton circleButton;
    private RectButton rectButtonVolume;
    private RectButton rectButtonChannel;
    private TextView tvTitle;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_tv;
    }

    @Override
    public void initialControl() {
        // The base setup runs first, since the lines below read currentSolution and praiseCount
        // from it.
        super.initialControl();


        btPower = (BaseButton) findClickView(R.id.power_fragment_tv);
        // bindBtn, backView, rlAll and viewAdd are inherited fields; they are assigned here so the
        // base class and the click cases below can use them.
        bindBtn = (BaseButton) findClickView(R.id.zu_fragment_tv);
        bt123 = (BaseButton) findClickView(R.id.b123_fragment_tv);
        btMute = (BaseButton) findClickView(R.id.mute_fragment_tv);
        btHome = (BaseButton) findClickView(R.id.home_fragment_tv);
        btBack = (BaseButton) findClickView(R.id.bt_back_fragment_tv);
        btMenu = (BaseButton) findClickView(R.id.menu_fragment_tv);
        btTvAv = (BaseButton) findClickView(R.id.av_fragment_tv);
        circleButton = (CircleButton) findview(R.id.circle_fragment_tv);
        rectButtonVolume = (RectButton) findview(R.id.volume_fragment_tv);
        rectButtonChannel = (RectButton) findview(R.id.channel_fragment_tv);

        tvTitle = (TextView) findview(R.id.tv_title_fragment_tv);
        tvTitle.setText(currentSolution.getName());
        // Called only after bindBtn is assigned, so the base class receives the found button
        // rather than null.
        setBind(bindBtn);
        backView = findClickView(R.id.back_fragment_tv);
        rlAll = (RelativeLayout) findClickView(R.id.all_fragment_tv);
        // A solution of type 1 hides the entry that opens AllFragment, so that click case cannot
        // fire.
        if (currentSolution.getType() == 1) {
            rlAll.setVisibility(View.GONE);
        }
        tvPraise = (TextView) findview(R.id.tv_praise_fragment);
        // Shows the praise count held at setup time; getPraiseSuccess overwrites it once the count
        // arrives.
        tvPraise.setText(praiseCount + "");

        tvUserCount = (TextView) findview(R.id.usercount_fragment);
        tvUserCount.setText(currentSolution.getUseCount() + "");
        viewAdd = findClickView(R.id.add_fragment_tv);
        // The pad and both rockers report through sendMsg, whereas the single buttons in
        // OnclickEvent call infrared.send directly.
        circleButton.setCircleListener(new CircleButton.CircleListener() {
            @Override
            public void center() {
                sendMsg("Confirm");//确定
            }

            @Override
            public void left() {
                sendMsg("Left");//左
            }

            @Override
            public void up() {
                sendMsg("On");//上
            }

            @Override
            public void right() {
                sendMsg("Right");////右
            }

            @Override
            public void down() {
                sendMsg("Down");////下
            }
        });

        rectButtonChannel.setRectListener(new RectButton.RectListener() {
            @Override
            public void left() {
                sendMsg("ChannelDown");////频道-
            }

            @Override
            public void right() {
                sendMsg("ChannelOn");////频道+
            }
        });

        rectButtonVolume.setRectListener(new RectButton.RectListener() {
            @Override
            public void left() {
                sendMsg("VolumeDown");////音量-
            }

            @Override
            public void right() {
                sendMsg("VolumeOn");////音量+
            }
        });
        // Must run last: it sets layout params on circleButton and both rect buttons, which are
        // null until the lookups above.
        setWidth();
    }

    @Override
    public void OnclickEvent(View view) {
        // The base handler runs before the switch; ids not listed below get no further action
        // here.
        super.OnclickEvent(view);
        switch (view.getId()) {
            case R.id.back_fragment_tv:
               backToLastPage();
                break;
            case R.id.all_fragment_tv:
                Bundle bundle = new Bundle();
                bundle.putSerializable("solution", currentSolution);
                // The current solution is passed under the key "solution" so the target fragment
                // can read it back from its arguments.
                skipToFragment("activity.electrical.AllFragment",bundle);
                break;
            case R.id.add_fragment_tv:
                // Shows the add popup anchored to viewAdd, with popListener from the base class
                // handling its choices.
                popUtil.show(80, -10, 20, viewAdd, popListener);
                break;
            case R.id.power_fragment_tv:
                infrared.send("power");
                break;
            case R.id.zu_fragment_tv:
                bind();
                break;
            case R.id.mute_fragment_tv:
                infrared.send("Mute");
                break;
            case R.id.b123_fragment_tv:
                creatPopWindow();
                break;
            case R.id.bt_back_fragment_tv:
                infrared.send("Return");
                break;
            case R.id.home_fragment_tv:
                infrared.send("Home");
                break;
            case R.id.menu_fragment_tv:
                infrared.send("MENU");
                break;
            case R.id.av_fragment_tv:
                infrared.send("AV/TV");
                break;
        }

    }

    /**
     * Opens a dialog holding the digit pad, building a fresh view and dialog on each tap of the
     * 123 button. The click listener never dismisses the dialog, so several keys can be sent in a
     * row, for example Two then Five.
     */
    private void creatPopWindow() {
        View view = View.inflate(getActivity(), R.layout.layout_tv_channel, null);
        // The second argument wraps the custom view in a scroll view, so the pad stays reachable
        // on short screens.
        new MaterialDialog.Builder(getActivity())
                .customView(view, true)
                .show();
        // One shared listener maps each pad id to its command string; an id not registered below
        // would send nothing.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.bt1_layout_tv_channel:
                        infrared.send("One");
                        break;
                    case R.id.bt2_layout_tv_channel:
                        infrared.send("Two");
                        break;
                    case R.id.bt3_layout_tv_channel:
                        infrared.send("Three");
                        break;
                    case R.id.bt4_layout_tv_channel:
                        infrared.send("Four");
                        break;
                    case R.id.bt5_layout_tv_channel:
                        infrared.send("Five");
                        break;
                    case R.id.bt6_layout_tv_channel:
                        infrared.send("Six");
                        break;
                    case R.id.bt7_layout_tv_channel:
                        infrared.send("Seven");
                        break;
                    case R.id.bt8_layout_tv_channel:
                        infrared.send("Eight");
                        break;
                    case R.id.bt9_layout_tv_channel:
                        infrared.send("Nine");
                        break;
                    case R.id.bt_layout_tv_channel:
                        infrared.send("-/--");
                        break;
                    case R.id.bt0_layout_tv_channel:
                        infrared.send("Zero");
                        break;
                    case R.id.exchange_layout_tv_channel:
                        infrared.send("Refresh");
                        break;
                }
            }
        };
        view.findViewById(R.id.bt0_layout_tv_channel).setOnClickListener(onClickListener);
        view.findViewById(R.id.bt1_layout_tv_channel).setOnClickListener(onClickListener);
        view.findViewById(R.id.bt2_layout_tv_channel).setOnClickListener(onClickListener);
        view.findViewById(R.id.bt3_layout_tv_channel).setOnClickListener(onClickListener);
        view.findViewById(R.id.bt4_layout_tv_channel).setOnClickListener(onClickListener);
        view.findViewById(R.id.bt5_layout_tv_channel).setOnClickListener(onClickListener);
        view.findViewById(R.id.bt6_layout_tv_channel).setOnClickListener(onClickListener);
        view.findViewById(R.id.bt7_layout_tv_channel).setOnClickListener(onClickListener);
        view.findViewById(R.id.bt8_layout_tv_channel).setOnClickListener(onClickListener);
        view.findViewById(R.id.bt9_layout_tv_channel).setOnClickListener(onClickListener);
        view.findViewById(R.id.bt_layout_tv_channel).setOnClickListener(onClickListener);
        view.findViewById(R.id.exchange_layout_tv_channel).setOnClickListener(onClickListener);
    }

    /**
     * Sizes the pad and rockers as fractions of the screen width on a 480-wide design grid,
     * multiplying before dividing to keep integer precision. On a 1080-pixel screen the circle is
     * 1080*275/480 = 618 pixels square (618.75 truncated).
     */
    private void setWidth() {
        WindowManager manager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int circleWidth = width * 275 / 480;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(circleWidth, circleWidth);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        circleButton.setLayoutParams(lp);

        // On a 1080-pixel screen each rocker is 360 wide and 153 tall (73440/480 truncated).
        int rectWidth = width * 160 / 480;
        int rectHeight = width * 68 / 480;

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(rectWidth, rectHeight);
        // On a 1080-pixel screen volume starts 121 pixels in, and channel starts at 618, the same
        // value as the circle width.
        layoutParams1.leftMargin = width * 54 / 480;
        rectButtonVolume.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(rectWidth, rectHeight);
        layoutParams2.leftMargin = width * 275 / 480;
        rectButtonChannel.setLayoutParams(layoutParams2);

    }

    @Override
    protected void praiseSuccess(PraiseResponse result) {
        super.praiseSuccess(result);
        // Increments locally after a successful praise instead of fetching the count again.
        praiseCount++;
        tvPraise.setText(praiseCount + "");
    }

    @Override
    public void getPraiseSuccess(PraiseCountResponse.DataBean result) {
        super.getPraiseSuccess(result);
        // Replaces the local count with the fetched value, discarding any local increments.
        praiseCount = result.getPraiseCount();
        tvPraise.setText(praiseCount + "");
    }

    @Override
    public void reNameSuccess() {
        super.reNameSuccess();
        // Re-reads the name from currentSolution after the base rename handling.
        tvTitle.setText(currentSolution.getName());
    }
}
