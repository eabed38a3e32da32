package net.galtavik.Controller.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.ui.activity.home.HomeIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Job: the mall tab: banner and goods from the shop; a good opens in WeChat's mini program. */
@RunWith(RobolectricTestRunner.class)
public class MallJobTest {

    @Test
    public void bannerAndGoodsThenATapGoesToWeChat() throws Exception {
        ActivityController<HomeIndexActivity> home = AccountRun.launchHome();
        home.get().findViewById(R.id.radio_c).performClick();
        AppRun.idle(200);
        ViewPager banner = home.get().findViewById(R.id.viewPager_mall);
        RecyclerView goods = home.get().findViewById(R.id.goods_xrv);
        AppRun.until("shop shown", () -> banner.getAdapter() != null && goods.getAdapter().getItemCount() == 3 && goods.getChildCount() > 1);
        assertEquals(2, banner.getAdapter().getCount());
        List<String> shown = AppRun.texts(goods);
        assertTrue(shown.toString(), shown.containsAll(List.of("红外遥控头", "¥19.90", "320件", "蓝牙红外盒子", "¥69.00")));

        ShadowLog.clear();
        goods.getChildAt(1).performClick();
        String sent = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("sendReq")) {
                sent = item.msg;
            }
        }
        assertTrue(String.valueOf(sent), sent != null && sent.endsWith("path=/pages/goods_details/index?id=2"));
    }
}
