package net.galtavik.Controller.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.ui.activity.electrical.AirCleanFragment;
import net.galtavik.Controller.ui.activity.electrical.AirConditionAllFragment;
import net.galtavik.Controller.ui.activity.electrical.AllFragment;
import net.galtavik.Controller.ui.activity.electrical.CameraFragment;
import net.galtavik.Controller.ui.activity.electrical.DvdFragment;
import net.galtavik.Controller.ui.activity.electrical.FanFragment;
import net.galtavik.Controller.ui.activity.electrical.HeaterFragment;
import net.galtavik.Controller.ui.activity.electrical.HomeTheaterFragment;
import net.galtavik.Controller.ui.activity.electrical.InfraredSwitchFragment;
import net.galtavik.Controller.ui.activity.electrical.InternetBoxFragment;
import net.galtavik.Controller.ui.activity.electrical.PowerAmplifierFragment;
import net.galtavik.Controller.ui.activity.electrical.ProjectorFragment;
import net.galtavik.Controller.ui.activity.electrical.SetTopBoxFragment;
import net.galtavik.Controller.ui.activity.electrical.SetTvFragment;
import net.galtavik.Controller.ui.activity.electrical.SweepFragment;
import net.galtavik.Controller.ui.fragment.CustomControllerFragment;
import net.galtavik.Controller.ui.weight.BaseButton;
import net.galtavik.Controller.util.Sender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import lordefen.bluetooth.FakeHdirBox;

/** Job: use a saved remote; every remote screen sends the code saved for the key pressed. */
@RunWith(RobolectricTestRunner.class)
public class UseRemoteJobTest {
    /** type, screen, key view, key name the screen sends, back view; types 1, 2, 4, 5 use the server's models. */
    static final Object[][] SCREENS = {
            {1, SetTopBoxFragment.class, R.id.power_fragment_tv, "Power", R.id.back_fragment_tv},
            {2, SetTvFragment.class, R.id.mute_fragment_tv, "Mute", R.id.back_fragment_tv},
            {3, DvdFragment.class, R.id.rewind_fragment_dvd, "Rewind", R.id.back_fragment_dvd},
            {4, AirConditionAllFragment.class, R.id.cold_fragment_air_all, "制冷", R.id.back_fragment_air_all},
            {5, FanFragment.class, R.id.head_fragment_fan, "Head", R.id.back_fragment_fan},
            {6, ProjectorFragment.class, R.id.menu_fragment_projector, "Menu", R.id.back_fragment_projector},
            {7, PowerAmplifierFragment.class, R.id.next_fragment_power_amplifier, "NextPiece", R.id.back_fragment_power_amplifier},
            {10, InternetBoxFragment.class, R.id.home_fragment_internet_box, "Home", R.id.back_fragment_internet_box},
            {11, HomeTheaterFragment.class, R.id.menu_fragment_internet_box, "Menu", R.id.back_fragment_internet_box},
            {12, CameraFragment.class, R.id.delay3_fragment_camera, "delay3", R.id.back_fragment_camera},
            {13, SweepFragment.class, R.id.corner_fragment_sweep, "CornerClean", R.id.back_fragment_sweep},
            {14, InfraredSwitchFragment.class, R.id.power_fragment_infrared_switch, "Power", R.id.back_fragment_infrared_switch},
            {15, HeaterFragment.class, R.id.preservation_fragment_header, "HeatPreservation", R.id.back_fragment_header},
            {16, AirCleanFragment.class, R.id.timing_fragment_air_clean, "Timing", R.id.back_fragment_air_clean},
    };
    static final int[] SERVER_MODEL = {0, 103, 101, 0, 104, 106};

    @Test
    public void eachRemoteScreenSendsTheSavedCodeOfTheKeyPressed() throws Exception {
        FakeHdirBox[] box = new FakeHdirBox[1];
        Activity home = RemoteJobs.launchWithBox(box);
        View root = home.getWindow().getDecorView();
        String room = RemoteJobs.roomUid("二级场景");
        String[] dicts = new String[SCREENS.length];
        for (int i = 0; i < SCREENS.length; i++) {
            int type = (Integer) SCREENS[i][0];
            dicts[i] = type < SERVER_MODEL.length && SERVER_MODEL[type] > 0
                    ? model(SERVER_MODEL[type]).getString("buttons")
                    : "[{\"Key\":\"" + SCREENS[i][3] + "\",\"Value\":\"9000 4500 " + (600 + type) + " 1690 560 40000\"}]";
            LocalSolution remote = RemoteJobs.saveRemote(room, "遥控" + type, type, dicts[i]);
            if (type == 2) {
                remote.setSolutionId(101);
                RemoteJobs.db().update(remote, "solutionId");
            }
        }
        RemoteJobs.tap(root, "二级场景");
        AppRun.idle(300);
        RecyclerView grid = home.findViewById(R.id.recycler_home1);

        for (int i = 0; i < SCREENS.length; i++) {
            grid.scrollToPosition(i);
            AppRun.idle(100);
            RemoteJobs.tap(grid, "遥控" + SCREENS[i][0]);
            AppRun.idle(300);
            Fragment screen = RemoteJobs.shown(home);
            assertTrue(SCREENS[i][0] + ": " + screen, ((Class<?>) SCREENS[i][1]).isInstance(screen));
            assertTrue(AppRun.texts(screen.getView()).contains("遥控" + SCREENS[i][0]));
            screen.getView().findViewById((Integer) SCREENS[i][2]).performClick();
            RemoteJobs.assertSent(box[0], Sender.getValueByKey(dicts[i], (String) SCREENS[i][3]));
            screen.getView().findViewById((Integer) SCREENS[i][4]).performClick();
            AppRun.idle(300);
        }
    }

    @Test
    public void keyPressVibratesLikeCountShowsAllKeysAndCustomKeysSend() throws Exception {
        like(101, "13900000077");
        FakeHdirBox[] box = new FakeHdirBox[1];
        Activity home = RemoteJobs.launchWithBox(box);
        View root = home.getWindow().getDecorView();
        String room = RemoteJobs.roomUid("二级场景");
        String tvKeys = model(101).getString("buttons");
        LocalSolution tv = RemoteJobs.saveRemote(room, "客厅电视", 2, tvKeys);
        tv.setSolutionId(101);
        RemoteJobs.db().update(tv, "solutionId");
        String light = "9000 4500 700 1690 560 40000";
        RemoteJobs.saveRemote(room, "灯", -1, "[{\"Key\":\"开灯\",\"Value\":\"" + light + "\"}]");
        RemoteJobs.tap(root, "二级场景");
        AppRun.idle(300);

        RemoteJobs.tap(root, "客厅电视");
        AppRun.idle(500);
        Fragment screen = RemoteJobs.shown(home);
        assertTrue(String.valueOf(screen), screen instanceof SetTvFragment);
        TextView likeCount = screen.getView().findViewById(R.id.tv_praise_fragment);
        AppRun.until("like count shown", () -> String.valueOf(likes(101)).equals(likeCount.getText().toString()));

        Context app = ReflectionHelpers.getField(SystemProperty.getInstance(), "application");
        SoundPool clicks = ReflectionHelpers.getField(SystemProperty.getInstance(), "soundPool");
        shadowOf(clicks).clearPlayed();
        screen.getView().findViewById(R.id.home_fragment_tv).performClick();
        RemoteJobs.assertSent(box[0], Sender.getValueByKey(tvKeys, "Home"));
        assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(shadowOf(clicks).wasResourcePlayed(R.raw.touch));

        // All keys: the full key grid of the TV, each learned key sending its code.
        screen.getView().findViewById(R.id.all_fragment_tv).performClick();
        AppRun.idle(500);
        Fragment all = RemoteJobs.shown(home);
        assertTrue(String.valueOf(all), all instanceof AllFragment);
        keyButton(all.getView(), "Mute").performClick();
        RemoteJobs.assertSent(box[0], Sender.getValueByKey(tvKeys, "Mute"));
        all.getView().findViewById(R.id.back_fragment_study).performClick();
        AppRun.idle(300);

        RemoteJobs.tap(root, "灯");
        AppRun.idle(500);
        Fragment custom = RemoteJobs.shown(home);
        assertTrue(String.valueOf(custom), custom instanceof CustomControllerFragment);
        GridView keys = custom.getView().findViewById(R.id.grid_custom_controller);
        keys.getChildAt(0).findViewById(R.id.bt_item_custom).performClick();
        RemoteJobs.assertSent(box[0], light);
    }

    /** Keys that share a pad: the projector's power turns it on first, the sweeper's 预约定时 has its own code. */
    @Test
    public void projectorPowerAndSweeperTimerSendTheirOwnKeys() throws Exception {
        FakeHdirBox[] box = new FakeHdirBox[1];
        Activity home = RemoteJobs.launchWithBox(box);
        View root = home.getWindow().getDecorView();
        String room = RemoteJobs.roomUid("二级场景");
        String on = "9000 4500 801 1690 560 40000", off = "9000 4500 802 1690 560 40000";
        String explain = "9000 4500 803 1690 560 40000", timer = "9000 4500 804 1690 560 40000";
        RemoteJobs.saveRemote(room, "投影", 6, "[{\"Key\":\"Power\",\"Value\":\"" + on
                + "\"},{\"Key\":\"关机\",\"Value\":\"" + off + "\"}]");
        RemoteJobs.saveRemote(room, "扫地", 13, "[{\"Key\":\"Explain\",\"Value\":\"" + explain
                + "\"},{\"Key\":\"Apply\",\"Value\":\"" + timer + "\"}]");
        RemoteJobs.tap(root, "二级场景");
        AppRun.idle(300);

        RemoteJobs.tap(root, "投影");
        AppRun.idle(500);
        View projector = RemoteJobs.shown(home).getView();
        // A saved model hides the all-keys entry; the "+" stays.
        assertEquals(View.GONE, projector.findViewById(R.id.all_fragment_projector).getVisibility());
        assertEquals(View.VISIBLE, projector.findViewById(R.id.add_fragment_projector).getVisibility());
        projector.findViewById(R.id.power_fragment_projector).performClick();
        RemoteJobs.assertSent(box[0], on);
        projector.findViewById(R.id.power_fragment_projector).performClick();
        RemoteJobs.assertSent(box[0], off);
        projector.findViewById(R.id.back_fragment_projector).performClick();
        AppRun.idle(300);

        RemoteJobs.tap(root, "扫地");
        AppRun.idle(500);
        Fragment sweep = RemoteJobs.shown(home);
        sweep.getView().findViewById(R.id.menu_fragment_sweep).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.apply_pop_sweep).performClick();
        RemoteJobs.assertSent(box[0], timer);
        sweep.getView().findViewById(R.id.all_fragment_sweep).performClick();
        AppRun.idle(500);
        keyButton(RemoteJobs.shown(home).getView(), "Apply").performClick();
        RemoteJobs.assertSent(box[0], timer);
    }

    static BaseButton keyButton(View v, String key) {
        if (v instanceof BaseButton && key.equals(((BaseButton) v).getKey())) {
            return (BaseButton) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                BaseButton found = keyButton(((ViewGroup) v).getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static JSONObject model(int id) throws Exception {
        JSONObject found = AddRemoteByBrandJobTest.get("api/v2/solution/GetSoution?type=1&soulutionId=" + id).getJSONObject("data");
        assertNotNull(found);
        return found;
    }

    static int likes(int id) throws Exception {
        return AddRemoteByBrandJobTest.get("api/v2/solution/GetSoutionLike?type=1&soulutionId=" + id)
                .getJSONObject("data").getIntValue("praiseCount");
    }

    /** Another user likes a model on the server. */
    static void like(int id, String phone) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.server().url() + "/api/v2/solution/SolutionPraise").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"solutionId\":\"" + id + "\",\"type\":\"1\",\"phoneNumber\":\"" + phone + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        JSONObject reply = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(reply.toJSONString(), reply.getBooleanValue("isSuccess") || likes(id) > 0);
    }
}
