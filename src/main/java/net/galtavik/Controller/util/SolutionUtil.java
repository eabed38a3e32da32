/*
 * Lazily creates one shared instance whose getSender sorts a command string into one of two kinds.
 * A string containing "0x" is parsed as comma-separated hex bytes and stored as the byte code,
 * while any other non-empty string goes to setCode with isHL true. Null or empty input returns a
 * Sender with nothing set.
 */
package net.galtavik.Controller.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SolutionUtil {
    private static SolutionUtil instance;
    private static final String LOGGERTAG="NOVA";

    private SolutionUtil(){}

    public static SolutionUtil getInstance() {
        if (instance == null) {
            instance = new SolutionUtil();
        }
        return instance;
    }
    public Sender getSender(String str){
        Sender sender=new Sender();
        // Both digit runs may be empty, so any "0x" anywhere in the string counts as a match.
        String regEx="\\d*0x\\d*";
        Pattern p = Pattern.compile(regEx);
        boolean rs;
        if(str==null||str.equals("")) return sender;
        Matcher m = p.matcher(str);
        rs = m.find();

        if (!rs) {//（非16进制位码）用红外传输法执行红外发送
            sender.setCode(str,!rs);
        } else {
            byte[] bs = StringsToBytes(str);
            sender.setByteCode(bs);
        }
        return sender;
    }

  
    private byte[] StringsToBytes(String byteString){
        String[] s= byteString.split(",");
        byte[] b=new byte[s.length];
        for (int i = 0; i < b.length; i++) {
            b[i]= (byte) Integer.parseInt(s[i].replace("0x","").trim(),16);
        }
        return b;

    }
  

}
