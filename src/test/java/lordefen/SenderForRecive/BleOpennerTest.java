package lordefen.SenderForRecive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import Factory.DataOpenner;
import Factory.DeviceType;
import Factory.FactoryProducer;
import Factory.OpennerCallBack;

import lordefen.bluetooth.FakeHdirBox;
import lordefen.entity.OpenDoorData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Opening a door through a Bluetooth lock box that speaks the SDK's frames, with 3DES on the payload. */
@RunWith(RobolectricTestRunner.class)
public class BleOpennerTest {
    static final String MAC = "AA:BB:CC:DD:EE:FF";

    static class Answers implements OpennerCallBack {
        final List<String> status = new ArrayList<>();

        @Override
        public void onDevicesSearched(int s, Map<String, String> deviceMap) {
            status.add("devices " + deviceMap);
        }

        @Override
        public void onOppenedStatus(int s, String msg, byte[] data) {
            if (s != -9)
                status.add(s + " " + msg);
        }
    }

    /** The lock's key: MAC, inverted MAC twice, MAC, with the MAC inverted in place, so all four are the inverted MAC. */
    static byte[] lockKey() {
        byte[] mac = {(byte) 0xAA, (byte) 0xBB, (byte) 0xCC, (byte) 0xDD, (byte) 0xEE, (byte) 0xFF};
        byte[] key = new byte[24];
        for (int i = 0; i < 24; i++)
            key[i] = (byte) ~mac[i % 6];
        return key;
    }

    /** Sets a frame's checksum: its data bytes add up to 0. */
    static byte[] sign(byte[] frame) {
        byte sum = 0;
        for (int i = 4; i < frame.length - 3; i++)
            sum += frame[i];
        frame[frame.length - 3] = (byte) -sum;
        return frame;
    }

    static byte[] des(int mode, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
        c.init(mode, new SecretKeySpec(lockKey(), "DESede"));
        return c.doFinal(data);
    }

    @Test
    public void confirmedEncryptedOpenCommandIsAnsweredThroughOpennerCallBack() throws Exception {
        FakeHdirBox.resetHelpers();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FakeHdirBox lock = new FakeHdirBox(activity, "HDLOCK", MAC);
        Answers answers = new Answers();
        DataOpenner openner = FactoryProducer.getFactory("SENDER").getDataOpenner(DeviceType.BLE);

        OpenDoorData door = new OpenDoorData();
        door.setFloorCode((byte) 3);
        door.setDoorCode((byte) 2);
        openner.oneKeyDone(activity, MAC, true, door, true, answers);
        lock.acceptConnection();

        // The opener first asks for the hardware confirmation; the lock answers its 4 bytes inverted.
        byte[] hello = lock.writtenBytes();
        assertEquals(0x0F, hello[2]);
        for (int i = 4; i < 8; i++)
            hello[i] = (byte) ~hello[i];
        lock.clearWritten();
        lock.notifyBytes(sign(hello));

        // The lock reads the command: FF 55 20 10, action, 8 bytes under 3DES, checksum, 55 FF.
        byte[] command = lock.writtenBytes();
        assertEquals(16, command.length);
        assertArrayEquals(new byte[]{(byte) 0xFF, 0x55, 0x20, 0x10, 0x01}, Arrays.copyOf(command, 5));
        byte[] plain = des(Cipher.DECRYPT_MODE, Arrays.copyOfRange(command, 5, 13));
        assertEquals(3, plain[0]);
        assertEquals(2, plain[1]);
        // The last two bytes of the back code are the end of the lock's MAC.
        assertArrayEquals(new byte[]{(byte) 0xEE, (byte) 0xFF}, Arrays.copyOfRange(plain, 6, 8));

        // It opens and answers with status FF, encrypted the same way.
        plain[2] = (byte) 0xFF;
        byte[] answer = command.clone();
        System.arraycopy(des(Cipher.ENCRYPT_MODE, plain), 0, answer, 5, 8);
        lock.notifyBytes(sign(answer));

        assertTrue(answers.status.toString(), answers.status.contains("-1 开门成功"));
    }
}
