package net.galtavik.Controller.net.bean;

/**
 * Request body that binds a sending device to the user, sent through Gson. userPhone carries the
 * phone's description (PhoneInfo) as a JSON string.
 */
public class BindHDeviceBean {
    private String userPhone;
    private String deviceMac;
    /**
     * 设备类型0.声音设备 1.蓝牙  2.自动发送  3.USB
     */
    private int deviceType;
    private String deviceName;
    private int userId;

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
