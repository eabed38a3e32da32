package net.galtavik.Controller.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.ui.activity.home.HomeIndexActivity;
import net.galtavik.Controller.util.MD5Util;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Test helper for the account jobs: the home screen kept with its lifecycle (so returning to it
 * resumes its tabs, as on a phone), signing in through the app, and calls on the stand-in server
 * made as another client would make them.
 */
final class AccountRun {
    private AccountRun() {
    }

    /** A later launch of the app; returns the home screen's controller. */
    static ActivityController<HomeIndexActivity> launchHome() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
                .putBoolean("isFirst", true).commit();
        Activity welcome = AppRun.launch();
        Intent next;
        do {
            next = shadowOf(welcome).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        ActivityController<HomeIndexActivity> home = Robolectric.buildActivity(HomeIndexActivity.class, next).setup();
        AppRun.idle(500);
        return home;
    }

    /** The user comes back to {@code screen} from the activity it started. */
    static void comeBack(ActivityController<? extends Activity> screen) throws InterruptedException {
        screen.pause().stop().restart().start().resume();
        AppRun.idle(300);
    }

    /** Whether the screen under {@code screen} shows {@code text}. */
    static boolean shows(Activity screen, String text) {
        return AppRun.texts(screen.getWindow().getDecorView()).contains(text);
    }

    /** Taps the view {@code id} of {@code screen} and returns the activity that opens. */
    static Activity open(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        AppRun.idle(200);
        return AppRun.startNext(screen);
    }

    /** {@code child} has finished: {@code parent} gets its result, as Android hands it back. */
    static void answer(Activity parent, Activity child) {
        ShadowActivity.IntentForResult asked = shadowOf(parent).getNextStartedActivityForResult();
        shadowOf(parent).receiveResult(asked.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Signs in with a password from the personal tab, then returns to the home screen. */
    static void signIn(ActivityController<HomeIndexActivity> home, String phone, String password) throws Exception {
        home.get().findViewById(R.id.radio_d).performClick();
        AppRun.idle(200);
        Activity login = open(home.get(), R.id.personal_info_rl);
        type(login, R.id.etUserName, phone);
        type(login, R.id.etPwd, password);
        login.findViewById(R.id.login_login_btn).performClick();
        AppRun.until("signed in", login::isFinishing);
        comeBack(home);
    }

    /** Posts a JSON body to the stand-in server and returns its envelope. */
    static JSONObject post(String path, Object body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.server().url() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            return JSON.parseObject(buf.toString("UTF-8"));
        }
    }

    /** The page at {@code url} as the stand-in server serves it (fails on an error status). */
    static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            return buf.toString("UTF-8");
        }
    }

    /** An account registered beforehand (as from another phone), with the code the SMS carried. */
    static void register(String phone, String password) throws Exception {
        JSONObject p = new JSONObject();
        p.put("phoneNumber", phone);
        p.put("requestType", "2");
        post("api/v2/Account/GetCode", p);
        JSONObject r = new JSONObject();
        r.put("PhoneNumber", phone);
        r.put("Password", MD5Util.MD5(password));
        r.put("Code", AppRun.server().lastCode(phone));
        post("api/v2/Account/Register", r);
    }

    /** What the server tells about an account (its PersonDetail data). */
    static JSONObject person(String phone) throws Exception {
        JSONObject p = new JSONObject();
        p.put("phoneNumber", phone);
        return post("api/v2/Account/PersonDetail", p).getJSONObject("data");
    }
}
