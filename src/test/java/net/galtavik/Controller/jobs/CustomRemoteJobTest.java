package net.galtavik.Controller.jobs;

import static net.galtavik.Controller.jobs.LearnSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import lordefen.bluetooth.FakeHdirBox;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.MTools.GsonTool;
import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.bean.ButtonBean;
import net.galtavik.Controller.net.bean.db.LocalSolution;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.x;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job: build a fully custom remote: own key names, each learned, reordered by dragging, saved. */
@RunWith(RobolectricTestRunner.class)
public class CustomRemoteJobTest {
    static final String ON = "9000 4500 560 1690 560 560 560 1690 560 560 560 1690 560 560 560 1690 560 560 560";
    static final String OFF = "9000 4500 560 560 560 1690 560 1690 560 560 560 560 560 1690 560 1690 560 560 560";
    static final String DIM = "9000 4500 560 1690 560 1690 560 560 560 560 560 1690 560 1690 560 560 560 560 560";

    @Test
    public void keysAreNamedLearnedDraggedAndTheRemoteSavedSends() throws Exception {
        FakeHdirBox box = box();
        Activity home = home(box);

        tap(fragment(home, "fragment.RemoteControlFragment").getView().findViewById(R.id.rl_home1_right));
        tap(popup().findViewById(R.id.xue_pop_add));
        View diy = fragment(home, "fragment.DIYFragment").getView();
        ((RecyclerView) diy.findViewById(R.id.recycler_diy)).scrollToPosition(14);
        AppRun.idle(300);
        tap(cell(diy, "自定义"));
        AppRun.idle(1000);
        ListView brands = fragment(home, "fragment.ChooseBranchFragment").getView().findViewById(R.id.lvContact);
        int row = MatchByRecordingJobTest.rowOf(brands, "东岳");
        brands.performItemClick(brands.getChildAt(row), row, row);
        AppRun.idle(300);

        // Key names: add 开, 关, 亮度 and 临时; rename 亮度 to 调光; delete 临时.
        View add = fragment(home, "activity.study.CustomAddFragment").getView();
        for (String name : new String[]{"开", "关", "亮度", "临时"}) {
            tap(add.findViewById(R.id.tv_add_custom_add));
            type(name);
        }
        ListView names = add.findViewById(R.id.list_custom_add);
        tap(names.getChildAt(2).findViewById(R.id.rename_item_custom_add));
        type("调光");
        tap(names.getChildAt(3).findViewById(R.id.delete_item_custom_add));
        assertEquals(3, names.getAdapter().getCount());
        tap(add.findViewById(R.id.tv_xue_custom_add));

        // Each key learned from the original remote.
        View study = fragment(home, "activity.study.CustomStudyFragment").getView();
        LearnRemoteJobTest.learn(box, find(study, "开"), ON);
        LearnRemoteJobTest.learn(box, find(study, "关"), OFF);
        LearnRemoteJobTest.learn(box, find(study, "调光"), DIM);

        // Layout edit: 开 dragged onto the third place.
        menu(study, 1);
        View drag = fragment(home, "activity.study.CustomDragFragment").getView();
        dragFirstOnto(drag.findViewById(R.id.list_custom_drag), 2);
        tap(drag.findViewById(R.id.tv_save_custom_drag));

        // Saved to the room 二级场景.
        menu(fragment(home, "activity.study.CustomStudyFragment").getView(), 0);
        Activity select = AppRun.startNext(home);
        ((EditText) select.findViewById(R.id.et_select_scene)).setText("卧室灯");
        ExpandableListView rooms = select.findViewById(R.id.lv_select_scene);
        rooms.performItemClick(rooms.getChildAt(1), 1, rooms.getItemIdAtPosition(1));
        tap(select.findViewById(R.id.tv_save_select_scene));
        AppRun.idle(800);

        List<LocalSolution> saved = x.getDb(SystemProperty.getDaoConfig()).findAll(LocalSolution.class);
        assertEquals(1, saved.size());
        assertEquals("卧室灯", saved.get(0).getName());
        assertEquals(-1, saved.get(0).getSolutionType());
        assertEquals("东岳", saved.get(0).getBrandName());
        List<String> keys = new ArrayList<>();
        for (ButtonBean b : GsonTool.fromJsonList(saved.get(0).getButtonsDict(), ButtonBean.class))
            keys.add(b.getKey() + "=" + b.getValue());
        assertEquals(Arrays.asList("关=" + OFF, "调光=" + DIM, "开=" + ON), keys);

        // The custom remote shows the keys in their new order; 调光 sends its code.
        View remote = fragment(home, "fragment.CustomControllerFragment").getView();
        GridView grid = remote.findViewById(R.id.grid_custom_controller);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("开", ((ButtonBean) grid.getAdapter().getItem(2)).getKey());
        box.clearWritten();
        tap(find(remote, "调光"));
        assertSent(box, DIM);
    }

    /** Types a key name into the name dialog and confirms. */
    static void type(String name) throws Exception {
        View d = dialog();
        ((EditText) d.findViewById(R.id.et_praise_dialog)).setText(name);
        tap(d.findViewById(R.id.confirm_praise_dialog));
    }

    /** The "+" menu of the custom study screen: 0 保存, 1 编辑布局, 2 退出. */
    static void menu(View study, int item) throws Exception {
        tap(study.findViewById(R.id.add_custom_study));
        ListView lv = popup().findViewById(R.id.lv_pop_custom_study);
        lv.performItemClick(lv.getChildAt(item), item, item);
        AppRun.idle(400);
    }

    /** A long press on the first key, a move onto the target key and a release. */
    static void dragFirstOnto(View grid, int target) {
        View first = ((android.view.ViewGroup) grid).getChildAt(0);
        View over = ((android.view.ViewGroup) grid).getChildAt(target);
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(grid, down, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        float toX = over.getLeft() + over.getWidth() / 2f;
        float toY = over.getTop() + over.getHeight() / 2f;
        touch(grid, down, MotionEvent.ACTION_MOVE, toX, toY);
        touch(grid, down, MotionEvent.ACTION_UP, toX, toY);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
