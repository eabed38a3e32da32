package lordefen.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import Factory.DataConveyer;
import Factory.DataConverter;
import Factory.DeviceType;
import Factory.FactoryProducer;

import lordefen.bluetooth.BleConst;
import lordefen.bluetooth.BleRayLongData;
import lordefen.bluetooth.FakeHdirBox;
import lordefen.entity.DataEnity;
import lordefen.entity.DataType;
import lordefen.entity.RayArcProperty;
import lordefen.entity.SettingData;
import lordefen.uinit.DataTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The Bluetooth box "HDIR": found by the scan, reached over GATT service ffe0 / characteristic ffe1. */
@RunWith(RobolectricTestRunner.class)
public class BleSenderTest {
    static final String NEC = "9000 4500 560 560 560 1690 560 560 560 1690 560 560 560 1690 560 560 560 1690 560 40000";

    private Activity activity;
    private FakeHdirBox box;
    private Callbacks cb;
    private DataConveyer sender;

    @Before
    public void openOverBle() {
        FakeHdirBox.resetHelpers();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        box = new FakeHdirBox(activity, "HDIR", "00:11:22:33:44:55");
        cb = new Callbacks();
        sender = FactoryProducer.getFactory("SENDER").getDataConveyer(DeviceType.BLE);
        sender.openSender(activity, "HDIR", false, cb);
        box.acceptConnection();
        assertTrue(cb.events.toString(), cb.has("status 1 HDIR"));
        assertTrue(cb.events.toString(), cb.has("status 254 00:11:22:33:44:55"));
        // On connecting the SDK switches the box to send mode.
        assertArrayEquals(BleConst.model_send, box.writtenBytes());
        box.clearWritten();
    }

    @Test
    public void longCodeGoesToTheBoxAsOneFrameIn20ByteChunks() {
        sender.sendLongData(NEC, 37910);
        box.idle();

        BleRayLongData expected = new BleRayLongData();
        expected.setDataStringSplitByBlank(NEC);
        expected.setFreq(37910);
        assertArrayEquals(expected.toByteArray(), box.writtenBytes());
        for (byte[] chunk : box.writtenChunks())
            assertTrue(chunk.length <= 20);
        assertTrue(box.writtenChunks().size() > 1);
    }

    @Test
    public void shortCodeGoesToTheBoxAfterItsProperty() {
        String hl = "9000 4500 560 1690 560 560 560 1690 560 1690 560 560 560 560 560 1690 560 560 560 20000";
        DataConverter converter = FactoryProducer.getFactory("CONVERTER").getDataConverter();
        byte[] code = converter.getBytesFromHLString(hl);
        RayArcProperty property = converter.getPropertyFromHLString(hl);
        sender.setShortDataProperty(property);
        sender.sendShortData(code, DataType.TV);
        box.idle();

        // The box reads the property frame first, then the short-code frame that it times by it.
        assertArrayEquals(DataTools.concatbyte(property.getRayProperty().toByteArray(), DataTools.getAllbyte(code, (byte) 3)),
                box.writtenBytes());
    }

    @Test
    public void learnedCodeComesBackFromTheBoxNotifications() {
        sender.openStudy(cb);
        box.idle();
        assertArrayEquals(BleConst.model_study, box.writtenBytes());

        // The box answers with the learned code as a long-data frame, split into notifications.
        BleRayLongData learned = new BleRayLongData();
        learned.setDataStringSplitByBlank(NEC);
        box.notifyBytes(learned.toByteArray());

        assertEquals(NEC, cb.hlString);
    }

    @Test
    public void settingFrameIsAnsweredThroughSettingCallBack() {
        SettingData data = new SettingData();
        data.setSettingModel((byte) 0x00);
        data.setSettingValue((byte) 30);
        DataEnity command = new DataEnity();
        command.setData((byte) 0x10, data);
        sender.settingDevice(command, cb);
        box.idle();
        assertArrayEquals(new byte[]{(byte) 0xFF, 0x55, 0x10, 0x09, 0x00, 30, (byte) -30, 0x55, (byte) 0xFF},
                box.writtenBytes());

        box.notifyBytes(new byte[]{(byte) 0xFF, 0x55, 0x10, 0x09, (byte) 0x80, 0x09, 0x77, 0x55, (byte) 0xFF});

        assertNotNull(cb.events.toString(), cb.setting);
        assertEquals(0x10, cb.setting.getDataType());
        assertEquals((byte) 0x80, cb.setting.getSettingData().getSettingModel());
        assertEquals(9, cb.setting.getSettingData().getSettingValue());
    }

    @Test
    public void secondAnswerInFlightIsReportedAsItself() {
        SettingData data = new SettingData();
        data.setSettingModel((byte) 0x80);
        data.setSettingValue((byte) 0);
        DataEnity read = new DataEnity();
        read.setData((byte) 0x10, data);
        sender.settingDevice(read, cb);
        sender.settingDevice(read, cb);
        box.idle();

        box.notifyBytes(new byte[]{(byte) 0xFF, 0x55, 0x10, 0x09, (byte) 0x80, 0x09, 0x77, 0x55, (byte) 0xFF});
        box.notifyBytes(new byte[]{(byte) 0xFF, 0x55, 0x10, 0x09, (byte) 0x80, 0x0A, 0x76, 0x55, (byte) 0xFF});

        assertEquals(10, cb.setting.getSettingData().getSettingValue());
    }
}
