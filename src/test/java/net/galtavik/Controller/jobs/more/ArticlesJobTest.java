package net.galtavik.Controller.jobs.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.Article;
import net.galtavik.Controller.ui.activity.ArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Job: read the article lists behind "更多" (商城, 社区) and open an article. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesJobTest {

    @Test
    public void listsArticlesAndOpensOne() throws Exception {
        Activity home = MoreRun.openMore();
        MoreRun.tapRow(home, R.id.list_more, "商城");
        AppRun.until("MoreRun.listed(home, R.id.list_buy_redray)", () -> MoreRun.listed(home, R.id.list_buy_redray));
        assertTrue(MoreRun.rows(home, R.id.list_buy_redray).containsAll(java.util.Arrays.asList("红外遥控头", "蓝牙红外盒子")));
        MoreRun.tapRow(home, R.id.list_buy_redray, "红外遥控头");
        Intent goods = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, goods.getAction());
        assertEquals("https://shop.remote-control.example/pages/goods_details/index?id=1", goods.getDataString());
        // A shop article without an out link opens nothing (a bare VIEW intent finds no app).
        java.util.List<Article> shop = ReflectionHelpers.getField(MoreRun.shown(home), "articles");
        for (Article a : shop) {
            a.setOutLink("蓝牙红外盒子".equals(a.getTitle()) ? null : a.getOutLink());
        }
        MoreRun.tapRow(home, R.id.list_buy_redray, "蓝牙红外盒子");
        for (Intent next; (next = Shadows.shadowOf(home).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_VIEW, next.getAction());
        }

        MoreRun.shown(home).getView().findViewById(R.id.base_activity_back_btn).performClick();
        AppRun.idle(300);
        MoreRun.tapRow(home, R.id.list_more, "社区");
        AppRun.until("MoreRun.listed(home, R.id.list_circle)", () -> MoreRun.listed(home, R.id.list_circle));
        MoreRun.tapRow(home, R.id.list_circle, "学习遥控器的小技巧");
        Activity article = AppRun.startNext(home);
        AppRun.until("MoreRun.text(article, R.id.tv_article_title).length() > 0", () -> MoreRun.text(article, R.id.tv_article_title).length() > 0);
        assertTrue(article instanceof ArticleActivity);
        assertEquals("学习遥控器的小技巧", MoreRun.text(article, R.id.tv_article_title));
        assertTrue(MoreRun.text(article, R.id.tv_article_content).startsWith("学习时请让原装遥控器距离红外头 5 厘米以内"));
    }

    @Test
    public void aboutRowsOpenTheirArticleByKey() throws Exception {
        Activity home = MoreRun.openMore();
        MoreRun.tapRow(home, R.id.list_more, "关于");
        MoreRun.tapRow(home, R.id.list_help, "服务协议");
        Activity article = AppRun.startNext(home);
        AppRun.until("MoreRun.text(article, R.id.tv_article_title).length() > 0", () -> MoreRun.text(article, R.id.tv_article_title).length() > 0);
        assertEquals("服务协议", MoreRun.text(article, R.id.tv_article_title));
        assertTrue(MoreRun.text(article, R.id.tv_article_content).startsWith("使用本应用即表示您同意"));

        // A key the server has no article for: the failed reply still closes the progress dialog.
        Robolectric.buildActivity(ArticleActivity.class, new Intent(home, ArticleActivity.class)
                .putExtra("article_id", "nosuch")).setup();
        AppRun.until("progress dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
