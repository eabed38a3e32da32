package lordefen.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.os.Looper;

import Factory.DataConveyer;
import Factory.DeviceType;
import Factory.FactoryProducer;

import lordefen.creater.RedrayCreater;
import lordefen.uinit.DataTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.List;
import java.util.Random;

/** The audio-jack IR head: sending plays the code through AudioTrack, learning records it from the microphone. */
@RunWith(RobolectricTestRunner.class)
public class SoundSenderTest {
    static final String NEC = "9000 4500 560 560 560 1690 560 560 560 1690 560 560 560 1690 560 560 560 1690 560";

    private Activity activity;
    private Callbacks cb;
    private DataConveyer sender;

    @Before
    public void openWithHeadset() {
        ShadowPcmAudioTrack.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        cb = new Callbacks();
        sender = FactoryProducer.getFactory("SENDER").getDataConveyer(DeviceType.SOUND);
        sender.openSender(activity, "HDIR", false, cb);
        assertTrue(cb.events.toString(), cb.has("opened true"));
    }

    @After
    public void clearSource() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void hlCodeIsPlayedAsTheWaveformTheSdkComputesFromIt() {
        sender.sendLongData(NEC, 37910);

        List<short[]> writes = ShadowPcmAudioTrack.getShortWrites();
        assertTrue(writes.size() >= 1);
        short[] expected = new RedrayCreater(false, null).GetShortByUsArray(DataTools.splitblank2ints(NEC));
        assertArrayEquals(expected, writes.get(0));
    }

    @Test
    public void codeRecordedFromTheRemoteIsLearned() {
        ShadowAudioRecord.setSource(new Recording(NEC));
        sender.openStudy(cb);
        assertTrue(cb.events.toString(), cb.has("study true"));

        for (int i = 0; i < 250 && cb.hlString == null && !cb.has("failure"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(cb.events.toString(), cb.hlString);
        assertEquals(cb.events.toString(), 1, cb.count("hl "));
        int[] sent = DataTools.splitblank2ints(NEC);
        int[] learned = DataTools.splitblank2ints(cb.hlString);
        assertEquals(cb.hlString, sent.length, learned.length);
        for (int i = 0; i < sent.length; i++)
            assertEquals(cb.hlString, sent[i], learned[i], sent[i] * 0.02 + 50);
        // The learned code also comes as a short code: the eight bits 0101 0101 and their timings.
        assertArrayEquals(new byte[]{0x55}, cb.shortData);
        assertEquals(learned[0], cb.property.getRayProperty().getHlen_boot());
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * What the microphone hears from a remote held to the IR head: low noise, then the code as
     * levels (the receiver pulls the line low, -8000, while a mark is received, +8000 between marks), then noise again.
     */
    static class Recording implements ShadowAudioRecord.AudioRecordSource {
        private final short[] samples;
        private final Random random = new Random(7);
        private int pos;

        Recording(String hl) {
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
            return sizeInBytes;
        }
    }
}
