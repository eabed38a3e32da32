/*
 * Runs one Bluetooth door-open exchange and reports each outcome to an OpennerCallBack as a status
 * code; -9 statuses carry hex logs. oneKeyDone builds the open command, optionally keyed from the
 * device name. initSender then connects through the BleConnecter singleton and starts a watchdog
 * thread. Connector events and watchdog expiry all arrive as messages on handler and are
 * dispatched by doWhenGetMsg. After connecting, an optional confirmation must match before the
 * command is sent. Reply chunks are buffered and reparsed, and isWorking blocks overlapping runs.
 */
package lordefen.SenderForRecive;

import Factory.OpennerCallBack;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import lordefen.bluetooth.BleConfimData;
import lordefen.bluetooth.BleConnecter;
import lordefen.encode.DesEncrypter;
import lordefen.entity.Consts;
import lordefen.entity.DataEnity;
import lordefen.entity.OpenDoorData;
import lordefen.uinit.DataTools;

import java.util.Arrays;
import java.util.Map;

public class BleOpenner extends Openner {

    private BleConnecter ble;

    /**
     * A Handler built without a Looper binds to the creating thread's Looper, so connector events
     * and the timeout are handled there one at a time.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doWhenGetMsg(msg);
        }


    };

    private void doWhenGetMsg(Message msg) {
        switch (msg.what) {
            //已连接，开始处理数据
            case 1:
                doWhenConnected();
                break;
            //超时
            case 253:
                // Drops expiry from an older watchdog thread; only the thread started by the
                // latest timeTaskStart carries the current timerGen.
                if (msg.arg1 == timerGen)
                    doWhenTimeOut();
                break;
            case 3:
                //最基本的通信方式从蓝牙里获取数据
                byte[] bytes_receive = (byte[]) msg.obj;
                // Each chunk is appended, and the whole accumulated buffer, not just the new
                // chunk, is handed to doWithReceiveData.
                bytes_tmp = DataTools.concatbyte(bytes_tmp, bytes_receive);
                doWithReceiveData(bytes_tmp);
                break;
            //扫描到设备
            case -8:
                if (callBack != null)
                    callBack.onDevicesSearched(msg.what, (Map) msg.obj);
                break;
            //连接断开
            case 8:
                callBack.onOppenedStatus(-7, (String) msg.obj, null);
                break;

        }
    }


    private BleConfimData confimData;

    private void doWhenConnected() {
        if (isNeedRightBle) {
            //如果需要确认正确的硬件则先发送确认指令
            sendConfiromData();
        } else {
            sendData(openData.toBytes(isEncode, key));
        }
    }

    /**
     * Reports the most specific reason: no connection (-4) first, then a connection whose
     * confirmation never passed (-3), otherwise a silent device (-2). Does nothing if disSender
     * already cleared isWorking.
     */
    private void doWhenTimeOut() {
        if (isWorking) {
            if (!ble.isConnected()) {
                callBack.onOppenedStatus(-4, "未找到硬件", null);
                disSender();
            } else if (!isRightBle && isNeedRightBle) {
                callBack.onOppenedStatus(-3, "非正常的硬件", null);
                disSender();
            } else {
                callBack.onOppenedStatus(-2, "超时未回复！", null);
                disSender();
            }
            isWorking = false;
        }

    }

    private byte[] bytes_tmp;

    private boolean doWithReceiveData(byte[] bytes) {

        // While confirmation is pending, a mismatching reply is only reported; the link stays open
        // until a later chunk matches or the watchdog fires.
        if (!isRightBle && isNeedRightBle) {
            if (confimData.isRightConfim(bytes)) {
                isRightBle = true;
                // Clearing the buffer keeps the confirmation bytes out of the parse of the door
                // reply.
                bytes_tmp = null;
                sendData(openData.toBytes(isEncode, key));
            } else {
                callBack.onOppenedStatus(-3, "收到回复出错！",bytes);
                callBack.onOppenedStatus(-9,"回复："+ DataTools.bytesToHexString(bytes), null);
            }
        } else {
            if (isEncode)
                bytes = getDecode(bytes, true);
            // A null entity means the buffer could not be parsed; both branches end the run with
            // disSender.
            DataEnity de = openData.getDataEntity(bytes);
            if (de == null) {
                callBack.onOppenedStatus(-5, "数据有误", bytes);
                callBack.onOppenedStatus(-9,"回复："+ DataTools.bytesToHexString(bytes), null);
                disSender();
            } else {
                doWithRightDataEnity(de);
                disSender();
            }
        }
        return true;
    }

    private void doWithRightDataEnity(DataEnity de) {
        // 32 为开门数据类型
        if (de.getDataType() == Consts.dataType.COMMOND_SEND_OPEN_DOOR && de.getData() != null) {
            try {
                OpenDoorData od = (OpenDoorData) de.getData();
                // A device status of -1 means success; any other value is passed on as the failure
                // code together with the raw reply.
                if (od.getStatusCode() != -1) {
                    callBack.onOppenedStatus(od.getStatusCode(), "开门失败", bytes_tmp);
                } else
                    callBack.onOppenedStatus(od.getStatusCode(), "开门成功", null);
            } catch (Exception e) {
                callBack.onOppenedStatus(-5, "数据异常", bytes_tmp);
            }

        }
    }

    @Override
    public void initSender(Context activity, String mac, boolean isNeedConfirmDevice, OpennerCallBack callBack) {
        if (isWorking) {
            callBack.onOppenedStatus(-6, "上一次操作未结束", null);
            return;
        }
        ble = BleConnecter.getInstance();
        ble.init(activity, false, handler, 5000);
        macAddress = mac;
        this.callBack = callBack;
        isNeedRightBle = isNeedConfirmDevice;
        ble.scanAndConnectByName(macAddress);
        // The watchdog starts at once, so scanning, connecting and the reply share one window that
        // each send restarts.
        timeTaskStart();
    }

    private boolean isRightBle;
    private boolean isNeedRightBle;
    private String macAddress;

    private void sendConfiromData() {
        Log.d("ContentValues", "sendConfiromData: ---->");
        time_long = 0;
        isRightBle = false;
        confimData = new BleConfimData();
        byte[] sendByte = confimData.toArrayWithFlag();
        ble.sendbyte(sendByte);
        callBack.onOppenedStatus(-9,"确认信息："+DataTools.bytesToHexString(sendByte), null);
        // The expected reply is logged by wrapping getRightRcevie in a second BleConfimData, so it
        // shows in the same framed form as the challenge.
        BleConfimData newCon=new BleConfimData();
        newCon.setData(confimData.getRightRcevie());
        callBack.onOppenedStatus(-9,"应收信息："+ DataTools.bytesToHexString(newCon.toArrayWithFlag()), null);
    }

    private byte[] key;

    @Override
    public void sendData(byte[] bytes) {
        time_long = 0;
        // Bytes are written only when connected and, if confirmation is required, after it passed;
        // otherwise the call only resets the counter.
        if (ble.isConnected())
            if (!isNeedRightBle || isRightBle) {
                ble.sendbyte(bytes);

                if (isEncode) {
                    // The result is discarded here: for outgoing data the decode only logs the
                    // ciphertext and its plaintext.
                    getDecode(bytes, false);
                } else
                    callBack.onOppenedStatus(-9,"明文信息："+ DataTools.bytesToHexString(bytes), null);

            }
    }


    /**
     * Decrypts only bytes 5 to 12, one 8-byte DES block, into a copy and leaves the surrounding
     * framing untouched. The isRecive flag only adds a prefix to the log lines.
     */
    private byte[] getDecode(byte[] bytes, boolean isRecive) {
        String head = "";
        if (isRecive) head = "收到";

        //截取密文再解码
        byte[] deCode = Arrays.copyOfRange(bytes, 5, 13);
        deCode = DesEncrypter.decryptMode(key, deCode);
        byte[] de = bytes.clone();
        try {
            System.arraycopy(deCode, 0, de, 5, 8);
        } catch (Exception e) {
            Log.e("ContentValues", "getDecode: "+ e );
        }
        callBack.onOppenedStatus(-9, head + "密文信息：" + DataTools.bytesToHexString(bytes), null);
        callBack.onOppenedStatus(-9, head + "明文信息：" + DataTools.bytesToHexString(de), null);

        return de;
    }

    private OpennerCallBack callBack;


    @Override
    public void disCoverDevices(Context context, OpennerCallBack callBack) {
        this.callBack = callBack;
        if (ble == null) {
            ble = BleConnecter.getInstance();
            ble.init(context, false, handler, 5000);
        }
        ble.startScan(true);
    }

    @Override
    public void disSender() {
        isWorking = false;
        isRightBle = false;
        ble.closeBle();
    }


    private DataEnity openData;
    private boolean isEncode;

    @Override
    public void oneKeyDone(Context activity, String name, boolean isNeedConfirmDevice, OpenDoorData data, boolean isEncode, OpennerCallBack callBack) {
        if (isWorking) {
            callBack.onOppenedStatus(-6, "上一次操作未结束", null);
            return;
        }
        this.isEncode = isEncode;
        openData = new DataEnity();

        if (this.isEncode) {
            key = DataTools.getEnkeyByMac(name);
            callBack.onOppenedStatus(-9,"密钥："+ DataTools.bytesToHexString(key), null);
            // The back code is built from two time-based random bytes and bytes 4 and 5 of the
            // name parsed as a MAC address.
            byte[] radomCode = DataTools.getRadumBytesByTime(2);
            byte[] macCodes = Arrays.copyOfRange(DataTools.mac2Bytes(name), 4, 6);
            radomCode = DataTools.concatbytes(radomCode, macCodes, false);
            data.setBackCode(radomCode);
        }

        openData.setData((byte) 32, data);

        callBack.onOppenedStatus(-9,"初始数据："+ DataTools.bytesToHexString(openData.toBytes(false, key)), null);

        initSender(activity, name, isNeedConfirmDevice, callBack);
    }

    private boolean isWorking;

    private void initTimeData() {
        time_long = 0;
        bytes_tmp = null;
    }

    /**
     * Seconds since the run started or since the last send; counted by the watchdog thread and
     * reset to 0 by each send.
     */
    private int time_long = 0;

    private volatile int timerGen = 0;

    public void timeTaskStart() {
        if (isWorking) {
            callBack.onOppenedStatus(-6, "上一次操作未结束", null);
            return;
        } else {
            initTimeData();
            final int gen = ++timerGen;
            isWorking = true;
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // 最多等待 5 秒
                    while (isWorking && gen == timerGen) {
                        // Counts from 1 to 5 with a one-second sleep after each step, so expiry
                        // comes about five seconds after the last reset. Example: a send at second
                        // 3 pushes expiry to about second 8.
                        if (time_long < 5)
                            time_long++;
                        else
                            break;
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    Message m = new Message();
                    m.what = 253;
                    m.arg1 = gen;
                    // Still posted after disSender ends the loop early; doWhenTimeOut then finds
                    // isWorking false and does nothing.
                    if (gen == timerGen)
                        handler.sendMessage(m);
                }
            }).start();
        }

    }


}
