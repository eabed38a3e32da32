package net.galtavik.Controller.MTools;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson helpers. The readers never throw: text that is not valid JSON for the asked type gives
 * null, and so does null or empty text.
 */
public class GsonTool {

    public static String getJsonString(Object object) {
        return new Gson().toJson(object);
    }

    public static <T> T fromJson(String jsonString, Class<T> cls) {
        T t = null;
        try {
            t = new Gson().fromJson(jsonString, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Reads a JSON array into a list of cls, e.g. [{"Key":"Power","Value":"…"}] with ButtonBean.
     */
    public static <T> List<T> fromJsonList(String jsonString, Class<T> cls) {
        List<T> list = null;
        try {
            list = new Gson().fromJson(jsonString, TypeToken.getParameterized(List.class, cls).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
