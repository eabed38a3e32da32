package lordefen.bluetooth;

import lordefen.entity.Consts;
import lordefen.uinit.DataTools;

import java.util.Arrays;
import java.util.Random;

/**
 * 硬件认证：向设备发送随机的认证码（类型0x0F），正确的设备应答各字节取反后的认证码
 */
public class BleConfimData {
    private byte[] data;

    public BleConfimData() {
        data = new byte[4];
        new Random().nextBytes(data);
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * 带包头包尾的认证帧
     */
    public byte[] toArrayWithFlag() {
        return DataTools.getAllbyte(data, Consts.dataType.COMMOND_SEND_HELLO);
    }

    /**
     * 正确设备应回复的认证码
     */
    public byte[] getRightRcevie() {
        return DataTools.reverBytes(data.clone());
    }

    public boolean isRightConfim(byte[] bytes) {
        BleConfimData right = new BleConfimData();
        right.setData(getRightRcevie());
        return Arrays.equals(right.toArrayWithFlag(), bytes);
    }
}
