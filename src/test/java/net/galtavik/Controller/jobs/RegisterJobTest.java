package net.galtavik.Controller.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.ui.activity.LoginActivity;
import net.galtavik.Controller.ui.activity.home.HomeIndexActivity;
import net.galtavik.Controller.util.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job: registering with the SMS code, then getting back a forgotten password the same way. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

    /** Asks for a code on a register-like screen and types the one the SMS carried. */
    private static void typeSmsCode(Activity screen, String phone) throws Exception {
        AccountRun.type(screen, R.id.activity_register_phoneNum, phone);
        screen.findViewById(R.id.activity_register_get_vericode_btn).performClick();
        AppRun.until("code sent", () -> AppRun.server().lastCode(phone) != null);
        AccountRun.type(screen, R.id.activity_register_verification_code, AppRun.server().lastCode(phone));
    }

    private static boolean serverSignsIn(String phone, String password) throws Exception {
        JSONObject login = new JSONObject();
        login.put("UserName", phone);
        login.put("Password", MD5Util.MD5(password));
        return AccountRun.post("api/v2/Account/Login", login).getBooleanValue("isSuccess");
    }

    @Test
    public void registerThenGetBackThePasswordAndSignIn() throws Exception {
        ActivityController<HomeIndexActivity> home = AccountRun.launchHome();
        home.get().findViewById(R.id.radio_d).performClick();
        AppRun.idle(200);
        Activity login = AccountRun.open(home.get(), R.id.personal_info_rl);
        Activity register = AccountRun.open(login, R.id.login_creat_new_account);
        typeSmsCode(register, "13914000005");
        AccountRun.type(register, R.id.activity_register_password, "first5");
        AccountRun.type(register, R.id.activity_register_re_password, "first5");
        register.findViewById(R.id.activity_register_reg_btn).performClick();
        AppRun.until("registered", register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(serverSignsIn("13914000005", "first5"));

        login = AppRun.startNext(register);
        assertTrue(login instanceof LoginActivity);
        assertEquals("13914000005", ((EditText) login.findViewById(R.id.etUserName)).getText().toString());

        Activity find = AccountRun.open(login, R.id.login_forgetPsw_btn);
        typeSmsCode(find, "13914000005");
        AccountRun.type(find, R.id.activity_register_password, "second5");
        AccountRun.type(find, R.id.activity_register_re_password, "other55");
        find.findViewById(R.id.find_password_set_psw).performClick();
        AppRun.idle(500);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(serverSignsIn("13914000005", "first5"));
        AccountRun.type(find, R.id.activity_register_password, "second5");
        AccountRun.type(find, R.id.activity_register_re_password, "second5");
        find.findViewById(R.id.find_password_set_psw).performClick();
        AppRun.until("password set", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(serverSignsIn("13914000005", "first5"));

        AccountRun.type(login, R.id.etPwd, "second5");
        login.findViewById(R.id.login_login_btn).performClick();
        AppRun.until("signed in", login::isFinishing);
        AccountRun.comeBack(home);
        assertTrue(AccountRun.shows(home.get(), "用户0005"));
    }
}
