/*
 * Drives an infrared transmitter over Bluetooth LE. openSender picks a BleHelper by SDK level and
 * hands it the handler here, which receives replies as messages. Outgoing paths (short codes, long
 * codes, raw hex, settings) write packets through ble, spaced by Thread.sleep on the calling
 * thread. Study and setting requests set sendingType and call sendNeedBack, which clears the
 * receive buffer and starts a one-second Timer. Message 3 appends reply chunks until
 * doWithReceiveData accepts them, and message 8 reports a timeout once eleven ticks pass with no
 * new chunk. openSender must run before anything that uses ble.
 */
package lordefen.player;

import Factory.SettingCallBack;
import Factory.StatusCallBack;
import Factory.StudyCallBack;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import lordefen.bluetooth.Ble0Helper;
import lordefen.bluetooth.Ble23Helper;
import lordefen.bluetooth.BleConst;
import lordefen.bluetooth.BleHelper;
import lordefen.bluetooth.BleRayLongData;
import lordefen.entity.Consts;
import lordefen.entity.DataEnity;
import lordefen.entity.DataType;
import lordefen.entity.RayArcProperty;
import lordefen.entity.SettingData;
import lordefen.uinit.DataTools;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 蓝牙的下位机控制
 */

public class BleSender extends Sender {

    /**
     * Set by openSender; sendLongData, setShortDataProperty, sendShortData and openStudy do
     * nothing while it is false.
     */
    private boolean isBleSuport;
    private BleHelper ble;
    private static final String TAG = "BLESENDER";

    /**
     * Counts Timer ticks, one per second. Each received chunk, sendNeedBack and cancelTimer reset
     * it to 0, and message 8 times out once it exceeds 10.
     */
    private long time_long = 0;//记录信号传来的时间
    /**
     * False only while a study or setting reply is awaited after sendNeedBack; doWithTimeout
     * reports a failure only in that state.
     */
    private boolean isStudySuccess = true;

    /**
     * Pause in milliseconds after each property or long-code packet; openSender resets it to 100.
     */
    private int splitTime = 100;

    /**
     * sendNeedBack replaces this on every wait, since a cancelled java.util.Timer cannot schedule
     * again.
     */
    Timer timer = new Timer();
    /**
     * Reply bytes gathered so far across notifications; null when nothing is pending.
     */
    private byte[] bytes_tmp;
    private TimerTask timerTask;

    /**
     * 设置休眠或者发射间隔
     */
    public void setSplitTime(int splitTime) {
        this.splitTime = splitTime;
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * this object. openSender passes it to the BLE helper, and the Timer task posts message 8 to
     * it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //开启发射模式
                    ble.senddata(BleConst.model_send, "开启发射模式");
                    break;
                case 3:
                    // Any chunk resets the idle count, so the timeout runs from the last chunk,
                    // not from the request.
                    time_long = 0;
                    byte[] bytes = (byte[]) msg.obj;
                    // Chunks are appended so a reply split across notifications is parsed as a
                    // whole; sendNeedBack clears the buffer before each command, and a complete
                    // reply clears it for the next one.
                    bytes_tmp = DataTools.concatbyte(bytes_tmp, bytes);
                    if (doWithReceiveData(bytes_tmp)) {
                        bytes_tmp = null;
                        isStudySuccess = true;
                        // A complete reply stops the ticks; the Timer object itself stays until
                        // the next sendNeedBack replaces it.
                        if (timerTask != null) {
                            timerTask.cancel();
                        }
                    }
                    break;
                case 8:
                    //超时判断机制
                    if (time_long > 10) {
                        // The first tick comes at 1 s, so this fires on the eleventh tick, about
                        // 11 s after the request or the last chunk. The task is then cancelled so
                        // the failure is reported once.
                        doWithTimeout();
                        timerTask.cancel();
                    }
                    break;
                default:

            }

        }
    };

    public boolean isBleSuport() {
        return isBleSuport;
    }

    /**
     * 处理发射或者学习超时的情况
     */
    private void doWithTimeout() {
        // Does nothing once a reply has completed, so a tick that arrives after success reports no
        // failure.
        if (!isStudySuccess) {
            if (bytes_tmp != null) {
                // The failure status is the number of bytes received so far, e.g. 6 for a cut-off
                // six-byte reply, with those bytes passed on as hex.
                int status = bytes_tmp.length;
                if (sendingType == BACKSTUDY) {
                    if (studyCallBack != null)
                        studyCallBack.onStudyFaulure(status, DataTools.bytesToHexString(bytes_tmp));
                } else if (sendingType == BACKSETTING) {
                    if (settingCallBack != null) {
                        backTimeOutSet();
                    }
                }
            } else {
                // Nothing arrived at all: study gets the fixed status 253 with no data, and
                // setting gets an error entity.
                if (sendingType == BACKSTUDY) {
                    if (studyCallBack != null)
                        studyCallBack.onStudyFaulure(253, null);
                } else if (sendingType == BACKSETTING) {
                    backTimeOutSet();
                }
            }

        }
    }

    /**
     * Reports a setting timeout. It takes the stored request entity, or a fresh one if none was
     * stored, keeps its data type, replaces its data with a SettingData of model
     * MODEL_SETTINGERROR and value 0, and sends it to settingCallBack.
     */
    private void backTimeOutSet() {
        if (settingCallBack != null) {
            if (sentData == null)
                sentData = new DataEnity();
            {
                SettingData temdata = new SettingData();
                temdata.setSettingModel(Consts.actionType.MODEL_SETTINGERROR);
                temdata.setSettingValue((byte) 0);
                sentData.setData(sentData.getDataType(), temdata);
                settingCallBack.onSettingStatusChange(sentData);
            }
        }
    }

    /**
     * 接收到来自单片机的数据
     */
    private boolean doWithReceiveData(byte[] bytes) {
        // Returns true when the buffered bytes form a complete reply, which clears the buffer and
        // stops the timeout; false keeps appending later chunks. In setting mode the whole buffer
        // is parsed on each call, and data type 4 means wait for more.
        if (sendingType == BACKSETTING) {
            DataEnity dataEnity = new DataEnity().getDataEntity(bytes);
            if (dataEnity.getDataType() == 4)  //类型为4时继续等待接收
                return false;
            if (settingCallBack != null && dataEnity.getData() != null) {
                settingCallBack.onSettingStatusChange(dataEnity);
            }
            return true;
        } else if (sendingType == BACKSTUDY) {
            // With no study listener the reply counts as finished, so the wait ends.
            if (studyCallBack == null)
                return true;
            // Reports the buffered length on every chunk. getLongByBleBytes returns null until the
            // buffer holds a decodable code, and the false result then keeps the wait going.
            studyCallBack.onSignalBack(true, bytes.length);
            int[] res = DataTools.getLongByBleBytes(bytes);
            if (res != null) {
                isStudySuccess = true;
                studyCallBack.onGetHlData(res,
                        DataTools.ints2SplitBlink(res), null);
                return true;
            }
        }
        // Any other sendingType, and an undecodable study buffer, return false and leave the
        // buffer in place.
        return false;
    }

    /**
     * 更改到发射模式
     */
    public void ChangeToSendMode() {
        // Only acts when leaving study or setting mode. It sends the send-mode command and tells
        // the helper to stop receiving.
        if (sendingType != BACKSNONE) {
            sendingType = BACKSNONE;
            ble.senddata(BleConst.model_send, "开启发射模式");
            ble.setRecievedata(false);
        }

    }

    /**
     * 更改到学习模式
     */
    public void ChangeToStudyMode() {
        sendingType = BACKSTUDY;
        ble.senddata(BleConst.model_study, "开启学习模式");
        // This runs after the mode command, so leftovers from an earlier reply are dropped and the
        // 11 s wait starts from here.
        sendNeedBack();
    }

    private void cancelTimer() {
        // Returns early when no wait is armed. Cancelling the task keeps its Timer, which
        // sendNeedBack replaces separately.
        if (timerTask == null || timer == null)
            return;
        timerTask.cancel();
        timerTask = null;
        time_long = 0;
    }

    /**
     * 发送命令后等待单片机返回的数据
     */
    private void sendNeedBack() {
        // Resets state for a new wait. It marks the reply as pending, drops leftovers from a
        // previous reply, and cancels the old task and Timer before scheduling a new one.
        isStudySuccess = false;
        bytes_tmp = null;
        time_long = 0;
        cancelTimer();
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                time_long++;
                message.what = 8;
                handler.sendMessage(message);
            }
        };
        // The first tick comes after 1 s and then one every second. Each tick increments time_long
        // on the Timer thread and posts message 8.
        timer.schedule(timerTask, 1000, 1000);
        // Receiving is turned on only after the buffer is cleared and the timer is armed.
        ble.setRecievedata(true);
    }

    /**
     * Sends the packet built from rayArcProperty, then blocks the calling thread for splitTime ms
     * before the next packet. Returns silently when no property is set.
     */
    private void SendPropertyArcData() {
        if (rayArcProperty == null) {
            return;
        }
        byte[] prodata = rayArcProperty.toByteArray();
        ble.senddata(prodata, "发射空调属性数据");
        try {
            Thread.sleep(splitTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the plain property from rayArcProperty.getRayProperty(). The only caller path comes
     * through sendShortData, which has already checked that rayArcProperty is non-null.
     */
    private void SendPropertyData() {
        byte[] prodata = rayArcProperty.getRayProperty().toByteArray();
        ble.senddata(prodata, "发射普通属性数据");
        try {
            Thread.sleep(splitTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * ARC sends the arc property and every other type sends the plain one. The extra 400 ms means
     * the data follows the property by 500 ms at the default splitTime of 100.
     */
    private void sendProdata(DataType sendingtype) {
        switch (sendingtype) {
            case ARC:
                SendPropertyArcData();
                break;
            case TV:
                SendPropertyData();
                break;
            default:
                SendPropertyData();
                break;
        }
        try {
            Thread.sleep(400);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void SendHEXData(String x) {
        // CRLF becomes a space, then tokens are split on single spaces, parsed as hex and cut to
        // their low byte: "1A 2B\r\nFF" gives 1A 2B FF, and "1FF" gives FF. A token that fails to
        // parse, including the empty one between two spaces, leaves 0 in its slot, so "1A  2B"
        // sends three bytes.
        String[] xs = x.trim().replace("\r\n", " ").split(" ");
        byte[] bytes = new byte[xs.length];
        for (int i = 0; i < bytes.length; i++) {
            try {
                int xi = Integer.parseInt(xs[i].trim(), 16) & 0x00ff;
                bytes[i] = (byte) xi;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ble.senddata(bytes, "发送十六进的数据");
    }

    @Override
    public void sendLongData(String HLString, int freq) {
        if (isBleSuport) {
            // Clears any study or setting mode. A frequency of 0 is replaced by 37910 before
            // encoding.
            sendingType = BACKSNONE;
            BleRayLongData longData = new BleRayLongData();
            longData.setDataStringSplitByBlank(HLString);
            longData.setFreq(freq == 0 ? 37910 : freq);
            ble.senddata(longData.toByteArray(), "发射长数据码");
            try {
                Thread.sleep(splitTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setShortDataProperty(RayArcProperty Property) {
        if (isBleSuport)
            rayArcProperty = Property;
    }

    @Override
    public void sendShortData(byte[] bytes, DataType sendingType) {
        // The base call only reports a missing property; the return below is what actually stops
        // sending.
        super.sendShortData(bytes, sendingType);
        if (!isBleSuport || rayArcProperty == null)
            return;
        // Property packets go first, followed by the data wrapped with the SEND_RED_DATA type,
        // about 500 ms later by default.
        sendProdata(sendingType);
        byte[] prodata = DataTools.getAllbyte(bytes, Consts.dataType.SEND_RED_DATA);
        ble.senddata(prodata, "发射数据");
    }

    @Override
    public void openSender(Activity activity, String deviceName, boolean isConfirmDevice, StatusCallBack statusCallBack) {
        // API 23 and newer use Ble23Helper, older releases Ble0Helper.
        if (Build.VERSION.SDK_INT >= 23) {
            ble = Ble23Helper.getInstance();
        } else {
            ble = Ble0Helper.getInstance();
        }


        try {
            // The handler passed here receives the helper's messages. If init throws, support is
            // switched off and the method returns before the base fields such as statusCallBack
            // and activity are stored.
            ble.initBleHelper(activity, false, handler, statusCallBack);
            isBleSuport = true;
        } catch (Exception e) {
            isBleSuport = false;
            statusCallBack.onOpened(false, "不支持蓝牙");
            Log.e(TAG, "openSender: " + e.toString());
            return;
        }
        ble.scanAndConnectByName(deviceName);
        // Reset on each open, which undoes an earlier setSplitTime.
        splitTime = 100;
        if (deviceName.equals(deviceName)) {
            if (isConfirmDevice) {
                ble.confirmDevice();
            }
            super.openSender(activity, deviceName, isConfirmDevice, statusCallBack);
        }
    }

    @Override
    public void openStudy(StudyCallBack studyCallBack) {
        if (isBleSuport) {
            this.studyCallBack = studyCallBack;
            ChangeToStudyMode();
        }
    }

    @Override
    public void closeStudy() {
        try {
            // Exceptions are swallowed, for example when ble is still null because openSender has
            // not run.
            ChangeToSendMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeSender() {
        try {
            ble.closeBle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCloseDevice(byte time, boolean isClose) {
        super.setCloseDevice(time, isClose);
        // Forwards the close time to the helper, which exists only after openSender.
        ble.setCloseTime(time, isClose);
    }

    @Override
    public void settingDevice(DataEnity dataEnity, SettingCallBack settingCallBack) {
        this.settingCallBack = settingCallBack;
        sentData = dataEnity;
        // The request is written first and the wait is armed afterwards. sentData keeps the
        // request so a timeout can report against the same entity.
        ble.sendbyte(dataEnity.toBytes(false, null));
        sendingType = BACKSETTING;
        sendNeedBack();
    }

    @Override
    public void sendeBytes(byte[] bytes) {
        // Raw write with no wait and no mode change.
        ble.sendbyte(bytes);
    }
}
