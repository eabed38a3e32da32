package net.galtavik.Controller.util.event;

import android.os.Bundle;

/**
 * Asks HomeIndexActivity to open a remote-control fragment (tag as in EventObject) with its
 * arguments, from an activity outside it.
 */
public class SkipToControllerEvent {
    private String fragment;
    private Bundle bundle;

    public String getFragment() {
        return fragment;
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
