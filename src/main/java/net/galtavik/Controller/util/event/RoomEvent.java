package net.galtavik.Controller.util.event;

import net.galtavik.Controller.net.bean.Room;

/**
 * 选中房间。position is the room's index within its page of the room pager.
 */
public class RoomEvent {
    private final Room room;
    private final int position;

    public RoomEvent(Room room, int position) {
        this.room = room;
        this.position = position;
    }

    public Room getRoom() {
        return room;
    }

    public int getPosition() {
        return position;
    }
}
