package net.galtavik.Controller.net.bean.SoundOnline;

import net.galtavik.Controller.net.bean.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * Answer of the setting lookup for the key sounds: data.value is itself a JSON string, read again
 * into SoundBean.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class SoundResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
