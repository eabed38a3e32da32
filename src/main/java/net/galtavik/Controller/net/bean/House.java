/*
 * In-memory holder that groups a list of LocalSolution records under a name, scencId and uid,
 * together with a selected flag. Unlike the response beans it carries no xUtils annotations and is
 * not Serializable.
 */
package net.galtavik.Controller.net.bean;

import java.util.List;

import net.galtavik.Controller.net.bean.db.LocalSolution;

public class House {
    private List<LocalSolution> localSolutions;
    /**
     * Starts as false, and only setSelected changes it.
     */
    private boolean selected;
    private String name;
    private String scencId;
    private String uid;
    public List<LocalSolution> getLocalSolutions() {
        return localSolutions;
    }

    public void setLocalSolutions(List<LocalSolution> localSolutions) {
        this.localSolutions = localSolutions;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getScencId() {
        return scencId;
    }

    public void setScencId(String scencId) {
        this.scencId = scencId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
