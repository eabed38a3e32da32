/*
 * Lets the user build a combined remote from several saved remotes, each shown as a list row
 * holding a grid of its chosen buttons followed by an add tile. The shared list of ZuController
 * entries is filled from fragment arguments, from the parent solution's stored JSON when isAddEdit
 * is set, or from ControllerManageActivity results, and the adapter renders and edits that list in
 * place. Button choices happen in other fragments, which receive the whole list in a bundle and
 * hand it back through this fragment's arguments. Saving strips the add tiles, converts each entry
 * into a LocalSolution whose buttonsDict is a JSON button list, and then either updates the parent
 * row in the database or passes a new combined solution to SelectSceneActivity.
 */
package net.galtavik.Controller.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.galtavik.Controller.MTools.GsonTool;
import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.ghtools.AppSender;
import net.galtavik.Controller.net.bean.BaeButtonBean;
import net.galtavik.Controller.net.bean.ZuButton;
import net.galtavik.Controller.net.bean.ZuController;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.ui.activity.ControllerManageActivity;
import net.galtavik.Controller.ui.activity.study.SelectSceneActivity;
import net.galtavik.Controller.ui.adapter.MBaseAdapter;
import net.galtavik.Controller.ui.adapter.ViewHolder;
import net.galtavik.Controller.ui.adapter.ZuChildAdapter;
import net.galtavik.Controller.ui.weight.BaseButton;
import net.galtavik.Controller.util.DateUtils;
import net.galtavik.Controller.util.DensityUtils;
import net.galtavik.Controller.util.ScrollGridView;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 学习-组合
 */

public class ZuStudyFragment extends BaseFragment {
    /**
     * Entries in display order. The adapter, the save path and the bundles passed to the button
     * pickers all use this one instance, and each entry's bean list is kept with the add tile as
     * its last element.
     */
    private List<ZuController> list = new ArrayList<>();
    private ListView listView;
    private MBaseAdapter<ZuController> adapter;
    private View add;
    /**
     * When true, saving updates localSolution in place and exit returns to ZuControllerFragment
     * instead of the home page.
     */
    private boolean isEdit;
    /**
     * When true, the list is rebuilt from localSolution's stored JSON, replacing whatever came in
     * the zuController argument.
     */
    private boolean isAddEdit;
    /**
     * Parent combined solution being edited. It is forwarded to the pickers so that it comes back
     * in the arguments after a button is chosen.
     */
    private LocalSolution localSolution;
    private DbManager dbManager;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_zu;
    }

    @Override
    public void getFragmentView(View mview) {
        // Opened before anything else because the edit branch of the save path writes through this
        // handle.
        dbManager = x.getDb(SystemProperty.getDaoConfig());

        if (getArguments() != null) {
            // The list arrives serialized in the bundle, usually the one this fragment put there
            // before opening a picker. A missing or empty list leaves the current contents
            // untouched.
            List<ZuController> zuControllers = (List<ZuController>) getArguments().getSerializable("zuController");
            if (zuControllers != null && zuControllers.size() > 0) {
                list.clear();
                list.addAll(zuControllers);
            }
            localSolution = (LocalSolution) getArguments().getSerializable("parentSolution");
            isEdit = getArguments().getBoolean("isEdit", false);
            isAddEdit = getArguments().getBoolean("isAddEdit", false);

            if (localSolution != null) {
                //解析出相应的数据
                if (isAddEdit) {
                    // The parent's buttonsDict holds a JSON array of LocalSolution, and each of
                    // those holds its own buttonsDict JSON array of ZuButton. This is the same
                    // two-level format that restructureData and the edit branch of the save path
                    // write.
                    List<LocalSolution> solutions = GsonTool.fromJsonList(localSolution.getButtonsDict(), LocalSolution.class);
                    List<ZuController> zuControllers1 = new ArrayList<>();
                    if (solutions != null) {
                        for (LocalSolution solution : solutions) {
                            ZuController zuController = new ZuController();
                            zuController.setSolution(solution);
                            List<ZuButton> buttons = GsonTool.fromJsonList(solution.getButtonsDict(), ZuButton.class);
                            List<BaeButtonBean> list = translateData(buttons);
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            // The add tile (type 1) is appended last. The click handler,
                            // hasSolution and removeAdd all treat the final bean as this tile, so
                            // real buttons must always come before it.
                            BaeButtonBean add = new BaeButtonBean();
                            add.setImg(R.drawable.add);
                            add.setType(1);
                            list.add(add);
                            zuController.setBeanList(list);
                            zuControllers1.add(zuController);
                        }
                        // The list is replaced only when parsing gave a non-null result; otherwise
                        // the argument list stays.
                        this.list.clear();
                        this.list.addAll(zuControllers1);
                    }
                }
            }
        }
        // The add view is not kept, while the save view is stored because the popup is anchored to
        // it.
        findClickView(R.id.add_fragment_zu);
        add = findClickView(R.id.save_fragment_zu);
        listView = (ListView) findview(R.id.list_fragment_zu);
        adapter = new MBaseAdapter<ZuController>(getActivity(), list, R.layout.item_zu) {
            @Override
            public void convert(ViewHolder helper, ZuController item, int position) {
                String allName = "";
                int img = 0;
                // -1 means DIY, 1 means 机顶盒, 2 means 电视机, 3 means DVD/CD, 4 means 空调, 5 means 风扇, 6 means 投影
                switch (item.getSolution().getSolutionType()) {
                    case -2:
                        break;
                    case -1:
                        allName = "自定义";
                        img = R.drawable.ic_tv;
                        break;
                    case 1:
                        allName = "机顶盒";
                        img = R.drawable.ic_top_box;
                        break;
                    case 2:
                        allName = "电视机";
                        img = R.drawable.ic_tv;
                        break;
                    case 3:
                        allName = "DVD_CD";
                        img = R.drawable.ic_dvd;
                        break;
                    case 4:
                        allName = "空调";
                        img = R.drawable.ic_air_condition;
                        break;
                    case 5:
                        allName = "风扇";
                        img = R.drawable.ic_fan;
                        break;
                    case 6:
                        allName = "投影仪";
                        img = R.drawable.ic_projector;
                        break;
                    case 7:
                        allName = "功放";
                        img = R.drawable.ic_power_amplifier;
                        break;
                    case 10:
                        allName = "互联网盒子";
                        img = R.drawable.ic_internet_box;
                        break;
                    case 11:
                        allName = "家庭影院";
                        img = R.drawable.ic_home_theater;
                        break;
                    case 12:
                        allName = "照相机";
                        img = R.drawable.ic_camera;
                        break;
                    case 13:
                        allName = "扫地机";
                        img = R.drawable.ic_sweep;
                        break;
                    case 14:
                        allName = "红外开关";
                        img = R.drawable.ic_infrared_switch;
                        break;
                    case 15:
                        allName = "热水器";
                        img = R.drawable.ic_heater;
                        break;
                    case 16:
                        allName = "空气净化器";
                        img = R.drawable.ic_air_clean;
                        break;
                    default:
                        allName = "DIY";
                        img = R.drawable.ic_tv;
                        break;
                }
                ImageView imageView = helper.getView(R.id.iv_item_zu);
                imageView.setImageResource(img);

                // Row text is brand, type label and name joined by single spaces. For example, an
                // empty brand, type 4 and name "A" give " 空调 A", with a leading space.
                helper.setText(R.id.tv_item_zu,
                        (TextUtils.isEmpty(item.getSolution().getBrandName()) ? "" : item.getSolution().getBrandName())
                                + " " + allName + " " + item.getSolution().getName());

                final SwipeMenuLayout swipeLayout = helper.getView(R.id.SwipeMenuLayout_item_zu);
                swipeLayout.setSwipeEnable(true);
                helper.getView(R.id.tv_delete_item_zu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        swipeLayout.quickClose();
                        // Removes the whole entry at this row's position and redraws the list, so
                        // the rows after it shift up by one.
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });

                // mList is the entry's own list rather than a copy, so removals made from the
                // child grid change the data that is saved later.
                final List<BaeButtonBean> mList = item.getBeanList();

                final ZuChildAdapter zuChildAdapter = new ZuChildAdapter(getActivity(), mList, R.layout.item_custom);
                ScrollGridView gridView = helper.getView(R.id.grid_item_zu);
                gridView.setAdapter(zuChildAdapter);
                zuChildAdapter.setOnBaseButtonClickListener(new ZuChildAdapter.OnBaseButtonClickListener() {
                    @Override
                    public void OnBaseButtonClick(View view, int childPosition) {
                        //add按钮点击
                        if (childPosition == mList.size() - 1) {
                            String page = "";
                            // Type 4, labelled 空调 above, gets its own picker fragment; every other
                            // type uses the general one.
                            if (item.getSolution().getSolutionType() == 4) {
                                page = "activity.study.StdAirConditionFragment";
                            } else {
                                page = "activity.electrical.AllFragment";
                            }
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isChoseButton", true);
                            bundle.putInt("position", position);
                            bundle.putInt("childPosition", childPosition);
                            // The whole list is passed so that the picker can return it with the
                            // new button for this position and childPosition. isEdit and
                            // parentSolution are forwarded only when set, so the same mode is
                            // restored when the list comes back.
                            bundle.putSerializable("zuController", (Serializable) list);
                            bundle.putSerializable("solution", list.get(position).getSolution());
                            if (isEdit) {
                                bundle.putBoolean("isEdit", isEdit);
                            }
                            if (localSolution != null) {
                                bundle.putSerializable("parentSolution", localSolution);
                            }
                            skipToFragment(page, bundle);
                        }
                    }
                });

                zuChildAdapter.setOnBaseButtonLongClickListener(new ZuChildAdapter.OnBaseButtonLongClickListener() {
                    @Override
                    public void OnBaseButtonLongClick(View view, final int childPosition) {
                        // Long press on the add tile is ignored. For any other tile, a confirmed
                        // deletion removes that bean from the entry's list and refreshes only this
                        // grid.
                        if (childPosition != mList.size() - 1) {
                            new MaterialDialog.Builder(getActivity())
                                    .title("提示")
                                    .content("确认要删除这个按键吗")
                                    .positiveText(R.string.sure)
                                    .negativeText(R.string.cancel)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            mList.remove(childPosition);
                                            zuChildAdapter.notifyDataSetChanged();
                                        }
                                    })
                                    .show();
                        }
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * 根据buttonDict的字符串转换bean
     */
    private List<BaeButtonBean> translateData(List<ZuButton> list) {
        // Maps each stored ZuButton to a bean, copying code into key and copying value. A null
        // input list gives an empty result.
        List<BaeButtonBean> arrayList = new ArrayList<>();
        if (list != null) {
            for (ZuButton bean : list) {
                BaeButtonBean baeButtonBean = new BaeButtonBean();
                baeButtonBean.setKey(bean.getCode());
                baeButtonBean.setValue(bean.getValue());
                String text = bean.getText();
                if (text != null) {
                    // Text containing a newline becomes a two-line button (type 5). For example,
                    // "Vol\n+" gives text1 "Vol" and text2 "+", while plain text such as "Power"
                    // gives type 2 with text set.
                    if (text.contains("\n")) {
                        baeButtonBean.setType(5);
                        String[] split = text.split("\\n");
                        // Text like "A\n" splits into one part because Java drops trailing empty
                        // strings, so the bean is type 5 with neither line set. Null text leaves
                        // both type and text unset.
                        if (split != null && split.length >= 2) {
                            baeButtonBean.setText1(split[0]);
                            baeButtonBean.setText2(split[1]);
                        }
                    } else {
                        baeButtonBean.setType(2);
                        baeButtonBean.setText(text);
                    }
                }
                arrayList.add(baeButtonBean);
            }
        }
        return arrayList;
    }

    @Override
    public void OnclickEvent(View view) {
        switch (view.getId()) {
            // Opens ControllerManageActivity with isZu and request code 100; the chosen remote
            // arrives in onActivityResult.
            case R.id.add_fragment_zu:
                Intent intent = new Intent(getActivity(), ControllerManageActivity.class);
                intent.putExtra("isZu", true);
                startActivityForResult(intent, 100);
                break;
            case R.id.save_fragment_zu:
                showPop();
                break;
        }
    }

    /**
     * Screen width in pixels from the default display, used to size the popup.
     */
    private int getWidth() {
        WindowManager windowManager = getActivity().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    private void showPop() {
        final PopupWindow popupWindow = new PopupWindow(getActivity());
        View view = View.inflate(getActivity(), R.layout.pop_zu_save, null);
        popupWindow.setContentView(view);
        // The popup takes 200/480 of the screen width. For example, a 1080 px screen gives 1080 *
        // 200 / 480 = 450 px.
        popupWindow.setWidth(getWidth() * 200 / 480);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        // Dims the whole window while the popup is open. onDismiss restores full opacity, so every
        // way of closing the popup undoes the dim.
        setBackgroundAlpha(0.5f);
        add.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Offset that right-aligns the popup under the save view. For example, a 200 px button, a
        // 450 px popup and 10 dp converted to 30 px give 200 - 450 - 30 = -280, shifting the popup
        // left past the button's left edge.
        int x = add.getWidth() - popupWindow.getWidth() - DensityUtils.dip2px(getActivity(), 10);
        popupWindow.showAsDropDown(add, x, 0);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before handling the tap, so the dim is cleared even when
                // validation returns early.
                popupWindow.dismiss();
                switch (view.getId()) {
                    case R.id.save_pop_zu_save:
                        // Checks run in order: first an empty list, then any entry holding only
                        // its add tile.
                        if (list.size() == 0) {
                            AppSender.getInstance().hdToast.showToast("请添加遥控器数据");
                            return;
                        }
                        if (!hasSolution()) {
                            AppSender.getInstance().hdToast.showToast("请添加遥控器按键数据");
                            return;
                        }
                        // removeAdd returns copies with fresh LocalSolution objects, so
                        // restructureData can overwrite buttonsDict without touching the solutions
                        // still shown in the list.
                        List<ZuController> datas = removeAdd();
                        List<LocalSolution> newDatas = restructureData(datas);
                        if (isEdit) {
                            // In edit mode, the parent's buttonsDict becomes the two-level JSON
                            // array, and only the buttonsDict and lastUpdated columns are written.
                            // On DbException the stack trace is printed and the fragment stays
                            // where it is.
                            localSolution.setButtonsDict(new Gson().toJson(newDatas));
                            localSolution.setLastUpdated(DateUtils.getCurrentTime());
                            try {
                                dbManager.update(localSolution, "buttonsDict", "lastUpdated");
                                AppSender.getInstance().hdToast.showToast("保存成功");

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("solution", localSolution);
                                skipToFragment("fragment.ZuControllerFragment", bundle);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // In new mode nothing is written here. A fresh solution with a random
                            // syncId, type -2 and the JSON buttons is handed to
                            // SelectSceneActivity.
                            LocalSolution solution = new LocalSolution();
                            solution.setSyncId(UUID.randomUUID().toString());
                            solution.setSolutionType(-2); // solutionType  -2 means 组合
                            solution.setLastUpdated(DateUtils.getCurrentTime());
                            solution.setButtonsDict(new Gson().toJson(newDatas));

                            Intent intent = new Intent(getActivity(), SelectSceneActivity.class);
                            intent.putExtra("solution", solution);
                            startActivity(intent);
                        }
                        break;
                    case R.id.exit_pop_zu_save:
                        // Exit discards unsaved changes. In edit mode it reopens
                        // ZuControllerFragment with the parent solution as last loaded into this
                        // fragment.
                        if (isEdit) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("solution", localSolution);
                            skipToFragment("fragment.ZuControllerFragment", bundle);
                        } else {
                            backToHomePage();
                        }
                        break;
                }
            }
        };
        view.findViewById(R.id.save_pop_zu_save).setOnClickListener(listener);
        view.findViewById(R.id.exit_pop_zu_save).setOnClickListener(listener);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the host activity's whole window: 0.5 while the popup is shown, 1.0
        // restores it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 是否按键数据
     */
    private boolean hasSolution() {
        // Returns true only when each entry has a non-null list with at least one bean besides the
        // add tile. An empty list also returns true, which is why save checks the size first.
        boolean has = true;
        for (ZuController zuController : list) {
            List<BaeButtonBean> baseList = zuController.getBeanList();
            if (baseList == null || baseList.size() <= 1) {
                has = false;
            }
        }
        return has;
    }

    /**
     * 完整的组合的数据，去除add数据
     */
    private List<ZuController> removeAdd() {
        // For each entry, copies every bean except the last one (the add tile) and copies the
        // solution's fields into a new LocalSolution. A null or empty bean list yields an empty
        // one, and entry order is kept.
        List<ZuController> controllerList = new ArrayList<>();
        for (ZuController bean : list) {
            ZuController zuController = new ZuController();
            List<BaeButtonBean> baeButtonBeanList = bean.getBeanList();
            List<BaeButtonBean> zuBeans = new ArrayList<>();
            if (baeButtonBeanList != null && baeButtonBeanList.size() > 0) {
                for (int i = 0; i < baeButtonBeanList.size() - 1; i++) {
                    zuBeans.add(baeButtonBeanList.get(i));
                }
            }
            zuController.setBeanList(zuBeans);

            LocalSolution newSolution = new LocalSolution();
            newSolution.setLastUpdated(bean.getSolution().getLastUpdated());
            newSolution.setName(bean.getSolution().getName());
            newSolution.setButtonsDict(bean.getSolution().getButtonsDict());
            newSolution.setBrandId(bean.getSolution().getBrandId());
            newSolution.setBrandName(bean.getSolution().getBrandName());
            newSolution.setSolutionType(bean.getSolution().getSolutionType());
            newSolution.setType(bean.getSolution().getType());
            newSolution.setSyncId(bean.getSolution().getSyncId());
            newSolution.setSolutionId(bean.getSolution().getSolutionId());

            zuController.setSolution(newSolution);
            controllerList.add(zuController);
        }
        return controllerList;
    }

    /**
     * 重组数据，转换成数据库要求的LocalSolution
     */
    private List<LocalSolution> restructureData(List<ZuController> datas) {
        // Turns each entry's beans back into ZuButtons, copying key into code and copying value.
        // The entry's solution is then given a buttonsDict holding that button list as JSON and
        // added to the result in the same order.
        List<LocalSolution> localSolutions = new ArrayList<>();
        for (ZuController zuController : datas) {
            List<BaeButtonBean> zuBeans = zuController.getBeanList();
            LocalSolution solution = zuController.getSolution();
            List<ZuButton> zuButtons = new ArrayList<>();
            for (BaeButtonBean bean : zuBeans) {
                ZuButton zuButton = new ZuButton();
                zuButton.setCode(bean.getKey());
                zuButton.setValue(bean.getValue());
                // Only beans whose type equals BaseButton.TYPE_TEXT_2_LINE get their two lines
                // joined with a newline; all others save their single text field.
                if (bean.getType() == BaseButton.TYPE_TEXT_2_LINE) {
                    zuButton.setText(bean.getText1() + "\n" + bean.getText2());
                } else {
                    zuButton.setText(bean.getText());
                }
                zuButtons.add(zuButton);
            }
            solution.setButtonsDict(new Gson().toJson(zuButtons));
            localSolutions.add(solution);
        }
        return localSolutions;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with result code 99 is handled. The returned solution becomes a new
        // entry holding just the add tile, appended after the existing rows.
        if (requestCode == 100 && resultCode == 99) {
            LocalSolution solution = (LocalSolution) data.getSerializableExtra("solution");

            ZuController zuController = new ZuController();
            zuController.setSolution(solution);
            List<BaeButtonBean> baeButtonBeen = new ArrayList<>();
            BaeButtonBean bean = new BaeButtonBean();
            bean.setImg(R.drawable.add);
            bean.setType(1);
            baeButtonBeen.add(bean);
            zuController.setBeanList(baeButtonBeen);
            list.add(zuController);

            adapter.notifyDataSetChanged();
        }
    }
}
