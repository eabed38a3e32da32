package net.galtavik.Controller.net.bean;

import java.util.List;

/**
 * A top-level scene with the houses (second-level scenes) under it, as the scene lists show it.
 */
public class Scene {
    private String name;
    private List<House> houses;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<House> getHouses() {
        return houses;
    }

    public void setHouses(List<House> houses) {
        this.houses = houses;
    }
}
