/*
 * Drives an amplifier remote screen. After the base setup it fetches the panel's buttons and fills
 * the title, praise and use-count labels from the inherited currentSolution and praiseCount.
 * OnclickEvent routes each tap by view id to navigation, the add popup, binding, or a named
 * command passed to infrared.send, and the volume strip's two halves go to sendMsg. setWidth then
 * rescales the play button and the volume strip from the screen width. The praise and rename
 * callbacks rewrite the labels when network results arrive.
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
import net.galtavik.Controller.ui.weight.RectButton;

/**
 * 功放
 */
public class PowerAmplifierFragment extends BaseControllerFragment {
    private RectButton rectButtonVolume;//声音增加减小按钮
    private BaseButton btPlay;//播放暂停按钮
    private TextView tvTitle;
    private TextView tvPraise;
    private TextView tvUserCount;
    /**
     * Starts false for each new instance and is flipped only by the play button, so it records the
     * last command sent, not the device's reported state.
     */
    private boolean isTurnOn = false;//是否正在播放


    @Override
    public int getViewLayout() {
        return R.layout.fragment_power_amplifier;
    }


    @Override
    public void initialControl() {
        /**
         * 控制面板上的控件
         */
        super.initialControl();
        // Views fetched with findClickView are the ones whose ids OnclickEvent switches on; views
        // fetched with findview either report through their own listeners or are plain labels.
        findClickView(R.id.power_fragment_power_amplifier);
        bindBtn = (BaseButton) findClickView(R.id.zu_fragment_power_amplifier);
        findClickView(R.id.mute_fragment_power_amplifier);
        findClickView(R.id.rewind_fragment_power_amplifier);
        findClickView(R.id.forard_fragment_power_amplifier);
        findClickView(R.id.previous_fragment_power_amplifier);
        findClickView(R.id.next_fragment_power_amplifier);
        rectButtonVolume = (RectButton) findview(R.id.volume_fragment_power_amplifier);
        tvTitle = (TextView) findview(R.id.tv_title_fragment_power_amplifier);
        // currentSolution is read here, so it must already be set when initialControl runs, after
        // the base setup on the line above.
        tvTitle.setText(currentSolution.getName());
        setBind(bindBtn);
        backView = findClickView(R.id.back_fragment_power_amplifier);
        rlAll = (RelativeLayout) findClickView(R.id.all_fragment_power_amplifier);
        // A solution of type 1 hides the entry to the list of all solutions, so the matching
        // branch in OnclickEvent cannot be reached for it.
        if (currentSolution.getType()==1) {
            rlAll.setVisibility(View.GONE);
        }
        tvPraise = (TextView) findview(R.id.tv_praise_fragment);
        tvPraise.setText(praiseCount + "");
        tvUserCount = (TextView) findview(R.id.usercount_fragment);
        tvUserCount.setText(currentSolution.getUseCount() + "");
        viewAdd = findClickView(R.id.add_fragment_power_amplifier);

        btPlay = (BaseButton) findClickView(R.id.play_fragment_power_amplifier);


        // The volume strip reports which half was pressed: the left half lowers the volume, the
        // right half raises it.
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


        // This must run after btPlay and rectButtonVolume are assigned above, because it sets
        // their layout params directly.
        setWidth();

    }

    @Override
    public void OnclickEvent(View view) {
        // The base handling runs first for every click; the switch then adds the action for this
        // screen.
        super.OnclickEvent(view);
        switch (view.getId()) {
            case R.id.back_fragment_power_amplifier:
                backToLastPage();
                break;
            case R.id.all_fragment_power_amplifier:
                /***
                 * 跳转至所有方案页面
                 */
                Bundle bundle = new Bundle();
                // The solution is passed as a Serializable under the key "solution", so the list
                // screen receives the current one.
                bundle.putSerializable("solution", currentSolution);
                skipToFragment("activity.electrical.AllFragment", bundle);
                break;
            case R.id.add_fragment_power_amplifier:
                popUtil.show(Gravity.BOTTOM, -10, 20, viewAdd, popListener);
                break;
            case R.id.power_fragment_power_amplifier:
                infrared.send("Power");
                break;
            case R.id.zu_fragment_power_amplifier:
                bind();
                break;
            case R.id.mute_fragment_power_amplifier:
               infrared.send("Mute");
                break;
            case R.id.play_fragment_power_amplifier:
                // The first press sends the start command and sets the flag; the next press sends
                // the pause command and clears it, and presses alternate from then on.
                if (!isTurnOn) {
                    isTurnOn = true;
                    infrared.send("start");
                } else {
                    isTurnOn = false;
                    infrared.send("暂停");
                }
                break;
            case R.id.previous_fragment_power_amplifier:
               infrared.send("prevPiece");
                break;
            case R.id.next_fragment_power_amplifier:
                infrared.send("NextPiece");
                break;
            case R.id.rewind_fragment_power_amplifier:
                infrared.send("Rewind");
                break;
            case R.id.forard_fragment_power_amplifier:
               infrared.send("Fast");
                break;


        }
    }

    /**
     * 设置宽高
     */
    private void setWidth() {
        // Every size is a fixed fraction of a 480-unit design width. On a 1080 px screen the play
        // button becomes 1080*240/480 = 540 px square with a 157 px top margin (75600/480 = 157.5,
        // truncated). The volume strip becomes 360 x 153 px, with 130 px above it and 76 px below.
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        //设置播放键的宽高
        int circleWidth = width * 240 / 480;
        // The params class must match the type of btPlay's parent layout; a mismatched class fails
        // when the parent lays the button out.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(circleWidth, circleWidth);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = width * 70 / 480;
        btPlay.setLayoutParams(lp);
        //设置调整音量的按键宽高
        int rectWidth = width * 160 / 480;
        int rectHeight = width * 68 / 480;
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(rectWidth, rectHeight);
        layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams1.topMargin = width * 58 / 480;
        layoutParams1.bottomMargin = width * 34 / 480;
        rectButtonVolume.setLayoutParams(layoutParams1);
    }

    /**
     * 点赞成功
     */
    @Override
    protected void praiseSuccess(PraiseResponse result) {
        super.praiseSuccess(result);
        // A successful praise raises the local count by one instead of fetching the total again.
        praiseCount++;
        tvPraise.setText(praiseCount + "");
    }

    @Override
    public void getPraiseSuccess(PraiseCountResponse.DataBean result) {
        super.getPraiseSuccess(result);
        // The server's total replaces the local count, including any increments made earlier in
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
