/*
 * Shows the user's infrared remotes grouped by scene. A top-level scene is picked from a popup,
 * its child scenes are paged four to a page in a ViewPager of HomeRoomFragments, and picking a
 * room loads that room's solutions into a two-column grid. The fragment and its room pages talk
 * through EventBus: building the pages posts a RoomEvent for the first room, and the RoomEvent
 * handler rebuilds the grid and empties the power-key cache that powerClick fills on demand. Data
 * lives in the xUtils database, and sync() sends scenes and then solutions to the server, replaces
 * the local tables with the server's copies and redraws the screen. firstPosition,
 * secondParentPosition and secondChildPosition record the scene, page and room so show() can
 * select them again after a reload.
 */
package net.galtavik.Controller.ui.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.rd.PageIndicatorView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.ghtools.AppSender;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.Room;
import net.galtavik.Controller.net.bean.RootRoom;
import net.galtavik.Controller.net.bean.SaveUserInfoBean;
import net.galtavik.Controller.net.bean.SyncBean;
import net.galtavik.Controller.net.bean.SyncScene;
import net.galtavik.Controller.net.bean.SyncSceneResponse;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.net.bean.db.Scenc;
import net.galtavik.Controller.net.bean.db.SceneAndSolution;
import net.galtavik.Controller.ui.activity.ControllerManageActivity;
import net.galtavik.Controller.ui.activity.SearchSolutionPeiActivity;
import net.galtavik.Controller.ui.activity.scenc.ScencHelper;
import net.galtavik.Controller.ui.activity.scenc.ScencListActivity;
import net.galtavik.Controller.ui.adapter.ControllerAdapter;
import net.galtavik.Controller.ui.adapter.GridSpacingItemDecoration;
import net.galtavik.Controller.ui.adapter.MBaseAdapter;
import net.galtavik.Controller.ui.adapter.OnItemClickListener;
import net.galtavik.Controller.ui.adapter.RoomAdapter;
import net.galtavik.Controller.ui.adapter.ViewHolder;
import net.galtavik.Controller.util.DensityUtils;
import net.galtavik.Controller.util.Infrared;
import net.galtavik.Controller.util.Sender;
import net.galtavik.Controller.util.event.ClearDataEvent;
import net.galtavik.Controller.util.event.RefreshEvent;
import net.galtavik.Controller.util.event.RoomEvent;
import net.galtavik.Controller.util.event.SyncEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

@SuppressWarnings("ALL")
public class RemoteControlFragment extends BaseFragment implements OnItemClickListener, ControllerAdapter.PowerListener {
    /**
     * Database handle opened from SystemProperty's DAO config; event(ClearDataEvent) opens it
     * again.
     */
    DbManager db;
    private RecyclerView recyclerView;
    private ControllerAdapter controllerAdapter;
    private Infrared infrared;
    private ViewPager viewPager;
    private PageIndicatorView indicator;
    private ProgressDialog progressDialog;
    private ImageView memuimageView;
    private RoomAdapter viewPagerAdapter;
    private RelativeLayout rlRight;
    private TextView tvScene;
    /**
     * Solutions shown in the grid for the selected room; ControllerAdapter is built over this
     * list, so it is cleared and refilled in place when a room is chosen.
     */
    List<LocalSolution> mLocalSolutionList = new ArrayList<>();
    /**
     * Power-key codes cached per grid position; type-4 entries hold two codes (index 0 and 1),
     * every other entry holds one.
     */
    List<String[]> keysValue = new ArrayList<>();
    /**
     * Solution type per grid position, read by powerClick to find the two-code entries.
     */
    List<Integer> typesList = new ArrayList<>();


    /**
     * Set while the overwrite/merge dialog is open.
     */
    private boolean isSyn = false;
    private LinearLayout tvAddRemoter;
    private ImageView ivScene;
    /**
     * Solution list from the last successful syncSolution response, copied into LocalSolution
     * rows.
     */
    List<SyncBean.DataBean> mBeanList = new ArrayList<>();
    /**
     * Child scenes of the selected top scene, grouped into pages of at most four rooms.
     */
    private List<RootRoom> rootRooms = new ArrayList<>();
    /**
     * One HomeRoomFragment per entry of rootRooms, in the same order; loadViewPagerData swaps in a
     * new list each time.
     */
    private List<HomeRoomFragment> fragments = new ArrayList<>();
    /**
     * Static, so the count is shared by every instance; it is only written to the log.
     */
    private static int loadDataTimes = 0;
    /**
     * One on/off toggle shared by all type-4 power buttons; the first press sends code 0, the next
     * sends code 1.
     */
    private boolean isAirOn = false;

    @Override
    public int getViewLayout() {
        return R.layout.remote_control_fragment;
    }

    /**
     * Top-level scenes from ScencHelper.getScenListData, listed in the scene popup.
     */
    private List<Scenc> mScencList = new ArrayList<>();
    /**
     * Child scenes of the selected top scene; null when the query fails, and callers treat null
     * like an empty list.
     */
    private List<Scenc> childSceneList = new ArrayList<>();

    /**
     * Rebuilds the room pages from childSceneList and points the indicator and pager at them.
     */
    private void displayViewPager() {
        loadViewPagerData();
        // The adapter must be handed the list again because loadViewPagerData assigns a new list
        // object to fragments.
        indicator.setCount(fragments.size());
        viewPagerAdapter.setFragments(fragments);
        if (rootRooms.size() > 0) {
            // Each page built by loadViewPagerData holds at least one room, so get(0) is safe
            // here; the posted event selects the first room of the first page, and
            // event(RoomEvent) loads its solutions into the grid.
            EventBus.getDefault().post(new RoomEvent(rootRooms.get(0).getRooms().get(0), 0));
        }
    }

    @Override
    public void getFragmentView(View mview) {
        infrared = Infrared.Instance();
        controllerAdapter = new ControllerAdapter(getActivity(), mLocalSolutionList);
        db = x.getDb(SystemProperty.getDaoConfig());
        viewPager = (ViewPager) findview(R.id.view_pager_room);
        indicator = (PageIndicatorView) findview(R.id.indicator);
        recyclerView = (RecyclerView) findview(R.id.recycler_home1);
        ivScene = (ImageView) findClickView(R.id.iv_scene_remote);
        rlRight = (RelativeLayout) findClickView(R.id.rl_home1_right);
        findClickView(R.id.ll_home1_scene);
        tvScene = (TextView) findview(R.id.tv_scene_remote_control);
        tvAddRemoter = (LinearLayout) findClickView(R.id.view_first_add);
        indicator.setSelectedColor(Color.parseColor("#f5f4f3"));
        // Two columns, vertical scroll; the decoration uses the same span count of 2 together with
        // the padding_middle spacing.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.padding_middle), true));
        // Uses the child fragment manager, because the pages are fragments nested inside this one.
        viewPagerAdapter = new RoomAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // When logged in, the saved scene, page and room are reset to the first of each before the
        // data is loaded.
        if (systemProperty.isLogin()) {
            firstPosition = 0;
            secondChildPosition = 0;
            secondParentPosition = 0;
        }
        // refresh() needs tvScene, viewPager and indicator, so it must run after the lookups
        // above.
        refresh();
        memuimageView = (ImageView) findview(R.id.imageView);
    }

    @Override
    public void OnclickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_home1_scene:
                showScene();
                break;
            case R.id.rl_home1_right:
                showAdd();
                break;
            case R.id.view_first_add:
                showAdd();
                break;
        }
    }

    /**
     * Screen width in pixels from the default display; both popups size themselves from it.
     */
    private int getWidth() {
        WindowManager manager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        return width;
    }

    /**
     * Drop-down listing the top-level scenes, plus a footer that opens the scene list screen.
     */
    private void showScene() {
        final PopupWindow popupWindow = new PopupWindow(getActivity());
        View view = View.inflate(getActivity(), R.layout.pop_scene, null);
        ListView mainSceneListView = (ListView) view.findViewById(R.id.lv_pop_scene);

        MBaseAdapter<Scenc> mBaseAdapter = new MBaseAdapter<Scenc>(getActivity(), mScencList, R.layout.item_pop_scene) {
            @Override
            public void convert(ViewHolder helper, Scenc item, int position) {
                helper.setText(R.id.tv_item_pop_scene, item.getName());
            }
        };

        mainSceneListView.setAdapter(mBaseAdapter);
        mainSceneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing a scene resets the page to 0, posts the chosen Scenc on EventBus, loads
                // its child scenes and rebuilds the pages. The grid and both power-key caches are
                // emptied first, so no old solution stays on screen before the new RoomEvent
                // arrives.
                popupWindow.dismiss();
                tvScene.setText(mScencList.get(i).getName());
                firstPosition = i;
                secondParentPosition = 0;
                EventBus.getDefault().post(mScencList.get(i));
                childSceneList = getScencGroup(mScencList.get(i).getUid());
                mLocalSolutionList.clear();
                keysValue.clear();
                typesList.clear();
                controllerAdapter.notifyDataSetChanged();
                displayViewPager();

            }
        });
        // With no scenes only the footer is shown, so the divider line above it is hidden.
        if (mScencList != null && mScencList.size() == 0) {
            view.findViewById(R.id.view_line).setVisibility(View.GONE);
        }
        View tv = view.findViewById(R.id.ll_pop_scene);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                startActivity(new Intent(getActivity(), ScencListActivity.class));
            }
        });
        popupWindow.setContentView(view);
        // A quarter of the screen width; on a 1080 px wide screen that is 1080 * 120 / 480 = 270
        // px.
        popupWindow.setWidth(getWidth() * 120 / 480);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A color of 0 is fully transparent; a background drawable is set so that touches outside
        // the popup can dismiss it.
        ColorDrawable dw = new ColorDrawable(0000000000);
        popupWindow.setBackgroundDrawable(dw);
        ivScene.measure(0, 0);
        // Moves the popup left of the icon's centre. For an icon 100 px wide and a 270 px popup:
        // 50 - 270 * 125 / 160 = 50 - 210 = -160 px, shown 20 px below the icon.
        popupWindow.showAsDropDown(ivScene, ivScene.getWidth() / 2 - (popupWindow.getWidth() * 125) / 160, 20);

    }


    @Override
    public void onResume() {
        // Rebuilds the power-key cache on every resume, which only has an effect when the cache
        // was emptied.
        super.onResume();
        getPowerKeys();
    }

    /**
     * Looks up power codes for each shown solution through Sender.getValueByKey on its
     * buttonsDict. For types [4, 9, 1] the result is keysValue [{code0, code1}, {""}, {code}] and
     * typesList [4, 9, 1].
     */
    private void getPowerKeys() {
        // Builds the power-key cache while keysValue is empty. keysValue and typesList are indexed
        // in step with mLocalSolutionList, so both are emptied wherever the shown list changes.
        if (mLocalSolutionList.size() != 0 && keysValue.size() == 0) {
            keysValue = new ArrayList<>();
            typesList = new ArrayList<>();
            for (int i = 0; i < mLocalSolutionList.size(); i++) {
                LocalSolution solution = mLocalSolutionList.get(i);
                // Types 9 and -2 keep this single empty code, so pressing their power button sends
                // an empty value.
                String[] v = {""};
                ControllerType type = ControllerType.getControllerTypeById(solution.getSolutionType());
                // A failed lookup is only logged, so an entry can keep null or empty codes while
                // its index still lines up.
                if (solution.getSolutionType() != 9 && solution.getSolutionType() != -2) {
                    try {
                        // Type 4 takes two power keys from the ControllerType; slot 1 is filled
                        // here and slot 0 below.
                        if (solution.getSolutionType() == 4) {
                            v = new String[2];
                            v[1] = Sender.getValueByKey(solution.getButtonsDict(), type.getPowerKey()[1]);

                        }
                        if (solution.getSolutionType() == 7) {
                            Log.e("BaseFragment", "refresh: ");
                        }
                        v[0] = Sender.getValueByKey(solution.getButtonsDict(), type.getPowerKey()[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                typesList.add(solution.getSolutionType());
                if (v != null && v.length == 1) {
                    if (TextUtils.isEmpty(v[0])) {
                        Log.e("BaseFragment", "refresh:none ");
                    }
                }

                // Added for every solution, including failed ones, so keysValue and typesList
                // always match mLocalSolutionList position by position.
                keysValue.add(v);
            }
        }
    }

    /**
     * Hands AppSender the screen location of the menu image, as computed by getLocationByView;
     * nothing happens before the view has been found.
     */
    public void setStatus() {
        if (memuimageView != null)
            AppSender.getInstance().setMenuLocation(getLocationByView(memuimageView));


    }

    /**
     * Clears the selected flag on every room of every page, so at most one room is marked after
     * event(RoomEvent).
     */
    private void clearAllSelectedStatusRoom(List<RootRoom> rootRooms) {
        for (RootRoom rootRoom : rootRooms) {
            for (Room room : rootRoom.getRooms()) {
                room.setSelect(false);
            }
        }
    }

    /**
     * Drop-down with the add, search, sync and remote-list actions, anchored under the right-hand
     * header area.
     */
    private void showAdd() {
        final PopupWindow popupWindow = new PopupWindow(getActivity());
        View view = View.inflate(getActivity(), R.layout.pop_add, null);
        popupWindow.setContentView(view);
        // 200/480 of the screen width; on a 1080 px screen that is 450 px.
        popupWindow.setWidth(getWidth() * 200 / 480);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0000000000);
        popupWindow.setBackgroundDrawable(dw);
        rlRight.measure(0, 0);
        // Aligns the popup's right edge 10 dp, converted by DensityUtils, inside the anchor's
        // right edge: for a 200 px anchor the offset is 200 - 450 - margin, and the popup sits 40
        // px up.
        popupWindow.showAsDropDown(rlRight, rlRight.getWidth() - popupWindow.getWidth() - DensityUtils.dip2px(getActivity(), 10.0F), -40);
        View.OnClickListener addListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Bundle bundle = new Bundle();
                // The popup is dismissed before any action runs, so a new screen or dialog never
                // opens under it.
                switch (view.getId()) {
                    case R.id.pei_pop_add:
                        // Every action that adds a remote first makes sure a scene exists to hold
                        // it; sync and the remote list skip this check.
                        checkScene();
                        bundle.putBoolean("isRemote", true);
                        skipToFragment("fragment.PeiFragment", bundle);
                        break;
                    case R.id.xue_pop_add:
                        checkScene();
                        bundle.putBoolean("isRemote", true);
                        skipToFragment("fragment.DIYFragment", bundle);
                        break;
                    case R.id.search_pop_add:
                        checkScene();
                        startActivity(new Intent(getActivity(), SearchSolutionPeiActivity.class));
                        break;
                    case R.id.zu_pop_add:
                        checkScene();
                        skipToFragment("fragment.ZuStudyFragment");
                        break;
                    // Starts the same login check and overwrite/merge choice that a SyncEvent
                    // triggers.
                    case R.id.sync_pop_add:
                        sync();
                        break;
                    case R.id.list_pop_add:
                        startActivity(new Intent(getActivity(), ControllerManageActivity.class));
                        break;
                }
            }
        };
        view.findViewById(R.id.pei_pop_add).setOnClickListener(addListener);
        view.findViewById(R.id.xue_pop_add).setOnClickListener(addListener);
        view.findViewById(R.id.search_pop_add).setOnClickListener(addListener);
        view.findViewById(R.id.zu_pop_add).setOnClickListener(addListener);
        view.findViewById(R.id.sync_pop_add).setOnClickListener(addListener);
        view.findViewById(R.id.list_pop_add).setOnClickListener(addListener);
    }

    /**
     * Asks ScencHelper to add a default scene when no top scene or no child scene is loaded.
     */
    private void checkScene() {
        // The early return keeps the size checks below from running on a null list.
        if (mScencList == null || childSceneList == null) {
            showToastAndSkip();
            return;
        }
        if (mScencList.size() < 1 || childSceneList.size() < 1) {
            showToastAndSkip();
        }
    }

    /**
     * Passes the activity and database to ScencHelper.addDefaultScencAndConform.
     */
    private void showToastAndSkip() {
        ScencHelper.addDefaultScencAndConform(getActivity(), db);
    }


    /**
     * Child scenes are Scenc rows whose scencId equals the parent's uid and which are not flagged
     * deleted.
     */
    private List<Scenc> getScencGroup(String uid) {
        List<Scenc> list;
        try {
            list = db.selector(Scenc.class).where("scencId", "=", uid).and("isDeleted", "=", false).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            // A database error gives null, which loadViewPagerData and checkScene treat as no
            // child scenes.
            list = null;
        }
        return list;
    }

    /**
     * Empties rootRooms and fragments, then packs childSceneList four rooms to a page; every Room
     * keeps the child scene's name and uid as its scene id.
     */
    private void loadViewPagerData() {
        rootRooms.clear();
        if (fragments.size() > 0) {
            fragments.clear();
        }
        // A new list object, so the adapter and indicator keep the old one until displayViewPager
        // hands them this list.
        fragments = new ArrayList<>();
        if (childSceneList == null || childSceneList.size() == 0) {
            return;
        }

        // With 10 child scenes, count = 2 full pages (scenes 0-3 and 4-7).
        int count = childSceneList.size() / 4;
        for (int i = 0; i < count; i++) {
            List<Room> rooms = new ArrayList<>();
            Room room = new Room();
            room.setName(childSceneList.get(i * 4).getName());
            room.setSceneId(childSceneList.get(i * 4).getUid());

            rooms.add(room);
            Room room1 = new Room();
            room1.setName(childSceneList.get(i * 4 + 1).getName());
            room1.setSceneId(childSceneList.get(i * 4 + 1).getUid());
            rooms.add(room1);

            Room room2 = new Room();
            room2.setName(childSceneList.get(i * 4 + 2).getName());
            room2.setSceneId(childSceneList.get(i * 4 + 2).getUid());
            rooms.add(room2);

            Room room3 = new Room();
            room3.setName(childSceneList.get(i * 4 + 3).getName());
            room3.setSceneId(childSceneList.get(i * 4 + 3).getUid());
            rooms.add(room3);
            rootRooms.add(new RootRoom(rooms));
        }
        // Then 10 % 4 = 2 scenes (8 and 9) form a third, partial page; with an exact multiple of
        // four no partial page is added.
        int Remainder = childSceneList.size() % 4;
        List<Room> rooms = new ArrayList<>();
        for (int i = 0; i < Remainder; i++) {
            Room room = new Room();

            room.setName(childSceneList.get(count * 4 + i).getName());
            room.setSceneId(childSceneList.get(count * 4 + i).getUid());
            rooms.add(room);


        }
        if (rooms.size() > 0) {
            rootRooms.add(new RootRoom(rooms));
        }


        // One page fragment per RootRoom, in the same order, so a page index from
        // rootRooms.indexOf matches the fragment index.
        for (RootRoom rootRoom : rootRooms) {
            HomeRoomFragment roomFragment = new HomeRoomFragment();
            roomFragment.setRooms(rootRoom);
            fragments.add(roomFragment);
        }
    }

    /**
     * When logged in and the first-sync flag is still set, a sync starts. refresh() then runs at
     * once with local data, since the sync finishes later and calls refresh() itself on success.
     */
    private void refreshData() {
        if (systemProperty.isLogin()) {
            if (SystemProperty.isFristSync) {
                sync();
            }
        }
        refresh();
    }


    /**
     * Stops with a toast when isLoginWithoutLogin is false. Otherwise, if any local solutions or
     * scenes exist, the user must choose overwrite or merge; with no local data the server copy
     * overwrites directly.
     */
    private void sync() {
        if (!systemProperty.isLoginWithoutLogin()) {
            AppSender.getInstance().hdToast.showToast("请先登录");
            return;
        }
        try {
            // A non-null but empty solution result goes straight to overwrite without looking at
            // the scene table.
            if (db.findAll(LocalSolution.class) != null) {
                List<LocalSolution> localSolutions = db.findAll(LocalSolution.class);
                if (localSolutions.size() > 0) {
                    SyncSelect();
                } else {
                    anscyData(true);
                }
            } else {
                if (db.findAll(Scenc.class) != null) {
                    List<Scenc> scenList = db.findAll(Scenc.class);
                    if (scenList.size() > 0) {
                        SyncSelect();
                    } else {
                        anscyData(true);
                    }
                } else {
                    // Neither table returned rows, so there is nothing local to merge.
                    anscyData(true);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    private void SyncSelect() {
        // isSyn keeps a second overwrite/merge dialog from opening while one is shown; closing the
        // dialog clears it.
        if (isSyn) {
            return;
        }
        isSyn = true;
        // The positive button calls anscyData(true) to overwrite, the negative button calls
        // anscyData(false) to merge; cancelling just closes the dialog.
        new MaterialDialog.Builder(getActivity())
                .title("提示")
                .content("检测到你本地有数据,请选择覆盖还是合并")
                .positiveText("覆盖")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        anscyData(true);
                    }
                })
                .negativeText("合并")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        anscyData(false);
                    }
                }).cancelable(true)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        isSyn = false;
                    }
                })
                .show();
    }


    /**
     * First of two sync requests: posts scenes and scene-solution links as JSON built by Gson,
     * stores the server's reply, then calls syncSolution with the same flag. With isfrist true
     * both lists go out empty, so the server's data replaces the local data.
     */
    public void anscyData(boolean isfrist) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("数据同步中...");
        progressDialog.show();
        SyncScene syncScene = new SyncScene();
        syncScene.setPhoneNumber(systemProperty.getUserPhoneNumber());
        List<SyncScene.UserScenesBean> userScenesBeen = new ArrayList<>();
        List<SyncScene.SolutionsBean> solutionsBeen = new ArrayList<>();

        // When merging, sends only scenes whose sync flag is false, but every link row, including
        // those marked deleted.
        if (!isfrist) {
            try {
                List<Scenc> scencs = db.findAll(Scenc.class);
                if (scencs != null)
                    for (Scenc scenc : scencs) {
                        // sceneId carries the parent id (scencId) and syncId the scene's own uid;
                        // onSuccess maps them back the same way.
                        if (!scenc.isSync()) {
                            SyncScene.UserScenesBean bean = new SyncScene.UserScenesBean();
                            bean.setSceneId(scenc.getScencId());
                            bean.setLastUpdated(scenc.getLastUpdated());
                            bean.setDescription(scenc.getDescription());
                            bean.setImage(scenc.getImage());
                            bean.setIsDeleted(scenc.isDeleted());
                            bean.setSyncId(scenc.getUid());
                            bean.setName(scenc.getName());
                            userScenesBeen.add(bean);
                        }
                    }
                List<SceneAndSolution> sceneAndSolutions = db.findAll(SceneAndSolution.class);
                if (sceneAndSolutions != null)
                    for (SceneAndSolution sceneAndSolution : sceneAndSolutions) {
                        SyncScene.SolutionsBean bean = new SyncScene.SolutionsBean();
                        bean.setSceneId(sceneAndSolution.getSceneId());
                        bean.setSolutionId(sceneAndSolution.getSolutionUid());
                        bean.setIsDeleted(sceneAndSolution.isDeleted());
                        bean.setLastUpdated(sceneAndSolution.getLastUpdated());
                        solutionsBeen.add(bean);
                    }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Both lists are set even when empty, so the request always contains both arrays.
        syncScene.setUserScenes(userScenesBeen);
        syncScene.setSolutions(solutionsBeen);

        NovaHttpClient.Instance().syncUserScene(new Gson().toJson(syncScene), new NovaCallback<SyncSceneResponse>() {
            @Override
            public void onSuccess(SyncSceneResponse result) {
                super.onSuccess(result);

                try {
                    // The response is read first, then both tables are dropped and the server copy
                    // is saved in one transaction. If anything throws, the tables are kept and the
                    // sync stops.
                    List<SyncSceneResponse.DataBean.ScenesBean> scenes = result.getData().getScenes();
                    List<SyncSceneResponse.DataBean.SolutionBean> scenesBeen = result.getData().getSolutions();
                    db.getDatabase().beginTransaction();
                    db.dropTable(Scenc.class);
                    db.dropTable(SceneAndSolution.class);

                    if (scenes != null) {
                        List<Scenc> scencList = new ArrayList<Scenc>();
                        for (SyncSceneResponse.DataBean.ScenesBean bean : scenes) {

                            Scenc scenc = new Scenc();
                            scenc.setLastUpdated(bean.getLastUpdated());
                            scenc.setDeleted(bean.isIsDeleted());
                            scenc.setDescription(bean.getDescription());
                            scenc.setImage(bean.getImage());
                            scenc.setName(bean.getName());
                            scenc.setScencId(bean.getSceneId());
                            // Saved scenes are flagged as synced, so a later merge sends only
                            // scenes changed after this.
                            scenc.setUid(bean.getSyncId());
                            scenc.setSync(true);
                            scencList.add(scenc);
                        }

                        db.save(scencList);
                    }
                    if (scenesBeen != null) {
                        List<SceneAndSolution> sceneAndSolutionList = new ArrayList<>();

                        for (SyncSceneResponse.DataBean.SolutionBean bean : scenesBeen) {
                            SceneAndSolution sceneAndSolution = new SceneAndSolution();
                            sceneAndSolution.setLastUpdated(bean.getLastUpdated());
                            sceneAndSolution.setDeleted(bean.isIsDeleted());
                            sceneAndSolution.setSolutionUid(bean.getSolutionId());
                            sceneAndSolution.setSceneId(bean.getSceneId());
                            sceneAndSolutionList.add(sceneAndSolution);
                        }

                        db.save(sceneAndSolutionList);
                    }
                    // Without this mark, the finally block's endTransaction rolls back the drops
                    // and saves.
                    db.getDatabase().setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        AppSender.getInstance().hdToast.showToast("同步失败");
                    }
                    return;
                } finally {
                    // Closes the transaction on success and on failure alike; it commits only if
                    // setTransactionSuccessful was reached.
                    if (db.getDatabase().inTransaction()) {
                        db.getDatabase().endTransaction();
                    }
                }
                // The progress dialog spans both steps. It is dismissed by syncSolution, by either
                // error callback, or when saving the scenes fails.
                syncSolution(isfrist);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    AppSender.getInstance().hdToast.showToast("同步失败");
                }
            }
        });

    }

    /**
     * Second sync request: sends the local solutions (none when isFirst), replaces the
     * LocalSolution table with the server's list, redraws and selects the first scene, page and
     * room.
     */
    private void syncSolution(boolean isFirst) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {
            // The server gets isFirst in the body, so it knows whether the empty solution array
            // means overwrite.
            jsonObject.put("isFirst", isFirst);
            if (!isFirst)

                try {
                    List<LocalSolution> localSolutionList1 = db.findAll(LocalSolution.class);
                    if (localSolutionList1 != null)
                        for (int i = 0; i < localSolutionList1.size(); i++) {
                            JSONObject jsonbject1 = new JSONObject();
                            LocalSolution localSolution = localSolutionList1.get(i);
                            jsonbject1.put("buttonsDict", localSolution.getButtonsDict());
                            jsonbject1.put("syncId", localSolution.getSyncId());
                            jsonbject1.put("Type", localSolution.getType());
                            jsonbject1.put("lastUpdated", localSolution.getLastUpdated());
                            jsonbject1.put("isDelete", localSolution.isDelete());
                            jsonbject1.put("brandId", localSolution.getBrandId());
                            // Numeric fields are sent as strings by appending "", and diyDict
                            // likewise, so a null becomes the text "null".
                            jsonbject1.put("SolutionType", localSolution.getSolutionType() + "");
                            jsonbject1.put("solutionId", localSolution.getSolutionId() + "");
                            jsonbject1.put("deleteAt", localSolution.getDeleteAt());
                            jsonbject1.put("name", localSolution.getName());
                            jsonbject1.put("serverId", localSolution.getServerId() + "");
                            jsonbject1.put("diyDict", localSolution.getDiyDict() + "");
                            jsonArray.put(jsonbject1);

                        }

                } catch (DbException e) {
                    e.printStackTrace();
                }
            // The array is added even when empty or when the table read failed.
            jsonObject.put("userSolutios", jsonArray);
            jsonObject.put("phoneNumber", systemProperty.getUserPhoneNumber());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NovaHttpClient.Instance().syncUserSolution(jsonObject.toString(), new NovaCallback<SyncBean>() {
            @Override
            public void onSuccess(SyncBean result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    AppSender.getInstance().hdToast.showToast("同步成功");
                }
                // Cleared on success and on error alike, so refreshData starts no automatic sync
                // again after the first attempt.
                SystemProperty.isFristSync = false;
                mBeanList.clear();
                mBeanList.addAll(result.getData());
                try {
                    // The old table is dropped only after a successful response, and
                    // mLocalSolutionList is refilled with the server's items before saving.
                    db.dropTable(LocalSolution.class);
                    mLocalSolutionList.clear();
                    for (int i = 0; i < mBeanList.size(); i++) {
                        LocalSolution localSolution = new LocalSolution();
                        localSolution.setBrandName(mBeanList.get(i).getBrandName());
                        localSolution.setButtonsDict(mBeanList.get(i).getButtonsDict());
                        localSolution.setBrandId(mBeanList.get(i).getBrandId());
                        localSolution.setDelete(mBeanList.get(i).isIsDelete());
                        localSolution.setLastUpdated(mBeanList.get(i).getLastUpdated());
                        localSolution.setType(mBeanList.get(i).getType());
                        localSolution.setSolutionType(mBeanList.get(i).getSolutionType());
                        localSolution.setPinYin(mBeanList.get(i).getPinYin());
                        localSolution.setPraiseCount(mBeanList.get(i).getPraiseCount());
                        localSolution.setUseCount(mBeanList.get(i).getUseCount());
                        localSolution.setName(mBeanList.get(i).getName());
                        localSolution.setServerId(mBeanList.get(i).getServerId());
                        localSolution.setSolutionId(mBeanList.get(i).getSolutionId());
                        localSolution.setSyncId(mBeanList.get(i).getSyncId());
                        localSolution.setDiyDict(mBeanList.get(i).getDiyDict());
                        mLocalSolutionList.add(localSolution);


                    }

                    db.save(mLocalSolutionList);

                    // refresh() reloads the solutions and scenes from the database, then the three
                    // saved positions are set to 0 so show() selects the first scene, page and
                    // room.
                    refresh();
                    RemoteControlFragment.this.firstPosition = 0;

                    RemoteControlFragment.this.secondChildPosition = 0;
                    RemoteControlFragment.this.secondParentPosition = 0;
                    show();
                } catch (DbException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The error path also clears the first-sync flag, so no automatic retry happens.
                SystemProperty.isFristSync = false;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    AppSender.getInstance().hdToast.showToast("同步失败");
                }
            }
        });
    }


    /**
     * Loads non-deleted solutions and the top scenes, creates a default scene when none exist,
     * shows the first scene's name and rebuilds its room pages.
     */
    private void refresh() {

        try {
            if (db.findAll(LocalSolution.class) != null) {
                // Removing by index while moving forward needs the step back below; for
                // [a(deleted), b(deleted), c] index 0 is checked twice and only c is kept.
                mLocalSolutionList = db.findAll(LocalSolution.class);
                for (int i = 0; i < mLocalSolutionList.size(); i++) {
                    if (mLocalSolutionList.get(i).isDelete()) {
                        mLocalSolutionList.remove(i);
                        // re-check the element that shifted into this index
                        i--;
                    }
                }
            }
            mScencList = ScencHelper.getScenListData(getActivity(), db);
            if (mScencList.size() == 0) {
                // The list is read again afterwards, so it includes the scene just added.
                ScencHelper.addDefaultScenc(getActivity(), db);
            }
            mScencList = ScencHelper.getScenListData(getActivity(), db);
            if (mScencList != null && mScencList.size() > 0) {
                // The first scene is posted on EventBus before and after the label is set, so
                // subscribers receive it twice.
                EventBus.getDefault().post(mScencList.get(0));
                tvScene.setText(mScencList.get(0).getName());
                EventBus.getDefault().post(mScencList.get(0));
                childSceneList = getScencGroup(mScencList.get(0).getUid());
                // The page rebuild posts the RoomEvent that loads the first room's solutions into
                // the grid.
                displayViewPager();
            }

        } catch (DbException e) {
            // A database error skips everything after the failing call, leaving the previous scene
            // list and pages on screen.
            e.printStackTrace();
        }

    }

    /**
     * Gap in milliseconds between the three steps of show().
     */
    private int delayTime = 100;

    /**
     * Selects the saved scene, page and room in three steps, each posted on the pager 100 ms after
     * the one before, so the room is clicked about 300 ms after the call. Each step checks the
     * saved index against the current list or adapter size, and stops the chain when it is out of
     * range.
     */
    private void show() {
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Sets the scene label, loads its child scenes and posts the Scenc, but does not
                // rebuild the pages itself.
                if (mScencList.size() > firstPosition) {
                    tvScene.setText(mScencList.get(firstPosition).getName());
                    childSceneList = getScencGroup(mScencList.get(firstPosition).getUid());
                    EventBus.getDefault().post(mScencList.get(firstPosition));
                    viewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Page index must be below the adapter's count; for 3 pages, indices 0
                            // to 2 go on.
                            if (viewPagerAdapter.getCount() > secondParentPosition) {

                                viewPager.setCurrentItem(secondParentPosition);

                                viewPager.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Asks that page's HomeRoomFragment to click the saved
                                        // room, which leads to event(RoomEvent) for it.
                                        fragments.get(secondParentPosition).clickItem(secondChildPosition);
                                    }
                                }, delayTime);

                            }
                        }
                    }, delayTime);
                }
            }
        }, delayTime);


    }

    /**
     * Index into mScencList of the selected top scene; showScene sets it, and loadData and a
     * successful solution sync reset it to 0.
     */
    private int firstPosition = 0;
    /**
     * Index of the selected page in rootRooms, set from each RoomEvent.
     */
    private int secondParentPosition = 0;
    /**
     * Index of the selected room within its page, set from each RoomEvent.
     */
    private int secondChildPosition = 0;

    @Override
    public void itemClick(View view, int position) {
        LocalSolution solution = mLocalSolutionList.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("solution", solution);
        String fragment = ControllerType.getControllerTypeById(solution.getSolutionType()).getRemoteFragment();
        // An empty or missing fragment name means the solution type has no remote screen, so the
        // click does nothing.
        if (!TextUtils.isEmpty(fragment)) {
            skipToFragment(fragment, bundle);
        }

    }


    @Override
    public void powerClick(View view, int position) {
        getPowerKeys();
        if (keysValue.size() > position) {
            try {
                // Only type-4 entries with two codes toggle; any other entry always sends code 0.
                if (typesList.get(position) == 4 && keysValue.get(position).length > 1) {
                    // isAirOn false means the next press sends code 0 and sets the flag; true
                    // sends code 1 and clears it.
                    if (isAirOn) {
                        isAirOn = false;
                        infrared.sendAlone(keysValue.get(position)[1]);
                    } else {
                        isAirOn = true;
                        infrared.sendAlone(keysValue.get(position)[0]);
                    }

                } else {
                    infrared.sendAlone(keysValue.get(position)[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Solutions linked to a scene: non-deleted link rows for the scene id, each resolved to the
     * first LocalSolution whose syncId equals the link's solution uid. Links with no matching
     * solution are skipped, and the result is never null.
     */
    private List<LocalSolution> getSolutionBySceneId(String sceneId) {
        List<LocalSolution> list = null;
        try {
            List<SceneAndSolution> list1 = db.selector(SceneAndSolution.class).where("sceneId", "==", sceneId).and("isDeleted", "=", false).findAll();
            if (list1 != null && list1.size() > 0) {
                list = new ArrayList<>();
                for (SceneAndSolution sceneAndSolution : list1) {
                    LocalSolution localSolution = db.selector(LocalSolution.class).where("syncId", "==", sceneAndSolution.getSolutionUid()).findFirst();
                    if (localSolution != null) {
                        list.add(localSolution);
                    }
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * secondChildPosition records the room's index within its page, and secondParentPosition that
     * page, so show() can click it again later. All rooms are deselected before the chosen one is
     * marked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RoomEvent event) {
        secondChildPosition = event.getPosition();
        // indexOf gives -1 when the room's page is not in the current rootRooms; Math.max turns
        // that into page 0.
        secondParentPosition = Math.max(rootRooms.indexOf(event.getRoom().getRootRoom()), 0);
        List<Room> rooms = event.getRoom().getRootRoom().getRooms();
        clearAllSelectedStatusRoom(rootRooms);
        rooms.get(secondChildPosition).setSelect(true);
        List<LocalSolution> localSolutions = getSolutionBySceneId(event.getRoom().getSceneId());
        // The list is refilled in place, so anything else holding mLocalSolutionList sees the new
        // room's solutions.
        mLocalSolutionList.clear();
        mLocalSolutionList.addAll(localSolutions);
        // Emptying the caches makes the next powerClick or onResume rebuild them for the new list.
        keysValue.clear();
        typesList.clear();
        // A new adapter with both listeners is set for each room, so the grid always shows the
        // current list.
        controllerAdapter = new ControllerAdapter(getActivity(), mLocalSolutionList);
        recyclerView.setAdapter(controllerAdapter);
        controllerAdapter.setPowerListener(this);
        controllerAdapter.setOnItemClickListener(this);
        // The add prompt appears only when the selected room has no solutions.
        tvAddRemoter.setVisibility(mLocalSolutionList.size() > 0 ? View.GONE : View.VISIBLE);
        // Lets the pages redraw the changed selection flags.
        viewPagerAdapter.notifyDataSetChanged();

        // Logs every room's name and selected flag; this changes nothing.
        for (RootRoom rootRoom : rootRooms) {
            for (Room room : rootRoom.getRooms()) {
                Log.d("loadData", String.format("%s:%s", room.getName(), room.isSelect()));
            }
        }
    }

    @Override
    public void onDestroy() {
        if (infrared != null) {
            infrared.recycle();
            infrared = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            // If the field is missing or cannot be set, the fragment fails with a RuntimeException
            // instead of carrying on.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshEvent event) {
        Log.d("loadData", "Recived Refresh Event");
        if (event.getBundle() != null) {
            // The "info" extra is read and saved only when the intent has extras.
            Bundle bundle = getActivity().getIntent().getExtras();
            if (bundle != null) {
                SaveUserInfoBean userInfoBean = (SaveUserInfoBean) getActivity().getIntent().getExtras().getSerializable("info");
                systemProperty.saveUserBaseInfo(userInfoBean);
            }
        }
        loadData();
    }

    /**
     * Reloads with the first top scene selected, then uses show() to pick the saved page and room
     * after its delays.
     */
    private void loadData() {
        Log.d("loadData", "load loadViewPagerData" + loadDataTimes);
        // refresh() shows the first scene again.
        firstPosition = 0;
        refreshData();
        show();


        // Makes the pager redraw at once, before show()'s delayed steps run.
        viewPager.getAdapter().notifyDataSetChanged();

        loadDataTimes++;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(ClearDataEvent event) {
        // Opens a new database handle from the DAO config before show() reads child scenes through
        // it.
        db = x.getDb(SystemProperty.getDaoConfig());
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(SyncEvent event) {
        sync();
    }
}
