import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import Factory.DeviceType;

import lordefen.player.ShadowPcmAudioTrack;
import lordefen.player.SoundSender;
import lordefen.study.RemoteRecording;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

/** A caller of the SDK picks the audio IR head, sends a code and learns one. */
@RunWith(RobolectricTestRunner.class)
public class DemoSenderTest {
    static final String CODE = "9000 4500 560 1690 560 560 560 1690 560 560 560 1690 560 560 560 1690 560 560 560";

    @After
    public void clearSource() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void callerSendsACodeAndLearnsOne() throws InterruptedException {
        ShadowPcmAudioTrack.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        DemoSender demo = DemoSender.getInstance();
        demo.senderIntit(activity, DeviceType.SOUND);
        assertEquals(SoundSender.class, demo.sender.getClass());

        demo.sendValue(CODE);
        assertTrue(ShadowPcmAudioTrack.getShortWrites().size() > 0);

        ShadowAudioRecord.setSource(new RemoteRecording(CODE));
        demo.study();
        for (int i = 0; i < 750 && demo.Hlsting == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(CODE.split(" ").length, demo.Hlsting.split(" ").length);
    }
}
