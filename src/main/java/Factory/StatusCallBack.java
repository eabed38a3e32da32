/*
 * Transport status callbacks; DemoSender passes itself to openSender and leaves every method
 * empty.
 */
package Factory;

/**
 * 发射状态反馈
 */

public interface StatusCallBack {
    void onOpened(boolean bSucc, String msg);

    void onClosed(boolean bSucc, String msg);

    void onStoped(boolean bStoped, String msg); //打开到停止之间的执行状态

    void onSendData(boolean bAllSend, String data);

    void onModeChanged(boolean bSucc, String mode);

    void onStatusChanged(int bleMsgWhat, String msg);


}
