package net.galtavik.Controller.ghtools;

/**
 * 进制字符串工具
 */
public class StrUint {

    /**
     * 16进制字符串转2进制字符串，每位16进制数对应4位2进制数，如"A3"为"10100011"
     */
    public static String hex2bin(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length(); i++) {
            String bin = Integer.toBinaryString(Character.digit(hex.charAt(i), 16));
            sb.append("0000".substring(bin.length())).append(bin);
        }
        return sb.toString();
    }

    /**
     * 2进制字符串左侧补0到8位，如"11"为"00000011"
     */
    public static String Add28bit(String bin) {
        StringBuilder sb = new StringBuilder(bin);
        while (sb.length() < 8) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }
}
