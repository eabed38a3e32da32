/*
 * Converts text to GB2312 code strings and back. GetGbcode2hexCodes strips line breaks, widens
 * half-width characters with BQchange and encodes each character through ToGbcode, giving four hex
 * digits per character. GetGbcode2BinCodes and AddConform build binary forms on top of that, and
 * CodeToChinese decodes the hex form.
 */
package net.galtavik.Controller.ghtools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Words2GbCode {

	 /**
     * 中文字符转GB2312字符
     * 
     * @param characters
     *            中文字符串
     * @return 转义后的字符串
     **/
    public static String ToGbcode(String characters){
        // Only non-ASCII characters become %XX byte escapes; GetGbcode2hexCodes maps spaces to
        // A1A1 before reaching here. Returns null if the charset is unavailable.
        StringBuffer buffer = new StringBuffer();
        String str;
        //UTF-8--utf-8   GBK--GB18030   GB2312 -- gb2312
        try {
        	str = URLEncoder.encode(characters, "gb2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        buffer.append(str + "");
        return buffer.toString();
    }
   /*
    * 汉字字符串转16进制GB码字符串
    * */
    public static String GetGbcode2hexCodes(String Strs){
    	String codestr="";
    	
    	if(Strs.indexOf("\r\n")!=-1){  //去掉中文中软回车
    	    Strs=Strs.replace("\r\n",""); //先对\r\n处理,再处理\n和\r换行问题
    	}
    	if(Strs.indexOf("\n")!=-1){
    	    Strs=Strs.replace("\n","");    
    	}
    	if(Strs.indexOf("\r")!=-1){
    	    Strs=Strs.replace("\r",""); 
    	}
    	for(int i=0;i<Strs.length();i++){ //保证汉字采用全角空格  
    	    String subString=Strs.substring(i,i+1);
    	    if(subString.equals(" ")){  //半角空格转换成全角
    	         codestr+="A1A1";  
    	    }else   if  (subString.getBytes().length==1){  //半角字符转换为全角字符
    	         subString=BQchange(subString);
    	         codestr+=ToGbcode(subString);
    	    }else
           {codestr+=ToGbcode(subString);}
    	}

    	// A character GB2312 lacks (a traditional character, a tab, each half of an emoji) comes
    	// back from the encoder as "?" (%3F) and is sent as the full-width ？, like any half-width
    	// character.
    	codestr=codestr.replace("%3F","%A3%BF");
    	if(codestr.indexOf("%")!=-1){
    	    codestr=codestr.replace("%","");  //去掉码中的编码转义字符：%A3
    	}
    	return codestr;
    }
    /*
     * 汉字代码转2进制字符串:001010010LL0111LLL
     * */
    public static String GetGbcode2BinCodes(String Strs){
    	String tmpStr = StrUint.hex2bin(GetGbcode2hexCodes(Strs));
    	return tmpStr;

    }
     /**
      * 半角字符转换为全角字符
      */
     public static final String BQchange(String QJstr){
         String outStr="";
         String Tstr="";
         byte[] b = null;
         for(int i=0;i<QJstr.length();i++){  
             try { 
                 Tstr=QJstr.substring(i, i + 1); 
                 // "UnicodeLittle" writes a two-byte byte-order mark first, then the character
                 // low byte first, so b[2] and b[3] hold its low and high bytes.
                 b=Tstr.getBytes("UnicodeLittle"); 
             }catch (java.io.UnsupportedEncodingException e) { 
                 e.printStackTrace();}
                 // An ASCII character has high byte 0, so it moves up by 0xFEE0 into the
                 // full-width block. Example: 'A' (0x41, 0x00) becomes (0x21, 0xFF), which is
                 // U+FF21 'Ａ'; a character already at 0xFFxx is kept as it is.
                 if(b[3]!=-1){
                              b[2]=(byte) (b[2]-32);
                              b[3]=(byte)255;
                              try{
                                   outStr=outStr+new String(b,"UnicodeLittle");
                              }catch(java.io.UnsupportedEncodingException e){
                                   e.printStackTrace();
                              }
                 }else{outStr=outStr+Tstr;}
          }
          return outStr;
      }

    /*
     * 添加校验码：统计二进制形式的汉字code中1的个数，
     * 将其二进制形式经Add28bit处理后加在code前面
     * */
    public static String AddConform(String Bincodes){
    	// The count is kept in a char, so it wraps to 0 after 65535 ones.
    	char TempConCode='\0';
    	for(int i=0;i<Bincodes.length();i++){
    	    if((Bincodes.charAt(i)+"").equals("1")){
    	        TempConCode++;	
    	    }
    	}
    	// Example: "1011" has three ones, so StrUint.Add28bit("11") is placed in front of "1011".
    	String CoformedCodes=StrUint.Add28bit(Integer.toBinaryString(TempConCode))+Bincodes;
    	return CoformedCodes;
    }
    /*
     * 汉字字符串转换成二进制形式的字符串：****11***
     * */
    public static String StrToBinstr(String str){
    	char[] strChar=str.toCharArray();
    	 String  result="";
    	 for(int i=0;i<strChar.length;i++){
    	 // No leading zeros are kept, so each character's width varies. Example: 'A' (65) adds the
    	 // seven digits 1000001.
    	 result +=Integer.toBinaryString(strChar[i]);
    	 }
    	 return result;
    }
    /*
     * 16进制Gb码转换成汉字
     * */
    public static String CodeToChinese(String code){
        String Chinese="";
        int i=0;
        // Each character takes four hex digits, and the first two form the first GB2312 byte. A
        // length that is not a multiple of four makes substring throw. Example: "A3C1" decodes to
        // 'Ａ'.
        while(i<code.length()){
			byte[] bytes = new byte[2];

			String lowCode = code.substring(i, i+2);
			bytes[0] = (byte)Integer.parseInt(lowCode,16);

			String highCode = code.substring(i+2,i+4);
			bytes[1] = (byte)Integer.parseInt(highCode,16);

			try {
				String chara = new String(bytes,"gb2312");
				Chinese += chara;
				i+=4;

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// An unavailable charset throws away everything decoded so far.
				Chinese = "";
				break;
			}
		}
        return Chinese;
    }
}
