/*
 * Remote-control screen for a DVD player. initialControl binds the layout's buttons, fills the
 * title, praise and user-count labels from the inherited solution and counter, wires the
 * directional dial and the volume strip, and then sizes both to the screen. Taps reach
 * OnclickEvent, which first passes the view to the superclass. It then navigates, opens the add
 * popup, toggles group binding, opens a digit keypad dialog, or sends a fixed key name through
 * infrared.send; the dial and volume strip send their keys through sendMsg instead. The praise and
 * rename callbacks keep the labels in step with praiseCount and currentSolution.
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

public class DvdFragment extends BaseControllerFragment {

    /**
     * The dial and volume strip are kept as fields because setWidth resizes them after
     * initialControl has looked them up.
     */
    private CircleButton circleButton;
    private RectButton rectButtonVolume;
    /**
     * The labels are kept so the praise and rename callbacks can update them later; they stay null
     * until initialControl has run.
     */
    private TextView tvTitle;
    private TextView tvPraise;
    private TextView tvUserCount;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_dvd;
    }

    @Override
    public void initialControl() {
        // Runs before anything else here, so whatever the superclass prepares is in place before
        // this method reads the inherited currentSolution and praiseCount.
        super.initialControl();
        //电源
        findClickView(R.id.power_fragment_dvd);
        //组
        bindBtn = (BaseButton) findClickView(R.id.zu_fragment_dvd);
        // The group button is stored in the inherited bindBtn and handed to setBind; the zu case
        // of OnclickEvent later calls bind() for it.
        setBind(bindBtn);

        //静音
        findClickView(R.id.mute_fragment_dvd);
        //返回
        findClickView(R.id.bt_back_fragment_dvd);
        //菜单
        findClickView(R.id.menu_fragment_dvd);
        //对点
        findClickView(R.id.point_fragment_dvd);
        //快退
        findClickView(R.id.rewind_fragment_dvd);
        //快进
        findClickView(R.id.forard_fragment_dvd);
        //上一曲
        findClickView(R.id.previous_fragment_dvd);
        //下一曲
        findClickView(R.id.next_fragment_dvd);
        //中间转盘
        circleButton = (CircleButton) findview(R.id.circle_fragment_dvd);
        //调节音量
        rectButtonVolume = (RectButton) findview(R.id.volume_fragment_dvd);
        tvTitle = (TextView) findview(R.id.tv_title_fragment_dvd);
        tvTitle.setText(currentSolution.getName());
        tvPraise = (TextView) findview(R.id.tv_praise_fragment);
        // Appending "" turns the int into text; passing a bare int to setText would be read as a
        // string resource id instead.
        tvPraise.setText(praiseCount + "");

        tvUserCount = (TextView) findview(R.id.usercount_fragment);
        tvUserCount.setText(currentSolution.getUseCount() + "");
        //返回
        backView = findClickView(R.id.back_fragment_dvd);
        //菜单
        rlAll = (RelativeLayout) findClickView(R.id.all_fragment_dvd);
        // A solution whose type is 1 hides the rlAll row, so the all_fragment_dvd click case
        // cannot be reached from the screen for it.
        if(currentSolution.getType() == 1){
            rlAll.setVisibility(View.GONE);
        }
        //添加
        viewAdd = findClickView(R.id.add_fragment_dvd);
        // Dial gestures go through sendMsg rather than infrared.send, which the plain buttons use;
        // note that the up edge sends "On", not "Up".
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
        // Volume also goes through sendMsg: the left callback lowers it and the right callback
        // raises it, one key per callback.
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

        // Must run last, because it sets layout params on circleButton and rectButtonVolume, which
        // are null until the lookups above.
        setWidth();
    }

    @Override
    public void OnclickEvent(View view) {
        // The superclass sees every click first; the switch below only adds this screen's cases,
        // and ids it does not list do nothing more here.
        super.OnclickEvent(view);
        switch (view.getId()) {
            case R.id.back_fragment_dvd:
                backToLastPage();
                break;
            case R.id.all_fragment_dvd:
                Bundle bundle = new Bundle();
                // The current solution travels to AllFragment under the key "solution", and
                // skipToFragment is given the target by its package-relative path string.
                bundle.putSerializable("solution", currentSolution);
                skipToFragment("activity.electrical.AllFragment", bundle);
                break;
            case R.id.add_fragment_dvd:
                // Opens the inherited popup anchored on the add button with Gravity.BOTTOM and
                // offsets -10 and 20, reporting choices to popListener.
                popUtil.show(Gravity.BOTTOM, -10, 20, viewAdd, popListener);
                break;
            case R.id.power_fragment_dvd:
                infrared.send("Power");
                break;
            case R.id.zu_fragment_dvd:
                bind();
                break;
            case R.id.mute_fragment_dvd:
                infrared.send("Mute");
                break;
            case R.id.bt_back_fragment_dvd:
                infrared.send("Return");
                break;
            case R.id.menu_fragment_dvd:
                infrared.send("MENU");
                break;

            case R.id.point_fragment_dvd:
                // The point button sends no key itself; it opens a keypad dialog whose buttons
                // send their own keys.
                creatPopWindow();
                break;
            case R.id.rewind_fragment_dvd:
                infrared.send("Rewind");
                break;
            case R.id.forard_fragment_dvd:
                infrared.send("Fast");
                break;
            case R.id.previous_fragment_dvd:
                infrared.send("prevPiece");
                break;
            case R.id.next_fragment_dvd:
                infrared.send("NextPiece");
                break;
        }
    }

    private void creatPopWindow() {
        // A fresh keypad view and dialog are built on every tap and the dialog is not kept;
        // customView's true argument wraps the keypad in a scroll view.
        View view = View.inflate(getActivity(), R.layout.layout_tv_channel, null);
        new MaterialDialog.Builder(getActivity())
                .customView(view, true)
                .show();

        // One listener serves all twelve keypad buttons by switching on the id. It never dismisses
        // the dialog, so several keys can be sent in a row, and digits 0 to 9 send the digit as a
        // one-character key.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt0_layout_tv_channel:
                        infrared.send("0");
                        break;
                    case R.id.bt1_layout_tv_channel:
                        infrared.send("1");
                        break;
                    case R.id.bt2_layout_tv_channel:
                        infrared.send("2");
                        break;
                    case R.id.bt3_layout_tv_channel:
                        infrared.send("3");
                        break;
                    case R.id.bt4_layout_tv_channel:
                        infrared.send("4");
                        break;
                    case R.id.bt5_layout_tv_channel:
                        infrared.send("5");
                        break;
                    case R.id.bt6_layout_tv_channel:
                        infrared.send("6");
                        break;
                    case R.id.bt7_layout_tv_channel:
                        infrared.send("7");
                        break;
                    case R.id.bt8_layout_tv_channel:
                        infrared.send("8");
                        break;
                    case R.id.bt9_layout_tv_channel:
                        infrared.send("9");
                        break;
                    case R.id.bt_layout_tv_channel:
                        infrared.send("-/--");
                        break;
                    case R.id.exchange_layout_tv_channel:
                        infrared.send("chongfu");
                        break;
                }
            }
        };

        // Attaching listeners after show() works because the dialog displays this same inflated
        // view object.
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
     * Sizes the dial and the volume strip in proportion to the screen width, treating 480 px as
     * the design width; multiplying before dividing keeps integer precision, and the division
     * truncates.
     */
    private void setWidth() {
        WindowManager wm = getActivity().getWindowManager();

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;

        // For a 1080 px wide screen, 275*1080/480 = 618 (618.75 truncated), giving a square 618 px
        // dial with a top margin of 20*1080/480 = 45.
        int circleWidth = 275 * width / 480;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(circleWidth,
                circleWidth);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = 20 * width / 480;
        circleButton.setLayoutParams(lp);

        // On the same 1080 px screen this gives a left margin of 216, a width of 360 and a height
        // of 153; these LinearLayout params replace the layout file's sizes and assume a
        // LinearLayout parent.
        int rectLeft = 96 * width / 480;
        int rectWidth = 160 * width / 480;
        int rectHeight = 68 * width / 480;
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(rectWidth, rectHeight);
        layoutParams1.leftMargin = rectLeft;
        rectButtonVolume.setLayoutParams(layoutParams1);
    }

    @Override
    protected void praiseSuccess(PraiseResponse result) {
        // After the superclass has handled the response, the count is raised by one locally
        // instead of being fetched again.
        super.praiseSuccess(result);
        praiseCount++;
        tvPraise.setText(praiseCount + "");
    }

    @Override
    public void getPraiseSuccess(PraiseCountResponse.DataBean result) {
        super.getPraiseSuccess(result);
        // Overwrites the local count with the fetched total, replacing any increments
        // praiseSuccess made before.
        this.praiseCount = result.getPraiseCount();
        tvPraise.setText(praiseCount + "");
    }

    @Override
    public void reNameSuccess() {
        super.reNameSuccess();
        // Shows whatever name currentSolution holds once the superclass call has finished.
        tvTitle.setText(currentSolution.getName());
    }

}
