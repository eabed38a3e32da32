package net.galtavik.Controller.ui.weight.drag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DragGridViewTest {

    /** Reorders its own list the way CustomDragAdapter.reOrder does. */
    static class Adapter extends ArrayAdapter<String> implements DragAdapterInterface {
        final List<String> items;

        Adapter(Activity activity, List<String> items) {
            super(activity, android.R.layout.simple_list_item_1, items);
            this.items = items;
        }

        @Override
        public void reOrder(int from, int dest) {
            items.add(dest, items.remove(from));
            notifyDataSetChanged();
        }
    }

    private static void touch(View view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private List<String> drag(float toX, float toY) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final DragGridView grid = new DragGridView(activity);
        grid.setNumColumns(3);
        Adapter adapter = new Adapter(activity, new ArrayList<>(Arrays.asList("A", "B", "C", "D")));
        grid.setAdapter(adapter);
        // As in CustomDragFragment: a long press on an item starts dragging it.
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                grid.startDrag(position);
                return false;
            }
        });
        activity.setContentView(grid, new ViewGroup.LayoutParams(300, 400));
        shadowOf(Looper.getMainLooper()).idle();

        View first = grid.getChildAt(0);
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(grid, down, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        touch(grid, down, MotionEvent.ACTION_MOVE, toX, toY);
        touch(grid, down, MotionEvent.ACTION_UP, toX, toY);
        shadowOf(Looper.getMainLooper()).idle();
        return adapter.items;
    }

    /** Dropping the long-pressed first item on the third moves it there through reOrder. */
    @Test
    public void droppedItemIsMovedThroughTheAdapter() {
        // Three 100 px columns: (250, y of row 1) is over "C".
        assertEquals(Arrays.asList("B", "C", "A", "D"), drag(250, 10));
    }

    /** Dropping below the last item leaves the order as it was. */
    @Test
    public void dropOutsideAnyItemKeepsTheOrder() {
        assertEquals(Arrays.asList("A", "B", "C", "D"), drag(250, 390));
    }
}
