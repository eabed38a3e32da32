package net.galtavik.Controller.net.bean;

/**
 * A button placed on the user's own (DIY) remote: the source button's id, type, key, code, name
 * and icon, and where it was dragged to as {left, top, right, bottom}.
 */
public class DIYButton {
    private int buttonId;
    private int typeId;
    private String buttonKey;
    private String buttonValue;
    private String name;
    private int drawbleID;
    private int[] position;

    public int getButtonId() {
        return buttonId;
    }

    public void setButtonId(int buttonId) {
        this.buttonId = buttonId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getButtonKey() {
        return buttonKey;
    }

    public void setButtonKey(String buttonKey) {
        this.buttonKey = buttonKey;
    }

    public String getButtonValue() {
        return buttonValue;
    }

    public void setButtonValue(String buttonValue) {
        this.buttonValue = buttonValue;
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

    public int[] getPosition() {
        return position;
    }

    public void setPosition(int[] position) {
        this.position = position;
    }
}
