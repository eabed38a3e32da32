package net.galtavik.Controller.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import lordefen.bluetooth.FakeHdirBox;
import lordefen.bluetooth.BleRayLongData;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.ui.weight.BaseButton;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps shared by the learning jobs' tests: the user's taps on the screens and the IR box's answers. */
final class LearnSteps {
    private LearnSteps() {
    }

    /** A Bluetooth IR box "HDIR" in reach before the app starts, then the home screen with the box connected. */
    static FakeHdirBox box() {
        FakeHdirBox.resetHelpers();
        return new FakeHdirBox(RuntimeEnvironment.getApplication(), "HDIR", "00:11:22:33:44:55");
    }

    static Activity home(FakeHdirBox box) throws Exception {
        Activity home = AppRun.launchHome();
        AppRun.idle(500);
        box.acceptConnection();
        box.clearWritten();
        return home;
    }

    /** The fragment the home screen shows under this tag (the newest one). */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(Activity home, String tag) {
        Fragment f = home.getFragmentManager().findFragmentByTag(tag);
        if (f == null || f.getView() == null)
            throw new AssertionError("not shown: " + tag);
        return (T) f;
    }

    /** The first visible view under root whose text, or BaseButton key, is {@code text}. */
    static View find(View root, String text) {
        View v = findOrNull(root, text);
        if (v == null)
            throw new AssertionError("no view \"" + text + "\" in " + AppRun.texts(root));
        return v;
    }

    static View findOrNull(View root, String text) {
        if (root.getVisibility() != View.VISIBLE)
            return null;
        if (root instanceof BaseButton && (text.equals(((BaseButton) root).getKey())
                || text.equals(((BaseButton) root).getText())))
            return root;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()))
            return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findOrNull(((ViewGroup) root).getChildAt(i), text);
                if (v != null)
                    return v;
            }
        }
        return null;
    }

    /** The button of the grid cell labelled {@code text}. */
    static View cell(View root, String text) {
        View label = find(root, text);
        for (ViewGroup p = (ViewGroup) label.getParent(); p != null; p = (ViewGroup) p.getParent()) {
            View b = firstButton(p);
            if (b != null)
                return b;
        }
        throw new AssertionError("no button by " + text);
    }

    private static View firstButton(View v) {
        if (v instanceof BaseButton)
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View b = firstButton(((ViewGroup) v).getChildAt(i));
                if (b != null)
                    return b;
            }
        return null;
    }

    /** The tappable view (row, tile) that shows {@code text}. */
    static View clickable(View root, String text) {
        for (View v = find(root, text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
            if (v.isClickable())
                return v;
        throw new AssertionError("nothing to tap around " + text);
    }

    static void tap(View v) throws InterruptedException {
        v.performClick();
        AppRun.idle(400);
    }

    static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p == null || !p.isShowing())
            throw new AssertionError("no pop-up shown");
        return p.getContentView();
    }

    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing())
            throw new AssertionError("no dialog shown");
        return d.getWindow().getDecorView();
    }

    /** The original remote is held to the box while it learns: the box answers with the code. */
    static void boxHears(FakeHdirBox box, String hl) {
        box.idle();
        BleRayLongData frame = new BleRayLongData();
        frame.setDataStringSplitByBlank(hl);
        box.notifyBytes(frame.toByteArray());
    }

    /** Waits up to 3 s for the app to write to the box the frame that sends {@code hl} (mode frames may come before or after it). */
    static void assertSent(FakeHdirBox box, String hl) {
        String want = java.util.Arrays.toString(sent(hl));
        String all = "";
        for (int i = 0; i < 30; i++) {
            box.idle();
            all = java.util.Arrays.toString(box.writtenBytes());
            if (all.contains(want.substring(1, want.length() - 1)))
                return;
        }
        org.junit.Assert.assertEquals(want, all);
    }

    /** The frame the app writes to the box to send {@code hl}. */
    static byte[] sent(String hl) {
        BleRayLongData frame = new BleRayLongData();
        frame.setDataStringSplitByBlank(hl);
        frame.setFreq(37910);
        return frame.toByteArray();
    }
}
