/*
 * Event carrying one boolean orientation flag, given at construction and readable or replaceable
 * through its getter and setter.
 */
package net.galtavik.Controller.util.event;

/**显示landscape or portrait
 */
public class OrientationEvent {
    public boolean isOrientation() {
        return isOrientation;
    }

    public void setOrientation(boolean orientation) {
        isOrientation = orientation;
    }

    private boolean isOrientation;


    public OrientationEvent(boolean isOrientation) {
        this.isOrientation = isOrientation;
    }
}
