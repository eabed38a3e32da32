package lordefen.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import Factory.DataConveyer;
import Factory.DeviceType;
import Factory.FactoryProducer;

import lordefen.creater.RedrayCreater;
import lordefen.study.RemoteRecording;
import lordefen.uinit.DataTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.List;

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
        ShadowAudioRecord.setSource(new RemoteRecording(NEC));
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

    @Test
    public void closingTheSenderStopsTheMicrophone() {
        ShadowAudioRecord.setSource(new RemoteRecording(""));
        sender.openStudy(cb);
        sleep(300);
        sender.closeSender();
        for (int i = 0; i < 50 && !cb.has("failure"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        // the recording ends with nothing learned
        assertTrue(cb.events.toString(), cb.has("failure 0"));
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
