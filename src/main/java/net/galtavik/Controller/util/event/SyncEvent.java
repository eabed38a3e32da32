/*
 * Marker event with no fields; its class alone signals a sync.
 */
package net.galtavik.Controller.util.event;

/**同步事件
 */

public class SyncEvent {
    public SyncEvent(){};
}
