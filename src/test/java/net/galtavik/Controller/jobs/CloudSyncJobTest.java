package net.galtavik.Controller.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.net.bean.db.Scenc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.DbManager;
import org.xutils.x;

import java.util.Arrays;

/** Job: cloud sync — after sign-in and from the menu; merge sends local data up, overwrite brings the server's down. */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncJobTest {

    @Before
    public void start() {
        AppRun.newProcess();
    }

    @After
    public void end() {
        ManageSteps.signOut();
    }

    @Test
    public void mergeAfterSignInThenOverwriteFromTheMenu() throws Exception {
        Activity home = AppRun.launchHome();
        LocalSolution tv = ManageSteps.remote(2, "星河", "Power", "9000 4500 560 560 560 1690 560 40000");
        ManageSteps.saveRemote(tv, "客厅电视");
        ManageSteps.current(home).getView().findViewById(R.id.back_fragment_tv).performClick();
        AppRun.idle(300);

        // Signing in syncs once: local data is found, the user picks 合并 (merge).
        String phone = ManageSteps.signIn();
        MaterialDialog choice = ManageSteps.materialDialog();
        assertEquals("检测到你本地有数据,请选择覆盖还是合并", choice.getContentView().getText().toString());
        ManageSteps.press(choice, DialogAction.NEGATIVE);
        AppRun.idle(1500);
        JSONObject up = find(serverRemotes(phone), tv.getSyncId());
        assertNotNull(up);
        assertEquals("客厅电视", up.getString("name"));
        assertEquals(tv.getButtonsDict(), up.getString("buttonsDict"));
        DbManager db = x.getDb(SystemProperty.getDaoConfig());
        Scenc room = db.selector(Scenc.class).where("name", "=", "二级场景").findFirst();
        JSONObject scenes = serverScenes(phone);
        assertNotNull(find(scenes.getJSONArray("scenes"), room.getUid()));
        JSONObject link = scenes.getJSONArray("solutions").getJSONObject(0);
        assertEquals(room.getUid(), link.getString("sceneId"));
        assertEquals(tv.getSyncId(), link.getString("solutionId"));

        // Another phone of this user adds a remote; the menu's sync with 覆盖 (overwrite) brings it here.
        ManageSteps.serverHolds(phone, "办公室", "会议室", "会议室投影", 6);
        home.findViewById(R.id.sync_sliding).performClick();
        AppRun.idle(300);
        MaterialDialog again = ManageSteps.materialDialog();
        assertTrue(again != choice && again.isShowing());
        ManageSteps.press(again, DialogAction.POSITIVE);
        AppRun.idle(1500);
        assertEquals(2, db.findAll(LocalSolution.class).size());
        assertNotNull(db.selector(LocalSolution.class).where("name", "=", "会议室投影").findFirst());
        assertNotNull(ManageSteps.row(db, tv.getSyncId()));
        ManageSteps.current(home).getView().findViewById(R.id.ll_home1_scene).performClick();
        View popup = ManageSteps.popup();
        ManageSteps.layout(popup);
        assertTrue(AppRun.texts(popup).toString(), AppRun.texts(popup).containsAll(Arrays.asList("我的家", "办公室")));
    }

    private static JSONArray serverRemotes(String phone) throws Exception {
        return JSON.parseObject(ManageSteps.post(AppRun.server().url() + "/api/v2/Solution/SyncUserSolutions",
                "{\"isFirst\":true,\"phoneNumber\":\"" + phone + "\"}")).getJSONArray("data");
    }

    private static JSONObject serverScenes(String phone) throws Exception {
        return JSON.parseObject(ManageSteps.post(AppRun.server().url() + "/api/v2/Solution/SyncUserUserScens",
                "{\"phoneNumber\":\"" + phone + "\",\"userScenes\":[],\"solutions\":[]}")).getJSONObject("data");
    }

    /** The item of a server list with this syncId, or null. */
    private static JSONObject find(JSONArray items, String syncId) {
        for (int i = 0; i < items.size(); i++) {
            if (syncId.equals(items.getJSONObject(i).getString("syncId"))) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }
}
