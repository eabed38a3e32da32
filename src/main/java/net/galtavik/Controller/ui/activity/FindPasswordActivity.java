/*
 * Resets a password through an SMS verification code. The get-code button checks the phone number
 * with PhoneNumDetection, shows a dialog and requests a code. On success it starts an MTimer on
 * the button with 30 and its label text. The set-password button needs all four fields filled and
 * both passwords equal, then sends code, password and phone to findPassword and shows a toast with
 * the result. Each request uses a new NovaHttpClient rather than the shared Instance.
 */
package net.galtavik.Controller.ui.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.CommonBean;
import net.galtavik.Controller.ui.BaseActivity;
import net.galtavik.Controller.util.MTimer;
import net.galtavik.Controller.util.PhoneNumDetection;

/**
 *找回密码；
 */
public class FindPasswordActivity extends BaseActivity {
    @Override
    public void setTitleMsg(TextView title) {
        title.setText("密码设置验证");
    }
    EditText phoneNum,code,password,rePassword;
    TextView getCodeBtn;
    Button setPswBtn;

    @Override
    public void initialControl() {
        this.setTitleContentVisible(0);
        phoneNum = (EditText) findview(R.id.activity_register_phoneNum);
        code = (EditText) findview(R.id.activity_register_verification_code);
        getCodeBtn = (TextView) findClickView(R.id.activity_register_get_vericode_btn);
        password = (EditText) findview(R.id.activity_register_password);
        rePassword = (EditText) findview(R.id.activity_register_re_password);
        setPswBtn = (Button) findClickView(R.id.find_password_set_psw);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_find_password;
    }
    ProgressDialog progressDialog;
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.activity_register_get_vericode_btn:
                // An invalid number only shows a toast; no request or dialog is made.
                if(!PhoneNumDetection.isMobileNO(phoneNum.getText().toString())){
                   showToast("请输入正确的电话号码");
                } else {
                    // The dialog is cancelable, so the user may close it before the reply arrives.
                    progressDialog = ProgressDialog.show(this, "", "短信验证码", true,true);
                    NovaHttpClient http = new NovaHttpClient();
                    http.getVerificationCode(phoneNum.getText().toString(), new NovaCallback<CommonBean>() {
                        @Override
                        public void onSuccess(CommonBean result) {
                            super.onSuccess(result);
                            if(result.getIsSuccess()){
                                MTimer timer = new MTimer();
                                // The timer gets the activity, the button, 30 and the label text.
                                timer.creatTimer(FindPasswordActivity.this,getCodeBtn,30,"获取验证码");
                            }else {
                                // The server's message is shown when the code request fails.
                                showToast(result.getMessage());
                            }
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            // Closes the dialog on every reply, failed ones too.
                            if(progressDialog != null)
                            progressDialog.dismiss();
                        }
                    });
                }
              break;
            case R.id.find_password_set_psw:

                 // The request is sent only when isEmpty reports none of the four fields empty
                 // and both password fields match.
                 // Code, new password and phone number are sent in that order.
                 if(!isEmpty(phoneNum,password,code,rePassword)){
                    // String.equals compares exactly, so "abc" and "abc " differ. The break leaves
                    // the switch without sending anything.
                    if(!password.getText().toString().equals(rePassword.getText().toString())){
                        showToast("两次输入的密码不一致");
                        break;
                    }
                    NovaHttpClient httpClient = new NovaHttpClient();
                    httpClient.findPassword(code.getText().toString(), password.getText().toString(), phoneNum.getText().toString(),
                            new NovaCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    super.onSuccess(result);
                                    // A null parse result falls to the generic failure toast.
                                    JSONObject jsonObject = JSON.parseObject(result);
                                    if(jsonObject != null) {
                                        if (jsonObject.getBoolean("isSuccess")) {
                                            showToast("修改成功");
                                        } else {
                                            // When isSuccess is false, the server's message
                                            // explains the failure.
                                            showToast(jsonObject.getString("message"));
                                        }
                                    }else {
                                        showToast("修改失败");
                                    }
                                }
                                @Override
                                public void onFinished() {
                                    // No dialog is shown on this path, so there is nothing to
                                    // close here.
                                    super.onFinished();
                                }
                            });
                }
                break;
        }
    }
}
