package net.galtavik.Controller.net.bean;

/**
 * One appliance kind offered in the pairing grid: its name, the text shown under it and its icon.
 */
public class Machine {
    private String name;
    private String desc;
    private int image;

    public Machine(String name, String desc, int image) {
        this.name = name;
        this.desc = desc;
        this.image = image;
    }

    public String getDesc() {
        return desc;
    }

    public int getImage() {
        return image;
    }
}
