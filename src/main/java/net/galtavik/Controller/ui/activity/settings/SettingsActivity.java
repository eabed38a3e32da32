/*
 * The settings hub. Most rows open a sub-screen, the update row asks Bugly's Beta module for an
 * upgrade check, and the account row opens only for a logged-in user. The log-off button is shown
 * only when stored user info reports a login. Confirming the log-off dialog clears the stored user
 * data and closes this screen.
 */
package net.galtavik.Controller.ui.activity.settings;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tencent.bugly.beta.Beta;

import net.galtavik.Controller.R;
import net.galtavik.Controller.ui.BaseActivity;

public class SettingsActivity extends BaseActivity {

    Button mLogOffBtn;
    @Override
    public void setTitleMsg(TextView tvMsg) {

        tvMsg.setText(R.string.setting);
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);

        // The button is kept as a field so its visibility can be changed below; unless a login is
        // found, it keeps the visibility set in the layout.
        mLogOffBtn=(Button)findClickView(R.id.settings_log_off_btn);
        findClickView(R.id.settings_system_ll);
        findClickView(R.id.settings_device_ll);
        findClickView(R.id.settings_currency_ll);
        findClickView(R.id.settings_feedback_ll);
        findClickView(R.id.settings_about_ll);

        findClickView(R.id.settings_update_ll);
        findClickView(R.id.settings_account);

        // getUserInfo may return null, so it is checked before isLogin is called.
        if(systemProperty.getUserInfo() != null && systemProperty.getUserInfo().isLogin()){
            mLogOffBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int setLayoutId() {

        return R.layout.activity_settings;
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.settings_account:
                // Both a missing user record and a logged-out user get the same login toast; only
                // a logged-in user reaches the account screen.
                if(systemProperty.getUserInfo() != null){
                if(systemProperty.getUserInfo().isLogin()){

                    startActivity(new Intent(SettingsActivity.this,AccountActivity.class));
                }else{
                    showToast("请登录");

                }}
                else{
                    showToast("请登录");
                }
                break;
            case R.id.settings_system_ll:

                startActivity(new Intent(SettingsActivity.this, SystemSettingActivity.class));
                break;

            case R.id.settings_device_ll:

                startActivity(new Intent(SettingsActivity.this, DeviceSettingActivity.class));
                break;

            case R.id.settings_currency_ll:

                startActivity(new Intent(SettingsActivity.this, CurrencyActivity.class));
                break;

            case R.id.settings_feedback_ll:
                startActivity(new Intent(SettingsActivity.this,FeedbacksActivity.class));
                break;

            case R.id.settings_about_ll:
                startActivity(new Intent(SettingsActivity.this,AboutActivity.class));
                break;

            case R.id.settings_update_ll:
                // Beta.checkUpgrade is part of the Tencent Bugly SDK and performs the update check
                // itself; no result is handled here.
                Beta.checkUpgrade();
                break;

            case R.id.settings_log_off_btn:
                exitLogin();
                break;

            default:
                break;
        }
    }

    /**
     * Nothing changes until the positive button is pressed; the negative button only closes the
     * dialog.
     */
    private void exitLogin(){
        new MaterialDialog.Builder(SettingsActivity.this)
                .title(R.string.dialog_title_hint)
                .content(R.string.dialog_content_exit)
                .positiveText(R.string.dialog_btn_sync_ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // Stored user data is cleared before this screen finishes, so the screen
                        // it returns to no longer sees a login.
                        systemProperty.clearUserInfoDb();
                        finish();
                    }
                }).negativeText(R.string.dialog_btn_sync_no)
                .show();
    }
}
