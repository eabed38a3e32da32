package net.galtavik.Controller.ui.weight.drag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.ButtonBean;
import net.galtavik.Controller.ui.adapter.CustomDragAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DragGridViewTest {

    private static void touch(View view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private List<String> drag(int target) {
        List<ButtonBean> buttons = new ArrayList<>();
        for (String key : new String[]{"A", "B", "C", "D"}) {
            ButtonBean bean = new ButtonBean();
            bean.setKey(key);
            buttons.add(bean);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen of CustomDragFragment: a three-column DragGridView below the title bar.
        View root = LayoutInflater.from(activity).inflate(R.layout.fragment_custom_drag, null);
        final DragGridView grid = (DragGridView) root.findViewById(R.id.list_custom_drag);
        // As in CustomDragFragment: the learned buttons in CustomDragAdapter rows.
        final CustomDragAdapter adapter = new CustomDragAdapter(activity, buttons, R.layout.item_drag);
        grid.setAdapter(adapter);
        // As in CustomDragFragment: a long press on an item starts dragging it.
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setEdit();
                grid.startDrag(position);
                return false;
            }
        });
        activity.setContentView(root, new ViewGroup.LayoutParams(300, 500));
        shadowOf(Looper.getMainLooper()).idle();

        View first = grid.getChildAt(0);
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(grid, down, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        // Onto the centre of the target item, or below the last row for -1.
        View over = target < 0 ? null : grid.getChildAt(target);
        float toX = over == null ? x : over.getLeft() + over.getWidth() / 2f;
        float toY = over == null ? grid.getHeight() - 5 : over.getTop() + over.getHeight() / 2f;
        touch(grid, down, MotionEvent.ACTION_MOVE, toX, toY);
        touch(grid, down, MotionEvent.ACTION_UP, toX, toY);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> keys = new ArrayList<>();
        for (ButtonBean bean : buttons) {
            keys.add(bean.getKey());
        }
        return keys;
    }

    /** Dropping the long-pressed first item on the third moves it there through reOrder. */
    @Test
    public void droppedItemIsMovedThroughTheAdapter() {
        assertEquals(Arrays.asList("B", "C", "A", "D"), drag(2));
    }

    /** Dropping below the last item leaves the order as it was. */
    @Test
    public void dropOutsideAnyItemKeepsTheOrder() {
        assertEquals(Arrays.asList("A", "B", "C", "D"), drag(-1));
    }
}
