package net.galtavik.Controller.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.ui.activity.home.HomeIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job: settings → about: each row opens its page from the server; 更多 → 关于 → 数据同步 syncs the signed-in user, after a restart too. */
@RunWith(RobolectricTestRunner.class)
public class AboutJobTest {

    @Test
    public void theAboutPagesOpen() throws Exception {
        AccountRun.register("13914000010", "pass10");
        ActivityController<HomeIndexActivity> home = AccountRun.launchHome();
        AccountRun.signIn(home, "13914000010", "pass10");
        home.get().findViewById(R.id.radio_d).performClick();
        AppRun.idle(200);
        Activity settings = AccountRun.open(home.get(), R.id.personal_settings_rl);
        Activity about = AccountRun.open(settings, R.id.settings_about_ll);

        int[] rows = {R.id.setttings_about_introduce_ll, R.id.setttings_about_contact_us_ll,
                R.id.setttings_about_service_agreement_ll, R.id.setttings_about_score_ll};
        String[] titles = {"功能介绍", "联系我们", "服务协议", "去评分"};
        String[] pages = {"产品介绍", "联系我们", "服务协议", "常见问题"};
        for (int i = 0; i < rows.length; i++) {
            Activity web = AccountRun.open(about, rows[i]);
            assertTrue(AccountRun.shows(web, titles[i]));
            String url = shadowOf((WebView) web.findViewById(R.id.web_activity_webview)).getLastLoadedUrl();
            assertTrue(url, url.startsWith(AppRun.server().url() + "/MobileArticle/"));
            assertTrue(url, AccountRun.get(url).contains("<title>" + pages[i] + "</title>"));
        }

        // A later launch: the user is still signed in, and the sync is sent with the saved token
        home = AccountRun.launchHome();
        home.get().findViewById(R.id.radio_d).performClick();
        AppRun.idle(200);
        home.get().findViewById(R.id.personal_more_rl).performClick();
        AppRun.idle(300);
        ((ListView) home.get().findViewById(R.id.list_more)).performItemClick(null, 5, 5);
        AppRun.idle(300);
        ((ListView) home.get().findViewById(R.id.list_help)).performItemClick(null, 0, 0);
        AppRun.until("synced", () -> "同步成功！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
