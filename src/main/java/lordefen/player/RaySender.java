/*
 * Plays infrared codes as audio through one AudioTrack shared by all instances. The creators turn
 * a code into 16-bit stereo samples at 44100 Hz, and playerShort writes them out. Building an
 * instance or calling SendARCRay releases the current player and builds a new one.
 */
package lordefen.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import lordefen.creater.ArcRedRayCreater;
import lordefen.creater.RedrayCreater;
import lordefen.uinit.DataTools;
import lordefen.uinit.arc_class;

public class RaySender
{
    protected static int BitRate = AudioFormat.ENCODING_PCM_16BIT;// 每个样本8位，或16位  采样时的一个bit位
    protected static int AudioType = AudioManager.STREAM_MUSIC;// 音频类型
    protected static int AudioMODE = AudioTrack.MODE_STREAM;// 数据载入方式
    protected static int AudioBufSize = 0;// 缓冲区大小
    protected static int ChannelConfig = AudioFormat.CHANNEL_OUT_STEREO;// 音频通道 立体声
    protected static int playFreq = 44100;
    /**
     * Static, so a new instance releases the track an earlier instance was using.
     */
    protected static AudioTrack player = null;// 播放器
    RedrayCreater m_shortcrater;
    ArcRedRayCreater m_arcshortcreater;

    public RaySender(arc_class.arc_keys_class arc, boolean isReverse)
    {
        m_shortcrater = new RedrayCreater(isReverse, arc);
        m_arcshortcreater = new ArcRedRayCreater(isReverse, arc);
        if (player != null)
            player.release();
        AudioBufSize = AudioTrack.getMinBufferSize(playFreq, ChannelConfig,
                BitRate);
        player = new AudioTrack(AudioType, playFreq, ChannelConfig,
                BitRate, AudioBufSize, AudioMODE);
    }

    public boolean SendRayByHLStrings(String HLstrings)
    {
        boolean result = false;
        // Strings without H_ or L_ markers are read as blank-separated integers, and strings with
        // markers go to GetShortByNormal. A marker-free input that is blank after trimming returns
        // false.
        if (!(HLstrings.contains("H_") | HLstrings.contains("L_")))
        {
            String s = HLstrings.trim().replace("  ", " ");
            if (!s.equals(""))
            {
                // Runs of spaces separate tokens; a token that fails to parse is skipped.
                result = SendRayByHLUsArray(DataTools.splitblank2ints(s));
            }
        }
        else
        {
            short[] hlshorts = m_shortcrater.GetShortByNormal(HLstrings.trim());
            result = playerShort(hlshorts, false);
        }
        return result;
    }

    public boolean SendRayByHLUsArray(int[] UsArray)
    {
        short[] hlshorts = m_shortcrater.GetShortByUsArray(UsArray);
        return playerShort(hlshorts, false);
    }

    public boolean SendRay(byte[] data, int times, int waittimes)
    {
        short[] datashort = m_shortcrater.GetShortByBytes(data);
        return playerShort(datashort, false);
    }

    public boolean SendARCRay(arc_class.arc_keys_class arc, int times, int waittimes)
    {
        short[] datashort = m_arcshortcreater.GetArcShortBydataBytes(arc);
        // The player is rebuilt for every arc code, and passing isARC as true skips the trailing
        // silence.
        if (player != null)
            player.release();
        AudioBufSize = AudioTrack.getMinBufferSize(playFreq, ChannelConfig,
                BitRate);
        player = new AudioTrack(AudioType, playFreq, ChannelConfig,
                BitRate, AudioBufSize, AudioMODE);
        return playerShort(datashort, true);
    }

    private boolean playerShort(short[] datashort, boolean isARC)
    {
        boolean result = false;
        // AudioBufSize is static and grows to the sample count, staying there until the player is
        // rebuilt.
        if (AudioBufSize < datashort.length)
            AudioBufSize = datashort.length;
        try
        {
            if (AudioMODE == AudioTrack.MODE_STATIC)
            {
                for (int i = 0; i < datashort.length; i += AudioBufSize)
                {
                    player.write(datashort, i, AudioBufSize);
                    player.play();
                }
            }
            else
            {
                // In stream mode playback starts first, and write then feeds the samples.
                player.play();
                // After a non-arc code, 4410 zero samples follow; with two channels that is 2205
                // frames, or 50 ms at 44100 Hz.
                player.write(datashort, 0, datashort.length);
                // 非空调码后补一段静音
                if (!isARC)
                    player.write(new short[4410], 0, 4410);
            }
            result = true;
        }
        catch (Exception ex)
        {

        }
        // Any exception from write or play is swallowed, and the method then returns false.
        return result;
    }
}
