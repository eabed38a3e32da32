/*
 * Drives a network-box remote screen. initialControl looks up the buttons in the layout, fills the
 * title, praise and use counts from currentSolution and the inherited praiseCount, wires the
 * directional pad and the volume and channel bars to sendMsg, and then sizes those three widgets
 * from the screen width. Taps on plain buttons reach OnclickEvent, which navigates, opens the add
 * popup, binds, or sends a named key through infrared.send or sendMsg. The digit keypad is a
 * dialog built anew on each tap. The praise and rename callbacks from the base class refresh the
 * matching text views.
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
 * des： 家庭影院
 */
public class HomeTheaterFragment extends BaseControllerFragment{
    /**
     * Holds the solution name. It is written in initialControl and again in reNameSuccess, so it
     * must be assigned before any rename callback arrives.
     */
    private TextView tvTitle;
    //圆形按钮
    private CircleButton circleButton;
    //上下
    private RectButton rectButtonVolume;
    //左右
    private RectButton rectButtonChannel;
    /**
     * Displays praiseCount, which both praise callbacks rewrite. The view has to exist before
     * either of them fires.
     */
    private TextView tvPraise;
    /**
     * Set once from the solution's use count; nothing in this class updates it afterwards.
     */
    private TextView tvUserCount;

    @Override
    public int getViewLayout() {
        // Every id looked up in initialControl and OnclickEvent comes from this layout, so a
        // different layout needs the same ids.
        return R.layout.fragment_internet_box;
    }

    @Override
    public void initialControl() {
        // The base setup runs first. Everything below reads currentSolution directly, so it must
        // be non-null by this point.
        super.initialControl();
        //电源
        findClickView(R.id.power_fragment_internet_box);
        //绑定
        bindBtn = (BaseButton) findClickView(R.id.zu_fragment_internet_box);
        // bindBtn is an inherited field. setBind receives the same button whose taps OnclickEvent
        // later routes to bind().
        setBind(bindBtn);
        //数字123
        findClickView(R.id.b123_fragment_internet_box);
        //静音
        findClickView(R.id.mute_fragment_internet_box);
        //主页
        findClickView(R.id.home_fragment_internet_box);
        //返回
        findClickView(R.id.bt_back_fragment_internet_box);
        //菜单
        findClickView(R.id.menu_fragment_internet_box);
        //圆形按钮
        circleButton = (CircleButton) findview(R.id.circle_fragment_internet_box);
        //音量
        rectButtonVolume = (RectButton) findview(R.id.volume_fragment_internet_box);
        //频道
        rectButtonChannel = (RectButton) findview(R.id.channel_fragment_internet_box);
        tvTitle = (TextView) findview(R.id.tv_title_fragment_internet_box);
        tvTitle.setText(currentSolution.getName());
        //返回
        backView = findClickView(R.id.back_fragment_internet_box);
        rlAll = (RelativeLayout) findClickView(R.id.all_fragment_internet_box);
        // Solutions of type 1 hide the entry to AllFragment, so the matching click case in
        // OnclickEvent is never reached for them.
        if (currentSolution.getType() == 1){
            rlAll.setVisibility(View.GONE);
        }
        //赞
        tvPraise = (TextView) findview(R.id.tv_praise_fragment);
        // Shows whatever praiseCount holds at this moment, until getPraiseSuccess delivers a count
        // and overwrites it.
        tvPraise.setText(""+praiseCount);
        //使用数
        tvUserCount = (TextView) findview(R.id.usercount_fragment);
        tvUserCount.setText(""+currentSolution.getUseCount());
        //添加
        viewAdd = findClickView(R.id.add_fragment_internet_box);
        //圆形按钮监听
        circleButton.setCircleListener(new CircleButton.CircleListener() {
            @Override
            public void center() {
                // Each of the pad's five regions maps to one command string for sendMsg: center
                // sends Confirm and each edge sends its own name.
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
        //音量按钮监听
        rectButtonVolume.setRectListener(new RectButton.RectListener() {
            @Override
            public void left() {
                // The left side of the volume bar lowers the volume and the right side raises it,
                // one command per tap.
                sendMsg("VolumeDown");
            }
            @Override
            public void right() {
                sendMsg("VolumeOn");
            }
        });
        //频道按钮监听
        rectButtonChannel.setRectListener(new RectButton.RectListener() {
            @Override
            public void left() {
                // The channel bar follows the same left-lower, right-raise pattern as the volume
                // bar.
                sendMsg("ChannelDown");
            }
            @Override
            public void right() {
                sendMsg("ChannelOn");
            }
        });
        // Sizing runs last, once circleButton and both bars are assigned, because setWidth
        // replaces their layout params.
        setWidth();
    }

    @Override
    public void OnclickEvent(final View view) {
        // The base handler sees each click first. Ids not listed below fall through the switch and
        // do nothing here.
        super.OnclickEvent(view);
        switch (view.getId()){
            case R.id.back_fragment_internet_box:
                backToLastPage();
                break;
            case R.id.all_fragment_internet_box:
                Bundle bundle = new Bundle();
                bundle.putSerializable("solution", currentSolution);
                // The solution travels as a Serializable under the key "solution", and the target
                // fragment is named by a path string rather than a class.
                skipToFragment("activity.electrical.AllFragment", bundle);
                break;
            case R.id.add_fragment_internet_box:
                //显示popWindow
                popUtil.show(Gravity.BOTTOM, -10, 20, viewAdd, popListener);
                break;
            //一些键值

            case R.id.power_fragment_internet_box://电源
                // Power, mute, the device back key and menu go through infrared.send, while Home
                // goes through sendMsg like the pad and bars.
                infrared.send("Power");
                break;
            case R.id.zu_fragment_internet_box://组
                bind();
                break;
            case R.id.mute_fragment_internet_box://静音
                infrared.send("Mute");
                break;
            case R.id.b123_fragment_internet_box://频道按钮
                // Opens the digit keypad dialog instead of sending a key.
                creatPopWindow();
                break;
            case R.id.bt_back_fragment_internet_box://返回
                infrared.send("Return");
                break;
            case R.id.home_fragment_internet_box://主页
                sendMsg("Home");
                break;
            case R.id.menu_fragment_internet_box://菜单按钮
                infrared.send("Menu");
                break;
        }

    }

    /**
     * 创建频道数字弹出框
     *
     */
    private void creatPopWindow() {

        // A new keypad view and dialog are made on every call, and no reference to either is kept.
        // The true flag asks Material Dialogs to wrap the view in a scroll view.
        final View view = View.inflate(getActivity(), R.layout.layout_tv_channel, null);
        new MaterialDialog.Builder(getActivity()).customView(view, true).show();

        // One listener serves all twelve keys and picks the command from the tapped id; "-/--" and
        // "Repeat" cover the two keys that are not digits.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt0_layout_tv_channel://0
                        infrared.send("Zero");
                        break;
                    case R.id.bt1_layout_tv_channel://1
                        infrared.send("One");
                        break;
                    case R.id.bt2_layout_tv_channel://2
                        infrared.send("Two");
                        break;
                    case R.id.bt3_layout_tv_channel://3
                        infrared.send("Three");
                        break;
                    case R.id.bt4_layout_tv_channel://4
                        infrared.send("Four");
                        break;
                    case R.id.bt5_layout_tv_channel://5
                        infrared.send("Five");
                        break;
                    case R.id.bt6_layout_tv_channel://6
                        infrared.send("Six");
                        break;
                    case R.id.bt7_layout_tv_channel://7
                        infrared.send("Seven");
                        break;
                    case R.id.bt8_layout_tv_channel://8
                        infrared.send("Eight");
                        break;
                    case R.id.bt9_layout_tv_channel://9
                        infrared.send("Nine");
                        break;
                    case R.id.bt_layout_tv_channel://-/--
                        infrared.send("-/--");
                        break;
                    case R.id.exchange_layout_tv_channel://互换
                        infrared.send("Repeat");
                        break;
                }
            }
        };
        // Attaching listeners after show() still takes effect before any tap, because taps are
        // delivered on the UI thread only after this method returns.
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
     * 根据屏幕宽度设置按钮大小
     */
    private void setWidth() {
        // Reads the display width in pixels. Every size below is that width times a factor,
        // divided by 480.
        WindowManager manager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        //设置圆形按钮
        int circleWidth  = screenWidth * 275 / 480;
        // Multiplying before dividing keeps precision: at 1080 px the pad is 1080*275/480 = 618 px
        // square after truncation. These LinearLayout params assume the pad's parent is a
        // LinearLayout.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(circleWidth, circleWidth);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        circleButton.setLayoutParams(lp);
        //设置音量按钮
        int rectWidth = screenWidth * 160 / 480;
        // At 1080 px each bar is 360 by 153 px, since 1080*68/480 = 153.
        int rectHeight = screenWidth * 68 / 480;
        // A fresh RelativeLayout.LayoutParams has no alignment rules, so only leftMargin places
        // the bar. At 1080 px the volume bar spans 121 to 481.
        RelativeLayout.LayoutParams layoutParams = new  RelativeLayout.LayoutParams(rectWidth, rectHeight);
        layoutParams.leftMargin = screenWidth * 54 /480;
        rectButtonVolume.setLayoutParams(layoutParams);
        //设置频道按钮
        RelativeLayout.LayoutParams layoutParams2 = new  RelativeLayout.LayoutParams(rectWidth, rectHeight);
        // The channel bar starts at 618 px on a 1080 px screen. Because 54 + 160 = 214 stays below
        // 275 at any width, it begins past the volume bar's right edge.
        layoutParams2.leftMargin = screenWidth * 275 / 480;
        rectButtonChannel.setLayoutParams(layoutParams2);

    }

    @Override
    protected void praiseSuccess(PraiseResponse result) {
        super.praiseSuccess(result);
        // The count is raised by one locally instead of being fetched again. The empty-string
        // concatenation turns it into text for setText.
        praiseCount ++;
        tvPraise.setText(""+praiseCount);
    }

    @Override
    public void getPraiseSuccess(PraiseCountResponse.DataBean result) {
        super.getPraiseSuccess(result);
        // Replaces the local count with the delivered value, discarding any earlier local
        // increments.
        praiseCount = result.getPraiseCount();
        tvPraise.setText(""+praiseCount);
    }

    @Override
    public void reNameSuccess() {
        super.reNameSuccess();
        // Reads the name back from currentSolution, so the new name must already be stored there
        // when this runs.
        tvTitle.setText(currentSolution.getName());
    }
}
