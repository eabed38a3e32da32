/*
 * Plays short[] PCM clips through one static AudioTrack. Play waits for the previous clip, using a
 * time estimated from its sample count, then releases the old track. It then stores the new
 * channel, bit and rate settings, builds a fresh track sized for the clip, and writes the samples.
 * When the track is 8-bit, the samples are converted first.
 */
package net.galtavik.Controller.ghtools;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioTrackPlayer {
    private static int BitRate = AudioFormat.ENCODING_PCM_16BIT;		//16bit
    private static int AudioType=  AudioManager.STREAM_MUSIC;		 	//StreamType
    private static int AudioMODE= AudioTrack.MODE_STREAM;			 	//播放模式
    private static int AudioBufSize = 0;	//创建的audio缓冲区大小
    public static AudioTrack player = null;
    private static int ChannelConfig = AudioFormat.CHANNEL_OUT_STEREO;//2通道/单通道
    private static int nChannel = 1,		nBits = 16,		playFreq = 44100;
    public static boolean isPlaying=false;
    /**
     * Sample count of the previous clip, which Play uses to estimate how long to wait.
     */
    private static int lastWavLength = 0;

    /**
     * These checks switch to mono or 8 bit, and otherwise back to stereo or 16 bit on every call.
     */
    private static void AudioTrackInit(int buffersize){
        if(nChannel==1){
            ChannelConfig=AudioFormat.CHANNEL_OUT_MONO ;
        }else{
            ChannelConfig=AudioFormat.CHANNEL_OUT_STEREO;
        }
        if(nBits==8){
            BitRate=AudioFormat.ENCODING_PCM_8BIT;
        }else{
            BitRate=AudioFormat.ENCODING_PCM_16BIT;
        }
        AudioBufSize=AudioTrack.getMinBufferSize(playFreq, ChannelConfig, BitRate);
        // The buffer is at least the platform minimum and at least the clip's byte size. Play
        // passes length * 2, the size of 16-bit samples in bytes.
        if(AudioBufSize<buffersize){//按需创建 缓冲池为一个缓冲大小
            AudioBufSize=buffersize;
        }
        player = new  AudioTrack(AudioType, playFreq, ChannelConfig, BitRate, AudioBufSize, AudioMODE);
    }
    public static void Play(int channel,int bitpersample,int mplayfreq,short[] FileWav,Context context){
        if(FileWav!=null){
            int sltime=0;
            // The division is integer division and always uses 44100. An 88200-sample clip waits 2
            // * 1000 + 300 = 2300 ms, while any clip under 44100 samples waits only 300 ms.
            sltime=lastWavLength/44100*1000+300;
            if (player != null) {
                //等待上一次播放结束
                System.out.println("正在發送！-----");
                try {
                    Thread.sleep(sltime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                player.release();
                player = null;
            }
            nChannel=channel;
            nBits=bitpersample;
            playFreq=mplayfreq;
            lastWavLength=FileWav.length;
            // A static track needs its data written before play, while a streaming track is
            // started first and then fed.
            if(AudioMODE == AudioTrack.MODE_STATIC){
                AudioTrackInit(FileWav.length*2);
                write(FileWav);
                player.play();
            }else{
                AudioTrackInit(FileWav.length*2);
                player.play();
                write(FileWav);
            }

        }
    }

    /**
     * An 8-bit track takes unsigned bytes, so each 16-bit sample is written as its high byte
     * offset by 128; a 16-bit track takes the samples as they are.
     */
    private static void write(short[] wav) {
        if (nBits != 8) {
            player.write(wav, 0, wav.length);
            return;
        }
        byte[] pcm8 = new byte[wav.length];
        for (int i = 0; i < wav.length; i++) {
            // Sample 0 becomes 128, -32768 becomes 0, and 32767 becomes 255, which is stored as
            // the byte -1.
            pcm8[i] = (byte) ((wav[i] >> 8) + 128);
        }
        player.write(pcm8, 0, pcm8.length);
    }

}
