/*
 * Lets the user build the list of custom buttons before they are learned: names can be added,
 * renamed and deleted, and each edit changes the shared list and refreshes the adapter. The
 * fragment runs in one of two modes, chosen by whether the "fromFragment" argument is present.
 * Without it, the list starts from the "buttons" argument and the finish action hands it, with the
 * brand, to CustomStudyFragment. With it, the list starts from "custbuttons", and both back and
 * finish return it with the solution to the fragment named by that argument.
 */
package net.galtavik.Controller.ui.activity.study;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.ghtools.AppSender;
import net.galtavik.Controller.net.bean.ButtonBean;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.ui.adapter.MBaseAdapter;
import net.galtavik.Controller.ui.adapter.ViewHolder;
import net.galtavik.Controller.ui.fragment.BaseFragment;
import net.galtavik.Controller.ui.weight.BaseButton;
import net.galtavik.Controller.ui.weight.CustomListView;
import net.galtavik.Controller.util.SoftInputUtils;

public class CustomAddFragment extends BaseFragment {
    private CustomListView listView;
    /**
     * Working list shown by the adapter; getFragmentView points it at either custList or preList,
     * so edits land in whichever copy the current mode uses.
     */
    private List<ButtonBean> list = new ArrayList<>();
    private List<ButtonBean> custList = new ArrayList<>();
    private List<ButtonBean> preList = new ArrayList<>();
    private int brandId;
    private String brandName;
    private boolean isController;
    private MBaseAdapter<ButtonBean> adapter;
    private LocalSolution solution;
    private String fromFragment;
    /**
     * Set only when a "fromFragment" argument is present; selects the return-to-caller flow in
     * OnclickEvent.
     */
    private boolean isFromStudy;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_custom_add;
    }

    @Override
    public void getFragmentView(View mview) {
        // With no arguments at all, the list stays empty and the non-study flow is used.
        if (getArguments() != null) {
            brandId = getArguments().getInt("brandId");
            brandName = getArguments().getString("brandName");
            List<ButtonBean> buttons = (List<ButtonBean>) getArguments().getSerializable("buttons");
            if (buttons != null) {
                preList.clear();
                preList.addAll(buttons);
            }
            try {
                fromFragment = getArguments().getString("fromFragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fromFragment != null) {
                isFromStudy = true;
                List<ButtonBean> custButtons = (List<ButtonBean>) getArguments().getSerializable("custbuttons");
                solution = (LocalSolution) getArguments().getSerializable("solution");
                isController = getArguments().getBoolean("isController");
                if (custButtons != null) {
                    custList.clear();
                    custList.addAll(custButtons);
                }
                // The list is chosen here, before the adapter is constructed with it, so the grid
                // and every edit work on the same list.
                list = custList;
            } else {
                list = preList;
            }
        }
        findClickView(R.id.back_custom_add);
        TextView xview = (TextView) findClickView(R.id.tv_xue_custom_add);
        if (isFromStudy) {
            // In the return-to-caller mode the finish button reads as done.
            xview.setText("完成");
        }
        findClickView(R.id.tv_add_custom_add);
        listView = (CustomListView) findview(R.id.list_custom_add);
        adapter = new MBaseAdapter<ButtonBean>(getActivity(), list, R.layout.item_custom_add) {
            @Override
            public void convert(ViewHolder helper, final ButtonBean item, final int position) {
                ((BaseButton) helper.getView(R.id.bt_item_custom_add)).setText(item.getKey());
                helper.getView(R.id.rename_item_custom_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rename(position);
                    }
                });
                helper.getView(R.id.delete_item_custom_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured when the row was bound;
                        // notifyDataSetChanged rebinds the rows so the remaining ones get fresh
                        // positions.
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void OnclickEvent(View v) {
        switch (v.getId()) {
            case R.id.back_custom_add:
                if (isFromStudy) {
                    backToStudy();
                } else {
                    // Leaving the non-study mode goes to DIYFragment without passing the list, so
                    // edits made here are not carried along.
                    skipToFragment("fragment.DIYFragment");
                }
                break;
            case R.id.tv_xue_custom_add:
                if (isFromStudy) {
                    backToStudy();
                } else {
                    // The non-study flow will not continue with zero buttons; a toast asks the
                    // user to add one.
                    if (list.size() == 0) {
                        AppSender.getInstance().hdToast.showToast("请添加按钮");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("brandId", brandId);
                    bundle.putString("brandName", brandName);
                    // The cast holds because list is always an ArrayList here.
                    bundle.putSerializable("buttons", (Serializable) list);
                    skipToFragment("activity.study.CustomStudyFragment", bundle);
                }
                break;
            case R.id.tv_add_custom_add:
                addButton();
                break;
            default:
                break;
        }
    }

    /**
     * Stamps the current brand onto the passed-in solution and sends it back with the edited list
     * and isController set to true. The target fragment's name is "activity.study." plus the
     * fromFragment argument.
     */
    private void backToStudy() {
        solution.setBrandName(brandName);
        solution.setBrandId(brandId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("solution", solution);
        bundle.putBoolean("isController", true);
        bundle.putSerializable("custbuttons", (Serializable) list);
        skipToFragment("activity.study." + fromFragment, bundle);
    }

    /**
     * Opens the shared name dialog for one row. Cancel just closes it; confirming blank or
     * whitespace-only text shows a toast and leaves the dialog open.
     */
    private void rename(final int position) {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        View view = View.inflate(getActivity(), R.layout.praise_dialog, null);
        final EditText et = (EditText) view.findViewById(R.id.et_praise_dialog);
        Button cancel = (Button) view.findViewById(R.id.cancel_praise_dialog);
        Button confirm = (Button) view.findViewById(R.id.confirm_praise_dialog);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = et.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    AppSender.getInstance().hdToast.showToast("请输入按键名称");
                } else {
                    SoftInputUtils.closeSoftInput(getActivity());
                    // The replacement entry takes the new key and the old entry's learned value;
                    // the old entry, which the screens behind may still hold, is left as it was.
                    ButtonBean bindButtonsDataBean = new ButtonBean();
                    bindButtonsDataBean.setKey(str);
                    bindButtonsDataBean.setValue(list.get(position).getValue());
                    list.remove(position);
                    list.add(position, bindButtonsDataBean);
                    adapter.notifyDataSetChanged();
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.setView(view);
        alertDialog.show();
    }

    /**
     * Uses the same dialog as rename. A confirmed name is appended as a new entry with only its
     * key set, so it has no learned value yet.
     */
    private void addButton() {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        View view = View.inflate(getActivity(), R.layout.praise_dialog, null);
        final EditText et = (EditText) view.findViewById(R.id.et_praise_dialog);
        Button cancel = (Button) view.findViewById(R.id.cancel_praise_dialog);
        Button confirm = (Button) view.findViewById(R.id.confirm_praise_dialog);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = et.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    AppSender.getInstance().hdToast.showToast("请输入按键名称");
                } else {
                    ButtonBean bindButtonsDataBean = new ButtonBean();
                    bindButtonsDataBean.setKey(str);
                    list.add(bindButtonsDataBean);
                    adapter.notifyDataSetChanged();
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.setView(view);
        alertDialog.show();
    }
}
