package net.galtavik.Controller.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.util.List;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.ui.activity.SnsMessagesActivity;
import net.galtavik.Controller.ui.activity.home.HomeIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job: the messages tab: the groups, newest first, with their avatars, and a group's messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobTest {

    @Test
    public void theGroupsAndAGroupsMessages() throws Exception {
        AccountRun.register("13914000009", "pass9");
        ActivityController<HomeIndexActivity> home = AccountRun.launchHome();
        AccountRun.signIn(home, "13914000009", "pass9");
        home.get().findViewById(R.id.radio_b).performClick();
        AppRun.idle(200);
        RecyclerView groups = home.get().findViewById(R.id.sng_groups_xrv);
        AppRun.until("groups shown", () -> groups.getChildCount() == 2);
        List<String> shown = AppRun.texts(groups);
        assertEquals("客服小红", shown.get(0));
        assertEquals("2026-04-21 15:30", shown.get(1));
        assertTrue(shown.contains("系统通知"));
        // a group's avatar is the server's 96-pixel picture at the group's avatar path
        ImageView avatar = groups.getChildAt(0).findViewById(R.id.item_snsgroups_icon_iv);
        AppRun.until("avatar shown", () -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 96);

        groups.getChildAt(1).performClick();
        Activity messages = AppRun.startNext(home.get());
        assertTrue(messages instanceof SnsMessagesActivity);
        RecyclerView list = messages.findViewById(R.id.snsmessages_xrecyclerview);
        AppRun.until("messages shown", () -> list.getChildCount() == 2);
        String both = AppRun.texts(list).toString();
        assertTrue(both, both.indexOf("新增空调和风扇方案") < both.indexOf("欢迎使用遥控器"));
        assertTrue(both, both.indexOf("欢迎使用遥控器") > 0);

        // Back on the tab, the groups stay.
        messages.finish();
        AccountRun.comeBack(home);
        assertEquals(2, groups.getAdapter().getItemCount());
    }
}
