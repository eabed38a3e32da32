package net.galtavik.Controller.ghtools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioTrackPlayerTest {

    /** An 8-bit track gets one unsigned byte per 16-bit sample, not the samples' raw bytes. */
    @Test
    public void eightBitPlaybackWritesOneUnsignedBytePerSample() {
        List<byte[]> written = new ArrayList<>();
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> written.add(data);
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            AudioTrackPlayer.Play(1, 8, 8000, new short[] {0, 32767, -32768, 256}, RuntimeEnvironment.getApplication());
        } finally {
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
        assertEquals(1, written.size());
        assertArrayEquals(new byte[] {(byte) 128, (byte) 255, 0, (byte) 129}, written.get(0));
    }
}
