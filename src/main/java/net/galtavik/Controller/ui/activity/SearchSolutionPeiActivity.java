/*
 * Lets the user find remote-control solutions on the server by keyword alone, and lists them with
 * single-choice checkboxes. Nothing loads at start, so the list stays empty until the first query
 * is submitted. After that, each submit replaces the whole list. Tapping a row sends that
 * solution's power key over infrared for a quick test. The save button turns the checked row into
 * a LocalSolution and opens SelectSceneActivity with isPei set. The shared list backs the adapter,
 * the selection, getSolution and onItemClick. Infrared is obtained in initialControl and recycled
 * in onDestroy.
 */
package net.galtavik.Controller.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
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

public class SearchSolutionPeiActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private SearchView searchView;
    private ListView listView;

    /**
     * Bound to list, so it must be notified after each change made to the list.
     */
    private MBaseAdapter<SmartSearchResponse.DataBean> adapter;

    /**
     * Holds the selection flags as well as the rows. Each new search result replaces it, which
     * discards any earlier choice.
     */
    private List<SmartSearchResponse.DataBean> list = new ArrayList<>();

    private ProgressDialog progressDialog;

    private Infrared infrared;

    /**
     * Replaced on each submitted query. It is the only search criterion sent to the server.
     */
    private String keyWords = "";

    /**
     * Shared by all rows, so the power-key toggle does not track each device separately.
     */
    private boolean isAirOn = false;
    private boolean isProjectorOn = false;

    @Override
    public void setTitleMsg(TextView tv_title) {

    }

    @Override
    public void initialControl() {
        infrared = Infrared.Instance();

        // One dialog is created here and reused by every loadData call.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载");

        // Both ids are the cases handled in onClickEvent.
        findClickView(R.id.back_search_solution);
        findClickView(R.id.tv_save_search_solution);

        searchView = (SearchView) findview(R.id.etKeyWords_search_solution);
        if (searchView != null) {
            // Finds the SearchView's magnifier icon by its framework id name and replaces its
            // image.
            int imgId = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
            ImageView imgView = (ImageView) searchView.findViewById(imgId);
            imgView.setImageResource(R.drawable.search_icon);
            // Keeps the search field expanded, so the user can type without first tapping an icon.
            searchView.setIconifiedByDefault(false);
        }
        listView = (ListView) findview(R.id.lv_search_solution);

        searchView.setOnQueryTextListener(queryTextListener);
        // Looks up the inner query text field by its framework id name in order to style it.
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) searchView.findViewById(id);
        // The cast requires the inner field's parent to be a LinearLayout. Otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // The negative bottom margin moves the query text 4 pixels lower.
        params.bottomMargin = -4;
        textView.setLayoutParams(params);
        textView.setTextColor(getResources().getColor(R.color.color_black));
        textView.setTextSize(16);
        textView.setHintTextColor(getResources().getColor(R.color.color_hint));

        adapter = new MBaseAdapter<SmartSearchResponse.DataBean>(this, list, R.layout.item_match_result) {
            @Override
            public void convert(ViewHolder helper, final SmartSearchResponse.DataBean item, int position) {
                // Maps solution type to a display name and icon. The result is used without a null
                // check.
                ControllerType type = ControllerType.getControllerTypeById(item.getSolutionType());

                String typeStr = type.getName();
                int img = type.getIcoId();
                helper.setText(R.id.tv_name_item_match_result, item.getBrandName() + " " + typeStr);
                helper.getView(R.id.iv_item_match_result).setBackgroundResource(img);
                helper.setText(R.id.tv_desc_item_match_result, item.getName());

                final CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_item_match_result);
                // Sets the recycled checkbox from the item's flag on each bind, so reused rows do
                // not show a stale tick.
                if (item.isSelected()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                // A click listener is used, not a change listener, so the setChecked calls above
                // do not fire it.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Enforces at most one checked row. Tapping a checked row unchecks it.
                        // Tapping another row clears all rows, then checks that one. For example,
                        // with row 0 checked, tapping row 3 leaves only row 3 checked.
                        if (item.isSelected()) {
                            item.setSelected(false);
                        } else {
                            for (SmartSearchResponse.DataBean dataBean : list) {
                                dataBean.setSelected(false);
                            }
                            item.setSelected(true);
                        }
                        // Rebinds visible rows so that boxes cleared by the loop update on screen.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };

        listView.setAdapter(adapter);
        // No loadData call is made here, so the screen opens with an empty list.
        listView.setOnItemClickListener(this);
    }

    private void loadData() {
        progressDialog.show();
        // Searches by keyword only, with no category or brand filter.
        NovaHttpClient.Instance().searchSolutionPei(keyWords, new NovaCallback<SmartSearchResponse>() {
            @Override
            public void onSuccess(SmartSearchResponse result) {
                super.onSuccess(result);
                // Clearing happens only when a reply arrives. A failed request keeps the earlier
                // results.
                list.clear();
                List<SmartSearchResponse.DataBean> datas = result.getData();
                // A null data field leaves the list empty.
                if (datas != null) {
                    list.addAll(datas);
                }

                adapter.notifyDataSetChanged();
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On error the dialog closes, a retry toast is shown, and the list stays as it
                // was.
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
                // Opens SelectSceneActivity only when a row is checked. Otherwise a toast asks the
                // user to choose one.
                LocalSolution solution = getSolution();
                if (solution != null) {
                    Intent intent = new Intent(SearchSolutionPeiActivity.this, SelectSceneActivity.class);
                    intent.putExtra("solution", solution);
                    // Passes the solution object through the intent, together with the isPei flag.
                    intent.putExtra("isPei", true);
                    startActivity(intent);
                } else {
                    showToast("请先选择一个方案");
                }
                break;
        }
    }

    /**
     * Returns the first checked row as a new LocalSolution with a random sync id and the current
     * time, copying its type, buttons, brand and ids. Returns null when nothing is checked or the
     * list is empty.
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
                solution.setSolutionId(dataBean.getId());
                return solution;
            }
        }
        return null;
    }

    /**
     * Typing alone sends no request. Only a submit sets the keyword and reloads.
     */
    SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            // Closes the keyboard before loading so the results and the dialog stay visible.
            SoftInputUtils.closeSoftInput(SearchSolutionPeiActivity.this);
            keyWords = s;
            loadData();
            // Returning true marks the submit as handled here.
            return true;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            // Returning false leaves text-change handling to the SearchView's default behaviour.
            return false;
        }
    };


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SmartSearchResponse.DataBean bean = list.get(position);
        // This temporary solution carries only the row's buttons and solution type, so Infrared
        // can send a power key. It is never saved.
        LocalSolution solution1 = new LocalSolution();
        solution1.setButtonsDict(bean.getSchemeButtons());
        solution1.setSolutionType(bean.getSolutionType());
        // The row's solution has to be set before send, so that the key is looked up in its
        // buttons.
        infrared.setSolution(solution1, SearchSolutionPeiActivity.this);

        // This local type comes from the row's solution type and is used only to look up power
        // keys.
        ControllerType type = ControllerType.getControllerTypeById(solution1.getSolutionType());
        // For type 4, taps alternate between index 1 and index 0. Other types always send index 0.
        // With isAirOn false, the first tap sends index 1 and sets the flag, and the next tap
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
     * Runs on the main thread, and a posted ClosePeiEvent finishes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(ClosePeiEvent event) {
        finish();
    }


    @Override
    protected void onDestroy() {
        // Releases Infrared once and clears the field before the base class tears down.
        if (infrared != null) {
            infrared.recycle();
            infrared = null;
        }

        super.onDestroy();
    }
}
