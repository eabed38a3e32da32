package net.galtavik.Controller.jobs;

import static net.galtavik.Controller.jobs.LearnSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import lordefen.bluetooth.FakeHdirBox;
import lordefen.study.RemoteRecording;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.bean.db.LocalSolution;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.xutils.x;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** Job: match a remote by recording its signal; the server's smart search lists the solutions with that code. */
@RunWith(RobolectricTestRunner.class)
public class MatchByRecordingJobTest {

    @After
    public void clearSource() {
        ShadowAudioRecord.clearSource();
    }

    /** The power code of a solution the stand-in server holds. */
    static String serverPower(int solutionId) throws Exception {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
        for (Object s : data.getJSONArray("solutions"))
            if (((JSONObject) s).getIntValue("id") == solutionId)
                return ((JSONObject) s).getJSONArray("buttons").getJSONObject(0).getString("Value");
        throw new AssertionError(solutionId);
    }

    @Test
    public void recordedPowerKeyFindsItsSolutionWhichIsTriedAndSaved() throws Exception {
        String power = serverPower(101);
        FakeHdirBox box = box();
        Activity home = home(box);

        Activity adaptation = matchTab(home, power);
        ListView found = adaptation.findViewById(R.id.lv_fragment_match);
        // The original remote's power key, pressed at the phone's microphone, matched 星河's solution.
        List<String> texts = AppRun.texts(found);
        assertEquals(texts.toString(), 1, found.getAdapter().getCount());
        assertTrue(texts.toString(), texts.contains("星河 电视 XH-01"));

        // Tapping the row tries its power key through the box; its check box picks it.
        box.clearWritten();
        found.performItemClick(found.getChildAt(0), 0, 0);
        assertSent(box, power);
        tap(found.getChildAt(0).findViewById(R.id.cb_item_match_result));
        tap(adaptation.findViewById(R.id.bt_save_fragment_match));

        Activity select = AppRun.startNext(adaptation);
        ExpandableListView rooms = select.findViewById(R.id.lv_select_scene);
        rooms.performItemClick(rooms.getChildAt(1), 1, rooms.getItemIdAtPosition(1));
        tap(select.findViewById(R.id.tv_save_select_scene));
        AppRun.idle(800);

        List<LocalSolution> saved = x.getDb(SystemProperty.getDaoConfig()).findAll(LocalSolution.class);
        assertEquals(1, saved.size());
        assertEquals(2, saved.get(0).getSolutionType());
        assertTrue(saved.get(0).getButtonsDict().contains(power));
        assertTrue(adaptation.isFinishing());
    }

    /** A code no solution of the brand has finds nothing: the user is told, and there is nothing to save. */
    @Test
    public void recordingOfAnUnknownCodeListsNoMatch() throws Exception {
        Activity home = home(box());
        Activity adaptation = matchTab(home, serverPower(103));
        ListView found = adaptation.findViewById(R.id.lv_fragment_match);
        assertEquals(0, found.getAdapter().getCount());
        assertEquals("暂无匹配结果", ((TextView) adaptation.findViewById(R.id.tv_result_fragment_match)).getText().toString());
        assertEquals(View.GONE, adaptation.findViewById(R.id.bt_save_fragment_match).getVisibility());
    }

    /** Home "+", 配, TV, brand 星河; on the adaptation screen's match tab the original remote sends {@code code} to the microphone. */
    static Activity matchTab(Activity home, String code) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        tap(fragment(home, "fragment.RemoteControlFragment").getView().findViewById(R.id.rl_home1_right));
        tap(popup().findViewById(R.id.pei_pop_add));
        tap(cell(fragment(home, "fragment.PeiFragment").getView(), "电视"));
        AppRun.idle(1000);
        ListView brands = fragment(home, "fragment.ChooseBranchFragment").getView().findViewById(R.id.lvContact);
        int row = rowOf(brands, "星河");
        brands.performItemClick(brands.getChildAt(row), row, row);
        Activity adaptation = AppRun.startNext(home);
        AppRun.idle(1000);

        ShadowAudioRecord.setSource(new RemoteRecording(code));
        TabLayout tabs = adaptation.findViewById(R.id.adaptation_tablayout);
        assertEquals(2, tabs.getTabCount());
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        View results = adaptation.findViewById(R.id.rl_result_fragment_match);
        for (int i = 0; i < 50 && results.getVisibility() != View.VISIBLE; i++)
            AppRun.idle(200);
        AppRun.idle(300);
        return adaptation;
    }

    /** The row showing {@code text}, once the list (filled from the server) shows it. */
    static int rowOf(ListView list, String text) throws Exception {
        AppRun.until("row " + text, () -> row(list, text) >= 0);
        return row(list, text);
    }

    private static int row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (findOrNull(list.getChildAt(i), text) != null)
                return i;
        return -1;
    }
}
