/*
 * Saves the music stream volume and raises it to the maximum, and setDefVol later restores the
 * saved value. setDefVol does nothing before getDefandSetMAXVol has run, then clears the manager
 * so a second restore is skipped. Calling getDefandSetMAXVol twice saves the maximum as the
 * default.
 */
package lordefen.uinit;

import android.content.Context;
import android.media.AudioManager;

public class VolHelper {
    private static AudioManager Am;
    //初始音量
    private static int defVolume = 5;
    //最大音量
    private static int MaxVolume = 15;

    public static void getDefandSetMAXVol(Context context) {
        Am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        defVolume = Am.getStreamVolume(AudioManager.STREAM_MUSIC);
        MaxVolume = Am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Am.setStreamVolume(AudioManager.STREAM_MUSIC, MaxVolume, AudioManager.FLAG_PLAY_SOUND);
    }

    public static void setDefVol() {
        if (Am != null) {
            Am.setStreamVolume(AudioManager.STREAM_MUSIC, defVolume, AudioManager.FLAG_PLAY_SOUND);
            Am = null;
        }
    }

}
