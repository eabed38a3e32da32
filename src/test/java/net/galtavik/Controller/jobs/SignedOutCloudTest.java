package net.galtavik.Controller.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Signed out, neither the menu's sync nor the cloud tab reaches the server: both ask to sign in. */
@RunWith(RobolectricTestRunner.class)
public class SignedOutCloudTest {

    @Before
    public void start() {
        AppRun.newProcess();
    }

    @After
    public void end() {
        ManageSteps.signOut();
    }

    @Test
    public void syncAndTheCloudTabAskToSignIn() throws Exception {
        Activity home = AppRun.launchHome();
        home.findViewById(R.id.sync_sliding).performClick();
        AppRun.idle(300);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        home.findViewById(R.id.manage_controller_setting_sliding).performClick();
        Activity list = AppRun.startNext(home);
        ShadowToast.reset();
        ((TabLayout) list.findViewById(R.id.tab_activity_controller_manage)).getTabAt(1).select();
        AppRun.idle(300);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        View root = list.getWindow().getDecorView();
        ManageSteps.layout(root);
        assertFalse(AppRun.texts(root).contains("我的家"));
    }
}
