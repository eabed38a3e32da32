package net.galtavik.Controller.net.bean;

/**
 * One button of a combined (组合) remote as stored in its buttonsDict: the button's key (code), its
 * learned code (value) and its label; a two-line label keeps its lines joined by "\n".
 */
public class ZuButton {
    private String code;
    private String text;
    private String value;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
