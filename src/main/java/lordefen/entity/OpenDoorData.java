/*
 * Nine-byte payload for the open-door command: action, floor, door, status, operation time and
 * four back-code bytes, in that order. The byte-array constructor reads this layout from a
 * received frame body, and getBytes writes it in the same order, so a parsed object serialises
 * back to the same first nine bytes.
 */
package lordefen.entity;

import java.util.Arrays;

public class OpenDoorData extends BaseData{
    /**
     * Action, floor and door start at 0x01 and the rest start at zero; the no-argument constructor
     * and too-short input leave these defaults in place.
     */
    byte actionCode=0x01;//0x01 开门，0x02,关门

    byte floorCode=0x01;
    byte doorCode=0x01;
    byte statusCode;
    byte optTimeCode;
    byte[] backCode = new byte[4];

    public byte[] getBackCode() {
        return backCode;
    }

    /**
     * getBytes reads indexes 0–3 of this array, so any array set here needs at least four
     * elements; the reference is kept, not copied.
     */
    public void setBackCode(byte[] backCode) {
        this.backCode = backCode;
    }

    public OpenDoorData(){
    }
    public byte getOptTimeCode() {
        return optTimeCode;
    }

    public void setOptTimeCode(byte optTimeCode) {
        this.optTimeCode = optTimeCode;
    }



    public OpenDoorData(byte[] origData){

        // Null input or fewer than nine bytes leaves every default untouched without an error;
        // bytes past index 8 are ignored.
        if (origData!=null&&origData.length>=9){
            actionCode=origData[0];
            floorCode=origData[1];
            doorCode=origData[2];
            statusCode=origData[3];
            optTimeCode=origData[4];
            backCode[0]=origData[5];
            backCode[1]=origData[6];
            backCode[2]=origData[7];
            backCode[3]=origData[8];
        }
    }
    public byte getActionCode() {
        return actionCode;
    }

    public void setActionCode(byte actionCode) {
        this.actionCode = actionCode;
    }

    public byte getFloorCode() {
        return floorCode;
    }

    public void setFloorCode(byte floorCode) {
        this.floorCode = floorCode;
    }

    public byte getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(byte statusCode) {
        this.statusCode = statusCode;
    }

    public byte getDoorCode() {
        return doorCode;
    }

    public void setDoorCode(byte doorCode) {
        this.doorCode = doorCode;
    }

    @Override
    byte[] getBytes() {
        byte[]bytes= {actionCode,floorCode,doorCode,statusCode,optTimeCode,backCode[0],backCode[1],backCode[2],backCode[3]};
        return bytes;
    }

    @Override
    int getLength(){
        return getBytes().length;
    }

    @Override
    public String toString() {
        return "OpenDoorData{" +
                "actionCode=" + actionCode +
                ", floorCode=" + floorCode +
                ", doorCode=" + doorCode +
                ", statusCode=" + statusCode +
                ", optTimeCode=" + optTimeCode +
                ", backCode=" + Arrays.toString(backCode) +
                '}';
    }
}
