package net.galtavik.Controller.util.event;

import android.os.Bundle;

/**
 * 登录后刷新首页。A non-null bundle tells RemoteControlFragment that user info came with it.
 */
public class RefreshEvent {
    private Bundle bundle;

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
