package net.galtavik.Controller.net.bean;

import java.io.Serializable;

/**
 * A named list entry with its index letter: mid is the entry's id (a brand's brandId), category
 * the letter the lists are sorted and indexed by (e.g. "H").
 */
public class Pinyin implements Serializable {
    private int mid;
    private String name;
    private String category;

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
