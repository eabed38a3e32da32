/*
 * Groups the four waveforms that RedrayCreater joins: a boot, one for each 0 bit and each 1 bit,
 * and an end.
 */
package net.galtavik.Controller.util;

public class ShortClass {
    public short[] bootdata;
    public short[] data0;
    public short[] data1;
    public short[] enddata;
}
