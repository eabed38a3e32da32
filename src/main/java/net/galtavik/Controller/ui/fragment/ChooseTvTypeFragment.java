/*
 * Menu screen with a back button and five entries: four open fragments by name through
 * skipToFragment, and the search entry starts SearchSolutionActivity.
 */
package net.galtavik.Controller.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.galtavik.Controller.R;
import net.galtavik.Controller.ui.activity.SearchSolutionActivity;

public class ChooseTvTypeFragment extends BaseFragment {
    FrameLayout tv_Back;

    LinearLayout set_Top_Box;//机顶盒

    @Override
    public int getViewLayout() {
        return R.layout.fragment_choose_tv_type;
    }

    @Override
    public void getFragmentView(View mview) {
        // findClickView registers each entry for clicks, so OnclickEvent receives it; only the
        // back view is kept in a field.
        tv_Back = (FrameLayout) findClickView(R.id.choose_tv_type_back);
        findClickView(R.id.xue_choose_tv_type);
        findClickView(R.id.pei_choose_tv_type);
        findClickView(R.id.zu_choose_tv_type);
        findClickView(R.id.search_choose_tv_type);
        findClickView(R.id.combination_choose_tv_type);
    }

    @Override
    public void OnclickEvent(View view) {
        // Dispatches on the clicked view's id; ids not listed are ignored.
        switch (view.getId()) {
            case R.id.choose_tv_type_back:
                backToLastPage();
                break;
            case R.id.pei_choose_tv_type:
                skipToFragment("fragment.PeiFragment");
                break;
            case R.id.xue_choose_tv_type:
                skipToFragment("fragment.DIYFragment");
                break;
            case R.id.zu_choose_tv_type:
                skipToFragment("fragment.ZuStudyFragment");
                break;
            case R.id.combination_choose_tv_type:
                skipToFragment("fragment.CombinationFragment");
                break;
            case R.id.search_choose_tv_type:
                startActivity(new Intent(getActivity(), SearchSolutionActivity.class));
                break;
        }
    }
}
