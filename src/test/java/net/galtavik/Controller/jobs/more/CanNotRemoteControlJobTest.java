package net.galtavik.Controller.jobs.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.ui.activity.CanNotRemoteControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Job: report a device that can't be controlled (更多 → 帮助 → 无法遥控) with a photo from the
 * album and one from the camera; the stand-in server keeps the photos and the feedback that names them.
 */
@RunWith(RobolectricTestRunner.class)
public class CanNotRemoteControlJobTest {

    @Test
    public void sendsTheReportWithTwoPhotos() throws Exception {
        Activity home = MoreRun.openMore();
        MoreRun.tapRow(home, R.id.list_more, "帮助");
        MoreRun.tapRow(home, R.id.list_help, "无法遥控");
        Activity report = AppRun.startNext(home);
        assertTrue(report instanceof CanNotRemoteControlActivity);

        type(report, R.id.category, "空调");
        type(report, R.id.brand, "格力");
        type(report, R.id.model, "KFR-35GW");
        type(report, R.id.question, "开机键没有反应");
        type(report, R.id.contact, "13800000000");
        File photo1 = photo(0xff0000);
        pick(report, R.id.show_image1, R.id.pop_take_photo_local_photo_album, new Intent().setData(Uri.fromFile(photo1)));
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shot.eraseColor(0xff00ff00);
        // The camera is not opened before CAMERA is granted: the app asks for it first
        report.findViewById(R.id.show_image2).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_take_photo_take_picture).performClick();
        assertEquals(android.Manifest.permission.CAMERA, Shadows.shadowOf(report).getLastRequestedPermission().requestedPermissions[0]);
        Shadows.shadowOf(report).getNextStartedActivityForResult();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        pick(report, R.id.show_image2, R.id.pop_take_photo_take_picture, new Intent().putExtra("data", shot));
        assertSame(shot, ((BitmapDrawable) ((ImageView) report.findViewById(R.id.image2)).getDrawable()).getBitmap());

        report.findViewById(R.id.base_activity_right_btn).performClick();
        AppRun.until("\"提交成功！！！\".equals(ShadowToast.getTextOfLatestToast())", () -> "提交成功！！！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("提交成功！！！", ShadowToast.getTextOfLatestToast());

        JSONArray all = state().getJSONArray("feedback");
        JSONObject sent = all.getJSONObject(all.size() - 1);
        assertEquals("空调", sent.getString("category"));
        assertEquals("格力", sent.getString("brand"));
        assertEquals("KFR-35GW", sent.getString("model"));
        assertEquals("开机键没有反应", sent.getString("question"));
        assertEquals("13800000000", sent.getString("contact"));
        JSONArray images = sent.getJSONArray("images");
        assertEquals(2, images.size());
        assertArrayEquals(Files.readAllBytes(photo1.toPath()), download(images.getString(0)));
        assertEquals(0x00ff00, ImageIO.read(new ByteArrayInputStream(download(images.getString(1)))).getRGB(39, 29) & 0xffffff);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a photo frame, picks {@code source} (相册 or 拍照) in the popup, and lets it answer with {@code result}. */
    private static void pick(Activity report, int frame, int source, Intent result) throws Exception {
        report.findViewById(frame).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(source).performClick();
        Intent asked = Shadows.shadowOf(report).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(report).receiveResult(asked, Activity.RESULT_OK, result);
        AppRun.idle(100);
    }

    private static File photo(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 24; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        File f = File.createTempFile("photo", ".png");
        ImageIO.write(image, "png", f);
        return f;
    }

    /** What the stand-in server holds. */
    private static JSONObject state() throws Exception {
        Field backend = AppRun.server().getClass().getDeclaredField("backend");
        backend.setAccessible(true);
        Object b = backend.get(AppRun.server());
        Field state = b.getClass().getDeclaredField("state");
        state.setAccessible(true);
        return (JSONObject) state.get(b);
    }

    private static byte[] download(String path) throws Exception {
        try (InputStream in = new URL(AppRun.server().url() + path).openStream()) {
            return in.readAllBytes();
        }
    }
}
