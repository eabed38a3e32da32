/*
 * Base fragment for remote-control screens that runs the infrared learning dialog, the popup menu
 * actions, linking two saved solutions, and the button-row lists used to lay out device keypads.
 * getFragmentView runs the setup: setTitleMsg reads the LocalSolution from the "solution"
 * argument, then initialControl builds the popup helper, database handle and infrared sender.
 * creatTestPopWindow opens a bottom sheet and starts study mode, and studyCallBack feeds signal
 * gain into the progress bar and keeps the learned data in hlString for the test and confirm
 * buttons. Binding writes each solution's syncId into the other's diyDict column. The get* methods
 * append StudyBean rows to the shared list field.
 */
package net.galtavik.Controller.ui.activity.electrical;

import Factory.StudyCallBack;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;

import lordefen.entity.RayArcProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.ghtools.AppSender;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.BaeButtonBean;
import net.galtavik.Controller.net.bean.BindButtonsDataBean;
import net.galtavik.Controller.net.bean.ButtonBean;
import net.galtavik.Controller.net.bean.DIYButton;
import net.galtavik.Controller.net.bean.PraiseCountResponse;
import net.galtavik.Controller.net.bean.PraiseResponse;
import net.galtavik.Controller.net.bean.StudyBean;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.net.bean.db.SceneAndSolution;
import net.galtavik.Controller.ui.activity.ControllerManageActivity;
import net.galtavik.Controller.ui.activity.TouchListenner;
import net.galtavik.Controller.ui.fragment.BaseFragment;
import net.galtavik.Controller.ui.fragment.ControllerType;
import net.galtavik.Controller.ui.weight.BaseButton;
import net.galtavik.Controller.ui.weight.HorizontalProgressBar;
import net.galtavik.Controller.util.BaseButtonUtil;
import net.galtavik.Controller.util.DateUtils;
import net.galtavik.Controller.util.HDToast;
import net.galtavik.Controller.util.Infrared;
import net.galtavik.Controller.util.PopUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class BaseControllerFragment extends BaseFragment implements View.OnTouchListener, View.OnClickListener {
    /**
     * Log tag used by the study-failure and touch logs; setTitleMsg logs under the same literal
     * string.
     */
    final String TAG = "BaseControllerActivity";

    public PopUtil popUtil;
    public View viewAdd;
    /**
     * Solution this screen controls, read from the "solution" argument; rename, delete, praise and
     * binding all read or write it.
     */
    public LocalSolution currentSolution;
    public DbManager dbManager;
    /**
     * Reset to a new empty list by both initialControl and creatTestPopWindow.
     */
    public List<DIYButton> mArrayButtons;
    public Infrared infrared;
    /**
     * Last signal gain reported by onSignalBack; it is also the value shown on the study progress
     * bar.
     */
    public int currentNum = 0;
    public boolean isStudying = false;
    public View view;
    /**
     * Rows of keypad buttons; each get* layout method and addCustButton appends to it and nothing
     * here clears it, so two calls stack their rows.
     */
    protected List<StudyBean> list = new ArrayList<>();
    /**
     * Counts failure notices in the current study session so onStudyFaulure reports at most one;
     * startStudy and cleaData reset it to zero.
     */
    int noticeNum = 0;
    /**
     * Index handed to studyResult when the learned code is confirmed; -1 until something sets it.
     */
    public int clickPosition = -1;
    public int praiseCount = 0;
    public RelativeLayout rlAll;
    /**
     * When set, bindWithSycId refreshes it through setBind after each bind or unbind.
     */
    protected BaseButton bindBtn;
    /**
     * Integer keys 1 to 8 mapped to comma-separated button key lists; initMapButton fills it
     * during initialControl.
     */
    Map<Integer, String> mapButton = new HashMap<>();

    /**
     * setStaus only calls setBackLocation when this is non-null.
     */
    protected View backView;


    /**
     * Returns true when the parsed list holds an exact match for the key.
     */
    protected boolean hasKey(String key, List<ButtonBean> beanList) {
        // A null list or key gives false rather than throwing; null entries are skipped and the
        // match is case-sensitive via String.equals.
        if (beanList == null || key == null) {
            return false;
        }
        for (ButtonBean bean : beanList) {
            if (bean != null && key.equals(bean.getKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each toast from this fragment goes through this helper and is centred.
     */
    protected void showToast(String s) {
        AppSender.getInstance().showToast(s, HDToast.DIRECTIONS.CENTER);
    }


    /**
     * A null argument bundle or a missing "solution" key makes the cast or getName throw; the
     * catch logs it and leaves currentSolution as it was.
     */
    public void setTitleMsg() {
        Bundle bundle = getArguments();
        try {
            currentSolution = (LocalSolution) bundle.getSerializable("solution");
            Log.e("BaseControllerActivity", currentSolution.getName() + "-------------");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setTitleMsg, because the condition below reads the solution that setTitleMsg
     * loaded.
     */
    public void initialControl() {
        popUtil = new PopUtil(getActivity());
        // Opens the xUtils database using the app's shared DAO config; rename, delete and binding
        // all write through this handle.
        dbManager = x.getDb(SystemProperty.getDaoConfig());
        //存放需要遥控的构造
        mArrayButtons = new ArrayList<>();
        initMapButton();
        infrared = Infrared.Instance();

        // The solution is re-read from the arguments, bound to the infrared sender and the praise
        // count fetched only when no solution was loaded or the loaded one has a non-null buttons
        // dict.
        if (currentSolution == null || currentSolution.getButtonsDict() != null) {
            currentSolution = (LocalSolution) getArguments().getSerializable("solution");
            infrared.setSolution(currentSolution, getActivity());
            getPraise();
        }

    }


    /**
     * Entries are fixed strings; a key already present is replaced by put, so calling this again
     * changes nothing.
     */
    private void initMapButton() {
        mapButton.put(1, "sleep,d1,d2,d3,d4,d5,d6,d7,d8,d9,home,d0,back,up,left,ok,right,down,vol2,vol1,ch2,ch1,menu");
        mapButton.put(2, "vol1,ch2,menu,ch1,vol2,power,mute,d1,d2,d3,d4,d5,d6,d7,d8,d9,line,d0,av,back,ok,up,left,right,down");
        mapButton.put(3, "left,up,ok,down,right,power,mute,rewind,play,forward,previous,stop,next,model,pause,title,open,menu,back");
        mapButton.put(4, "power,off,c29,c28,c27,c26,c25,c24,c23,c22,c21,c20,c19,c18,c17,c16,h16,h17,h18,h19,h20,h21,h22,h23,h24,h25,h26,h27,h28,h29,h30,auto");
        mapButton.put(5, "power,speed,shake_head,model,time,light,anion,d1,d2,d3,d4,d5,d6,d7,d8,d9,sleep,cool,air,low,middle,height");
        mapButton.put(6, "on,off,pc,av,signal,zoom2,zoom1,screen2,screen1,menu,ok,up,left,right,down,back,vol2,vol1,mute,auto,pause,light");
        mapButton.put(7, "power,play,previous,next");
        mapButton.put(8, "power,shake,temperature1,temperature2,time");
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Shorthand that passes childId 0.
     */
    private String getResourceButtonName(int id) {
        return getResourceButtonName(id, 0);
    }

    private String getResourceButtonName(int id, int childId) {
        // Splits the full resource name on the "btn_adaptor_" prefix, so
        // "pkg:id/btn_adaptor_power" gives ["pkg:id/", "power"] and returns "power"; without the
        // prefix the array has one element and the result is "".
        String[] names = getResources().getResourceName(id).split("btn_adaptor_");
        return names.length == 2 ? names[1] : "";
    }

    /**
     * 学习测试弹窗
     */
    private HorizontalProgressBar progressBar;
    /**
     * Button that plays back the learned code; set each time creatTestPopWindow inflates the
     * sheet.
     */
    Button testBtn;

    /**
     * Current learning sheet; null when none is shown, and replaced on each creatTestPopWindow
     * call.
     */
    private
    BottomSheetDialog bottomSheetDialog;

    /**
     * Keeps the view for studyResult, clears the button list and shows a new sheet; studySucees
     * and progressBar are only set here, so the click listener and study callbacks assume this has
     * run.
     */
    public void creatTestPopWindow(View view) {
        this.view = view;
        currentNum = 0;
        mArrayButtons = new ArrayList<>();
        // Dismissing the old sheet runs its dismiss override, which closes the earlier study
        // session before a new one opens.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
        View mview = LayoutInflater.from(getActivity()).inflate(R.layout.pop_study, null);
        // Overriding dismiss ties study shutdown to the sheet, so onPause, the confirm button and
        // the reopen step above all close study mode when they dismiss it.
        bottomSheetDialog = new BottomSheetDialog(getActivity()) {
            @Override
            public void dismiss() {
                stopStudy();
                super.dismiss();
            }
        };


        bottomSheetDialog.setContentView(mview);
        bottomSheetDialog.show();

        progressBar = (HorizontalProgressBar) mview.findViewById(R.id.pb_pop_study);
        testBtn = (Button) mview.findViewById(R.id.test_pop_study);
        BaseButton clearBtn = (BaseButton) mview.findViewById(R.id.clear_pop_study);
        BaseButton reStudy = (BaseButton) mview.findViewById(R.id.restudy_pop_study);
        BaseButton studySucess = (BaseButton) mview.findViewById(R.id.study_success_pop_study);

        testBtn.setOnClickListener(clickListener);
        clearBtn.setOnClickListener(clickListener);
        reStudy.setOnClickListener(clickListener);
        studySucess.setOnClickListener(clickListener);

        // Confirm stays half-transparent and disabled until onGetHlData delivers learned data.
        studySucess.setAlpha(0.5f);
        studySucess.setEnabled(false);
        // Kept in a field so the study callbacks, startStudy and cleaData can toggle it later.
        studySucees = studySucess;

        setWidth(progressBar);
        startStudy();
    }


    /**
     * Also runs from the re-learn button, so it first resets the confirm button, the progress bar,
     * the failure counter and any earlier learned data.
     */
    private void startStudy() {
        studySucees.setAlpha(0.5f);
        studySucees.setEnabled(false);
        setSeekBar(0);
        noticeNum = 0;
        hlString = null;
        // Results come back asynchronously through studyCallBack, which was registered by this
        // call.
        AppSender.getInstance().sender.openStudy(studyCallBack);
    }

    /**
     * Scales the progress bar from a 480-wide design to the screen width; for a 1080 px screen, w
     * = 1080*360/480 = 810, h = 810*28/600 = 37 after integer division, and topMargin =
     * 1080*20/480 = 45.
     */
    private void setWidth(HorizontalProgressBar progressBar) {
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int w = width * 360 / 480;//以稿标准进行换算
        int h = w * 28 / 600;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
        // Gravity value 1 is Gravity.CENTER_HORIZONTAL.
        lp.gravity = 1;//居中
        lp.topMargin = width * 20 / 480;
        progressBar.setLayoutParams(lp);
    }

    /**
     * Needs progressBar from creatTestPopWindow; calling it earlier dereferences null.
     */
    public void setSeekBar(int count) {
        progressBar.setProgress(count);

    }


    /**
     * Confirm button of the learning sheet; stopStudy only closes study mode once this is set.
     */
    BaseButton studySucees;


    /**
     * 学习测试的布局控件监听
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        // Handles the four buttons of the learning sheet; hlString, set by onGetHlData, decides
        // whether test and confirm have anything to use.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.test_pop_study:
                    // Study mode is closed before playback, so testing ends the learning session
                    // and the re-learn button has to open it again.
                    stopStudy();
                    isStudying = false;
                    if (hlString == null) {
                        showToast("学习失败，请重新学习");
                    } else {
                        AppSender.getInstance().sendLongData(hlString);
                    }

                    break;
                // cleaData resets the shared sheet state, then clearData gives the subclass hook a
                // chance to react.
                case R.id.clear_pop_study:
                    cleaData();
                    clearData();
                    studySucees.setAlpha(0.5f);
                    break;
                case R.id.restudy_pop_study:
                    startStudy();
                    break;
                case R.id.study_success_pop_study:

                    // isEmpty rejects both null and an empty string, so confirm never passes empty
                    // data on.
                    if (TextUtils.isEmpty(hlString)) {
                        showToast("数据为空,请重新学习 ");
                    } else {
                        // Passes the learned data with the view and clickPosition stored earlier,
                        // then closes the sheet, which also ends study mode.
                        studyResult(hlString, view, clickPosition);
                        if (bottomSheetDialog != null) {
                            bottomSheetDialog.dismiss();
                        }
                    }

                    break;
            }
        }
    };


    /**
     * Empty here; the confirm button calls it with the learned string, the view given to
     * creatTestPopWindow and clickPosition.
     */
    public void studyResult(String data, View v, int clickPosition) {

    }

    /**
     * 完成遥控的点击事件
     */
    public void compsionClick(View v, int type) {

    }

    /**
     * Learned data from the last successful study; startStudy and cleaData set it to null, and
     * test and confirm both check it first.
     */
    private String hlString;
    /**
     * 学习回调返回的数据
     */
    public StudyCallBack studyCallBack = new StudyCallBack() {
        // Each callback touches the sheet's widgets, so they rely on creatTestPopWindow having set
        // progressBar and studySucees.
        @Override
        public void onStartStudyMode(boolean startSucess, String mError) {
        }

        @Override
        public void onSignalBack(boolean hasSignal, int gain) {
            // The gain value feeds the progress bar directly with no scaling.
            currentNum = gain;
            setSeekBar(currentNum);
        }

        @Override
        public void onGetHlData(int[] hlDada, String hlData, String errorMsg) {
            // The string form is kept and the int array is ignored; the confirm button turns fully
            // opaque and enabled even when errorMsg is set.
            hlString = hlData;
            showToast("学习完成，可以测试了！");
            studySucees.setAlpha(1f);
            studySucees.setEnabled(true);
        }

        @Override
        public void onGetShortData(RayArcProperty arcProperty, byte[] shortData, String errorMsg) {

        }

        @Override
        public void onStudyFaulure(int v, String errorMsg) {
            // Only the first failure since the last reset gets a notice; code 1 shows a toast and
            // any other code is just logged.
            if (noticeNum <= 0) {
                noticeNum++;
                if (v == 1) {
                    showToast("学习到数据错误！");
                } else {
                    Log.e(TAG, "onStudyFaulure: " + errorMsg);
                }
            }
        }

    };


    /**
     * Empty hook that the clear button calls after cleaData.
     */
    public void clearData() {

    }

    /**
     * Returns the sheet to its state before learning but does not reopen study mode.
     */
    public void cleaData() {
        studySucees.setAlpha(0.5f);
        studySucees.setEnabled(false);
        setSeekBar(0);
        hlString = null;
        noticeNum = 0;
    }

    /**
     * Builds a new learned solution from the button list: the same JSON goes into buttons,
     * buttonsDict and mdiyButtons, a random UUID becomes its syncId, and brand and id come from
     * the given solution. It returns the object without writing it to the database.
     */
    public LocalSolution saveButtonsInfo(String name, List<ButtonBean> mlistBindData, LocalSolution currentSolution, int type) {
        String button = new Gson().toJson(mlistBindData);
        LocalSolution userSolution = new LocalSolution();
        userSolution.setSyncId(UUID.randomUUID().toString());
        userSolution.setBrandId(currentSolution.getBrandId());
        userSolution.setBrandName(currentSolution.getBrandName());

        userSolution.setIsStudy(true);
        userSolution.setButtons(button);
        userSolution.setButtonsDict(button);
        // Type 2 is the same value addBaseBean sets on custom buttons; solutionType comes from the
        // caller.
        userSolution.setType(2);
        userSolution.setSolutionType(type);
        userSolution.setId(currentSolution.getId());

        userSolution.setLastUpdated(DateUtils.getCurrentTime());
        userSolution.setMdiyButtons(button);
        return userSolution;
    }

    /**
     * Copies each bound pair into a ButtonBean key/value and serialises the list with Gson; an
     * empty input gives "[]".
     */
    public String parseButton(List<BindButtonsDataBean> bindButtonsDataBeen) {
        List<ButtonBean> list = new ArrayList<>();
        for (BindButtonsDataBean b : bindButtonsDataBeen) {
            ButtonBean buttonBean = new ButtonBean();
            buttonBean.setKey(b.getButtonsKey());
            buttonBean.setValue(b.getButtonsValue());
            list.add(buttonBean);
        }
        return new Gson().toJson(list);
    }

    /**
     * Empty here.
     */
    public void saveStudyButtonsInfo(String name) {

    }

    /**
     * Only calls closeStudy once a learning sheet has been created; any exception from the sender
     * is logged and swallowed so teardown continues.
     */
    private void stopStudy() {
        if (studySucees != null) {
            try {
                AppSender.getInstance().sender.closeStudy();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Ends study mode, then releases the infrared sender and the popup helper before the base
     * teardown.
     */
    @Override
    public void onDestroy() {
        stopStudy();
        if (infrared != null) {
            infrared.recycle();
            infrared = null;
        }
        if (popUtil != null) {
            popUtil.recycle();
        }
        super.onDestroy();

    }

    /**
     * Dismissing the sheet here also stops study mode through its dismiss override, so learning
     * never runs while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * setStaus runs on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        setStaus();
    }


    /**
     * Does nothing unless backView has been assigned.
     */
    public void setStaus() {
        if (backView != null) {
            AppSender.getInstance().setBackLocation();
        }
    }

    /**
     * Hands the key string to the infrared sender; initialControl must have run, and after
     * onDestroy infrared is null.
     */
    public void sendMsg(String items) {
        infrared.send(items);
    }

    //气泡点击事件的回调
    public PopUtil.PopListener popListener = new PopUtil.PopListener() {
        // The learning screen is picked by solution type: 4 opens the air-conditioner study
        // screen, -1 the custom one, anything else the general one; the current solution is passed
        // with isController true.
        @Override
        public void xue() {
            String fragment = "";
            if (currentSolution.getSolutionType() == 4) {
                fragment = "activity.study.StdAirConditionFragment";
            } else if (currentSolution.getSolutionType() == -1) {//自定义
                fragment = "activity.study.CustomStudy1Fragment";
            } else {
                fragment = "activity.study.StudyFragment";
            }

            Bundle bundle = new Bundle();
            bundle.putBoolean("isController", true);
            bundle.putSerializable("solution", currentSolution);
            skipToFragment(fragment, bundle);
        }

        @Override
        public void bang() {
            // An empty diyDict means no partner is linked yet, so this starts binding; otherwise
            // it removes the link.
            if (TextUtils.isEmpty(currentSolution.getDiyDict())) {
                bind();
            } else {
                reBind();
            }
        }

        @Override
        public void fabulous() {
            praise();
        }

        @Override
        public void share() {

        }

        // Calls the fragment's private rename, since the listener's own method has the same name.
        @Override
        public void rename() {
            BaseControllerFragment.this.rename();
        }


        @Override
        public void delete() {
            // The scene links for this solution's syncId are marked deleted with a fresh timestamp
            // instead of removed, then a linked partner's diyDict is cleared so it no longer
            // points here.
            try {
                dbManager.update(SceneAndSolution.class,
                        WhereBuilder.b().and("solutionUid", "=", currentSolution.getSyncId()), new KeyValue("isDeleted", true),
                        new KeyValue("lastUpdated", DateUtils.getCurrentTime()));

                if (!TextUtils.isEmpty(currentSolution.getDiyDict())) {
                    LocalSolution bindSoulution = dbManager.selector(LocalSolution.class)
                            .where("syncId", "=", currentSolution.getDiyDict())
                            .findFirst();
                    if (bindSoulution != null) {
                        bindSoulution.setDiyDict("");
                        dbManager.update(bindSoulution, "diyDict");
                    }

                }

                showToast("删除成功");

                // Leaves the screen only after the database writes succeeded; a DbException keeps
                // the user here with an error toast.
                getFragmentManager().popBackStack();

            } catch (DbException e) {
                e.printStackTrace();
                showToast("删除失败,请重试");
            }

        }
    };


    @Override
    public int getViewLayout() {
        return 0;
    }


    /**
     * Called with the inflated view; loads the solution before initialControl, which depends on
     * it.
     */
    @Override
    public void getFragmentView(View view) {
        //获取控制器参数
        setTitleMsg();

        initialControl();
        view.setOnTouchListener(new TouchListenner() {
            @Override
            public void touchRight() {
                // A rightward swipe goes back only when the listener's isTouchAction flag is set.
                if (isTouchAction)
                    backToLastPage();
            }

            @Override
            public void touchUp() {
                if (isTouchAction) {
                    Log.d(TAG, "touchUp: ------->");
                }
            }
        });
    }

    /**
     * Only logs.
     */
    public void sendPower() {
        Log.d(TAG, "sendPower: -------------------------up");
    }

    @Override
    public void OnclickEvent(View v) {

    }

    /**
     * Returning false leaves the touch to other handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View view) {
    }


    /**
     * 处理音频返回事件
     *
     * @param intent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Intent intent) {
        // EventBus delivers this on the main thread; the Intent is passed straight to the sound
        // device checker.
        AppSender.getInstance().getSoundDeviceChecker()
                .soundEvet(intent);
    }

    /**
     * Shows a dialog with a text field; confirming writes only the name and lastUpdated columns of
     * the current solution.
     */
    private void rename() {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        View view = View.inflate(getActivity(), R.layout.praise_dialog, null);

        final EditText et = (EditText) view.findViewById(R.id.et_praise_dialog);
        Button cancel = (Button) view.findViewById(R.id.cancel_praise_dialog);
        Button confirm = (Button) view.findViewById(R.id.confirm_praise_dialog);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et.getText().toString().trim();
                // Blank or whitespace-only input shows a toast and leaves the dialog open; after a
                // save attempt it is closed whether the update succeeded or failed.
                if (TextUtils.isEmpty(s)) {
                    showToast("请输入按键名称");
                } else {
                    currentSolution.setName(s);
                    currentSolution.setLastUpdated(DateUtils.getCurrentTime());
                    try {
                        dbManager.update(currentSolution, "name", "lastUpdated");
                        reNameSuccess();
                        showToast("保存成功");
                    } catch (DbException e) {
                        e.printStackTrace();
                        showToast("保存失败");
                    }
                    alertDialog.dismiss();
                }

            }
        });

        alertDialog.setView(view);
        alertDialog.show();
    }

    public void reNameSuccess() {

    }

    /*==================================网络服务=========================================*/
    public void praise() {
        // Blocking progress dialog, dismissed in both the success and error callbacks.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "正在加载");

        HashMap<String, String> map = new HashMap<>();
        // Request body is a JSON object of solutionId, type and the user's phone number, all as
        // strings.
        map.put("solutionId", String.valueOf(currentSolution.getSolutionId()));
        map.put("type", String.valueOf(currentSolution.getType()));
        map.put("phoneNumber", systemProperty.getUserPhoneNumber());

        String s = new Gson().toJson(map);

        NovaHttpClient.Instance().praise(s, new NovaCallback<PraiseResponse>() {
            @Override
            public void onSuccess(PraiseResponse result) {
                progressDialog.dismiss();
                super.onSuccess(result);
                // The server message is toasted after either branch, so a rejected like shows the
                // server's reason.
                if (result.isIsSuccess()) {
                    //点赞成功
                    praiseSuccess(result);
                } else {
                    praiseError(result.getMessage());
                }
                showToast(result.getMessage());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                progressDialog.dismiss();
                super.onError(ex, isOnCallback);
                // ex.getMessage() may be null, and that value goes to praiseError unchanged.
                praiseError(ex.getMessage());
                showToast("点赞失败，请重试");
            }
        });
    }

    /**
     * Empty hook called when the server reports success.
     */
    protected void praiseSuccess(PraiseResponse result) {
    }

    protected void praiseError(String error) {

    }

    /**
     * Fetches the like count except for solution types 9, -1 and -2; a success flag of false is
     * dropped silently and errors are only logged.
     */
    public void getPraise() {
        if (currentSolution.getSolutionType() != 9 && currentSolution.getSolutionType() != -1 && currentSolution.getSolutionType() != -2) {//获取点赞数
            NovaHttpClient.Instance().getPraise(currentSolution.getSolutionId(), currentSolution.getType(), new NovaCallback<PraiseCountResponse>() {
                @Override
                public void onSuccess(PraiseCountResponse result) {
                    super.onSuccess(result);
                    if (result.isIsSuccess()) {
                        getPraiseSuccess(result.getData());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    Log.e("zhoux", "获取点赞数失败," + ex.getMessage());
                }
            });
        }

    }

    /**
     * Empty hook that receives the like-count data.
     */
    public void getPraiseSuccess(PraiseCountResponse.DataBean result) {

    }

    /**
     * 绑定联动
     */

    protected void setBind(BaseButton btn) {
        // With a link set, looks up the partner via getSoulutionByDiydict using this solution's
        // syncId and shows its type icon and name; any exception, such as a missing partner, is
        // logged and leaves the button unchanged.
        if (!TextUtils.isEmpty(currentSolution.getDiyDict())) {
            try {
                LocalSolution solution = LocalSolution.getSoulutionByDiydict(currentSolution.getSyncId());
                ControllerType type = ControllerType.getControllerTypeById(solution
                        .getSolutionType());
                btn.setImageScale(0.5f);
                btn.setImageRes(type.getIcoId());
                String s = solution.getName();
                // Names longer than six characters are cut, so "LivingRoomTV" shows as "Living".
                if (s.length() > 6) {
                    s = s.substring(0, 6);
                }
                btn.setText(s);
                popUtil.setBangText(getResources().getString(R.string.rebang));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Without a link the button shows the default bind icon and text at a larger scale.
            btn.setImageRes(R.drawable.bang);
            btn.setImageScale(0.8f);
            btn.setText(getResources().getString(R.string.bang));
            popUtil.setBangText(getResources().getString(R.string.bang));
        }
    }

    //解除关联
    public void reBind() {
        // Looks up the partner by the syncId stored in diyDict and clears the link on both sides.
        bindWithSycId(LocalSolution.getSoulutionBySyncId(currentSolution.getDiyDict()), false);
    }

    //绑定
    public void bind() {
        // With no link, opens the controller list to pick a partner, and the result comes back in
        // onActivityResult; with a link, jumps to the partner's screen if it still exists.
        if (TextUtils.isEmpty(currentSolution.getDiyDict())) {
            Intent bangIntent = new Intent(getActivity(), ControllerManageActivity.class);
            bangIntent.putExtra("isController", true);
            bangIntent.putExtra("syncId", currentSolution.getSyncId());
            // Request code 1000 is the one onActivityResult checks for.
            startActivityForResult(bangIntent, 1000);
        } else {
            LocalSolution solution = LocalSolution.getSoulutionBySyncId(currentSolution.getDiyDict());
            if (solution != null) {
                skip(solution);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 999 from the picker counts as a choice; any other result leaves the
        // link unchanged.
        if (requestCode == 1000 && resultCode == 999) {
            LocalSolution solution = (LocalSolution) data.getSerializableExtra("solution");
            bindWithSycId(solution, true);
        }
    }

    /**
     * Writes the link symmetrically: binding stores each side's syncId in the other's diyDict,
     * unbinding writes "" on both, and both rows get a new lastUpdated.
     */
    private void bindWithSycId(LocalSolution solution, boolean isBind) {
        // With a null partner syncId stays "", so even a bind request leaves this solution
        // unlinked.
        String syncId = "";
        if (solution != null) {
            syncId = solution.getSyncId();
            solution.setDiyDict(isBind ? currentSolution.getSyncId() : "");
            solution.setLastUpdated(DateUtils.getCurrentTime());
            updateSolution(solution);
        }
        currentSolution.setDiyDict(isBind ? syncId : "");
        currentSolution.setLastUpdated(DateUtils.getCurrentTime());
        updateSolution(currentSolution);

        // Refreshes the bind button so its label matches the new state.
        if (bindBtn != null)
            setBind(bindBtn);
        // After binding, moves straight to the partner's controller screen.
        if (isBind && solution != null) {
            skip(solution);
        }
    }

    /**
     * Writes only diyDict and lastUpdated; a DbException is logged, and the in-memory change stays
     * even though the row was not updated.
     */
    private void updateSolution(LocalSolution solution) {
        try {
            dbManager.update(solution, "diyDict", "lastUpdated");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the remote screen registered for the partner's solution type; a null fragment name
     * means no navigation.
     */
    private void skip(LocalSolution bindSolution) {
        if (bindSolution == null)
            return;
        String moduleName = null;
        ControllerType type = ControllerType.getControllerTypeById(bindSolution.getSolutionType());
        moduleName = type.getRemoteFragment();
        if (moduleName != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("solution", bindSolution);
            skipToFragment(moduleName, bundle);
        }
    }

    /**
     * 电视
     */
    protected void getTv() {
        // Appends eight rows; the fifth has four columns and the rest three.
        StudyBean studyBean = new StudyBean();
        studyBean.setNumColumns(3);
        List<BaeButtonBean> userMenus = BaseButtonUtil.getTv1();
        studyBean.setBaeButtonBeen(userMenus);
        list.add(studyBean);

        StudyBean studyBean1 = new StudyBean();
        studyBean1.setNumColumns(3);
        List<BaeButtonBean> userMenus1 = BaseButtonUtil.getTv2();
        studyBean1.setBaeButtonBeen(userMenus1);
        list.add(studyBean1);

        StudyBean studyBean2 = new StudyBean();
        studyBean2.setNumColumns(3);
        List<BaeButtonBean> userMenus2 = BaseButtonUtil.getTv3();
        studyBean2.setBaeButtonBeen(userMenus2);
        list.add(studyBean2);

        StudyBean studyBean3 = new StudyBean();
        studyBean3.setNumColumns(3);
        List<BaeButtonBean> userMenus3 = BaseButtonUtil.getTv4();
        studyBean3.setBaeButtonBeen(userMenus3);
        list.add(studyBean3);

        StudyBean studyBean4 = new StudyBean();
        studyBean4.setNumColumns(4);
        List<BaeButtonBean> userMenus4 = BaseButtonUtil.getTv5();
        studyBean4.setBaeButtonBeen(userMenus4);
        list.add(studyBean4);

        StudyBean studyBean5 = new StudyBean();
        studyBean5.setNumColumns(3);
        List<BaeButtonBean> userMenus5 = BaseButtonUtil.getTv6();
        studyBean5.setBaeButtonBeen(userMenus5);
        list.add(studyBean5);
        StudyBean studyBean6 = new StudyBean();
        studyBean6.setNumColumns(3);
        List<BaeButtonBean> userMenus6 = BaseButtonUtil.getTv7();
        studyBean6.setBaeButtonBeen(userMenus6);
        list.add(studyBean6);

        StudyBean studyBean7 = new StudyBean();
        studyBean7.setNumColumns(3);
        List<BaeButtonBean> userMenus7 = BaseButtonUtil.getTv8();
        studyBean7.setBaeButtonBeen(userMenus7);
        list.add(studyBean7);

    }

    /**
     * 机顶盒
     */
    protected void getTopBox() {
        // Appends seven rows; the sixth has four columns and the rest three.
        StudyBean studyBean = new StudyBean();
        studyBean.setNumColumns(3);
        List<BaeButtonBean> userMenus = BaseButtonUtil.getTopBox1();
        studyBean.setBaeButtonBeen(userMenus);
        list.add(studyBean);

        StudyBean studyBean1 = new StudyBean();
        studyBean1.setNumColumns(3);
        List<BaeButtonBean> userMenus1 = BaseButtonUtil.getTopBox2();
        studyBean1.setBaeButtonBeen(userMenus1);
        list.add(studyBean1);

        StudyBean studyBean2 = new StudyBean();
        studyBean2.setNumColumns(3);
        List<BaeButtonBean> userMenus2 = BaseButtonUtil.getTopBox3();
        studyBean2.setBaeButtonBeen(userMenus2);
        list.add(studyBean2);

        StudyBean studyBean3 = new StudyBean();
        studyBean3.setNumColumns(3);
        List<BaeButtonBean> userMenus3 = BaseButtonUtil.getTopBox4();
        studyBean3.setBaeButtonBeen(userMenus3);
        list.add(studyBean3);
        StudyBean studyBean4 = new StudyBean();
        studyBean4.setNumColumns(3);
        List<BaeButtonBean> userMenus4 = BaseButtonUtil.getTopBox5();
        studyBean4.setBaeButtonBeen(userMenus4);
        list.add(studyBean4);
        StudyBean studyBean5 = new StudyBean();
        studyBean5.setNumColumns(4);
        List<BaeButtonBean> userMenus5 = BaseButtonUtil.getTopBox6();
        studyBean5.setBaeButtonBeen(userMenus5);
        list.add(studyBean5);
        StudyBean studyBean6 = new StudyBean();
        studyBean6.setNumColumns(3);
        List<BaeButtonBean> userMenus6 = BaseButtonUtil.getTopBox7();
        studyBean6.setBaeButtonBeen(userMenus6);
        list.add(studyBean6);

    }

    /**
     * DVD
     */
    protected void getDVD() {
        // Appends six rows; the fifth has four columns and the rest three.
        StudyBean studyBean = new StudyBean();
        studyBean.setNumColumns(3);
        List<BaeButtonBean> userMenus = BaseButtonUtil.getDVD1();
        studyBean.setBaeButtonBeen(userMenus);
        list.add(studyBean);

        StudyBean studyBean1 = new StudyBean();
        studyBean1.setNumColumns(3);
        List<BaeButtonBean> userMenus1 = BaseButtonUtil.getDVD2();
        studyBean1.setBaeButtonBeen(userMenus1);
        list.add(studyBean1);

        StudyBean studyBean2 = new StudyBean();
        studyBean2.setNumColumns(3);
        List<BaeButtonBean> userMenus2 = BaseButtonUtil.getDVD3();
        studyBean2.setBaeButtonBeen(userMenus2);
        list.add(studyBean2);

        StudyBean studyBean3 = new StudyBean();
        studyBean3.setNumColumns(3);
        List<BaeButtonBean> userMenus3 = BaseButtonUtil.getDVD4();
        studyBean3.setBaeButtonBeen(userMenus3);
        list.add(studyBean3);
        StudyBean studyBean4 = new StudyBean();
        studyBean4.setNumColumns(4);
        List<BaeButtonBean> userMenus4 = BaseButtonUtil.getDVD5();
        studyBean4.setBaeButtonBeen(userMenus4);
        list.add(studyBean4);
        StudyBean studyBean5 = new StudyBean();
        studyBean5.setNumColumns(3);
        List<BaeButtonBean> userMenus5 = BaseButtonUtil.getDVD6();
        studyBean5.setBaeButtonBeen(userMenus5);
        list.add(studyBean5);
    }

    /**
     * 风扇
     */
    protected void getFan() {
        // Appends one row of two columns.
        StudyBean studyBean = new StudyBean();
        studyBean.setNumColumns(2);
        List<BaeButtonBean> userMenus = BaseButtonUtil.getFan();
        studyBean.setBaeButtonBeen(userMenus);
        list.add(studyBean);
    }

    /**
     * 投影仪
     */
    protected void getProjector() {
        // Appends six rows of three columns.
        StudyBean studyBean = new StudyBean();
        studyBean.setNumColumns(3);
        List<BaeButtonBean> userMenus = BaseButtonUtil.getProjector1();
        studyBean.setBaeButtonBeen(userMenus);
        list.add(studyBean);

        StudyBean studyBean1 = new StudyBean();
        studyBean1.setNumColumns(3);
        List<BaeButtonBean> userMenus1 = BaseButtonUtil.getProjector2();
        studyBean1.setBaeButtonBeen(userMenus1);
        list.add(studyBean1);

        StudyBean studyBean2 = new StudyBean();
        studyBean2.setNumColumns(3);
        List<BaeButtonBean> userMenus2 = BaseButtonUtil.getProjector3();
        studyBean2.setBaeButtonBeen(userMenus2);
        list.add(studyBean2);

        StudyBean studyBean3 = new StudyBean();
        studyBean3.setNumColumns(3);
        List<BaeButtonBean> userMenus3 = BaseButtonUtil.getProjector4();
        studyBean3.setBaeButtonBeen(userMenus3);
        list.add(studyBean3);
        StudyBean studyBean4 = new StudyBean();
        studyBean4.setNumColumns(3);
        List<BaeButtonBean> userMenus4 = BaseButtonUtil.getProjector5();
        studyBean4.setBaeButtonBeen(userMenus4);
        list.add(studyBean4);
        StudyBean studyBean5 = new StudyBean();
        studyBean5.setNumColumns(3);
        List<BaeButtonBean> userMenus5 = BaseButtonUtil.getProjector6();
        studyBean5.setBaeButtonBeen(userMenus5);
        list.add(studyBean5);
    }

    /**
     * 功放
     */
    protected void getPowerAmplifier() {
        // Appends six rows from the sound button sets; the fifth has four columns and the rest
        // three.
        StudyBean studyBean = new StudyBean();
        studyBean.setNumColumns(3);
        List<BaeButtonBean> userMenus = BaseButtonUtil.getSound1();
        studyBean.setBaeButtonBeen(userMenus);
        list.add(studyBean);

        StudyBean studyBean1 = new StudyBean();
        studyBean1.setNumColumns(3);
        List<BaeButtonBean> userMenus1 = BaseButtonUtil.getSound2();
        studyBean1.setBaeButtonBeen(userMenus1);
        list.add(studyBean1);

        StudyBean studyBean2 = new StudyBean();
        studyBean2.setNumColumns(3);
        List<BaeButtonBean> userMenus2 = BaseButtonUtil.getSound3();
        studyBean2.setBaeButtonBeen(userMenus2);
        list.add(studyBean2);

        StudyBean studyBean3 = new StudyBean();
        studyBean3.setNumColumns(3);
        List<BaeButtonBean> userMenus3 = BaseButtonUtil.getSound4();
        studyBean3.setBaeButtonBeen(userMenus3);
        list.add(studyBean3);
        StudyBean studyBean4 = new StudyBean();
        studyBean4.setNumColumns(4);
        List<BaeButtonBean> userMenus4 = BaseButtonUtil.getSound5();
        studyBean4.setBaeButtonBeen(userMenus4);
        list.add(studyBean4);
        StudyBean studyBean5 = new StudyBean();
        studyBean5.setNumColumns(3);
        List<BaeButtonBean> userMenus5 = BaseButtonUtil.getSound6();
        studyBean5.setBaeButtonBeen(userMenus5);
        list.add(studyBean5);
    }

    /**
     * 网络盒子
     */

    protected void getInternetBox() {
        // Appends seven rows; the fifth has four columns and the rest three.
        StudyBean studyBean = new StudyBean();
        studyBean.setNumColumns(3);
        List<BaeButtonBean> userMenus = BaseButtonUtil.getInternetBox1();
        studyBean.setBaeButtonBeen(userMenus);
        list.add(studyBean);

        StudyBean studyBean1 = new StudyBean();
        studyBean1.setNumColumns(3);
        List<BaeButtonBean> userMenus1 = BaseButtonUtil.getInternetBox2();
        studyBean1.setBaeButtonBeen(userMenus1);
        list.add(studyBean1);

        StudyBean studyBean2 = new StudyBean();
        studyBean2.setNumColumns(3);
        List<BaeButtonBean> userMenus2 = BaseButtonUtil.getInternetBox3();
        studyBean2.setBaeButtonBeen(userMenus2);
        list.add(studyBean2);

        StudyBean studyBean3 = new StudyBean();
        studyBean3.setNumColumns(3);
        List<BaeButtonBean> userMenus3 = BaseButtonUtil.getInternetBox4();
        studyBean3.setBaeButtonBeen(userMenus3);
        list.add(studyBean3);
        StudyBean studyBean4 = new StudyBean();
        studyBean4.setNumColumns(4);
        List<BaeButtonBean> userMenus4 = BaseButtonUtil.getInternetBox5();
        studyBean4.setBaeButtonBeen(userMenus4);
        list.add(studyBean4);
        StudyBean studyBean5 = new StudyBean();
        studyBean5.setNumColumns(3);
        List<BaeButtonBean> userMenus5 = BaseButtonUtil.getInternetBox6();
        studyBean5.setBaeButtonBeen(userMenus5);
        list.add(studyBean5);
        StudyBean studyBean6 = new StudyBean();
        studyBean6.setNumColumns(3);
        List<BaeButtonBean> userMenus6 = BaseButtonUtil.getInternetBox7();
        studyBean6.setBaeButtonBeen(userMenus6);
        list.add(studyBean6);
    }

    /**
     * 摄像头
     */

    protected void getCamera() {
        // Appends four single-column rows.
        StudyBean studyBean = new StudyBean();
        studyBean.setNumColumns(1);
        List<BaeButtonBean> userMenus = BaseButtonUtil.getCamera1();
        studyBean.setBaeButtonBeen(userMenus);
        list.add(studyBean);

        StudyBean studyBean1 = new StudyBean();
        studyBean1.setNumColumns(1);
        List<BaeButtonBean> userMenus1 = BaseButtonUtil.getCamera2();
        studyBean1.setBaeButtonBeen(userMenus1);
        list.add(studyBean1);

        StudyBean studyBean2 = new StudyBean();
        studyBean2.setNumColumns(1);
        List<BaeButtonBean> userMenus2 = BaseButtonUtil.getCamera3();
        studyBean2.setBaeButtonBeen(userMenus2);
        list.add(studyBean2);

        StudyBean studyBean3 = new StudyBean();
        studyBean3.setNumColumns(1);
        List<BaeButtonBean> userMenus3 = BaseButtonUtil.getCamera4();
        studyBean3.setBaeButtonBeen(userMenus3);
        list.add(studyBean3);

    }

    /**
     * 扫地机
     */
    protected void getSweep() {
        // Appends three rows of three columns.
        StudyBean studyBean = new StudyBean();
        studyBean.setNumColumns(3);
        List<BaeButtonBean> userMenus = BaseButtonUtil.getSweep1();
        studyBean.setBaeButtonBeen(userMenus);
        list.add(studyBean);

        StudyBean studyBean1 = new StudyBean();
        studyBean1.setNumColumns(3);
        List<BaeButtonBean> userMenus1 = BaseButtonUtil.getSweep2();
        studyBean1.setBaeButtonBeen(userMenus1);
        list.add(studyBean1);

        StudyBean studyBean2 = new StudyBean();
        studyBean2.setNumColumns(3);
        List<BaeButtonBean> userMenus2 = BaseButtonUtil.getSweep3();
        studyBean2.setBaeButtonBeen(userMenus2);
        list.add(studyBean2);

    }

    /**
     * 红外转发
     */
    protected void getInfrared() {
        // Appends one row of three columns.
        StudyBean studyBean = new StudyBean();
        studyBean.setNumColumns(3);
        List<BaeButtonBean> userMenus = BaseButtonUtil.getInfrared();
        studyBean.setBaeButtonBeen(userMenus);
        list.add(studyBean);

    }

    /**
     * 家庭影院
     */
    protected void getTheater() {
        // Appends two rows of two columns.
        StudyBean studyBean = new StudyBean();
        studyBean.setNumColumns(2);
        List<BaeButtonBean> userMenus = BaseButtonUtil.getTheater1();
        studyBean.setBaeButtonBeen(userMenus);
        list.add(studyBean);
        StudyBean studyBean1 = new StudyBean();
        studyBean1.setNumColumns(2);
        List<BaeButtonBean> userMenus1 = BaseButtonUtil.getTheater2();
        studyBean1.setBaeButtonBeen(userMenus1);
        list.add(studyBean1);
    }

    /**
     * 空调
     */
    protected void getAirCondition() {
        // Appends four rows of three columns.
        StudyBean studyBean = new StudyBean();
        studyBean.setNumColumns(3);
        List<BaeButtonBean> userMenus = BaseButtonUtil.getAirCondition1();
        studyBean.setBaeButtonBeen(userMenus);
        list.add(studyBean);

        StudyBean studyBean1 = new StudyBean();
        studyBean1.setNumColumns(3);
        List<BaeButtonBean> userMenus1 = BaseButtonUtil.getAirCondition2();
        studyBean1.setBaeButtonBeen(userMenus1);
        list.add(studyBean1);
        StudyBean studyBean2 = new StudyBean();
        studyBean2.setNumColumns(3);
        List<BaeButtonBean> userMenus2 = BaseButtonUtil.getAirCondition3();
        studyBean2.setBaeButtonBeen(userMenus2);
        list.add(studyBean2);
        StudyBean studyBean3 = new StudyBean();
        studyBean3.setNumColumns(3);
        List<BaeButtonBean> userMenus3 = BaseButtonUtil.getAirCondition4();
        studyBean3.setBaeButtonBeen(userMenus3);
        list.add(studyBean3);
    }

    /**
     * Appends four rows of three columns.
     */
    protected void getAirCleaner() {

        StudyBean studyBean = new StudyBean();
        studyBean.setNumColumns(3);
        List<BaeButtonBean> userMenus = BaseButtonUtil.getAirCleaner1();
        studyBean.setBaeButtonBeen(userMenus);
        list.add(studyBean);

        StudyBean studyBean1 = new StudyBean();
        studyBean1.setNumColumns(3);
        List<BaeButtonBean> userMenus1 = BaseButtonUtil.getAirCleaner2();
        studyBean1.setBaeButtonBeen(userMenus1);
        list.add(studyBean1);
        StudyBean studyBean2 = new StudyBean();
        studyBean2.setNumColumns(3);
        List<BaeButtonBean> userMenus2 = BaseButtonUtil.getAirCleaner3();
        studyBean2.setBaeButtonBeen(userMenus2);
        list.add(studyBean2);
        StudyBean studyBean3 = new StudyBean();
        studyBean3.setNumColumns(3);
        List<BaeButtonBean> userMenus3 = BaseButtonUtil.getAirCleaner4();
        studyBean3.setBaeButtonBeen(userMenus3);
        list.add(studyBean3);
    }

    /**
     * 添加自定义按钮
     *
     * @param Bblist
     */
    protected void addCustButton(List<ButtonBean> Bblist) {
        // Null or empty input adds no rows.
        if (Bblist == null || Bblist.size() == 0) return;
        StudyBean studyBean = new StudyBean();
        int i = 0;
        if (Bblist.size() >= 4) {

            // Full rows of four are cut first; i ends at the start of the leftover part, so 10
            // buttons give rows for 0..3 and 4..7 and leave i at 8.
            for (i = 0; i + 4 <= Bblist.size(); i = i + 4) {
                studyBean = new StudyBean();
                studyBean.setNumColumns(4);
                studyBean.setBaeButtonBeen(addBaseBean(Bblist, i, i + 4));
                list.add(studyBean);
            }
        }
        // The leftover becomes one narrower row: 10 buttons leave 2, a row of buttons 8 and 9 with
        // two columns; 8 buttons leave 0 and add no tail row, and 3 buttons skip the loop and give
        // one three-column row.
        int lastLength = Bblist.size() % 4;
        if (lastLength != 0) {
            studyBean = new StudyBean();
            studyBean.setNumColumns(lastLength);
            studyBean.setBaeButtonBeen(addBaseBean(Bblist, i, i + lastLength));
            list.add(studyBean);
        }
    }


    /**
     * Converts the range s to e (end exclusive) into custom buttons of type 2, using the key as
     * display text and the key plus "_u" as the button key, so "tv" becomes text "tv" and key
     * "tv_u".
     */
    private List<BaeButtonBean> addBaseBean(List<ButtonBean> beanlist, int s, int e) {
        List<BaeButtonBean> l = new ArrayList<>();
        for (int i = s; i < e; i++) {
            BaeButtonBean b = new BaeButtonBean();
            b.setType(2);
            b.setText(beanlist.get(i).getKey());
            b.setKey(beanlist.get(i).getKey() + "_u");
            l.add(b);
        }
        return l;
    }

}
