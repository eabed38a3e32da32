package net.galtavik.Controller.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.SaveUserInfoBean;
import net.galtavik.Controller.ui.activity.LoginActivity;
import net.galtavik.Controller.ui.activity.home.HomeIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Job: signing in from the personal tab, with a password, with an SMS code, or with WeChat. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {

    private static SaveUserInfoBean keptUser() throws Exception {
        return DbUtils.create(RuntimeEnvironment.getApplication()).findFirst(SaveUserInfoBean.class);
    }

    @Test
    public void signInWithPasswordKeepsTheUserAndShowsItOnThePersonalTab() throws Exception {
        AccountRun.register("13914000001", "secret1");
        ActivityController<HomeIndexActivity> home = AccountRun.launchHome();
        home.get().findViewById(R.id.radio_d).performClick();
        AppRun.idle(200);
        assertTrue(AccountRun.shows(home.get(), "未登录"));

        AccountRun.signIn(home, "13914000001", "secret1");

        SaveUserInfoBean user = keptUser();
        assertTrue(user.isLogin());
        assertEquals("13914000001", user.getPhoneNumber());
        assertEquals("用户0001", user.getNick());
        assertFalse(user.getToken().isEmpty());
        assertTrue(AccountRun.shows(home.get(), "用户0001"));
        assertFalse(AccountRun.shows(home.get(), "未登录"));

        ActivityController<HomeIndexActivity> later = AccountRun.launchHome();
        later.get().findViewById(R.id.radio_d).performClick();
        AppRun.idle(200);
        assertTrue("still signed in at the next start", AccountRun.shows(later.get(), "用户0001"));
    }

    @Test
    public void signInWithTheCodeTheSmsCarried() throws Exception {
        AccountRun.register("13914000002", "secret2");
        ActivityController<HomeIndexActivity> home = AccountRun.launchHome();
        home.get().findViewById(R.id.radio_d).performClick();
        AppRun.idle(200);
        Activity login = AccountRun.open(home.get(), R.id.personal_info_rl);
        login.findViewById(R.id.login_verifycode_btn).performClick();
        AccountRun.type(login, R.id.etUserName, "13914000002");
        TextView getCode = login.findViewById(R.id.login_forgetPsw_btn);
        getCode.performClick();
        AppRun.until("code sent", () -> AppRun.server().lastCode("13914000002") != null && getCode.getText().toString().endsWith("s"));

        String code = AppRun.server().lastCode("13914000002");
        AccountRun.type(login, R.id.etPwd, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.login_login_btn).performClick();
        AppRun.until("wrong code refused", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(keptUser());

        AccountRun.type(login, R.id.etPwd, code);
        login.findViewById(R.id.login_login_btn).performClick();
        AppRun.until("signed in", login::isFinishing);
        AccountRun.comeBack(home);

        assertEquals("13914000002", keptUser().getPhoneNumber());
        assertTrue(AccountRun.shows(home.get(), "用户0002"));
    }

    @Test
    public void weChatSignInFailsAsTheUnreachableServiceDoes() throws Exception {
        ActivityController<HomeIndexActivity> home = AccountRun.launchHome();
        home.get().findViewById(R.id.radio_d).performClick();
        AppRun.idle(200);
        Activity login = AccountRun.open(home.get(), R.id.personal_info_rl);
        assertTrue(login instanceof LoginActivity);
        ShadowLog.clear();

        login.findViewById(R.id.btn_weixin_login).performClick();
        AppRun.idle(500);

        boolean failed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            failed |= item.msg.startsWith("授权失败");
        }
        assertTrue("the sign-in reports the failure", failed);
        assertFalse(login.isFinishing());
        assertNull(keptUser());
    }
}
