package net.galtavik.Controller.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.ghtools.AppSender;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.net.bean.db.SceneAndSolution;
import net.galtavik.Controller.ui.activity.electrical.AdaptationActivity;
import net.galtavik.Controller.ui.activity.electrical.SetTvFragment;
import net.galtavik.Controller.ui.activity.study.SelectSceneActivity;
import net.galtavik.Controller.ui.fragment.ChooseBranchFragment;
import net.galtavik.Controller.ui.fragment.PeiFragment;
import net.galtavik.Controller.util.Sender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import lordefen.bluetooth.FakeHdirBox;

/** Job: add a remote by category, brand and model, trying the candidate models on the box. */
@RunWith(RobolectricTestRunner.class)
public class AddRemoteByBrandJobTest {

    @Test
    public void brandFromServerModelsTriedOneByOneChosenOneSavedUploadedAndOpened() throws Exception {
        FakeHdirBox[] box = new FakeHdirBox[1];
        Activity home = RemoteJobs.launchWithBox(box);
        View root = home.getWindow().getDecorView();

        Activity adaptation = openMatching(home, root);
        JSONArray models = get("api/v2/Solution/GetSolutions?categoryId=2&brandId=1&type=1").getJSONArray("data");
        TextView title = adaptation.findViewById(R.id.adaption_activity_title);
        assertEquals("星河电视机(1/" + models.size() + ")", title.getText().toString());

        // The first candidate's power, then the next candidate, whose power goes out on the step.
        adaptation.findViewById(R.id.power_tv_adaption).performClick();
        RemoteJobs.assertSent(box[0], code(models.getJSONObject(0), "Power"));
        adaptation.findViewById(R.id.adaption_start_add).performClick();
        RemoteJobs.assertSent(box[0], code(models.getJSONObject(1), "Power"));
        assertEquals("型号：星河 电视 XH-07", ((TextView) adaptation.findViewById(R.id.tv_model_name)).getText().toString());
        adaptation.findViewById(R.id.mute_tv_adaption).performClick();
        RemoteJobs.assertSent(box[0], code(models.getJSONObject(1), "Mute"));

        adaptation.findViewById(R.id.adaption_save_btn).performClick();
        Activity select = AppRun.startNext(adaptation);
        assertTrue(String.valueOf(select), select instanceof SelectSceneActivity);
        ExpandableListView rooms = select.findViewById(R.id.lv_select_scene);
        View room = RemoteJobs.row(rooms, "二级场景");
        rooms.performItemClick(room, rooms.getPositionForView(room), 0);
        TextView nameBox = select.findViewById(R.id.et_select_scene);
        assertEquals("星河", nameBox.getText().toString());
        String name = "卧室电视";
        nameBox.setText(name);
        select.findViewById(R.id.tv_save_select_scene).performClick();
        AppRun.idle(1000);

        assertTrue(select.isFinishing());
        LocalSolution saved = RemoteJobs.db().selector(LocalSolution.class).where("name", "=", name).findFirst();
        assertNotNull(saved);
        assertEquals(2, saved.getSolutionType());
        assertEquals(code(models.getJSONObject(1), "Power"), Sender.getValueByKey(saved.getButtonsDict(), "Power"));
        SceneAndSolution link = RemoteJobs.db().selector(SceneAndSolution.class)
                .where("solutionUid", "=", saved.getSyncId()).findFirst();
        assertEquals(RemoteJobs.roomUid("二级场景"), link.getSceneId());
        JSONArray uploaded = get("api/v2/solution/SearchSolutions?categoryId=2&brandId=1&pageIndex=0&key="
                + URLEncoder.encode(name, "UTF-8")).getJSONArray("data");
        boolean found = false;
        for (int i = 0; i < uploaded.size(); i++) {
            found |= name.equals(uploaded.getJSONObject(i).getString("name"));
        }
        assertTrue(uploaded.toJSONString(), found);

        Fragment remote = RemoteJobs.shown(home);
        assertTrue(String.valueOf(remote), remote instanceof SetTvFragment);
        assertEquals(name, ((TextView) remote.getView().findViewById(R.id.tv_title_fragment_tv)).getText().toString());
    }

    /** Home "+" → 配 → 电视 → brand 星河 from the server list (with its letter bar) → the matching screen. */
    static Activity openMatching(Activity home, View root) throws Exception {
        home.findViewById(R.id.rl_home1_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pei_pop_add).performClick();
        AppRun.idle(300);
        assertTrue(String.valueOf(RemoteJobs.shown(home)), RemoteJobs.shown(home) instanceof PeiFragment);
        RemoteJobs.tap(root, "电视");
        AppRun.idle(1500);

        Fragment brands = RemoteJobs.shown(home);
        assertTrue(String.valueOf(brands), brands instanceof ChooseBranchFragment);
        assertEquals(View.VISIBLE, brands.getView().findViewById(R.id.sideBar).getVisibility());
        ListView list = (ListView) brands.getView().findViewById(R.id.lvContact);
        List<String> shownBrands = AppRun.texts(list);
        assertTrue(shownBrands.toString(), shownBrands.contains("星河") && shownBrands.contains("东岳"));
        assertTrue(shownBrands.toString(), !shownBrands.contains("金鹿"));
        View row = RemoteJobs.row(list, "星河");
        list.performItemClick(row, list.getPositionForView(row), 0);

        Activity adaptation = AppRun.startNext(home);
        assertTrue(String.valueOf(adaptation), adaptation instanceof AdaptationActivity);
        AppRun.idle(1000);
        return adaptation;
    }

    /** Holding the power key tries the candidate models in turn, one power code each, until released. */
    @Test
    public void holdingPowerCyclesThroughTheModels() throws Exception {
        FakeHdirBox[] box = new FakeHdirBox[1];
        Activity home = RemoteJobs.launchWithBox(box);
        Activity adaptation = openMatching(home, home.getWindow().getDecorView());
        JSONArray models = get("api/v2/Solution/GetSolutions?categoryId=2&brandId=1&type=1").getJSONArray("data");
        View power = adaptation.findViewById(R.id.btn_power);

        power.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(AppSender.getInstance().macthsplitTime + 700);
        power.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Thread.sleep(AppSender.getInstance().macthsplitTime + 300);
        AppRun.idle(200);

        byte[] first = RemoteJobs.frame(code(models.getJSONObject(0), "Power"));
        byte[] second = RemoteJobs.frame(code(models.getJSONObject(1), "Power"));
        byte[] both = new byte[first.length + second.length];
        System.arraycopy(first, 0, both, 0, first.length);
        System.arraycopy(second, 0, both, first.length, second.length);
        box[0].idle();
        assertArrayEquals(both, box[0].writtenBytes());
        assertEquals("型号：星河 电视 XH-07", ((TextView) adaptation.findViewById(R.id.tv_model_name)).getText().toString());
    }

    /** 无反应 (this model did not answer) moves on to the next model: its name, its keys and the title count. */
    @Test
    public void cancelTriesTheNextModel() throws Exception {
        FakeHdirBox[] box = new FakeHdirBox[1];
        Activity home = RemoteJobs.launchWithBox(box);
        Activity adaptation = openMatching(home, home.getWindow().getDecorView());
        JSONArray models = get("api/v2/Solution/GetSolutions?categoryId=2&brandId=1&type=1").getJSONArray("data");

        adaptation.findViewById(R.id.btn_cancel).performClick();
        AppRun.idle(200);
        assertEquals("型号：星河 电视 XH-07", ((TextView) adaptation.findViewById(R.id.tv_model_name)).getText().toString());
        assertEquals("星河电视机(2/" + models.size() + ")", ((TextView) adaptation.findViewById(R.id.adaption_activity_title)).getText().toString());
        adaptation.findViewById(R.id.mute_tv_adaption).performClick();
        RemoteJobs.assertSent(box[0], code(models.getJSONObject(1), "Mute"));
    }

    static JSONObject get(String path) throws Exception {
        try (InputStream in = new URL(AppRun.server().url() + "/" + path).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static String code(JSONObject model, String key) {
        return Sender.getValueByKey(model.getString("buttons"), key);
    }
}
