/*
 * Base for fragments whose layout contains an include_header: getFragmentView finds the title and
 * back button inside that header, and a back-button click pops the fragment back stack.
 * getViewLayout returns 0, which leaves the real layout to subclasses.
 */
package net.galtavik.Controller.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.galtavik.Controller.R;

public class MoreBaseFragment extends BaseFragment {
    protected TextView base_activity_title;
    protected ImageView base_activity_back_btn;

    @Override
    public int getViewLayout() {
        return 0;
    }

    @Override
    public void getFragmentView(View view) {
        base_activity_title = (TextView) findview(R.id.include_header).findViewById(R.id.base_activity_title);
        base_activity_back_btn = (ImageView) findview(R.id.include_header).findViewById(R.id.base_activity_back_btn);
        base_activity_back_btn.setOnClickListener(clickListener);
    }

    @Override
    public void OnclickEvent(View view) {
        switch (view.getId()) {
            case R.id.base_activity_back_btn:
                // Pops the top entry of the back stack of the fragment manager that holds this
                // fragment.
                getFragmentManager().popBackStack();
                break;
        }
    }
}
