/*
 * Lets the user name a learned remote (LocalSolution), choose rooms in one or more scenes, and
 * then save it. Top-level scenes and their child rooms are read from the local database into
 * Scene/House objects and shown in an expandable list with every group expanded. On save, the
 * solution is uploaded and stored locally, and one SceneAndSolution link is saved per selected
 * room. A SkipToControllerEvent is then posted for the controller screen that matches the solution
 * type. Group clicks and returns from another screen both rebuild the lists from the database.
 */
package net.galtavik.Controller.ui.activity.study;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.CommonBean;
import net.galtavik.Controller.net.bean.House;
import net.galtavik.Controller.net.bean.Scene;
import net.galtavik.Controller.net.bean.StudyDataBean;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.net.bean.db.Scenc;
import net.galtavik.Controller.net.bean.db.SceneAndSolution;
import net.galtavik.Controller.ui.BaseActivity;
import net.galtavik.Controller.ui.activity.scenc.ScencHelper;
import net.galtavik.Controller.ui.adapter.SceneAdapter;
import net.galtavik.Controller.ui.fragment.ControllerType;
import net.galtavik.Controller.util.event.ClosePeiEvent;
import net.galtavik.Controller.util.event.SkipToControllerEvent;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 选择场景界面
 */
public class SelectSceneActivity extends BaseActivity {


    private ExpandableListView expandableListView;

    private SceneAdapter adapter;

    /**
     * list holds the adapter's Scene groups and scencs the database rows they were built from, in
     * the same order, so a group position indexes both.
     */
    private List<Scene> list = new ArrayList<>();
    private List<Scenc> scencs = new ArrayList<>();

    private DbManager db;

    /**
     * Solution received from the previous screen; save() fills in its name, and skip() reads its
     * type.
     */
    private LocalSolution localSolution;
    private EditText editText;

    /**
     * true-上一个页面配置界面
     */
    private boolean isPei = false;


    @Override
    public void setTitleMsg(TextView title) {
    }

    @Override
    public void initialControl() {
        // Opens the local database used by every query and save in this activity.
        db = x.getDb(SystemProperty.getDaoConfig());
        localSolution = (LocalSolution) getIntent().getSerializableExtra("solution");

        // When true, save posts ClosePeiEvent and runs its final navigation after a delay.
        isPei = getIntent().getBooleanExtra("isPei", false);

        data();

        expandableListView = (ExpandableListView) findview(R.id.lv_select_scene);

        findClickView(R.id.back_select_scene);
        findClickView(R.id.title_select_scene);
        findClickView(R.id.tv_add_first_sence);

        editText = (EditText) findview(R.id.et_select_scene);

        findClickView(R.id.tv_save_select_scene);

        adapter = new SceneAdapter(this, list);
        expandableListView.setAdapter(adapter);

        // No group has been expanded yet, so the item count equals the group count and each group
        // gets expanded.
        int groupCount = expandableListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            expandableListView.expandGroup(i);
        }

        // Pre-fills the name field from the solution: with brand "B" and name "N" it shows "B_N";
        // if only one of them is set, that one is shown alone.
        if (localSolution != null) {
            if (localSolution.getBrandName() != null && localSolution.getName() != null) {
                editText.setText(String.format("%s_%s", localSolution.getBrandName(), localSolution.getName()));
            } else if (localSolution.getBrandName() != null) {
                editText.setText(localSolution.getBrandName());
            } else if (localSolution.getName() != null) {
                editText.setText(localSolution.getName());
            }
        }

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Tapping a group header opens scene editing for that top-level scene's uid
                // instead of collapsing the group, because the listener returns true.
                gotoAddScenc(scencs.get(groupPosition).getUid());
                return true;
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Tapping a room toggles its selection; save() reads these flags.
                House house = list.get(groupPosition).getHouses().get(childPosition);
                if (house.isSelected()) {
                    house.setSelected(false);
                } else {
                    house.setSelected(true);
                }
                adapter.notifyDataSetChanged();
                return true;
            }
        });
    }

    /**
     * Loads the top-level scenes, and seeds default scenes and reloads them if the result is null
     * or empty. Then it appends one Scene per row to list, each holding its child rooms as House
     * objects. It adds to list without clearing it, so callers that reload must clear first.
     */
    private void data() {
        scencs = getScenListData();
        if (scencs == null) {
            ScencHelper.addDefaultScenc(this, db);
            scencs = getScenListData();
        } else if (scencs.size() == 0) {
            ScencHelper.addDefaultScenc(this, db);
            scencs = getScenListData();
        }
        // If seeding still left a null result, a different default routine is called and no groups
        // are built.
        if (scencs == null) {
            ScencHelper.addDefaultScencAndConform(this, db);
        } else {
            // Each House keeps the child row's uid; save() stores it as the scene id in
            // SceneAndSolution.
            for (Scenc s : scencs) {
                Scene scene = new Scene();
                scene.setName(s.getName());
                List<Scenc> list = getScencGroup(s.getUid());
                List<House> houses = new ArrayList<>();
                for (Scenc scenc : list) {
                    House house = new House();
                    house.setName(scenc.getName());
                    house.setScencId(scenc.getScencId());
                    house.setUid(scenc.getUid());
                    houses.add(house);
                }
                scene.setHouses(houses);
                this.list.add(scene);
            }
        }
    }

    /**
     * Returns the non-deleted rows whose scencId equals the given parent uid, or an empty list
     * when the query throws.
     */
    private List<Scenc> getScencGroup(String uid) {
        List<Scenc> list;
        try {
            list = db.selector(Scenc.class).where("scencId", "=", uid).and("isDeleted", "=", false).findAll();
        } catch (DbException e) {
            list = new ArrayList<>();
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the non-deleted rows whose scencId equals the fixed constant; these rows are the
     * groups. A database error yields an empty list.
     */
    private List<Scenc> getScenListData() {
        List<Scenc> list;
        try {
            list = db.selector(Scenc.class).where("scencId", "==", "00000000-0000-0000-0000-000000000000")
                    .and("isDeleted", "=", false).findAll();
        } catch (DbException e) {
            list = new ArrayList<>();
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_select_scene;
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_select_scene:
                finish();
                break;

            case R.id.tv_save_select_scene:
                // 场景uid和对应的遥控器uid关联,保存到本地
                save();
                break;

            case R.id.tv_add_first_sence:
                gotoAddScenc(null);
                break;
        }
    }

    /**
     * Requires a non-blank name and at least one selected room. It then uploads and saves the
     * solution, links each selected room to it, and moves on to the controller screen.
     */
    private void save() {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            showToast("请输入遥控器名称");
        } else {
            // The break only leaves the inner loop, which is enough because the flag only ever
            // turns true.
            boolean isSelected = false;
            for (Scene scene : list) {
                for (House house : scene.getHouses()) {
                    if (house.isSelected()) {
                        isSelected = true;
                        break;
                    }
                }
            }
            if (!isSelected) {
                showToast("请至少选择一个场景");
            } else {
                // The trimmed text replaces the solution's name before both the upload and the
                // local save use it.
                localSolution.setName(editText.getText().toString().trim());

                // The upload is asynchronous and its outcome is only logged, so the local save
                // below goes ahead whatever the network result.
                upUserButtonsData(localSolution);

                try {
                    // A failed save is only printed, and the links below are still written.
                    db.save(localSolution);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // Each selected room gets its own link row, keyed by the room uid and the
                // solution's sync id.
                for (Scene scene : list) {
                    for (House house : scene.getHouses()) {
                        if (house.isSelected()) {
                            SceneAndSolution sceneAndSolution = new SceneAndSolution();
                            sceneAndSolution.setSceneId(house.getUid());
                            sceneAndSolution.setSolutionUid(localSolution.getSyncId());
                            sceneAndSolution.setDeleted(false);
                            // The timestamp is recorded in local time as "yyyy-MM-dd HH:mm:ss",
                            // for example 2000-01-02 03:04:05.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            sceneAndSolution.setLastUpdated(simpleDateFormat.format(new Date()));
                            try {
                                db.save(sceneAndSolution);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                showToast("保存成功");

                if (isPei) {
                    EventBus.getDefault().post(new ClosePeiEvent());
                    // After ClosePeiEvent is posted, skip and finish run 300 ms later through the
                    // list view's message queue, rather than at once as in the other branch.
                    expandableListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            skip();
                            finish();
                        }
                    }, 300);
                } else {
                    skip();
                    finish();
                }
            }
        }
    }


    /**
     * Builds a StudyDataBean from the solution and posts it as JSON. The solution type is sent as
     * both the solution type and the category id, with fixed values for active, use count and
     * scheme id.
     */
    private void upUserButtonsData(LocalSolution currentSolution) {
        int userId = 0;
        try {
            // Any exception while reading the user id is swallowed, which leaves userId at 0.
            userId = (int) (systemProperty.getUserInfo().getUserId() & 0xffffffff);
        } catch (Exception e) {
            //ignore
        }
        NovaHttpClient httpClient = new NovaHttpClient();
        StudyDataBean dataBean = new StudyDataBean();
        dataBean.setBrandId(currentSolution.getBrandId());
        dataBean.setButtonsDict(currentSolution.getButtonsDict());
        dataBean.setActive(true);
        dataBean.setDiyDict("");
        dataBean.setSolutionType(currentSolution.getSolutionType());
        dataBean.setUser_Id(userId);
        dataBean.setCategoryId(currentSolution.getSolutionType());
        dataBean.setName(currentSolution.getName());
        dataBean.setUseCount(1);
        dataBean.setSchemeId(1);
        String para = new Gson().toJson(dataBean);
        Log.d("upStudy", "upUserButtonsData: " + para);
        // Only onSuccess is overridden, and it just logs the server message.
        httpClient.upStudyData(para, new NovaCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean result) {
                super.onSuccess(result);
                Log.d("upStudy", "onSuccess: " + result.getMessage());
            }
        });
    }

    /**
     * Maps the solution type to its controller type and posts the solution to that type's remote
     * fragment. Nothing is posted when the type has no fragment.
     */
    private void skip() {
        String fragment = ControllerType.getControllerTypeById(localSolution.getSolutionType()).getRemoteFragment();
        if (fragment != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("solution", localSolution);
            SkipToControllerEvent event = new SkipToControllerEvent();
            event.setFragment(fragment);
            event.setBundle(bundle);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Both request codes rebuild the lists from the database. Clearing comes first because data()
     * appends, and notifyDataSetChanged redraws the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                list.clear();
                scencs.clear();
                data();
                adapter.notifyDataSetChanged();
                break;

            // Code 10 only reloads when the other screen returned RESULT_OK, while code 1 reloads
            // for any result.
            case 10:
                if (resultCode == RESULT_OK) {
                    list.clear();
                    scencs.clear();
                    data();
                    adapter.notifyDataSetChanged();
                }
                break;

        }
    }
}
