/*
 * Lets a logged-in user submit feedback text. The title bar's right view is relabelled as the
 * submit control, and confirmOnclick does the work: it sends users who are not logged in to the
 * login screen. Otherwise it shows a progress dialog, rejects empty text, and posts the user's
 * phone number and text through NovaHttpClient. On success the screen closes, and the server's
 * message is shown either way.
 */
package net.galtavik.Controller.ui.activity.settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.FeedbackBean;
import net.galtavik.Controller.ui.BaseActivity;
import net.galtavik.Controller.ui.activity.LoginActivity;

public class FeedbackActivity extends BaseActivity {
    ProgressDialog mProgressDialog;
    TextView mSubmit;
    EditText mQuestionEdit;

    @Override
    public void setTitleMsg(TextView tvMsg) {

        tvMsg.setText(R.string.settings_feed_back);
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);
        // The title bar's right-hand view is reused as the submit button, coloured with the main
        // colour.
        mSubmit = (TextView) getRightView();
        mSubmit.setText(R.string.submit);
        mSubmit.setTextColor(getResources().getColor(R.color.color_main));
        mQuestionEdit = (EditText) findview(R.id.settings_feedback_question_edit);
    }

    @Override
    public int setLayoutId() {

        return R.layout.activity_settings_feedback_fb;
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public void confirmOnclick() {
        // Without a login nothing is submitted; the login screen is opened on top of this one.
        if(!systemProperty.isLogin()){
            showToast("请先登录！");
            startActivity(new Intent(this,LoginActivity.class));
        }else{
            // The dialog cannot be cancelled by the user, so each path below must dismiss it;
            // empty input dismisses it at once.
            mProgressDialog = ProgressDialog.show(this, "", "处理中，请稍后......", true, false);
            String question = mQuestionEdit.getText().toString();
            if (TextUtils.isEmpty(question)) {
                mProgressDialog.dismiss();
                showToast("请输入反馈");
            } else {
                NovaHttpClient.Instance().feedbackSubmit(systemProperty.getUserPhoneNumber(), question, new NovaCallback<FeedbackBean>() {
                    @Override
                    public void onSuccess(FeedbackBean result) {
                        // The screen is closed only on success, but the server's message is shown
                        // as a toast in both cases.
                        if (result.isIsSuccess()) {
                            FeedbackActivity.this.finish();
                        }
                        showToast(result.getMessage());
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Because the dialog cannot be cancelled, this dismissal is the only way
                        // it closes once a request has been sent.
                        mProgressDialog.dismiss();
                    }
                });
            }
        }
    }

}
