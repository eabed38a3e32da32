package net.galtavik.Controller.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.ui.activity.home.HomeIndexActivity;
import net.galtavik.Controller.util.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Job: the account screen: changing the password, binding and unbinding an outside account. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    private static boolean serverSignsIn(String phone, String password) throws Exception {
        JSONObject login = new JSONObject();
        login.put("UserName", phone);
        login.put("Password", MD5Util.MD5(password));
        return AccountRun.post("api/v2/Account/Login", login).getBooleanValue("isSuccess");
    }

    /** Signs in and opens settings → account. */
    private static Activity openAccount(String phone, String password) throws Exception {
        ActivityController<HomeIndexActivity> home = AccountRun.launchHome();
        AccountRun.signIn(home, phone, password);
        Activity settings = AccountRun.open(home.get(), R.id.personal_settings_rl);
        return AccountRun.open(settings, R.id.settings_account);
    }

    @Test
    public void changeThePassword() throws Exception {
        AccountRun.register("13914000006", "old6");
        Activity account = openAccount("13914000006", "old6");
        assertTrue(AccountRun.shows(account, "13914000006"));

        Activity pwd = AccountRun.open(account, R.id.settings_account_password);
        AccountRun.type(pwd, R.id.changepwd_oldpwd_edit, "old6");
        AccountRun.type(pwd, R.id.changepwd_newpwd_edit, "new6");
        AccountRun.type(pwd, R.id.changepwd_confirmpwd_edit, "new6");
        pwd.findViewById(R.id.base_activity_right_icon).performClick();
        AppRun.until("password changed", pwd::isFinishing);

        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(serverSignsIn("13914000006", "new6"));
        assertFalse(serverSignsIn("13914000006", "old6"));
    }

    /**
     * The share stand-in can't reach WeChat, so binding stops at the platform's sign-in and
     * nothing is bound; a binding the server already holds (made from the mini program) is undone.
     */
    @Test
    public void unbindWeChatThenBindingCannotReachWeChat() throws Exception {
        AccountRun.register("13914000007", "pass7");
        JSONObject bound = new JSONObject();
        bound.put("provider", "Weixin");
        bound.put("openId", "wx-open-7");
        bound.put("accessToken", "wx-token-7");
        bound.put("phoneNumber", "13914000007");
        assertTrue(AccountRun.post("api/v2/account/BindExternalAccount", bound).getBooleanValue("isSuccess"));
        Activity account = openAccount("13914000007", "pass7");
        Activity binds = AccountRun.open(account, R.id.settings_account_bind);
        TextView weChat = binds.findViewById(R.id.tv_bind_weixin);
        AppRun.until("binding shown", () -> "解除绑定".equals(weChat.getText().toString()));

        binds.findViewById(R.id.ll_bind_weixin).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.until("unbound", () -> "绑定".equals(weChat.getText().toString()));
        assertEquals("取消绑定成功", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountRun.person("13914000007").getBooleanValue("bindWeixin"));

        ShadowLog.clear();
        binds.findViewById(R.id.ll_bind_weixin).performClick();
        AppRun.idle(500);
        boolean failed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            failed |= item.msg.startsWith("授权失败");
        }
        assertTrue("the platform sign-in reports the failure", failed);
        assertEquals("绑定", weChat.getText().toString());
        assertFalse(AccountRun.person("13914000007").getBooleanValue("bindWeixin"));
    }
}
