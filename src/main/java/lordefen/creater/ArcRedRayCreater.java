/*
 * Extends RedrayCreater to turn arc user bytes and data bytes into one sample buffer. The
 * constructor encodes the user bytes once into arc_user_short, leaving _shortClass and
 * lensOfMuteInArc as the last step set them. GetArcShortBydataBytes then encodes data bytes with
 * that same _shortClass. User bytes starting with special_Flag are split into segments, each
 * choosing its own table row and the silence before the next segment; other user bytes form one
 * block under row 0.
 */
package lordefen.creater;

import lordefen.uinit.arc_class;

import java.util.ArrayList;

public class ArcRedRayCreater extends RedrayCreater{

    public ArcRedRayCreater(boolean reverse, arc_class.arc_keys_class arc_Data) {
        super(reverse, arc_Data);
        if (arc_Data!=null){
            arc_user_short=getArcUserShort(arc_Data.getUserbytes());
        }
    }

    /**
     * Result is head pattern, user shorts, eight bit symbols per data byte, end data, head
     * pattern, interleaved when _channel is 2; null when the constructor had no arc data.
     */
    public short[] GetArcShortBydataBytes(arc_class.arc_keys_class arc_Data) {
        short[] res=null;
        if (_shortClass!=null&&arc_user_short!=null) {
            res= AddHeadAndEnd(CopyShorts(CopyShortByBytesNoBoot(arc_user_short,arc_Data.GetDatabytes(), _shortClass),_shortClass.getEnddata()));
            if (_channel==2){
                res= copyofthis(res, _reverse);
            }
        }
        return res;
    }
    /**
     * The gap before each segment uses the lensOfMuteInArc left by the segment before it, because
     * GetSpencialArcShortCut sets it only after the gap is added; before the first segment it is
     * 0, so no gap. Every segment but the last gets end data here, and the last one's end comes
     * later from GetArcShortBydataBytes.
     */
    private short[] GetSpecialArcShorts(byte[] Arc_userBytes) {
        ArrayList<byte[]> lb = GetSpeciaCutByteList(Arc_userBytes);
        for (int i = 0; i <lb.size() ; i++) {
            byte[] lb_value=lb.get(i);
            if (lensOfMuteInArc!=0){
                arc_user_short = CopyShorts(arc_user_short, new short[lensOfMuteInArc]);
            }
            if (i==lb.size()-1){
                arc_user_short=CopyShorts(arc_user_short, GetSpencialArcShortCut(lb_value,false));
            }else {
                arc_user_short=CopyShorts(arc_user_short, GetSpencialArcShortCut(lb_value,true));
            }
        }
        return arc_user_short;
    }
    /**
     * Splits the bytes into segments, each starting at a special_Flag byte.
     * */
    private ArrayList<byte[]> GetSpeciaCutByteList(byte[] Arc_bytes) {
        // A segment ends where a later flag byte is met or at the end of the bytes, and a flag at
        // index 0 does not split. Example: flags at 0 and 5 in 8 bytes give two segments, bytes
        // 0-4 and 5-7.
        ArrayList<byte[]> lb = new ArrayList<>();
        int lens = 0;
        int last_start_Index = 0;
        for (int i = 0; i < Arc_bytes.length; i++) {
            if (Arc_bytes[i] == special_Flag && lens != 0) {
                byte[] b = new byte[lens];
                System.arraycopy(Arc_bytes, last_start_Index, b, 0, lens);
                lb.add(b);
                lens = 0;
                last_start_Index = i;
            }
            lens++;
        }
        if (lens != 0) {
            byte[] b = new byte[lens];
            System.arraycopy(Arc_bytes, last_start_Index, b, 0, lens);
            lb.add(b);
        }
        return lb;
    }

    /**
     * The segment's first byte picks the row and gap length; its first two bytes are dropped and
     * the rest go to GetValueBytes, so a segment needs at least two bytes.
     */
    private short[] GetSpencialArcShortCut(byte[] Arc_Cut_Byte,boolean isEnd) {
        byte[] value=new byte[Arc_Cut_Byte.length-2];
        switch (Arc_Cut_Byte[0]){
            case (byte)0x70:
                lensOfMuteInArc =new redray.Nec_ArcTypebyInt_44100().BootCode[1][0];
                _shortClass=GetArcShortClass((byte) 0,1);
                break;
            case (byte)0x71:
                lensOfMuteInArc =new redray.Nec_ArcTypebyInt_44100().BootCode[0][0]*2;
                _shortClass=GetArcShortClass((byte) 0,0);
                break;
            default:
                lensOfMuteInArc =new redray.Nec_ArcTypebyInt_44100().BootCode[1][0]*3;
                _shortClass=GetArcShortClass((byte) 0,0);
                break;
        }
        System.arraycopy(Arc_Cut_Byte,2,value,0,value.length);
        value=GetValueBytes(value);
        return copyShortsByARCValue(value,_shortClass,isEnd);
    }

    /**
     * Unlike the parent's copyShortsByValue, end data is optional, so segments can be chained with
     * only the last left open.
     */
    protected short[] copyShortsByARCValue(byte[] Value,redray.ShortClass SC,boolean isEnd){
        short[] finalShort=null;
        finalShort=CopyShorts(finalShort,SC.getBootdata());
        finalShort=CopyShortByBytesNoBoot(finalShort,Value,SC);
        if (isEnd){
            finalShort=CopyShorts(finalShort,SC.getEnddata());
        }
        return finalShort;
    }
    /**
     * Without the flag the bytes form one row-0 block with boot data in front and no end data,
     * which GetArcShortBydataBytes appends after the data bytes.
     */
    private short[] getArcUserShort(byte[] Arc_userBytes) {
        short[] reshorts;
        if (Arc_userBytes[0]==special_Flag){
            reshorts=GetSpecialArcShorts(Arc_userBytes);
        }
        else {
            _shortClass=GetArcShortClass((byte) 0,0);
            reshorts=CopyShortByBytesNoBoot(null,GetValueBytes(Arc_userBytes),_shortClass);
            reshorts= CopyShorts(_shortClass.getBootdata(),reshorts);
        }
        return reshorts;
    }
    /**
     * Rebuilds bytes from index and value pairs; the byte two places from the end gives the
     * highest index and the last byte is not read. Example: {0, 10, 1, 11, 1, 99} gives length 1+1
     * = 2, then positions 0 and 1 get 10 and 11, so {10, 11}; positions no pair names stay 0.
     */
    private byte[] GetValueBytes(byte[] Arc_userBytes) {
        int lens=Arc_userBytes[Arc_userBytes.length-Arc_userBytes_end_Index]+1;//注意最后两位;
        byte[] userBytes=new byte[lens];
        for (int i = 0; i < Arc_userBytes.length-Arc_userBytes_end_Index-1; i+=2) {
            userBytes[Arc_userBytes[i]]=Arc_userBytes[i+1];
        }
        return userBytes;
    }


    /**
     * Type 0 reads Nec_ArcTypebyInt_44100, where boot, 0 and 1 are a high run then silence but end
     * is silence then a high run, unlike the parent's GetShortClass. The result is also stored in
     * _shortClass.
     */
    private redray.ShortClass GetArcShortClass(byte type,int Index){
        redray.ShortClass sc=null;
        _shortClass= new redray.ShortClass();
        if (type==0){
            redray.Nec_ArcTypebyInt_44100 NTI=new redray.Nec_ArcTypebyInt_44100();
            if (Index>NTI.Code0.length){
                return sc;
            }
            _shortClass.setBootdata(CopyShorts(CreatRedayDataByHL(NTI.BootCode[Index][0]), CreatMute(NTI.BootCode[Index][1])));
            _shortClass.setData0(CopyShorts(CreatRedayDataByHL(NTI.Code0[Index][0]), CreatMute(NTI.Code0[Index][1])));
            _shortClass.setData1(CopyShorts(CreatRedayDataByHL(NTI.Code1[Index][0]), CreatMute(NTI.Code1[Index][1])));
            _shortClass.setEnddata(CopyShorts(CreatMute(NTI.EndCode[Index][0]),CreatRedayDataByHL(NTI.EndCode[Index][1])));
        }
        else {
            if (Index>redray.RC5TypeByInt.Code.length){
                return sc;
            }
            _shortClass= new redray.ShortClass();
            _shortClass.setData0(CopyShorts(CreatRedayDataByHL(redray.RC5TypeByInt.Code[Index]), CreatMute(redray.RC5TypeByInt.Code[Index])));
            _shortClass.setData1(CopyShorts(CreatMute(redray.RC5TypeByInt.Code[Index]), CreatRedayDataByHL(redray.RC5TypeByInt.Code[Index])));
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
}
