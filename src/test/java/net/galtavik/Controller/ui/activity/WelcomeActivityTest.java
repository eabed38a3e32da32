package net.galtavik.Controller.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.CustomApplication;
import net.galtavik.Controller.R;
import net.galtavik.Controller.ui.activity.home.HomeIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** Job: the first launch shows the guide once and keeps that; the next launch goes straight home. */
    @Test
    public void firstLaunchShowsGuideOnceThenLaterLaunchGoesHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CustomApplication);
        assertEquals(WelcomeActivity.class.getName(), app.getPackageManager()
                .getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        Activity welcome = AppRun.launch();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(welcome).getLastRequestedPermission().requestedPermissions);
        assertFalse(welcome.findViewById(R.id.welcome_img).isShown());
        Activity home = throughGuide(welcome);
        assertTrue(welcome.isFinishing());
        assertTrue(home instanceof HomeIndexActivity);
        assertTrue(AppRun.texts(home.getWindow().getDecorView()).contains("我的家"));

        Activity again = AppRun.launch();
        assertTrue(again.findViewById(R.id.welcome_img).isShown());
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertTrue(again.isFinishing());
        assertTrue(AppRun.startNext(again) instanceof HomeIndexActivity);
    }

    /** A tap on a guide slide does nothing until the last slide, where it ends the guide. */
    @Test
    public void tapOnLastSlideEndsGuide() throws Exception {
        Activity welcome = AppRun.launch();
        ViewPager pager = welcome.findViewById(R.id.m_view_pager_view_pager);
        tap(pager);
        assertFalse(welcome.isFinishing());
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            swipe(pager);
        }
        tap(pager);
        assertTrue(welcome.isFinishing());
        assertTrue(welcome.getSharedPreferences("config", 0).getBoolean("isFirst", false));
        assertTrue(AppRun.startNext(welcome) instanceof HomeIndexActivity);
    }

    /** Swipes through the guide's slides, checks the go button shows on the last one only and taps it. */
    public static Activity throughGuide(Activity welcome) throws Exception {
        ViewPager pager = welcome.findViewById(R.id.m_view_pager_view_pager);
        View go = welcome.findViewById(R.id.slidview_txt_btn);
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            assertFalse(go.isShown());
            swipe(pager);
            assertEquals(page, pager.getCurrentItem());
        }
        assertTrue(go.isShown());
        go.performClick();
        return AppRun.startNext(welcome);
    }

    /** A right-to-left finger swipe, then the frames that let the pager settle on the next page. */
    static void swipe(View v) throws Exception {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        for (int k = 0; k <= 6; k++) {
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, action, v.getWidth() * (0.8f - 0.1f * k), y, 0));
        }
        AppRun.idle(700);
        v.computeScroll();
        v.computeScroll();
    }

    static void tap(View v) throws Exception {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        AppRun.idle(100);
    }
}
