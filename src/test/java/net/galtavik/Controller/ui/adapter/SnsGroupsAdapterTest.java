package net.galtavik.Controller.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.SnsGroups;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The discussion-group list loads each avatar with xUtils' image loader. */
@RunWith(RobolectricTestRunner.class)
public class SnsGroupsAdapterTest {

    private HttpServer server;
    private String apiBefore;

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] picture = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/up/avatar.png", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, picture.length);
            OutputStream out = exchange.getResponseBody();
            out.write(picture);
            out.close();
        });
        server.start();
        apiBefore = System.setProperty("controller.api", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        if (apiBefore == null) System.clearProperty("controller.api"); else System.setProperty("controller.api", apiBefore);
        server.stop(0);
    }

    /** A bound row shows the picture found at the server path of the group's avatar. */
    @Test
    public void boundRowShowsTheAvatarFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SnsGroups.DataBean group = new SnsGroups.DataBean();
        group.setName("遥控器交流");
        group.setMessage("你好");
        group.setLastTime("2026-12-17 10:00:00");
        group.setAvatar("/up/avatar.png");
        SnsGroupsAdapter adapter = new SnsGroupsAdapter(app, Collections.singletonList(group));
        RecyclerView parent = new RecyclerView(app);
        parent.setLayoutManager(new LinearLayoutManager(app));

        SnsGroupsAdapter.HoldView holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        ImageView avatar = (ImageView) holder.itemView.findViewById(R.id.item_snsgroups_icon_iv);
        long end = System.currentTimeMillis() + 10000;
        while (!isPicture(avatar.getDrawable()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }

        Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
    }

    private static boolean isPicture(Drawable drawable) {
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 40
                && ((BitmapDrawable) drawable).getBitmap().getHeight() == 30;
    }
}
