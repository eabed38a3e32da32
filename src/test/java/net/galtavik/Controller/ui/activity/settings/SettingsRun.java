package net.galtavik.Controller.ui.activity.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;


/** Test helper for the settings jobs: the ways a user walks from the home screen to the settings screens. */
final class SettingsRun {
    private SettingsRun() {
    }

    /** Home → tab "我的" → 设置. */
    static Activity openSettings(Activity home) throws Exception {
        home.findViewById(R.id.radio_d).performClick();
        AppRun.idle(300);
        home.findViewById(R.id.personal_settings_rl).performClick();
        return AppRun.startNext(home);
    }

    /** A row of the settings screen, then the screen it opens. */
    static Activity openRow(Activity settings, int rowId) throws Exception {
        settings.findViewById(rowId).performClick();
        return AppRun.startNext(settings);
    }

    /** The user drags a seek bar to {@code progress} and lets go. */
    static void drag(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        l.onProgressChanged(bar, progress, true);
        l.onStopTrackingTouch(bar);
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root))
            return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
