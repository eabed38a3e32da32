/*
 * Keeps one shared DemoSender that owns a single transport chosen by device type and acts as that
 * transport's status listener. senderIntit closes any earlier sender, builds a BLE, WIFI or sound
 * sender and opens it with this object as the callback. study() starts learning through the inner
 * callback, which keeps the received HL string in Hlsting, and sendValue transmits a string.
 * senderIntit must run first, because sender starts null and study or sendValue would throw a
 * NullPointerException.
 */
import android.app.Activity;

import Factory.DeviceType;
import Factory.StatusCallBack;
import Factory.StudyCallBack;

import lordefen.entity.RayArcProperty;
import lordefen.player.BleSender;
import lordefen.player.Sender;
import lordefen.player.SoundSender;
import lordefen.player.WIFISender;

public class DemoSender implements StatusCallBack {
    private static DemoSender instance;
    Sender sender;
    /**
     * Learning listener handed to openStudy; only onGetHlData keeps a result, and the other
     * callbacks ignore what they receive.
     */
    private StudyCallBack studyCallBack = new StudyCallBack() {
        @Override
        public void onStartStudyMode(boolean bSuc, String msg) {

        }


        @Override
        public void onGetShortData(RayArcProperty property, byte[] erroRay, String error) {
        }



        @Override
        public void onGetHlData(int[] erroRay, String HlString, String error) {
            // Overwrites the HL string from the previous learning run, so only the latest one is
            // kept.
            Hlsting = HlString;
        }


        @Override
        public void onStudyFaulure(int error, String msg) {

        }
        /**
         * 发送时信噪比反馈   100定。  0静。
         * @param bSucc
         * @param msg
         */
        @Override
        public void onSignalBack(boolean bSucc, int msg) {

        }
    };
    /**
     * Stays SOUND until senderIntit replaces it with the caller's type.
     */
    DeviceType deviceType = DeviceType.SOUND;
    String Hlsting;
    static final String DEVICENAME = "HDIR";
    private DemoSender() {

    }

    /**
     * Synchronized so that two threads calling this at first use cannot create two instances.
     */
    public static synchronized DemoSender getInstance() {
        if (instance == null) {
            instance = new DemoSender();
        }
        return instance;
    }

    public void senderIntit(Activity activity, DeviceType devicetype) {

        deviceType = devicetype;

        // A failure while closing the old sender is only printed, so a new sender is still built
        // and opened.
        try {
            if (sender != null) {
                sender.closeSender();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (devicetype) {
            case BLE:
                sender = new BleSender();
                break;
            case WIFI:
                sender = new WIFISender();
                break;
            // Every type other than BLE and WIFI, including SOUND, IR, AUTO and USB, gets a
            // SoundSender.
            default:
                sender = new SoundSender();
                break;
        }
        // Opens with the caller's Activity and no auto-connect, with this object as the status callback.
        sender.openSender(activity, DEVICENAME, false, this);

    }


    public void study() {
        // Relies on sender having been opened by senderIntit.
        sender.openStudy(studyCallBack);
    }

    @Override
    public void onOpened(boolean bSucc, String msg) {
    
    }

    @Override
    public void onClosed(boolean bSucc, String msg) {

    }

    @Override
    public void onStoped(boolean bStoped, String msg) {

    }

    @Override
    public void onSendData(boolean bAllSend, String data) {

    }

    @Override
    public void onModeChanged(boolean bSucc, String mode) {

    }

    @Override
    public void onStatusChanged(int bleMsgWhat, String msg) {
        // There is no case, so every status code is ignored.
        switch (bleMsgWhat) {
            default:
                return;
        }
    }

    public void sendValue(String value) {

        // Sends the text as HL data with the fixed IR type 37910.
        sender.sendLongData(value, 37910);

    }

}
