package Factory;

import android.content.Context;

import lordefen.entity.OpenDoorData;

/**
 * 数据开门
 */

public interface DataOpenner {

    //初始化发射
    void initSender(Context context, String deviceName, boolean autoConnect, OpennerCallBack openBack);

    //一键执行
    void oneKeyDone(Context context, String deviceName, boolean autoConnect, OpenDoorData data, boolean bConfige, OpennerCallBack openBack);

    //发送数据
    void sendData(byte[] data);
    //搜索设备
    void disCoverDevices(Context context, OpennerCallBack openBack);

    //关闭发射
    void disSender();



}
