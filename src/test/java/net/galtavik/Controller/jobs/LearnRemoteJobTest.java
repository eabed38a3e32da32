package net.galtavik.Controller.jobs;

import static net.galtavik.Controller.jobs.LearnSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import lordefen.bluetooth.FakeHdirBox;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.net.bean.db.SceneAndSolution;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.x;

import java.util.List;

/** Job: learn a whole remote, key by key, from the original remote, and save it to a room. */
@RunWith(RobolectricTestRunner.class)
public class LearnRemoteJobTest {
    static final String POWER = "9000 4500 560 560 560 1690 560 560 560 1690 560 560 560 1690 560 560 560 1690 560";
    static final String MUTE = "9000 4500 560 1690 560 1690 560 560 560 560 560 1690 560 1690 560 560 560 560 560";

    @Test
    public void tvRemoteOfANewBrandIsLearnedKeyByKeySavedAndSends() throws Exception {
        FakeHdirBox box = box();
        Activity home = home(box);

        // "+" on the home screen, then 学.
        tap(fragment(home, "fragment.RemoteControlFragment").getView().findViewById(R.id.rl_home1_right));
        tap(popup().findViewById(R.id.xue_pop_add));
        tap(cell(fragment(home, "fragment.DIYFragment").getView(), "电视"));

        // The brand is not listed: add it.
        Fragment brands = fragment(home, "fragment.ChooseBranchFragment");
        tap(brands.getView().findViewById(R.id.choose_branch_new_tv));
        Intent request = shadowOf(home).peekNextStartedActivityForResult().intent;
        Activity newBrand = AppRun.startNext(home);
        ((EditText) newBrand.findViewById(R.id.et_cn_new_brand)).setText("北辰");
        ((EditText) newBrand.findViewById(R.id.et_en_new_brand)).setText("beichen");
        tap(find(newBrand.getWindow().getDecorView(), "保存"));
        AppRun.idle(1000);
        tap(dialog().findViewById(R.id.confirm_new_brand));
        assertTrue(newBrand.isFinishing());
        shadowOf(home).receiveResult(request, shadowOf(newBrand).getResultCode(), shadowOf(newBrand).getResultIntent());
        AppRun.idle(500);

        // Each key: tap it, hold the original remote to the box, test, accept.
        View study = fragment(home, "activity.study.StudyFragment").getView();
        learn(box, find(study, "Power"), POWER);
        learn(box, find(study, "Mute"), MUTE);
        tap(study.findViewById(R.id.tv_save_fragment_study));

        // Saved to the room 二级场景 of 我的家.
        Activity select = AppRun.startNext(home);
        EditText name = select.findViewById(R.id.et_select_scene);
        assertEquals("北辰", name.getText().toString());
        ExpandableListView rooms = select.findViewById(R.id.lv_select_scene);
        rooms.performItemClick(rooms.getChildAt(1), 1, rooms.getItemIdAtPosition(1));
        tap(select.findViewById(R.id.tv_save_select_scene));
        AppRun.idle(800);

        List<LocalSolution> saved = x.getDb(SystemProperty.getDaoConfig()).findAll(LocalSolution.class);
        assertEquals(1, saved.size());
        assertEquals("北辰", saved.get(0).getName());
        assertEquals(2, saved.get(0).getSolutionType());
        assertTrue(saved.get(0).getButtonsDict(), saved.get(0).getButtonsDict().contains(POWER));
        List<SceneAndSolution> links = x.getDb(SystemProperty.getDaoConfig()).findAll(SceneAndSolution.class);
        assertEquals(1, links.size());
        assertEquals(saved.get(0).getSyncId(), links.get(0).getSolutionUid());

        // The TV remote opens and its power key sends the learned code.
        View tv = fragment(home, "activity.electrical.SetTvFragment").getView();
        box.clearWritten();
        tap(tv.findViewById(R.id.power_fragment_tv));
        assertSent(box, POWER);
    }

    /** An air conditioner is learned on its own screen (StdAirConditionFragment) and saved as type 4 with its codes. */
    @Test
    public void airConditionerIsLearnedOnItsOwnScreenAndSavedAsType4() throws Exception {
        FakeHdirBox box = box();
        Activity home = home(box);
        tap(fragment(home, "fragment.RemoteControlFragment").getView().findViewById(R.id.rl_home1_right));
        tap(popup().findViewById(R.id.xue_pop_add));
        tap(cell(fragment(home, "fragment.DIYFragment").getView(), "空调"));
        AppRun.idle(1000);
        ListView brands = fragment(home, "fragment.ChooseBranchFragment").getView().findViewById(R.id.lvContact);
        int row = MatchByRecordingJobTest.rowOf(brands, "海蓝");
        brands.performItemClick(brands.getChildAt(row), row, row);
        AppRun.idle(300);

        View air = fragment(home, "activity.study.StdAirConditionFragment").getView();
        learn(box, find(air, "Power"), POWER);
        tap(air.findViewById(R.id.tv_save_fragment_study_air));
        Activity select = AppRun.startNext(home);
        ExpandableListView rooms = select.findViewById(R.id.lv_select_scene);
        rooms.performItemClick(rooms.getChildAt(1), 1, rooms.getItemIdAtPosition(1));
        tap(select.findViewById(R.id.tv_save_select_scene));
        AppRun.idle(800);

        List<LocalSolution> saved = x.getDb(SystemProperty.getDaoConfig()).findAll(LocalSolution.class);
        assertEquals(1, saved.size());
        assertEquals("海蓝", saved.get(0).getName());
        assertEquals(4, saved.get(0).getSolutionType());
        assertEquals("[{\"Key\":\"Power\",\"Value\":\"" + POWER + "\"}]", saved.get(0).getButtonsDict());
    }

    static void learn(FakeHdirBox box, View key, String code) throws Exception {
        tap(key);
        View sheet = dialog();
        boxHears(box, code);
        AppRun.idle(300);
        box.clearWritten();
        tap(sheet.findViewById(R.id.test_pop_study));
        assertSent(box, code);
        tap(sheet.findViewById(R.id.study_success_pop_study));
    }
}
