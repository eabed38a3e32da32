/*
 * Shows the remote control page for one solution, with its title, praise count and use count.
 * initialControl binds the views, and a solution of type 1 hides the entry that opens the full key
 * list. In OnclickEvent, four ids have their own handling: back pops the back stack, all opens
 * AllFragment with the solution, add shows the popup, and the bind button calls bind. Any other
 * clicked view is treated as a BaseButton and its key is sent. The rect button's left and right
 * halves send TempDown and TempUp, and its size is scaled from a 480-pixel-wide baseline.
 */
package net.galtavik.Controller.ui.fragment;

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
import net.galtavik.Controller.ui.activity.electrical.BaseControllerFragment;
import net.galtavik.Controller.ui.weight.BaseButton;
import net.galtavik.Controller.ui.weight.RectButton;

public class HeaderFragment extends BaseControllerFragment {
    private TextView tvTitle;
    private TextView tvPraise;
    private TextView tvUserCount;
    private RectButton rectButton;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_header;
    }

    @Override
    public void initialControl() {
        super.initialControl();
        tvTitle = findview(R.id.tv_title_fragment);
        tvTitle.setText(currentSolution.getName());
        backView = findClickView(R.id.back_fragment);
        rlAll = (RelativeLayout) findClickView(R.id.all_fragment);
        // A solution of type 1 hides the all-keys entry, so its click case is not reachable for
        // that solution.
        if (currentSolution.getType() == 1) {
            rlAll.setVisibility(View.GONE);
        }
        tvPraise = findview(R.id.tv_praise_fragment);
        // This shows the inherited count as it stands now; getPraiseSuccess later replaces it with
        // the server value.
        tvPraise.setText(praiseCount + "");

        tvUserCount = (TextView) findview(R.id.usercount_fragment);
        tvUserCount.setText(currentSolution.getUseCount() + "");

        // These views are only registered for clicks. The default branch of OnclickEvent sends
        // each one's key.
        findClickView(R.id.power_fragment_header);
        bindBtn = (BaseButton) findClickView(R.id.zu_fragment_header);
        setBind(bindBtn);
        rectButton = findview(R.id.temp_fragment_header);
        findClickView(R.id.preservation_fragment_header);
        findClickView(R.id.capacity_fragment_header);
        findClickView(R.id.TypeHot_fragment_header);
        findClickView(R.id.ImmediateHot_fragment_header);
        findClickView(R.id.ElectricityShow_fragment_header);
        findClickView(R.id.ApplyTime_fragment_header);


        viewAdd = findClickView(R.id.add_fragment_header);

        rectButton.setRectListener(new RectButton.RectListener() {
            @Override
            public void left() {
                sendMsg("TempDown");
            }

            @Override
            public void right() {
                sendMsg("TempUp");
            }
        });

        // This runs after rectButton is found, because setWidth replaces its layout params.
        setWidth();


    }

    @Override
    public void OnclickEvent(View view) {
        // The base class handles the click first, and then this switch runs for the same view.
        super.OnclickEvent(view);
        switch (view.getId()) {
            case R.id.back_fragment:
                getFragmentManager().popBackStack();
                break;
            case R.id.all_fragment:
                Bundle bundle = new Bundle();
                bundle.putSerializable("solution", currentSolution);
                skipToFragment("activity.electrical.AllFragment", bundle);
                break;
            case R.id.add_fragment_header:
                popUtil.show(Gravity.BOTTOM, -10, 20, viewAdd, popListener);
                break;
            case R.id.zu_fragment_header:
                bind();
                break;
            default:
                // Any registered click view outside the four cases above must be a BaseButton,
                // otherwise this cast throws ClassCastException.
                BaseButton baseButton = (BaseButton) view;
                String key = baseButton.getKey();
                sendMsg(key);
                break;
        }
    }

    /**
     * 按钮的尺寸
     */
    private void setWidth() {
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(metrics);
        int mScreenWidth = metrics.widthPixels;

        // The sizes scale with screen width against 480. For a width of 1080 the button is
        // 1080*160/480 = 360 by 1080*68/480 = 153 pixels, and the top margin is 1080*50/480 = 112
        // after integer division.
        int rectWidth = mScreenWidth * 160 / 480;
        int rectHeight = mScreenWidth * 68 / 480;


        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(rectWidth, rectHeight);
        param1.gravity = Gravity.CENTER_HORIZONTAL;
        int mLeft = mScreenWidth * 50 / 480;
        param1.topMargin = mLeft;
        rectButton.setLayoutParams(param1);

    }

    @Override
    protected void praiseSuccess(PraiseResponse result) {
        super.praiseSuccess(result);
        // After a successful praise the count is incremented locally instead of being fetched
        // again.
        praiseCount++;
        tvPraise.setText(praiseCount + "");
    }

    @Override
    public void getPraiseSuccess(PraiseCountResponse.DataBean result) {
        super.getPraiseSuccess(result);
        // The server count overwrites any local increments.
        praiseCount = result.getPraiseCount();
        tvPraise.setText(praiseCount + "");
    }

    @Override
    public void reNameSuccess() {
        super.reNameSuccess();
        tvTitle.setText(currentSolution.getName());
    }
}
