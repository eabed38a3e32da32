/*
 * Shows the help and feedback list, with one row per string in the list_help array, each bound to
 * a single text view. Tapping the first row starts CanNotRemoteControlActivity. Tapping the second
 * row shows QuestionsFragment, adding it to the main content container with a back stack entry if
 * no fragment with that tag exists yet, or showing the existing one. Any other row does nothing.
 */
package net.galtavik.Controller.ui.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import net.galtavik.Controller.R;
import net.galtavik.Controller.ui.activity.CanNotRemoteControlActivity;

/**
 * 帮助与反馈
 */
public class HelpFragment extends MoreBaseFragment {

    ListView list_help;

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            switch (position) {
                case 0:
                    startActivity(new Intent(getActivity(), CanNotRemoteControlActivity.class));
                    break;
                case 1:
                    FragmentManager manager = getFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    Fragment fragment = manager.findFragmentByTag("fragment.QuestionsFragment");
                    if (fragment == null) {
                        // The tag is the lookup key above, so a second tap finds this instance
                        // instead of adding another.
                        transaction.add(R.id.home_indext_main_content, new QuestionsFragment(), "fragment.QuestionsFragment");
                        transaction.addToBackStack(null);
                    } else {
                        // An existing fragment is only shown, with no new back stack entry.
                        transaction.show(fragment);
                    }
                    transaction.commit();
                    break;
            }
        }
    };

    @Override
    public int getViewLayout() {
        return R.layout.fragment_more_help;
    }

    @Override
    public void getFragmentView(View mview) {
        super.getFragmentView(mview);
        base_activity_title.setText("帮助与反馈");
        list_help = findview(R.id.list_help);
        initial();
    }

    private void initial() {
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        String[] items = getResources().getStringArray(R.array.list_help);
        // Each string becomes a map whose "title" entry SimpleAdapter binds to list_item_text1.
        for (String item : items) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("title", item);
            listItem.add(map);
        }
        list_help = findview(R.id.list_help);
        list_help.setAdapter(new SimpleAdapter(getActivity(), listItem, R.layout.list_item_menu,
                new String[]{"title"}, new int[]{R.id.list_item_text1}));
        list_help.setOnItemClickListener(itemClickListener);
    }

}
