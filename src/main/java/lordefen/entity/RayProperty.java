/*
 * Holds an infrared carrier frequency and the high and low lengths of the boot, 0, 1 and end
 * codes, and converts between them and an 18-byte record of nine big-endian 16-bit fields. The
 * byte constructor reads the fields in the order frequency, boot, 0, 1, end, each high length
 * before its low length, and getDataWithNoFlag writes them in the same order. On output each low
 * length has bit 15 set as a marker, so reading those bytes back gives the value with 0x8000 OR'd
 * in.
 */
package lordefen.entity;

import lordefen.uinit.DataTools;

/**
 * 红外线属性
 */

public class RayProperty {
    /**
     * Default frequency, kept when the object is built without bytes.
     */
    private  int freq=37910;// 频率

    public RayProperty(){
        }
    public RayProperty(byte[]data)throws Exception {
            // Null or short data raises a plain Exception with a message; bytes past index 17 are
            // ignored.
            if (data==null){
                throw new Exception("数据不能为空！");
            }else if(data.length<18){
                throw new Exception("长度不对的初始数据");
            }else{
                freq=   bytes2int(data[0],data[1]);
                setHlen_boot( bytes2int(data[2],data[3]));
                setLlen_boot( bytes2int(data[4],data[5]));
                setHlen_0( bytes2int(data[6],data[7]));
                setLlen_0( bytes2int(data[8],data[9]));
                setHlen_1( bytes2int(data[10],data[11]));
                setLlen_1( bytes2int(data[12],data[13]));
                setHlen_end( bytes2int(data[14],data[15]));
                setLlen_end( bytes2int(data[16],data[17]));
            }
    }

    public int getFreq() {
        return freq;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    private int Hlen_boot;
    private int Llen_boot;
    private int Hlen_0;//特征码0 高电半波
    private int Llen_0;//特征码0 低电半波
    private int Hlen_1;//特征码1 高电半波
    private int Llen_1;//特征码1 低电半波
    private int Hlen_end;//结束码 高电半波
    private int llen_end;//结束码 低电半波

    public int getHlen_boot() {
        return Hlen_boot;
    }

    public void setHlen_boot(int hlen_boot) {
        Hlen_boot = hlen_boot;
    }
    public int getLlen_boot() {
        return Llen_boot;
    }

    public void setLlen_boot(int llen_boot) {
        Llen_boot = llen_boot;
    }

    public int getHlen_0() {
        return Hlen_0;
    }

    public void setHlen_0(int hlen_0) {
        Hlen_0 = hlen_0;
    }

    public int getLlen_0() {
        return Llen_0;
    }

    public void setLlen_0(int llen_0) {
        Llen_0 = llen_0;
    }

    public int getHlen_1() {
        return Hlen_1;
    }

    public void setHlen_1(int hlen_1) {
        Hlen_1 = hlen_1;
    }

    public int getLlen_1() {
        return Llen_1;
    }

    public void setLlen_1(int llen_1) {
        Llen_1 = llen_1;
    }

    public int getHlen_end() {
        return Hlen_end;
    }

    public void setHlen_end(int hlen_end) {
        Hlen_end = hlen_end;
    }

    public int getLlen_end() {
        return llen_end;
    }

    public void setLlen_end(int llen_end) {
        this.llen_end = llen_end;
    }

    public int bytes2int(byte b1,byte b2){
    // The result is 0–65535 because masking after the shift drops b1's sign extension, e.g. 0x9C
    // and 0x40 give 40000.
    return ((b1 << 8) & 0xFF00) | (b2 & 0xFF)&0xFFFF;
    }
    /**
     * Scale factor applied by getFirst and getSecond; at 1 the lengths pass through unchanged. The
     * boot lengths are written without it.
     */
    private double derta=1;

    public byte[] getDataWithNoFlag(){
        byte[] res=new byte[18];
        res[0] = (byte)((freq   >> 8)&0xFF);
        res[1] = (byte)(( freq   ) & 0xFF);
        res[6] = getFirst(getHlen_0(),false);
        res[7] = getSecond(getHlen_0());
        res[8] = getFirst(getLlen_0(),true);
        res[9] = getSecond(getLlen_0());
        res[10] = getFirst(getHlen_1(),false);
        res[11] = getSecond(getHlen_1());
        res[12] = getFirst(getLlen_1(),true);
        res[13] = getSecond(getLlen_1());
        res[14] = getFirst(getHlen_end(),false);
        res[15] = getSecond(getHlen_end());
        res[16] = getFirst(getLlen_end(),true);
        res[17] = getSecond(getLlen_end());
        res[2] = (byte)((getHlen_boot()>>>8)&0xFF);
        res[3] = (byte)(getHlen_boot()&0xFF);
        // The boot low length gets the same 0x80 marker in its high byte as the other low lengths,
        // e.g. 4500 = 0x1194 becomes 0x91, 0x94.
        res[4] =  (byte)(((getLlen_boot()>>>8)&0xFF)|0x80);
        res[5] = (byte)(getLlen_boot()&0xFF);
        return res;
    }

    /**
     * Differs from getDataWithNoFlag only by the DataTools framing call, which uses the
     * SEND_RED_PROPERTY type.
     */
    public byte[] toByteArray(){
        //生成中间字节数组
        byte[] res= DataTools.getAllbyte(getDataWithNoFlag(),Consts.dataType.SEND_RED_PROPERTY);
        return res;
    }

    /**
     * Returns the high byte of num × derta truncated to int, with 0x80 OR'd in for low lengths;
     * e.g. 560 = 0x0230 gives 0x82 for a low length and 0x02 for a high one.
     */
    private byte getFirst(int num,boolean isLow){
        int i= (int)(num*derta);
      return isLow?(byte)(((i>>>8)&0xFF)|0x80): (byte)((i>>>8)&0xFF);
    }
    /**
     * Returns the low byte of num × derta, e.g. 560 gives 0x30.
     */
    private byte getSecond(int num){
       return   (byte)((int)(num*derta)&0x00ff);
    }

}
