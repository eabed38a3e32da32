package net.galtavik.Controller.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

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

import java.util.List;

/** Job: the remotes list — scenes, rooms and remotes; rename and delete; the cloud tab. */
@RunWith(RobolectricTestRunner.class)
public class RemoteListJobTest {

    @Before
    public void start() {
        AppRun.newProcess();
    }

    @After
    public void end() {
        ManageSteps.signOut();
    }

    @Test
    public void listRenameDeleteAndTheCloudTab() throws Exception {
        Activity home = AppRun.launchHome();
        LocalSolution tv = ManageSteps.remote(2, "星河", "Power", "9000 4500 560 560 560 1690 560 40000");
        ManageSteps.saveRemote(tv, "客厅电视");
        ManageSteps.current(home).getView().findViewById(R.id.back_fragment_tv).performClick();
        AppRun.idle(300);
        String phone = ManageSteps.signIn();
        MaterialDialog choice = ManageSteps.materialDialog();
        ManageSteps.serverHolds(phone, "办公室", "会议室", "会议室投影", 6);

        ManageSteps.current(home).getView().findViewById(R.id.rl_home1_right).performClick();
        ManageSteps.popup().findViewById(R.id.list_pop_add).performClick();
        Activity list = AppRun.startNext(home);
        assertTrue(list instanceof ControllerManageActivity);
        View root = list.getWindow().getDecorView();
        List<String> texts = texts(root);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("我的家", "二级场景", "星河 电视机", "客厅电视")));

        // Rename from the row's 重命名
        View row = ManageSteps.solutionRow(list, "客厅电视");
        ((View) row.getParent()).findViewById(R.id.tv_rename_item_controller_manage_child).performClick();
        ManageSteps.rename("卧室电视");
        texts = texts(root);
        assertTrue(texts.contains("卧室电视"));
        DbManager db = x.getDb(SystemProperty.getDaoConfig());
        assertEquals("卧室电视", ManageSteps.row(db, tv.getSyncId()).getName());

        // Delete from the row's 删除 and confirm
        row = ManageSteps.solutionRow(list, "卧室电视");
        ((View) row.getParent()).findViewById(R.id.tv_delete_item_controller_manage_child).performClick();
        ManageSteps.press(ManageSteps.materialDialog(), DialogAction.POSITIVE);
        texts = texts(root);
        assertFalse(texts.contains("卧室电视"));
        assertTrue(db.selector(SceneAndSolution.class).where("solutionUid", "=", tv.getSyncId()).findFirst().isDeleted());

        // Merged (合并) on sign-in's question after the delete: the room goes up, the deleted remote stays out of the cloud tab
        ManageSteps.press(choice, DialogAction.NEGATIVE);
        AppRun.idle(1500);

        // The cloud tab lists what the server holds for this user
        TabLayout tabs = list.findViewById(R.id.tab_activity_controller_manage);
        tabs.getTabAt(1).select();
        AppRun.idle(1500);
        texts = texts(root);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("办公室", "会议室", "会议室投影", "二级场景")));
        assertFalse(texts.contains("卧室电视"));
    }

    private static List<String> texts(View root) {
        ManageSteps.layout(root);
        return AppRun.texts(root);
    }
}
