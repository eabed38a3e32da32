package net.galtavik.Controller.ui.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.widget.RadioButton;
import android.widget.TextView;

import Factory.DeviceType;

import lordefen.bluetooth.FakeHdirBox;
import lordefen.player.SoundSender;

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

/** Job: choose the transmitter; the choice is kept, the sender reopens with it and the floating status view shows it. */
@RunWith(RobolectricTestRunner.class)
public class ChooseTransmitterTest {

    @Before
    public void bluetoothBox() {
        FakeHdirBox.resetHelpers();
        SystemProperty.getInstance().setLocalDeviceType(DeviceType.BLE);
    }

    @After
    public void backToBluetooth() {
        AppSender.getInstance().closeSender();
        SystemProperty.getInstance().setLocalDeviceType(DeviceType.BLE);
    }

    @Test
    public void chosenSoundTransmitterIsKeptOpenedAndShown() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        FakeHdirBox box = new FakeHdirBox(app, "HDIR", "00:11:22:33:44:55");
        Activity home = AppRun.launchHome();
        box.acceptConnection();
        AppRun.idle(200);

        LeftStatus status = SettingsRun.find(home.getWindow().getDecorView(), LeftStatus.class);
        assertNotNull("the status view is on the home screen", status);
        TextView label = (TextView) status.getChildAt(2);
        assertEquals("蓝牙", label.getText().toString());
        assertEquals(app.getResources().getColor(R.color.color_green), label.getCurrentTextColor());

        // A wired IR head is plugged in; the user opens 我的 → 设备 and picks 声波.
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        home.findViewById(R.id.radio_d).performClick();
        AppRun.idle(300);
        home.findViewById(R.id.personal_device_rl).performClick();
        Activity devices = AppRun.startNext(home);
        assertTrue(((RadioButton) devices.findViewById(R.id.radio_ble)).isChecked());
        devices.findViewById(R.id.radio_audio).performClick();
        AppRun.idle(300);
        home.findViewById(R.id.radio_a).performClick();
        AppRun.idle(300);

        assertNotNull("the status view is back on the home screen",
                SettingsRun.find(home.getWindow().getDecorView(), LeftStatus.class));
        assertTrue(devices.isFinishing());
        assertTrue(AppSender.getInstance().sender instanceof SoundSender);
        assertEquals("声波", label.getText().toString());
        assertEquals(app.getResources().getColor(R.color.color_green), label.getCurrentTextColor());
        // Kept: read back from the stored settings, not from the cached value.
        SystemProperty sp = SystemProperty.getInstance();
        ReflectionHelpers.setField(sp, "deviceType", null);
        assertEquals(DeviceType.SOUND, sp.getLocalDeviceType());
    }
}
