/*
 * Integer tables with four pairs each for boot, zero, one and end codes. Code1 equals EndCode.
 */
package net.galtavik.Controller.util;

public class NecTypebyInt {
    public int[][] BootCode = {{342, 171}, {171, 171}, {320, 160}, {143, 143}};
    public int[][] Code0 = {{22, 22}, {22, 22},{20,20},{32,32}};
    public int[][] Code1 = {{22, 67}, {22, 67},{20,61},{32,97}};
    public int[][] EndCode = {{22, 67}, {22, 67},{20,61},{32,97}};
}
