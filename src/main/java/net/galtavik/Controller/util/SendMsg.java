/*
 * Sends one command string through a lazily created shared instance. Text containing "0x" has its
 * brackets stripped and is parsed as comma-separated hex bytes into an arc_class.arc_keys_class
 * kept in arc; any other text goes to AppSender.sendLongData. Both paths end with creatVibrator.
 */
package net.galtavik.Controller.util;

import lordefen.uinit.arc_class;

import net.galtavik.Controller.ghtools.AppSender;

public class SendMsg extends BaseSender{
	arc_class.arc_keys_class arc;
	static SendMsg msg;
	public static SendMsg getInstance(){
		if (msg==null) {
			msg=new SendMsg();
		}
		return msg;
	}
	public void send(String str){
		if (str.contains("0x")) {
			byte[] arcyte=StringsToBytes(str.replace("[", "").replace("]", ""));
			arc=new arc_class.arc_keys_class(arcyte);
		}else {
			AppSender.getInstance().sendLongData(str);
		}
		msg.creatVibrator();
	}
	
	   //将字符串以逗号分隔的数组转换成数组
    private byte[] StringsToBytes(String byteString){
        String[] s= byteString.split(",");
        byte[] b=new byte[s.length];
        for (int i = 0; i < b.length; i++) {
            // Each token loses its 0x prefix and is read in base 16, so "0x1F, 0xA0" becomes {31,
            // -96} after the byte cast.
            b[i]= (byte) Integer.parseInt(s[i].replace("0x","").trim(),16);
        }
        return b;

    }
}
