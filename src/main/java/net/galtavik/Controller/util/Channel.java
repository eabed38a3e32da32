/*
 * Two-value enum that tells Mono from Stereo.
 */
package net.galtavik.Controller.util;

public enum Channel {
    Mono,
    Stereo
}
