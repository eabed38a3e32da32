package net.galtavik.Controller.net.bean.SoundOnline;

import java.util.List;

/**
 * The online key-sound set, read with Gson: a version number (the files are downloaded again only
 * when it is newer than the stored one) and one entry per sound.
 */
public class SoundBean {
    private int version;
    private List<ValuesBean> value;

    public int getVersion() {
        return version;
    }

    public List<ValuesBean> getValue() {
        return value;
    }

    public static class ValuesBean {
        private String label;
        private String name;
        private String url;

        public String getLabel() {
            return label;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
