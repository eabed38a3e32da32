/*
 * Runs the learning screen for a saved custom solution: the solution's buttons JSON is parsed into
 * a grid, where buttons with no learned value are drawn half transparent. Tapping a button
 * remembers its key and opens the test popup from the base controller. The base class then reports
 * back through studyResult or clearData, which set or clear the value of each button with that
 * key. Saving needs at least one learned button and either stores the list as a new solution or
 * writes it into the current solution's buttonsDict column and goes back.
 */
package net.galtavik.Controller.ui.activity.study;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.galtavik.Controller.MTools.GsonTool;
import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.bean.ButtonBean;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.ui.activity.electrical.BaseControllerFragment;
import net.galtavik.Controller.ui.adapter.MBaseAdapter;
import net.galtavik.Controller.ui.adapter.ViewHolder;
import net.galtavik.Controller.ui.weight.BaseButton;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class CustomStudy1Fragment extends BaseControllerFragment {
    private DbManager dbManager;
    private TextView tvTitle;
    private GridView gridView;
    private MBaseAdapter<ButtonBean> adapter;
    List<ButtonBean> list = new ArrayList<>();
    private LocalSolution localSolution;
    /**
     * Key of the last tapped button. It starts empty, so a result before any tap touches only
     * entries whose key is empty.
     */
    private String key = "";


    @Override
    public int getViewLayout() {
        return R.layout.fragment_custom1_study;
    }

    @Override
    public void initialControl() {
        super.initialControl();
        dbManager = x.getDb(SystemProperty.getDaoConfig());
        // Kept so that back() can return the solution this screen opened with.
        localSolution = super.currentSolution;
        getData();
        backView = findClickView(R.id.back_fragment_custom1_study);
        findClickView(R.id.tv_save_fragment_study);
        tvTitle = (TextView) findview(R.id.title_fragment_custom1_study);
        tvTitle.setText(currentSolution.getName());
        gridView = (GridView) findview(R.id.grid_custom1_study);
        adapter = new MBaseAdapter<ButtonBean>(getActivity(), list, R.layout.item_custom) {
            @Override
            public void convert(ViewHolder helper, final ButtonBean item, int position) {
                BaseButton baseButton = (BaseButton) helper.getView(R.id.bt_item_custom);
                baseButton.setText(item.getKey());
                if (TextUtils.isEmpty(item.getValue())) {
                    baseButton.setAlpha(0.5f);
                } else {
                    baseButton.setAlpha(1f);
                }
                baseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        key = item.getKey();
                        creatTestPopWindow(v);
                    }
                });
            }
        };
        gridView.setAdapter(adapter);
    }

    /**
     * The list is replaced only when the JSON parses to at least one button; otherwise it stays as
     * it was, which is empty on first load.
     */
    private void getData() {
        if (super.currentSolution != null) {
            String jsonStr = currentSolution.getButtonsDict();
            List<ButtonBean> buttonBeen = GsonTool.fromJsonList(jsonStr, ButtonBean.class);
            if (buttonBeen != null && buttonBeen.size() > 0) {
                list.clear();
                list.addAll(buttonBeen);
            }
        }
    }

    @Override
    public void OnclickEvent(View v) {
        switch (v.getId()) {
            case R.id.back_fragment_custom1_study:
                back();
                break;
            case R.id.tv_save_fragment_study:
                if (isStudy()) {
                    // Choosing yes creates a new solution through saveStudyButtonsInfo with an
                    // empty name. Choosing no serializes list with Gson and updates only the
                    // buttonsDict column of the current record, going back only if the update
                    // succeeds.
                    new MaterialDialog.Builder(getActivity()).title("提示").content("需要保存一个新的方案吗").positiveText("是").negativeText("否").onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            saveStudyButtonsInfo("");
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            currentSolution.setButtonsDict(new Gson().toJson(list));
                            try {
                                dbManager.update(currentSolution, "buttonsDict");
                                back();
                            } catch (DbException e) {
                                e.printStackTrace();
                                showToast("保存失败");
                            }
                        }
                    }).show();
                } else {
                    showToast("请至少学习一个按键");
                }
                break;
            default:
                break;
        }
    }

    /**
     * True as soon as any button has a non-empty value; e.g. one learned button out of five is
     * enough.
     */
    private boolean isStudy() {
        boolean isStudy = false;
        for (ButtonBean bean : list) {
            if (!TextUtils.isEmpty(bean.getValue())) {
                isStudy = true;
                break;
            }
        }
        return isStudy;
    }

    private void back() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("solution", localSolution);
        skipToFragment("fragment.CustomControllerFragment", bundle);
    }

    @Override
    public void clearData() {
        super.clearData();
        for (ButtonBean buttonBean : list) {
            // Every entry with the remembered key is cleared, so buttons with duplicate names are
            // cleared together.
            if (key.equals(buttonBean.getKey())) {
                buttonBean.setValue("");
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void studyResult(String result, View clickView, int type) {
        super.studyResult(result, clickView, type);
        for (ButtonBean bean : list) {
            // Likewise, every entry with that key receives the result.
            if (key.equals(bean.getKey())) {
                bean.setValue(result);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void saveStudyButtonsInfo(String newSolutionName) {
        super.saveStudyButtonsInfo(newSolutionName);
        // The new solution gets a random UUID as its sync id and type -1 before saveButtonsInfo
        // fills it; the returned solution is then passed to SelectSceneActivity.
        LocalSolution solution = new LocalSolution();
        solution.setSyncId(UUID.randomUUID().toString());
        solution.setSolutionType(-1);
        solution = saveButtonsInfo(newSolutionName, list, solution, solution.getSolutionType());
        Intent intent = new Intent(getActivity(), SelectSceneActivity.class);
        intent.putExtra("solution", solution);
        startActivity(intent);
    }


}
