/*
 * Holds entry 0 for GetShortsByRC5: Code gives the sample length of each burst and gap half, and
 * BootCode {1,1,0} builds the boot as data1, data1, data0.
 */
package net.galtavik.Controller.util;

/**
 * 很多红外协议存在OOK调制、PWM调制等许多性质相同的调制，比如RC5和SIRC红外协议
 * 为了更好管理RC5协议的波形数据，把RC5数据存储在这里
 */
public class RC5TypeByInt {
    public int[] Code = new int[]{ 32,};

    public int[][] BootCode = new int[][]{//0,1分别表示：调制Code00和Code11
            new int[]{1,1,0}
    };
}
