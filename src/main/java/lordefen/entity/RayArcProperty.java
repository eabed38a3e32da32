/*
 * Extends a RayProperty with a 16-bit blank time, a blank-location byte and a half flag, forming a
 * 22-byte arc record. The byte constructor lets RayProperty parse the first 18 bytes and then
 * reads bytes 18–21. toByteArray writes the same 22-byte order and passes it to
 * DataTools.getAllbyte with the SEND_RED_ARC_PROPERTY type.
 */
package lordefen.entity;

import lordefen.uinit.DataTools;

public class RayArcProperty {
    private RayProperty RayProperty;
    private int BlankTime;
    private byte BlankLocation;
    private byte HalfFlag;
    public RayArcProperty(){
    }

    public RayArcProperty(byte[] data)throws Exception {
        RayProperty=new RayProperty(data);
        // Null data or data under 18 bytes already fails inside the RayProperty constructor; 18–21
        // bytes fail here, after that parse.
        if (data.length<22){
            throw new Exception("长度不对！");
        }else{
            // Read big-endian, e.g. bytes 0x01 and 0x2C give 300.
            BlankTime=((data[18] << 8)&0xFF00)|(data[19] & 0xFF);
            BlankLocation=data[20];
            HalfFlag=data[21];
        }
    }
    public RayProperty getRayProperty() {
        return RayProperty;
    }

    public void setRayProperty(RayProperty rayProperty) {
        RayProperty = rayProperty;
    }

    public int getBlankTime() {
        return BlankTime;
    }

    public void setBlankTime(int blankTime) {
        BlankTime = blankTime;
    }

    public byte getBlankLocation() {
        return BlankLocation;
    }

    public void setBlankLocation(byte blankLocation) {
        BlankLocation = blankLocation;
    }

    public byte getHalfFlag() {
        return HalfFlag;
    }

    public void setHalfFlag(byte halfFlag) {
        HalfFlag = halfFlag;
    }

    public byte[] toByteArray(){
        //生成中间字节数组

        byte[] proData=getRayProperty().getDataWithNoFlag();

        byte[] res=new byte [proData.length+4];
        int i=0;
        for (; i < proData.length; i++) {
            res[i]=proData[i];
        }
        // Only the low 16 bits of BlankTime are written, high byte first.
        res[i]=(byte) ((BlankTime >>8) & 0xFF);
        res[i+1]=(byte) ((BlankTime ) & 0xFF);
        res[i+2]=BlankLocation;
        res[i+3]=HalfFlag;


        return DataTools.getAllbyte(res, Consts.dataType.SEND_RED_ARC_PROPERTY);
    }

}
