package net.galtavik.Controller.util.event;

/**
 * 侧滑菜单触摸模式。mode is a SlidingMenu touch mode (TOUCHMODE_FULLSCREEN, _MARGIN, _NONE).
 */
public class SlidingMenuEvent {
    private final int mode;

    public SlidingMenuEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
