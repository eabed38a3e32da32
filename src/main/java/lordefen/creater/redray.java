/*
 * Holds constant tables for infrared formats, types, channels and NEC and RC5 timing, plus a small
 * holder for short sample arrays. Nothing here computes values: each timing table is an array of
 * rows, mostly {first, second} pairs. The Double tables hold fractional values and the int tables
 * hold whole counts. Row 0 of NecTypebyInt_44100 equals row 0 of NECTypeByDouble times 44.1,
 * rounded, e.g. 9.0 × 44.1 = 396.9 → 397 and 1.69 × 44.1 = 74.5 → 75. NecTypebyInt has four rows
 * and no MuteCode, while the Double and 44100 tables have five, so row index 4 is valid only for
 * the latter.
 */
package lordefen.creater;

public class redray
{
	/// <summary>
	/// 红外线数据格式
	/// </summary>
	public final static class redFormat{
		/**
		 * The three format bytes differ from one another, so a switch on them can tell each format
		 * apart.
		 */
		public final static byte HL=(byte)0xFF;//HL修式红外线格式
		public final static byte NEC=(byte)0xEC;//NEC修式红外线格式
		public final static byte RC5=(byte)0xc5;//RC5修式红外线格式
	}

	/**
	 * 水晶红外线类型
	 */	
	public  final static class redTpye{
		/**
		 * These type codes have package access only, unlike the public redFormat bytes, so code
		 * outside lordefen.creater cannot read them; the channel counts below are limited the same
		 * way.
		 */
		final static byte NEC=(byte)0;
		final static byte RC5=(byte)1;
		final static byte Others=(byte)2;
		}

	/**
	 * 声道
	 */
	public final static class channel{
		final static byte mono=1;
		final static byte Stereo=2;
	}

	/// <summary>
	/// double类型红外采样-NECinBYTE码格式
	/// </summary>
	public final static class NECTypeByDouble{
		//引导码===============================
		public final static Double [][]BootCode={{9.0,4.5},{4.5,4.5},{8.44,4.22},{3.76,3.76},{3.76,1.88}};
		//key数字' 0'为：===============================
		public final static Double [][]Code0={{0.56,0.56},{0.56,0.56},{0.528,0.528},{0.844,0.844},{0.422,0.422}};
		//key数字'1'为：===============================
		public final static Double [][]Code1={{0.56,1.69},{0.56,1.69},{0.528,1.582},{0.844,1.668},{0.422,1.266}};
		//结束码===============================
		public final static Double [][]EndCode={{0.56,1.69},{0.56,1.69},{0.528,1.582},{0.844,1.668},{0.422,1.266}};
		//静音码===============================
		public final static Double [][]MuteCode={{0.0,0.0},{0.0,0.0},{0.0,0.0},{0.0,0.0},{1.0,3.9}};
	}
	//==============================================================================
	/// <summary>
	/// 水晶红外线INT类型采样-NECinBYTE码格式
	/// </summary>
	public final static class NecTypebyInt{
		//引导码===============================
		public final static int [][]BootCode={{342,171},{171,171},{320,160},{143,143}};
		//key数字' 0'为：===============================
		public final static int [][]Code0={{22,22},{22,22},{20,20},{32,32}};
		//key数字'1'为：===============================
		public final static int [][]Code1={{22,67},{22,67},{20,61},{32,97}};
		//结束码===============================
		public final static int [][]EndCode={{22,67},{22,67},{20,61},{32,97}};
	}
	/// <summary>
	/// 44100采样率下-NECinBYTE码格式
	/// </summary>
	public final static class NecTypebyInt_44100{
		//引导码===============================
		public final int [][]BootCode={{397,198},{198,198},{373,186},{167,167},{167,167}};
		//key数字' 0'为：===============================
		public final int [][]Code0={{25,25},{25,25},{24,24},{38,38},{19,19}};
		//key数字'1'为：===============================
		public final int [][]Code1={{25,75},{25,75},{24,72},{38,114},{19,57}};
		//结束码===============================
		public final int [][]EndCode={{25,75},{25,75},{24,72},{38,114},{19,57}};
		//静音码===============================
		public final static int [][]MuteCode={{0,0},{0,0},{0,0},{0,0},{1,176}};
	}

	/**
	 * Every table here, MuteCode included, is an instance field, so callers need an instance. Rows
	 * 1–4 of BootCode, Code0 and Code1 match NecTypebyInt_44100, while row 0 and all of EndCode
	 * differ.
	 */
	public final static class Nec_ArcTypebyInt_44100{
		//引导码===============================
		public final int [][]BootCode={{268,324},{198,198},{373,186},{167,167},{167,167}};
		//key数字' 0'为：===============================
		public final int [][]Code0={{25,75},{25,25},{24,24},{38,38},{19,19}};
		//key数字'1'为：===============================
		public final int [][]Code1={{25,150},{25,75},{24,72},{38,114},{19,57}};
		//结束码===============================
		public final int [][]EndCode={{268,25},{268,25},{268,25},{268,25},{268,25}};
		//静音码===============================
		public final int [][]MuteCode={{0,0},{0,0},{0,0},{0,0},{1,176}};
	}

	/// <summary>
	/// 水晶红外线采样-RC5格式
	/// </summary>

	public final static class RC5TpyeByDouble{
		//数字' 0'为：===============================
		public final static Double []Code={.844};
		//key数字'1'为：===============================
		public final static Double [][]BootCode={{1.688,0.844}};
	}
	/**
	 * Each BootCode row holds three values where the NEC tables hold pairs, so code reading it
	 * must not assume a row length of two.
	 */
	public final static  class RC5TypeByInt{
		//数字' 0'为：===============================
		public final static int []Code={38};
		//key数字'1'为：===============================
		public final static int [][]BootCode={{1,1,0}};
	}

	/**
	 * Stores the array references it is given and returns them as they are, so callers share those
	 * arrays; every field stays null until it is set.
	 */
	public static class ShortClass{
		private short[] data0;

		public short[] getData0() {
			return data0;
		}

		public void setData0(short[] data0) {
			this.data0 = data0;
		}

		public short[] getData1() {
			return data1;
		}

		public void setData1(short[] data1) {
			this.data1 = data1;
		}

		public short[] getBootdata() {
			return bootdata;
		}

		public void setBootdata(short[] bootdata) {
			this.bootdata = bootdata;
		}

		public short[] getEnddata() {
			return enddata;
		}

		public void setEnddata(short[] enddata) {
			this.enddata = enddata;
		}

		private short[] data1;
		private short[] bootdata;
		private short[] enddata;


	}
}
