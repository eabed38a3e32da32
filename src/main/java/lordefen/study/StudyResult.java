/*
 * Holds what a study pass produces: byte arrays, high/low timing arrays, code length fields, the
 * detected format, a failure reason and an appended log, plus the flag values sent with handler
 * messages. HLdataToString turns the positions in HLdataFromStart into a space-separated list of
 * high and low lengths.
 */
package lordefen.study;

import lordefen.creater.redray;
import lordefen.entity.Consts;
import lordefen.entity.RayArcProperty;

public class StudyResult {

	private byte[] data;
	private int[] HLdata;
	private redray.redFormat rayformat;
	private boolean IsGetbyteSuc = false;
	private StringBuffer DescriptionLog = new StringBuffer();
	private Consts.FailsReason failReason;
	private int[][] BootCodeLens;
	private int Code0Lens;
	private int Code1Lens;
	private int[][] MuteLens;
	private int EndCodeLens;
	private byte[][] datas;
	private String ShortData;
	private byte[] shortDataBytes;
	/**
	 * 学习阶段相正常返回的状态 -2为录制开始 268435453为学习成功 268435452为学习失败
	 */
	public static final int handler_flag_Recordstart = -2;
	public static final int handler_flag_Recordstop = 268435455;
	public static final int handler_flag_StudyFail = 268435452;
	public static final int handler_flag_StudySucc = 268435453;
	public static final int handler_flag_RecordVol = 14;

	/**
	 * 从启动码开始的高低电平时间
	 */
	private int[][] HLdataFromStart;
	private RayArcProperty arcProperty;

	public RayArcProperty getArcProperty() {
		return arcProperty;
	}

	public void setArcProperty(RayArcProperty arcProperty) {
		this.arcProperty = arcProperty;
	}

	public int[][] getBootCodeLens() {
		return BootCodeLens;
	}

	public void setBootCodeLens(int[][] bootCodeLens) {
		BootCodeLens = bootCodeLens;
	}

	public int getCode0Lens() {
		return Code0Lens;
	}

	public void setCode0Lens(int code0Lens) {
		Code0Lens = code0Lens;
	}

	public int getCode1Lens() {
		return Code1Lens;
	}

	public void setCode1Lens(int code1Lens) {
		Code1Lens = code1Lens;
	}

	public int getEndCodeLens() {
		return EndCodeLens;
	}

	public void setEndCodeLens(int endCodeLens) {
		EndCodeLens = endCodeLens;
	}

	public int[][] getMuteLens() {
		return MuteLens;
	}

	public void setMuteLens(int[][] muteLens) {
		MuteLens = muteLens;
	}

	public redray.redFormat getRayformat() {
		return rayformat;
	}

	public void setRayformat(redray.redFormat rayformat) {
		this.rayformat = rayformat;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public int[] getHLdata() {
		return HLdata;
	}

	public void setHLdata(int[] hLdata) {
		HLdata = hLdata;
	}

	public boolean isIsGetbyteSuc() {
		return IsGetbyteSuc;
	}

	public void setIsGetbyteSuc(boolean isGetbyteSuc) {
		IsGetbyteSuc = isGetbyteSuc;
	}

	public StringBuffer getDescriptionLog() {
		return DescriptionLog;
	}

	/**
	 * Appends rather than replacing, so text from each call accumulates in the one buffer.
	 */
	public void setDescriptionLog(String descriptionLog) {
		this.DescriptionLog.append(descriptionLog);
	}

	public Consts.FailsReason getFailReason() {
		return failReason;
	}

	public void setFailReason(Consts.FailsReason failReason) {
		this.failReason = failReason;
	}

	public int[][] getHLdataFromStart() {
		return HLdataFromStart;
	}

	public void setHLdataFromStart(int[][] hLdataFromStart) {
		HLdataFromStart = hLdataFromStart;
	}

	public byte[][] getDatas() {
		return datas;
	}

	public void setDatas(byte[][] datas) {
		this.datas = datas;
	}

	/**
	 * Reads column 0 of each row as a position and divides gaps by 0.044, truncating. After row 0,
	 * rows pair up: each pair gives a high length from the previous edge and a low length to the
	 * next row. A lone final row, left when the row count is even, adds one trailing length; with
	 * an odd count the string ends in a space. Only a null array returns null.
	 */
	public String HLdataToString() {
		if (HLdataFromStart == null) {
			return null;
		}
		StringBuilder SB = new StringBuilder();
		int lasti = HLdataFromStart[0][0];
		int i;
		// Steps by two and stops while row i + 1 still exists, so each pass reads rows i and i +
		// 1.
		for (i = 1; i < HLdataFromStart.length - 1; i += 2) {
			int Hlen = (int) ((HLdataFromStart[i][0] - lasti) / 0.044);
			// Only the first high length is capped: a gap of 440 gives about 10000, cut to 9000.
			if (i == 1 && Hlen > 9000) {
				Hlen = 9000;
			}
			int Llen = (int) ((HLdataFromStart[i + 1][0] - HLdataFromStart[i][0]) / 0.044);
			lasti = HLdataFromStart[i + 1][0];

			SB.append(Hlen + " ");
			SB.append(Llen + " ");
		}
		if (i < HLdataFromStart.length) {
			// For rows 0, 440, 660, 704 the output is 9000, then about 5000 for the gap of 220,
			// then about 1000 for the final 44.
			int lastlen = (int) ((HLdataFromStart[i][0] - lasti) / 0.044);
			SB.append(lastlen);
		}
		return SB.toString();
	}

	public String getShortData() {
		return ShortData;
	}

	public void setShortData(String shortData) {
		this.ShortData = shortData;
	}

	public byte[] getShortDataBytes() {
		return shortDataBytes;
	}

	public void setShortDataBytes(byte[] shortDataBytes) {
		this.shortDataBytes = shortDataBytes;
	}

}
