/*
 * A feedback menu with two rows: one opens a help-article page in WebActivity with a title and URL
 * passed as extras, and the other opens the FeedbackActivity form.
 */
package net.galtavik.Controller.ui.activity.settings;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import net.galtavik.Controller.R;
import net.galtavik.Controller.ui.BaseActivity;

public class FeedbacksActivity extends BaseActivity {

    @Override
    public void setTitleMsg(TextView tvMsg) {

        tvMsg.setText(R.string.settings_feed_back);
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);

        // The rows are only registered for clicks; no reference to them is kept.
        findClickView(R.id.settings_feedback_problem_ll);
        findClickView(R.id.settings_feedback_feedback_ll);
    }

    @Override
    public int setLayoutId() {

        return R.layout.activity_settings_feedback;
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.settings_feedback_problem_ll:

                Intent intent = new Intent(FeedbacksActivity.this, WebActivity.class);
                intent.putExtra("EXTRA_TITLE_WEB", getResources().getString(R.string.settings_feedback_problem));
                // The base address comes from the controller.web system property, with a fixed
                // default when the property is unset; the help path is appended to it.
                String url = System.getProperty("controller.web", "http://help-site.example") + "/MobileArticle/help";
                intent.putExtra("EXTRA_URL_WEB", url);
                startActivity(intent);
                break;

            case R.id.settings_feedback_feedback_ll:

                startActivity(new Intent(FeedbacksActivity.this,FeedbackActivity.class));
                break;

            default:
                break;
        }
    }
}
