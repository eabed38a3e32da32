/*
 * Sends infrared through an audio-jack emitter using Hdlibs, and learns codes by recording.
 * openStudy starts a Recorder that posts to the handler, and message -1 carries recorded samples
 * that redrayStudyHelper decodes into short and long codes. openSender must run first, because it
 * sets activity, statusCallBack and hdlibs, which checkEquipment and sendLongData use.
 */
package lordefen.player;

import Factory.SettingCallBack;
import Factory.StatusCallBack;
import Factory.StudyCallBack;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import lordefen.entity.DataEnity;
import lordefen.entity.DataType;
import lordefen.entity.RayArcProperty;
import lordefen.study.Recorder;
import lordefen.study.StudyResult;
import lordefen.study.redrayStudyHelper;
import lordefen.uinit.DataTools;
import lordefen.uinit.Hdlibs;

import java.util.Arrays;

/**
 * 声音控制器
 */

public class SoundSender extends Sender {
    final String TAG = "SoundSender";
    /**
     * Created on the first openStudy and reused afterwards; null until then.
     */
    Recorder recorder;

    private AudioManager localAudioManager;

    @Override
    public void sendLongData(String HLString, int freq) {
        // Plays the blank-separated string through the hdlibs instance stored by openSender.
        hdlibs.playHLString(HLString);
    }

    @Override
    public void setShortDataProperty(RayArcProperty Property) {
        rayArcProperty = Property;
    }

    @Override
    public void sendShortData(byte[] bytes, DataType sendingType) {
        super.sendShortData(bytes, sendingType);
        if (rayArcProperty == null)
            return;
        // The stored property turns the bytes into a pulse array, which the static player takes
        // together with its length.
        int[] datashort = DataTools.shortData2HLintarray(bytes, rayArcProperty);
        Hdlibs.PlayHLArray(datashort, datashort.length);
    }

    @Override
    public void openSender(Activity activity, String deviceName, boolean isConfirmDevice, StatusCallBack statusCallBack) {
        super.openSender(activity, deviceName, isConfirmDevice, statusCallBack);
        // Success depends only on a wired headset being plugged in; checkEquipment also changes
        // audio routing when one is.
        if (checkEquipment()) {
            statusCallBack.onOpened(true, "初始化音频发射成功！");
        } else {
            statusCallBack.onOpened(false, "请插入音频红外头！");
        }
    }


    @Override
    public void openStudy(StudyCallBack studyCallBack) {
        this.studyCallBack = studyCallBack;

        // The Recorder gets the handler below, which receives its results.
        if (recorder == null)
            recorder = new Recorder(handler, false);
        try {
            // If startRecording throws, the failure and the exception text go to onStartStudyMode
            // instead of propagating.
            recorder.startRecording();
            this.studyCallBack.onStartStudyMode(true, "开启学习模式成功");
        } catch (Exception e) {
            this.studyCallBack.onStartStudyMode(false, "开启录音失败:" + e.toString());
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj is cast to short[] for every message, but only -1 uses it.
            short[] tmp = (short[]) msg.obj;
            switch (msg.what) {
                case -1:
                    try {
                        // A fresh helper decodes each recording. Any exception in decoding or in
                        // the callbacks becomes onStudyFaulure with the sample count and the
                        // samples as text, or 0 when there were no samples.
                        redrayStudyHelper helper = new redrayStudyHelper(true, hdlibs);
                        StudyResult studyResult = helper.GetStudyResult(tmp);
                        studyCallBack.onGetShortData(studyResult.getArcProperty(), studyResult.getShortDataBytes(), "");
                        studyCallBack.onGetHlData(studyResult.getHLdata(), studyResult.HLdataToString(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (tmp != null)
                            studyCallBack.onStudyFaulure(tmp.length, Arrays.toString(tmp));
                        else {
                            studyCallBack.onStudyFaulure(0, "学习失败！");
                        }
                    }
                    break;
                default:
                    // Every other what value is passed on as the signal value.
                    studyCallBack.onSignalBack(true, msg.what);
                    break;
            }

        }
    };

    @Override
    public void closeStudy() {
        try {
            // recorder stays null until openStudy, so the exception that follows here is ignored.
            recorder.stopRecording();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void closeSender() {
        // Recording stops first, then Hdlibs shuts down; onClosed is sent only if the shutdown
        // does not throw.
        closeStudy();
        try {
            Hdlibs.shutdownHdLibs();
            statusCallBack.onClosed(true, "成功关闭播放器");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void settingDevice(DataEnity dataEnity, SettingCallBack settingCallBack) {
    }

    @Override
    public void sendeBytes(byte[] bytes) {
    }

    /**
     * Returns false and changes nothing when no wired headset is plugged in. With one plugged in
     * it turns the speaker off, unmutes the microphone and switches to MODE_IN_COMMUNICATION, and
     * audio stays in that mode after it returns.
     */
    protected boolean checkEquipment() {
        if (localAudioManager == null)
            localAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assert localAudioManager != null;
        if (localAudioManager.isWiredHeadsetOn()) { // 判断耳机已经连上手机
            if (localAudioManager.isSpeakerphoneOn()) { // 判断扬声器是否开启
                localAudioManager.setSpeakerphoneOn(false);
            }
            if (localAudioManager.isMicrophoneMute()) { // 判断麦克风是否静音
                localAudioManager.setMicrophoneMute(false);
            }
            if (localAudioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                localAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION); //录音模式
            }
            return true;
        }
        return false;
    }
}
