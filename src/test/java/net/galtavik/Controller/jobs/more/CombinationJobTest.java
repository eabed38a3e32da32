package net.galtavik.Controller.jobs.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.ui.activity.ChooseButtonsActivity;
import net.galtavik.Controller.ui.fragment.CombinationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.xutils.x;

import java.util.UUID;

/**
 * Job: build a combination remote (侧滑菜单 → 添加遥控器 → 组合) from keys of a saved remote and
 * save it as a type-9 remote.
 */
@RunWith(RobolectricTestRunner.class)
public class CombinationJobTest {
    private static final String POWER = "9000 4500 560 1690 560 560";
    private static final String MUTE = "9000 4500 560 560 560 1690";

    @Test
    public void combinesKeysOfARemoteAndSavesIt() throws Exception {
        Activity home = AppRun.launchHome();
        save("客厅电视", 2, "Mute");
        save("机顶盒", 1, "ChannelUp");

        home.findViewById(R.id.add_controller_setting_sliding).performClick();
        AppRun.idle(300);
        home.findViewById(R.id.combination_choose_tv_type).performClick();
        AppRun.idle(300);
        assertTrue(MoreRun.shown(home) instanceof CombinationFragment);

        // The TV's Mute, then the box's ChannelUp: nothing of the TV comes pre-checked on the box
        assertEquals(0, pick(home, 0, 1));
        ViewGroup grid = MoreRun.shown(home).getView().findViewById(R.id.layout_diy_grid);
        assertEquals(2, grid.getChildCount());
        assertTrue(AppRun.texts(grid.getChildAt(1)).contains("客厅电视"));
        assertEquals(0, pick(home, 1, 1));
        // The TV again: Mute comes pre-checked and is not added a second time with Power
        assertEquals(1, pick(home, 0, 0));
        assertEquals(4, grid.getChildCount());
        // A double tap takes the box's ChannelUp off the grid: the box offers it unchecked again,
        // and once it is taken off a second time it is not saved
        doubleTap(grid.getChildAt(2));
        assertEquals(0, pick(home, 1, 1));
        doubleTap(grid.getChildAt(1));
        assertEquals(3, grid.getChildCount());

        menu(home, R.id.save_solution);
        AlertDialog naming = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) Shadows.shadowOf(naming).getView()).setText("静音组合");
        naming.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(200);

        LocalSolution saved = x.getDb(SystemProperty.getDaoConfig()).selector(LocalSolution.class)
                .where("type", "=", 9).findFirst();
        assertNotNull(saved);
        assertEquals("静音组合", saved.getName());
        JSONArray buttons = JSONArray.parseArray(saved.getButtons());
        assertEquals(buttons.toJSONString(), 2, buttons.size());
        JSONObject mute = buttons.getJSONObject(0);
        assertEquals(buttons.toJSONString(), "Mute", mute.getString("buttonsKey"));
        assertEquals(MUTE, mute.getString("buttonsValue"));
        assertEquals("Power", buttons.getJSONObject(1).getString("buttonsKey"));

        // The saved combination is not offered among the remotes to take keys from
        menu(home, R.id.add_btn);
        assertEquals(2, ((ListView) Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getAdapter().getCount());
    }

    private static void doubleTap(View key) {
        for (int tap = 0; tap < 2; tap++) {
            key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
    }

    /** Saves a TV-type remote on the phone with Power and a second key. */
    private static void save(String name, int solutionType, String second) throws Exception {
        LocalSolution remote = new LocalSolution();
        remote.setName(name);
        remote.setType(1);
        remote.setSolutionType(solutionType);
        remote.setSyncId(UUID.randomUUID().toString());
        remote.setButtonsDict("[{\"Key\":\"Power\",\"Value\":\"" + POWER + "\"},{\"Key\":\"" + second + "\",\"Value\":\"" + MUTE + "\"}]");
        x.getDb(SystemProperty.getDaoConfig()).save(remote);
    }

    /**
     * In "+" → 添加按键 picks remote {@code remote}, ticks key {@code key} in the chooser, confirms and
     * hands the answer back; returns how many keys the chooser showed checked when it opened.
     */
    private static int pick(Activity home, int remote, int key) throws Exception {
        menu(home, R.id.add_btn);
        ListView remotes = (ListView) Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(remote == 1 ? "[1]机顶盒" : "[1]客厅电视", remotes.getAdapter().getItem(remote));
        remotes.performItemClick(null, remote, remote);
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(home).getNextStartedActivityForResult();
        Activity chooser = Robolectric.buildActivity(ChooseButtonsActivity.class, asked.intent).setup().get();
        ListView keys = chooser.findViewById(R.id.list_choose_buttons);
        int checked = keys.getCheckedItemCount();
        keys.performItemClick(null, key, key);
        chooser.findViewById(R.id.base_activity_right_icon).performClick();
        assertTrue(chooser.isFinishing());
        Shadows.shadowOf(home).receiveResult(asked.intent, Shadows.shadowOf(chooser).getResultCode(),
                Shadows.shadowOf(chooser).getResultIntent());
        AppRun.idle(200);
        return checked;
    }

    /** Taps the combination screen's "+" and picks {@code item} in its menu. */
    private static void menu(Activity home, int item) throws Exception {
        MoreRun.shown(home).getView().findViewById(R.id.btn_plus).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        AppRun.idle(100);
    }
}
