package lordefen.study;

import android.media.AudioFormat;
import android.media.AudioRecord;

import lordefen.uinit.DataTools;

import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Random;

/**
 * What the microphone hears from a remote held to the audio IR head: low noise, then the code as
 * levels (the receiver pulls the line low, -8000, while a mark is received, +8000 between marks),
 * then noise again.
 */
public class RemoteRecording implements ShadowAudioRecord.AudioRecordSource {
    private final short[] samples;
    private final Random random = new Random(7);
    private int pos;

    public RemoteRecording(String hl) {
        int block = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) / 2;
        int lead = 20 * block + block / 2;
        int[] us = DataTools.splitblank2ints(hl);
        int total = lead;
        for (int u : us)
            total += Math.round(u * 0.0441f);
        samples = new short[total];
        int p = lead;
        for (int i = 0; i < us.length; i++) {
            int n = Math.round(us[i] * 0.0441f);
            for (int k = 0; k < n; k++)
                samples[p++] = (short) (i % 2 == 0 ? -8000 : 8000);
        }
        for (int i = 0; i < lead; i++)
            samples[i] = noise();
    }

    private short noise() {
        return (short) (random.nextInt(61) - 30);
    }

    @Override
    public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
        for (int i = 0; i + 1 < sizeInBytes; i += 2) {
            short s = pos < samples.length ? samples[pos] : noise();
            pos++;
            audioData[offsetInBytes + i] = (byte) s;
            audioData[offsetInBytes + i + 1] = (byte) (s >> 8);
        }
        // Ten times as fast as a microphone, not at once, so that (as on a phone) the recording is
        // not over before the recorder has started both its threads
        try {
            Thread.sleep(sizeInBytes / 2 * 100L / 44100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return sizeInBytes;
    }
}
