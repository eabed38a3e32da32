/*
 * Sends infrared through the phone's built-in emitter via ConsumerIrManager. openSender fetches
 * the service and reports through statusCallBack whether an emitter exists. The send methods turn
 * a long string, or short bytes plus the stored property, into a pulse pattern for transmit. Study
 * and device settings are not offered.
 */
package lordefen.player;

import Factory.SettingCallBack;
import Factory.StatusCallBack;
import Factory.StudyCallBack;

import android.app.Activity;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import lordefen.entity.DataEnity;
import lordefen.entity.DataType;
import lordefen.entity.RayArcProperty;
import lordefen.uinit.DataTools;

/**
 * 红外控制器
 */

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class IRSender extends Sender {

    private ConsumerIrManager IR;//  自带红外
    private final String TAG = "IRSenderV1.0";
    /**
     * Set only by openSender; sendInts drops every transmission while it is false.
     */
    private boolean IsSurportIR;

    public boolean isSurportIR() {
        return IsSurportIR;
    }

    @Override
    public void sendLongData(String HLString, int freq) {
        int[] datashort = DataTools.splitblank2ints(HLString);
        sendInts(datashort, freq);
    }

    /**
     * transmit takes the carrier frequency in Hz and alternating on/off durations. Any exception
     * it throws is printed and ignored.
     */
    private void sendInts(int[] datashort, int freq) {
        if (!IsSurportIR)
            return;
        try {
            IR.transmit(freq, datashort);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setShortDataProperty(RayArcProperty Property) {
        rayArcProperty = Property;
    }

    @Override
    public void sendShortData(byte[] bytes, DataType sendingType) {
        super.sendShortData(bytes, sendingType);
        // Nothing is sent without a property, and the base call has already reported that to
        // statusCallBack. The frequency comes from the property's ray settings.
        if (rayArcProperty != null) {
            int[] datashort = DataTools.shortData2HLintarray(bytes, rayArcProperty);
            sendInts(datashort, rayArcProperty.getRayProperty().getFreq());
        }
    }

    @Override
    public void openSender(Activity activity, String deviceName, boolean isConfirmDevice, StatusCallBack statusCallBack) {
        // Base fields are stored first so that closeSender can use statusCallBack later.
        super.openSender(activity, deviceName, isConfirmDevice, statusCallBack);      //初始化
        String err = "";
        try {
            IR = (ConsumerIrManager) activity.getSystemService(Context.CONSUMER_IR_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
            err = e.toString();
        }
        // A null service reports failure with the exception text, or with an empty message if
        // getSystemService simply returned null.
        if (IR == null)
            statusCallBack.onOpened(false, err);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            IsSurportIR = IR.hasIrEmitter();    //查询设备是否自带IR
            if (!IsSurportIR) {
                err = "IRSender: 此设备不自带红外";
                statusCallBack.onOpened(false, err);
                Log.e(TAG, err);
            } else {
                statusCallBack.onOpened(true, "打开自带红外成功！");
            }
        } else {
            statusCallBack.onOpened(false, err);
            Log.e(TAG, "IRSender: 4.4以下不支持自带红外");
        }

    }

    @Override
    public void openStudy(StudyCallBack studyCallBack) {
        this.studyCallBack = studyCallBack;
        // Study always reports failure straight away.
        studyCallBack.onStartStudyMode(false, "暂未开通！");
    }

    @Override
    public void closeSender() {
        statusCallBack.onClosed(true, "关闭成功！");
    }

    @Override
    public void settingDevice(DataEnity dataEnity, SettingCallBack settingCallBack) {
    }

    @Override
    public void sendeBytes(byte[] bytes) {
    }
}
