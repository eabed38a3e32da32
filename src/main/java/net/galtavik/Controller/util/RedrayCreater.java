/*
 * Builds audio sample arrays that drive an infrared emitter: carrier bursts are runs of a
 * repeating sample pattern and gaps are zeros. The constructor picks the pattern from the sample
 * rate and fixes mono or stereo output, and every builder goes through CreatRedayDataByHL and
 * CreatMute, so in stereo both kinds of segment double in length. GetRedRayByNec and
 * GetShortsByRC5 turn a protocol table into a ShortClass of boot, zero-bit, one-bit and end
 * waveforms and expand each byte from its top bit down; GetShortByNormal instead parses a duration
 * string and alternates bursts and gaps.
 */
package net.galtavik.Controller.util;

/**
 * 频率为标准载波频率时，标准红外信号可以表示落在0状态和1状态的正弦波形
 * 这里根据电平数据生成用于发射红外信号的波形数据
 */
public class RedrayCreater {
	/**
	 * At 37910 Hz each sample swings between the two extremes, giving a square wave at half the
	 * sample rate.
	 */
	short[] shortsFor37910 = {Short.MAX_VALUE, Short.MIN_VALUE};
    short[] shortsOther = {0x7c00, (short) 0x8200, 0x6600, (short) 0xc300, 0x0600, 0x3000, (short) 0xa100};
    /**
     * Pattern that CreatRedayDataByHL repeats; the constructor points it at one of the two tables
     * above.
     */
    short[] shortsInUse = {Short.MAX_VALUE, Short.MIN_VALUE};
    private int simpleRate=37910;
    private Channel channel=Channel.Stereo;
    private boolean isReverse=false;
    private boolean is37910=true;
    /**
     * Any rate other than exactly 37910 selects the seven-value pattern; simpleRate is also the
     * rate GetIntsOfCode uses to turn microseconds into samples.
     */
    public RedrayCreater(int SimpleRate,Channel channel,boolean isReverse){
        simpleRate=SimpleRate;
        this.isReverse=isReverse;
        this.channel=channel;
        if (simpleRate==37910){
            is37910=true;
            shortsInUse=shortsFor37910;
        }else {
            is37910=false;
            shortsInUse=shortsOther;
        }
    }

    /**
     * @param lens 红外波形线条的宽度
     */
    private short[] CreatRedayDataByHL(int lens){
        // An odd length makes a burst start and end on the same pattern entry: 4 becomes 5, giving
        // MAX, MIN, MAX, MIN, MAX at 37910 Hz.
        if (lens%2==0)lens++;
        short[] data=new short[lens];
        for (int i = 0; i <lens ; i++) {
            data[i]=shortsInUse[i%shortsInUse.length];
        }
        // In stereo, copyofthis interleaves the burst into twice the length, matching the doubling
        // in CreatMute.
        if (channel==Channel.Stereo)data=copyofthis(data,isReverse);
        return data;
    }
    
    
    /**
     * 获取静默波形，双声道时长度加倍
     *
     * @param lens 静默波形的长度
     */
    private short[] CreatMute(int lens){
    	// The samples are all zero; doubling in stereo keeps gaps in step with the doubled bursts.
    	if (channel==Channel.Stereo) {
    		return new short[lens*2];
		}else {
			return new short[lens];
		}
    }
    
    
    
   
    /**
     * 使用自定义的无线数据模版转换电平值(值需要是字节数组)和波形数据的模版方案
     * @param Value              电平数据(字节数组)
     * @param shortCls           波形数据类
     * @return 引导码、数据和尾码拼接后的波形数据
     */
    private short[] copyShortsByValue(byte[] Value, ShortClass shortCls){
        // These 120 zero samples are not doubled for stereo, so there they cover only 60 frames.
        short[] tempshort=new short[120];//以120个静默数据开头，再填充引导码的波形数据
        // CopyShorts treats a null boot or end waveform as empty.
        tempshort= CopyShorts(tempshort,shortCls.bootdata);
    	for (int i = 0; i <Value.length ; i++) {
    		// Each byte expands into eight bit waveforms, so n bytes add 8 × n of them.
    		short[] tempsi=getShortByByte(Value[i],shortCls);
            tempshort=CopyShorts(tempshort,tempsi);
        }
    	short[] tempe=CopyShorts(tempshort,shortCls.enddata);//添加尾码·
    	return tempe;
    }
    
    
    /**
     * 使用8位0或1状态下的无线数据波形通过模版的排列组合得到8状态转换后的波形数据
     * @return Byte对应的short波形集合
     */
    private short[] getShortByByte(byte bytes,ShortClass shortCls){
    	// The &1 mask turns the sign-extended shift of a negative byte into 0 or 1. The waveform
    	// for bit 7 starts re without a copy and bits 6 down to 0 are appended in order, so 0xA0
    	// yields 1,0,1,0,0,0,0,0.
    	int base=1 ;
    	short re[] =shortCls.data0;
    	if (((bytes>>(7))&base)==1) {
    		re=shortCls.data1;
		}
    	
        for (int i = 1; i <8; i++) {
        	int tempb=((bytes)>>(7-i))&base;
            if (tempb==1) re=CopyShorts(re,shortCls.data1);
            else re=CopyShorts(re,shortCls.data0);
        }
		return re;
	}


	/**
     * 数组拼接
     */
    private short[] CopyShorts(short[] s1,short[] s2){
        // Returns one input unchanged when the other is null, and otherwise a new array holding s1
        // followed by s2; if both are null the result is null.
        short[] ns;
        if (s1!=null){
            if (s2==null){ns=s1;}
            else
            {
                ns=new short[s1.length+s2.length];
                System.arraycopy(s1,0,ns,0,s1.length);
                System.arraycopy(s2,0,ns,s1.length,s2.length);
            }
        }
        else {
            ns=s2;
        }
        return ns;
    }

    /**
     * 将单声道声波(数组)修改成双声道声波(数组)
     */
    private short[] copyofthis(short[] tempshort,boolean revers){
        short[] newof2chan;
        if (tempshort==null){
            newof2chan=null;
        }else {
            newof2chan=new short[tempshort.length*2];
            // Writes interleaved frames: the left slot gets sample k, and the right slot gets the
            // same sample, or, when revers is set, the negated next sample with 0 after the last
            // one. For {A,B} reversed the result is {A,-B,B,0}.
            for (int i = 0; i <tempshort.length*2 ; i+=2) {
                newof2chan[i]=tempshort[i/2];
                if (revers==true){
                    newof2chan[i+1]= i/2+1<tempshort.length ? (short) -tempshort[i/2+1] : 0;
                }else {
                    newof2chan[i+1]=tempshort[i/2];
                }
            }
        }
        return newof2chan;
    }

    /**
     * 将类似"32_4200 56_2792 0_1032..."的电平字符串转换成波形长度数组
     * 每组取下划线后的持续时间，转换数值关系：<br/>
     * data[i]=( (int)持续时间 * simpleRate ) /1000000;<br/>
     * 持续时间的单位是μs
     * simpleRate的单位是Hz
     * data[i]的单位是数组间隔长度
     * 解析失败时返回null
     * **/
    private int[] GetIntsOfCode(String strs){
    	// Tokens are split on single spaces and then on '_', and only the duration after '_' is
    	// kept. Any malformed token, such as one without '_' or an empty one from a doubled space,
    	// makes the whole result null.
    	strs=strs.trim();
        int[] data=null;
		try {
			 String[] s=strs.split(" ");
		        int[] t=new int[s.length];
		        for (int ii = 0; ii < s.length; ii++) {
		            String[] s2=s[ii].split("_");
		            double tempd=Double.valueOf(s2[1]);
		            // The cast binds to tempd before multiplying, then integer division truncates:
		            // 4200 µs at 37910 Hz gives 4200*37910/1000000 = 159. The product is taken in
		            // long, so long durations do not overflow.
		            t[ii]=(int) ((long) tempd*simpleRate/1000000);
		        }
		        data=new int[t.length];
		        for (int ii = 0; ii < t.length; ii++) {
		        	data[ii]=t[ii];
		        }
		} catch (Exception e) {
			data=null;
		}
       

        return data;
    }

    /**
     * @param NEC_index NecTypebyInt中的下标，为0表示第一种
     * @param value 要发送的字节数据
     *   */
    public short[] GetRedRayByNec(byte[] value,int NEC_index){
    	short[] bytethex=null;
    	
    	NecTypebyInt nec=new NecTypebyInt();
        // Returns null when NEC_index is at least Code0.length.
        if (NEC_index>=nec.Code0.length){
        	bytethex=null;
        }else{
        	ShortClass necShortCls=new ShortClass();
        	// Each NEC segment is a burst of the table's first length followed by a gap of its
        	// second; the end waveform reuses data1.
        	necShortCls.bootdata=CopyShorts(CreatRedayDataByHL(nec.BootCode[NEC_index][0]), CreatMute(nec.BootCode[NEC_index][1]));
        	necShortCls.data0 =CopyShorts(CreatRedayDataByHL(nec.Code0[NEC_index][0]), CreatMute(nec.Code0[NEC_index][1]));
        	necShortCls.data1 =CopyShorts(CreatRedayDataByHL(nec.Code1[NEC_index][0]), CreatMute(nec.Code1[NEC_index][1]));
            necShortCls.enddata=necShortCls.data1;
        	bytethex=copyShortsByValue(value, necShortCls);
        	
        }
        return bytethex;
    }
   
    /**
     * @param RC5_Index BootCode[]调制方式对应的下标index
     * BootCode中的0表示使用data0波形，1表示使用data1波形
     */
    public short[] GetShortsByRC5(byte[] value,int RC5_Index){
    	short[] Bytehex=null;
        RC5TypeByInt RC5=new RC5TypeByInt();
        // Returns null for an index past the table; RC5.Code has one entry, so only index 0 gives
        // a waveform.
        if (RC5_Index>=RC5.Code.length){Bytehex=null;}
        else{
        	ShortClass RC5Scls=new ShortClass();
        	// data0 is a burst then a gap and data1 is a gap then a burst, each half built from
        	// Code samples; at index 0 in mono, data1 is 32 zeros followed by a 33-sample burst.
        	RC5Scls.data0 =CopyShorts(CreatRedayDataByHL(RC5.Code[RC5_Index]), CreatMute(RC5.Code[RC5_Index]));
        	RC5Scls.data1 =CopyShorts(CreatMute(RC5.Code[RC5_Index]), CreatRedayDataByHL(RC5.Code[RC5_Index]));
        	// bootdata starts null and grows by one bit waveform per BootCode entry, so {1,1,0}
        	// gives data1, data1, data0.
        	for (int i = 0; i <RC5.BootCode[RC5_Index].length ; i++) {
        		if(RC5.BootCode[RC5_Index][i]==0)RC5Scls.bootdata= CopyShorts(RC5Scls.bootdata, RC5Scls.data0);
        		else RC5Scls.bootdata= CopyShorts(RC5Scls.bootdata, RC5Scls.data1);
        	}
            RC5Scls.enddata=RC5Scls.data1;
    		Bytehex=copyShortsByValue(value, RC5Scls);
        	
        }
        
        
        return Bytehex;
    }
    
    
    /**
     * 该方法直接从字符串内读取数据，获取电平和持续时间并转换成波形数组，可以生成各种协议的红外波形，只要特定协议确定存在电平和对应的持续时间即可
     * 注意红外至少有一个持续时间和对应的电平值否则没有波形数据并导致程序崩溃。特此提醒
     * 示例：电平String a="32_4595 58_2999 ..."
     */
    public short[] GetShortByNormal(String strs){
    	// The lengths alternate burst, gap, burst, starting with a burst, and the loop takes them
    	// in pairs, so a trailing unpaired gap is dropped. For {159, 105, 21} the result is a
    	// 159-sample burst (already odd), a 105-sample gap and a 21-sample burst.
    	int[] H_L_LEN=GetIntsOfCode(strs);
        
        short[] data=CreatRedayDataByHL(H_L_LEN[0]);
        for (int i=1;i<(H_L_LEN.length-1);i+=2){
        	data=CopyShorts(data,CreatMute(H_L_LEN[i]));
        	data=CopyShorts(data,CreatRedayDataByHL(H_L_LEN[i+1]));
        }
    
        return data;
    }
}
