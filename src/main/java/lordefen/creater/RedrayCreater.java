/*
 * Builds 16-bit sample buffers for pulse trains in which each high run is copied from the arrshort
 * table and each low run is silence. Input arrives as H_/L_ token strings, as plain integer lists
 * scaled by _SimpleRate, or as byte frames whose first byte picks a NecTypebyInt_44100 or
 * RC5TypeByInt encoding that sends each byte as eight bit symbols. Frame encoding goes through
 * _shortClass, which GetShortClass replaces and later steps read, so the table must be set before
 * bytes are encoded. Every path ends by wrapping the pulses in the GetHeadBoot pattern at both
 * ends and, when _channel is 2, interleaving two channels.
 */
package lordefen.creater;

import lordefen.uinit.DataTools;
import lordefen.uinit.arc_class;

import java.util.Arrays;

public class RedrayCreater {
    redray.ShortClass _shortClass;
    /**
     * Source samples for every high run and, divided down, for the head pattern; indices wrap
     * round the table.
     */
    short[] arrshort = {31766, -32159, 26400, -15589, 1797, 12340, -24116, 31277, -32456, 27425, -17146, 3588, 10658, -22863, 30695, -32654, 28366, -18652, 5368, 8942, -21542, 30020, -32754, 29223, -20100, 7132, 7201, -20155, 29255, -32757, 29991, -21489, 8875, 5436, -18709, 28401, -32659, 30670, -22813, 10591, 3657, -17205, 27462, -32466, 31256, -24068, 12275, 1866, -15651, 26441, -32173, 31749, -25251, 13923, 70, -14049, 25339, -31783, 32146, -26359, 15528, -1727, -12405, 24163, -31299, 32446, -27386, 17086, -3518, -10724, 22912, -30719, 32649, -28331, 18594, -5298, -9009, 21594, -30048, 32753, -29191, 20045, -7064, -7269, 20210, -29286, 32759, -29963, 21436, -8808, -5506, 18766, -28436, 32665, -30646, 22763, -10525, -3727, 17265, -27501, 32475, -31236, 24021, -12210, -1936, 15713, -26482, 32185, -31731, 25206, -13859, -140, 14112, -25385, 31800, -32132, 26316, -15466, 1656, 12469, -24211, 31320, -32436, 27348, -17026, 3449, 10789, -22963, 30744, -32642, 28296, -18536, 5229, 9077, -21646, 30076, -32750, 29159, -19989, 6996, 7336, -20266, 29318, -32760, 29935, -21383, 8740, 5575, -18824, 28471, -32671, 30620, -22712, 10459, 3797, -17325, 27539, -32484, 31215, -23973, 12144, 2007, -15774, 26524, -32199, 31714, -25162, 13796, 210, -14176, 25429, -31817, 32118, -26275, 15405, -1586, -12535, 24257, -31340, 32425, -27308, 16967, -3379, -10856, 23013, -30768, 32636, -28260, 18478, -5160, -9144, 21699, -30103, 32748, -29128, 19934, -6927, -7406, 20321, -29349, 32762, -29906, 21330, -8672, -5644, 18881, -28506, 32677, -30596, 22661, -10392, -3866, 17384, -27577, 32493, -31193, 23924, -12080, -2076, 15835, -26565, 32212, -31696, 25117, -13733, -281, 14238, -25472, 31834, -32104, 26233, -15342, 1517, 12599, -24305, 31360, -32416, 27270, -16907, 3309, 10922, -23063, 30792, -32630, 28225, -18420, 5092, 9211, -21751, 30130, -32745, 29095, -19878, 6859, 7474, -20376, 29379, -32763, 29878, -21276, 8605, 5713, -18938, 28540, -32681, 30570, -22610, 10326, 3936, -17443, 27614, -32503, 31171, -23878, 12015, 2147, -15897, 26606, -32225, 31678, -25072, 13669, 350, -14302, 25517, -31850, 32091, -26191, 15280, -1447, -12663, 24352, -31380, 32405, -27231, 16847, -3239, -10987, 23113, -30816, 32623, -28189, 18362, -5023, -9279, 21804, -30158, 32743, -29062, 19822, -6790, -7541, 20430, -29411, 32764, -29849, 21223, -8537, -5782, 18995, -28574, 32687, -30545, 22560, -10259, -4005, 17503, -27652, 32511, -31150, 23829, -11950, -2216, 15957, -26647, 32238, -31661, 25026, -13604, -419, 14364, -25561, 31867, -32076, 26149, -15219, 1377, 12729, -24398, 31400, -32395, 27193, -16787, 3169, 11053, -23163, 30839, -32616, 28154, -18304, 4953, 9346, -21856, 30186, -32740, 29031, -19767, 6721, 7610, -20485, 29441, -32765, 29821, -21169, 8470, 5851, -19053, 28608, -32691, 30520, -22509, 10192, 4074, -17562, 27689, -32519, 31127, -23781, 11885, 2286, -16018, 26687, -32249, 31642,};
    final int Arc_userBytes_start_Index=0;
    final int Arc_userBytes_end_Index=2;
    final byte special_Flag=(byte) 0x8D;
    boolean _reverse = true;
    byte _channel = 2;
    short[] arc_user_short;
    boolean is37910=false;
    int _SimpleRate = 44100;
    /**
     * Silence length placed before the next arc segment; each segment sets it for the one after
     * it.
     */
    int lensOfMuteInArc = 0;

    public RedrayCreater(boolean reverse, arc_class.arc_keys_class arc_Data) {
        _reverse = reverse;
    }

    public short[] getRayByHLStrings(String HLstrings){
        short[] ss=null;
        // Any H_ or L_ text sends the whole string down the token path; otherwise it is read as
        // blank-separated integers.
        if (HLstrings.contains("H_")||HLstrings.contains("L_")){
            ss=GetShortByNormal(HLstrings.trim());
        }else {

            // Runs of spaces separate tokens; a token that fails to parse is printed and skipped.
            // Blank input returns null.
            String s=HLstrings.trim().replace("  "," ");
            if (!s.equals("")){
                ss= GetShortByUsArray(DataTools.splitblank2ints(s));
            }
        }
        return ss;
    }

    public short[] GetShortByBytes(byte[] bytes) {
        short[] res=null;
        // Besides returning bit symbols, this call replaces _shortClass, which the boot and end
        // wrap below reads, so it must run first.
        res=GetShortNobootByBytes(bytes);
        // Types 7 and 20 already carry boot and end data in each frame.
        if (bytes[0]!=7&&bytes[0]!=20){
            res=CopyShorts(_shortClass.getBootdata(),res);
            res=CopyShorts(res,_shortClass.getEnddata());
        }
        res=AddHeadAndEnd(res);
        if (_channel==2){
            res= copyofthis(res, _reverse);
        }
        return res;
    }
    /**
     * An odd count gets a trailing 0 so the last high run falls inside the pairs
     * GetShortByNormalArraypoint reads. Example: a, b, c becomes a, b, c, 0 and gives high a,
     * silence b, high c; unpadded, only high a would be built.
     */
    public short[] GetShortByNormal(String strs) {
        int[] H_L_LEN = GetIntsOfCode(strs);
        if (H_L_LEN.length%2==1){
            H_L_LEN=Arrays.copyOf(H_L_LEN,H_L_LEN.length+1);
        }
        return GetShortByNormalArraypoint(H_L_LEN);
    }

    public short[] GetShortByUsArray(int[] UsArrayData) {
        // Two 200 entries follow the scaled values. Example: a, b, c, d become a, b, c, d, 200,
        // 200, giving high a, silence b, high c, silence d, high 200; the last 200 is not read.
        int[] data=new int[UsArrayData.length+2];
        int i;
        for (i=0;i<UsArrayData.length; i++) {
            // Multiplying in long before dividing keeps precision without overflow.
            // Example: 9000 gives 9000*44100/998500 = 397.
            data[i]=(int)((long)UsArrayData[i]*_SimpleRate/998500);
        }
        data[i]=200;
        data[i+1]=200;

        return GetShortByNormalArraypoint(data);
    }

    /**
     * Index 0 is a high run, then pairs of silence and high follow; the loop stops at length minus
     * 2, so the last entry is never read. Example: a, b, c, d gives high a, silence b, high c.
     */
    private short[] GetShortByNormalArraypoint(int[] Arraypoint) {
        short[] data;
        data=CreatRedayDataByHL(Arraypoint[0]);
        for (int i = 1; i <Arraypoint.length-2 ; i+=2) {
            data=CopyShorts(data, CreatMute(Arraypoint[i]));
            data=CopyShorts(data,CreatRedayDataByHL(Arraypoint[i+1]));
        }
        data=AddHeadAndEnd(data);
        if (_channel==2){
            data= copyofthis(data, _reverse);
        }
        return data;
    }

    protected short[] AddHeadAndEnd(short[] s){
        short[] head=GetHeadBoot();
        return CopyShorts(CopyShorts(head,s),head);
    }
    /**
     * Head pattern of 5348 samples: 2200 silent, three 360-sample bursts from Get1msData(4, 5)
     * separated by 836 silent, then 396 silent; 2200+360+836+360+836+360+396 = 5348.
     */
    private short[] GetHeadBoot() {
        short[] ms_4_shorts=Get1msData(4,5);
        short[] res=new short[2200];
        res =CopyShorts(res,ms_4_shorts);
        res =CopyShorts(CopyShorts(res,new short[836]),ms_4_shorts);
        res =CopyShorts(CopyShorts(res,new short[836]),ms_4_shorts);
        return CopyShorts(res,new short[396]);
    }

    /**
     * Returns num repeats of 45 silent samples followed by the first 45 table samples divided by
     * value, so (4, 5) gives 360 samples at a fifth of the table level. A value of 0 becomes 5 to
     * avoid dividing by zero; num of 0 or less returns null.
     */
    private short[] Get1msData(int num, int value) {
        if (value==0){
            value=5;
        }
        short[] s=new short[45];
        for (int i = 0; i <45 ; i++) {
            s[i]=(short) (arrshort[i%arrshort.length]/value);
        }
        short[] res=null;
        for (int i = 0; i <num ; i++) {
            res= CopyShorts(CopyShorts(res,new short[45]),s);
        }
        return res;
    }
    /**
     * The first byte picks the encoding, and every branch leaves _shortClass set for the caller.
     * For 7 and 20, bytes 1 to 6 are encoded with NEC row 4 including boot and end, and the frame
     * is written twice with MuteCode[4][1] silent samples between.
     */
    protected short[] GetShortNobootByBytes(byte[] bytes) {
        short[] ss;
        switch (bytes[0]) {
            case 7:
            case 20:
                byte[] value = new byte[bytes.length-1];
                System.arraycopy(bytes,1,value,0,6);
                short[] s = GetRedRayByNec(value, 4);
                int m = redray.NecTypebyInt_44100.MuteCode[4][1];
                ss= new short[s.length * 2 + m];
                System.arraycopy(s, 0, ss, 0, s.length);
                System.arraycopy(s, 0, ss, s.length + m, s.length);
                break;
            case 31:
                //RC5
                byte[] RC5value = new byte[bytes.length-3];
                // Bytes 1-2 and 5-6 are kept and bytes 3-4 skipped, so a 7-byte frame {31, a, b,
                // x, y, c, d} gives {a, b, c, d}.
                System.arraycopy(bytes,1,RC5value,0,2);
                System.arraycopy(bytes,5,RC5value,2,2);
                // Sets _shortClass to RC5 row 0 for the encoding below; boot and end are added
                // later by GetShortByBytes.
                GetRedRayByRC5TypeByInt(RC5value,0);
                ss= CopyShortByBytesNoBoot(null,RC5value, _shortClass);
                break;
            case 1://NEC
            default:
                byte[] NECvalue = new byte[bytes.length-3];
                System.arraycopy(bytes,1,NECvalue,0,2);
                System.arraycopy(bytes,5,NECvalue,2,2);
                GetRedRayByNec(NECvalue,1);
                //copy bytes
                ss = CopyShortByBytesNoBoot(null,NECvalue, _shortClass);
                break;

        }
        return ss;
    }
    /**
     * 根据长度进行高低电平的制造 使用默认L H数据
     * */
    protected short[] CreatRedayDataByHL(int lens) {
        // A length below 1 becomes 70 samples, as in CreatMute; a run longer than the table
        // repeats it from the start.
        if (lens<1){
            lens=70;
        }
        short[] data=new short[lens];
        for (int i = 0; i <lens ; i++) {
            data[i]=arrshort[i%arrshort.length];
        }
        return data;
    }

    protected short[] CreatMute(int lens) {
        return new short[lens<1?70:lens];
    }

    /**
     * 将NEC值及长标志位的L H 电平写入到shortClass中，并将其中的bootData 与 endData 给与 Byte[] 的头与尾。
     * */
    private short[] GetRedRayByNec(byte[] value, int NEC_index) {
        GetShortClass((byte) 0, NEC_index);
        return copyShortsByValue(value, _shortClass);
    }

    /**
     * Type 0 reads a NecTypebyInt_44100 row where each symbol is a high run then silence, and end
     * is the same array as the 1 symbol. If the index check fails, null is returned and
     * _shortClass is left as a new, empty ShortClass.
     */
    private redray.ShortClass GetShortClass(byte type, int Index){
        redray.ShortClass sc=null;
        _shortClass= new redray.ShortClass();
        if (type==0){
            redray.NecTypebyInt_44100 NTI=new redray.NecTypebyInt_44100();
            if (Index>NTI.Code0.length){
                return sc;
            }
            _shortClass.setBootdata(CopyShorts(CreatRedayDataByHL(NTI.BootCode[Index][0]), CreatMute(NTI.BootCode[Index][1])));
            _shortClass.setData0(CopyShorts(CreatRedayDataByHL(NTI.Code0[Index][0]), CreatMute(NTI.Code0[Index][1])));
            _shortClass.setData1(CopyShorts(CreatRedayDataByHL(NTI.Code1[Index][0]), CreatMute(NTI.Code1[Index][1])));
            _shortClass.setEnddata(_shortClass.getData1());
        }
        else {
            if (Index>redray.RC5TypeByInt.Code.length){
                return sc;
            }
            _shortClass= new redray.ShortClass();
            _shortClass.setData0(CopyShorts(CreatRedayDataByHL(redray.RC5TypeByInt.Code[Index]), CreatMute(redray.RC5TypeByInt.Code[Index])));
            _shortClass.setData1(CopyShorts(CreatMute(redray.RC5TypeByInt.Code[Index]), CreatRedayDataByHL(redray.RC5TypeByInt.Code[Index])));
            // RC5 0 is high then silence and 1 is silence then high; boot is these symbols strung
            // together in BootCode order, the first append taking the symbol itself because boot
            // starts null.
            for (int i = 0; i <redray.RC5TypeByInt.BootCode[Index].length ; i++) {
                if (redray.RC5TypeByInt.BootCode[Index][i]==0){
                    _shortClass.setBootdata(CopyShorts(_shortClass.getBootdata(), _shortClass.getData0()));
                }else {
                    _shortClass.setBootdata(CopyShorts(_shortClass.getBootdata(), _shortClass.getData1()));
                }
            }
            _shortClass.setEnddata(_shortClass.getData1());
        }
        sc=_shortClass;
        return sc;
    }

    protected short[] GetRedRayByRC5TypeByInt(byte[] value, int RC5TypeByInt_Index) {
        GetShortClass((byte) 1,RC5TypeByInt_Index);
        return copyShortsByValue(value,_shortClass);
    }

    /**
     * Splits on single spaces and keeps the number after the first underscore; the H or L prefix
     * is not checked, since position alone decides high or silence. The value is cut to a whole
     * number before scaling: H_9000 gives 9000 * 44100 / 999500 = 397.
     */
    private int[] GetIntsOfCode(String strs) {
        String[] s = strs.trim().split(" ");
        double tempd;
        int[] H_L_LEN = new int[s.length];
        for (int i = 0; i < s.length; i++) {
            tempd = Double.parseDouble(s[i].split("_")[1]);
            H_L_LEN[i] = (int) ((long) tempd * _SimpleRate /999500);
        }
        return H_L_LEN;
    }

    protected short[] copyShortsByValue(byte[] Value, redray.ShortClass SC){
        short[] finalShort=null;
        finalShort=CopyShorts(finalShort,SC.getBootdata());
        finalShort=CopyShortByBytesNoBoot(finalShort,Value, SC);
        return CopyShorts(finalShort,SC.getEnddata());
    }

    protected short[] CopyShortByBytesNoBoot(short[] finalShort,byte[] Value, redray.ShortClass SC) {
        byte bytes;
        for (int i = 0; i < Value.length; i++) {
            bytes = Value[i];
            finalShort=CopyShorts(finalShort,getShortByByte(bytes, SC));
        }
        return finalShort;
    }

    /**
     * Bits are read lowest first, 0 choosing data0 and 1 choosing data1. Example: 0x05 gives bits
     * 1, 0, 1, 0, 0, 0, 0, 0, that is data1, data0, data1, then five data0.
     */
    private short[] getShortByByte(byte bytes, redray.ShortClass SC) {
        short[] re= SC.getData0();
        if ((bytes >> 0 & 1) == 1) {
            re = SC.getData1().clone();
        }
        for (int i = 1; i < 8; i++) {
            if ((bytes >> i & 1) == 1) {
                re = CopyShorts(re, SC.getData1());
            } else {
                re = CopyShorts(re, SC.getData0());
            }
        }
        return re;
    }

    /**
     * Slot 2k gets sample k, and slot 2k+1 gets sample k+1 when reversing or sample k otherwise.
     * The loop stops one sample early so k+1 stays in range, leaving the last two slots zero; null
     * input returns null.
     */
    protected short[] copyofthis(short[] tempshort, boolean _reverse) {
        short[] newof2chan = null;
        if (tempshort!=null){
            newof2chan = new short[tempshort.length * 2];
            for (int i = 0; i < (tempshort.length - 1) * 2; i += 2) {
                newof2chan[i] = tempshort[i / 2];
                if (_reverse) {
                    newof2chan[i + 1] = tempshort[i / 2 + 1];
                } else {
                    newof2chan[i + 1] = tempshort[i / 2];
                }
            }
        }
        return newof2chan;
    }

    /**
     * Builds a new array only when both arguments are non-null; otherwise it returns the non-null
     * argument itself, or null, so the result may share storage with an input. Example: {1, 2} and
     * {3} give {1, 2, 3}.
     */
    public static short[] CopyShorts(short[] first, short[] second) {
        if (first != null) {
            if (second == null) {
                second = first;
            } else {
                short[] result = Arrays.copyOf(first, first.length + second.length);
                System.arraycopy(second, 0, result, first.length, second.length);
                second = result;
            }
        }
        return second;
    }
}
