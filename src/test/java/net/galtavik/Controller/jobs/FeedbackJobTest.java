package net.galtavik.Controller.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.ui.activity.LoginActivity;
import net.galtavik.Controller.ui.activity.home.HomeIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J24: help and feedback: sending a feedback, opening the help page. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    @Test
    public void sendAFeedback() throws Exception {
        AccountRun.register("13914000008", "pass8");
        ActivityController<HomeIndexActivity> home = AccountRun.launchHome();
        AccountRun.signIn(home, "13914000008", "pass8");
        Activity feedbacks = AccountRun.open(home.get(), R.id.personal_help_rl);
        Activity feedback = AccountRun.open(feedbacks, R.id.settings_feedback_feedback_ll);
        AccountRun.type(feedback, R.id.settings_feedback_question_edit, "空调遥控器按了没反应");
        feedback.findViewById(R.id.base_activity_right_icon).performClick();
        AccountRun.until("feedback sent", feedback::isFinishing);
        // the server's answer, given once it has stored the feedback
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestIsSentToSignInFirst() throws Exception {
        ActivityController<HomeIndexActivity> home = AccountRun.launchHome();
        home.get().findViewById(R.id.radio_d).performClick();
        AppRun.idle(200);
        Activity feedbacks = AccountRun.open(home.get(), R.id.personal_help_rl);
        Activity feedback = AccountRun.open(feedbacks, R.id.settings_feedback_feedback_ll);
        AccountRun.type(feedback, R.id.settings_feedback_question_edit, "怎么添加遥控器");
        feedback.findViewById(R.id.base_activity_right_icon).performClick();
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.startNext(feedback) instanceof LoginActivity);
    }

    @Test
    public void openTheHelpPage() throws Exception {
        ActivityController<HomeIndexActivity> home = AccountRun.launchHome();
        home.get().findViewById(R.id.radio_d).performClick();
        AppRun.idle(200);
        Activity feedbacks = AccountRun.open(home.get(), R.id.personal_help_rl);
        Activity web = AccountRun.open(feedbacks, R.id.settings_feedback_problem_ll);
        String url = shadowOf((WebView) web.findViewById(R.id.web_activity_webview)).getLastLoadedUrl();
        assertEquals(AppRun.server().url() + "/MobileArticle/help", url);
        assertTrue(AccountRun.shows(web, "常见问题"));
        String page = AccountRun.get(url);
        assertTrue(page.contains("<title>常见问题</title>"));
        assertTrue(page.contains("为什么按键没有反应"));
    }
}
