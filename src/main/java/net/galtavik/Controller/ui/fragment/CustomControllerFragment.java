/*
 * Shows the current solution's buttons as a grid, with the button list parsed from the JSON string
 * stored on the solution. initialControl fills the shared list through getData before it builds
 * the adapter. Each cell's tap sends that button's key through sendMsg. The back view and the add
 * view are routed through OnclickEvent, and a successful rename refreshes the title.
 */
package net.galtavik.Controller.ui.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.galtavik.Controller.MTools.GsonTool;
import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.ButtonBean;
import net.galtavik.Controller.ui.activity.electrical.BaseControllerFragment;
import net.galtavik.Controller.ui.adapter.MBaseAdapter;
import net.galtavik.Controller.ui.adapter.ViewHolder;
import net.galtavik.Controller.ui.weight.BaseButton;

/**
 * 自定义遥控器Fragment
 */
public class CustomControllerFragment extends BaseControllerFragment {
    private GridView gridView;
    private TextView tvTitle;
    /**
     * The adapter is built on this same list object, so getData must fill it in place rather than
     * replace it.
     */
    private List<ButtonBean> list = new ArrayList<>();
    private MBaseAdapter<ButtonBean> adapter;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_custom_controller;
    }

    @Override
    public void initialControl() {
        super.initialControl();
        // This runs before the adapter is created, so the first grid draw already has the parsed
        // buttons.
        getData();
        gridView = findview(R.id.grid_custom_controller);
        viewAdd = findClickView(R.id.add_fragment_custom_controller);
        backView = findClickView(R.id.back_fragment_custom_controller);
        tvTitle = findview(R.id.tv_title_fragment_custom_controller);
        tvTitle.setText(currentSolution.getName());

        // 配置数据
        adapter = new MBaseAdapter<ButtonBean>(getActivity(), list, R.layout.item_custom) {
            @Override
            public void convert(ViewHolder helper, final ButtonBean item, int position) {
                BaseButton baseButton = helper.getView(R.id.bt_item_custom);
                baseButton.setText(item.getKey());
                // A null or empty value only dims the button to half opacity; the listener below
                // is still attached, so a dimmed button still sends its key.
                if (TextUtils.isEmpty(item.getValue())) {
                    baseButton.setAlpha(0.5f);
                } else {
                    baseButton.setAlpha(1);
                }
                baseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The key, not the value, is what gets sent, so two entries with the same
                        // key send the same message.
                        sendMsg(item.getKey());
                    }
                });
            }
        };
        gridView.setAdapter(adapter);
    }

    private void getData() {
        if (currentSolution != null) {
            String jsonStr = currentSolution.getButtonsDict();
            List<ButtonBean> mlistBindData = GsonTool.fromJsonList(jsonStr, ButtonBean.class);
            // If parsing yields null or an empty list, the old contents of list are kept instead
            // of being cleared.
            if (mlistBindData != null && mlistBindData.size() > 0) {
                list.clear();
                list.addAll(mlistBindData);
            }
        }
    }

    @Override
    public void OnclickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_fragment_custom_controller:
                backToLastPage();
                break;
            case R.id.add_fragment_custom_controller:
                // The custom popup is anchored to the add view at the bottom, offset -10
                // horizontally and 20 vertically.
                popUtil.showCustom(Gravity.BOTTOM, -10, 20, viewAdd, popListener);
                break;
        }
    }

    @Override
    public void reNameSuccess() {
        super.reNameSuccess();
        tvTitle.setText(currentSolution.getName());
    }
}
