package net.galtavik.Controller.jobs.more;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;

/**
 * Test helper for the jobs behind "我的 → 更多": the app's later launch, the way to the more page
 * and to its rows, and what the home screen shows.
 */
final class MoreRun {
    private MoreRun() {
    }

    /** Launches the app, opens the "我的" tab and its "更多" row; returns the home activity. */
    static Activity openMore() throws Exception {
        Activity home = AppRun.launchHome();
        home.findViewById(R.id.radio_d).performClick();
        AppRun.idle(300);
        home.findViewById(R.id.personal_more_rl).performClick();
        AppRun.idle(300);
        return home;
    }

    /** Taps the row showing {@code text} in the list {@code listId} of the shown fragment. */
    static void tapRow(Activity home, int listId, String text) throws Exception {
        ListView list = shown(home).getView().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppRun.texts(row).contains(text)) {
                list.performItemClick(row, i, i);
                AppRun.idle(500);
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + AppRun.texts(list));
    }

    /** The fragment HomeIndexActivity shows on top now. */
    static Fragment shown(Activity home) {
        Fragment top = null;
        for (Fragment f : home.getFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                top = f;
            }
        }
        assertNotNull(top);
        return top;
    }

    /** The texts the rows of the list {@code listId} in the shown fragment show. */
    static java.util.List<String> rows(Activity home, int listId) {
        ListView list = shown(home).getView().findViewById(listId);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(AppRun.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** Whether the list {@code listId} of the shown fragment has rows. */
    static boolean listed(Activity home, int listId) {
        ListView list = shown(home).getView().findViewById(listId);
        return list.getAdapter() != null && list.getAdapter().getCount() > 0;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
