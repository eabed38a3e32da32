package net.galtavik.Controller.ui.activity.account.shop;

import android.view.View;
import android.widget.TextView;

import net.galtavik.Controller.R;
import net.galtavik.Controller.ui.BaseActivity;

/**
 * Page for buying the infrared emitter. Only the title is set here; the content comes from the
 * activity_infrared layout.
 */
public class InfraredActivity extends BaseActivity {

    @Override
    public void setTitleMsg(TextView title) {
        title.setText("购买红外发射器");
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_infrared;
    }

    @Override
    public void onClickEvent(View view) {

    }
}
