/*
 * Shows a grid of learnable remote buttons for one brand and lets the user learn, save, rearrange
 * or leave them. The brand id, brand name and button list arrive as fragment arguments, and the
 * button list is the shared state. Each button tap records its key and opens the learning popup,
 * and studyResult writes the learned value back into the list. The "add" menu either saves, which
 * needs at least one learned button and then opens SelectSceneActivity with a new LocalSolution,
 * or passes the same list on to the drag-layout fragment, or exits.
 */
package net.galtavik.Controller.ui.activity.study;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.ButtonBean;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.ui.activity.electrical.BaseControllerFragment;
import net.galtavik.Controller.ui.adapter.MBaseAdapter;
import net.galtavik.Controller.ui.adapter.ViewHolder;
import net.galtavik.Controller.ui.weight.BaseButton;
import net.galtavik.Controller.util.DensityUtils;
import net.galtavik.Controller.util.PopUtil;

/**
 * 个性化学习 fragment
 */

public class CustomStudyFragment extends BaseControllerFragment {

    /**
     * Grid adapter backed directly by mlistBind, so changing a bean and calling
     * notifyDataSetChanged redraws that button.
     */
    private MBaseAdapter<ButtonBean> adapter;
    private View add;
    /**
     * Key of the button tapped last; studyResult uses it to find which bean gets the learned
     * value.
     */
    private String key = "";
    private GridView gridView;
    private PopUtil mPopUtil;
    /**
     * Replaced in getFragmentView by the "buttons" argument, and later passed on as-is to
     * CustomAddFragment and CustomDragFragment through the same bundle key.
     */
    List<ButtonBean> mlistBind = new ArrayList<>();
    private boolean isStudy = false;

    private int brandId;
    private String brandName;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_custom_study;
    }

    @Override
    public void getFragmentView(View mview) {
        mPopUtil = new PopUtil(getActivity());
        // The arguments bundle must carry brandId, brandName and a serializable "buttons" list,
        // because all three are read without checks.
        brandId = getArguments().getInt("brandId");
        brandName = getArguments().getString("brandName");
        mlistBind = (List<ButtonBean>) getArguments().getSerializable("buttons");

        add = findClickView(R.id.add_custom_study);

        findClickView(R.id.tv_add_custom_study);

        gridView = (GridView) findview(R.id.grid_custom_study);

        adapter = new MBaseAdapter<ButtonBean>(getActivity(), mlistBind, R.layout.item_custom) {
            @Override
            public void convert(ViewHolder helper, final ButtonBean item, int position) {
                BaseButton baseButton = (BaseButton) helper.getView(R.id.bt_item_custom);
                baseButton.setText(item.getKey());
                // A button with no learned value is drawn at half opacity, so the user can tell
                // unlearned keys from learned ones.
                if (TextUtils.isEmpty(item.getValue())) {
                    baseButton.setAlpha(0.5f);
                } else {
                    baseButton.setAlpha(1f);
                }
                baseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The key is stored before the popup opens, so a later studyResult call is
                        // applied to this button.
                        key = item.getKey();
                        creatTestPopWindow(v);
                    }
                });
            }
        };
        gridView.setAdapter(adapter);
    }

    @Override
    public void OnclickEvent(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.tv_add_custom_study:
                bundle = new Bundle();
                bundle.putInt("brandId", brandId);
                bundle.putString("brandName", brandName);
                // The list is cast to Serializable to go into the bundle, so the concrete list
                // from the arguments must itself be serializable.
                bundle.putSerializable("buttons", (Serializable) mlistBind);
                skipToFragment("activity.study.CustomAddFragment", bundle);
                break;

            case R.id.add_custom_study:
                showAdd();
                break;
        }
    }

    /**
     * Returns the display width in pixels, used to size the popup menu.
     */
    private int getWidth() {
        WindowManager manager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Builds and shows the three-item popup menu under the add view and dims the screen while it
     * is open. Each choice dismisses the popup before acting.
     */
    private void showAdd() {
        final PopupWindow popupWindow = new PopupWindow(getActivity());
        View view = View.inflate(getActivity(), R.layout.pop_custom_study, null);

        ListView lv = (ListView) view.findViewById(R.id.lv_pop_custom_study);
        List<String> list = new ArrayList<>();
        list.add("保存");
        list.add("编辑布局");
        list.add("退出");
        MBaseAdapter<String> mBaseAdapter = new MBaseAdapter<String>(getActivity(), list, R.layout.item_pop_scene) {
            @Override
            public void convert(ViewHolder helper, String item, int position) {
                helper.setText(R.id.tv_item_pop_scene, item);
            }
        };
        lv.setAdapter(mBaseAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                popupWindow.dismiss();

                Bundle bundle;

                switch (position) {
                    case 0:
                        // Stops at the first bean with a non-empty value; saving needs at least
                        // one learned key.
                        for (ButtonBean b : mlistBind) {
                            if (!TextUtils.isEmpty(b.getValue())) {
                                isStudy = true;
                                break;
                            }
                        }
                        if (isStudy) {
                            // An empty name is passed here; the user enters the real name later on
                            // the scene screen.
                            saveStudyButtonsInfo("");
                        } else {
                            showToast("请至少学习一个按键");
                        }
                        break;
                    case 1:
                        bundle = new Bundle();
                        bundle.putInt("brandId", brandId);
                        bundle.putString("brandName", brandName);
                        bundle.putSerializable("buttons", (Serializable) mlistBind);
                        // The layout editor gets the same brand data and button list that the add
                        // screen gets.
                        skipToFragment("activity.study.CustomDragFragment", bundle);
                        break;
                    case 2:
                        //退出
                        skipToFragment("fragment.DIYFragment");
                        break;
                }
            }
        });
        popupWindow.setContentView(view);
        // The multiplication comes first so that integer division doesn't collapse 200/480 to 0;
        // on a 1080 px wide screen this gives 1080*200/480 = 450 px.
        popupWindow.setWidth(getWidth() * 200 / 480);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A ColorDrawable with color 0 gives the popup a fully transparent background.
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);

        // The screen is dimmed to half alpha here and set back to 1 in the dismiss listener below.
        mPopUtil.setBackgroundAlpha(0.5f);
        add.measure(0, 0);
        // A negative x offset right-aligns the popup with the add view, with a 10 dp margin; for
        // example a 120 px view, a 450 px popup and 10 dp = 30 px give 120 - 450 - 30 = -360.
        popupWindow.showAsDropDown(add, add.getWidth() - popupWindow.getWidth() - DensityUtils.dip2px(getActivity(), 10.0f), 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopUtil.setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * Writes the learned result into every bean whose key matches the stored key, so duplicate
     * keys all get the same value, then redraws the grid.
     */
    @Override
    public void studyResult(String result, View v, int type) {
        super.studyResult(result, v, type);
        for (ButtonBean bean : mlistBind) {
            if (key.equals(bean.getKey())) {
                bean.setValue(result);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a new LocalSolution for this brand and passes it, with the button list, through
     * saveButtonsInfo. The returned solution is then handed to SelectSceneActivity, which names
     * it, links it to scenes and stores it.
     */
    @Override
    public void saveStudyButtonsInfo(String name) {
        super.saveStudyButtonsInfo(name);
        LocalSolution solution = new LocalSolution();

        solution.setBrandId(brandId);
        solution.setBrandName(brandName);
        // A random UUID becomes the sync id, which SelectSceneActivity later uses as the solution
        // uid in scene links.
        solution.setSyncId(UUID.randomUUID().toString());

        // The type is set to -1 before it is read back as the last argument of saveButtonsInfo.
        solution.setSolutionType(-1);

        solution = saveButtonsInfo(name, mlistBind, solution, solution.getSolutionType());

        // The "solution" extra must hold a serializable LocalSolution, because SelectSceneActivity
        // casts it directly.
        Intent intent = new Intent(getActivity(), SelectSceneActivity.class);
        intent.putExtra("solution", solution);
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the PopUtil created in getFragmentView.
        mPopUtil.recycle();
    }
}
