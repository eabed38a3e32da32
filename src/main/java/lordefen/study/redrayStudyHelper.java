package lordefen.study;

import lordefen.creater.redray;
import lordefen.entity.Consts;
import lordefen.entity.RayArcProperty;
import lordefen.uinit.DataTools;
import lordefen.uinit.Hdlibs;

import java.lang.reflect.Array;
import java.util.Arrays;

public class redrayStudyHelper
{
	private boolean isArc = false;
	private int GBslope = 1;
	Hdlibs hdlibs;
	StudyResult mStudyResult;

	public redrayStudyHelper(boolean isARC,Hdlibs hdlibs) {
		this.isArc = isARC;
		this.hdlibs = hdlibs;
		mStudyResult = new StudyResult();
	}

	public StudyResult GetStudyResult(short[] data)// get information in studyResult that this raw data means
	{
		//get the slopes and IndexArr and HLdata
		MxMin mx =GetMXminInArr(data);
		// Edge threshold is a tenth of the range, e.g. max 1000 and min -200 give 120; MxMin
		// starts at 0, so the range always spans zero.
		GBslope=(mx.getMX()-mx.getMin())/10;

		mStudyResult.setHLdataFromStart(GetGBSlopesIndexArr(GetSlopesArr(data)));
		mStudyResult.setHLdata(DataTools.splitblank2ints(mStudyResult.HLdataToString()));
		mStudyResult.setShortDataBytes(Hdlibs.GetByteArray(mStudyResult.getHLdata(), mStudyResult.getHLdata().length));
		try 
		{
			// On failure the trace is printed and the result is returned without an arc property.
			mStudyResult.setArcProperty(new RayArcProperty(Hdlibs.GetPropertyData()));
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		return mStudyResult;
	}

	public StudyResult GetStudyResult(int[] data)// get information in studyResult that this raw data means
	{
		//get the slopes and IndexArr

		MxMin mx =GetMXminInArr(data);
		GBslope=(mx.getMX()-mx.getMin())/10;
		mStudyResult.setHLdataFromStart(GetGBSlopesIndexArr(GetSlopesArr(data)));

		// arc data is returned as is, other data is decoded into bytes
		if(!isArc)
			getTheByteOfSlopesIndexArr(mStudyResult.getHLdataFromStart());
		return mStudyResult;
	}

	private int [] GetSlopesArr(short [] data)
	{
		int [] slopes;
		if(data == null)
		{
			slopes = null;
		}
		else
		{
			slopes = new int[data.length];
			for (int i = 0; i < data.length - 1; i++) 
			{
				slopes[i] = data[i+1] - data[i];				
			}
			// The last slot holds the last raw sample, not a difference; the int overload leaves
			// it 0.
			slopes[slopes.length - 1] = data[data.length - 1];
		}

		return slopes;	
	}

	private int [] GetSlopesArr(int [] data)
	{
		int [] slopes;
		if(data == null)
		{
			slopes = null;
		}
		else
		{
			slopes = new int[data.length];
			for (int i = 0; i < data.length - 1; i++) 
			{
				slopes[i] = data[i+1] - data[i];				
			}
		}

		return slopes;	
	}

	private int [][] GetGBSlopesIndexArr(int[] slopes) //get the array of slopes beyond the gap and their index
	{
		int [][] indexBuffer = new int [slopes.length][2];//each entry is [Index,slope.Value]
		int bufferSize = 0;//Index of writing Array
		
		int temp = 0;// the slope value
		int tempi = 0; //the Index which has the gap
		for (int i = 0; i < slopes.length; i++) 
		{
			// Index 0 seeds tempi, so slopes at indices 0 to 15 are never examined, and each later
			// edge must lie more than 15 samples past the last one kept.
			if(i - tempi > 15)//slopes closer than 15 to the last gap are noise
			{
				if(slopes[i] > GBslope || slopes[i] < -GBslope)//if this slope has gap
				{
					// Only a sign change starts a new edge, so a run of steep slopes with the same
					// sign collapses into its first sample.
					if(!IsTheSameSign(temp, slopes[i]))// sign has changed
					{	
						// The first edge is only held in temp/tempi; it is written when the next
						// opposite edge arrives.
						if(tempi != 0)// not the first gap
						{
							indexBuffer[bufferSize][0] = tempi;//the index
							indexBuffer[bufferSize][1] = temp;//the slope value
							temp = slopes[i];
							tempi = i;
							bufferSize++;
						}
						else if(temp > slopes[i] || temp < slopes[i])
						{
							temp = slopes[i];
							tempi = i;
						}
					}
				}
			}
		}
		// The pending edge is always flushed, so the result has at least one entry, [0, 0] when no
		// slope exceeds GBslope.
		indexBuffer[bufferSize][0] = tempi;
		indexBuffer[bufferSize][1] = temp;
		int[][] newbuffer = new int [++bufferSize][2];
		System.arraycopy(indexBuffer, 0, newbuffer, 0, bufferSize);
		return newbuffer;
	}

	/**
	 * Entry 0 is the absolute index of the first edge; later entries are gaps to the next edge,
	 * and the last repeats the final gap, e.g. indices 20, 50, 80 give [20, 30, 30]; fewer than 16
	 * edges fails with LENNESS.
	 */
	private int[] GetHLdata(int[][] slopes)
	{
		int[]HLdataBuffer;
		if(slopes.length < 16)
		{
			mStudyResult. setFailReason(Consts.FailsReason.LENNESS);
			HLdataBuffer = null;
		}
		else
		{
			HLdataBuffer = new int [slopes.length];
			HLdataBuffer[0]=slopes[0][0];
			for (int i = 1; i < slopes.length - 1; i++) 
			{
				HLdataBuffer [i] = slopes[i+1][0] - slopes[i][0];
			}

			HLdataBuffer[HLdataBuffer.length - 1]=slopes[slopes.length - 1][0] - slopes[slopes.length - 2][0];
		}
		return HLdataBuffer;
	}
	
	
	/**
	 * get the byte of slopesIndexArr and store it in the study result
	 * @param slopes the array of slopes and their index
	 * @return true if the bytes were obtained
	 */
	private boolean getTheByteOfSlopesIndexArr (int [][] slopes)
	{
		
		int []cuts = GetHLdata(slopes);
		if(cuts == null)
		{
			mStudyResult.setDescriptionLog("斜率为空；");
			return false;
		}
		int[] signBuffer = new int[cuts.length / 2];
		for (int i = 0; i < cuts.length - 1; i+=2) 
		{
			// Each pair of cuts is summed into one mark-plus-space length before classification.
			signBuffer[i / 2] = GetCutsSigns(cuts[i+1] + cuts[i]);
		}

		// GetMostOfSign sorts its array in place, and Combine needs the original order.
		int []tempSign = signBuffer.clone();
		int NecOrRC5sign = GetMostOfSign(tempSign);

		if(NecOrRC5sign >> 20 == -20)
		{
			mStudyResult.setData(getBytesOf01string(Combine(signBuffer), (byte)NecOrRC5sign));	 
			mStudyResult.setIsGetbyteSuc(true);
			return true;
		}
		if(NecOrRC5sign >> 20 == -59)
		{
			mStudyResult.setDescriptionLog("暂时不支持RC5转码");
			return false;
		}
		mStudyResult.setDescriptionLog("数据中无可用标准长度的数据");
		return false;
	}

	/*
	 * collect the RC5 cuts of slopesIndexArr
	 * @param slopes the array of slopes and their index
	 * @return always null
	 */
	private int[][] GetRC5Cuts(int[][] slopes, int RC5index)
	{
		int StartIndex = 0;
		int [][]slopesBuffer = new int [slopes.length * 2][2];
		int lastIndex = 0;
		for (int i = 0; i < slopes.length; i++) 
		{
			int slope = slopes[i][1];
			int Index = slopes[i][0];
			if(Math.abs(Index - lastIndex - redray.RC5TypeByInt.Code[RC5index] * 2) < 6)
			{
				slopesBuffer[i + StartIndex + 1][0] = Index - lastIndex;
				slopesBuffer[i + StartIndex + 1][1] = 0;
				StartIndex++;
			}
			else
				if(Math.abs(Index - lastIndex - redray.RC5TypeByInt.Code[RC5index]) < 6)
				{
					slopesBuffer[i + StartIndex][0] = Index - lastIndex;
					slopesBuffer[i + StartIndex][1] = slope;
				}

			lastIndex = Index;
		}

		return null;
	}

	/**
	 * Sorting puts equal values next to each other; an empty arr throws at arr[0].
	 */
	private int GetMostOfSign(int[]arr)    
	{  
		Arrays.sort(arr);
		int max_count = 1, max_value = arr[0], tmp_count = 0, tmp_value = Integer.MIN_VALUE;  
		for(int i = 1; i < arr.length; i++)  
		{  
			if(arr[i] == max_value)  
				max_count++;  
			else if(arr[i] == tmp_value)  
				tmp_count++;  
			else  
			{  
				if(tmp_count > max_count)  
				{  
					max_count = tmp_count;  
					max_value = tmp_value;  
				}  
				tmp_count = 1;  
				tmp_value = arr[i];  
			}  
		}  
		if(tmp_count > max_count)           
			max_value = tmp_value;  
		return max_value;  
	}  

	/**
	 * Bits 16 to 19 of each sign become one digit, with 0x0F treated as unmatched; an unmatched
	 * entry followed by a matched one adds "X", but never at the start, e.g. 0xFEC00000,
	 * 0xFFF00000, 0xFEC10000 give "0X1".
	 */
	private String Combine(int [] signs)
	{
		StringBuilder sb = new StringBuilder();
		byte invalid = 0x0F;
		for (int i = 0; i < signs.length - 1 ; i++)
		{
			byte temp = (byte)((signs[i] >> 16) & 0x0F);
			byte temp1 = (byte)((signs[i + 1] >> 16) & 0x0F);
			if(temp != invalid)
			{
				sb.append(temp);
			}
			else if(temp1 != invalid)
				if(sb.length() != 0)
					sb.append("X");
		}
		if(((signs[signs.length - 1] >> 16) & 0x0F) != invalid)
			sb.append((signs[signs.length - 1] >> 16) & 0x0F);
		return sb.toString();
	}

	/**
	 *get byte of the 01 string with the customer's type
	 * @param Str_01x
	 * @param sign
	 * @return
	 */
	private byte[] getBytesOf01string(String Str_01x,byte sign)
	{
		String Str = Str_01x;
		if(Str_01x.contains("X"))
		{
			String[] arrStr = Str_01x.split("X");
			Str = getLongestinStrings(arrStr);
		}
		if(Str.length() < 32)
		{
			mStudyResult.setDescriptionLog("字符长度不够");
			return null;
		}
		byte[] bytes = new byte [Str.length() / 8 + 1]; 
		// The first output byte carries only the low bit of sign.
		bytes[0] = (byte)(sign & 0x01);
		for (int i = 0; i <= Str.length() - 8; i+=8) 
		{
			bytes [i / 8 + 1] = ConvertToMinByte((byte)Integer.parseInt(Str.substring(i, i + 8), 2));
		}

		return bytes;
	}

	/**
	 * Bit i of the result is bit 7 - i of the input.
	 */
	private byte ConvertToMinByte(byte Byte)    //0000 0111 >> 1110 0000
	{
		byte temp = 0;
		for (int i = 0; i < 8; i++) 
		{
			temp = (byte)(((Byte >> (7 - i)) & 0x00000001) << i | temp);
		}
		return temp;

	}

	/**
	 * Scanning from the end with a strict comparison means that among equal lengths the later
	 * segment wins.
	 */
	private String getLongestinStrings(String[] strings)
	{
		int maxlens = 0;
		String maxstr = strings[strings.length-1];
		for (int i = strings.length - 1; i >= 0; i--)
		{
			if(strings[i].length()> maxlens)
			{
				maxlens = strings[i].length();
				maxstr = strings[i];
			}
		}
		return maxstr;
	}

	/**
	 * Lengths match within 5 units; NEC is tried before RC5, RC5 accepts one, two or four unit
	 * widths, and anything else returns 0xFFF00000.
	 */
	private int GetCutsSigns(int lens) 
	{
		// high bits mark the code type, low bits hold the matched type index
		for (int i = 0; i < redray.NecTypebyInt.BootCode.length; i ++) 
		{
			if(Math.abs(lens-redray.NecTypebyInt.Code0[i][0]-redray.NecTypebyInt.Code0[i][1]) < 6)
				return  (0xFEC00000 | i);
			if(Math.abs(lens-redray.NecTypebyInt.Code1[i][0]-redray.NecTypebyInt.Code1[i][1]) < 6)
				return (0xFEC10000 | i);
		}
		for (int i = 0; i < redray.RC5TypeByInt.Code.length; i ++) 
		{
			if(Math.abs(lens-redray.RC5TypeByInt.Code[i]) < 6)
				return (0xFC500000 | i);
			if(Math.abs(lens-redray.RC5TypeByInt.Code[i] * 2) < 6)
				return (0xFC500000 | i);
			if(Math.abs(lens-redray.RC5TypeByInt.Code[i] * 4) < 6)
				return (0xFC500000 | i);
		}
		return 0xFFF00000;
	}

	/**
	 * Zero counts as positive, so from the initial temp of 0 only a negative slope is a sign
	 * change.
	 */
	private boolean IsTheSameSign(int lastSign, int slope) 
	{
		return (lastSign >> 31) == (slope >> 31)? true:false;
	}

	private class MxMin// the Max and Min slope in the array
	{
		private int MX = 0;
		private int Min = 0;

		public int getMX() {
			return MX;
		}
		public void setMX(int mX) {
			this.MX = mX;
		}
		public int getMin() {
			return Min;
		}
		public void setMin(int min) {
			this.Min = min;
		}

	}

	private MxMin GetMXminInArr(int[] slopes) 
	{
		MxMin mx = new MxMin();

		for (int i = 0; i < slopes.length; i++) 
		{
			if(slopes[i] > mx.getMX())
				mx.setMX(slopes[i]);
		
			if(slopes[i] < mx.getMin())
				mx.setMin(slopes[i]);
		}

		return mx;
	}
	
	private MxMin GetMXminInArr(short[] slopes) 
	{
		MxMin mx = new MxMin();

		for (int i = 0; i < slopes.length; i++) 
		{
			if(slopes[i] > mx.getMX())
				mx.setMX(slopes[i]);
		
			if(slopes[i] < mx.getMin())
				mx.setMin(slopes[i]);
		}

		return mx;
	}
}
