/*
 * Contract for a data transport. A caller opens it with a device name and a StatusCallBack, may
 * start infrared learning through a StudyCallBack, and then sends HL strings, short data or raw
 * bytes or changes device settings. closeSender and closeStudy end these sessions.
 */
package Factory;

import android.app.Activity;

import lordefen.entity.DataEnity;
import lordefen.entity.DataType;
import lordefen.entity.RayArcProperty;

/**
 * 数据传输
 */

public interface DataConveyer {

    //打开传输
    void openSender(Activity activity, String deviceName, boolean autoConnect, StatusCallBack statusBack);

    void openStudy(StudyCallBack statusBack); //打开红外学习

    //关闭传输、关闭学习
    void closeSender();
    void closeStudy();

    //发射HL
    void sendLongData(String HLdata, int IrType);

    //发射短数据
    void sendShortData(byte[] HLdata, DataType command); //发送短数据

   //发射bytes
    void sendeBytes(byte[] data);

    //设置短数据的属性
    void setShortDataProperty(RayArcProperty Property);

    //设置具体的某一个属性，比如闭合数等
    void settingDevice(DataEnity setCommand, SettingCallBack settingBack);

    void setCloseDevice(byte MaxRepeartCount, boolean CloseHand);



}
