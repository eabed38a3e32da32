package net.galtavik.Controller.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.ui.activity.electrical.SetTvFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import lordefen.bluetooth.FakeHdirBox;

/** Job: the home screen lists the rooms of the scene and the remotes of a room, opens one and powers it. */
@RunWith(RobolectricTestRunner.class)
public class HomeRemotesJobTest {
    static final String POWER = "9000 4500 560 560 560 1690 560 560 560 1690 560 40000";

    @Test
    public void roomShowsItsRemotesTapOpensOnePowerIconSendsItsPowerCode() throws Exception {
        FakeHdirBox[] box = new FakeHdirBox[1];
        Activity home = RemoteJobs.launchWithBox(box);
        View root = home.getWindow().getDecorView();
        // First use: the default scene and its room are made.
        List<String> texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.contains("我的家"));
        assertTrue(texts.toString(), texts.contains("二级场景"));

        RemoteJobs.saveRemote(RemoteJobs.roomUid("二级场景"), "客厅电视", 2,
                "[{\"Key\":\"Power\",\"Value\":\"" + POWER + "\"}]");
        RemoteJobs.tap(root, "二级场景");
        AppRun.idle(300);
        View row = RemoteJobs.row(root, "客厅电视");
        assertTrue(AppRun.texts(root).contains("电视机"));

        row.findViewById(R.id.basebutton_item_home).performClick();
        RemoteJobs.assertSent(box[0], POWER);

        RemoteJobs.tap(root, "客厅电视");
        AppRun.idle(500);
        Fragment remote = RemoteJobs.shown(home);
        assertTrue(String.valueOf(remote), remote instanceof SetTvFragment);
        assertEquals("客厅电视", ((android.widget.TextView) remote.getView().findViewById(R.id.tv_title_fragment_tv)).getText().toString());
    }

    /** A DIY remote (type 9, which has no remote screen) is listed; tapping it keeps the home screen. */
    @Test
    public void remoteOfATypeWithNoScreenStaysOnHome() throws Exception {
        FakeHdirBox[] box = new FakeHdirBox[1];
        Activity home = RemoteJobs.launchWithBox(box);
        View root = home.getWindow().getDecorView();
        RemoteJobs.saveRemote(RemoteJobs.roomUid("二级场景"), "组合遥控", 9,
                "[{\"Key\":\"Power\",\"Value\":\"" + POWER + "\"}]");
        RemoteJobs.tap(root, "二级场景");
        AppRun.idle(300);
        Fragment before = RemoteJobs.shown(home);

        RemoteJobs.tap(root, "组合遥控");
        AppRun.idle(500);
        assertTrue(String.valueOf(RemoteJobs.shown(home)), RemoteJobs.shown(home) == before);
    }

    /** An air conditioner's power icon turns it on with Power, then off with 关机. */
    @Test
    public void airConditionerPowerIconAlternatesOnAndOff() throws Exception {
        FakeHdirBox[] box = new FakeHdirBox[1];
        Activity home = RemoteJobs.launchWithBox(box);
        View root = home.getWindow().getDecorView();
        String off = "9000 4500 560 1690 560 1690 560 40000";
        RemoteJobs.saveRemote(RemoteJobs.roomUid("二级场景"), "卧室空调", 4,
                "[{\"Key\":\"Power\",\"Value\":\"" + POWER + "\"},{\"Key\":\"关机\",\"Value\":\"" + off + "\"}]");
        RemoteJobs.tap(root, "二级场景");
        AppRun.idle(300);
        View power = RemoteJobs.row(root, "卧室空调").findViewById(R.id.basebutton_item_home);

        power.performClick();
        RemoteJobs.assertSent(box[0], POWER);
        power.performClick();
        RemoteJobs.assertSent(box[0], off);
    }
}
