package net.galtavik.Controller.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.ui.activity.electrical.SetTvFragment;
import net.galtavik.Controller.ui.activity.scenc.ScencHelper;
import net.galtavik.Controller.ui.activity.study.StdAirConditionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import lordefen.bluetooth.FakeHdirBox;

/** Job: the home screen lists the rooms of the scene and the remotes of a room, opens one and powers it. */
@RunWith(RobolectricTestRunner.class)
public class HomeRemotesJobTest {
    static final String POWER = "9000 4500 560 560 560 1690 560 560 560 1690 560 40000";
    static final String FAN = "9000 4500 560 1690 560 560 560 1690 560 40000";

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

        // Another room, after the scene is chosen again: the fan's power icon sends the fan's code.
        ScencHelper.addSence(RemoteJobs.db(), RemoteJobs.roomUid("我的家"), null, "阳台", false);
        RemoteJobs.saveRemote(RemoteJobs.roomUid("阳台"), "阳台风扇", 5, "[{\"Key\":\"Power\",\"Value\":\"" + FAN + "\"}]");
        home.findViewById(R.id.ll_home1_scene).performClick();
        ((ListView) ManageSteps.popup().findViewById(R.id.lv_pop_scene)).performItemClick(null, 0, 0);
        AppRun.idle(300);
        RemoteJobs.tap(root, "阳台");
        AppRun.idle(300);
        RemoteJobs.row(root, "阳台风扇").findViewById(R.id.basebutton_item_home).performClick();
        RemoteJobs.assertSent(box[0], FAN);
        RemoteJobs.tap(root, "二级场景");
        AppRun.idle(300);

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

    /**
     * An air conditioner's power icon turns it on with Power, then off with 关机. Its screen opens at
     * 16 ℃, where AirMap starts, so "+" sends T17; its "+" pop-up's 学 opens the air-conditioner learning screen.
     */
    @Test
    public void airConditionerPowerIconAlternatesOnAndOff() throws Exception {
        FakeHdirBox[] box = new FakeHdirBox[1];
        Activity home = RemoteJobs.launchWithBox(box);
        View root = home.getWindow().getDecorView();
        String off = "9000 4500 560 1690 560 1690 560 40000";
        String t17 = "9000 4500 560 560 560 40000";
        RemoteJobs.saveRemote(RemoteJobs.roomUid("二级场景"), "卧室空调", 4,
                "[{\"Key\":\"Power\",\"Value\":\"" + POWER + "\"},{\"Key\":\"关机\",\"Value\":\"" + off
                + "\"},{\"Key\":\"T17\",\"Value\":\"" + t17 + "\"}]");
        RemoteJobs.tap(root, "二级场景");
        AppRun.idle(300);
        View power = RemoteJobs.row(root, "卧室空调").findViewById(R.id.basebutton_item_home);

        power.performClick();
        RemoteJobs.assertSent(box[0], POWER);
        power.performClick();
        RemoteJobs.assertSent(box[0], off);

        RemoteJobs.tap(root, "卧室空调");
        AppRun.idle(500);
        View air = RemoteJobs.shown(home).getView();
        TextView temp = air.findViewById(R.id.temp_fragment_air_all);
        assertEquals("16", temp.getText().toString());
        View rect = air.findViewById(R.id.rect_temp_fragment_air_all);
        rect.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, rect.getWidth() - 1, 1, 0));
        AppRun.until("+ pressed", () -> "17".equals(temp.getText().toString()));
        rect.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, rect.getWidth() - 1, 1, 0));
        RemoteJobs.assertSent(box[0], t17);
        air.findViewById(R.id.add_fragment_air_all).performClick();
        ManageSteps.popup().findViewById(R.id.xue_pop_add_controller).performClick();
        AppRun.idle(500);
        assertTrue(String.valueOf(RemoteJobs.shown(home)), RemoteJobs.shown(home) instanceof StdAirConditionFragment);
    }
}
