package net.galtavik.Controller.net.bean.SoundOnline;

/**
 * One selectable key sound, stored as JSON in the preferences (the keys name, label and url are
 * also read back from the raw maps). type 0 is a built-in sound chosen by soundId, type 1 a
 * downloaded file at url.
 */
public class SoundDict {
    private String name;
    private String label;
    private int soundId;
    private int type;
    private String url;

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getSoundId() {
        return soundId;
    }

    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
