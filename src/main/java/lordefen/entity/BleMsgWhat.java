/*
 * Integer message codes for Bluetooth connection changes, send and receive results, device queries
 * and timeouts. All sixteen values differ, so they can serve as case labels in one switch. They
 * are not contiguous: status codes sit at 0–9 and 16, and queries and timeouts sit at 250–255.
 */
package lordefen.entity;

/**
 * 蓝牙消息类型
 */

public class BleMsgWhat {
    public static final int BLE_CONNECTED =1;//蓝牙可连接
    public static final int BLE_CONNECTING =255;//蓝牙连接中
    public static final int BLE_DISCONNECTED =2;//蓝牙意外断开连接
    public static final int BLE_CONNECTEDFAIL =0;//蓝牙连接失败
    public static final int BLE_RECIVEDATA =3;//蓝牙收到返回数据
    public static final int BLE_SENDSUCCESS =4;//蓝牙发送数据成功
    public static final int BLE_SENDFAIL =5;//蓝牙发送数据失败
    public static final int BLE_SENDMACADDRESS =254;//蓝牙返回MAC地址
    public static final int BLE_SENDDeviceName =250;//蓝牙返回设备名称
    public static final int BLE_GETRSSI =252;//蓝牙获取信号值
    public static final int  TIMTOUT1S=8;
    public static final int  TIMTOUT=253;
    public static final int BLE_CONFIRMDEVICE_SUCCESS=6;
    public static final int BLE_CONFIRMDEVICE_FAIL=7;
    public static final int BLE_SETCLOSETIMESUCCESS=9;
    public static final int BLE_SETCLOSETIMESFAIL=16;


}
