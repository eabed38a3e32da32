package net.galtavik.Controller.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;

import lordefen.bluetooth.BleRayLongData;
import lordefen.bluetooth.FakeHdirBox;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.net.bean.db.SceneAndSolution;
import net.galtavik.Controller.ui.weight.BaseButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.DbManager;
import org.xutils.x;

import java.util.List;

/** Job: a group remote — keys of several remotes on one screen, each sending its own remote's code. */
@RunWith(RobolectricTestRunner.class)
public class GroupRemoteJobTest {
    private static final String TV_POWER = "9000 4500 560 560 560 1690 560 40000";
    private static final String BOX_POWER = "9000 4500 560 1690 560 560 560 40000";

    @Before
    public void start() {
        AppRun.newProcess();
    }

    @After
    public void end() {
        ManageSteps.signOut();
    }

    @Test
    public void groupKeysOfTwoRemotesEachSendItsOwnCodeThenEditAndDelete() throws Exception {
        FakeHdirBox.resetHelpers();
        FakeHdirBox box = new FakeHdirBox(RuntimeEnvironment.getApplication(), "HDIR", "00:11:22:33:44:55");
        Activity home = AppRun.launchHome();
        box.acceptConnection();
        ManageSteps.saveRemote(ManageSteps.remote(2, "星河", "Power", TV_POWER), "客厅电视");
        ManageSteps.saveRemote(ManageSteps.remote(1, "青松", "Power", BOX_POWER), "机顶盒");
        ManageSteps.current(home).getView().findViewById(R.id.back_fragment_tv).performClick();
        AppRun.idle(300);

        // "+" → 组一组 on the home screen
        ManageSteps.current(home).getView().findViewById(R.id.rl_home1_right).performClick();
        ManageSteps.popup().findViewById(R.id.zu_pop_add).performClick();
        AppRun.idle(300);
        pickKey(home, "客厅电视", 0);
        pickKey(home, "机顶盒", 1);
        Fragment zu = ManageSteps.current(home);
        zu.getView().findViewById(R.id.save_fragment_zu).performClick();
        ManageSteps.popup().findViewById(R.id.save_pop_zu_save).performClick();
        ManageSteps.saveIn(AppRun.startNext(home), "组合遥控");
        Fragment group = ManageSteps.current(home);
        List<BaseButton> keys = ManageSteps.buttons(group.getView());
        box.clearWritten();
        keys.get(0).performClick();
        box.idle();
        assertArrayEquals(frame(TV_POWER), box.writtenBytes());
        box.clearWritten();
        keys.get(1).performClick();
        box.idle();
        assertArrayEquals(frame(BOX_POWER), box.writtenBytes());

        // Edit: "+" → 编辑 → drop the set-top box's row → 保存: the group keeps the TV's key only.
        group.getView().findViewById(R.id.add_fragment_controller_zu).performClick();
        ManageSteps.popup().findViewById(R.id.edit_pop_zu_edit).performClick();
        AppRun.idle(300);
        Fragment edit = ManageSteps.current(home);
        ManageSteps.layout(edit.getView());
        View secondRow = ((android.widget.ListView) edit.getView().findViewById(R.id.list_fragment_zu)).getChildAt(1);
        secondRow.findViewById(R.id.tv_delete_item_zu).performClick();
        edit.getView().findViewById(R.id.save_fragment_zu).performClick();
        ManageSteps.popup().findViewById(R.id.save_pop_zu_save).performClick();
        AppRun.idle(300);
        group = ManageSteps.current(home);
        keys = ManageSteps.buttons(group.getView());
        assertEquals(1, keys.size());
        DbManager db = x.getDb(SystemProperty.getDaoConfig());
        LocalSolution stored = db.selector(LocalSolution.class).where("solutionType", "=", -2).findFirst();
        assertTrue(stored.getButtonsDict().contains("客厅电视"));
        assertTrue(!stored.getButtonsDict().contains("机顶盒"));

        // Delete: "+" → 删除 → confirm: the group leaves its room and the home screen shows again.
        group.getView().findViewById(R.id.add_fragment_controller_zu).performClick();
        ManageSteps.popup().findViewById(R.id.delete_pop_zu_edit).performClick();
        ManageSteps.press(ManageSteps.materialDialog(), com.afollestad.materialdialogs.DialogAction.POSITIVE);
        AppRun.idle(300);
        assertTrue(db.selector(SceneAndSolution.class).where("solutionUid", "=", stored.getSyncId()).findFirst().isDeleted());
        assertEquals("fragment.RemoteControlFragment", ManageSteps.current(home).getTag());
    }

    /** 添加遥控器 → the remotes list picks the remote → its row's "+" key → the remote's Power key. */
    private static void pickKey(Activity home, String remote, int row) throws Exception {
        Fragment zu = ManageSteps.current(home);
        zu.getView().findViewById(R.id.add_fragment_zu).performClick();
        Activity chooser = AppRun.startNext(home);
        ManageSteps.solutionRow(chooser, remote).performClick();
        ManageSteps.returnResult(home, chooser);
        List<BaseButton> cells = ManageSteps.buttons(zu.getView());
        cells.get(cells.size() - 1).performClick();
        AppRun.idle(300);
        Fragment all = ManageSteps.current(home);
        ManageSteps.button(all.getView(), "Power").performClick();
        AppRun.idle(300);
    }

    private static byte[] frame(String hl) {
        BleRayLongData data = new BleRayLongData();
        data.setDataStringSplitByBlank(hl);
        data.setFreq(0x9416);
        return data.toByteArray();
    }
}
