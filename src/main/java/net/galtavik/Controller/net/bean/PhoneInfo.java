package net.galtavik.Controller.net.bean;

/**
 * The phone's model, SDK level and release, serialized with Gson into BindHDeviceBean.userPhone.
 */
public class PhoneInfo {
    private String model;
    private String sdk;
    private String release;

    public void setModel(String model) {
        this.model = model;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public void setRelease(String release) {
        this.release = release;
    }
}
