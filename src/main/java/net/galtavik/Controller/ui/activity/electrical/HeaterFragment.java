/*
 * Remote-control screen for a heater. initialControl fills the title and counter labels, binds the
 * buttons and the temperature strip, and sizes the strip to the screen. OnclickEvent gives each
 * tap to the superclass first. It then names only navigation, the add popup and group binding;
 * every other clicked view falls to the default branch, which reads the key stored on the
 * BaseButton itself and sends it with sendMsg. The power and feature buttons therefore carry their
 * keys in the button rather than in this class.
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

public class HeaterFragment extends BaseControllerFragment {

    private RectButton rectButton;
    private TextView tvPraise;
    private TextView tvUserCount;
    private TextView tvTitle;

    @Override
    public int getViewLayout() {
        return R.layout.layout_fragment_header_remoter;
    }

    @Override
    public void initialControl() {
        super.initialControl();
        //标题
        tvTitle = (TextView) findview(R.id.tv_title_fragment_header);
        // tvTitle must be looked up before this call, and it is kept so reNameSuccess can update
        // it.
        tvTitle.setText(currentSolution.getName());
        //返回
        backView = findClickView(R.id.back_fragment_header);
        //菜单
        rlAll = (RelativeLayout) findClickView(R.id.all_fragment_header);
        // A solution whose type is 1 hides the rlAll row, so the all_fragment_header case cannot
        // be reached for it.
        if(currentSolution.getType() == 1){
            rlAll.setVisibility(View.GONE);
        }
        tvPraise = (TextView) findview(R.id.tv_praise_fragment);
        // Appending "" makes the int text; a bare int passed to setText would be read as a string
        // resource id.
        tvPraise.setText(praiseCount + "");

        tvUserCount = (TextView) findview(R.id.usercount_fragment);
        tvUserCount.setText(currentSolution.getUseCount() + "");
        //电源
        findClickView(R.id.power_fragment_header);
        //组
        bindBtn = (BaseButton) findClickView(R.id.zu_fragment_header);
        // The group button goes into the inherited bindBtn; its click is handled by the zu case
        // calling bind().
        setBind(bindBtn);
        //温度
        rectButton = (RectButton) findview(R.id.temp_fragment_header);
        //保存
        findClickView(R.id.preservation_fragment_header);
        //容量
        findClickView(R.id.capacity_fragment_header);
        //类型加热
        findClickView(R.id.TypeHot_fragment_header);
        //即时加热
        findClickView(R.id.ImmediateHot_fragment_header);
        //电量显示
        findClickView(R.id.ElectricityShow_fragment_header);
        //预约时间
        findClickView(R.id.ApplyTime_fragment_header);
        //添加
        viewAdd = findClickView(R.id.add_fragment_header);

        // Temperature steps go through sendMsg: the left callback sends TempDown and the right
        // sends TempUp.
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

        // Must run after rectButton is assigned, because setWidth sets its layout params.
        setWidth();
    }

    @Override
    public void OnclickEvent(View view) {
        super.OnclickEvent(view);
        switch (view.getId()) {
            case R.id.back_fragment_header:
                backToLastPage();
                break;
            case R.id.all_fragment_header:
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
            // Any view reaching this branch must be a BaseButton or the cast throws
            // ClassCastException; power and all the feature buttons arrive here and send the key
            // their button holds.
            default:
                BaseButton baseButton = (BaseButton) view;
                String value = baseButton.getKey();
                sendMsg(value);
                break;
        }
    }

    /**
     * Centres the temperature strip at 160/480 by 68/480 of the screen width with a top margin of
     * 50/480; a 1080 px screen gives 360 by 153 with a margin of 112 (112.5 truncated).
     */
    private void setWidth() {
        WindowManager wm = getActivity().getWindowManager();

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;

        int rectWidth = 160 * width / 480;
        int rectHeight = 68 * width / 480;
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(rectWidth, rectHeight);
        layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams1.topMargin = 50 * width / 480;
        rectButton.setLayoutParams(layoutParams1);
    }

    @Override
    protected void praiseSuccess(PraiseResponse result) {
        super.praiseSuccess(result);
        // Counts the new praise locally instead of fetching the total again.
        praiseCount++;
        tvPraise.setText(praiseCount + "");

    }

    @Override
    public void getPraiseSuccess(PraiseCountResponse.DataBean result) {
        super.getPraiseSuccess(result);
        // Replaces the local count with the fetched total.
        this.praiseCount = result.getPraiseCount();
        tvPraise.setText(praiseCount + "");
    }

    @Override
    public void reNameSuccess() {
        super.reNameSuccess();
        // Shows whatever name currentSolution holds after the superclass call.
        tvTitle.setText(currentSolution.getName());
    }

}
