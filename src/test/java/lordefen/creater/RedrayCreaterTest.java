package lordefen.creater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedrayCreaterTest {

    /** An HL string becomes a 44.1 kHz stereo waveform whose length follows the first mark's duration. */
    @Test
    public void hlStringBecomesWaveformThatFollowsTheDurations() {
        RedrayCreater creater = new RedrayCreater(false, null);
        short[] longMark = creater.getRayByHLStrings("9000 4500 560");
        short[] shortMark = creater.getRayByHLStrings("4500 4500 560");
        assertNotNull(longMark);
        // 9000 us is 397 samples at 44.1 kHz, 4500 us is 198: two channels each.
        assertEquals(2 * (397 - 198), longMark.length - shortMark.length);
    }
}
