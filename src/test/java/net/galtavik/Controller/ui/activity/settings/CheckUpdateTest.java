package net.galtavik.Controller.ui.activity.settings;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job: check for an update; the upgrade service can't be reached, and the user is told so. */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateTest {

    @Test
    public void checkingForAnUpdateTellsTheServiceFailed() throws Exception {
        Activity settings = SettingsRun.openSettings(AppRun.launchHome());
        settings.findViewById(R.id.settings_update_ll).performClick();
        AppRun.idle(100);
        assertEquals("检查新版本失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
