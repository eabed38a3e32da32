/*
 * Shows the signed-in account's displayed id and phone number, taken from systemProperty, and
 * opens the password or binding screen. initialControl fills both labels once, so they show the
 * values from when the screen was created.
 */
package net.galtavik.Controller.ui.activity.settings;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import net.galtavik.Controller.R;
import net.galtavik.Controller.ui.BaseActivity;

public class AccountActivity extends BaseActivity {
    TextView mGaltavikNumTv;    //account number
    TextView mPhoneNumTv;       //telephone number

    @Override
    public void setTitleMsg(TextView mTitleTv) {
        mTitleTv.setText(R.string.settings_account);
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);
        findClickView(R.id.settings_account_bind);
        findClickView(R.id.settings_account_password);

        mGaltavikNumTv = (TextView) findview(R.id.settings_account_hongdingnum_tv);
        mPhoneNumTv = (TextView) findview(R.id.settings_account_phonenum_tv);

        // Concatenating with an empty string turns getUserIdDisplay's result into text whatever
        // its type; getUserInfo must return an object here.
        mGaltavikNumTv.setText("" + systemProperty.getUserInfo().getUserIdDisplay());
        mPhoneNumTv.setText(systemProperty.getUserPhoneNumber());
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_settings_account;
    }

    @Override
    public void onClickEvent(View v) {
        // Each row id maps to one screen; any other id is ignored.
        switch (v.getId()) {
            case R.id.settings_account_password:
                Intent intent1 = new Intent(this, ChangePwdActivity.class);
                startActivity(intent1);
                break;
            case R.id.settings_account_bind:
                Intent intent2 = new Intent(this, BindManagerActivity.class);
                startActivity(intent2);
                break;
        }
    }
}
