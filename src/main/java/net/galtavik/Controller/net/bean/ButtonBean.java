package net.galtavik.Controller.net.bean;

import java.io.Serializable;

/**
 * One learned button: its key name (e.g. "Power") and its code. Lists of these are stored and
 * sent as JSON [{"Key":…,"Value":…}], the names util.Sender looks the code up by, so the fields
 * keep those names.
 */
public class ButtonBean implements Serializable {
    private String Key;
    private String Value;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
