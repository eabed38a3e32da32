package net.galtavik.Controller.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.bean.db.Scenc;
import net.galtavik.Controller.util.TypeConverter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.xutils.DbManager;
import org.xutils.x;

import java.io.File;
import java.util.List;

/** Job: scenes and rooms — add, rename, delete, and a photo from the camera, cropped and shown. */
@RunWith(RobolectricTestRunner.class)
public class ScenesAndRoomsJobTest {

    @Before
    public void start() {
        AppRun.newProcess();
    }

    @After
    public void end() {
        ManageSteps.signOut();
    }

    @Test
    public void addSceneWithCameraPhotoAddRoomRenameAndDelete() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = AppRun.launchHome();
        home.findViewById(R.id.scene_setting_sliding).performClick();
        Activity scenes = AppRun.startNext(home);

        // Add a scene: 添加场景 → name → 拍照 (camera answers, crop answers) → 保存
        scenes.findViewById(R.id.tv_add_sence).performClick();
        Activity add = AppRun.startNext(scenes);
        ((EditText) add.findViewById(R.id.scenc_update_name_edtTxt)).setText("公司");
        add.findViewById(R.id.scenc_update_camera_btn).performClick();
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(add).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ManageStepsImages.writeJpeg(new File(photo.getPath()), 2000, 1500, Color.RED);
        Shadows.shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        cropAnswers(add, Color.BLUE);
        add.findViewById(R.id.base_activity_right_icon).performClick();
        ManageSteps.returnResult(scenes, add);
        assertTrue(texts(scenes).contains("公司"));
        DbManager db = x.getDb(SystemProperty.getDaoConfig());
        Scenc company = db.selector(Scenc.class).where("name", "=", "公司").findFirst();
        Bitmap stored = TypeConverter.getBitmap(company.getImage());
        assertEquals(1000, stored.getWidth());
        assertTrue(Color.blue(stored.getPixel(500, 500)) > 200 && Color.red(stored.getPixel(500, 500)) < 50);
        assertTrue(Color.blue(shown(add).getPixel(500, 500)) > 200);
        // the cropped picture is kept as the app's compressed JPEG
        byte[] jpeg = android.util.Base64.decode(company.getImage(), android.util.Base64.DEFAULT);
        assertTrue(jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);

        // Rename it: swipe → 修改 → new name → 保存
        menu(scenes, R.id.scenclist_lv, 1, "修改").performClick();
        Activity edit = AppRun.startNext(scenes);
        assertEquals("公司", ((EditText) edit.findViewById(R.id.scenc_update_name_edtTxt)).getText().toString());
        ((EditText) edit.findViewById(R.id.scenc_update_name_edtTxt)).setText("总公司");
        edit.findViewById(R.id.base_activity_right_icon).performClick();
        ManageSteps.returnResult(scenes, edit);
        assertTrue(texts(scenes).contains("总公司"));
        assertFalse(texts(scenes).contains("公司"));

        // Add a room to it: tap the scene → 添加二级场景 → name → 保存
        ListView list = scenes.findViewById(R.id.scenclist_lv);
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Activity rooms = AppRun.startNext(scenes);
        rooms.findViewById(R.id.tv_add_second_sence).performClick();
        Activity addRoom = AppRun.startNext(rooms);
        ((EditText) addRoom.findViewById(R.id.scenc_update_name_edtTxt)).setText("会议室");
        addRoom.findViewById(R.id.base_activity_right_icon).performClick();
        ManageSteps.returnResult(rooms, addRoom);
        assertTrue(texts(rooms).contains("会议室"));
        Scenc room = db.selector(Scenc.class).where("name", "=", "会议室").findFirst();
        assertEquals(company.getUid(), room.getScencId());

        // Delete the room, then the scene: swipe → 删除 → 确定
        menu(rooms, R.id.subscenclist_lv, 0, "删除").performClick();
        ManageSteps.press(ManageSteps.materialDialog(), DialogAction.POSITIVE);
        assertFalse(texts(rooms).contains("会议室"));
        rooms.finish();
        ManageSteps.returnResult(scenes, rooms);
        menu(scenes, R.id.scenclist_lv, 1, "删除").performClick();
        ManageSteps.press(ManageSteps.materialDialog(), DialogAction.POSITIVE);
        assertFalse(texts(scenes).contains("总公司"));
        assertTrue(db.selector(Scenc.class).where("uid", "=", company.getUid()).findFirst().isDeleted());
        assertTrue(db.selector(Scenc.class).where("uid", "=", room.getUid()).findFirst().isDeleted());
    }

    /** A picture from the gallery is cropped from the picked picture, compressed and shown. */
    @Test
    public void galleryPhotoIsCroppedFromThePickedPicture() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = AppRun.launchHome();
        home.findViewById(R.id.scene_setting_sliding).performClick();
        Activity scenes = AppRun.startNext(home);
        menu(scenes, R.id.scenclist_lv, 0, "修改").performClick();
        Activity edit = AppRun.startNext(scenes);
        edit.findViewById(R.id.scenc_update_photo_btn).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "DCIM/green.jpg");
        ManageStepsImages.writeJpeg(picked, 800, 600, Color.GREEN);
        Shadows.shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(edit).peekNextStartedActivityForResult();
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        cropAnswers(edit, Color.GREEN);
        assertTrue(Color.green(shown(edit).getPixel(500, 500)) > 200);
        edit.findViewById(R.id.base_activity_right_icon).performClick();
        DbManager db = x.getDb(SystemProperty.getDaoConfig());
        Bitmap stored = TypeConverter.getBitmap(db.selector(Scenc.class).where("name", "=", "我的家").findFirst().getImage());
        assertTrue(Color.green(stored.getPixel(500, 500)) > 200);
    }

    private static Bitmap shown(Activity update) {
        return ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView)
                update.findViewById(R.id.scenc_update_image_iv)).getDrawable()).getBitmap();
    }

    /** The crop screen answers: it writes the square picture where it was asked to and says OK. */
    private static void cropAnswers(Activity update, int color) throws Exception {
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(update).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ManageStepsImages.writeJpeg(new File(out.getPath()), 1000, 1000, color);
        Shadows.shadowOf(update).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    /** A swipe-menu button of a list row (the user swipes the row open and taps it). */
    private static View menu(Activity a, int listId, int position, String text) {
        ListView list = a.findViewById(listId);
        ManageSteps.layout(a.getWindow().getDecorView());
        return ManageSteps.withText(list.getChildAt(position), text);
    }

    private static List<String> texts(Activity a) {
        ManageSteps.layout(a.getWindow().getDecorView());
        return AppRun.texts(a.getWindow().getDecorView());
    }
}
