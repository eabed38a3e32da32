/*
 * Captures a signal with a Recorder, turns the result into a string, asks the server for matching
 * control schemes, and lets the user test and save one of them. getFragmentView reads categoryId,
 * brandId and type from the arguments, builds the result list and starts a Recorder on a
 * background thread; the Recorder reports back through handler. A message whose what is -1 carries
 * a short[] buffer that redrayStudyHelper turns into a StudyResult, and its non-empty HL string
 * goes to refreshData. The response fills list, which the adapter, row taps and the save button
 * all read. Tapping a row sends that row's power key through Infrared; the save button builds a
 * LocalSolution from the checked row and opens SelectSceneActivity.
 */
package net.galtavik.Controller.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import lordefen.study.Recorder;
import lordefen.study.StudyResult;
import lordefen.study.redrayStudyHelper;
import lordefen.uinit.Hdlibs;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.galtavik.Controller.R;
import net.galtavik.Controller.ghtools.AppSender;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.SmartSearchResponse;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.ui.activity.study.SelectSceneActivity;
import net.galtavik.Controller.ui.adapter.MBaseAdapter;
import net.galtavik.Controller.ui.adapter.ViewHolder;
import net.galtavik.Controller.ui.weight.BaseButton;
import net.galtavik.Controller.ui.weight.HorizontalProgressBar;
import net.galtavik.Controller.util.DateUtils;
import net.galtavik.Controller.util.Infrared;

public class MatchFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    private BaseButton btMatch;
    private MBaseAdapter<SmartSearchResponse.DataBean> adapter;
    /**
     * Backs the adapter and holds every selection flag; each successful query clears it and
     * refills it.
     */
    private List<SmartSearchResponse.DataBean> list = new ArrayList<>();
    private ListView listView;
    private int categoryId;
    private int brandId;
    private int type;
    /**
     * Assigned on the background thread in creatMeadiPlayer, and read on the handler's thread by
     * handler and ClearRecorder.
     */
    private Recorder recorder;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_match;
    }

    @Override
    public void getFragmentView(View view) {
        infrared = Infrared.Instance();
        Bundle bundle = getArguments();
        // A missing key falls back to 0 for categoryId and brandId and to 1 for type; with no
        // bundle at all, all three stay 0.
        if (bundle != null) {
            categoryId = bundle.getInt("categoryId", 0);
            brandId = bundle.getInt("brandId", 0);
            type = bundle.getInt("type", 1);
        }

        findClickView(R.id.pei_fragment_match);
        horizontalProgressBar = (HorizontalProgressBar) findview(R.id.pb_fragment_adaption_start);
        btMatch = (BaseButton) findClickView(R.id.pei_fragment_match);
        // Within this class, only handler re-enables the button, and only when a -1 message
        // arrives with a null buffer while a recorder exists.
        btMatch.setEnabled(false);
        linearLayout1 = (LinearLayout) findview(R.id.ll_explain_fragment_match);
        linearLayout2 = (LinearLayout) findview(R.id.ll_loading_fragment_match);
        linearLayout3 = (LinearLayout) findview(R.id.rl_result_fragment_match);
        listView = (ListView) findview(R.id.lv_fragment_match);
        tvResult = (TextView) findview(R.id.tv_result_fragment_match);
        btSave = (Button) findClickView(R.id.bt_save_fragment_match);
        listView.setOnItemClickListener(this);

        adapter = new MBaseAdapter<SmartSearchResponse.DataBean>(getActivity(), list, R.layout.item_match_result) {
            @Override
            public void convert(ViewHolder helper, SmartSearchResponse.DataBean item, int position) {
                helper.setText(R.id.tv_name_item_match_result, item.getName());
                helper.setText(R.id.tv_desc_item_match_result, item.getBrandPinyin());
                CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_item_match_result);
                // ListView reuses row views, so the checkbox is set from item.isSelected on every
                // bind instead of keeping a stale state.
                if (item.isSelected()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a checked box unchecks it. Clicking an unchecked box first
                        // clears every item, so at most one item is selected, and it is possible
                        // for none to be.
                        if (item.isSelected()) {
                            item.setSelected(false);
                        } else {
                            for (SmartSearchResponse.DataBean bean : list) {
                                bean.setSelected(false);
                            }
                            item.setSelected(true);
                        }
                        // Redraws all rows so the boxes that were just cleared show as unchecked.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        setWidth();
        creatMeadiPlayer();
    }

    @Override
    public void OnclickEvent(View view) {
        switch (view.getId()) {
            case R.id.pei_fragment_match:  //匹配
                break;
            case R.id.bt_save_fragment_match:  //保存

                // getSolution returns null when no row is checked; the hint toast is shown and no
                // activity is opened.
                LocalSolution solution1 = getSolution();
                if (solution1 != null) {
                    Intent intent = new Intent(getActivity(), SelectSceneActivity.class);
                    intent.putExtra("solution", solution1);
                    intent.putExtra("isPei", true);
                    startActivity(intent);
                } else {
                    AppSender.getInstance().hdToast.showToast("请先选择一个方案");
                }


                break;
            default:
                break;
        }
    }

    /**
     * Builds a solution from the first selected item only, with a fresh random syncId and the
     * current time. type goes to setType and categoryId to setSolutionType. Returns null for an
     * empty list or when nothing is selected.
     */
    private LocalSolution getSolution() {
        LocalSolution solution = null;
        for (SmartSearchResponse.DataBean bean : list) {
            if (bean.isSelected()) {
                solution = new LocalSolution();
                solution.setSyncId(UUID.randomUUID().toString());
                solution.setLastUpdated(DateUtils.getCurrentTime());
                solution.setType(type);
                solution.setButtonsDict(bean.getSchemeButtons());
                solution.setBrandName(bean.getBrandName());
                solution.setSolutionType(categoryId);
                break;
            }
        }
        return solution;
    }

    private Hdlibs hdlibs = Hdlibs.getInstance();

    private boolean isAirOn = false;
    private boolean isProjectorOn = false;
    private Infrared infrared;

    /**
     * Does nothing when recorder is null; otherwise it stops the recorder and clears the
     * reference.
     */
    private void ClearRecorder() {
        if (recorder != null) {
            recorder.stopRecording();
            recorder = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ClearRecorder();
    }

    /**
     * The old recorder is cleared on the calling thread, and the new one is built and started on a
     * fresh thread. recorder stays null until that thread assigns it, so a ClearRecorder in that
     * gap finds nothing to stop.
     */
    public void creatMeadiPlayer() {
        ClearRecorder();
        new Thread(new Runnable() {
            public void run() {
                recorder = new Recorder(handler, false);
                recorder.startRecording();
            }
        }).start();
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * fragment, and handleMessage updates views from there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is passed to the progress bar for every message; -1 also marks the message
            // that carries the captured buffer.
            horizontalProgressBar.setProgress(msg.what);   //更新进度条
            switch (msg.what) {
                case -1:
                    short[] dataBuffer = (short[]) msg.obj;
                    // A null buffer while a recorder exists counts as a failed capture: it shows a
                    // toast and restores the match button. With no recorder, a null buffer returns
                    // with no toast.
                    if (dataBuffer == null) {
                        if (recorder != null) {
                            AppSender.getInstance().hdToast.showToast("匹配失败请重试");
                            btMatch.setEnabled(true);
                            btMatch.setAlpha(1.0f);
                        }
                        return;
                    }
                    redrayStudyHelper RD = new redrayStudyHelper(true, hdlibs);
                    StudyResult studyresult = RD.GetStudyResult(dataBuffer);
                    String hl = studyresult.HLdataToString();
                    // An empty HL string shows the failure toast and leaves the panels as they
                    // are.
                    if (TextUtils.isEmpty(hl)) {
                        AppSender.getInstance().hdToast.showToast("匹配失败请重试");
                        return;
                    }
                    //匹配成功隐藏listview切换显示匹配进度界面
                    linearLayout1.setVisibility(View.GONE);
                    linearLayout2.setVisibility(View.VISIBLE);
                    linearLayout3.setVisibility(View.GONE);
                    // These LayoutParams sizes are raw pixels, while setTextSize(30) uses the
                    // default sp unit.
                    ViewGroup.LayoutParams lp = btMatch.getLayoutParams();
                    lp.width = 250;
                    lp.height = 250;
                    btMatch.setTextSize(30);
                    AppSender.getInstance().hdToast.showToast("匹配成功，正在查询数据");
                    refreshData(hl);
                    break;
            }

        }
    };

    /**
     * Sends categoryId, brandId, type and the HL string to smartMatch.
     */
    private void refreshData(String studyResult) {
        NovaHttpClient.Instance().smartMatch(categoryId, brandId, type, studyResult, new NovaCallback<SmartSearchResponse>() {
            @Override
            public void onSuccess(SmartSearchResponse result) {
                super.onSuccess(result);
                //匹配成功找到与之匹配的方案并添加到界面上
                Log.e("devlog", new Gson().toJson(result));
                // list is cleared before data is checked, so a response with null data leaves an
                // empty list beside the no-results text.
                list.clear();
                if (result.getData() != null) {
                    list.addAll(result.getData());
                    Log.d("BaseFragment", "onSuccess: 匹配出来后！");
                    // The save button is shown whenever data is non-null, even if that list is
                    // empty.
                    btSave.setVisibility(View.VISIBLE);
                } else {
                    tvResult.setText("暂无匹配结果");
                    btSave.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                // Both success outcomes end on the result panel. onError only toasts, so the
                // loading panel stays visible.
                linearLayout1.setVisibility(View.GONE);
                linearLayout2.setVisibility(View.GONE);
                linearLayout3.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                AppSender.getInstance().hdToast.showToast("查询数据失败");
            }
        });
    }

    /**
     * handler shows only linearLayout2, and a successful query shows only linearLayout3.
     */
    private LinearLayout linearLayout1, linearLayout2, linearLayout3;
    private Button btSave;
    private HorizontalProgressBar horizontalProgressBar;
    private TextView tvResult;

    /**
     * Test-fires the row without saving it. The temporary solution carries only the button
     * dictionary and the solution type.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SmartSearchResponse.DataBean bean = list.get(position);
        LocalSolution solution = new LocalSolution();
        solution.setButtonsDict(bean.getSchemeButtons());
        solution.setSolutionType(categoryId);
        infrared.setSolution(solution, getActivity());

        // For solution type 4, isAirOn flips on each tap: the first tap sets it true and sends
        // power key index 1, and the second sets it false and sends index 0. Every other type
        // always sends index 0. isAirOn is one flag for the whole fragment, not one per row.
        ControllerType type = ControllerType.getControllerTypeById(solution.getSolutionType());
        if (solution.getSolutionType() == 4) {
            if (isAirOn) {
                isAirOn = false;
                infrared.send(type.getPowerKey()[0]);
            } else {
                isAirOn = true;
                infrared.send(type.getPowerKey()[1]);
            }
        } else {
            infrared.send(type.getPowerKey()[0]);
        }
    }

    /**
     * Sizes scale from a 480-pixel reference width with integer division. On a 1080-pixel screen
     * the bar is 1080*360/480 = 810 wide and 810*28/600 = 37 high, with a 1080*40/480 = 90 top
     * margin, and the list gets a 1080*10/480 = 22 top margin.
     */
    private void setWidth() {
        WindowManager wm = getActivity().getWindowManager();

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        int width = outMetrics.widthPixels;
        int widthProgress = width * 360 / 480;
        int heightProgress = widthProgress * 28 / 600;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthProgress, heightProgress);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = width * 40 / 480;
        horizontalProgressBar.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams2.topMargin = width * 10 / 480;
        listView.setLayoutParams(layoutParams2);
    }
}
