/*
 * Turns a blank-separated list of integers into an infrared long-data packet. It has a 4-byte
 * header holding the frequency in two bytes and the value width, followed by each value big-endian
 * in that width, and is then wrapped by DataTools.getAllbyte with the long-data type.
 */
package lordefen.bluetooth;

import android.util.Log;

import lordefen.entity.Consts;
import lordefen.uinit.DataTools;

import java.util.InputMismatchException;

public class BleRayLongData {
	private int freq=37910;
	private double derta=1;		//乘常数
	private byte lenFlag=1;		//每个数据占用的字节数
	private byte noFuc;
	private String DataStringSplitByBlank;
	private final String TAG = "BleRayLongdata";

	public int getFreq() {
		return freq;
	}

	public void setFreq(int freq) {
		this.freq = freq;
	}

	public String getDataStringSplitByBlank() {
		return DataStringSplitByBlank;
	}

	public void setDataStringSplitByBlank(String dataStringSplitByBlank) {
		DataStringSplitByBlank = dataStringSplitByBlank;
	}

	public byte[] toByteArray() {
		String str = getDataStringSplitByBlank();
		if (str==null)
			throw new InputMismatchException("没有给数据赋值。");
		String[] datastr = str.trim().split(" +");
		int[] dataints = new int[datastr.length];
		int n = 0;
		for (int i = 0; i < datastr.length; i++) {
			try {
				// Values are scaled by derta. A token that fails to parse is skipped.
				dataints[n]= (int) (Integer.parseInt(datastr[i])*derta);
			} catch (Exception e) {
				Log.e("长数据：", "toByteArray: "+datastr[i]);
				continue;
			}
			// The width widens to 2 bytes once any value exceeds 255, and because lenFlag is a
			// field it stays 2 on later calls.
			if (lenFlag!=4 && dataints[n]>255 && lenFlag != 2) //超过一个字节时改用两个字节
			{
				lenFlag = 2;
			}
			n++;
		}
		dataints = java.util.Arrays.copyOf(dataints, n);

		int newlens = dataints.length*lenFlag;
		byte[] res=new byte[newlens];

		for (int j=0;j<dataints.length;j++)
		{
			for (int k=0;k<lenFlag;k++)
			{
				// Example: with "100 300" the width is 2, so the output is 00 64 01 2C.
				res[j*lenFlag+k] = (byte) ((dataints[j] >> ((lenFlag - k - 1) * 8)) & 0xFF);
			}
		}

		byte[] newres=new byte[res.length+4];
		// A frequency of 37910 becomes 94 16; byte 3 stays zero.
		newres[0]=(byte)((freq>>8)&0xFF);
		newres[1]=(byte)(freq&0xFF);
		newres[2]= lenFlag;

		for (int k=4;k<newres.length;k++)
		{
			newres[k]=res[k-4];
		}

		return DataTools.getAllbyte(newres,Consts.dataType.SEND_RED_LONG_DATA);
	}
}
