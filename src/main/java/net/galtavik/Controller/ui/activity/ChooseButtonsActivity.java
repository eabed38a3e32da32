package net.galtavik.Controller.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.ButtonBean;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.ui.BaseActivity;
import net.galtavik.Controller.ui.fragment.ControllerType;

/**
 * 选择按键：CombinationFragment 为组合遥控器挑选某个遥控器的按键。收到 "solution" 和已选过的
 * "checkid"（"clientId_buttonId"），返回新勾的 "buttons"（按键序号 → 按键）和 "solution"。
 */
public class ChooseButtonsActivity extends BaseActivity {
    LocalSolution solution;
    List<ButtonBean> buttons;
    List<String> checked;
    ListView listView;

    @Override
    public void setTitleMsg(TextView title) {
        title.setText("选择按键");
    }

    @Override
    public View getConfirmView(TextView confirm) {
        confirm.setText("确定");
        return confirm;
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);
        solution = (LocalSolution) getIntent().getSerializableExtra("solution");
        buttons = new Gson().fromJson(solution.getButtonsDict(), new TypeToken<List<ButtonBean>>() {
        }.getType());
        checked = (List<String>) getIntent().getSerializableExtra("checkid");
        List<String> names = new ArrayList<String>();
        for (ButtonBean button : buttons) {
            names.add(button.getKey());
        }
        listView = findview(R.id.list_choose_buttons);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // 已加到组合里的按键预先勾上
        for (int i = 0; checked != null && i < buttons.size(); i++) {
            listView.setItemChecked(i, checked.contains(solution.getClientId() + "_" + i));
        }
    }

    @Override
    public void confirmOnclick() {
        HashMap<Integer, LocalSolution> chosen = new HashMap<Integer, LocalSolution>();
        for (int i = 0; i < buttons.size(); i++) {
            // 预先勾上的按键已在组合里，只返回新勾的
            if (listView.isItemChecked(i) && (checked == null || !checked.contains(solution.getClientId() + "_" + i))) {
                LocalSolution button = new LocalSolution();
                button.setName(buttons.get(i).getKey());
                button.setButtonKey(buttons.get(i).getKey());
                button.setButtonValue(buttons.get(i).getValue());
                button.setType(solution.getType());
                button.setDrawbleId(ControllerType.getControllerTypeById(solution.getSolutionType()).getIcoId());
                chosen.put(i, button);
            }
        }
        Intent data = new Intent();
        data.putExtra("buttons", chosen);
        data.putExtra("solution", solution);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_choose_buttons;
    }

    @Override
    public void onClickEvent(View view) {
    }
}
