/*
 * Marker event with no fields; its class alone signals a return to the home screen.
 */
package net.galtavik.Controller.util.event;

/**回到首页事件
 */

public class SkipToHomeEvent {
    public SkipToHomeEvent(){};
}
