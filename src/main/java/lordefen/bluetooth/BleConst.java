package lordefen.bluetooth;

/**
 * 蓝牙红外盒的帧标志与模式命令，帧格式：FF 55 类型 长度 [数据] 校验 55 FF
 */
public class BleConst {
    //包头
    public static final byte[] headFlag = {(byte) 0xFF, (byte) 0x55};
    //包尾
    public static final byte[] endFlag = {(byte) 0x55, (byte) 0xFF};
    //退出学习模式，进入发射模式（类型0xFE，无数据）
    public static final byte[] model_send = {(byte) 0xFF, (byte) 0x55, (byte) 0xFE, (byte) 0x07, (byte) 0x00, (byte) 0x55, (byte) 0xFF};
    //进入学习模式（类型0xFF，无数据）
    public static final byte[] model_study = {(byte) 0xFF, (byte) 0x55, (byte) 0xFF, (byte) 0x07, (byte) 0x00, (byte) 0x55, (byte) 0xFF};
}
