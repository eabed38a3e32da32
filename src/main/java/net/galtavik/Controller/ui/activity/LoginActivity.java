/*
 * Runs the login screen with three paths that meet in loginSuccess: a username with a password
 * hashed as MD5 (normalLogin), a phone with an SMS code (smsLogin, toggled by isSms), and Weixin
 * authorization through the share library followed by ExternalLogin. A successful reply stores the
 * token and user record in SystemProperty and the local DB, then either opens HomeIndexActivity or
 * posts a RefreshEvent, and closes. An external login that succeeds with null data saves its
 * credential JSON and offers to open a mini program. When the activity later starts with the extra
 * src="miniback", those saved credentials are replayed straight to ExternalLogin.
 */
package net.galtavik.Controller.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.quavorix.usharesdk.IUMShareListener;
import com.quavorix.usharesdk.Share;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.CommonBean;
import net.galtavik.Controller.net.bean.Login;
import net.galtavik.Controller.net.bean.SaveUserInfoBean;
import net.galtavik.Controller.ui.BaseActivity;
import net.galtavik.Controller.ui.activity.home.HomeIndexActivity;
import net.galtavik.Controller.util.MD5Util;
import net.galtavik.Controller.util.MTimer;
import net.galtavik.Controller.util.PhoneNumDetection;
import net.galtavik.Controller.util.TUtils;
import net.galtavik.Controller.util.event.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    EditText etUserName;
    EditText etPwd;
    TextView tvFindPwd;
    TextView tvSms;
    TextView tvRegister;
    ImageView btn_weibo_login;
    ImageView btn_weixin_login;

    Button login;

    /**
     * Shared by every login request; each new request replaces it, and each callback's onFinished
     * dismisses whichever dialog the field holds at that moment.
     */
    ProgressDialog prodialog;
    /**
     * Used only for the verification-code request.
     */
    private ProgressDialog progressDialog;

    /**
     * Static, so the value outlives the instance; initialControl sets it from the "src" extra and
     * loginSuccess reads it to choose where to go after login.
     */
    public static boolean isFisrtWXLogin = false;

    /**
     * True while the screen is in SMS mode; the mode changes what the forgot-password link, the
     * login button and the back button do.
     */
    private boolean isSms = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setTitleMsg(TextView title) {
    }

    @Override
    public void initialControl() {
        Log.e("android version", "登录---》" + Build.MODEL + ","
                + Build.VERSION.SDK + ","
                + Build.VERSION.RELEASE);
        setTitleContentVisible(View.GONE);
        login = (Button) findClickView(R.id.login_login_btn);
        btn_weibo_login = (ImageView) findClickView(R.id.btn_weibo_login);
        btn_weixin_login = (ImageView) findClickView(R.id.btn_weixin_login);
        findClickView(R.id.btn_qq_login);
        tvRegister = (TextView) findClickView(R.id.login_creat_new_account);
        tvFindPwd = (TextView) findClickView(R.id.login_forgetPsw_btn);
        tvSms = (TextView) findClickView(R.id.login_verifycode_btn);
        etUserName = (EditText) findview(R.id.etUserName);
        etPwd = (EditText) findview(R.id.etPwd);

        // Prefills the phone number that loginSuccess last stored.
        etUserName.setText(systemProperty.getUserPhoneNumber());
        findClickView(R.id.back_login);

        String src = getIntent().getStringExtra("src");

        // On a "miniback" start, the saved external credentials are replayed with isSave false, so
        // they are not stored again, and a successful login then goes to the home screen.
        if ("miniback".equals(src)) {
            isFisrtWXLogin = true;
            logingDerict(systemProperty.getTempWeixn(), false);
        } else {
            isFisrtWXLogin = false;
        }

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_login:
                // Back first leaves SMS mode, restoring the password hint, the password input type
                // and the hidden links; only a back press outside SMS mode finishes the activity.
                if (isSms) {
                    isSms = false;
                    tvFindPwd.setText(R.string.login_forget_password);
                    tvSms.setVisibility(View.VISIBLE);
                    tvRegister.setVisibility(View.VISIBLE);
                    etPwd.setText("");
                    etPwd.setHint(R.string.login_password_des);
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    etUserName.setHint(R.string.login_username_des);
                } else {
                    finish();
                }
                break;
            case R.id.login_forgetPsw_btn:
                // In SMS mode the same link requests a verification code instead of opening
                // password recovery.
                if (isSms)
                    sendSms();
                else
                    startActivity(new Intent(this, FindPasswordActivity.class));
                break;
            case R.id.login_verifycode_btn:
                isSms = true;
                tvFindPwd.setText(R.string.login_get_verify_code);
                tvSms.setVisibility(View.GONE);
                tvRegister.setVisibility(View.GONE);
                etPwd.setText("");
                // The field is cleared and switched to numeric input, so leftover password text is
                // never submitted as a code.
                etPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
                etPwd.setHint(R.string.login_hint_sms);
                etUserName.setHint(R.string.login_hint_phone);
                break;
            case R.id.login_creat_new_account:
                startActivity(new Intent(LoginActivity.this,
                        RegisterActivity.class));
                // Opening registration also closes this screen.
                finish();
                break;
            case R.id.login_login_btn:
                if (isSms)
                    smsLogin();
                else
                    normalLogin();
                break;

            case R.id.btn_weixin_login:
                auth(SHARE_MEDIA.WEIXIN);
                break;
        }
    }

    private void sendSms() {
        // Nothing is requested unless the trimmed text passes PhoneNumDetection.isMobileNO.
        if (!PhoneNumDetection.isMobileNO(etUserName.getText().toString().trim())) {
            showToast("请输入正确的手机号码");
            return;
        }
        progressDialog = ProgressDialog.show(this, "", "获取验证码", true, true);
        NovaHttpClient httpClient = new NovaHttpClient();
        httpClient.getVerificationCode(etUserName.getText().toString(), new NovaCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean result) {
                super.onSuccess(result);
                if (result.getIsSuccess()) {
                    MTimer timer = new MTimer();
                    // On success, an MTimer is started on the link with 30 and the link's original
                    // label.
                    timer.creatTimer(LoginActivity.this, tvFindPwd, 30, getString(R.string.login_get_verify_code));
                } else {
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    private void smsLogin() {
        // Checks run in order: empty phone, invalid phone, then empty code. Only when all three
        // pass is the JSON body with "mobile" and "verifyCode" sent.
        HashMap<String, String> map = new HashMap<>();
        if (isEmpty(etUserName)) {
            showToast(R.string.login_hint_phone);
        } else if (!PhoneNumDetection.isMobileNO(etUserName.getText().toString().trim())) {
            showToast("请输入正确的手机号码");
        } else if (isEmpty(etPwd)) {
            showToast(R.string.login_hint_sms);
        } else {
            map.put("mobile", etUserName.getText().toString());
            map.put("verifyCode", etPwd.getText().toString());
            prodialog = ProgressDialog.show(this, "", "登陆中，请稍后……", true, true);
            NovaHttpClient.Instance().SMSLogin(new Gson().toJson(map), new NovaCallback<Login>() {
                @Override
                public void onSuccess(Login result) {
                    if (result.isSuccess()) {
                        loginSuccess(result);
                    } else
                        showToast(result.getMessage());
                }

                @Override
                public void onFinished() {
                    prodialog.dismiss();
                    super.onFinished();
                }
            });
        }
    }

    /**
     * Shared by all three login paths and reads result.getData() throughout; only logingDerict
     * checks that data is non-null before calling here.
     */
    private void loginSuccess(Login result) {

        // Raises the static first-sync and first-login flags in SystemProperty before the session
        // is stored.
        SystemProperty.isFristSync = true;
        SystemProperty.isFirstLogin = true;
        systemProperty.addAlias(result.getData().getUserName());
        // Hands the new token to the shared NovaHttpClient instance.
        NovaHttpClient.Instance().setToken(result.getData().getToken());

        Log.e("name", result.getData().getPhone());
        SaveUserInfoBean bean = new SaveUserInfoBean();
        bean.setIsLogin(true);
        bean.setToken(result.getData().getToken());
        bean.setUserName(result.getData().getUserName());
        bean.setNick(TUtils.getString(result.getData().getNick()));
        bean.setAvatarUrl(result.getData().getAvatarUrl());
        bean.setPhoneNumber(result.getData().getPhone());
        bean.setUserIdDisplay(result.getData().getUserIdDisplay());
        bean.setUserId(result.getData().getUserId());
        systemProperty.setUserPhoneNumber(result.getData().getPhone());
        // Saved through xUtils DbUtils; a DbException is only printed, so the login continues
        // without the local record.
        DbUtils utils = DbUtils.create(this);
        try {
            utils.save(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("info", bean);

        // After a mini-program return this opens the home screen. Otherwise the bundle holding the
        // saved bean goes to subscribers as a RefreshEvent on the default EventBus. This screen
        // finishes in both cases.
        if (isFisrtWXLogin) {
            Intent intent = new Intent(LoginActivity.this, HomeIndexActivity.class);
            startActivity(intent);
            finish();
        } else {
            RefreshEvent event = new RefreshEvent();
            event.setBundle(bundle);
            EventBus.getDefault().post(event);
            finish();
        }
    }

    private void normalLogin() {
        HashMap<String, String> map = new HashMap<>();
        if (isEmpty(etUserName))
            showToast(R.string.login_username_des);
        else if (isEmpty(etPwd))
            showToast(R.string.login_password_des);
        else {
            map.put("UserName", etUserName.getText().toString());
            // The password goes into the map as its MD5 digest, not as the typed text.
            map.put("Password", MD5Util.MD5(etPwd.getText().toString()));
            prodialog = ProgressDialog.show(this, "", "登陆中，请稍后……", true, true);
            NovaHttpClient.Instance().login(map, new NovaCallback<Login>() {
                @Override
                public void onSuccess(Login result) {
                    if (result.isSuccess()) {
                        loginSuccess(result);
                        Log.d("loadData", "loginSuccess");
                    } else
                        showToast(result.getMessage());
                }

                @Override
                public void onFinished() {
                    prodialog.dismiss();
                    super.onFinished();

                }
            });

        }
    }


    /**
     * Login continues only from infoData; the authData callback is left empty.
     */
    private void auth(final SHARE_MEDIA media) {
        Log.e("weixin", "auth: " + media);
        Share.getInstance().authVerify(this, media, new IUMShareListener() {
            @Override
            public void authData(Map<String, String> data) {

            }

            @Override
            public void infoData(Map<String, String> data) {
                // Media other than Weixin, Sina and QQ leave provider as "". Weixin reads
                // access_token and unionid from the data, and every other provider reads the
                // accessToken and uid keys.
                String key = "accessToken";
                String provider = "";
                if (media == SHARE_MEDIA.WEIXIN) {
                    provider = "Weixin";
                } else if (media == SHARE_MEDIA.SINA) {
                    provider = "Sina";
                } else if (media == SHARE_MEDIA.QQ) {
                    provider = "QQ";
                }
                String accessToken = "";
                String openId = "";

                if (provider.equals("Weixin")) {
                    // 微信
                    accessToken = data.get("access_token");
                    openId = data.get("unionid");
                } else {
                    accessToken = data.get(key);
                    openId = data.get("uid");
                }
                externalLogin(provider, accessToken, openId);
            }
        });
    }

    /**
     * 第三方登陆
     */
    private void externalLogin(String provider, String accessToken,
                               String openId) {
        // The JSON built here is the exact string that logingDerict may save and that a later
        // "miniback" start replays.
        Map<String, String> map = new HashMap<>();
        map.put("provider", provider);
        map.put("accessToken", accessToken);
        map.put("openId", openId);
        String mapStr = new Gson().toJson(map);
        logingDerict(mapStr, true);
    }

    /**
     * isSave is true only for a fresh authorization from externalLogin and false for a replay from
     * initialControl.
     */
    private void logingDerict(final String mapStr, final boolean isSave) {
        prodialog = ProgressDialog.show(this, "", "登陆中，请稍后……", true, true);
        NovaHttpClient.Instance().ExternalLogin(mapStr, new NovaCallback<Login>() {
            @Override
            public void onSuccess(Login result) {
                super.onSuccess(result);
                if (result.isSuccess()) {
                    // Success with null data is treated as an account with no user data yet: the
                    // credentials are stored when isSave is true, and the user is offered the mini
                    // program.
                    if (result.getData() != null) {
                        loginSuccess(result);
                    } else {
                        if (isSave) {
                            systemProperty.saveTempWeixn(mapStr);
                        }
                        switchToMiniPromgam();
                    }
                } else
                    showToast(result.getMessage());
            }

            @Override
            public void onFinished() {
                prodialog.dismiss();
                super.onFinished();
            }
        });
    }

    private void switchToMiniPromgam() {
        new MaterialDialog.Builder(this)
                .title(R.string.dialog_title_hint)
                .content(R.string.dialog_miniprogram)
                .positiveText(R.string.sure)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Opens the mini program's bind page with fromsrc=app and closes the login
                        // screen.
                        systemProperty.openMiniProgram(LoginActivity.this, "/pages/user_appbind/index?fromsrc=app");
                        finish();
                    }
                })
                .negativeText(R.string.cancel)
                .show();
    }

    /**
     * 友盟第三方登录回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the share SDK can finish the authorization that
        // auth started.
        UMShareAPI.get(LoginActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 回收资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls recycle on the Share singleton when this screen is destroyed.
        Share.getInstance().recycle();
    }

}
