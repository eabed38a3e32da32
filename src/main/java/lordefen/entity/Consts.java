/*
 * Collects the constants of the device protocol: frame markers, command and reply codes, timing
 * and buffer limits, and waveform tags. The DataFlag bytes match the marker bytes DataEnity writes
 * at each end of a frame. The dataType codes occupy a frame's third byte, which
 * DataEnity.getDataEntity switches on. Several groups reuse one byte value for different meanings,
 * so a value only has meaning paired with the command it belongs to.
 */
package lordefen.entity;

/**
 * 结构结果类型定义表
 */
public final class Consts {

    //蓝牙接收超时、休眠与分包间隔
    public final static int BLERECEVIETIMEOUT = 10;
    public final static int BLESLEEPTIME = 100;
    public final static int BLESPLITTIME = 400;

    //库buffer最大长度
    public final static int HDLIBSBUFFERSIZE = 440;
    public final static int minpointnum = 15;//录音最低加工波形

    //是否在蓝牙中显示消息
    public static final boolean ISSHOWMSGINBLE =false;

    //最大时长时最短的切割对象
    public final static int GBLENSBYCUT = 6;//gb波形段切好取ISLEN
    public final static int GBC = 10;//gb整体最小加工时长，单位为ms




    //最小可是别镜头
    public final static int miniSizeOfSlopes = 16;

    //状态返回
    public enum FailsReason //失败原因
    {
        LENNESS,
        ERRLENS,
        NOGBLENS
    }

    //数据帧起止标志
    public static class DataFlag{
        /**
         * startFlag2 and endFlag1 share 0x55, and startFlag1 and endFlag2 share 0xFF, so a frame
         * starts FF 55 and ends 55 FF; a reader must check the position of each byte as well as
         * its value.
         */
        public final static byte startFlag1=(byte)0xFF;
        public final static byte startFlag2=(byte)0x55;
        public final static byte endFlag1=(byte)0x55;
        public final static byte endFlag2=(byte)0xFF;


    }

    //返回消息方式的BYTE枚举
    public static class statusType{
        /**
         * All ten codes differ: success is 0xFF, plain failure is 0x00, and the specific failures
         * and notices fill 0xF7–0xFE.
         */
        public final static byte OPEN_SECCUSS=(byte)0xFF;
        public final static byte MSG=(byte)0xF7;
        public final static byte OPEN_FAILD=(byte)0x00;
        public final static byte OPEN_FAILD_TIMESOUT=(byte)0xfe;
        public final static byte OPEN_FAILD_NOT_RIGHTDEVICE=(byte)0xfd;
        public final static byte OPEN_FAILD_NOT_GET_DEVICE=(byte)0xfC;
        public final static byte OPEN_FAILD_DATA_WRONG=(byte)0xfb;
        public final static byte OPEN_FAILD_THREADBUSY=(byte)0xfa;
        public final static byte OPEN_WORKINGTIME=(byte)0xf9;
        public final static byte DEVICEGET=(byte)0xf8;


    }

    //数据来源方式的BYTE枚举
    public static class dataType{

        public final static byte SEND_RED_PROPERTY = (byte)0x01;//发送红外线物理属性
        public final static byte SEND_RED_ARC_PROPERTY = (byte)0x02;//发送RUUID+红外线物理属性
        public final static byte SEND_RED_DATA = (byte)0x03;//发送红外线物理数据
        /**
         * SEND_RED_LONG_DATA and ASWERSTUDYBACK are both 0x04, so they cannot both be case labels
         * in one switch, and a received 0x04 does not say by itself which one is meant.
         */
        public final static byte SEND_RED_LONG_DATA = (byte)0x04;//超长数据
        public final static byte ASWERSTUDYBACK=(byte)0x04;//应答进入学习模式成功
        public final static byte SEND_RED_ENTER_STUDYMODEL=(byte)0xFF;//进入学习模式
        public final static byte SEND_RED_CLOSE_STUDYMODEL=(byte)0xFE;//退出学习模式
        public final static byte GETSTUDYERROR=(byte)0x05;//接收到错误信息
        public final static byte COMMOND_GETBATTRYLEVEL=(byte)0x12;//获取电池电量
        public final static byte COMMOND_SEND_OPEN_DOOR=(byte)0x20;//发送开门令
        public final static byte COMMOND_SEND_HELLO=(byte)0x0f;//查看设备信息
        public final static byte COMMOND_SETAUTOSHUTTDOWNTIME=(byte)0x10;//设置介入待机自动关机时间；
        public final static byte COMMOND_SETSTUDYWAITTIME=(byte)0x11;//设置进入学习待机时间
        public final static byte COMMOND_SETCLICKTOPOWERON=(byte)0x13;//点击确认进入学习瞬时响应时间

        public final static byte COMMOND_SETCLICKSHUTTTIME=(byte)0x14;//点击确认进入关机待机时间。
        public final static byte COMMOND_SETTODEFAULT=(byte)0x15;//恢复出厂设置出厂设置。


    }
    //值的类型，值或状态等
    public static class valueType{
        /**
         * STATUS and VALUE_OPENCLICKTOPOWERON are both 0x00, so the byte alone does not tell them
         * apart.
         */
        public final static byte STATUS = (byte)0x00;
        public final static byte VALUE_OPENCLICKTOPOWERON=(byte)0x00;//点击确认打开瞬时响应开时间；
        public final static byte VALUE_CLOSECLICKTOPOWERON=(byte)0xFF;//点击确认关闭瞬时响应关时间；


    }

    //点击action流
    public static class actionType{
        //open door
        public final static byte OPEN_DOOR = (byte)0x01;//点击开“门"按钮
        /**
         * Direct door actions use 0x01 and 0x02, while the linked-button actions use 0xFF and
         * 0xFE.
         */
        public final static byte CLOSE_DOOR = (byte)0x02;//点击关“门"按钮
        public final static byte OPEN_DOOR_BY_RELA = (byte)0xff;//关联开门按钮
        public final static byte CLOSE_DOOR_BY_RELA = (byte)0xfe;//关联关门按钮

        //SET  models
        public final static byte MODEL_GETDEVICECLICKPOWERON = (byte)0x0f;//获取设备信息
        /**
         * Values repeat across this group: 0x0f marks most get requests and the reset to defaults,
         * 0x00 marks the set-with-time requests and turning on instant response, and 0xf0 marks
         * both "none" choices. A value therefore has meaning only together with its command.
         */
        public final static byte MODEL_GETTINGBATTRY = (byte)0x01;//获取电池状态。
        public final static byte MODEL_GETCLICKPOWERON = (byte)0x0f;//获取点击确认瞬时响应开时间；
        public final static byte MODEL_SETINGSTUDY_WAITTIME = (byte)0x00;//进入学习待机时间。
        public final static byte MODEL_GETSTUDY_WAITTIME = (byte)0x0f;//获取进入学习待机时间。
        public final static byte MODEL_SETSHUTTDOWN_WITHTIME = (byte)0x00;//介入待机自动关机时间。
        public final static byte MODEL_GETSHUTTDOWN_WITHTIME = (byte)0x0f;//获取介入待机自动关机时间。
        public final static byte MODEL_SETAFTERCLICKSHUTTDOWN_WITHTIME = (byte)0x00;//点击确认进入关机待机时间。
        public final static byte MODEL_SETAFTERCLICKSHUTTDOWN_NONE = (byte)0xf0;//点击确认进入关机不进入待机状态。
        public final static byte MODEL_GETSAFTERCLICKHUTTDOWN_WITHTIME = (byte)0x0f;//获取点击确认进入关机待机时间。
        public final static byte MODEL_CLOSECLICKTOPOWERON = (byte)0xff;//点击确认关闭瞬时响应关时间；
        public final static byte MODEL_OPENCLICKTOPOWERON = (byte)0x00;//点击确认打开瞬时响应开时间；
        public final static byte MODEL_SETTODEFULT = (byte)0x0f;//恢复出厂设置。
        public final static byte MODEL_SETSHUTTDOWN_NONE = (byte)0xf0;//介入待机自动关机时间无。
        /**
         * Same byte value as dataType.GETSTUDYERROR.
         */
        public final static byte MODEL_SETTINGERROR= (byte)0x05;






        //ANSWER models
        public final static byte MODEL_ANSWERCLICKTOPOWERON = (byte)0x0f;//获取点击确认瞬时响应开时间；
        public final static byte MODEL_ANSWERSETTINGSUCCESS= (byte)0x80;





    }

    /**
     * 国标镜头标记
     */
    public class LensSignInGB{
        /**
         * A non-static inner class may hold these members only because each one is a compile-time
         * constant. Each int tag has its top bit set, so it is negative as a Java int, and its low
         * 16 bits are zero.
         */
        public final static int Errlens=0xfff00000;//无效镜头
        public final static String ERRCODELENSSIGN="X";//无效镜头符号
        public final static int NEC00=0xfec00000;//NEC准引导0
        public final static int NEC01=0xfec10000;//NEC准引导1
        public final static int RC5S=0xfc500000;
        public final static int RC5L=0xfc510000;
        /**
         * A plain count of 32, unlike the int tags above.
         */
        public final static int MOSTSHORTLENSINBYTE=32;
    }
}
