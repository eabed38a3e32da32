/*
 * Changes the account password. initialControl labels the right-side title view as save, and
 * confirmOnclick does the work. It checks the old, new and confirmation fields in order, shows the
 * first failing hint and stops. Otherwise it sends the user id, phone number and MD5 digests of
 * the old and new passwords, shows the server's message, and closes the screen only on success.
 */
package net.galtavik.Controller.ui.activity.settings;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.ModifyPwdBean;
import net.galtavik.Controller.net.bean.SaveUserInfoBean;
import net.galtavik.Controller.ui.BaseActivity;
import net.galtavik.Controller.util.MD5Util;

public class ChangePwdActivity extends BaseActivity {
    EditText mOldPwdEdit;           //旧密码
    EditText mNewPwdEdit;           //新密码
    EditText mConfirmPwdEdit;       //确认密码
    TextView mGaltavikNum;          //账号
    SaveUserInfoBean saveUserInfoBean;
    ProgressDialog progressDialog;
    TextView mSaveTv;

    @Override
    public void setTitleMsg(TextView mTitleTv) {
        mTitleTv.setText(R.string.settings_change_pwd_title);
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);
        mSaveTv = (TextView) getRightView();
        mSaveTv.setText(R.string.save);
        mSaveTv.setTextColor(getResources().getColor(R.color.color_main));

        mOldPwdEdit = (EditText) findview(R.id.changepwd_oldpwd_edit);
        mNewPwdEdit = (EditText) findview(R.id.changepwd_newpwd_edit);
        mConfirmPwdEdit = (EditText) findview(R.id.changepwd_confirmpwd_edit);
        mGaltavikNum = (TextView) findview(R.id.changepwd_galtavik_number_tv);
        // Read once here and reused by confirmOnclick for the id and phone number sent with the
        // request.
        saveUserInfoBean = SystemProperty.getInstance().getUserInfo();
        mGaltavikNum.setText("" + saveUserInfoBean.getUserIdDisplay());

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_setttings_galtavik_pwd;
    }

    /**
     * Left empty because the only action on this screen goes through confirmOnclick.
     */
    @Override
    public void onClickEvent(View v) {
    }

    @Override
    public void confirmOnclick() {
        super.confirmOnclick();
        String oldpwd = mOldPwdEdit.getText().toString();
        // Checks run in field order, so with the old password filled and the new one empty only
        // the new-password hint appears; whitespace-only input counts as filled.
        if (TextUtils.isEmpty(oldpwd)) {
            showToast(R.string.settings_old_pwd_hint);
            return;
        }
        String newpwd = mNewPwdEdit.getText().toString();
        if (TextUtils.isEmpty(newpwd)) {
            showToast(R.string.settings_new_pwd_hint);
            return;
        }
        String confirmpwd = mConfirmPwdEdit.getText().toString();
        if (TextUtils.isEmpty(confirmpwd)) {
            showToast(R.string.settings_confirm_pwd_hint);
            return;
        }
        // Compared exactly, so abc and abc followed by a space differ and block the request.
        if (!newpwd.equals(confirmpwd)) {
            showToast(R.string.settings_confirm_pwd_error_hint);
            return;
        }
        progressDialog = ProgressDialog.show(ChangePwdActivity.this, "", "处理中，请稍后……", true, true);
        NovaHttpClient.Instance().
                modifyPassword("" + saveUserInfoBean.getUserId(), saveUserInfoBean.getPhoneNumber(), MD5Util.MD5(oldpwd), MD5Util.MD5(newpwd), new NovaCallback<ModifyPwdBean>() {
                    @Override
                    public void onSuccess(ModifyPwdBean result) {
                        // The message is shown whatever the outcome; finish runs only when
                        // isIsSuccess is true, so after a rejected old password the fields stay
                        // for another try.
                        showToast(result.getMessage());
                        if (result.isIsSuccess()) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                    }

                    @Override
                    public void onFinished() {
                        // Dismisses the dialog opened just before the request.
                        progressDialog.dismiss();
                    }
                });
    }
}
