package lordefen.bluetooth;

import lordefen.entity.Consts;
import lordefen.uinit.DataTools;

/**
 * 设置蓝牙盒待机自动关机时间的命令帧：FF 55 10 len 模式 时间 crc 55 FF
 */
public class BleCloseTimeData {
    private boolean isClose;
    private byte time;

    public BleCloseTimeData(boolean isClose, byte time) {
        this.isClose = isClose;
        this.time = time;
    }

    public byte[] toByteArray() {
        //关闭时带时间进入待机关机，否则不自动关机
        byte model = isClose ? Consts.actionType.MODEL_SETSHUTTDOWN_WITHTIME : Consts.actionType.MODEL_SETSHUTTDOWN_NONE;
        return DataTools.getAllbyte(new byte[]{model, time}, Consts.dataType.COMMOND_SETAUTOSHUTTDOWNTIME);
    }
}
