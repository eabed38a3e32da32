/*
 * Owner of a room list that links each Room back to itself and marks one room as selected by its
 * position.
 */
package net.galtavik.Controller.net.bean;

import java.io.Serializable;
import java.util.List;

public class RootRoom implements Serializable{

    private List<Room> rooms;//所有房间

    public RootRoom() {
    }
    /**
     * Back-links are set only here, and rooms must be non-null. Rooms given through setRooms keep
     * whatever rootRoom they already had.
     */
    public RootRoom(List<Room> rooms) {
        for (Room room : rooms){
            room.setRootRoom(this);
        }
        this.rooms = rooms;
    }

    public List<Room> getRooms() {
        return rooms;
    }

    public void setRooms(List<Room> rooms) {
        this.rooms = rooms;
    }

    /**
     * With three rooms and index 1, rooms 0 and 2 are deselected and room 1 is selected; an index
     * outside 0..2 deselects every room.
     */
    public void setSelectedRoomByIndex(int index) {
        for (Room room : rooms){
            if (rooms.indexOf(room) == index){
                room.setSelect(true);
            }else {
                if (room.isSelect()){
                    room.setSelect(false);
                }
            }

        }
    }
}
