/*
 * Raises the music stream to full volume and later puts it back. getDefandSetMAXVol saves the
 * current level in static state and must run before setDefVol, which restores that level and
 * clears the manager, so a second restore does nothing.
 */
package net.galtavik.Controller.MTools;

import android.content.Context;
import android.media.AudioManager;

public class SysVolHelper {
    /** 系统自带的声音管理器 */
    private static AudioManager Am = null;
    /** 默认系统声音 */
    private static int defVolume = 5;
    /** 系统最大声音 */
    private static int MaxVolume = 15;

    /**
     * 得到默认系统音量，并设置最大
     */
    public static void getDefandSetMAXVol(Context mcontext) {
        Am = (AudioManager) mcontext.getSystemService(Context.AUDIO_SERVICE);
        defVolume = Am.getStreamVolume(AudioManager.STREAM_MUSIC);
        Am.setMicrophoneMute(false);
        MaxVolume = Am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Am.setStreamVolume(AudioManager.STREAM_MUSIC, MaxVolume,
                AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }

    /**
     * 恢复默认声音
     */
    public static void setDefVol() {
        if(Am!=null) {
            Am.setStreamVolume(AudioManager.STREAM_MUSIC, defVolume,
                    AudioManager.FLAG_PLAY_SOUND);
            Am = null;
        }
    }

}
