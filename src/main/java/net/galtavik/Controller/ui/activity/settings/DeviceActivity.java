/*
 * Lets the user choose the connection mode: sound, BLE, Wi-Fi, USB or automatic. initialControl
 * checks the radio button matching systemProperty's current device type. A tap works out the
 * chosen type, passes it to AppSender only if it differs from the current one, and then closes the
 * screen.
 */
package net.galtavik.Controller.ui.activity.settings;

import Factory.DeviceType;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import net.galtavik.Controller.R;
import net.galtavik.Controller.ghtools.AppSender;
import net.galtavik.Controller.ui.BaseActivity;

public class DeviceActivity extends BaseActivity {

    @Override
    public void setTitleMsg(TextView mTitleTv) {
        mTitleTv.setText(R.string.device);
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);

        RadioButton radio_audio = (RadioButton) findClickView(R.id.radio_audio);
        RadioButton radio_ble = (RadioButton) findClickView(R.id.radio_ble);
        RadioButton radio_auto = (RadioButton) findClickView(R.id.radio_auto);
        RadioButton radio_wifi = (RadioButton) findClickView(R.id.radio_wifi);
        RadioButton radi_usb = (RadioButton) findClickView(R.id.radio_usb);

        // A type other than these five leaves every button unchecked.
        switch (systemProperty.getLocalDeviceType()) {
            case SOUND:
                radio_audio.setChecked(true);
                break;
            case WIFI:
                radio_wifi.setChecked(true);
                break;
            case BLE:
                radio_ble.setChecked(true);
                break;
            case USB:
                radi_usb.setChecked(true);
                break;
            case AUTO:
                radio_auto.setChecked(true);
                break;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_settings_device;
    }

    @Override
    public void onClickEvent(View v) {
        // Starts from the current type, so a tap on an unlisted id leaves it unchanged and nothing
        // is sent.
        DeviceType type = systemProperty.getLocalDeviceType();
        switch (v.getId()) {
            case R.id.radio_audio:
                type = DeviceType.SOUND;
                break;
            case R.id.radio_ble:
                type = DeviceType.BLE;
                break;
            case R.id.radio_auto:
                type = DeviceType.AUTO;
                break;
            case R.id.radio_wifi:
                type = DeviceType.WIFI;
                break;
            case R.id.radio_usb:
                type = DeviceType.USB;
                break;
        }
        // Picking the option that is already active skips AppSender entirely.
        if (type != systemProperty.getLocalDeviceType())
            setType(type);
        // The screen closes after every tap, whether or not the type changed.
        finish();
    }

    private void setType(DeviceType deviceType) {
        AppSender.getInstance().setDeviceType(deviceType);
    }
}
