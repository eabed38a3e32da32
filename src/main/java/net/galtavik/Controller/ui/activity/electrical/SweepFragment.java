/*
 * Builds a remote screen on the fragment_sweep layout with the same setup pattern as the TV
 * screen. Views are looked up, the title and counts come from the inherited state, and the
 * circular pad sends movement and recharge commands through sendMsg. Most mode buttons carry their
 * own command key, which OnclickEvent reads in its default branch. The menu button opens a
 * dropdown of four extra commands.
 */
package net.galtavik.Controller.ui.activity.electrical;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.PraiseCountResponse;
import net.galtavik.Controller.net.bean.PraiseResponse;
import net.galtavik.Controller.ui.weight.BaseButton;
import net.galtavik.Controller.ui.weight.CircleButton;

public class SweepFragment extends BaseControllerFragment {

    private TextView tvPraise;
    private TextView tvUserCount;
    private CircleButton circleButton;
    private TextView tvTitle;
    private BaseButton btMenu;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_sweep;
    }

    @Override
    public void initialControl() {
        super.initialControl();
        circleButton = (CircleButton) findview(R.id.circle_fragment_sweep);

        tvTitle = (TextView) findview(R.id.tv_title_fragment_sweep);
        tvTitle.setText(currentSolution.getName());

        backView = findClickView(R.id.back_fragment_sweep);
        rlAll = (RelativeLayout) findClickView(R.id.all_fragment_sweep);
        if (currentSolution.getType() == 1) {
            rlAll.setVisibility(View.GONE);
        }
        tvPraise = (TextView) findview(R.id.tv_praise_fragment);
        tvPraise.setText(praiseCount + "");

        tvUserCount = (TextView) findview(R.id.usercount_fragment);
        tvUserCount.setText(currentSolution.getUseCount() + "");

        // These buttons are registered for clicks but not kept in fields; their taps reach the
        // default branch of OnclickEvent, which sends the key each button carries.
        findClickView(R.id.power_fragment_sweep);
        bindBtn = (BaseButton) findClickView(R.id.zu_fragment_sweep);
        // Must follow the bindBtn assignment so the base class gets the found button.
        setBind(bindBtn);
        findClickView(R.id.corner_fragment_sweep);
        btMenu = (BaseButton) findClickView(R.id.menu_fragment_sweep);
        findClickView(R.id.important_fragment_sweep);
        findClickView(R.id.manual_fragment_sweep);
        findClickView(R.id.free_fragment_sweep);
        findClickView(R.id.auto_fragment_sweep);

        viewAdd = findClickView(R.id.add_fragment_sweep);
        circleButton.setCircleListener(new CircleButton.CircleListener() {
            // Center sends Recharge here, where the TV pad sends Confirm.
            @Override
            public void center() {
                sendMsg("Recharge");//充电
            }

            @Override
            public void left() {
                sendMsg("Left");//左
            }

            @Override
            public void up() {
                sendMsg("Up");//前进
            }

            @Override
            public void right() {
                sendMsg("Right");//右
            }

            @Override
            public void down() {
                sendMsg("Down");//后退
            }
        });
        // Runs after circleButton is found, since setWidth sets its layout params.
        setWidth();
    }

    @Override
    public void OnclickEvent(View view) {
        super.OnclickEvent(view);
        switch (view.getId()) {
            case R.id.back_fragment_sweep:
                backToLastPage();////return
                break;
            case R.id.all_fragment_sweep:
                Bundle bundle = new Bundle();
                bundle.putSerializable("solution", currentSolution);
                skipToFragment("activity.electrical.AllFragment", bundle);
                break;
            case R.id.add_fragment_sweep:
                popUtil.show(80, -10, 20, viewAdd, popListener);
                break;
            case R.id.zu_fragment_sweep:
                bind();
                break;
            case R.id.menu_fragment_sweep:
                showMenu();
                break;
            // Any click id not matched above is cast to BaseButton, so every other view registered
            // with findClickView must be a BaseButton that carries a key, or the cast throws
            // ClassCastException.
            default:
                BaseButton baseButton = (BaseButton) view;
                String s = baseButton.getKey();
                sendMsg(s);
                break;
        }

    }


    /**
     * Builds a new dropdown under btMenu on each tap; choosing an item dismisses it first, then
     * sends that item's command.
     */
    private void showMenu() {
        final PopupWindow popupWindow = new PopupWindow(getActivity());
        View view = View.inflate(getActivity(), R.layout.pop_sweep, null);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);//获取焦点
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Setting a background drawable, here fully transparent (color 0), lets the outside-touch
        // setting dismiss the popup on older Android versions.
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAsDropDown(btMenu);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the switch closes the menu whichever registered item is
                // tapped.
                popupWindow.dismiss();
                switch (v.getId()) {
                    case R.id.time_pop_sweep:
                        sendMsg("Time");
                        break;
                    case R.id.explain_pop_sweep:
                        sendMsg("Explain");
                        break;
                    case R.id.voice_pop_sweep:
                        sendMsg("Voice");
                        break;
                    case R.id.apply_pop_sweep:
                        sendMsg("Apply");
                        break;
                }
            }
        };
        view.findViewById(R.id.time_pop_sweep).setOnClickListener(listener);
        view.findViewById(R.id.explain_pop_sweep).setOnClickListener(listener);
        view.findViewById(R.id.voice_pop_sweep).setOnClickListener(listener);
        view.findViewById(R.id.apply_pop_sweep).setOnClickListener(listener);
    }

    /**
     * Sizes the pad from the screen width on a 480-wide grid. On a 1080-pixel screen it is 618
     * pixels square with a top margin of 1080*20/480 = 45.
     */
    private void setWidth() {
        WindowManager manager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int circleWidth = width * 275 / 480;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(circleWidth, circleWidth);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = width * 20 / 480;
        circleButton.setLayoutParams(lp);
    }

    @Override
    protected void praiseSuccess(PraiseResponse result) {
        super.praiseSuccess(result);
        // Increments locally after a successful praise rather than fetching the count again.
        praiseCount++;
        tvPraise.setText(praiseCount + "");
    }

    @Override
    public void getPraiseSuccess(PraiseCountResponse.DataBean result) {
        super.getPraiseSuccess(result);
        // Replaces the local count with the fetched value.
        praiseCount = result.getPraiseCount();
        tvPraise.setText(praiseCount + "");
    }

    @Override
    public void reNameSuccess() {
        super.reNameSuccess();
        // Re-reads the title from currentSolution after the base rename handling.
        tvTitle.setText(currentSolution.getName());
    }
}
