package Factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import lordefen.SenderForRecive.BleOpenner;
import lordefen.player.BleSender;
import lordefen.player.Callbacks;
import lordefen.player.IRSender;
import lordefen.player.SoundSender;
import lordefen.player.USBSender;
import lordefen.player.WIFISender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HDSenderFactoryTest {

    @Test
    public void eachDeviceTypeGetsItsTransportAndSwitchingClosesTheOpenOne() {
        HDAbstactFactory factory = FactoryProducer.getFactory("SENDER");
        assertEquals(SoundSender.class, factory.getDataConveyer(DeviceType.SOUND).getClass());
        assertEquals(BleSender.class, factory.getDataConveyer(DeviceType.BLE).getClass());
        assertEquals(BleSender.class, factory.getDataConveyer(DeviceType.AUTO).getClass());
        assertEquals(IRSender.class, factory.getDataConveyer(DeviceType.IR).getClass());
        assertEquals(USBSender.class, factory.getDataConveyer(DeviceType.USB).getClass());
        assertEquals(WIFISender.class, factory.getDataConveyer(DeviceType.WIFI).getClass());
        assertEquals(BleOpenner.class, factory.getDataOpenner(DeviceType.BLE).getClass());
        assertNull(factory.getDataOpenner(DeviceType.SOUND));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        Callbacks cb = new Callbacks();
        DataConveyer sound = factory.getDataConveyer(DeviceType.SOUND);
        sound.openSender(activity, "HDIR", false, cb);
        assertTrue(cb.events.toString(), cb.has("opened false 请插入音频红外头！"));
        audio.setWiredHeadsetOn(true);
        sound.openSender(activity, "HDIR", false, cb);
        assertTrue(cb.events.toString(), cb.has("opened true 初始化音频发射成功！"));
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());

        // Switching transport: the open sender is closed, then the new one is opened.
        sound.closeSender();
        assertTrue(cb.events.toString(), cb.has("closed true"));
        factory.getDataConveyer(DeviceType.IR).openSender(activity, "HDIR", false, cb);
        // This host has no IR emitter service.
        assertEquals(cb.events.toString(), "opened false ", cb.events.get(cb.events.size() - 1));
    }
}
