package net.galtavik.Controller.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.net.bean.db.SceneAndSolution;
import net.galtavik.Controller.ui.activity.ControllerManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.DbManager;
import org.xutils.x;

/** Job: manage one remote from its "+" pop-up — link it to another remote, rename, like, delete. */
@RunWith(RobolectricTestRunner.class)
public class ManageRemoteJobTest {
    private static final String TV_POWER = "9000 4500 560 560 560 1690 560 40000";

    @Before
    public void start() {
        AppRun.newProcess();
    }

    @After
    public void end() {
        ManageSteps.signOut();
    }

    @Test
    public void linkRenameLikeAndDeleteFromTheRemotesPopup() throws Exception {
        Activity home = AppRun.launchHome();
        String phone = ManageSteps.signIn();
        LocalSolution tv = ManageSteps.remote(2, "星河", "Power", TV_POWER);
        tv.setSolutionId(101);
        ManageSteps.saveRemote(tv, "客厅电视");
        LocalSolution box = ManageSteps.remote(1, "青松", "Power", "9000 4500 560 1690 560 560 560 40000");
        ManageSteps.saveRemote(box, "机顶盒");

        // Link: the set-top box's "+" → 绑定 → pick the TV in the remotes list → the TV opens.
        Fragment boxScreen = ManageSteps.shown(home, "activity.electrical.SetTopBoxFragment");
        boxScreen.getView().findViewById(R.id.add_fragment_tv).performClick();
        ManageSteps.popup().findViewById(R.id.bang_pop_add_controller).performClick();
        Activity chooser = AppRun.startNext(home);
        assertTrue(chooser instanceof ControllerManageActivity);
        ManageSteps.solutionRow(chooser, "客厅电视").performClick();
        ManageSteps.returnResult(home, chooser);
        Fragment tvScreen = ManageSteps.current(home);
        assertEquals("activity.electrical.SetTvFragment", tvScreen.getTag());
        DbManager db = x.getDb(SystemProperty.getDaoConfig());
        assertEquals(box.getSyncId(), ManageSteps.row(db, tv.getSyncId()).getDiyDict());
        assertEquals(tv.getSyncId(), ManageSteps.row(db, box.getSyncId()).getDiyDict());
        // The link key of each opens its partner: TV → set-top box → TV.
        tvScreen.getView().findViewById(R.id.zu_fragment_tv).performClick();
        AppRun.idle(300);
        assertEquals("activity.electrical.SetTopBoxFragment", ManageSteps.current(home).getTag());
        ManageSteps.current(home).getView().findViewById(R.id.zu_fragment_tv).performClick();
        AppRun.idle(300);
        tvScreen = ManageSteps.current(home);
        assertEquals("activity.electrical.SetTvFragment", tvScreen.getTag());

        // Rename: "+" → 重命名 → the title and the stored row take the new name.
        tvScreen.getView().findViewById(R.id.add_fragment_tv).performClick();
        ManageSteps.popup().findViewById(R.id.rename_pop_add_controller).performClick();
        ManageSteps.rename("主卧电视");
        assertEquals("主卧电视", ((TextView) tvScreen.getView().findViewById(R.id.tv_title_fragment_tv)).getText().toString());
        assertEquals("主卧电视", ManageSteps.row(db, tv.getSyncId()).getName());

        // Like: "+" → 点赞 → the server counts this user's like of the library remote.
        int before = likes(101);
        tvScreen.getView().findViewById(R.id.add_fragment_tv).performClick();
        ManageSteps.popup().findViewById(R.id.fabulous_pop_add_controller).performClick();
        AppRun.idle(1000);
        assertEquals(before + 1, likes(101));
        assertEquals(String.valueOf(before + 1),
                ((TextView) tvScreen.getView().findViewById(R.id.tv_praise_fragment)).getText().toString());

        // Delete: "+" → 删除 → the TV leaves its room and the set-top box is free of the link.
        tvScreen.getView().findViewById(R.id.add_fragment_tv).performClick();
        ManageSteps.popup().findViewById(R.id.delete_pop_add_controller).performClick();
        AppRun.idle(300);
        for (SceneAndSolution link : db.selector(SceneAndSolution.class).where("solutionUid", "=", tv.getSyncId()).findAll()) {
            assertTrue(link.isDeleted());
        }
        assertEquals("", ManageSteps.row(db, box.getSyncId()).getDiyDict());
        assertEquals("activity.electrical.SetTopBoxFragment", ManageSteps.current(home).getTag());
    }

    /** Deleting a remote that has no link only deletes it: the link chooser does not open. */
    @Test
    public void deletingAnUnlinkedRemoteOpensNothingElse() throws Exception {
        Activity home = AppRun.launchHome();
        LocalSolution tv = ManageSteps.remote(2, "星河", "Power", TV_POWER);
        ManageSteps.saveRemote(tv, "客厅电视");
        Fragment tvScreen = ManageSteps.current(home);
        tvScreen.getView().findViewById(R.id.add_fragment_tv).performClick();
        ManageSteps.popup().findViewById(R.id.delete_pop_add_controller).performClick();
        AppRun.idle(300);
        assertNull(AppRun.startNext(home));
        DbManager db = x.getDb(SystemProperty.getDaoConfig());
        assertTrue(db.selector(SceneAndSolution.class).where("solutionUid", "=", tv.getSyncId()).findFirst().isDeleted());
    }

    private static int likes(int solutionId) throws Exception {
        String answer = ManageSteps.post(AppRun.server().url() + "/api/v2/solution/GetSoutionLike",
                "{\"soulutionId\":\"" + solutionId + "\"}");
        return JSON.parseObject(answer).getJSONObject("data").getIntValue("praiseCount");
    }
}
