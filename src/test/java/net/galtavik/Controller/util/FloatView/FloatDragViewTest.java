package net.galtavik.Controller.util.FloatView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.config.SystemProperty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FloatDragViewTest {

    /** Without snapping to a side, a dragged view stays where it is released, and that place is kept. */
    @Test
    public void aDraggedViewStaysWhereItIsReleased() {
        AppRun.newProcess();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        TextView view = FloatDragView.addFloatDragView(activity, "遥控", frame, null, false);
        ShadowLooper.idleMainLooper();
        int left = view.getLeft();
        int top = view.getTop();

        touch(view, MotionEvent.ACTION_DOWN, 300, 500);
        touch(view, MotionEvent.ACTION_MOVE, 330, 440);
        touch(view, MotionEvent.ACTION_UP, 330, 440);
        ShadowLooper.idleMainLooper();

        assertArrayEquals(new int[] {left + 30, top - 60}, SystemProperty.getInstance().getFloatPosition());
        assertEquals(left + 30, view.getLeft());
        assertEquals(top - 60, view.getTop());
    }

    private static void touch(TextView view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
