package net.galtavik.Controller.util.event;

import android.os.Bundle;

/**
 * Asks HomeIndexActivity to show a fragment. tag is the class name below
 * net.galtavik.Controller.ui (e.g. "fragment.PeiFragment"), bundle its arguments (null reuses an
 * open instance), type 1 marks a return to the home page.
 */
public class EventObject {
    private String tag;
    private Bundle bundle;
    private int type;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
