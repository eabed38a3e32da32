package net.galtavik.Controller.ui.activity.electrical;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.galtavik.Controller.R;
import net.galtavik.Controller.ui.weight.BaseButton;

/**
 * Remote control panel for an air cleaner. Every button not handled by the switch sends its key
 * through sendMsg.
 */
public class AirCleanFragment extends BaseControllerFragment {


    private TextView tvTitle;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_air_clean;
    }

    @Override
    public void initialControl() {
        super.initialControl();
        tvTitle = (TextView) findview(R.id.tv_title_fragment_air_clean);
        tvTitle.setText(currentSolution.getName());
        backView = findClickView(R.id.back_fragment_air_clean);
        rlAll = (RelativeLayout) findClickView(R.id.all_fragment_air_clean);
        // Solutions of type 1 hide the all-on/all-off entry.
        if (currentSolution.getType() == 1) {
            rlAll.setVisibility(View.GONE);
        }

        findClickView(R.id.power_fragment_air_clean);
        bindBtn = (BaseButton) findClickView(R.id.zu_fragment_air_clean);

        setBind(bindBtn);

        findClickView(R.id.timing_fragment_air_clean);
        findClickView(R.id.Type_fragment_air_clean);
        findClickView(R.id.ColdWind_fragment_air_clean);
        findClickView(R.id.Head_fragment_air_clean);
        findClickView(R.id.wind_type_fragment_air_clean);
        // Kept as the anchor view for the popup opened by the add button.
        viewAdd = findClickView(R.id.add_fragment_air_clean);

    }

    @Override
    public void OnclickEvent(View view) {
        // The base class sees every click first; the switch below still runs for the same view.
        super.OnclickEvent(view);
        switch (view.getId()) {
            case R.id.back_fragment_air_clean:
                backToLastPage();
                break;
            case R.id.all_fragment_air_clean://全关、全开
                Bundle bundle = new Bundle();
                bundle.putSerializable("solution", currentSolution);
                skipToFragment("activity.electrical.AllFragment", bundle);
                break;
            case R.id.add_fragment_air_clean:
                popUtil.show(Gravity.BOTTOM, -10, 20, viewAdd, popListener);
                break;
            case R.id.zu_fragment_air_clean://绑定组合按钮
                bind();
                break;
            default:
                // Any clickable view not matched above must be a BaseButton, or this cast throws.
                // That covers power, timing, mode and wind buttons.
                String key = ((BaseButton) view).getKey();
                sendMsg(key);
                break;
        }
    }


}
