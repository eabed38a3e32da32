package net.galtavik.Controller.net.bean;

import java.io.Serializable;

/**
 * One room tile of the home pager: a second-level scene's name and id, whether it is the selected
 * room, and the page (RootRoom) it sits on.
 */
public class Room implements Serializable {
    private String name;
    private String sceneId;
    private boolean select;
    private RootRoom rootRoom;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public RootRoom getRootRoom() {
        return rootRoom;
    }

    public void setRootRoom(RootRoom rootRoom) {
        this.rootRoom = rootRoom;
    }
}
