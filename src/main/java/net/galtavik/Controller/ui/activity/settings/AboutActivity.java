/*
 * Shows the About screen: a version label and four rows that each open WebActivity with a title
 * and a page address. onClickEvent builds one Intent per tap. It fills the title from a string
 * resource and the address from a base read from the controller.web system property, which has a
 * built-in default, plus a fixed path.
 */
package net.galtavik.Controller.ui.activity.settings;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import net.galtavik.Controller.R;
import net.galtavik.Controller.ui.BaseActivity;
import net.galtavik.Controller.util.TUtils;

public class AboutActivity extends BaseActivity {
    /**
     * Reassigned at the start of every click, so extras from an earlier tap never carry into the
     * next one.
     */
    Intent intent;

    @Override
    public void setTitleMsg(TextView mTitleTv) {
        mTitleTv.setText(R.string.settings_about);
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);

        TextView appInfoTv = (TextView) findview(R.id.setting_about_appinfo_tv);
        // The label is a fixed prefix followed by whatever TUtils.getLocalVersionName returns for
        // this context.
        appInfoTv.setText("ACME " + TUtils.getLocalVersionName(this));

        // These four ids are exactly the cases onClickEvent handles; an id added here without a
        // matching case would build an Intent and start nothing.
        findClickView(R.id.setttings_about_score_ll);
        findClickView(R.id.setttings_about_contact_us_ll);
        findClickView(R.id.setttings_about_service_agreement_ll);
        findClickView(R.id.setttings_about_introduce_ll);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_settings_about;
    }

    @Override
    public void onClickEvent(View v) {
        // Created before the switch, so a tap on any other id builds an Intent that is simply
        // dropped.
        intent = new Intent(this, WebActivity.class);
        switch (v.getId()) {
            case R.id.setttings_about_score_ll:
                intent.putExtra("EXTRA_TITLE_WEB", getResources().getString(R.string.settings_about_score));
                // The property is read on each tap, not once, so its current value decides the
                // address. The help row appends a plain path, while the other three use
                // DetailByKey with a key naming the article.
                intent.putExtra("EXTRA_URL_WEB", System.getProperty("controller.web", "http://web.example") + "/MobileArticle/help");
                startActivity(intent);
                break;
            case R.id.setttings_about_contact_us_ll:
                intent.putExtra("EXTRA_TITLE_WEB", getResources().getString(R.string.settings_about_contact_us));
                intent.putExtra("EXTRA_URL_WEB", System.getProperty("controller.web", "http://web.example") + "/MobileArticle/DetailByKey?key=contactus");
                startActivity(intent);
                break;
            case R.id.setttings_about_service_agreement_ll:
                intent.putExtra("EXTRA_TITLE_WEB", getResources().getString(R.string.settings_about_service_agreement));
                intent.putExtra("EXTRA_URL_WEB", System.getProperty("controller.web", "http://web.example") + "/MobileArticle/DetailByKey?key=serviceagreement");
                startActivity(intent);
                break;
            case R.id.setttings_about_introduce_ll:
                intent.putExtra("EXTRA_TITLE_WEB", getResources().getString(R.string.settings_about_introduce));
                intent.putExtra("EXTRA_URL_WEB", System.getProperty("controller.web", "http://web.example") + "/MobileArticle/DetailByKey?key=intro");
                startActivity(intent);
                break;
        }
    }
}
