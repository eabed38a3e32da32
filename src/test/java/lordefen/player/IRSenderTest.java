package lordefen.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.hardware.IConsumerIrService;

import Factory.DataConverter;
import Factory.DataConveyer;
import Factory.DeviceType;
import Factory.FactoryProducer;

import lordefen.entity.DataType;
import lordefen.entity.RayArcProperty;
import lordefen.uinit.DataTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.List;

/** The phone's own IR blaster through ConsumerIrManager. */
@RunWith(RobolectricTestRunner.class)
public class IRSenderTest {
    static final String NEC = "9000 4500 560 560 560 1690 560 560 560 1690 560 560 560 1690 560 560 560 1690 560";

    /** The system's consumer_ir service of a phone with an IR emitter (Robolectric publishes none). */
    static class IrService extends IConsumerIrService.Stub {
        final List<Integer> freqs = new ArrayList<>();
        final List<int[]> patterns = new ArrayList<>();

        @Override
        public boolean hasIrEmitter() {
            return true;
        }

        @Override
        public void transmit(String packageName, int carrierFrequency, int[] pattern) {
            freqs.add(carrierFrequency);
            patterns.add(pattern.clone());
        }

        @Override
        public int[] getCarrierFrequencies() {
            return new int[]{30000, 60000};
        }
    }

    private final IrService ir = new IrService();
    private Callbacks cb;
    private DataConveyer sender;

    @Before
    public void openBlaster() {
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, ir);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        cb = new Callbacks();
        sender = FactoryProducer.getFactory("SENDER").getDataConveyer(DeviceType.IR);
        sender.openSender(activity, "HDIR", false, cb);
        assertTrue(cb.events.toString(), cb.has("opened true"));
    }

    @Test
    public void hlCodeIsTransmittedAtTheGivenCarrier() {
        sender.sendLongData(NEC, 37910);

        assertEquals(1, ir.patterns.size());
        assertEquals(37910, (int) ir.freqs.get(0));
        assertArrayEquals(DataTools.splitblank2ints(NEC), ir.patterns.get(0));
    }

    @Test
    public void shortCodeWithItsPropertySendsTheSameHlAsTheLongCode() {
        // boot, 16 data bits, end mark and gap, then the boot of the repeat
        String hl = "9000 4500 560 1690 560 560 560 1690 560 1690 560 560 560 560 560 1690 560 560 "
                + "560 560 560 1690 560 560 560 560 560 1690 560 1690 560 560 560 1690 560 20000 9000 4500";
        DataConverter converter = FactoryProducer.getFactory("CONVERTER").getDataConverter();
        byte[] code = converter.getBytesFromHLString(hl);
        RayArcProperty property = converter.getPropertyFromHLString(hl);

        sender.setShortDataProperty(property);
        sender.sendShortData(code, DataType.TV);

        assertEquals(1, ir.patterns.size());
        assertEquals(37910, (int) ir.freqs.get(0));
        assertArrayEquals(DataTools.splitblank2ints(hl), ir.patterns.get(0));
    }
}
