package net.galtavik.Controller.ui.activity.account.about;

import android.view.View;
import android.widget.TextView;

import net.galtavik.Controller.R;
import net.galtavik.Controller.ui.BaseActivity;

/**
 * About page. Only the title and title bar are set here; the content comes from the activity_about
 * layout.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public void setTitleMsg(TextView title) {
        title.setText("关于");
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void onClickEvent(View view) {

    }
}
