package net.galtavik.Controller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.ghtools.AppSender;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.ui.activity.WelcomeActivity;
import net.galtavik.Controller.util.HDToast;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import server.ApiServer;

/**
 * Test helper: the host's part of running the app under Robolectric. It starts the stand-in
 * server once per JVM and points the app at it, launches the app from its launcher, follows the
 * activities it starts and lets time pass for its handlers and its HTTP threads.
 */
public final class AppRun {
    private static ApiServer server;

    private AppRun() {
    }

    /** The stand-in server, started on a free local port; the app's address settings point at it. */
    public static synchronized ApiServer server() throws Exception {
        if (server == null) {
            server = new ApiServer();
            server.start(0);
            System.setProperty("controller.api", server.url());
            System.setProperty("controller.shop", server.url());
            System.setProperty("controller.web", server.url());
        }
        return server;
    }

    /**
     * Starts a test as on a freshly started phone: the app's singletons made in an earlier test of
     * this JVM (SystemProperty, AppSender) are pointed at this test's application, with no signed-in
     * user cached and no login token, and screens left over from earlier tests stop listening to
     * the app's event bus; then the application's start-up runs again, which gives a user this test
     * signed in the saved token back.
     */
    public static void newProcess() {
        Application app = RuntimeEnvironment.getApplication();
        SystemProperty sp = SystemProperty.getInstance();
        ReflectionHelpers.setField(sp, "application", app);
        SharedPreferences config = app.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences user = app.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        ReflectionHelpers.setField(sp, "csp", config);
        ReflectionHelpers.setField(sp, "usp", user);
        ReflectionHelpers.setField(sp, "cedit", config.edit());
        ReflectionHelpers.setField(sp, "uedit", user.edit());
        ReflectionHelpers.setField(sp, "saveUserInfoBean", null);
        NovaHttpClient.Instance().setToken(null);
        ReflectionHelpers.setField(AppSender.getInstance(), "application", app);
        ReflectionHelpers.setField(AppSender.getInstance(), "hdToast", new HDToast(app));
        SystemProperty.isFristSync = false;
        stopListening();
        app.onCreate();
    }

    /** Every screen still registered on the event bus stops listening (they belong to finished tests). */
    public static void stopListening() {
        Map<Object, ?> subscribers = ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber");
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Launches WelcomeActivity from its launcher intent, lets the splash run and returns what it opened. */
    public static Activity launch() throws Exception {
        server();
        newProcess();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        idle(1500);
        return welcome;
    }

    /** A later launch: the guide was seen, so the splash goes straight to the home screen. */
    public static Activity launchHome() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
                .putBoolean("isFirst", true).commit();
        return startNext(launch());
    }

    /** Starts, as Android would, the next activity that {@code from} asked for (system dialogs skipped). */
    public static Activity startNext(Activity from) throws Exception {
        Intent next;
        do {
            next = Shadows.shadowOf(from).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        if (next == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity started = Robolectric.buildActivity(type, next).setup().get();
        idle(500);
        return started;
    }

    /** Lets {@code ms} of main-looper time pass, with real time for background threads to answer. */
    public static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Something a test waits for. */
    public interface Check {
        boolean holds() throws Exception;
    }

    /** Lets time pass (in short steps, at most 15 s) until {@code done} holds, else fails naming {@code what}. */
    public static void until(String what, Check done) throws Exception {
        for (int t = 0; !done.holds(); t += 100) {
            if (t > 15000) {
                throw new AssertionError("never happened: " + what);
            }
            idle(100);
        }
    }

    /** The texts of the visible text views under {@code root}, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
