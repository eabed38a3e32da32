package net.galtavik.Controller.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.DbUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.SaveUserInfoBean;
import net.galtavik.Controller.ui.activity.LoginActivity;
import net.galtavik.Controller.ui.activity.home.HomeIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Job: the signed-in user's profile: nick, sex, e-mail, birthday, avatar; signing out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    private static SaveUserInfoBean keptUser() throws Exception {
        return DbUtils.create(RuntimeEnvironment.getApplication()).findFirst(SaveUserInfoBean.class);
    }

    /** Saves the open edit screen and hands its result back to the profile screen. */
    private static void save(Activity center, Activity change) throws Exception {
        change.findViewById(R.id.base_activity_right_icon).performClick();
        AppRun.until("saved", change::isFinishing);
        AccountRun.answer(center, change);
    }

    @Test
    public void editNickSexEmailAndBirthday() throws Exception {
        AccountRun.register("13914000003", "secret3");
        ActivityController<HomeIndexActivity> home = AccountRun.launchHome();
        AccountRun.signIn(home, "13914000003", "secret3");
        Activity center = AccountRun.open(home.get(), R.id.personal_info_rl);
        AppRun.until("profile shown", () -> AccountRun.shows(center, "男"));
        assertTrue(AccountRun.shows(center, "13914000003"));

        Activity change = AccountRun.open(center, R.id.personal_center_nickname_ll);
        AccountRun.type(change, R.id.info_change_info_edit, "小明");
        save(center, change);
        AppRun.until("nick shown", () -> AccountRun.shows(center, "小明"));

        change = AccountRun.open(center, R.id.personal_center_sex_ll);
        change.findViewById(R.id.info_change_info_edit).performClick();
        RecyclerView choices = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        choices.measure(1000, 1000);
        choices.layout(0, 0, 1000, 1000);
        choices.getChildAt(1).performClick();
        save(center, change);
        AppRun.until("sex shown", () -> AccountRun.shows(center, "女"));

        change = AccountRun.open(center, R.id.personal_center_email_ll);
        AccountRun.type(change, R.id.info_change_info_edit, "xiaoming@example.com");
        save(center, change);

        change = AccountRun.open(center, R.id.personal_center_birthday_ll);
        change.findViewById(R.id.info_change_info_edit).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        save(center, change);
        AppRun.until("e-mail shown", () -> AccountRun.shows(center, "xiaoming@example.com"));

        JSONObject held = AccountRun.person("13914000003");
        assertEquals("小明", held.getString("nick"));
        assertEquals("female", held.getString("sex"));
        assertEquals("xiaoming@example.com", held.getString("email"));
        Date today = new SimpleDateFormat("yyyy-MM-dd").parse(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        assertEquals(today, new SimpleDateFormat("yyyy-MM-dd").parse(held.getString("birthDay")));
        assertEquals("小明", keptUser().getNick());

        AccountRun.comeBack(home);
        assertTrue(AccountRun.shows(home.get(), "小明"));
    }

    @Test
    public void avatarFromCameraAndGalleryThenSignOut() throws Exception {
        AccountRun.register("13914000004", "secret4");
        ActivityController<HomeIndexActivity> home = AccountRun.launchHome();
        AccountRun.signIn(home, "13914000004", "secret4");
        Activity center = AccountRun.open(home.get(), R.id.personal_info_rl);
        AppRun.until("profile shown", () -> AccountRun.shows(center, "男"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        center.findViewById(R.id.personal_center_userHead).performClick();
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.pop_take_photo_take_picture).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(center).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        shadowOf(center).receiveResult(camera.intent, Activity.RESULT_OK, photo);
        AppRun.until("camera avatar kept", () -> !keptUser().getAvatarUrl().isEmpty());
        String fromCamera = keptUser().getAvatarUrl();
        assertEquals(fromCamera, AccountRun.person("13914000004").getString("avatarUrl"));

        center.findViewById(R.id.personal_center_userHead).performClick();
        choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.pop_take_photo_local_photo_album).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(center).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(center).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppRun.until("gallery avatar kept", () -> !keptUser().getAvatarUrl().equals(fromCamera));
        assertNotEquals("", keptUser().getAvatarUrl());
        assertEquals(keptUser().getAvatarUrl(), AccountRun.person("13914000004").getString("avatarUrl"));

        center.findViewById(R.id.personal_center_exit_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(200);
        assertTrue(AppRun.startNext(center) instanceof LoginActivity);
        assertNull(keptUser());
        AccountRun.comeBack(home);
        assertTrue(AccountRun.shows(home.get(), "未登录"));
    }
}
