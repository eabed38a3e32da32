package net.galtavik.Controller.net.bean;

/**
 * One province of the weather service's region list (the part of the entry before the comma).
 */
public class ProvinceBean {
    private String provinceName;

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
