package net.galtavik.Controller.net.bean;

/**
 * Request body of a new brand, sent through Gson: the Chinese name and its pinyin (or English
 * name).
 */
public class ReNewBrand {
    private String name;
    private String pinYin;

    public void setName(String name) {
        this.name = name;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }
}
