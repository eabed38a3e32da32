/*
 * Base for the transmitter kinds. It keeps the state they share (activity, callbacks, short-code
 * property, pending request) and gives empty defaults for optional operations. Subclasses call
 * openSender and sendShortData here first, then add their own transport.
 */
package lordefen.player;

import Factory.DataConveyer;
import Factory.SettingCallBack;
import Factory.StatusCallBack;
import Factory.StudyCallBack;

import android.app.Activity;

import lordefen.entity.DataEnity;
import lordefen.entity.DataType;
import lordefen.entity.RayArcProperty;
import lordefen.uinit.Hdlibs;

public abstract class Sender implements DataConveyer {
    /**
     * Values of sendingType: waiting for study data, waiting for a setting reply, or no reply
     * expected.
     */
    protected static final int BACKSTUDY = 1110;
    protected static final int BACKSETTING = 1111;
    protected static final int BACKSNONE = 1112;

    Activity activity;
    String deviceName = "";
    boolean isConfirmDevice;
    StudyCallBack studyCallBack;
    SettingCallBack settingCallBack;
    StatusCallBack statusCallBack;
    Hdlibs hdlibs;
    boolean isConnected;

    RayArcProperty rayArcProperty;
    int sendingType;
    DataEnity sentData;

    @Override
    public void sendShortData(byte[] bytes, DataType sendingType) {
        checkProperty();
    }

    private void checkProperty() {
        // Only warns and does not stop the subclass, which must check rayArcProperty itself.
        // Nothing is reported before openSender sets statusCallBack.
        if (statusCallBack != null && rayArcProperty == null) {
            statusCallBack.onSendData(false, "发送短码前请先设置短码属性！");
        }
    }

    @Override
    public void openSender(Activity activity, String deviceName, boolean isConfirmDevice, StatusCallBack statusCallBack) {
        this.activity = activity;
        this.deviceName = deviceName;
        this.isConfirmDevice = isConfirmDevice;
        this.statusCallBack = statusCallBack;
        hdlibs = Hdlibs.getInstance();
    }

    @Override
    public void closeStudy() {

    }

    @Override
    public void setCloseDevice(byte time, boolean isClose) {

    }

    @Override
    public void settingDevice(DataEnity dataEnity, SettingCallBack settingCallBack) {

    }

    @Override
    public void sendeBytes(byte[] bytes) {

    }

}
