/*
 * Marker event with no fields and only an empty constructor.
 */
package net.galtavik.Controller.util.event;

public class ClosePeiEvent {
    public ClosePeiEvent(){};
}
