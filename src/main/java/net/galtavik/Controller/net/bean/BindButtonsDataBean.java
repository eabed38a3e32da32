/*
 * xUtils database entity kept in table BindButtonsDataBean, with one row per button binding and a
 * getter and setter for each mapped column. Values are stored and read under the column names
 * given in the @Column annotations, not under the Java field names, and those names differ for
 * several fields.
 */
package net.galtavik.Controller.net.bean;

import org.xutils.db.annotation.Table;

import java.io.Serializable;

import org.xutils.db.annotation.Column;

@Table(name = "BindButtonsDataBean")

public class BindButtonsDataBean implements Serializable {

    @Column(name = "id")
    int id;
    @Column(name = "buttonsId")
    int buttonsId;
    @Column(name = "type")
    int type;
    @Column(name = "buttonsKey")
    String buttonsKey;
    @Column(name = "buttonsValue")
    String buttonsValue;
    /**
     * New beans carry "0" here until setButtonsType replaces it, so a bean saved without an
     * explicit type holds "0" rather than null.
     */
    @Column(name = "buttonsType")
    private String buttonsType = "0";
    @Column(name = "name")
    private String name;
    /**
     * The column is named drawbleid while the field is drawbleID, so queries and raw SQL must use
     * the column name.
     */
    @Column(name = "drawbleid")
    private int drawbleID;
    @Column(name = "postion")
     int[] postion;
    /**
     * Stored under column composition although the field and its accessors are named
     * composityBean, so renaming the field leaves the column name unchanged.
     */
    @Column(name = "composition")
     String composityBean;
    public String getButtonsType() {
        return buttonsType;
    }
    public void setButtonsType(String buttonsType) {
        this.buttonsType = buttonsType;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrawbleID() {
        return drawbleID;
    }

    public void setDrawbleID(int drawbleID) {
        this.drawbleID = drawbleID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getButtonsId() {
        return buttonsId;
    }

    public void setButtonsId(int buttonsId) {
        this.buttonsId = buttonsId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getButtonsKey() {
        return buttonsKey;
    }

    public void setButtonsKey(String buttonsKey) {
        this.buttonsKey = buttonsKey;
    }

    public String getButtonsValue() {
        return buttonsValue;
    }

    public void setButtonsValue(String buttonsValue) {
        this.buttonsValue = buttonsValue;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this bean.
     */
    public int[] getPostion() {
        return postion;
    }

    public void setPostion(int[] postion) {
        this.postion = postion;
    }

    public String getComposityBean() {
        return composityBean;
    }

    public void setComposityBean(String composityBean) {
        this.composityBean = composityBean;
    }

}
