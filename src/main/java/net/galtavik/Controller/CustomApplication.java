package net.galtavik.Controller;

import android.app.Application;
import android.content.Context;

import com.quavorix.usharesdk.Share;
import com.tencent.bugly.Bugly;

import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.NovaHttpClient;

import org.xutils.x;

/**
 * The application: keeps the application context for SystemProperty and AppSender and runs the
 * start-up set-up that nothing else runs — xUtils, the local database config, push registration,
 * the online click sounds, the share SDK and the upgrade check; a user still signed in gets the
 * saved login token back on NovaHttpClient.
 */
public class CustomApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before the first SystemProperty.getInstance(), whose constructor reads it.
        context = getApplicationContext();
        x.Ext.init(this);
        SystemProperty systemProperty = SystemProperty.getInstance();
        systemProperty.initDb();
        if (systemProperty.isLogin()) {
            NovaHttpClient.Instance().setToken(systemProperty.getUserInfo().getToken());
        }
        systemProperty.registerPush();
        systemProperty.getOnlineSound();
        Share.getInstance().initUMShareApi(this);
        Bugly.init(context, "YOUR_BUGLY_APP_ID", BuildConfig.DEBUG);
    }
}
