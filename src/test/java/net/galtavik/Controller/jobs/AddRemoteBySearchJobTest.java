package net.galtavik.Controller.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.ui.activity.SearchSolutionActivity;
import net.galtavik.Controller.ui.activity.SearchSolutionPeiActivity;
import net.galtavik.Controller.ui.activity.electrical.AirConditionAllFragment;
import net.galtavik.Controller.ui.activity.electrical.FanFragment;
import net.galtavik.Controller.ui.activity.study.SelectSceneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import lordefen.bluetooth.FakeHdirBox;

/** Job: add a remote by key words, try a result's power key, save it and open it. */
@RunWith(RobolectricTestRunner.class)
public class AddRemoteBySearchJobTest {

    @Test
    public void searchTryPowerSaveAndTheRemoteOpensOnItsScreen() throws Exception {
        FakeHdirBox[] box = new FakeHdirBox[1];
        Activity home = RemoteJobs.launchWithBox(box);
        home.findViewById(R.id.rl_home1_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.search_pop_add).performClick();
        Activity search = AppRun.startNext(home);
        assertTrue(String.valueOf(search), search instanceof SearchSolutionPeiActivity);

        ListView results = search(search, "金鹿 风扇");
        List<String> texts = AppRun.texts(results);
        assertTrue(texts.toString(), texts.contains("金鹿 风扇") && texts.contains("金鹿 风扇 JL-F1"));
        View row = RemoteJobs.row(results, "金鹿 风扇 JL-F1");
        results.performItemClick(row, results.getPositionForView(row), 0);
        RemoteJobs.assertSent(box[0], fanPower());

        saveToRoom(search, row, "书房风扇");
        Fragment remote = RemoteJobs.shown(home);
        assertTrue(String.valueOf(remote), remote instanceof FanFragment);
        assertTrue(AppRun.texts(remote.getView()).contains("书房风扇"));
        LocalSolution saved = RemoteJobs.db().selector(LocalSolution.class).where("name", "=", "书房风扇").findFirst();
        assertEquals(5, saved.getSolutionType());
        assertEquals(106, saved.getSolutionId());
    }

    /** Opened from the add menu with no category: each row keeps its own appliance type, shown and saved. */
    @Test
    public void searchFromTheAddMenuSavesTheRowsTypeNotItsIndex() throws Exception {
        FakeHdirBox[] box = new FakeHdirBox[1];
        Activity home = RemoteJobs.launchWithBox(box);
        home.findViewById(R.id.add_controller_setting_sliding).performClick();
        AppRun.idle(300);
        home.findViewById(R.id.search_choose_tv_type).performClick();
        Activity search = AppRun.startNext(home);
        assertTrue(String.valueOf(search), search instanceof SearchSolutionActivity);

        ListView results = search(search, "百川");
        assertEquals(AppRun.texts(results).toString(), 1, results.getCount());
        assertTrue(AppRun.texts(results).toString(), AppRun.texts(results).contains("百川 空调"));
        View row = RemoteJobs.row(results, "百川 空调 BC-26");

        saveToRoom(search, row, "卧室空调");
        assertEquals(4, RemoteJobs.db().selector(LocalSolution.class).where("name", "=", "卧室空调").findFirst().getSolutionType());
        Fragment remote = RemoteJobs.shown(home);
        assertTrue(String.valueOf(remote), remote instanceof AirConditionAllFragment);
    }

    static ListView search(Activity search, String words) throws Exception {
        ((SearchView) search.findViewById(R.id.etKeyWords_search_solution)).setQuery(words, true);
        AppRun.idle(1000);
        return search.findViewById(R.id.lv_search_solution);
    }

    /** Ticks the row, saves, picks the room, names the remote and saves it. */
    static void saveToRoom(Activity search, View row, String name) throws Exception {
        row.findViewById(R.id.cb_item_match_result).performClick();
        search.findViewById(R.id.tv_save_search_solution).performClick();
        Activity select = AppRun.startNext(search);
        assertTrue(String.valueOf(select), select instanceof SelectSceneActivity);
        ExpandableListView rooms = select.findViewById(R.id.lv_select_scene);
        View room = RemoteJobs.row(rooms, "二级场景");
        rooms.performItemClick(room, rooms.getPositionForView(room), 0);
        ((TextView) select.findViewById(R.id.et_select_scene)).setText(name);
        select.findViewById(R.id.tv_save_select_scene).performClick();
        AppRun.idle(1000);
        assertTrue(select.isFinishing());
    }

    static String fanPower() throws Exception {
        return AddRemoteByBrandJobTest.code(AddRemoteByBrandJobTest.get(
                "api/v2/Solution/GetSolutions?categoryId=5&brandId=6&type=1").getJSONArray("data").getJSONObject(0), "Power");
    }
}
