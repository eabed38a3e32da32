/*
 * Four rows of paired durations for each code kind, marked as milliseconds. Code1 and EndCode hold
 * identical values.
 */
package net.galtavik.Controller.util;

public class NECTypeByDouble {
    public Double[][] BootCode = {{9d, 4.5d}, {4.5d, 4.5d}, {8.44d, 4.22d}, {3.76d, 3.76d}};

    public Double[][] Code0 = {{0.56d, 0.56d}, {0.56d, 0.56d}, {.528d, .528}, {.844d, .844}};//ms


    public Double[][] Code1 = {{0.56d, 1.69d}, {0.56d, 1.69d}, {.528d, 1.582d}, {.844d, 1.668}};

    public Double[][] EndCode = {{0.56d, 1.69d}, {0.56d, 1.69d}, {.528d, 1.582d}, {.844d, 1.668}};

}
