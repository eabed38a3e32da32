/*
 * Holds one RC5 timing entry as doubles: a single code value and a two-value boot pattern.
 */
package net.galtavik.Controller.util;

public class RC5TpyeByDouble {
    public Double[] Code = new Double[]{
            0.844,};

    public Double[][] BootCode = new Double[][]{
            
    		new Double[]{1.688,0.844}};//0
}
