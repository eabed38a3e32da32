package lordefen.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import lordefen.uinit.arc_class;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Audio made from codes by RedrayCreater / ArcRedRayCreater and played through RaySender's AudioTrack. */
@RunWith(RobolectricTestRunner.class)
public class RaySenderTest {

    @Before
    public void clearWrites() {
        ShadowPcmAudioTrack.reset();
    }

    private static short[] played(int index) {
        List<short[]> writes = ShadowPcmAudioTrack.getShortWrites();
        return writes.get(index);
    }

    @Test
    public void hlStringIsPlayedAsAWaveformWhoseLengthFollowsTheDurations() {
        RaySender sender = new RaySender(null, false);
        assertTrue(sender.SendRayByHLStrings("9000 4500 560"));
        assertTrue(sender.SendRayByHLStrings("4500 4500 560"));

        // code, 4410 samples of silence, code, silence
        assertEquals(4, ShadowPcmAudioTrack.getShortWrites().size());
        assertEquals(4410, played(1).length);
        // 9000 us is 397 samples at 44.1 kHz, 4500 us is 198: two channels each.
        assertEquals(2 * (397 - 198), played(0).length - played(2).length);

        // A run of spaces is one separator, and a gap longer than 48.7 ms keeps its length:
        // 60000 us is 2649 samples.
        assertTrue(sender.SendRayByHLStrings("9000   4500 560"));
        assertTrue(sender.SendRayByHLStrings("9000 60000 560"));
        assertEquals(played(0).length, played(4).length);
        assertEquals(2 * (2649 - 198), played(6).length - played(0).length);
    }

    @Test
    public void airConditionerStateIsPlayedAndChangesWithTheState() {
        // the remote's own bytes: index/value pairs, then the highest index
        arc_class.arc_keys_class arc = new arc_class.arc_keys_class(new byte[]{0, 0x11, 1, 0x22, 1, 0});
        RaySender sender = new RaySender(arc, false);
        assertTrue(sender.SendARCRay(arc, 1, 0));
        arc.ChangeTemperature((byte) 28);
        assertTrue(sender.SendARCRay(arc, 1, 0));

        short[] at25 = played(0);
        short[] at28 = played(1);
        assertTrue(at25.length > 0);
        assertEquals(at25.length, at28.length);
        assertFalse(Arrays.equals(at25, at28));
    }
}
