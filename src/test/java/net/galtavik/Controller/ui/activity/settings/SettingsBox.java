package net.galtavik.Controller.ui.activity.settings;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import lordefen.bluetooth.FakeHdirBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Test host: the Bluetooth box that also keeps its settings and answers setting frames
 * (FF 55 type len model value crc 55 FF): a read (model 0x0F, battery model 0x01) is answered
 * with the stored value, a write with model 0x80 (accepted).
 */
class SettingsBox extends FakeHdirBox {
    static final int AUTO_OFF = 16, STUDY_WAIT = 17, BATTERY = 18, CLICK_ON = 19, CLICK_OFF = 20, DEFAULTS = 21;

    int battery = 80;
    boolean clickPowerOn = true;
    int clickPowerOff = 30;
    int autoPowerOff = 60;
    int studyWait = 10;
    /** Every setting frame received, as {type, model, value}. */
    final List<int[]> frames = new ArrayList<>();
    private int read;

    SettingsBox(Context context) {
        super(context, "HDIR", "00:11:22:33:44:66");
    }

    /** Answers each frame as it comes, until the app sends no more. */
    void answer() {
        for (int round = 0; round < 20; round++) {
            idle();
            byte[] all = writtenBytes();
            List<int[]> fresh = new ArrayList<>();
            while (read + 9 <= all.length) {
                if ((all[read] & 0xff) == 0xFF && all[read + 1] == 0x55 && all[read + 3] == 9) {
                    fresh.add(new int[]{all[read + 2] & 0xff, all[read + 4] & 0xff, all[read + 5] & 0xff});
                    read += 9;
                } else {
                    read++;
                }
            }
            if (fresh.isEmpty())
                return;
            for (int[] f : fresh) {
                frames.add(f);
                notifyBytes(reply(f[0], f[1], f[2]));
            }
        }
    }

    private byte[] reply(int type, int model, int value) {
        boolean get = model == 0x0F || type == BATTERY;
        if (!get) {
            switch (type) {
                case AUTO_OFF:
                    autoPowerOff = model == 0xF0 ? 0 : value;
                    break;
                case CLICK_OFF:
                    clickPowerOff = model == 0xF0 ? 0 : value;
                    break;
                case STUDY_WAIT:
                    studyWait = value;
                    break;
                case CLICK_ON:
                    clickPowerOn = model == 0;
                    break;
            }
            return frame(type, 0x80, value);
        }
        if (type == DEFAULTS) {
            clickPowerOn = true;
            clickPowerOff = 0;
            autoPowerOff = 120;
            studyWait = 15;
            return frame(type, 0x80, 0);
        }
        switch (type) {
            case BATTERY:
                return frame(type, 0x01, battery);
            case CLICK_ON:
                return frame(type, 0x0F, clickPowerOn ? 0 : 0xFF);
            case CLICK_OFF:
                return clickPowerOff == 0 ? frame(type, 0xF0, 0) : frame(type, 0x00, clickPowerOff);
            case AUTO_OFF:
                return autoPowerOff == 0 ? frame(type, 0xF0, 0) : frame(type, 0x00, autoPowerOff);
            default:
                return frame(type, 0x0F, studyWait);
        }
    }

    private static byte[] frame(int type, int model, int value) {
        byte crc = (byte) -(model + value);
        return new byte[]{(byte) 0xFF, 0x55, (byte) type, 9, (byte) model, (byte) value, crc, 0x55, (byte) 0xFF};
    }

    /** Drops the link with {@code status} and returns the dropped one; the SDK reconnects by itself. */
    BluetoothGatt dropLink(int status) {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, status,
                BluetoothProfile.STATE_DISCONNECTED);
        idle();
        return gatt;
    }
}
