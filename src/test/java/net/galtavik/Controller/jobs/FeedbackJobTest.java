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

/** Job: help and feedback: sending a feedback, the help row's page. */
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
        AppRun.until("feedback sent", feedback::isFinishing);
        // the server's answer, given once it has stored the feedback
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHelpPageThenAGuestIsSentToSignInFirst() throws Exception {
        ActivityController<HomeIndexActivity> home = AccountRun.launchHome();
        home.get().findViewById(R.id.radio_d).performClick();
        AppRun.idle(200);
        Activity feedbacks = AccountRun.open(home.get(), R.id.personal_help_rl);
        // the help row's own address (AboutJobTest checks the page itself)
        Activity web = AccountRun.open(feedbacks, R.id.settings_feedback_problem_ll);
        assertEquals(AppRun.server().url() + "/MobileArticle/help",
                shadowOf((WebView) web.findViewById(R.id.web_activity_webview)).getLastLoadedUrl());
        Activity feedback = AccountRun.open(feedbacks, R.id.settings_feedback_feedback_ll);
        AccountRun.type(feedback, R.id.settings_feedback_question_edit, "怎么添加遥控器");
        feedback.findViewById(R.id.base_activity_right_icon).performClick();
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.startNext(feedback) instanceof LoginActivity);
    }
}
