/*
 * Replacement of xUtils 3's org.xutils.common.util.KeyValue (own code, written from the app's
 * callers): a column name and the value to write there, for DbManager.update(Class, WhereBuilder, KeyValue...).
 */
package org.xutils.common.util;

public class KeyValue {
    public final String key;
    public final Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return "KeyValue{key='" + key + "', value=" + value + '}';
    }
}
