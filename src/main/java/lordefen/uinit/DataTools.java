/*
 * Builds and parses framed byte messages and converts between byte data, space-separated integer
 * text and lists of high/low durations. Outgoing payloads go through getAllbyte, which sizes the
 * frame and has addHeadEndFlag fill in the header, type, length, checksum and trailer. Incoming
 * long-data frames are read by getLongByBleBytes, and getBleLongData wraps the result. L2S and
 * shortData2HLintarray connect Hdlibs and the property entities, and the other helpers handle hex
 * text, array joins, big-endian integers and MAC-derived bytes. Every method is static and none
 * keeps shared state.
 */
package lordefen.uinit;

import android.util.Log;

import lordefen.bluetooth.BleConst;
import lordefen.bluetooth.BleRayLongData;
import lordefen.entity.Consts;
import lordefen.entity.DataType;
import lordefen.entity.OldLongData;
import lordefen.entity.RayArcProperty;
import lordefen.entity.RayProperty;
import lordefen.entity.ShortData;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataTools {

    private final static String TAG = DataTools.class.getSimpleName();

    // 根据uint8_t* 计算校验和算法
    public static byte getCheckSum(byte[] data, int startIndex, int endIndex) {
        // 检测角标是否越界
        if (endIndex > data.length) {
            // Clamps endIndex to the array length, adds bytes from startIndex up to endIndex
            // exclusive with 8-bit wraparound, and returns the two's-complement negation. The
            // covered bytes plus the checksum therefore add to 0 modulo 256; for example 0x01 and
            // 0x02 sum to 0x03 and give 0xFD.
            endIndex = data.length;
        }
        byte uSum = 0;
        for (int i = startIndex; i < endIndex; i++) {
            uSum = (byte) (data[i] + uSum);
        }
        byte uSumRet = (byte) (~uSum + 0x01);
        return uSumRet;
    }

    // 添加包头 包尾和长度，校验位字段 0xff 0x55 len .... crc 0xff 0x55
    private static byte[] addHeadEndFlag(byte[] data, byte dataType) {

        // Expects a buffer already sized and filled by getAllbyte, and works on a clone so the
        // caller's array stays unchanged. Layout: bytes 0-1 header, 2 type, then the length field,
        // the payload, the checksum at length-3 and two trailer bytes. The checksum covers only
        // the payload, from sindex up to the checksum slot.
        byte[] bytes = data.clone();
        bytes[0] = BleConst.headFlag[0];
        bytes[1] = BleConst.headFlag[1];
        //哪些类型的数据
        bytes[2] = dataType;
        int sindex = 4;
        //长度2个字节
        if (dataType == Consts.dataType.SEND_RED_LONG_DATA) {
            // Long data uses a two-byte big-endian length at 3-4, so its payload starts at 5.
            // Other types use byte 3 alone and keep only the low 8 bits. In both cases the length
            // counts the whole frame.
            bytes[3] = (byte) ((bytes.length >> 8) & 0xff);
            bytes[4] = (byte) ((bytes.length) & 0xff);
            sindex = 5;
        } else {
            bytes[3] = (byte) ((bytes.length) & 0xff);
        }
        // 计算校验和
        bytes[bytes.length - 3] = DataTools.getCheckSum(bytes, sindex, bytes.length - 3);
        // 尾码
        bytes[bytes.length - 2] = BleConst.endFlag[0];
        bytes[bytes.length - 1] = BleConst.endFlag[1];

        return bytes;
    }

    /**
     * Allocates the payload length plus 7 framing bytes, plus one more for the two-byte length of
     * long data, and copies the payload to offset 4 or 5. Example: a 3-byte payload of another
     * type gives a 10-byte frame with the payload at 4-6, the checksum at 7, the trailer at 8-9
     * and a length byte of 10.
     */
    public static byte[] getAllbyte(byte[] bytes, byte dataType) {
        int tln = bytes.length + 7;
        int sindex = 4;
        if (dataType == Consts.dataType.SEND_RED_LONG_DATA) {
            ++tln;
            sindex = 5;
        }
        byte[] res = new byte[tln];
        for (int i = 0; i < bytes.length; i++) {
            res[sindex + i] = bytes[i];
        }

        return addHeadEndFlag(res, dataType);
    }

    /**
     * Reads a long-data frame: bytes 0-1 header, 2 type 0x04, 3-4 big-endian total length, 5-6
     * frequency, 7 bytes per value, values from byte 9. Returns null if the array has fewer than 5
     * bytes, if it does not end with 0x55 then 0xff, or if the header or type differs. It also
     * returns null if the length field is below 11 or beyond the array, or if the width byte is
     * zero or negative.
     */
    public static int[] getLongByBleBytes(byte[] bleBytes) {
        int[] res = null;
        int len = 0;
        if (bleBytes.length < 5)
            return null;
        if (bleBytes[bleBytes.length - 1] != (byte) 0xff || bleBytes[bleBytes.length - 2] != (byte) 0x55)
            return null;// 包尾检验
        if (bleBytes[0] != (byte) 0xff || bleBytes[1] != (byte) 0x55 || bleBytes[2] != 0x04) {
            System.out.print("getLongBybleBytes:不正确的数据格式！ ");
        } else {
            // 包长度合法检验
            len = bytes2int(bleBytes[3], bleBytes[4]);
            if (len > bleBytes.length || len < 11) {
                System.out.print("getLongBybleBytes:数据长度有误！ ");
            } else {
                int chanelint = bleBytes[7];
                int sindex = 9;
                // 解析有效数据
                if (chanelint <= 0) {
                    return null;
                }
                //数据个数
                len = (len - 12) / chanelint;
                // The value count is (length - 12) / width, rounded down; a 20-byte frame with
                // width 2 holds 4 values read from bytes 9-16.
                res = new int[len];
                int tmp = 0;
                for (int i = 0; i < len; i++) {
                    // Width 1 gives unsigned bytes, width 2 unsigned big-endian 16-bit values and
                    // width 4 signed big-endian 32-bit values; any other width leaves every entry
                    // at 0.
                    if (chanelint == 1) {
                        tmp = (bleBytes[i + sindex] & 0xff);
                    } else if (chanelint == 2) {
                        tmp = (bytes2int(bleBytes[i * 2 + sindex], bleBytes[i * 2 + sindex + 1]));
                    } else if (chanelint == 4) {
                        tmp = byte42int(bleBytes[i * 4 + sindex], bleBytes[i * 4 + sindex + 1], bleBytes[i * 4 + sindex + 2], bleBytes[i * 4 + sindex + 3]);
                    } else {
                        continue;
                    }
                    res[i] = tmp;
                }
            }
        }
        return res;
    }

    /**
     * Returns null whenever getLongByBleBytes does; otherwise it stores the values as
     * space-separated text and the frequency from bytes 5-6 as an unsigned big-endian 16-bit
     * number.
     */
    public static BleRayLongData getBleLongData(byte[] bytes) {
        BleRayLongData longData = null;
        int[] shorts = DataTools.getLongByBleBytes(bytes);
        if (shorts != null) {
            longData = new BleRayLongData();
            longData.setDataStringSplitByBlank(DataTools.ints2SplitBlink(shorts));
            longData.setFreq(((bytes[5] & 0xff) << 8 | (bytes[6] & 0xff)));
        }
        return longData;
    }

    /**
     * Turns each entry's space-separated value text into bytes with the native GetByteArray and
     * maps them by key, so a repeated key keeps the last entry's bytes. The property is read from
     * GetPropertyData after the first conversion and read again on later entries while its
     * constructor throws. An empty list gives an empty map and no property.
     */
    public static ShortData L2S(List<OldLongData> oldLongDataList, Hdlibs hdlibs, DataType type) {
        ShortData shortData = new ShortData();
        HashMap<String, byte[]> hashMap = new HashMap<>();

        for (OldLongData o : oldLongDataList) {
            int[] ints = DataTools.splitblank2ints(o.getValue());
            byte[] bytes = Hdlibs.GetByteArray(ints, ints.length);
            if (shortData.getProperty() == null) {
                byte[] pbytes = Hdlibs.GetPropertyData();
                try {
                    shortData.setProperty(new RayArcProperty(pbytes));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            hashMap.put(o.getKey(), bytes);
        }
        shortData.setKeydata(hashMap);
        shortData.setType(type);
        return shortData;
    }

    /**
     * Expands bytes into high/low durations taken from the property: a leading boot pair, two
     * entries per bit from the most significant bit down, then an end pair and a trailing boot
     * pair. Bit 7 of the blank location adds a boot pair and bit 6 an end pair after every group
     * of splinum bytes except the last; splinum is the low 6 bits. sp moves later bit positions
     * past the pairs already inserted.
     */
    public static int[] shortData2HLintarray(byte[] bytes, RayArcProperty rayArcProperty) {
        boolean isBoot = (((rayArcProperty.getBlankLocation() >>> 7) & 0x01) == 0 ? false : true);
        boolean isEnd = (((rayArcProperty.getBlankLocation() >>> 6) & 0x01) == 0 ? false : true);
        //清除最高2位
        int splinum = (byte) (rayArcProperty.getBlankLocation() & 0x3F);
        int blankNum = 0;
        if (splinum != 0) {
            blankNum = bytes.length / splinum * ((isBoot ? 2 : 0) + (isEnd ? 2 : 0));
        }
        // Each set bit in the half flag shortens the array by 4 entries.
        int halfNum = DataTools.getNumof0Inbyte(rayArcProperty.getHalfFlag());
        // Example: 2 bytes with blank location 0 and no half flags give 2*16 + 6 = 38 entries,
        // with boot at 0-1, bits at 2-33, end at 34-35 and boot at 36-37.
        int lens = bytes.length * 8 * 2 + 4 + 2;
        lens += blankNum;
        int[] ints = new int[lens - halfNum * 4];
        RayProperty property = rayArcProperty.getRayProperty();

        ints[0] = property.getHlen_boot();
        ints[1] = property.getLlen_boot();
        int sp = 2;
        int tindex = 0;
        for (int i = 0; i < bytes.length; i++) {
            for (int j = 7; j >= 0; j--) {
                // Bit j of byte i lands at i*16 + (7-j)*2 + sp, so after the inner loop tindex
                // points at the pair for the byte's last bit.
                tindex = i * 8 * 2 + (7 - j) * 2 + sp;
                if ((bytes[i] >>> j & 0x01) == 1) {
                    ints[tindex] = property.getHlen_1();
                    ints[tindex + 1] = property.getLlen_1();
                } else {
                    ints[tindex] = property.getHlen_0();
                    ints[tindex + 1] = property.getLlen_0();
                }
            }

            if (splinum != 0 && (((i + 1) % splinum == 0) & ((i + 1) < bytes.length))) {
                if (isEnd) {
                    tindex += 2;
                    ints[tindex] = property.getHlen_end();
                    ints[tindex + 1] = property.getLlen_end();
                    sp += 2;
                }
                // A non-zero blank time rewrites the low entry after tindex as the end low length
                // plus the blank time. That entry belongs to the inserted end pair when isEnd is
                // set, and otherwise to the last bit's pair.
                if (rayArcProperty.getBlankTime() != 0) {
                    ints[tindex + 1] = property.getLlen_end() + rayArcProperty.getBlankTime();
                }
                if (isBoot) {
                    tindex += 2;
                    ints[tindex] = property.getHlen_boot();
                    ints[tindex + 1] = property.getLlen_boot();
                    sp += 2;
                }
            }
        }
        // The closing end pair follows the last bit pair, and a boot pair ends the list.
        tindex += 2;
        ints[tindex] = property.getHlen_end();
        ints[tindex + 1] = property.getLlen_end();
        //补充boot左右
        ints[tindex + 2] = property.getHlen_boot();
        ints[tindex + 3] = property.getLlen_boot();
        return ints;
    }

    /**
     * Counts the bits set to 1 among the low 8 bits; for example 0x05 gives 2.
     */
    private static int getNumof0Inbyte(byte b) {
        int n = 0;
        for (int i = 0; i < 8; i++) {
            if (((b >> i) & 0x01) == 1) {
                n += 1;
            }
        }
        return n;
    }

    /**
     * Trims, splits on runs of spaces and parses each token; tokens that fail are printed and
     * skipped, and the result is cut to the parsed count. Example: "10  20 x 30" gives [10, 20,
     * 30]. An empty or all-blank string gives an empty array.
     */
    public static int[] splitblank2ints(String text) {
        String[] strings = text.trim().split(" +");
        int[] ints = new int[strings.length];
        int n = 0;
        for (int i = 0; i < strings.length; i++) {
            try {
                ints[n] = Integer.parseInt(strings[i]);
                n++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Arrays.copyOf(ints, n);
    }

    /**
     * Joins with single spaces and trims the trailing one; an empty array gives an empty string.
     */
    public static String ints2SplitBlink(int[] arr) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < arr.length; i++) {
            sb.append(arr[i] + " ");
        }
        return sb.toString().trim();
    }

    // 将二进制字节数组，转换为Hex字符串
    public static String bytesToHexString(byte[] src) {
        // Returns null for null or empty input; otherwise gives lowercase two-digit hex separated
        // by spaces, so {0x0A, (byte) 0xFF} gives "0a ff".
        StringBuilder sb = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv + " ");
        }
        return sb.toString().trim();
    }

    /**
     * Returns one of the inputs itself, not a copy, when the first is null, or when the second is
     * null or already ends the first; {1,2,3} with {2,3} gives {1,2,3}. In every other case it
     * returns a new array holding both in order.
     */
    public static byte[] concatbyte(final byte[] byte_1, final byte[] byte_2) {
        byte[] byte_3;
        if (byte_1 == null) {
            byte_3 = byte_2;
        } else if (byte_2 == null || eqausArray(byte_1, byte_2)) {
            byte_3 = byte_1;
        } else {
            byte_3 = new byte[byte_1.length + byte_2.length];
            System.arraycopy(byte_1, 0, byte_3, 0, byte_1.length);
            System.arraycopy(byte_2, 0, byte_3, byte_1.length, byte_2.length);
        }
        return byte_3;
    }

    /**
     * Works like concatbyte, except that a matching suffix only skips the join when isCutSame is
     * true.
     */
    public static byte[] concatbytes(final byte[] byte_1, final byte[] byte_2, boolean isCutSame) {
        byte[] byte_3;
        if (byte_1 == null) {
            byte_3 = byte_2;
        } else if (byte_2 == null || (eqausArray(byte_1, byte_2) && isCutSame)) {
            byte_3 = byte_1;
        } else {
            byte_3 = new byte[byte_1.length + byte_2.length];
            System.arraycopy(byte_1, 0, byte_3, 0, byte_1.length);
            System.arraycopy(byte_2, 0, byte_3, byte_1.length, byte_2.length);
        }
        return byte_3;
    }

    /**
     * Tests whether byte_2 is a suffix of byte_1. A longer byte_2 gives a negative start,
     * copyOfRange throws, and the caught exception leaves the result false.
     */
    private static boolean eqausArray(byte[] byte_1, byte[] byte_2) {
        boolean equal = false;
        try {
            byte[] bytes = Arrays.copyOfRange(byte_1, byte_1.length - byte_2.length, byte_1.length);
            equal = Arrays.equals(bytes, byte_2);
        } catch (Exception e) {

        }
        return equal;
    }

    /**
     * Unsigned big-endian 16-bit value in the range 0-65535; 0x01, 0xF4 gives 500.
     */
    public static int bytes2int(byte b1, byte b2) {
        int l = ((b1 << 8) & 0xff00) | (b2 & 0xff);
        return l & 0xffff;
    }

    /**
     * Big-endian 32-bit value; a first byte of 0x80 or above makes the result negative.
     */
    public static int byte42int(byte b1, byte b2, byte b3, byte b4) {
        int l = ((b1 << 24) & 0xff000000) | ((b2 << 16) & 0x00ff0000) | ((b3 << 8) & 0x0000ff00) | (b4 & 0x000000ff);
        return l;
    }

    /**
     * Accepts only frames of at least 9 bytes with header 0xFF 0x55, type 0x10, byte 3 equal to 9,
     * byte 4 equal to 0x80 and bytes 6-8 equal to 0x77 0x55 0xFF; byte 5 is never compared.
     * Anything else gives false, and the message is printed only when the length, header or type
     * check fails.
     */
    public static boolean IsSetCloseSuccess(byte[] bytes) {
        boolean isme = true;
        if (!(bytes.length >= 9 && bytes[0] == (byte) 0xFF && bytes[1] == 0x55 && bytes[2] == 0x10)) {
            isme = false;
            System.out.print("关机时间设置:不正确的数据格式！ ");
        } else {
            if (!(bytes[3] == 9 && bytes[4] == (byte) 0x80 && bytes[6] == 0x77 && bytes[7] == 0x55 && bytes[8] == (byte) 0xff)) {
                isme = false;
            }
        }
        return isme;
    }

    /**
     * 将十六进制的mac地址转换为xx:xx:xx:xx:xx:xx
     */
    public static String hex2Mac(String hex) {
        // Only a string of exactly 12 characters gets a colon after every two characters, keeping
        // its case; any other length comes back unchanged.
        if (hex.length() == 12) {
            // 如果长度是12，则进行转换
            StringBuffer sb = new StringBuffer();
            sb.append(hex.substring(0, 2));
            for (int i = 2; i < hex.length(); i += 2) {
                sb.append(":" + hex.substring(i, i + 2));
            }
            hex = sb.toString();
        }
        return hex;
    }

    /**
     * Writes the value big-endian, most significant byte first; 0x01020304 gives {1, 2, 3, 4}.
     */
    public static byte[] getBytesByInt(int newpass) {
        byte[] datas = new byte[4];

        datas[0] = (byte) (newpass >>> 24 & 0xff);
        datas[1] = (byte) (newpass >>> 16 & 0xff);
        datas[2] = (byte) (newpass >>> 8 & 0xff);
        datas[3] = (byte) (newpass & 0xFF); // newpass的最后8位

        return datas;
    }

    /**
     * 将Date转换为秒级时间戳，date为null时返回0
     */
    public static int getSecondTimestampTwo(Date date) {
        // Divides epoch milliseconds by 1000; the text round trip through Integer.valueOf throws
        // NumberFormatException once the seconds exceed Integer.MAX_VALUE.
        int t = 0;
        if (null == date) {
            return t;
        }
        String timestamp = String.valueOf(date.getTime() / 1000);
        t = Integer.valueOf(timestamp);
        return t;
    }

    /**
     * Starts from the 4 big-endian bytes of the current second count. A longer length pads them
     * with leading zero bytes, and a shorter one keeps only the lowest bytes. Example: length 6
     * gives two zeros and then the 4 bytes, while length 2 gives the last 2.
     */
    public static byte[] getRadumBytesByTime(int length) {
        byte[] bytes = getBytesByInt(getSecondTimestampTwo(new Date()));
        return length > bytes.length ? concatbyte(new byte[length - bytes.length], bytes) : Arrays.copyOfRange(bytes, bytes.length - length, bytes.length);
    }

    /**
     * Fills 24 bytes with four 6-byte copies at offsets 0, 6, 12 and 18. reverBytes changes
     * bytesSrc in place and returns that same array, so every copy is made after the inversion has
     * run.
     */
    public static byte[] getEnkeyByMac(String mac) {
        //mac -> byte[]

        byte[] bytes = new byte[24];
        byte[] bytesSrc = mac2Bytes(mac);
        byte[] reSrc = reverBytes(bytesSrc);

        System.arraycopy(bytesSrc, 0, bytes, 0, 6);
        System.arraycopy(reSrc, 0, bytes, 6, 6);
        System.arraycopy(reSrc, 0, bytes, 12, 6);
        System.arraycopy(bytesSrc, 0, bytes, 18, 6);
        return bytes;
    }

    /**
     * Flips every bit of each byte in place and returns the same array, so the caller's array is
     * changed; 0x0F becomes 0xF0.
     */
    public static byte[] reverBytes(byte[] bytes) {

        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (~bytes[i] & 0xff);
        }
        return bytes;
    }

    /**
     * Logs and returns 6 zero bytes when isMacAddress rejects the text; otherwise each
     * colon-separated field becomes one byte through str2Byte.
     */
    public static byte[] mac2Bytes(String mac) {
        byte[] bytes = new byte[6];
        if (!isMacAddress(mac)) {
            Log.e(TAG, "getEnkeyByMac: 不是正确的mac地址，返回全0");
        } else {
            String[] strings = mac.split(":");
            for (int i = 0; i < strings.length; i++) {
                bytes[i] = str2Byte(strings[i]);
            }
        }
        return bytes;
    }

    /**
     * Matches only uppercase hex, and find accepts the pattern anywhere in the string, so text
     * around an address still passes.
     */
    public static boolean isMacAddress(String mac) {
        String patternMac = "[0-9A-F][0-9A-F]:[0-9A-F][0-9A-F]:[0-9A-F][0-9A-F]:[0-9A-F][0-9A-F]:[0-9A-F][0-9A-F]:[0-9A-F][0-9A-F]";
        Pattern pattern = Pattern.compile(patternMac);
        Matcher matcher = pattern.matcher(mac);
        return matcher.find();
    }

    /**
     * Parses base 16 and keeps the low 8 bits, so "FF" gives -1; text that fails to parse is
     * logged and gives 0.
     */
    public static byte str2Byte(String hex) {
        byte b = 0;
        try {
            b = (byte) (Integer.parseInt(hex, 16) & 0xFF);
        } catch (Exception ex) {
            Log.e(TAG, "str2Byte: " + ex);
        }
        return b;
    }

}
