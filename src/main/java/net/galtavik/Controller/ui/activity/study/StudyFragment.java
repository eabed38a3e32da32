/*
 * Shows the buttons of one remote-control type so the user can learn each one, and saves what was
 * learned. initialControl reads the arguments, getData fills the inherited list of StudyBean
 * groups for the solution type and marks keys already stored in buttonsDict, and setData turns
 * each group into a grid whose adapter reports taps back to this fragment. A tap stores the
 * button's key in key and calls creatTestPopWindow; studyResult and clearData later add or remove
 * the ButtonBean for that key in mlistBind. mlistBind is what gets saved, either to the database
 * or through saveButtonsInfo, and what is passed on to CustomAddFragment.
 */
package net.galtavik.Controller.ui.activity.study;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.galtavik.Controller.MTools.GsonTool;
import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.bean.BaeButtonBean;
import net.galtavik.Controller.net.bean.ButtonBean;
import net.galtavik.Controller.net.bean.StudyBean;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.ui.activity.electrical.BaseControllerFragment;
import net.galtavik.Controller.ui.adapter.StudyAdapter;
import net.galtavik.Controller.ui.fragment.ControllerType;
import net.galtavik.Controller.ui.weight.BaseButton;
import net.galtavik.Controller.util.DensityUtils;
import net.galtavik.Controller.util.ScrollGridView;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 *  刚学完要选择房间节点
 */
public class StudyFragment extends BaseControllerFragment implements StudyAdapter.OnBaseButtonClickListener {

    private TextView tvTitle;
    private LinearLayout container;
    /**
     * Learned buttons, one ButtonBean per key holding the learned value; filled from the
     * solution's stored buttonsDict, changed by studyResult and clearData, and written out on
     * save.
     */
    List<ButtonBean> mlistBind=new ArrayList<>();;
    /**
     * Custom buttons passed in under "custbuttons"; getSerializable gives null when that argument
     * is absent, so this can be null.
     */
    List<ButtonBean> mCustList=new ArrayList<>();
    /**
     * Display name of the solution type, picked from studyTypeNames in getData and shown in the
     * title.
     */
    String studyTypeName;
    String[] studyTypeNames;
    /**
     * Solution as it was when the fragment opened; back() passes this reference to the remote
     * fragment even after saveStudyButtonsInfo reassigns currentSolution.
     */
    private LocalSolution oldSolution;


    /**
     * Key of the button tapped last; each tap overwrites it, so a later studyResult or clearData
     * acts on whichever button was tapped most recently.
     */
    private String key="";
    private DbManager dbManager;
    private boolean isController=false;//是否是遥控器视图

    @Override
    public int getViewLayout() {
        return R.layout.fragment_study;
    }

    @Override
    public void initialControl() {
        super.initialControl();
        // The database handle is used by the "no" branch of the save dialog, which updates only
        // the buttonsDict column.
        dbManager = x.getDb(SystemProperty.getDaoConfig());
        isController=getArguments().getBoolean("isController",false);
        mCustList = (List<ButtonBean>) getArguments().getSerializable("custbuttons");
        // Captured before saveStudyButtonsInfo can reassign currentSolution.
        oldSolution=currentSolution;
        tvTitle= (TextView) findview(R.id.title_fragment_study);
        container= (LinearLayout) findview(R.id.ll_container_study);
        backView=findClickView(R.id.back_fragment_study);
        findClickView(R.id.tv_save_fragment_study);
        findClickView(R.id.tv_add_custom_btn);
        // getData picks names from this array by fixed index, so the order of
        // R.array.controller_type matters.
        studyTypeNames=getResources().getStringArray(R.array.controller_type);
        // getData must run before setData and before the title line: it fills the group list and
        // sets studyTypeName.
        getData();
        setData();
        tvTitle.setText(studyTypeName+" "+getResources().getString(R.string.xue));

    }



    /**
     * Builds one ScrollGridView per StudyBean with 10dp padding, spacing and top margin, and
     * registers this fragment as click listener on each adapter; removing the old views first lets
     * a rebuild avoid duplicate grids.
     */
    private void setData() {
        container.removeAllViews();
        for (StudyBean bean : list) {
            ScrollGridView scrollGridView=new ScrollGridView(getActivity());
            scrollGridView.setNumColumns(bean.getNumColumns());
            scrollGridView.setPadding(DensityUtils.dip2px(getActivity(), 10),DensityUtils.dip2px(getActivity(), 10),DensityUtils.dip2px(getActivity(), 10),DensityUtils.dip2px(getActivity(), 10));
            scrollGridView.setVerticalSpacing(DensityUtils.dip2px(getActivity(), 10));
            scrollGridView.setHorizontalSpacing(DensityUtils.dip2px(getActivity(), 10));
            scrollGridView.setVerticalScrollBarEnabled(false);
            scrollGridView.setBackgroundResource(R.drawable.shape_study_air);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0,DensityUtils.dip2px(getActivity(), 10),0,0);
            scrollGridView.setLayoutParams(lp);
            StudyAdapter adapter=new StudyAdapter(getActivity(),bean);
            scrollGridView.setAdapter(adapter);
            adapter.setOnBaseButtonClickListener(this);
            container.addView(scrollGridView);
        }

    }


    @Override
    public void click(View view,BaeButtonBean baeButtonBean) {
        // Remembered so the later studyResult or clearData call knows which key to update.
        key = baeButtonBean.getKey();
        creatTestPopWindow(view);
    }

    @Override
    public void OnclickEvent(View v) {
        super.OnclickEvent(v);
        switch (v.getId()){
            case R.id.back_fragment_study:
                if (isController){//如果是遥控器视图返回
                    back();
                }else {
                    getFragmentManager().popBackStack();
                }
                break;
            // Stripped copies of the "_u" custom buttons go to CustomAddFragment.
            // getCustList(true) renames copies, leaving the beans in mlistBind untouched.
            case R.id.tv_add_custom_btn:
                Bundle bundle=new Bundle();
                bundle.putInt("brandId",currentSolution.getBrandId());
                bundle.putString("brandName",currentSolution.getBrandName());
                bundle.putSerializable("solution",currentSolution);
                bundle.putSerializable("buttons", (Serializable) mlistBind);
                bundle.putString("fromFragment","StudyFragment");
                bundle.putSerializable("custbuttons",(Serializable) getCustList(true));
                skipToFragment("activity.study.CustomAddFragment",bundle);
                break;
            case R.id.tv_save_fragment_study:
                // Saving needs at least one learned button with a non-empty value.
                if (isStudy()){
                    // From a remote view the user chooses: yes saves a new solution through
                    // saveStudyButtonsInfo, no writes mlistBind as JSON into the current solution
                    // and returns to the remote view.
                    if (isController){
                        new MaterialDialog.Builder(getActivity())
                                .title("提示")
                                .content("需要保存一个新的方案吗")
                                .positiveText("是")
                                .negativeText("否")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        saveStudyButtonsInfo("");
                                    }
                                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                currentSolution.setButtonsDict(new Gson().toJson(mlistBind));
                                try {
                                    // Only the buttonsDict column is updated; on a DbException a
                                    // toast is shown and the fragment stays open.
                                    dbManager.update(currentSolution,"buttonsDict");
                                    back();
                                } catch (DbException e) {
                                    e.printStackTrace();
                                    showToast("保存失败");
                                }
                            }
                        }).show();
                    }else {
                        saveStudyButtonsInfo("");
                    }
                }else {
                    showToast("请至少学习一个按键");//请至少学习一个按键
                }


                break;
            default:

                // Any other click is expected to come from a BaseButton, whose key is remembered
                // before calling creatTestPopWindow.
                key = ((BaseButton)v).getKey();
                creatTestPopWindow(v);
                break;
        }
    }

    /**
     * Opens the remote fragment that ControllerType gives for the solution's type, with
     * oldSolution as its "solution" argument.
     */
    private void back() {
        String fragment = ControllerType.getControllerTypeById(currentSolution.getSolutionType()).getRemoteFragment();

        if ((fragment!="")){
            Bundle bundle=new Bundle();
            bundle.putSerializable("solution", oldSolution);
            skipToFragment(fragment,bundle);
        }
    }

    /**
     * True as soon as one bean has a non-empty value; an empty mlistBind gives false.
     */
    private boolean isStudy() {
        for (ButtonBean buttonBean:mlistBind){
            if (!TextUtils.isEmpty(buttonBean.getValue())){
                return true;
            }
        }
        return false;

    }

    /**
     * Removes only the first entry whose key equals key, then restores full opacity on the
     * inherited view; any exception, such as from a bean with a null key or a view that is not a
     * BaseButton, is swallowed.
     */
    @Override
    public void clearData() {
        super.clearData();
        try {
            for (int i = 0; i < mlistBind.size(); i++) {
                if (mlistBind.get(i).getKey().equals(key)) {
                    mlistBind.remove(i);
                    break;
                }
            }
            ((BaseButton)view).setAlpha(1f);
        }catch (Exception e){

        }
    }

    /**
     * Replaces the entry for key with a new bean holding result: the first match is removed and
     * the new bean appended, so a relearned button moves to the end of mlistBind.
     */
    @Override
    public void studyResult(String result, View v,int type) {
        super.studyResult(result, v,type);
        try {
            // Full opacity is restored on the reporting view; a view that is not a BaseButton only
            // logs the ClassCastException.
            BaseButton baseButton = (BaseButton) v;
            baseButton.setAlpha(1f);
        }catch (Exception e){
            e.printStackTrace();
        }
        ButtonBean bindButtonsDataBean=new ButtonBean();
        bindButtonsDataBean.setValue(result);
        bindButtonsDataBean.setKey(key);
        Log.e("name",result);
        try {
            for (int i = 0; i < mlistBind.size(); i++) {
                if (mlistBind.get(i).getKey().equals(bindButtonsDataBean.getKey())) {
                    mlistBind.remove(i);
                    break;
                }
            }
        }catch (Exception e){

        }
        // Example: with [power=a, vol=b], relearning power with c gives [vol=b, power=c].
        mlistBind.add(bindButtonsDataBean);
    }

    @Override
    public void saveStudyButtonsInfo(String name) {
        super.saveStudyButtonsInfo(name);
        // saveButtonsInfo returns the solution to keep; currentSolution is replaced by it before
        // it is sent to SelectSceneActivity under "solution".
        currentSolution=saveButtonsInfo(name,mlistBind,currentSolution,currentSolution.getSolutionType());
        Intent intent=new Intent(getActivity(), SelectSceneActivity.class);
        intent.putExtra("solution",currentSolution);
        startActivity(intent);
    }

    /**
     * Maps the solution type to a name index and a button layout; types 10 and 11 both use
     * getInternetBox and differ only in name, and a type with no case adds no groups and leaves
     * studyTypeName unchanged.
     */
    private void getData(){
        // Cleared first so a repeated call does not stack groups.
        list.clear();
        switch (currentSolution.getSolutionType()){
            case 1:
                studyTypeName=studyTypeNames[1];
                getTopBox();
                break;
            case 2:
                studyTypeName=studyTypeNames[0];
                getTv();
                break;
            case 3:
                studyTypeName=studyTypeNames[6];
                getDVD();
                break;
            case 4:
                studyTypeName=studyTypeNames[2];
                getAirCondition();
                break;
            case 5:
                studyTypeName=studyTypeNames[9];
                getFan();
                break;
            case 6:
                studyTypeName=studyTypeNames[3];
                getProjector();
                break;
            case 7:
                studyTypeName=studyTypeNames[7];
                getPowerAmplifier();
                break;
            case 10:
                studyTypeName=studyTypeNames[4];
                getInternetBox();
                break;
            case 11:
                studyTypeName=studyTypeNames[5];
                getInternetBox();
                break;
            case 12:
                studyTypeName=studyTypeNames[8];
                getCamera();
                break;
            case 13:
                studyTypeName=studyTypeNames[10];
                getSweep();
                break;
            case 14:
                studyTypeName=studyTypeNames[11];
                getInfrared();
                break;
            case 15:
                studyTypeName=studyTypeNames[12];
                getTheater();
                break;
            case 16:
                studyTypeName=studyTypeNames[13];
                getAirCleaner();
                break;
        }
        addCustButton(mCustList);
        String buttonDict = currentSolution.getButtonsDict();//学过的选中
        if(buttonDict!=null){
            // Every grid button whose key appears among the stored beans gets setStudy(true), so
            // it can be shown as already learned.
            List<ButtonBean> learnedBeans = GsonTool.fromJsonList(buttonDict, ButtonBean.class);
            for (StudyBean bean:list){
                List<BaeButtonBean> bases = bean.getBaeButtonBeen();
                if (bases!=null && bases.size()>0){
                    for (BaeButtonBean baeButtonBean:bases){
                        // A key counts as learned only when a stored button has exactly that key.
                        if (baeButtonBean!=null && hasKey(baeButtonBean.getKey(), learnedBeans)){
                            baeButtonBean.setStudy(true);
                        }
                    }
                }
            }
            // The stored JSON is parsed a second time so mlistBind starts from exactly the stored
            // buttons; a null result leaves mlistBind as it was.
            List<ButtonBean> buttonBeen = GsonTool.fromJsonList(currentSolution.getButtonsDict(), ButtonBean.class);
            if (buttonBeen!=null){
                mlistBind.clear();mlistBind.addAll(buttonBeen);
            }

        }
        if (mCustList!=null && mCustList.size()>0){
            clearCustInBind();
            addCustInBind();
        }
    }
    /**
     * b is the same object as the element of mCustList, so the key changes on the bean in
     * mCustList itself: "power" becomes "power_u" in both lists, and a second call would give
     * "power_u_u".
     */
    private void addCustInBind() {
        for (ButtonBean buttonBean:mCustList){
            ButtonBean b=buttonBean;
            b.setKey(buttonBean.getKey()+"_u");
            mlistBind.add(b);

        }

    }
    private void clearCustInBind() {
        mlistBind.clear();;
        mlistBind=getCustList(false);

    }

    /**
     * Every bean is returned. isGet only decides whether "_u" is removed from keys of copies, e.g.
     * "power_u" becomes "power".
     */
    private List<ButtonBean> getCustList(boolean isGet) {
        // Beans without "_u", or every bean when isGet is false, are added as the same objects;
        // only stripped beans are Gson round-trip copies.
        List<ButtonBean> list=new ArrayList<>();
        for(ButtonBean bean:mlistBind){
            String key = bean.getKey();
            if (key.contains("_u") && isGet){
                ButtonBean copy = new Gson().fromJson(new Gson().toJson(bean), ButtonBean.class);
                // replace removes every occurrence, so "a_u_u" becomes "a".
                copy.setKey(key.replace("_u",""));
                list.add(copy);
            }else {
                list.add(bean);
            }
        }
        return list;

    }
}
