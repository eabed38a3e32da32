package net.galtavik.Controller.jobs.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import net.galtavik.Controller.R;
import net.galtavik.Controller.ui.activity.ArticleActivity;
import net.galtavik.Controller.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job: read the common questions (更多 → 帮助 → 常见问题) and one answer. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsJobTest {

    @Test
    public void listsQuestionsAndOpensAnAnswer() throws Exception {
        Activity home = MoreRun.openMore();
        MoreRun.tapRow(home, R.id.list_more, "帮助");
        MoreRun.tapRow(home, R.id.list_help, "常见问题");
        MoreRun.until(() -> MoreRun.listed(home, R.id.list_buy_redray));
        assertEquals(Arrays.asList("如何同步遥控器到新手机？", "找不到我的电器品牌怎么办？", "为什么按键没有反应？"),
                MoreRun.rows(home, R.id.list_buy_redray));

        MoreRun.tapRow(home, R.id.list_buy_redray, "为什么按键没有反应？");
        Activity answer = AppRun.startNext(home);
        MoreRun.until(() -> MoreRun.text(answer, R.id.tv_article_title).length() > 0);
        assertTrue(answer instanceof ArticleActivity);
        assertEquals("为什么按键没有反应？", MoreRun.text(answer, R.id.tv_article_title));
        assertEquals("请确认红外头已插好，媒体音量已调到最大，并且手机对准电器的接收窗口。",
                MoreRun.text(answer, R.id.tv_article_content).trim());
    }
}
