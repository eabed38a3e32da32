/*
 * Marker event with no fields; its class alone signals that data should be cleared.
 */
package net.galtavik.Controller.util.event;

/**数据清空事件
 */
public class ClearDataEvent {
    public ClearDataEvent(){}
}
