package net.galtavik.Controller.ui.activity.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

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
import org.robolectric.Shadows;

/** Job: the Bluetooth box's settings, each sent to the box and its answer shown. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    private SettingsBox box;
    private Activity home;

    @Before
    public void connectedBox() throws Exception {
        FakeHdirBox.resetHelpers();
        SystemProperty.getInstance().setLocalDeviceType(DeviceType.BLE);
        box = new SettingsBox(RuntimeEnvironment.getApplication());
        home = AppRun.launchHome();
        box.acceptConnection();
        box.clearWritten();
    }

    @After
    public void close() {
        AppSender.getInstance().closeSender();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Activity openDeviceSettings() throws Exception {
        Activity settings = SettingsRun.openSettings(home);
        Activity device = SettingsRun.openRow(settings, R.id.settings_device_ll);
        box.answer();
        return device;
    }

    @Test
    public void eachSettingGoesToTheBoxAndItsAnswerIsShown() throws Exception {
        SystemProperty.getInstance().setClickPowerON(false);
        Activity device = openDeviceSettings();
        // Opening the screen reads everything from the box, and writes nothing back.
        assertEquals("80%", text(device, R.id.tv_device_battrylevel_value));
        assertTrue(((CheckBox) device.findViewById(R.id.settings_device_click_poweron)).isChecked());
        for (int[] f : box.frames)
            assertFalse(f[0] == SettingsBox.CLICK_ON && f[1] != 0x0F);
        assertEquals("30s", text(device, R.id.tv_click_poweroff_val));
        assertEquals("60s", text(device, R.id.tv_auto_poweroff_val));
        assertEquals("10s", text(device, R.id.tv_study_wait_val));

        SeekBar bar = (SeekBar) device.findViewById(R.id.seekBar);
        device.findViewById(R.id.ll_click_poweroff).performClick();
        assertEquals(View.VISIBLE, device.findViewById(R.id.ll_seek).getVisibility());
        SettingsRun.drag(bar, 45);
        box.answer();
        assertArrayEquals(new int[]{SettingsBox.CLICK_OFF, 0, 45}, box.frames.get(box.frames.size() - 1));
        assertEquals(45, box.clickPowerOff);
        assertEquals(60, box.autoPowerOff);
        assertEquals("45s", text(device, R.id.tv_click_poweroff_val));

        device.findViewById(R.id.ll_auto_poweroff).performClick();
        SettingsRun.drag(bar, 0);
        box.answer();
        assertEquals(0, box.autoPowerOff);
        assertEquals("不关机", text(device, R.id.tv_auto_poweroff_val));

        device.findViewById(R.id.ll_study_waittime).performClick();
        SettingsRun.drag(bar, 20);
        box.answer();
        assertEquals(20, box.studyWait);

        device.findViewById(R.id.settings_device_click_poweron).performClick();
        box.answer();
        assertFalse(box.clickPowerOn);
        device.findViewById(R.id.settings_device_click_poweron).performClick();
        box.answer();
        assertTrue(box.clickPowerOn);

        // The connect distance is the phone's own setting: kept, not sent to the box.
        int sent = box.frames.size();
        device.findViewById(R.id.ll_connect_dis).performClick();
        SettingsRun.drag(bar, 20);
        box.answer();
        assertEquals(sent, box.frames.size());
        assertEquals(45, box.clickPowerOff);
        assertEquals("20cm", text(device, R.id.tv_connect_distance_val));
        assertEquals(20, SystemProperty.getInstance().getConnectVity());

        // Defaults, then 获取信息 shows what the box holds now.
        device.findViewById(R.id.ll_setting_default).performClick();
        box.answer();
        device.findViewById(R.id.ll_setting_info).performClick();
        box.answer();
        assertEquals("不关机", text(device, R.id.tv_click_poweroff_val));
        assertEquals("120s", text(device, R.id.tv_auto_poweroff_val));
        assertEquals("15s", text(device, R.id.tv_study_wait_val));
        assertTrue(((CheckBox) device.findViewById(R.id.settings_device_click_poweron)).isChecked());
    }

    @Test
    public void afterTheBoxReconnectsTheSettingsStillReachIt() throws Exception {
        box.dropLink(BluetoothGatt.GATT_SUCCESS);
        AppRun.idle(200);
        box.acceptConnection();
        AppRun.idle(200);
        box.clearWritten();

        Activity device = openDeviceSettings();

        assertEquals(View.VISIBLE, device.findViewById(R.id.ll_device_battrylevel).getVisibility());
        assertEquals("80%", text(device, R.id.tv_device_battrylevel_value));
    }

    @Test
    public void aLinkLostWithAnErrorIsClosedAndMadeAgain() throws Exception {
        // 8 is GATT_CONN_TIMEOUT, what a link lost out of range reports
        assertTrue(Shadows.shadowOf(box.dropLink(8)).isClosed());
        box.acceptConnection();
        AppRun.idle(200);
        box.clearWritten();
        assertEquals("80%", text(openDeviceSettings(), R.id.tv_device_battrylevel_value));
    }
}
