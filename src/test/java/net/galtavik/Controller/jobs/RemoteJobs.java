package net.galtavik.Controller.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.net.bean.db.Scenc;
import net.galtavik.Controller.net.bean.db.SceneAndSolution;

import org.robolectric.RuntimeEnvironment;
import org.xutils.DbManager;
import org.xutils.x;

import java.util.UUID;

import lordefen.bluetooth.BleRayLongData;
import lordefen.bluetooth.FakeHdirBox;

/**
 * Test helper for the jobs of adding and using remotes: the app started from its launcher with the
 * Bluetooth IR box "HDIR" in reach, and the frames the box must receive for a code.
 */
final class RemoteJobs {
    private RemoteJobs() {
    }

    /** The app's later launch with the box in reach; returns once the box is connected and idle. */
    static Activity launchWithBox(FakeHdirBox[] box) throws Exception {
        FakeHdirBox.resetHelpers();
        box[0] = new FakeHdirBox(RuntimeEnvironment.getApplication(), "HDIR", "00:11:22:33:44:55");
        Activity home = AppRun.launchHome();
        AppRun.idle(300);
        box[0].acceptConnection();
        AppRun.idle(300);
        box[0].idle();
        box[0].clearWritten();
        return home;
    }

    /** The frame the app's Bluetooth sender writes for an HL code (carrier 0x9416). */
    static byte[] frame(String hl) {
        BleRayLongData data = new BleRayLongData();
        data.setDataStringSplitByBlank(hl);
        data.setFreq(0x9416);
        return data.toByteArray();
    }

    /** Lets the send threads run, then checks the box got exactly the frame of {@code hl}. */
    static void assertSent(FakeHdirBox box, String hl) throws Exception {
        AppRun.idle(200);
        box.idle();
        assertArrayEquals(frame(hl), box.writtenBytes());
        box.clearWritten();
    }

    /** The fragment HomeIndexActivity shows now. */
    static Fragment shown(Activity home) {
        for (Fragment f : home.getFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    static DbManager db() {
        return x.getDb(SystemProperty.getDaoConfig());
    }

    /** A remote saved in the room {@code roomUid}, as SelectSceneActivity saves it. */
    static LocalSolution saveRemote(String roomUid, String name, int solutionType, String buttonsDict) throws Exception {
        LocalSolution solution = new LocalSolution();
        solution.setName(name);
        solution.setSolutionType(solutionType);
        solution.setType(1);
        solution.setSolutionId(900 + solutionType);
        solution.setButtonsDict(buttonsDict);
        solution.setSyncId(UUID.randomUUID().toString());
        db().save(solution);
        SceneAndSolution link = new SceneAndSolution();
        link.setSceneId(roomUid);
        link.setSolutionUid(solution.getSyncId());
        link.setDeleted(false);
        db().save(link);
        return solution;
    }

    /** The uid of the room (second-level scene) named {@code name}. */
    static String roomUid(String name) throws Exception {
        Scenc room = db().selector(Scenc.class).where("name", "=", name).findFirst();
        assertNotNull("no room " + name, room);
        return room.getUid();
    }

    /** Taps the row that shows {@code text}: the row itself or the first view in it that takes clicks. */
    static void tap(View root, String text) {
        View clickable = clickable(row(root, text));
        assertNotNull(text, clickable);
        clickable.performClick();
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (a direct child of a RecyclerView or AdapterView) that shows {@code text}. */
    static View row(View root, String text) {
        View v = withText(root, text);
        assertNotNull(text + " not in " + AppRun.texts(root), v);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)
                && !(v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The first visible view under {@code root} showing {@code text}. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
