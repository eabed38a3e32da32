package net.galtavik.Controller.net.bean;

import java.io.Serializable;

/**
 * One button of a remote-control screen. type tells how it is drawn: 2 a single label in text, 5 a
 * two-part label in text1 and text2, 1, 3 and 4 a picture (img). key names the button's function
 * and is what its learned code (value) is looked up by; study marks a button that has a code.
 */
public class BaeButtonBean implements Serializable {
    private int type;
    private String text;
    private String text1;
    private String text2;
    private int img;
    private String key;
    private String value;
    private boolean isStudy;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isStudy() {
        return isStudy;
    }

    public void setStudy(boolean study) {
        isStudy = study;
    }
}
