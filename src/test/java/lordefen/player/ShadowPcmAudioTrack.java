package lordefen.player;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's AudioTrack shadow records byte[] writes only; the SDK writes 16-bit PCM as short[].
 * This test shadow keeps ShadowAudioTrack and also records short[] writes. Registered for every
 * test in robolectric.properties, so all tests share one sandbox (the hdlibs JNI library can be
 * loaded into one class loader only).
 */
@Implements(AudioTrack.class)
public class ShadowPcmAudioTrack extends ShadowAudioTrack {
    private static final List<short[]> writes = new ArrayList<>();

    @Implementation
    protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts,
                                     int format, boolean isBlocking) {
        short[] copy = new short[sizeInShorts];
        System.arraycopy(audioData, offsetInShorts, copy, 0, sizeInShorts);
        synchronized (writes) {
            writes.add(copy);
        }
        return sizeInShorts;
    }

    /** Every short[] written since the last reset, in order. */
    public static List<short[]> getShortWrites() {
        synchronized (writes) {
            return new ArrayList<>(writes);
        }
    }

    @Resetter
    public static void reset() {
        synchronized (writes) {
            writes.clear();
        }
    }
}
