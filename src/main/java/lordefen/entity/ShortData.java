/*
 * Groups a map from key names to byte arrays with an arc infrared property and a DataType tag; the
 * setters keep the references they are given, and every field is null until set.
 */
package lordefen.entity;

import java.util.HashMap;

public class ShortData {


    HashMap<String, byte[] > keydata;
    RayArcProperty Property;

    public ShortData() {
    }

    public HashMap<String, byte[]> getKeydata() {
        return keydata;
    }

    public void setKeydata(HashMap<String, byte[]> keydata) {
        this.keydata = keydata;
    }

    public RayArcProperty getProperty() {
        return Property;
    }

    public void setProperty(RayArcProperty property) {
        Property = property;
    }

    public DataType getType() {
        return type;
    }

    public void setType(DataType type) {
        this.type = type;
    }

    DataType type;
}
