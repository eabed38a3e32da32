/*
 * Shows a solution's button layout so the user can send learned keys or pick one for a group
 * remote. The solution's learned buttons come from the local database in edit mode, or from the
 * server if none are stored. Otherwise they come from the solution as passed in. getData fills the
 * inherited list of button groups by solution type and marks which keys are learned. setData then
 * renders one grid per group. The bundle must be read in getChoose before any click is handled,
 * because click and the back action rely on the group-remote state it loads.
 */
package net.galtavik.Controller.ui.activity.electrical;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.galtavik.Controller.MTools.GsonTool;
import net.galtavik.Controller.R;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.BaeButtonBean;
import net.galtavik.Controller.net.bean.ButtonBean;
import net.galtavik.Controller.net.bean.SolutionResponse;
import net.galtavik.Controller.net.bean.StudyBean;
import net.galtavik.Controller.net.bean.ZuController;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.ui.adapter.StudyAdapter;
import net.galtavik.Controller.util.DensityUtils;
import net.galtavik.Controller.util.ScrollGridView;

import org.xutils.ex.DbException;

public class AllFragment extends BaseControllerFragment implements StudyAdapter.OnBaseButtonClickListener {

    private TextView tvSave;
    private TextView tvTitle;
    private LinearLayout container;
    /**
     * Set from the "isEdit" argument; when true, learned buttons are looked up by syncId before
     * the page is drawn.
     */
    private boolean isEdit;
    private LocalSolution parentSolution;
    /**
     * True when this page was opened to pick a button for a group remote, so a learned-button
     * click adds it to the group instead of sending it.
     */
    private boolean isChoseButton;
    private List<ZuController> controllers = new ArrayList<ZuController>();//组遥控器碎片页面数据
    /**
     * Index into controllers of the group being edited, and (next field) the slot where the picked
     * button is inserted; both read with Bundle.getInt, so they are 0 when absent.
     */
    private int position;
    private int childPosition;
    /**
     * Loads the navigation state from the fragment arguments. The controllers list is replaced
     * only when a non-empty "zuController" list is passed; otherwise its previous contents stay.
     */
    private void getChoose() {
        Bundle bundle = getArguments();
        isEdit = bundle.getBoolean("isEdit", false);
        parentSolution = (LocalSolution) bundle.getSerializable("parentSolution");
        isChoseButton = bundle.getBoolean("isChoseButton",false);
        position = bundle.getInt("position");
        childPosition = bundle.getInt("childPosition");
        List<ZuController> zuControllers = (List<ZuController>) bundle.getSerializable("zuController");
        if (null != zuControllers && zuControllers.size() >0){
            controllers.clear();
            controllers.addAll(zuControllers);
        }
    }
    @Override
    public int getViewLayout() {
        return R.layout.fragment_study;
    }

    @Override
    public void initialControl() {
        super.initialControl();
        tvTitle = (TextView) findview(R.id.title_fragment_study);
        container = (LinearLayout) findview(R.id.ll_container_study);
        tvTitle.setText(currentSolution.getName());
        //返回按钮
        backView = findClickView(R.id.back_fragment_study);
        // The add-buttons row is hidden here and the save label is blanked below, so this page
        // only shows existing buttons.
        findview(R.id.ll_add_btns).setVisibility(View.GONE);
        //save
        tvSave = (TextView) findClickView(R.id.tv_save_fragment_study);
        tvSave.setText("");
        // Must run before the isEdit branch below, since isEdit is false until the arguments are
        // read.
        getChoose();



        if (isEdit) {
            //如果上一级页面是编辑，先获取数据库study的按键，服务器数据作为备选
            try {
                // A stored LocalSolution with the same syncId takes priority; its button JSON
                // overwrites the one carried by currentSolution.
                LocalSolution solution = dbManager.selector(LocalSolution.class)
                        .where("syncId", "=", currentSolution.getSyncId())
                        .findFirst();

                if (solution != null) {
                    currentSolution.setButtonsDict(solution.getButtonsDict());
                    getAndSetData();
                } else {
                    //需要去查看是否存在自学默认按键
                    final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "正在加载...");
                    // Asks the server for the solution's default buttons; a missing data field
                    // leaves the current button JSON untouched.
                    NovaHttpClient.Instance().getSolution(currentSolution.getType(), currentSolution.getSolutionId(), new NovaCallback<SolutionResponse>() {
                        @Override
                        public void onSuccess(SolutionResponse result) {
                            super.onSuccess(result);
                            if (result.getData() != null) {
                                currentSolution.setButtonsDict(result.getData().getButtons());
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            super.onError(ex, isOnCallback);
                        }

                        // Runs after both success and error, so the dialog always closes and the
                        // grid is built, with or without server buttons.
                        @Override
                        public void onFinished() {
                            super.onFinished();
                            progressDialog.dismiss();
                            getAndSetData();
                        }
                    });
                }

            } catch (DbException e) {
                // A database failure only logs the trace, and the grid is then never drawn on this
                // path.
                e.printStackTrace();
            }
        } else {
            getAndSetData();
        }
    }

    /**
     * getData must run first, since setData only renders the groups and learned flags that getData
     * leaves in list.
     */
    private void getAndSetData() {
        getData();
        setData();
    }

    /**
     * Rebuilds the container from scratch: each StudyBean becomes one grid with its own column
     * count and a StudyAdapter, and this fragment receives button clicks from every adapter.
     */
    private void setData() {
        container.removeAllViews();
        for (StudyBean bean : list) {
            ScrollGridView scrollGridView = new ScrollGridView(getActivity());
            scrollGridView.setNumColumns(bean.getNumColumns());
            // Padding, spacing and the top margin below are all 10dp converted to pixels for the
            // current screen density.
            scrollGridView.setPadding(DensityUtils.dip2px(getActivity(), 10), DensityUtils.dip2px(getActivity(), 10), DensityUtils.dip2px(getActivity(), 10), DensityUtils.dip2px(getActivity(), 10));
            scrollGridView.setVerticalSpacing(DensityUtils.dip2px(getActivity(), 10));
            scrollGridView.setHorizontalSpacing(DensityUtils.dip2px(getActivity(), 10));
            scrollGridView.setVerticalScrollBarEnabled(false);
            scrollGridView.setBackgroundResource(R.drawable.shape_study_air);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, DensityUtils.dip2px(getActivity(), 10), 0, 0);
            scrollGridView.setLayoutParams(lp);
            StudyAdapter adapter = new StudyAdapter(getActivity(), bean);
            scrollGridView.setAdapter(adapter);
            adapter.setOnBaseButtonClickListener(this);
            container.addView(scrollGridView);
        }
    }

    //区分点击跳转方向，是否是被组建包遥控器碎片，还是普通的学新模式
    @Override
    public void click(View view, BaeButtonBean baeButtonBean) {
        // Clicks on buttons that were not learned are ignored in both modes.
        if (baeButtonBean.isStudy()){
            if (isChoseButton){
                // Adding a key already present in the chosen group only shows a toast, so a group
                // holds each key at most once.
                if (isKeyExist(baeButtonBean.getKey(),controllers.get(position).getBeanList())){
                    showToast("已有相同按键");
                }else {
                    // Inserts at childPosition, shifting later buttons right; with childPosition 2
                    // in a group of 4 the new button becomes the third and the list grows to 5.
                    controllers.get(position).getBeanList().add(childPosition,baeButtonBean);
                    Bundle bundle = new Bundle();
                    // Sends the whole edited controllers list back so the group page can rebuild
                    // all groups, not just the changed one.
                    bundle.putSerializable("zuController", (Serializable) controllers);
                    bundle.putBoolean("isEdit", isEdit);
                    if(parentSolution != null){
                        bundle.putSerializable("parentSolution", parentSolution);
                    }
                    skipToFragment("fragment.ZuStudyFragment", bundle);
                }
            }else {
                sendMsg(baeButtonBean.getKey());
            }
        }
    }


    /**
     * Linear scan that returns true on the first button with an equal key.
     */
    private boolean isKeyExist(String key, List<BaeButtonBean> baeButtonBeen){
        boolean result = false;
        for (BaeButtonBean bean : baeButtonBeen){
            if (key.equals(bean.getKey())){
                result = true;
                break;
            }
        }
        return result;
    }
    @Override
    public void OnclickEvent(View view) {
        super.OnclickEvent(view);
        switch (view.getId()) {
            //定义返回当前fragment时的动作
            case R.id.back_fragment_study:
                // In picking mode, back still returns to the group page with the current
                // controllers, so the group page is rebuilt from this list.
                if (isChoseButton){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("zuController", (Serializable) controllers);
                    bundle.putBoolean("isEdit", isEdit);
                    if(parentSolution != null){
                        bundle.putSerializable("parentSolution", parentSolution);
                    }
                    skipToFragment("fragment.ZuStudyFragment", bundle);
                }else {
                    backToLastPage();
                }
                break;

        }

    }
    //获取页面数据
    private void getData() {
        // Cleared first so repeated calls, such as after the server reply, do not duplicate
        // groups.
        list.clear();
        switch (currentSolution.getSolutionType()) {
            case 1:
                getTopBox();
                break;
            case 2:
                getTv();
                break;
            case 3:
                getDVD();
                break;
            case 5:
                getFan();
                break;
            case 6:
                getProjector();
                break;
            case 7:
                getPowerAmplifier();
                break;
            // Types 10 and 11 share one layout; types not listed leave the list empty and no grids
            // are drawn.
            case 10:
                getInternetBox();
                break;
            case 11:
                getInternetBox();
                break;
            case 12:
                getCamera();
                break;
            case 13:
                getSweep();
                break;
            case 14:
                getInfrared();
                break;
            case 15:
                getTheater();
                break;
            case 16:
                getAirCleaner();

                break;

        }
        // Runs after the layout is chosen, because it only marks buttons already in list.
        filter();
    }

    /**
     * Parses the solution's button JSON into ButtonBean entries and marks each matching layout
     * button as learned with its stored value. With no JSON the learned flags are left as they
     * were.
     */
    private void filter() {
        String buttonDict = currentSolution.getButtonsDict();
        if (buttonDict == null) {
            return;
        }

        List<ButtonBean> beanList = GsonTool.fromJsonList(buttonDict, ButtonBean.class);
        for (StudyBean bean : list) {
            List<BaeButtonBean> bases = bean.getBaeButtonBeen();
            if (null != bases && bases.size() > 0) {
                for (BaeButtonBean baseButtonBean : bases) {
                    if (baseButtonBean != null) {
                        // Learned status is an exact key match in the parsed list. The value comes
                        // from the same exact key match.
                        if (hasKey(baseButtonBean.getKey(), beanList)) {
                            baseButtonBean.setStudy(true);
                            baseButtonBean.setValue(getValueByKey(baseButtonBean.getKey(), beanList));
                        }
                    }
                }
            }

        }
    }

    /**
     * Returns the value of the first entry whose key equals the given key, and an empty string
     * when the list or key is null or nothing matches.
     */
    private String getValueByKey(String key, List<ButtonBean> beanList) {
        if (beanList == null || key == null) {
            return "";
        }
        for (ButtonBean bean : beanList) {
            if (key.equals(bean.getKey())) {
                return bean.getValue();
            }
        }
        return "";
    }

}
