package lordefen.uinit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import lordefen.bluetooth.BleRayLongData;
import lordefen.entity.DataEnity;
import lordefen.entity.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Bluetooth frame rules: FF 55, type, length, data, checksum, 55 FF. */
@RunWith(RobolectricTestRunner.class)
public class DataToolsTest {

    @Test
    public void framesCarryTypeLengthAndAChecksumThatZeroesTheDataSum() {
        byte[] frame = DataTools.getAllbyte(new byte[]{0x10, 0x20, 0x30}, (byte) 0x03);
        assertArrayEquals(new byte[]{(byte) 0xFF, 0x55, 0x03, 0x0A, 0x10, 0x20, 0x30, (byte) 0xA0, 0x55, (byte) 0xFF}, frame);

        // Long data has a two-byte length.
        byte[] longFrame = DataTools.getAllbyte(new byte[300], (byte) 0x04);
        assertEquals(308, DataTools.bytes2int(longFrame[3], longFrame[4]));

        SettingData setting = new SettingData();
        setting.setSettingModel((byte) 0x0F);
        setting.setSettingValue((byte) 0x21);
        DataEnity entity = new DataEnity();
        entity.setData((byte) 0x11, setting);
        byte[] bytes = entity.toBytes(false, null);
        assertEquals(0, (byte) (bytes[4] + bytes[5] + bytes[6]));
        DataEnity back = new DataEnity().getDataEntity(bytes);
        assertEquals(0x11, back.getDataType());
        assertEquals(0x21, back.getSettingData().getSettingValue());
        assertNull(new DataEnity().getDataEntity(java.util.Arrays.copyOf(bytes, 6)));
    }

    @Test
    public void longDataFramesGiveBackTheirValuesAtEitherWidth() {
        for (String hl : new String[]{"100 200 50", "9000 4500 560 1690"}) {
            BleRayLongData data = new BleRayLongData();
            data.setDataStringSplitByBlank(hl);
            data.setFreq(37910);
            byte[] frame = data.toByteArray();
            assertEquals(hl, DataTools.ints2SplitBlink(DataTools.getLongByBleBytes(frame)));
        }
    }
}
