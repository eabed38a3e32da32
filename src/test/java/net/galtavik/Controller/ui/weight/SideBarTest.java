package net.galtavik.Controller.ui.weight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.galtavik.Controller.net.bean.Brand;
import net.galtavik.Controller.ui.adapter.ListViewAdp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SideBarTest {

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 5, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Touching a letter on the bar shows it and scrolls the brand list to that letter's first brand. */
    @Test
    public void touchedLetterScrollsListToItsFirstRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Brands as ChooseBranchFragment gets them: sorted by their index letter.
        Brand owner = new Brand();
        List<Brand.InnerData> brands = new ArrayList<>();
        for (String letter : new String[]{"A", "B", "D"}) {
            for (int i = 0; i < 20; i++) {
                Brand.InnerData brand = owner.new InnerData();
                brand.setCategory(letter);
                brand.setName(letter + i);
                brands.add(brand);
            }
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ListViewAdp(activity, brands.toArray(new Brand.InnerData[0])));
        SideBar bar = new SideBar(activity);
        TextView hint = new TextView(activity);
        hint.setVisibility(View.INVISIBLE);
        LinearLayout root = new LinearLayout(activity);
        root.addView(list, new LinearLayout.LayoutParams(300, 540));
        root.addView(bar, new LinearLayout.LayoutParams(20, 540));
        activity.setContentView(root, new ViewGroup.LayoutParams(320, 540));
        bar.setListView(list);
        bar.setTextView(hint);
        shadowOf(Looper.getMainLooper()).idle();

        // 27 letters (#, A to Z) over 540 px, 20 px each: y = 90 is "D", 70 "C", 50 "B".
        touch(bar, MotionEvent.ACTION_DOWN, 90);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("D", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(40, list.getFirstVisiblePosition());

        // "C" has no rows: the hint follows the finger, the list stays on "D".
        touch(bar, MotionEvent.ACTION_MOVE, 70);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("C", hint.getText().toString());
        assertEquals(40, list.getFirstVisiblePosition());

        // Sliding up to "B" scrolls back; lifting the finger hides the hint.
        touch(bar, MotionEvent.ACTION_MOVE, 50);
        touch(bar, MotionEvent.ACTION_UP, 50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, list.getFirstVisiblePosition());
        assertEquals(View.INVISIBLE, hint.getVisibility());
    }
}
