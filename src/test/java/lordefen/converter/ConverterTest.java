package lordefen.converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import Factory.DataConverter;
import Factory.FactoryProducer;

import lordefen.entity.DataType;
import lordefen.entity.OldLongData;
import lordefen.entity.RayArcProperty;
import lordefen.entity.RayProperty;
import lordefen.entity.ShortData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConverterTest {
    // boot, 16 bits 1010 0000 / 0000 1111, end mark and gap
    static final String POWER = "9000 4500 560 1690 560 560 560 1690 560 560 560 560 560 560 560 560 560 560 "
            + "560 560 560 560 560 560 560 560 560 1690 560 1690 560 1690 560 1690 560 40000";
    static final String MUTE = "9000 4500 560 1690 560 560 560 1690 560 560 560 560 560 560 560 560 560 560 "
            + "560 1690 560 560 560 560 560 560 560 560 560 560 560 560 560 560 560 40000";

    @Test
    public void hlCodesBecomeShortCodesWithOneProperty() {
        DataConverter converter = FactoryProducer.getFactory("CONVERTER").getDataConverter();

        assertArrayEquals(new byte[]{(byte) 0xA0, 0x0F}, converter.getBytesFromHLString(POWER));
        RayProperty p = converter.getPropertyFromHLString(POWER).getRayProperty();
        assertEquals(Arrays.asList(37910, 9000, 4500, 560, 560, 560, 1690, 560, 40000),
                Arrays.asList(p.getFreq(), p.getHlen_boot(), p.getLlen_boot(), p.getHlen_0(), p.getLlen_0(),
                        p.getHlen_1(), p.getLlen_1(), p.getHlen_end(), p.getLlen_end()));

        ShortData remote = converter.oldLongData2NewShortData(
                Arrays.asList(new OldLongData("power", POWER), new OldLongData("mute", MUTE)), DataType.TV);
        assertEquals(DataType.TV, remote.getType());
        assertArrayEquals(new byte[]{(byte) 0xA0, 0x0F}, remote.getKeydata().get("power"));
        assertArrayEquals(new byte[]{(byte) 0xA0, (byte) 0x80}, remote.getKeydata().get("mute"));
        RayArcProperty property = remote.getProperty();
        assertEquals(1690, property.getRayProperty().getLlen_1());
    }
}
