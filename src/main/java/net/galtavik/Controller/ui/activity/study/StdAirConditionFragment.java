/*
 * Shows the air-conditioner remote layout for learning keys and either records learned codes or,
 * in pick mode, adds a chosen button to a controller group. initialControl reads the fragment
 * arguments, builds the tabs and loads any stored key bindings, from the local database first and
 * the server second, before getAndSetData builds the per-tab button groups. Tab changes copy one
 * of list1 to list4 into list, and setData rebuilds the grids from it. A click stores the button
 * key and opens the test popup, and studyResult later pairs that key with the learned code in
 * mlistBind, which the save button writes out.
 */
package net.galtavik.Controller.ui.activity.study;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.galtavik.Controller.MTools.GsonTool;
import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.BaeButtonBean;
import net.galtavik.Controller.net.bean.ButtonBean;
import net.galtavik.Controller.net.bean.SolutionResponse;
import net.galtavik.Controller.net.bean.StudyBean;
import net.galtavik.Controller.net.bean.ZuController;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.ui.activity.electrical.BaseControllerFragment;
import net.galtavik.Controller.ui.adapter.StudyAdapter;
import net.galtavik.Controller.ui.weight.BaseButton;
import net.galtavik.Controller.util.BaseButtonUtil;
import net.galtavik.Controller.util.DensityUtils;
import net.galtavik.Controller.util.ScrollGridView;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class StdAirConditionFragment extends BaseControllerFragment implements StudyAdapter.OnBaseButtonClickListener {

    /**
     * Key and learned-code pairs to be saved: seeded from the stored buttonsDict in getData, with
     * one entry per key replaced or added in studyResult.
     */
    List<ButtonBean> mlistBind = new ArrayList<>();
    /**
     * Key of the last button clicked outside pick mode; studyResult attaches the learned code to
     * it, so a click must come before a result.
     */
    private String key = "";

    /**
     * True when the fragment was opened to pick a button for a controller group rather than to
     * learn codes; click, back and save all branch on it.
     */
    private boolean isChoseButton;
    /**
     * Index into controllers of the group being edited in pick mode; getInt gives 0 when the
     * argument is absent.
     */
    private int position;
    /**
     * Insert index inside that group's button list for the picked button.
     */
    private int childPosition;
    private List<ZuController> controllers = new ArrayList<>();

    private LinearLayout container;
    private boolean isEdit;
    private LocalSolution oldSolution;
    private LocalSolution parentSolution;

    private TabLayout tabLayout;
    /**
     * Groups currently on screen; the tab listener refills it from list1 (general), list2
     * (cooling), list3 (dehumidify) or list4 (heating).
     */
    private List<StudyBean> list = new ArrayList<>();
    private List<StudyBean> list1 = new ArrayList<>();
    private List<StudyBean> list2 = new ArrayList<>();
    private List<StudyBean> list3 = new ArrayList<>();
    private List<StudyBean> list4 = new ArrayList<>();

    /**
     * When true, a save outside pick mode asks whether to create a new solution or overwrite the
     * current one.
     */
    private boolean isController = false;
    private DbManager dbManager;

    @Override
    public void initialControl() {
        dbManager = x.getDb(SystemProperty.getDaoConfig());
        isController = getArguments().getBoolean("isController",false);
        // Keeps the solution as it was on entry; the plain field copy shares the object, so the
        // "No" save path passes this same updated object on unless currentSolution was reassigned.
        oldSolution = currentSolution;
        container = (LinearLayout) findview(R.id.ll_container_study);
        findClickView(R.id.tv_save_fragment_study_air);
        backView = findClickView(R.id.back_fragment_study_air);
        // This later lookup is the container setData fills.
        container = (LinearLayout) findview(R.id.ll_container_study_air);

        tabLayout = (TabLayout) findview(R.id.tab_fragment_study_air);
        // The first tab is added as selected before the listener exists, so no selection event
        // fires; getAndSetData fills list from list1 for that first view instead.
        tabLayout.addTab(tabLayout.newTab().setText("综合"), true);
        tabLayout.addTab(tabLayout.newTab().setText("制冷"));
        tabLayout.addTab(tabLayout.newTab().setText("除湿"));
        tabLayout.addTab(tabLayout.newTab().setText("制热"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are told apart by their label text, so these strings must match the ones
                // given to newTab above.
                if (tab.getText().equals("综合")) {
                    list.clear();
                    list.addAll(list1);
                    setData();
                } else if (tab.getText().equals("制冷")) {
                    list.clear();
                    list.addAll(list2);
                    setData();
                } else if (tab.getText().equals("除湿")) {
                    list.clear();
                    list.addAll(list3);
                    setData();
                } else if (tab.getText().equals("制热")) {
                    list.clear();
                    list.addAll(list4);
                    setData();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Must run before the isEdit check, since getChoose is what sets isEdit from the
        // arguments.
        getChoose();

        if (isEdit) {
            try {
                //先查询本地数据库
                LocalSolution bean = dbManager.selector(LocalSolution.class).where("syncId", "=", currentSolution.getSyncId()).findFirst();
                if (bean !=null){
                    // A locally stored copy's buttonsDict takes priority and no network request is
                    // made.
                    currentSolution.setButtonsDict(bean.getButtonsDict());
                    getAndSetData();
                }else {
                    // Only reached when the solution has no local row with this syncId; the dialog
                    // blocks interaction until onFinished dismisses it.
                    final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "正在加载...");
                    //从服务器获取
                    NovaHttpClient.Instance().getSolution(
                            currentSolution.getType(),
                            currentSolution.getSolutionId(),
                            new NovaCallback<SolutionResponse>() {
                                @Override
                                public void onSuccess(SolutionResponse result) {
                                    super.onSuccess(result);
                                    // On an empty response or an error, currentSolution keeps
                                    // whatever buttonsDict it already had.
                                    if (result.getData() != null) {
                                        currentSolution.setButtonsDict(result.getData().getButtons());
                                    }
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    super.onError(ex, isOnCallback);
                                }

                                @Override
                                public void onFinished() {
                                    // Runs after success or error alike, so the layout is built in
                                    // either case.
                                    super.onFinished();
                                    progressDialog.dismiss();
                                    // onDestroy sets list1 to null, so this skips building views
                                    // when the fragment went away before the response arrived.
                                    if (list1 != null)
                                        getAndSetData();
                                }
                            }
                    );
                }
            } catch (DbException e) {
                // On a database error neither branch runs getAndSetData, so the container stays
                // empty.
                e.printStackTrace();
            }
        } else {
            //直接getAndSetData()
            getAndSetData();
        }
    }

    /**
     * Builds all tab groups with stored bindings applied, then shows the general tab's groups.
     */
    private void getAndSetData() {
        getData();
        list.clear();
        list.addAll(list1);
        setData();
    }

    private void setData() {
        // Clearing first makes each call, including every tab switch, replace the grids rather
        // than append to them.
        container.removeAllViews();
        // One grid per group, with that group's column count, 10dp padding and spacing, and a 10dp
        // top margin separating stacked grids.
        for (StudyBean studyBean : list) {
            //ScrollGridView
            final ScrollGridView scrollGridView = new ScrollGridView(getActivity());
            scrollGridView.setNumColumns(studyBean.getNumColumns());
            scrollGridView.setPadding(DensityUtils.dip2px(getActivity(), 10),
                    DensityUtils.dip2px(getActivity(), 10),
                    DensityUtils.dip2px(getActivity(), 10),
                    DensityUtils.dip2px(getActivity(), 10));
            scrollGridView.setVerticalSpacing(DensityUtils.dip2px(getActivity(), 10));
            scrollGridView.setHorizontalSpacing(DensityUtils.dip2px(getActivity(), 10));
            scrollGridView.setVerticalScrollBarEnabled(false);
            scrollGridView.setBackgroundResource(R.drawable.shape_study_air);
            //LayoutParams
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, DensityUtils.dip2px(getActivity(), 10), 0, 0);
            scrollGridView.setLayoutParams(lp);
            StudyAdapter adapter = new StudyAdapter(getActivity(), studyBean);
            scrollGridView.setAdapter(adapter);
            // Button taps in every grid come back to click in this fragment.
            adapter.setOnBaseButtonClickListener(this);
            container.addView(scrollGridView);
        }
    }

    /**
     * Builds seven button groups: four for the general tab with 2, 3, 4 and 3 columns, and one
     * three-column group each for cooling, dehumidify and heating. Then it marks which buttons
     * already have a learned code from the solution's stored JSON.
     */
    private void getData() {
        StudyBean studyBean = new StudyBean();
        studyBean.setNumColumns(2);
        studyBean.setBaeButtonBeen(BaseButtonUtil.getAirCondition1());
        list1.add(studyBean);

        StudyBean studyBean1 = new StudyBean();
        studyBean1.setNumColumns(3);
        studyBean1.setBaeButtonBeen(BaseButtonUtil.getAirCondition2());
        list1.add(studyBean1);

        StudyBean studyBean2 = new StudyBean();
        studyBean2.setNumColumns(4);
        studyBean2.setBaeButtonBeen(BaseButtonUtil.getAirCondition3());
        list1.add(studyBean2);

        StudyBean studyBean3 = new StudyBean();
        studyBean3.setNumColumns(3);
        studyBean3.setBaeButtonBeen(BaseButtonUtil.getAirCondition4());
        list1.add(studyBean3);

        StudyBean studyBean15 = new StudyBean();
        studyBean15.setNumColumns(3);
        studyBean15.setBaeButtonBeen(BaseButtonUtil.getAirCondition5());
        list2.add(studyBean15);

        StudyBean studyBean16 = new StudyBean();
        studyBean16.setNumColumns(3);
        studyBean16.setBaeButtonBeen(BaseButtonUtil.getAirCondition6());
        list3.add(studyBean16);

        StudyBean studyBean17 = new StudyBean();
        studyBean17.setNumColumns(3);
        studyBean17.setBaeButtonBeen(BaseButtonUtil.getAirCondition7());
        list4.add(studyBean17);


        String jsonBtn = currentSolution.getButtonsDict();
        // With no stored JSON, no button is marked studied and mlistBind is left as it was.
        if (jsonBtn != null) {
            List<ButtonBean> buttonBeen = GsonTool.fromJsonList(jsonBtn, ButtonBean.class);

            for (StudyBean bean : list1) {
                List<BaeButtonBean> buttons = bean.getBaeButtonBeen();
                if (buttons != null && buttons.size() > 0) {
                    for (BaeButtonBean button : buttons) {
                        // A key counts as studied when a stored button has exactly that key, the
                        // same match the value lookup below uses.
                        if (button != null && hasKey(button.getKey(), buttonBeen)) {
                            button.setStudy(true);
                            button.setValue(getValueByKey(button.getKey(), buttonBeen));
                        }
                    }
                }
            }

            for (StudyBean bean : list2) {
                List<BaeButtonBean> buttons = bean.getBaeButtonBeen();
                if (buttons != null && buttons.size() > 0) {
                    for (BaeButtonBean button : buttons) {
                        if (button != null && hasKey(button.getKey(), buttonBeen)) {
                            button.setStudy(true);
                            button.setValue(getValueByKey(button.getKey(), buttonBeen));
                        }
                    }
                }
            }
            for (StudyBean bean : list3) {
                List<BaeButtonBean> buttons = bean.getBaeButtonBeen();
                if (buttons != null && buttons.size() > 0) {
                    for (BaeButtonBean button : buttons) {
                        if (button != null && hasKey(button.getKey(), buttonBeen)) {
                            button.setStudy(true);
                            button.setValue(getValueByKey(button.getKey(), buttonBeen));
                        }
                    }
                }
            }
            for (StudyBean bean : list4) {
                List<BaeButtonBean> buttons = bean.getBaeButtonBeen();
                if (buttons != null && buttons.size() > 0) {
                    for (BaeButtonBean button : buttons) {
                        if (button != null && hasKey(button.getKey(), buttonBeen)) {
                            button.setStudy(true);
                            button.setValue(getValueByKey(button.getKey(), buttonBeen));
                        }
                    }
                }
            }
            // Seeding mlistBind with the stored pairs means a later save keeps keys learned
            // earlier along with new ones.
            if (buttonBeen != null) {
                mlistBind.clear();
                mlistBind.addAll(buttonBeen);
            }
        }
    }

    /**
     * Linear search returning the value of the first stored button whose key equals the given key;
     * a null list, null key or no match all give "". For example, with stored pairs A to x and A
     * to y, key A gives x.
     */
    private String getValueByKey(String key, List<ButtonBean> buttonBeen) {
        if (buttonBeen == null || key == null)
            return "";
        for (ButtonBean button : buttonBeen) {
            if (key.equals(button.getKey())) {
                return button.getValue();
            }
        }
        return "";
    }

    /**
     * Copies the launch arguments into fields; getInt gives 0 for a missing position or
     * childPosition.
     */
    private void getChoose() {
        Bundle bundle = getArguments();
        isEdit = bundle.getBoolean("isEdit", false);
        parentSolution = (LocalSolution) bundle.getSerializable("parentSolution");
        isChoseButton = bundle.getBoolean("isChoseButton", false);
        position = bundle.getInt("position");
        childPosition = bundle.getInt("childPosition");
        List<ZuController> zuControllers = (List<ZuController>) bundle.getSerializable("zuController");

        // A missing or empty group list leaves controllers as it was.
        if (zuControllers != null && zuControllers.size() > 0) {
            controllers.clear();
            controllers.addAll(zuControllers);
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_study_air;
    }

    /**
     * Receives a learned code for the button last clicked, whose key is held in key.
     */
    @Override
    public void studyResult(String string, View view, int num) {
        super.studyResult(string, view, num);
        try {
            // The cast is guarded, so a view that is not a BaseButton still lets the code be
            // recorded.
            BaseButton baseButton = (BaseButton) view;
            baseButton.setAlpha(1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ButtonBean bindButtonsDataBean = new ButtonBean();
        bindButtonsDataBean.setValue(string);
        Log.e("name", string);
        bindButtonsDataBean.setKey(key);
        try {
            // Removes the first entry with the same key so that relearning a key replaces its code
            // instead of adding a second pair.
            for (int i = 0; i < mlistBind.size(); i++) {
                if (mlistBind.get(i).getKey().equals(bindButtonsDataBean.getKey())) {
                    mlistBind.remove(i);
                    break;
                }
            }
        } catch (Exception e) {

        }
        // Added even if the loop above threw part way.
        mlistBind.add(bindButtonsDataBean);
    }

    @Override
    public void saveStudyButtonsInfo(String id) {
        super.saveStudyButtonsInfo(id);
        // The saved solution becomes the current one and is handed to SelectSceneActivity.
        currentSolution = saveButtonsInfo(id, mlistBind, currentSolution, 4);
        Intent intent = new Intent(getActivity(), SelectSceneActivity.class);
        intent.putExtra("solution", currentSolution);
        startActivity(intent);
    }

    @Override
    public void OnclickEvent(View v) {
        super.OnclickEvent(v);
        switch (v.getId()) {
            // In pick mode, back returns to ZuStudyFragment with the unchanged groups and edit
            // state; otherwise it goes to the previous page.
            case R.id.back_fragment_study_air:
                if (isChoseButton) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("zuController", (Serializable) controllers);
                    bundle.putBoolean("isEdit", isEdit);
                    if (parentSolution != null)
                        bundle.putSerializable("parentSolution", parentSolution);
                    skipToFragment("fragment.ZuStudyFragment", bundle);
                } else {
                    backToLastPage();
                }
                break;
            case R.id.tv_save_fragment_study_air:
                // In pick mode, save does the same as back, because the pick has already been
                // handed over in click.
                if (isChoseButton) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("zuController", (Serializable) controllers);
                    // As on the back path, isEdit and parentSolution are passed along.
                    bundle.putBoolean("isEdit", isEdit);
                    if (parentSolution != null)
                        bundle.putSerializable("parentSolution", parentSolution);
                    skipToFragment("fragment.ZuStudyFragment", bundle);
                }else{
                    // Saving needs at least one binding with a non-empty code, whether learned now
                    // or loaded from storage.
                    if (isStudy()){
                        if (isController){
                            new MaterialDialog.Builder(getActivity())
                                    .title("提示")
                                    .content("需要保存一个新的方案吗")
                                    .positiveText("是")
                                    .negativeText("否")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // "Yes" saves the bindings as a new solution through
                                            // saveStudyButtonsInfo.
                                            saveStudyButtonsInfo("");
                                        }
                                    })
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // "No" writes the bindings as JSON into the current
                                            // solution, updates only its buttonsDict column in the
                                            // local database, and then opens the air-conditioner
                                            // fragment with the entry solution.
                                            currentSolution.setButtonsDict(new Gson().toJson(mlistBind));
                                            try {
                                                dbManager.update(currentSolution,"buttonsDict");
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("solution",oldSolution);
                                                skipToFragment("activity.electrical.AirConditionAllFragment",bundle);
                                            } catch (DbException e) {
                                                e.printStackTrace();
                                                // On failure the user stays on this screen, though
                                                // the in-memory buttonsDict is already changed.
                                                showToast("保存失败");
                                            }
                                        }
                                    })
                                    .show();
                        }else{
                            saveStudyButtonsInfo("");
                        }
                    }else{
                        showToast("请至少学习一个按键");
                    }
                }
                break;
        }
    }

    /**
     * True once any binding has a non-empty code; entries whose code is null or "" do not count.
     */
    private boolean isStudy() {
        for (ButtonBean bean:mlistBind){
            if (!TextUtils.isEmpty(bean.getValue()))
                return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the lists is what the list1 check in the server callback relies on.
        list = null;
        list1 = null;
        list2 = null;
        list3 = null;
        list4 = null;
    }

    @Override
    public void click(View v, BaeButtonBean bean) {
        // Pick mode: the tapped button is inserted into the selected group at childPosition and
        // control returns to ZuStudyFragment, unless that group already has a button with the same
        // key.
        if (isChoseButton) {
            if (isKeyExist(bean.getKey(), controllers.get(position).getBeanList())) {
                showToast("已有相同按键");
            } else {
                // Inserts into the shared controllers list, so the bundle below carries the
                // updated group.
                controllers.get(position).getBeanList().add(childPosition, bean);
                Bundle bundle = new Bundle();
                bundle.putSerializable("zuController", (Serializable) controllers);
                bundle.putBoolean("isEdit", isEdit);
                if (parentSolution != null)
                    bundle.putSerializable("parentSolution", parentSolution);
                skipToFragment("fragment.ZuStudyFragment", bundle);
            }
        } else {
            // Learn mode: remember the key first, because the popup's result reaches studyResult
            // without the button.
            key = bean.getKey();

            creatTestPopWindow(v);
            if (!bean.isStudy()) {
            }
        }
    }

    /**
     * Returns true when any button in the list has exactly this key; an empty list gives false,
     * and the key must not be null.
     */
    private boolean isKeyExist(String key, List<BaeButtonBean> beanList) {
        for (BaeButtonBean b:beanList){
            if (key.equals(b.getKey()))
                return true;
        }
        return false;
    }
}
