package net.galtavik.Controller.jobs;

import static net.galtavik.Controller.jobs.LearnSteps.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import lordefen.bluetooth.FakeHdirBox;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.MTools.GsonTool;
import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.bean.ButtonBean;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.net.bean.db.Scenc;
import net.galtavik.Controller.net.bean.db.SceneAndSolution;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.DbManager;
import org.xutils.x;

import java.util.List;

/** Job: re-learn the keys of a saved remote from its "+" pop-up and keep them under the same remote. */
@RunWith(RobolectricTestRunner.class)
public class RelearnKeysJobTest {
    static final String OLD_ON = "9000 4500 560 560 560 560 560 560 560 1690 560 1690 560 1690 560 1690 560 560 560";
    static final String NEW_ON = "9000 4500 560 1690 560 560 560 1690 560 560 560 1690 560 560 560 1690 560 560 560";
    static final String OFF = "9000 4500 560 560 560 1690 560 1690 560 560 560 560 560 1690 560 1690 560 560 560";

    /** A custom remote 客厅灯 with keys 开 and 关, saved earlier to the room 二级场景. */
    static LocalSolution savedLamp(DbManager db) throws Exception {
        LocalSolution lamp = new LocalSolution();
        lamp.setName("客厅灯");
        lamp.setSolutionType(-1);
        lamp.setSyncId("5a7e0c2e-0000-4000-8000-000000000001");
        lamp.setButtonsDict("[{\"Key\":\"开\",\"Value\":\"" + OLD_ON + "\"},{\"Key\":\"关\",\"Value\":\"" + OFF + "\"}]");
        link(db, lamp);
        return lamp;
    }

    /** Saves a remote into the room 二级场景, as an earlier save did. */
    static void link(DbManager db, LocalSolution remote) throws Exception {
        db.save(remote);
        Scenc room = db.selector(Scenc.class).where("name", "=", "二级场景").findFirst();
        SceneAndSolution link = new SceneAndSolution();
        link.setSceneId(room.getUid());
        link.setSolutionUid(remote.getSyncId());
        link.setDeleted(false);
        db.save(link);
    }

    /** Re-learned from a TV remote's "+" pop-up and saved as a new remote: the cleared key is not in it, the old remote is kept. */
    @Test
    public void relearnedTvRemoteSavedAsANewOneLeavesOutTheClearedKey() throws Exception {
        FakeHdirBox box = box();
        Activity home = home(box);
        DbManager db = x.getDb(SystemProperty.getDaoConfig());
        LocalSolution tv = new LocalSolution();
        tv.setName("客厅电视");
        tv.setBrandName("星河");
        tv.setSolutionType(2);
        tv.setSyncId("5a7e0c2e-0000-4000-8000-000000000002");
        tv.setButtonsDict("[{\"Key\":\"Power\",\"Value\":\"" + OLD_ON + "\"},{\"Key\":\"Mute\",\"Value\":\"" + OFF + "\"}]");
        link(db, tv);

        View remotes = fragment(home, "fragment.RemoteControlFragment").getView();
        tap(clickable(remotes, "二级场景"));
        tap(clickable(remotes, "客厅电视"));
        tap(fragment(home, "activity.electrical.SetTvFragment").getView().findViewById(R.id.add_fragment_tv));
        tap(popup().findViewById(R.id.xue_pop_add_controller));

        View study = fragment(home, "activity.study.StudyFragment").getView();
        LearnRemoteJobTest.learn(box, find(study, "Power"), NEW_ON);
        tap(find(study, "Mute"));
        tap(dialog().findViewById(R.id.clear_pop_study));
        ShadowDialog.getLatestDialog().cancel();
        tap(study.findViewById(R.id.tv_save_fragment_study));
        tap(find(dialog(), "是"));
        Activity select = AppRun.startNext(home);
        ExpandableListView rooms = select.findViewById(R.id.lv_select_scene);
        rooms.performItemClick(rooms.getChildAt(1), 1, rooms.getItemIdAtPosition(1));
        tap(select.findViewById(R.id.tv_save_select_scene));
        AppRun.idle(800);

        List<LocalSolution> all = db.findAll(LocalSolution.class);
        assertEquals(2, all.size());
        assertEquals(tv.getButtonsDict(), all.get(0).getButtonsDict());
        List<ButtonBean> keys = GsonTool.fromJsonList(all.get(1).getButtonsDict(), ButtonBean.class);
        assertEquals(1, keys.size());
        assertEquals("Power", keys.get(0).getKey());
        assertEquals(NEW_ON, keys.get(0).getValue());
        assertEquals(2, all.get(1).getSolutionType());
    }

    @Test
    public void keyIsRelearnedAnotherClearedAndTheSameRemoteKeepsThem() throws Exception {
        FakeHdirBox box = box();
        Activity home = home(box);
        DbManager db = x.getDb(SystemProperty.getDaoConfig());
        savedLamp(db);

        View remotes = fragment(home, "fragment.RemoteControlFragment").getView();
        tap(clickable(remotes, "二级场景"));
        tap(clickable(remotes, "客厅灯"));
        View lamp = fragment(home, "fragment.CustomControllerFragment").getView();
        tap(lamp.findViewById(R.id.add_fragment_custom_controller));
        tap(popup().findViewById(R.id.xue_pop_add_controller));

        View study = fragment(home, "activity.study.CustomStudy1Fragment").getView();
        tap(find(study, "开"));
        View sheet = dialog();
        boxHears(box, NEW_ON);
        AppRun.idle(300);
        tap(sheet.findViewById(R.id.study_success_pop_study));
        tap(find(study, "关"));
        tap(dialog().findViewById(R.id.clear_pop_study));
        ShadowDialog.getLatestDialog().cancel();
        tap(study.findViewById(R.id.tv_save_fragment_study));
        tap(find(dialog(), "否"));

        LocalSolution saved = db.selector(LocalSolution.class).where("syncId", "=", "5a7e0c2e-0000-4000-8000-000000000001").findFirst();
        List<ButtonBean> keys = GsonTool.fromJsonList(saved.getButtonsDict(), ButtonBean.class);
        assertEquals(2, keys.size());
        assertEquals("开", keys.get(0).getKey());
        assertEquals(NEW_ON, keys.get(0).getValue());
        assertEquals("关", keys.get(1).getKey());
        assertEquals("", keys.get(1).getValue());
        assertEquals(1, db.findAll(LocalSolution.class).size());

        // Back on the same remote, 开 sends the new code.
        lamp = fragment(home, "fragment.CustomControllerFragment").getView();
        box.clearWritten();
        tap(find(lamp, "开"));
        assertSent(box, NEW_ON);
    }
}
