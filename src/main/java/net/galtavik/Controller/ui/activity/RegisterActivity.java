/*
 * Collects a phone number, verification code and a password typed twice, and drives the two server
 * calls that registration needs. The verification-code button first checks the phone format, then
 * asks the server for a code and starts a countdown on that button only when the server reports
 * success. The register button runs the checks in order (fields not empty, then both passwords
 * equal) before sending the registration request. On a successful reply it stores the phone number
 * and moves on to LoginActivity. Both requests share one progress dialog field, which each
 * callback's onFinished closes.
 */
package net.galtavik.Controller.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.CommonBean;
import net.galtavik.Controller.ui.BaseActivity;
import net.galtavik.Controller.util.MTimer;
import net.galtavik.Controller.util.PhoneNumDetection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {

    //手机号码输入框
    EditText phoneNum;
    //注册验证码输入框
    EditText veriCode;
    //注册密码输入框
    EditText password;
    //重复输入密码输入框
    EditText rePassword;

    //注册按钮
    Button regBtn;
    //获取验证码按钮
    TextView getVeriBtn;
    /**
     * Reassigned on every request. Each onFinished dismisses whatever dialog the field holds at
     * that moment, not necessarily the one its own request opened.
     */
    ProgressDialog progressDialog;


    @Override
    public void setTitleMsg(TextView tv_title) {
        tv_title.setText("注册");
    }

    @Override
    public void initialControl() {
        // Shows the title area of the base layout, so the text from setTitleMsg is visible.
        setTitleContentVisible(View.VISIBLE);
        phoneNum = (EditText) findview(R.id.activity_register_phoneNum);
        veriCode = (EditText) findview(R.id.activity_register_verification_code);
        password = (EditText) findview(R.id.activity_register_password);
        rePassword = (EditText) findview(R.id.activity_register_re_password);
        // Only these two views are bound through findClickView, and their ids are the two cases
        // that onClickEvent handles.
        regBtn = (Button) findClickView(R.id.activity_register_reg_btn);
        getVeriBtn = (TextView) findClickView(R.id.activity_register_get_vericode_btn);

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void onClickEvent(View view) {
        // Any other clicked id falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.activity_register_get_vericode_btn:
                //点击获取验证码验证当前输入的手机号码是否为手机号码
                if (!PhoneNumDetection.isMobileNO(phoneNum.getText().toString().trim())) {
                    // The format check runs on trimmed text, and no request is sent when it fails.
                    showToast("请输入正确的手机号码");
                } else {
                    // The last argument makes the dialog cancelable. The user can close it with
                    // back while the request keeps running.
                    progressDialog = ProgressDialog.show(this,"","获取验证码",true,true);
                    //输入合法手机号码后，请求服务器获取验证码，成功后启动倒计时
                    NovaHttpClient httpClient = new NovaHttpClient();
                    // A fresh client is built for each click, so repeated taps send repeated
                    // requests.
                    httpClient.getVerificationCode(phoneNum.getText().toString(), new NovaCallback<CommonBean>() {
                        @Override
                        public void onSuccess(CommonBean result) {
                            super.onSuccess(result);
                            // The countdown starts only when the server sets isSuccess. Otherwise
                            // the server's own message is shown and the button stays usable.
                            if (result.getIsSuccess()){
                                MTimer timer = new MTimer();
                                // Hands getVeriBtn to MTimer with a count of 30 and the
                                // get-verify-code label string.
                                timer.creatTimer(RegisterActivity.this,getVeriBtn,30,getString(R.string.login_get_verify_code));
                            }else {
                                showToast(result.getMessage());
                            }

                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            // Dismissal is kept here. Neither onSuccess nor onError closes the
                            // dialog itself.
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            super.onError(ex, isOnCallback);
                        }
                    });
                }
                break;

            // Nothing is sent unless isEmpty returns false for all four fields together.
            case R.id.activity_register_reg_btn:
                //点击注册按钮执行注册操作，判断输入的内容是否合格
                if (!isEmpty(phoneNum, veriCode, password, rePassword)) {
                    //在非空条件下需要判断密码与重复密码输入的是否一致
                    if(!password.getText().toString().equals(rePassword.getText().toString())){
                        // The comparison is exact String.equals with no trimming, so "abc" and
                        // "abc " count as different.
                        showToast("两次密码输入不一致");
                    }else {
                        //在用户信息输入合格的前提条件下请求服务器进行用户注册操作
                        NovaHttpClient http = new NovaHttpClient();
                        // The dialog is shown only after every local check has passed.
                        progressDialog = ProgressDialog.show(this, "", "用户注册中", true, true);
                        // Arguments go as phone, password, then verification code, in that order.
                        http.regester(phoneNum.getText().toString(), password.getText().toString(), veriCode.getText().toString(), new NovaCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // Logs the raw server reply before it is parsed.
                                Log.e("name","----------"+result);
                                try {
                                    // The reply is parsed by hand. If it is not JSON, or has no
                                    // isSuccess or message, JSONException is thrown, printed and
                                    // a failure toast is shown. The dialog still closes.
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject != null){
                                        // getBoolean requires the key to be present with a boolean
                                        // value. A string such as "true" is accepted, but anything
                                        // else throws.
                                        if (jsonObject.getBoolean("isSuccess")){
                                            showToast("注册成功");
                                            // The phone number is stored before the screen
                                            // changes, then finish takes registration off the back
                                            // stack so back does not return here.
                                            systemProperty.setUserPhoneNumber(phoneNum.getText().toString());
                                            startActivity(new Intent(RegisterActivity.this,LoginActivity.class));
                                            finish();
                                        }else {
                                            showToast(jsonObject.getString("message"));
                                        }
                                    }else {
                                        showToast("注册失败");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showToast("注册失败");
                                }
                                // The base handler runs only after the reply has been handled
                                // here.
                                super.onSuccess(result);
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                                // This is the only place the registration dialog is closed.
                                progressDialog.dismiss();
                            }
                        });
                    }
                }
                break;
        }
    }

}
