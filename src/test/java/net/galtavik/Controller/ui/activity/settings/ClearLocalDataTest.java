package net.galtavik.Controller.ui.activity.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.DbUtils;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.bean.SaveUserInfoBean;
import net.galtavik.Controller.net.bean.db.Scenc;
import net.galtavik.Controller.util.TFileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Job: clear the cache and the local data (通用 → 清除缓存). */
@RunWith(RobolectricTestRunner.class)
public class ClearLocalDataTest {

    @Test
    public void clearingEmptiesCacheDatabaseAndLogsOut() throws Exception {
        Activity home = AppRun.launchHome();
        // The home screen has made its default scenes; a user is signed in; the cache holds a file.
        List<Scenc> scenes = x.getDb(SystemProperty.getDaoConfig()).findAll(Scenc.class);
        assertFalse(scenes == null || scenes.isEmpty());
        SaveUserInfoBean user = new SaveUserInfoBean();
        user.setIsLogin(true);
        user.setToken("t");
        user.setUserName("13800000000");
        DbUtils.create(RuntimeEnvironment.getApplication()).save(user);
        File cached = new File(TFileUtils.getCachePath(home), "sound.mp3");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }

        Activity settings = SettingsRun.openSettings(home);
        Activity currency = SettingsRun.openRow(settings, R.id.settings_currency_ll);
        currency.findViewById(R.id.settings_currency_cache_clear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.idle(300);

        assertFalse(cached.exists());
        List<Scenc> left = x.getDb(SystemProperty.getDaoConfig()).findAll(Scenc.class);
        assertTrue(left == null || left.isEmpty());
        assertNull(SystemProperty.getInstance().getUserInfo());
    }
}
