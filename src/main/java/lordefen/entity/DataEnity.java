/*
 * Builds and parses device frames laid out as FF 55, a type byte, a length byte, the payload, a
 * checksum byte, then 55 FF. toBytes wraps the current BaseData payload, optionally encrypting
 * part of it first. getDataEntity turns received bytes into a new DataEnity: the payload is
 * OpenDoorData for the open-door command and SettingData for any other type.
 */
package lordefen.entity;

import lordefen.encode.DesEncrypter;
import lordefen.uinit.DataTools;

import java.util.Arrays;

public class DataEnity {
    final byte startFlag1=(byte)0xFF;
    final byte startFlag2=(byte)0x55;
    final byte endFlag1=(byte)0x55;
    final byte endFlag2=(byte)0xFF;
    byte dataType;
    byte dataLength;
    byte CRC;

    BaseData data;

    public BaseData getData() {
        return data;
    }



    public byte getDataType() {
        return dataType;
    }

    public void setData(byte dataType,BaseData data) {
        this.data = data;
        this.dataType=dataType;
    }
    /**
     * Returns null, after printing the stack trace, when the payload is OpenDoorData or any other
     * non-SettingData type; a null payload also yields null.
     */
    public SettingData getSettingData(){
        SettingData data;
        try {
            data=(SettingData)this.data;
        } catch (Exception e) {
            e.printStackTrace();
            data=null;
        }
        return data;
    }
    /**
     * Accepts input of at least six bytes whose two marker bytes at each end match, and returns a
     * new object while leaving this one unchanged. The payload is indexes 4 up to length−3, so the
     * checksum and end markers are excluded; a 9-byte frame gives a payload of indexes 4–5.
     */
    public  DataEnity getDataEntity(byte[] datas){
        DataEnity dataEnity=null;
        if (datas!=null&&datas.length>5){
            if (datas[0]==startFlag1&&datas[datas.length-1]==startFlag1&&datas[1]==startFlag2&&datas[datas.length-2]==endFlag1){
                dataEnity=new DataEnity();
                byte dataType=datas[2];
                dataEnity.dataLength=datas[3];
                switch (dataType){
                    case Consts.dataType.COMMOND_SEND_OPEN_DOOR:
                        dataEnity.setData(dataType,new OpenDoorData(Arrays.copyOfRange(datas,4,datas.length-3)));
                        break;
                    default:
                        dataEnity.setData(dataType,new SettingData(Arrays.copyOfRange(datas,4,datas.length-3)));
                }
            }
        }
        return dataEnity;
    }
    public byte[] toBytes(boolean isEncode, byte[] key){
        byte[] origData=data.getBytes();

        byte[] rel;

        // With encoding requested and a non-null key, payload bytes 1–8 go through DesEncrypter
        // and the result is copied back from index 1, before the frame is assembled.
        if (isEncode &&key!=null){
            rel=DesEncrypter.getBytesWithEncode(key, Arrays.copyOfRange(origData,1,9));
            System.arraycopy(rel,0,origData,1,rel.length);
        }

        // Seven framing bytes surround the payload, four before it and three after; a two-byte
        // SettingData gives len 9 and a length byte of 9.
        int len=data.getLength()+7;
        dataLength =(byte)(len&0xff);
        byte[] bytes=new byte[len];
        bytes[0]=startFlag1;
        bytes[1]=startFlag2;
        bytes[2]=dataType;
        bytes[3]= dataLength;
        System.arraycopy(origData,0,bytes,4, data.getLength());
        CRC= DataTools.getCheckSum(origData,0,dataLength);
        bytes[len-3]=CRC;
        bytes[len-2]=endFlag1;
        bytes[len-1]=endFlag2;
        return bytes;
    }

}
