package net.galtavik.Controller.jobs.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.ui.activity.AudioLearnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Job: the video tutorial page (AudioLearnActivity, started by its intent) shows the server's page. */
@RunWith(RobolectricTestRunner.class)
public class VideoLearnJobTest {

    @Test
    public void loadsTheVideoPage() throws Exception {
        AppRun.server();
        Activity page = Robolectric.buildActivity(AudioLearnActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AudioLearnActivity.class)).setup().get();
        assertTrue(AppRun.texts(page.getWindow().getDecorView()).contains("视频学习"));

        String url = Shadows.shadowOf((WebView) page.findViewById(R.id.audio_learn_webview)).getLastLoadedUrl();
        assertEquals(AppRun.server().url() + "/api/videoroute", url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>声波学习说明</title>"));
        }
    }
}
