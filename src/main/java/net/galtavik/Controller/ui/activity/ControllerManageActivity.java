/*
 * Shows a two-level tree of scenes and their houses, with each house's remote solutions, on two
 * tabs. The local tab is built from the xUtils database, and the cloud tab comes from two chained
 * server requests. initialControl reads the isZu, isController and syncId extras, builds the local
 * tree through data(), and wires the adapter's click, delete and rename callbacks back into this
 * activity. Both tabs share the one list the adapter displays, while localList and remoteList keep
 * each tree; the tab listener copies one of them into list. The cloud tree is fetched once:
 * getRemoteData leads to getRemoteController, parseData builds remoteList on a worker thread, and
 * the handler publishes the result on the main thread.
 */
package net.galtavik.Controller.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.House;
import net.galtavik.Controller.net.bean.Scene;
import net.galtavik.Controller.net.bean.SyncBean;
import net.galtavik.Controller.net.bean.SyncScene;
import net.galtavik.Controller.net.bean.SyncSceneResponse;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.net.bean.db.Scenc;
import net.galtavik.Controller.net.bean.db.SceneAndSolution;
import net.galtavik.Controller.ui.BaseActivity;
import net.galtavik.Controller.ui.adapter.ControllerManageAdapter;
import net.galtavik.Controller.util.DateUtils;
import net.galtavik.Controller.util.DensityUtils;
import net.galtavik.Controller.util.event.EventObject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Implements the adapter's three child callbacks; the group, child and solution positions they
 * receive index into list, so they refer to whichever tree list holds when the user taps.
 */
public class ControllerManageActivity extends BaseActivity implements ControllerManageAdapter.onChildItemClickListener,
        ControllerManageAdapter.onChildItemDeleteListener,
        ControllerManageAdapter.onChildItemRenameListener {

    private TabLayout tab;
    private TextView tvTitle;
    private RelativeLayout rlAdd;
    private ExpandableListView expandableListView;
    private ControllerManageAdapter adapter;
    /**
     * Handed to the adapter at construction; every refresh clears and refills this object in place
     * and never reassigns the field.
     */
    private List<Scene> list = new ArrayList<>();
    /**
     * Tree read from the database by data(); it is rebuilt after each delete or rename so the view
     * follows the stored rows.
     */
    private List<Scene> localList = new ArrayList<>();
    /**
     * Tree built from the two server responses by parseData; it is filled once, because isFirst
     * stops later fetches.
     */
    private List<Scene> remoteList = new ArrayList<>();
    private DbManager db;
    /**
     * Stays true until parseData finishes; while it is true, selecting the cloud tab starts a
     * fetch instead of reusing remoteList.
     */
    private boolean isFirst = true;
    /**
     * Picker modes from the intent: isZu keeps only local solutions with solutionType above 0 and
     * returns a pick with result code 99, isController returns one with 999, and either mode turns
     * deletion off.
     */
    private boolean isZu = false;
    private boolean isController = false;
    /**
     * Handles to the two chained requests, kept so the progress dialog's dismiss listener can
     * cancel whichever one is pending.
     */
    private org.xutils.common.Callback.Cancelable cancelScene;
    private org.xutils.common.Callback.Cancelable cancelSolution;
    private ProgressDialog progressDialog;
    /**
     * Sync id of the solution the caller already has; in isController mode a solution with this
     * same id is refused.
     */
    private String syncId = "";
    /**
     * Swaps list between the two trees when the user changes tab; position 0 is the local tab and
     * 1 the cloud tab, in the order initialControl adds them.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            list.clear();
            // Deletion follows the same rule as in initialControl: only the plain manage mode,
            // with neither isZu nor isController set, may delete local entries.
            if (tab.getPosition() == 0) {
                list.addAll(localList);
                if (isZu) {
                    adapter.setCanDelete(false);
                } else if (isController) {
                    adapter.setCanDelete(false);
                } else {
                    adapter.setCanDelete(true);
                }
                // Every group is expanded by code because group clicks are consumed and can't open
                // a group by hand.
                int groupCount = list.size();
                for (int i = 0; i < groupCount; i++) {
                    expandableListView.expandGroup(i);
                }
            } else {
                // list is emptied and the adapter refreshed first, so the local tree does not stay
                // visible while the cloud data loads or when the user is not logged in.
                list.clear();
                adapter.notifyDataSetChanged();
                // Cloud data needs a logged-in user; otherwise a toast asks for login and the tab
                // stays empty.
                if (!systemProperty.isLoginWithoutLogin()) {
                    adapter.setCanDelete(false);
                    showToast("请先登录");
                } else {
                    // The first visit starts the request chain; later visits reuse remoteList
                    // without another request.
                    if (isFirst) {
                        getRemoteData();
                    } else {
                        list.addAll(remoteList);
                        adapter.setCanDelete(false);
                        int groupCount = list.size();
                        if (groupCount > 0) {
                            for (int i = 0; i < groupCount; i++) {
                                expandableListView.expandGroup(i);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Handles message 10, which only parseData sends once the remote tree is in remoteList. Dismissing
     * the progress dialog here also runs its dismiss listener, which cancels both request handles.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 10 can arrive after onDestroy has cleared the view field, and this check
            // drops it then.
            if (msg.what == 10) {
                if (expandableListView == null) {
                    return;
                }
                // Publishes only while the cloud tab is still selected; otherwise remoteList waits
                // until the next switch to that tab, which takes the branch for isFirst being
                // false.
                if (tab.getSelectedTabPosition() == 1) {
                    list.clear();
                    list.addAll(remoteList);
                    adapter.notifyDataSetChanged();
                    adapter.setCanDelete(false);
                    int groupCount = list.size();
                    for (int i = 0; i < groupCount; i++) {
                        expandableListView.expandGroup(i);
                    }
                }
                progressDialog.dismiss();
            }
        }
    };

    @Override
    public void setTitleMsg(TextView title) {

    }

    @Override
    public void initialControl() {
        // Both mode flags default to false; together they decide the delete flag and what a child
        // click does.
        if (getIntent() != null) {
            isZu = getIntent().getBooleanExtra("isZu", false);
            isController = getIntent().getBooleanExtra("isController", false);
            syncId = getIntent().getStringExtra("syncId");
        }
        // The dialog exists before any request can show it; its dismiss listener is attached
        // further down.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在拉取数据");
        tab = (TabLayout) findview(R.id.tab_activity_controller_manage);
        tvTitle = (TextView) findview(R.id.title_activity_controller_manage);
        rlAdd = (RelativeLayout) findClickView(R.id.add_activity_controller_manange);
        findClickView(R.id.back_activity_controller_manage);
        tab.addTab(tab.newTab().setText("本地"));
        tab.addTab(tab.newTab().setText("云端"));
        tab.addOnTabSelectedListener(onTabSelectedListener);
        // The database handle must exist before data() runs its queries.
        db = x.getDb(SystemProperty.getDaoConfig());
        // isZu is already set at this point, which the solutionType filter inside data() depends
        // on; list is also filled before the adapter is created.
        data();
        expandableListView = (ExpandableListView) findview(R.id.list_activity_controller_manage);
        adapter = new ControllerManageAdapter(this, list);
        if (isZu) {
            adapter.setCanDelete(false);
        } else if (isController) {
            adapter.setCanDelete(false);
        } else {
            adapter.setCanDelete(true);
        }
        // expandGroup needs the adapter attached, so the expansion loop comes after setAdapter.
        expandableListView.setAdapter(adapter);
        int groupCount = list.size();
        for (int i = 0; i < groupCount; i++) {
            expandableListView.expandGroup(i);
        }
        // Returning true consumes the click, so groups cannot be collapsed and stay as the code
        // expanded them.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });

        // Child clicks are consumed here too; picks reach onChildItemClick through the listener
        // set on the adapter just below.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                return true;
            }
        });
        adapter.setOnChildItemClickListener(this);
        adapter.setOnChildItemDeleteListener(this);
        adapter.setOnChildItemRenameListener(this);
        // Whatever closes the dialog, whether the handler, an error callback or the user backing
        // out, cancels the pending request, so the chain stops instead of finishing in the
        // background.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (cancelScene != null) {
                    cancelScene.cancel();
                }
                if (cancelSolution != null) {
                    cancelSolution.cancel();
                }
            }
        });

    }

    /**
     * Builds localList in three levels: root rows become Scenes, rows whose scencId is a root's
     * uid become its Houses, and each house gets the solutions linked to its own uid. For example,
     * one root with two child rows yields one Scene holding two Houses. list is refilled from
     * localList only when the root query returned a list.
     */
    private void data() {
        localList.clear();
        List<Scenc> scencs = getScenListData(); //第一层数据
        if (scencs != null) {
            for (Scenc s : scencs) {
                Scene scene = new Scene();
                scene.setName(s.getName());
                // This local variable shadows the field, which is why the field is written as
                // this.list below.
                List<Scenc> list = getScencGroup(s.getUid());//查询二层数据
                List<House> houses = new ArrayList<>();
                for (Scenc scenc : list) {
                    House house = new House();//创建二层数据
                    house.setName(scenc.getName());
                    house.setScencId(scenc.getScencId());
                    house.setUid(scenc.getUid());
                    // Solutions are looked up by the house row's own uid, which is the sceneId
                    // stored in the link table.
                    house.setLocalSolutions(getSolutionBySceneId(scenc.getUid()));
                    houses.add(house);
                }
                scene.setHouses(houses);
                localList.add(scene);
            }
            this.list.clear();
            this.list.addAll(localList);
        }
    }


    /**
     * Returns the non-deleted rows whose scencId equals the given parent uid; a database error
     * yields an empty list instead of an exception.
     */
    private List<Scenc> getScencGroup(String uid) {
        List<Scenc> list;
        try {
            list = db.selector(Scenc.class)
                    .where("scencId", "=", uid)
                    .and("isDeleted", "=", false)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Roots are the non-deleted rows whose scencId holds the fixed root id, the same id that
     * parseData uses to pick cloud roots.
     */
    private List<Scenc> getScenListData() {
        List<Scenc> list;
        try {
            list = db.selector(Scenc.class)
                    .where("scencId", "==", "00000000-0000-0000-0000-000000000000")
                    .and("isDeleted", "=", false)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 根据场景id 获取下位机条目
     */
    private List<LocalSolution> getSolutionBySceneId(String sceneId) {
        // Follows each live SceneAndSolution link of the scene to the LocalSolution whose syncId
        // equals the link's solutionUid, and skips links whose solution is missing or marked
        // deleted. In isZu mode it also keeps only solutions with solutionType above 0. It returns
        // an empty list when the scene has no links or a query fails.
        List<LocalSolution> localSolutions;
        try {
            List<SceneAndSolution> list = db.selector(SceneAndSolution.class).where
                    ("sceneId", "==", sceneId)
                    .and("isDeleted", "=", false)
                    .findAll();
            // One findFirst query runs per link, so the cost grows with the number of linked
            // solutions.
            if (list != null && list.size() > 0) {
                localSolutions = new ArrayList<>();
                for (SceneAndSolution sceneAndSolution : list) {
                    LocalSolution localSolution;
                    if (isZu) {
                        localSolution = db.selector(LocalSolution.class)
                                .where("syncId", "==", sceneAndSolution.getSolutionUid())
                                .and("solutionType", ">", 0)
                                .and("isDelete", "=", false)
                                .findFirst();
                    } else {
                        localSolution = db.selector(LocalSolution.class)
                                .where("syncId", "==", sceneAndSolution.getSolutionUid())
                                .and("isDelete", "=", false)
                                .findFirst();
                    }
                    if (localSolution != null) {
                        localSolutions.add(localSolution);
                    }
                }
                return localSolutions;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        localSolutions = new ArrayList<>();
        return localSolutions;
    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_controller_manage;
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_activity_controller_manage:
                finish();
                break;
            case R.id.add_activity_controller_manange:
                showAdd();
                break;
        }
    }

    // 获取屏幕宽度的方法
    public int getWidth() {
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        // Width in pixels of the default display, which showAdd uses to size its popup.
        return outMetrics.widthPixels;
    }

    /**
     * Dims or restores the whole activity window: showAdd sets 0.5 while its popup is open, and
     * both the click handler and the dismiss listener put it back to 1.0.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private void showAdd() {
        final PopupWindow popupWindow = new PopupWindow(this);
        final View view = View.inflate(this, R.layout.pop_add, null);
        popupWindow.setContentView(view);
        // The popup takes 200/480 of the screen width; a 1080 px screen gives 1080*200/480 = 450
        // px. Multiplying first keeps integer division from cutting the ratio down to zero.
        popupWindow.setWidth((getWidth() * 200) / 480);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable, here fully transparent, is what lets outside touches close the
        // popup.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        setBackgroundAlpha(0.5f);
        rlAdd.measure(0, 0);
        // Shifts the popup left so its right edge sits 10 dp inside the button's right edge: a 150
        // px button, a 450 px popup and 10 dp at 3x density (30 px) give 150 - 450 - 30 = -330.
        int offsetX = rlAdd.getWidth() - popupWindow.getWidth() - DensityUtils.dip2px(this, 10);
        popupWindow.showAsDropDown(rlAdd, offsetX, 0);
        View.OnClickListener addListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                setBackgroundAlpha(1.0f);
                // The event's tag names the fragment to open for whatever listens on EventBus, and
                // this activity finishes right after posting it.
                EventObject event = new EventObject();
                switch (view.getId()) {
                    case R.id.pei_pop_add:
                        event.setTag("fragment.PeiFragment");
                        break;
                    case R.id.xue_pop_add:
                        event.setTag("fragment.DIYFragment");
                        break;
                    case R.id.zu_pop_add:
                        event.setTag("fragment.ZuStudyFragment");
                        break;
                }
                EventBus.getDefault().post(event);
                finish();
            }
        };
        view.findViewById(R.id.pei_pop_add).setOnClickListener(addListener);
        view.findViewById(R.id.xue_pop_add).setOnClickListener(addListener);
        view.findViewById(R.id.zu_pop_add).setOnClickListener(addListener);
        // The shared popup layout also holds sync and list entries, which this screen hides.
        view.findViewById(R.id.sync_pop_add).setVisibility(View.GONE);
        view.findViewById(R.id.list_pop_add).setVisibility(View.GONE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    @Override
    public void onChildItemClick(View view, int groupPosition, int childPosition, int solutionPosition) {
        // Picks count only on the local tab, since cloud solutions are built in memory and have no
        // database rows; in the plain manage mode a click does nothing here.
        if (tab.getSelectedTabPosition() != 1) {
            if (isZu) {
                Intent intent = new Intent();
                // The cast makes putExtra take its Serializable overload.
                intent.putExtra("solution", (Serializable) list.get(groupPosition).getHouses().get(childPosition)
                        .getLocalSolutions().get(solutionPosition));
                setResult(99, intent);
                finish();
            } else if (isController) {
                LocalSolution solution = list.get(groupPosition).getHouses().get(childPosition).getLocalSolutions()
                        .get(solutionPosition);
                // A solution with diyDict already set is linked to another remote and is refused.
                if (!TextUtils.isEmpty(solution.getDiyDict())) {
                    showToast("该选项已经关联了其他遥控器");
                    return;
                }
                // The caller's own solution can't be chosen as its partner.
                if (syncId.equals(solution.getSyncId())) {
                    showToast("不能选择相同遥控器");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("solution", solution);
                setResult(999, intent);
                finish();
            }
        }
    }

    /**
     * Starts the chain with a scene sync that carries the user's phone number and empty solution
     * and scene lists, then passes the response on to getRemoteController. A failure dismisses the
     * dialog and shows a toast but leaves isFirst true, so the next visit to the cloud tab
     * retries.
     */
    private void getRemoteData() {
        progressDialog.show();
        SyncScene syncScene = new SyncScene();
        syncScene.setPhoneNumber(systemProperty.getUserPhoneNumber());
        syncScene.setSolutions(new ArrayList<>());
        syncScene.setUserScenes(new ArrayList<>());
        cancelScene = NovaHttpClient.Instance().syncUserScene(new Gson().toJson(syncScene),
                new NovaCallback<SyncSceneResponse>() {
                    @Override
                    public void onSuccess(SyncSceneResponse result) {
                        super.onSuccess(result);
                        getRemoteController(result);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Dismissing also fires the cancel listener; the check avoids dismissing a
                        // dialog the user has already closed.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        adapter.notifyDataSetChanged();
                        showToast("拉取数据失败");
                    }
                });
    }

    /**
     * Second request of the chain: it asks for the user's solutions with isFirst set in the body,
     * then hands both responses to parseData. Its error path dismisses the dialog and shows a
     * toast, leaving isFirst true for a retry.
     */
    private void getRemoteController(final SyncSceneResponse syncSceneResponse) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isFirst", true);
            jsonObject.put("phoneNumber", systemProperty.getUserPhoneNumber());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cancelSolution = NovaHttpClient.Instance().syncUserSolution(jsonObject.toString(),
                new NovaCallback<SyncBean>() {
                    @Override
                    public void onSuccess(SyncBean syncBean) {
                        super.onSuccess(syncBean);
                        parseData(syncSceneResponse, syncBean);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        showToast("拉取数据失败");
                    }
                });
    }

    /**
     * Builds remoteList on a worker thread. Each live scene whose sceneId is the root id becomes a
     * Scene, and each live scene whose sceneId equals that root's syncId becomes one of its
     * Houses. For example, roots R1 and R2 plus a child C whose sceneId is R1's syncId give R1
     * with one house C and R2 with none. The inner loop scans the whole scene list for every root.
     */
    private void parseData(final SyncSceneResponse syncSceneResponse, final SyncBean syncBean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With no data in the response the tree stays empty, yet isFirst still becomes
                // false below, so later visits show an empty cloud tab without fetching again.
                SyncSceneResponse.DataBean dataBean = syncSceneResponse.getData();
                if (dataBean != null) {
                    List<SyncSceneResponse.DataBean.ScenesBean> scenes = dataBean.getScenes();
                    if (scenes != null && scenes.size() > 0) {
                        for (SyncSceneResponse.DataBean.ScenesBean bean : scenes) {
                            if (bean.getSceneId().equals("00000000-0000-0000-0000-000000000000") && !bean.isIsDeleted()) {
                                Scene scene = new Scene();
                                scene.setName(bean.getName());
                                List<House> houses = new ArrayList<>();
                                for (SyncSceneResponse.DataBean.ScenesBean b : scenes) {
                                    // A cloud house stores its own syncId as scencId and its
                                    // parent's syncId as uid; the solution step below matches on
                                    // scencId.
                                    if (bean.getSyncId().equals(b.getSceneId()) && !b.isIsDeleted()) {
                                        House house = new House();
                                        house.setName(b.getName());
                                        house.setScencId(b.getSyncId());
                                        house.setUid(b.getSceneId());
                                        houses.add(house);
                                    }
                                }
                                scene.setHouses(houses);
                                remoteList.add(scene);
                            }
                        }//上面循环完成一层数据
                        // Solutions are attached only when the response lists some; each house
                        // then gets a fresh list, even if nothing matches it.
                        List<SyncSceneResponse.DataBean.SolutionBean> solutionBeans = dataBean.getSolutions();
                        if (solutionBeans != null && solutionBeans.size() > 0) {
                            for (Scene scene : remoteList) {
                                List<House> houses = scene.getHouses();
                                if (houses != null && houses.size() > 0) {
                                    for (House house : houses) {
                                        List<LocalSolution> localSolutions = new ArrayList<>();
                                        for (SyncSceneResponse.DataBean.SolutionBean solutionBean : solutionBeans) {
                                            // A solution entry belongs to a house when its sceneId
                                            // equals the house's syncId. The entry's solutionId is
                                            // then looked up in the solution response, and entries
                                            // with no match are dropped, and so are deleted ones.
                                            if (house.getScencId().equals(solutionBean.getSceneId())
                                                    && !solutionBean.isIsDeleted()) {
                                                LocalSolution localSolution =
                                                        getRemoteSolutionBySceneId(solutionBean.getSolutionId(),
                                                                syncBean);
                                                if (localSolution != null && !localSolution.isDelete()) {
                                                    localSolutions.add(localSolution);
                                                }
                                            }
                                        }
                                        house.setLocalSolutions(localSolutions);
                                    }
                                }
                            }
                        }

                    }

                }
                // Views may only be touched on the main thread, so the handler fills the list,
                // expands the groups and closes the dialog from there.
                isFirst = false;
                handler.sendEmptyMessage(10);
            }
        }).start();
    }

    /**
     * 查询远程下位机
     *
     * @param solutionId 条目id
     * @return LocalSolution
     */
    private LocalSolution getRemoteSolutionBySceneId(String solutionId, SyncBean syncBean) {
        // Scans the solution response for the first entry whose syncId equals the given id and
        // copies its fields into a new LocalSolution that is never written to the database. It
        // returns null when the response is empty or nothing matches.
        List<SyncBean.DataBean> syncBeans = syncBean.getData();
        if (syncBeans != null && syncBeans.size() > 0) {
            for (SyncBean.DataBean bean : syncBeans) {
                if (bean.getSyncId().equals(solutionId)) {
                    LocalSolution solution = new LocalSolution();
                    solution.setName(bean.getName());
                    solution.setSyncId(bean.getSyncId());
                    solution.setServerId(bean.getServerId());
                    solution.setSolutionId(bean.getSolutionId());
                    solution.setBrandId(bean.getBrandId());
                    solution.setBrandName(bean.getBrandName());
                    solution.setPinYin(bean.getPinYin());
                    solution.setButtonsDict(bean.getButtonsDict());
                    solution.setDelete(bean.isIsDelete());
                    solution.setLastUpdated(bean.getLastUpdated());
                    solution.setType(bean.getType());
                    solution.setSolutionType(bean.getSolutionType());
                    solution.setUseCount(bean.getUseCount());
                    return solution;
                }
            }
        }
        return null;
    }


    /**
     * After confirmation it unlinks the solution from the house instead of removing the solution
     * itself: the SceneAndSolution row matching this solution's syncId and the house's uid gets
     * isDeleted set and a fresh lastUpdated.
     */
    @Override
    public void onChildItemDelete(View view, final int groupPosition, final int childPosition, final int
            solutionPosition) {
        new MaterialDialog.Builder(ControllerManageActivity.this)
                .title("提示")
                .content("确定要删除这个遥控器吗")
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The positions are resolved against list only once the user confirms, so
                        // they refer to the tree shown when the dialog was opened.
                        LocalSolution solution = list.get(groupPosition).getHouses().get(childPosition)
                                .getLocalSolutions().get(solutionPosition);
                        try {
                            db.update(SceneAndSolution.class,
                                    WhereBuilder.b()
                                            .and("solutionUid", "=", solution.getSyncId())
                                            .and("sceneId", "=", list.get(groupPosition).getHouses().get
                                                    (childPosition).getUid()),
                                    new KeyValue("isDeleted", true),
                                    new KeyValue("lastUpdated", DateUtils.getCurrentTime()));
                            // If this solution was paired through diyDict, the partner whose
                            // syncId equals that value has its diyDict cleared, so the
                            // isController picker no longer refuses it.
                            if (!TextUtils.isEmpty(solution.getDiyDict())) {
                                LocalSolution localSolution = db.selector(LocalSolution.class)
                                        .where("syncId", "=", solution.getDiyDict())
                                        .findFirst();
                                if (localSolution != null) {
                                    localSolution.setDiyDict("");
                                    db.update(localSolution, "diyDict");
                                }
                            }
                            showToast("删除成功");
                            // Rebuilding from the database drops the unlinked solution from the
                            // tree; list is refilled in place and the groups are expanded again.
                            data();
                            adapter.notifyDataSetChanged();
                            int groupCount = list.size();
                            for (int i = 0; i < groupCount; i++) {
                                expandableListView.expandGroup(i);
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                            showToast("删除失败，请重试");
                        }
                    }
                })
                .show();
    }

    @Override
    public void onChildItemRename(View v, final int groupPosition, final int childPosition,
                                  final int solutionPosition) {
        // Shows a custom dialog for the new name. A name that is blank after trimming keeps the
        // dialog open with a toast; otherwise the solution's name and lastUpdated are written to
        // its row and the local tree is rebuilt.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.praise_dialog, null);
        final EditText et = (EditText) view.findViewById(R.id.et_praise_dialog);
        Button cancel = (Button) view.findViewById(R.id.cancel_praise_dialog);
        Button confirm = (Button) view.findViewById(R.id.confirm_praise_dialog);
        // 取消重命名
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input made only of spaces counts as empty.
                String text = et.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    showToast("请输入按键名称");
                } else {
                    LocalSolution solution = list.get(groupPosition).getHouses().get(childPosition)
                            .getLocalSolutions().get(solutionPosition);
                    if (solution != null) {
                        solution.setName(text);
                        solution.setLastUpdated(DateUtils.getCurrentTime());
                    }
                    try {
                        // Only the name and lastUpdated columns are written, so the other columns
                        // of the row keep their stored values.
                        db.update(solution, "name", "lastUpdated");
                        showToast("重命名成功");
                        data();
                        adapter.notifyDataSetChanged();
                        int groupCount = list.size();
                        for (int i = 0; i < groupCount; i++) {
                            expandableListView.expandGroup(i);
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                        showToast("重命名失败，请重试");
                    }
                    // The dialog closes after a failed update as well as a successful one, and the
                    // failure is reported only by the toast.
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.setView(view);
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the view lets the handler recognise a finished activity and ignore a late
        // message 10.
        expandableListView = null;
    }
}
