/*
 * Drives a set-top-box remote screen. After the base setup it keeps references to the panel's
 * buttons, fills the header labels from currentSolution, and wires a five-way pad plus volume and
 * channel strips to sendMsg through their own listeners. Other taps reach OnclickEvent, which
 * chooses by view id between navigation, the add popup, binding, a digit dialog, and commands sent
 * through infrared.send or sendMsg. The digit dialog is built fresh on each tap, with one shared
 * listener that turns each key into a command name. setWidth scales the pad and both strips from
 * the screen width, and the praise and rename callbacks update the labels.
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

/**
 * 机顶盒
 */
public class SetTopBoxFragment extends BaseControllerFragment {
    private CircleButton circleButton;//上下左右确认按键
    private RectButton rectButtonVolume;//声音增加减小按钮
    private RectButton rectButtonChannel;//频道增加减小按钮
    private BaseButton btPower;///电源
    /**
     * Tapping this button opens the digit dialog built in creatPopWindow.
     */
    private BaseButton bt123;
    private BaseButton btMute;//静音
    private BaseButton btHome;//home
    private BaseButton btBack;//返回
    private BaseButton btAvTv;//AVTv
    private BaseButton btMenu;//菜单
    private TextView tvTitle;
    private TextView tvPraise;
    private TextView tvUserCount;


    @Override
    public int getViewLayout() {
        return R.layout.fragment_top_box;
    }


    @Override
    public void initialControl() {
        /**
         * 控制面板上的控件
         */
        super.initialControl();
        btPower = (BaseButton) findClickView(R.id.power_fragment_tv);
        bindBtn = (BaseButton) findClickView(R.id.zu_fragment_tv);
        // setBind needs bindBtn to be assigned, so this call must stay after the lookup on the
        // line above.
        setBind(bindBtn);
        bt123 = (BaseButton) findClickView(R.id.b123_fragment_tv);
        btMute = (BaseButton) findClickView(R.id.mute_fragment_tv);
        btHome = (BaseButton) findClickView(R.id.home_fragment_tv);
        btBack = (BaseButton) findClickView(R.id.bt_back_fragment_tv);
        btMenu = (BaseButton) findClickView(R.id.menu_fragment_tv);
        // These three widgets report presses through listeners, not through OnclickEvent, so they
        // are fetched with findview.
        circleButton = (CircleButton) findview(R.id.circle_fragment_tv);
        rectButtonVolume = (RectButton) findview(R.id.volume_fragment_tv);
        rectButtonChannel = (RectButton) findview(R.id.channel_fragment_tv);
        tvTitle = (TextView) findview(R.id.tv_title_fragment_tv);
        tvTitle.setText(currentSolution.getName());
        backView = findClickView(R.id.back_fragment_tv);
        rlAll = (RelativeLayout) findClickView(R.id.all_fragment_tv);
        // Type 1 hides the entry to the list of all solutions, as on the other controller screens.
        if (currentSolution.getType()==1) {
            rlAll.setVisibility(View.GONE);
        }
        tvPraise = (TextView) findview(R.id.tv_praise_fragment);
        tvPraise.setText(praiseCount + "");
        tvUserCount = (TextView) findview(R.id.usercount_fragment);
        tvUserCount.setText(currentSolution.getUseCount() + "");
        viewAdd = findClickView(R.id.add_fragment_tv);

        // Each of the five pad regions maps to one fixed command name; the up region sends "On".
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
        // The channel strip follows the volume strip's pattern: the left half lowers the channel
        // and the right half raises it, each with its own command name.
        rectButtonChannel.setRectListener(new RectButton.RectListener() {
            @Override
            public void left() {
                sendMsg("ChannelDown");
            }

            @Override
            public void right() {
                sendMsg("ChannelOn");
            }
        });

        // This must follow the lookups, because it sets params on circleButton and on both strips.
        setWidth();
    }

    @Override
    public void OnclickEvent(View view) {
        super.OnclickEvent(view);
        switch (view.getId()) {
            case R.id.back_fragment_tv:
                backToLastPage();
                break;
            case R.id.all_fragment_tv:
                /***
                 * 跳转至所有方案页面
                 */
                Bundle bundle = new Bundle();
                bundle.putSerializable("solution", currentSolution);
                skipToFragment("activity.electrical.AllFragment", bundle);
                break;
            case R.id.add_fragment_tv:
                popUtil.show(Gravity.BOTTOM, -10,20, viewAdd, popListener);
                break;
            case R.id.power_fragment_tv:
                // Command names are literal strings passed unchanged. This screen uses lowercase
                // "power" and uppercase "MENU", unlike the other controller screens.
                infrared.send("power");
                break;
            case R.id.zu_fragment_tv:
                bind();
                break;
            case R.id.mute_fragment_tv:
                infrared.send("Mute");
                break;
            case R.id.b123_fragment_tv:
                // This key sends nothing itself; it opens the dialog of number keys.
                creatPopWindow();
                break;
            case R.id.bt_back_fragment_tv:
               infrared.send("Return");
                break;
            case R.id.home_fragment_tv:
                // Home goes through sendMsg, while the other device keys in this switch use
                // infrared.send.
                sendMsg("Home");
                break;
            case R.id.menu_fragment_tv:
                infrared.send("MENU");
                break;
            default:
                break;


        }
    }

    /**
     * Inflates the keypad with no parent and shows it as the custom view of a MaterialDialog, with
     * the true flag wrapping it in a scroll view. Each call builds a new view and a new dialog.
     * The key handlers only send commands and never dismiss the dialog, so it stays open until the
     * user closes it.
     */
    private void creatPopWindow() {
        View view = View.inflate(getActivity(), R.layout.layout_tv_channel, null);
        new MaterialDialog.Builder(getActivity())
                .customView(view, true)
                .show();


        // One listener serves every key and picks the command by the clicked view's id. For
        // example, bt5 sends "Five", the bt key sends "-/--", and exchange sends "Refresh".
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
                    default:
                        break;
                }
            }
        };
        // The listeners are attached right after show() on the same thread, before any tap can be
        // dispatched. A key id handled in the switch must also be registered here, or its case is
        // never reached.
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
     * 设置宽高
     */
    private void setWidth() {
        // The pad is a square 275/480 of the screen width, with no top margin on this screen; on a
        // 1080 px screen it is 618 px. Both strips are 360 x 153 px.
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        //设置确定键的宽高
        int circleWidth = width * 275 / 480;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(circleWidth, circleWidth);
        lp.gravity = Gravity.CENTER_HORIZONTAL;

        circleButton.setLayoutParams(lp);
        //设置调整音量的按键宽高
        int rectWidth = width * 160 / 480;
        int rectHeight = width * 68 / 480;
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(rectWidth, rectHeight);
        // Both strips use RelativeLayout params and are placed only by a left margin. In 480-unit
        // terms, volume covers 54 to 214 and channel covers 275 to 435. On a 1080 px screen volume
        // starts at 121 px (58320/480 = 121.5, truncated).
        layoutParams1.leftMargin = width * 54 / 480;
        rectButtonVolume.setLayoutParams(layoutParams1);
        //设置调整频道的按键宽高


        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(rectWidth, rectHeight);
        // This places the channel strip at 275/480 of the width, which is 618 px on a 1080 px
        // screen.
        layoutParams2.leftMargin = width * 275 / 480;
        rectButtonChannel.setLayoutParams(layoutParams2);

    }

    /**
     * 点赞成功
     */
    @Override
    protected void praiseSuccess(PraiseResponse result) {
        super.praiseSuccess(result);
        // The count is raised locally after a successful praise; a later getPraiseSuccess replaces
        // it with the server total.
        praiseCount++;
        tvPraise.setText(praiseCount + "");
    }

    @Override
    public void getPraiseSuccess(PraiseCountResponse.DataBean result) {
        super.getPraiseSuccess(result);
        // The server's total overwrites the local count, including any increments made earlier in
        // praiseSuccess.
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
