/*
 * Shows the remote controllers grouped in currentSolution and lets the user press their stored
 * buttons, edit the group or delete it. initialControl parses currentSolution's buttonsDict JSON
 * into LocalSolution items and binds them to a ListView. Each row parses its own buttonsDict into
 * ZuButton entries, turns them into BaeButtonBean cells with translateData, and sends a cell's
 * value through infrared when it is tapped. The add button opens a popup: edit moves to
 * ZuStudyFragment, and delete, after confirmation, marks related database rows deleted and goes
 * back. setBackgroundAlpha dims the window while the popup is open.
 */
package net.galtavik.Controller.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

import net.galtavik.Controller.MTools.GsonTool;
import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.BaeButtonBean;
import net.galtavik.Controller.net.bean.ZuButton;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.net.bean.db.SceneAndSolution;
import net.galtavik.Controller.ui.activity.electrical.BaseControllerFragment;
import net.galtavik.Controller.ui.adapter.MBaseAdapter;
import net.galtavik.Controller.ui.adapter.ViewHolder;
import net.galtavik.Controller.ui.adapter.ZuChildAdapter;
import net.galtavik.Controller.util.DateUtils;
import net.galtavik.Controller.util.DensityUtils;
import net.galtavik.Controller.util.ScrollGridView;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class ZuControllerFragment extends BaseControllerFragment{

    private ListView listView;

    private MBaseAdapter<LocalSolution> adapter;
    /**
     * Backing list for adapter; it starts empty and is refilled only when the parsed controller
     * list is non-empty.
     */
    private List<LocalSolution> list = new ArrayList<>();

    private View add;
    private TextView tvTitle;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_controller_zu;
    }

    @Override
    public void initialControl() {
        super.initialControl();
        backView = findClickView(R.id.back_fragment_controller_zu);
        add = findClickView(R.id.add_fragment_controller_zu);
        listView = (ListView) findview(R.id.list_fragment_controller_zu);
        tvTitle = (TextView) findview(R.id.tv_title_fragment_controller_zu);
        tvTitle.setText(currentSolution.getName());
        // 解析组合中的遥控器
        List<LocalSolution> controllers = GsonTool.fromJsonList(currentSolution.getButtonsDict(),
                LocalSolution.class);
        // A null or empty parse result leaves list untouched, so a fresh fragment then shows no
        // rows.
        if (controllers != null && controllers.size() > 0) {
            list.clear();
            list.addAll(controllers);
        }
        adapter = new MBaseAdapter<LocalSolution>(getActivity(), list,
                R.layout.item_zu) {
            @Override
            public void convert(ViewHolder helper, LocalSolution item, int position) {
                // The label joins brand, a type word chosen by getSolutionType and the name. Type
                // -2 keeps an empty word and image id 0, and any unlisted type falls to DIY with
                // ic_tv. Example: brand X, type 4, name Y gives "X 空调 Y" with ic_air_condition.
                String typeStr = "";
                int img = 0;
                switch (item.getSolutionType()) {
                    case -2:
                        break;
                    case -1:
                        typeStr = "自定义";
                        img = R.drawable.ic_tv;
                        break;
                    case 1:
                        typeStr = "机顶盒";
                        img = R.drawable.ic_top_box;
                        break;
                    case 2:
                        typeStr = "电视机";
                        img = R.drawable.ic_tv;
                        break;
                    case 3:
                        typeStr = "DVD_CD";
                        img = R.drawable.ic_dvd;
                        break;
                    case 4:
                        typeStr = "空调";
                        img = R.drawable.ic_air_condition;
                        break;
                    case 5:
                        typeStr = "风扇";
                        img = R.drawable.ic_fan;
                        break;
                    case 6:
                        typeStr = "投影仪";
                        img = R.drawable.ic_projector;
                        break;
                    case 7:
                        typeStr = "功放";
                        img = R.drawable.ic_power_amplifier;
                        break;
                    case 10:
                        typeStr = "互联网盒子";
                        img = R.drawable.ic_internet_box;
                        break;
                    case 11:
                        typeStr = "家庭影院";
                        img = R.drawable.ic_home_theater;
                        break;
                    case 12:
                        typeStr = "照相机";
                        img = R.drawable.ic_camera;
                        break;
                    case 13:
                        typeStr = "扫地机";
                        img = R.drawable.ic_sweep;
                        break;
                    case 14:
                        typeStr = "红外开关";
                        img = R.drawable.ic_infrared_switch;
                        break;
                    case 15:
                        typeStr = "热水器";
                        img = R.drawable.ic_heater;
                        break;
                    case 16:
                        typeStr = "空气净化器";
                        img = R.drawable.ic_air_clean;
                        break;
                    default:
                        typeStr = "DIY";
                        img = R.drawable.ic_tv;
                        break;
                }
                ((ImageView) helper.getView(R.id.iv_item_zu)).setImageResource(img);
                helper.setText(R.id.tv_item_zu, item.getBrandName() + " " + typeStr + " " + item.getName());
                SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) helper.getView(R.id.SwipeMenuLayout_item_zu);
                // Swiping is turned off on every row, so the swipe menu in item_zu cannot be
                // opened here.
                swipeMenuLayout.setSwipeEnable(false);
                // Buttons are parsed again and a fresh ZuChildAdapter is built on each bind, so a
                // reused row view always shows the buttons of the item now bound to it.
                List<ZuButton> zuButtons = GsonTool.fromJsonList(item.getButtonsDict(),
                        ZuButton.class);
                final List<BaeButtonBean> baseList = translateData(zuButtons);
                ScrollGridView scrollGridView = (ScrollGridView) helper.getView(R.id.grid_item_zu);
                // translateData never returns null, so only the empty check decides whether the
                // grid is shown.
                if (baseList != null && baseList.size() > 0) {
                    scrollGridView.setVisibility(View.VISIBLE);
                    ZuChildAdapter zuChildAdapter = new ZuChildAdapter(getActivity(), baseList, R.layout.item_custom);
                    scrollGridView.setAdapter(zuChildAdapter);
                    zuChildAdapter.setOnBaseButtonClickListener(new ZuChildAdapter.OnBaseButtonClickListener() {
                        @Override
                        public void OnBaseButtonClick(View view, int childPosition) {
                            // childPosition indexes baseList, which keeps the order of the parsed
                            // ZuButton list; that cell's value string goes to infrared.sendAlone.
                            infrared.sendAlone(baseList.get(childPosition).getValue());
                        }
                    });
                } else {
                    scrollGridView.setVisibility(View.GONE);
                }
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * Converts buttons one-to-one into grid cells, in order, and a null input gives an empty list.
     * Code becomes the key and value is copied. Text with a newline becomes type 5 split into
     * text1 and text2, other text becomes type 2, and null text leaves type and texts unset.
     * Example: "Vol\nUp" gives type 5, text1 "Vol", text2 "Up".
     */
    private List<BaeButtonBean> translateData(List<ZuButton> zuButtons) {
        List<BaeButtonBean> beanList = new ArrayList<>();
        if (zuButtons != null) {
            for (ZuButton zuButton : zuButtons) {
                BaeButtonBean bean = new BaeButtonBean();
                bean.setKey(zuButton.getCode());
                bean.setValue(zuButton.getValue());
                String text = zuButton.getText();
                if (text != null) {
                    if (text.contains("\n")) {
                        bean.setType(5);
                        String[] texts = text.split("\\n");
                        // split drops trailing empty strings, so text such as "A\n" yields one
                        // element and sets neither text1 nor text2.
                        if (texts != null && texts.length >= 2) {
                            bean.setText1(texts[0]);
                            bean.setText2(texts[1]);
                        }
                    } else {
                        bean.setType(2);
                        bean.setText(text);
                    }
                }
                beanList.add(bean);
            }
        }
        return beanList;
    }

    @Override
    public void OnclickEvent(View view) {
        // The base class handles the click first, then this fragment's own back and add buttons
        // are matched.
        super.OnclickEvent(view);
        switch (view.getId()) {
            case R.id.back_fragment_controller_zu:
                backToLastPage();
                break;
            case R.id.add_fragment_controller_zu:
                showPop();
                break;
        }
    }

    private void showPop() {
        final PopupWindow popupWindow = new PopupWindow(getActivity());
        View view = View.inflate(getActivity(), R.layout.pop_zu_edit, null);
        popupWindow.setContentView(view);
        // Popup width is 200/480 of the screen: a 1080-pixel screen gives 1080 * 200 / 480 = 450.
        // The multiply comes before the integer division so less is lost.
        popupWindow.setWidth(getWidth() * 200 / 480);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // The transparent ColorDrawable set below gives the popup a background, which together
        // with these flags lets a tap outside dismiss it.
        popupWindow.setOutsideTouchable(true);

        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        // The window is dimmed to half alpha while the popup shows and restored to full on any
        // dismiss, including the one done by the click listener.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        setBackgroundAlpha(0.5f);
        add.measure(0, 0);
        // Right-aligns the popup under add with a 10dp inset. For example, add 150 px wide, popup
        // 450 px and 10dp = 30 px at density 3 give 150 - 450 - 30 = -330, shifting it left.
        int offsetX = add.getWidth() - popupWindow.getWidth() - DensityUtils.dip2px(getActivity(), 10);
        popupWindow.showAsDropDown(add, offsetX, 0);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first restores the window alpha before navigating away or opening the
                // dialog.
                popupWindow.dismiss();
                switch (v.getId()) {
                    case R.id.edit_pop_zu_edit:
                        // Edit opens ZuStudyFragment with the current group as parentSolution and
                        // both isAddEdit and isEdit set to true.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("parentSolution", currentSolution);
                        bundle.putBoolean("isAddEdit", true);
                        bundle.putBoolean("isEdit", true);
                        skipToFragment("fragment.ZuStudyFragment", bundle);
                        break;
                    case R.id.delete_pop_zu_edit:
                        new MaterialDialog.Builder(getActivity())
                                .title("提示")
                                .content("是否要删除这个遥控器")
                                .positiveText(R.string.sure)
                                .negativeText(R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        try {
                                            DbManager manager = dbManager;
                                            // Soft delete: each SceneAndSolution row whose
                                            // solutionUid equals this group's syncId gets
                                            // isDeleted true and a fresh lastUpdated, and the rows
                                            // stay in the table.
                                            manager.update(SceneAndSolution.class, WhereBuilder.b().and("solutionUid", "=", currentSolution.getSyncId()), new KeyValue("isDeleted", true), new KeyValue("lastUpdated", DateUtils.getCurrentTime()));
                                            // When diyDict holds a syncId, the LocalSolution with
                                            // that syncId has its diyDict cleared, and only that
                                            // column is written back.
                                            if (!TextUtils.isEmpty(currentSolution.getDiyDict())) {
                                                LocalSolution solution = dbManager.selector(LocalSolution.class).where("syncId", "=", currentSolution.getDiyDict()).findFirst();
                                                if (solution != null) {
                                                    solution.setDiyDict("");
                                                    dbManager.update(solution, "diyDict");
                                                }
                                            }
                                            showToast("删除成功");
                                            backToLastPage();
                                        } catch (DbException e) {
                                            e.printStackTrace();
                                            showToast("删除失败,请重试");
                                        }
                                    }
                                })
                                .show();
                        break;
                }
            }
        };
        // Both popup entries share one listener that switches on the clicked view's id.
        view.findViewById(R.id.edit_pop_zu_edit).setOnClickListener(listener);
        view.findViewById(R.id.delete_pop_zu_edit).setOnClickListener(listener);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole Activity window, so the dim covers everything behind the
        // popup.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    private int getWidth() {
        // Returns the default display's width in pixels, which is used only to size the popup.
        WindowManager manager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

}
