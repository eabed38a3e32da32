package Factory;

/**
 * 设备类型(用于工厂产品类型的获取)
 */

public enum DeviceType {
    SOUND, //用相应的音频传输
    BLE,   //用蓝牙传输
    IR,    //用红外传输
    /**
     * HDSenderFactory gives AUTO a BLE sender.
     */
    AUTO,  //自动选择方式
    WIFI,  //Wifi.
    USB

}
