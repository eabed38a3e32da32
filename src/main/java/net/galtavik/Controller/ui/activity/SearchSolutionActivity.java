/*
 * Lets the user search server-side remote-control solutions, filtered by category and brand from
 * the launching intent plus an optional keyword. It lists them with single-choice checkboxes.
 * Results load once on start and again on each submitted query, each time replacing the whole
 * list. Tapping a row builds a temporary solution and sends its power key over infrared, so the
 * device can be tested. The save button turns the checked row into a LocalSolution and opens
 * SelectSceneActivity with isPei set. The shared list backs the adapter, the selection state,
 * getSolution and onItemClick. The Infrared instance is obtained in initialControl and recycled in
 * onDestroy.
 */
package net.galtavik.Controller.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.SmartSearchResponse;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.ui.BaseActivity;
import net.galtavik.Controller.ui.activity.study.SelectSceneActivity;
import net.galtavik.Controller.ui.adapter.MBaseAdapter;
import net.galtavik.Controller.ui.adapter.ViewHolder;
import net.galtavik.Controller.ui.fragment.ControllerType;
import net.galtavik.Controller.util.DateUtils;
import net.galtavik.Controller.util.Infrared;
import net.galtavik.Controller.util.SoftInputUtils;
import net.galtavik.Controller.util.event.ClosePeiEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchSolutionActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private SearchView searchView;
    private ListView listView;

    /**
     * Bound to list, so it must be notified after every change made to the list.
     */
    private MBaseAdapter<SmartSearchResponse.DataBean> adapter;

    /**
     * Holds the only copy of the selection flags. Reloading clears it, so a new search drops any
     * choice made before.
     */
    private List<SmartSearchResponse.DataBean> list = new ArrayList<>();

    private ProgressDialog progressDialog;

    private Infrared infrared;

    /**
     * Starts empty, so the first load sends an empty keyword along with the intent filters.
     */
    private String keyWords = "";
    private int categoryId = 0;
    private int brandId = 0;
    private int type = 1;


    /**
     * One flag for the whole activity, not for each row. Two different type-4 rows therefore share
     * the same on/off state.
     */
    private boolean isAirOn = false;
    private boolean isProjectorOn = false;

    @Override
    public void setTitleMsg(TextView tv_title) {

    }

    @Override
    public void initialControl() {
        infrared = Infrared.Instance();
        if (getIntent() != null) {
            // Missing extras fall back to 0 for categoryId and brandId, and 1 for type.
            categoryId = getIntent().getIntExtra("categoryId", 0);
            brandId = getIntent().getIntExtra("brandId", 0);
            type = getIntent().getIntExtra("type", 1);
        }
        // Built once and reused, so every loadData shows and hides the same dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载");

        // Both ids are handled in onClickEvent.
        findClickView(R.id.back_search_solution);
        findClickView(R.id.tv_save_search_solution);

        searchView = (SearchView) findview(R.id.etKeyWords_search_solution);
        listView = (ListView) findview(R.id.lv_search_solution);

        searchView.setOnQueryTextListener(queryTextListener);
        // Finds the platform SearchView's inner text field by its framework id name, so its text
        // and hint can be styled.
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) searchView.findViewById(id);
        // The cast assumes the inner field sits in a LinearLayout. Any other parent type would
        // throw ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // A negative bottom margin moves the text 4 pixels lower inside the search bar.
        params.bottomMargin = -4;
        textView.setLayoutParams(params);
        textView.setTextColor(getResources().getColor(R.color.color_black));
        textView.setTextSize(16);
        textView.setHintTextColor(getResources().getColor(R.color.color_hint));

        adapter = new MBaseAdapter<SmartSearchResponse.DataBean>(this, list, R.layout.item_match_result) {
            @Override
            public void convert(ViewHolder helper, final SmartSearchResponse.DataBean item, int position) {
                // getControllerTypeById maps the solution type to a display name and icon. Its
                // result is used without a null check.
                ControllerType type = ControllerType.getControllerTypeById(item.getSolutionType());

                String typeStr = type.getName();
                int img = type.getIcoId();
                helper.setText(R.id.tv_name_item_match_result, item.getBrandName() + " " + typeStr);
                helper.getView(R.id.iv_item_match_result).setBackgroundResource(img);
                helper.setText(R.id.tv_desc_item_match_result, item.getName());

                final CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_item_match_result);
                // Re-syncs the recycled checkbox with the item's flag on every bind. Otherwise a
                // reused row would show a stale state.
                if (item.isSelected()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                // A click listener is used rather than a change listener, so the setChecked calls
                // above do not trigger selection logic.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Keeps at most one row selected. Clicking a selected row clears it.
                        // Clicking any other row first clears all rows, then selects that row. For
                        // example, with row 2 selected, clicking row 5 leaves only row 5 selected.
                        if (item.isSelected()) {
                            item.setSelected(false);
                        } else {
                            for (SmartSearchResponse.DataBean dataBean : list) {
                                dataBean.setSelected(false);
                            }
                            item.setSelected(true);
                        }
                        // Rebinds every visible row so that boxes unchecked by the loop update on
                        // screen.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // The first load runs as soon as the views and adapter exist.
        loadData();
    }

    private void loadData() {
        progressDialog.show();
        // The trailing 0 is sent as a fixed argument with every search.
        NovaHttpClient.Instance().searchSolutionPei(categoryId, brandId, keyWords, 0, new NovaCallback<SmartSearchResponse>() {
            @Override
            public void onSuccess(SmartSearchResponse result) {
                super.onSuccess(result);
                // The old results are cleared only once a reply arrives. If the request fails, the
                // previous list stays on screen.
                list.clear();
                List<SmartSearchResponse.DataBean> datas = result.getData();
                // A null data field leaves the list empty rather than failing.
                if (datas != null) {
                    list.addAll(datas);
                }

                adapter.notifyDataSetChanged();
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On failure the dialog closes, a retry toast is shown, and the current list is
                // kept.
                progressDialog.dismiss();
                showToast("加载失败，请重试");
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_search_solution;
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_search_solution:
                finish();
                break;
            case R.id.tv_save_search_solution:
                // Goes on only when a row is checked. Otherwise a toast asks the user to pick a
                // solution first.
                LocalSolution solution = getSolution();
                if (solution != null) {
                    Intent intent = new Intent(SearchSolutionActivity.this, SelectSceneActivity.class);
                    intent.putExtra("solution", solution);
                    // The solution object is passed through the intent, together with the isPei
                    // flag.
                    intent.putExtra("isPei", true);
                    startActivity(intent);
                } else {
                    showToast("请先选择一个方案");
                }
                break;
        }
    }

    /**
     * Returns the first selected row, which under the single-choice rule is the only one. It gets
     * a new random sync id and the current time. Returns null when nothing is checked, including
     * when the list is empty.
     */
    private LocalSolution getSolution() {
        LocalSolution solution;
        for (SmartSearchResponse.DataBean dataBean : list) {
            if (dataBean.isSelected()) {
                solution = new LocalSolution();
                solution.setSyncId(UUID.randomUUID().toString());
                solution.setLastUpdated(DateUtils.getCurrentTime());
                solution.setType(dataBean.getType());
                solution.setButtonsDict(dataBean.getSchemeButtons());
                solution.setBrandId(dataBean.getBrandId());
                solution.setBrandName(dataBean.getBrandName());
                solution.setSolutionType(dataBean.getSolutionType());
                solution.setName(dataBean.getName());
                solution.setSolutionId(dataBean.getId());
                return solution;
            }
        }
        return null;
    }

    /**
     * A search runs only on submit. Typing alone does not search.
     */
    SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            // Hides the keyboard before loading so the dialog and results are not covered.
            SoftInputUtils.closeSoftInput(SearchSolutionActivity.this);
            keyWords = s;
            loadData();
            // Returning true tells the SearchView the submit has been handled here.
            return true;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            // Returning false lets the SearchView handle text changes by default, with no request
            // sent.
            return false;
        }
    };


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Builds a throwaway LocalSolution that holds only the row's buttons and solution type, so
        // Infrared can send its power key. Nothing is saved.
        SmartSearchResponse.DataBean bean = list.get(position);
        LocalSolution solution1 = new LocalSolution();
        solution1.setButtonsDict(bean.getSchemeButtons());
        solution1.setSolutionType(bean.getSolutionType());
        // The solution must be set before send, so that send uses this row's button codes.
        infrared.setSolution(solution1, SearchSolutionActivity.this);

        // This local variable shadows the int field type inside this method.
        ControllerType type = ControllerType.getControllerTypeById(solution1.getSolutionType());
        // Type 4 switches its power key on each tap, and all other types always send index 0.
        // Starting with isAirOn false, the first tap on a type-4 row sends index 1 and the second
        // sends index 0.
        if (solution1.getSolutionType() == 4) {
            if (isAirOn) {
                isAirOn = false;
                infrared.send(type.getPowerKey()[0]);
            } else {
                isAirOn = true;
                infrared.send(type.getPowerKey()[1]);
            }
        } else {
            infrared.send(type.getPowerKey()[0]);
        }
    }


    /**
     * Delivered on the main thread, and ClosePeiEvent closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(ClosePeiEvent event) {
        finish();
    }


    @Override
    protected void onDestroy() {
        // The null check and reset mean recycle runs at most once per instance, before the base
        // teardown.
        if (infrared != null) {
            infrared.recycle();
            infrared = null;
        }

        super.onDestroy();
    }
}
