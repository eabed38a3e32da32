package net.galtavik.Controller.ui.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import Factory.DeviceType;

import lordefen.bluetooth.FakeHdirBox;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.ghtools.AppSender;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Job: the app's settings (orientation, vibration, sound and tone, shake, swipes), kept and taking effect. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    static final String CODE = "9000 4500 560 560 560 1690 560 40000";

    private Activity home;

    @Before
    public void start() throws Exception {
        FakeHdirBox.resetHelpers();
        SystemProperty.getInstance().setLocalDeviceType(DeviceType.BLE);
        FakeHdirBox box = new FakeHdirBox(RuntimeEnvironment.getApplication(), "HDIR", "00:11:22:33:44:77");
        home = AppRun.launchHome();
        box.acceptConnection();
    }

    @After
    public void restore() {
        SystemProperty sp = SystemProperty.getInstance();
        sp.setTurnScr(false);
        sp.setVibrat(true);
        sp.setSound(true);
        sp.setSoundIndex(0);
        sp.setShake(true);
        sp.setSlideRight(true);
        AppSender.getInstance().closeSender();
    }

    private static CheckBox box(Activity a, int id) {
        return (CheckBox) a.findViewById(id);
    }

    @Test
    public void settingsAreKeptAndTakeEffect() throws Exception {
        Activity settings = SettingsRun.openSettings(home);
        Activity system = SettingsRun.openRow(settings, R.id.settings_system_ll);

        box(system, R.id.settings_system_turn_chk).performClick();
        box(system, R.id.settings_system_vibration_chk).performClick();
        box(system, R.id.settings_system_shake_connect).performClick();
        box(system, R.id.settings_system_slide_right).performClick();
        assertEquals(View.GONE, system.findViewById(R.id.ll_seek_speed).getVisibility());
        Spinner tones = (Spinner) system.findViewById(R.id.sp_soundset);
        tones.setSelection(3);
        assertEquals("锁定", tones.getSelectedItem());
        AppRun.idle(100);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, system.getRequestedOrientation());

        // 测试 plays the chosen tone.
        SoundPool pool = ReflectionHelpers.getField(SystemProperty.getInstance(), "soundPool");
        shadowOf(pool).clearPlayed();
        system.findViewById(R.id.btn_test_sound).performClick();
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.lock));

        // A key sent now: tone, no vibration.
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        shadowOf(pool).clearPlayed();
        AppSender.getInstance().sendLongData(CODE);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.lock));
        assertFalse(shadowOf(vibrator).isVibrating());

        // Sound off: a key sent makes no sound.
        box(system, R.id.settings_system_sound_chk).performClick();
        assertEquals(View.GONE, tones.getVisibility());
        shadowOf(pool).clearPlayed();
        AppSender.getInstance().sendLongData(CODE);
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.lock));

        // Kept: a screen opened later is turned, and the settings screen shows the choices again.
        system.finish();
        Activity again = SettingsRun.openRow(settings, R.id.settings_system_ll);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, again.getRequestedOrientation());
        assertTrue(box(again, R.id.settings_system_turn_chk).isChecked());
        assertFalse(box(again, R.id.settings_system_vibration_chk).isChecked());
        assertFalse(box(again, R.id.settings_system_shake_connect).isChecked());
        assertFalse(box(again, R.id.settings_system_slide_right).isChecked());
        assertTrue(box(again, R.id.settings_system_slide_up).isChecked());
        assertFalse(box(again, R.id.settings_system_sound_chk).isChecked());
        assertEquals(3, ((Spinner) again.findViewById(R.id.sp_soundset)).getSelectedItemPosition());
    }
}
