/*
 * Lets the user reorder and delete custom buttons. The "buttons" argument is copied into a working
 * list shown in a drag grid; a long press puts the adapter into edit mode and starts dragging, and
 * the adapter's delete callback removes entries. Back sends the untouched original list and save
 * sends the edited one, each with the brand, to CustomStudyFragment.
 */
package net.galtavik.Controller.ui.activity.study;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.ButtonBean;
import net.galtavik.Controller.ui.adapter.CustomDragAdapter;
import net.galtavik.Controller.ui.fragment.BaseFragment;
import net.galtavik.Controller.ui.weight.drag.DragGridView;

public class CustomDragFragment extends BaseFragment implements CustomDragAdapter.DragListener, AdapterView.OnItemLongClickListener {
    private DragGridView dragGridView;
    private List<ButtonBean> list = new ArrayList<>();
    private List<ButtonBean> buttons = new ArrayList<>();
    private CustomDragAdapter adapter;
    private boolean isDrag = false;
    private int brandId;
    private String brandName;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_custom_drag;
    }

    @Override
    public void getFragmentView(View mview) {
        brandId = getArguments().getInt("brandId");
        brandName = getArguments().getString("brandName");
        buttons = (List<ButtonBean>) getArguments().getSerializable("buttons");
        // Copying keeps buttons as it arrived, so back can return it unchanged while drags and
        // deletes change only list.
        list.clear();
        list.addAll(buttons);
        findClickView(R.id.back_custom_drag);
        findClickView(R.id.tv_save_custom_drag);
        dragGridView = (DragGridView) findview(R.id.list_custom_drag);
        adapter = new CustomDragAdapter(getActivity(), list, R.layout.item_drag);
        adapter.setDragListener(this);
        dragGridView.setAdapter(adapter);
        dragGridView.setOnItemLongClickListener(this);
    }

    @Override
    public void OnclickEvent(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.back_custom_drag:
                bundle.putSerializable("buttons", (Serializable) buttons);
                break;
            case R.id.tv_save_custom_drag:
                bundle.putSerializable("buttons", (Serializable) list);
                break;
            default:
                // Clicks on other views return without navigating.
                return;
        }
        bundle.putInt("brandId", brandId);
        bundle.putString("brandName", brandName);
        skipToFragment("activity.study.CustomStudyFragment", bundle);
    }

    @Override
    public void onDelete(ButtonBean bindButtonsDataBean, int position) {
        // Removes by object rather than by position.
        list.remove(bindButtonsDataBean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setEdit();
        dragGridView.startDrag(position);
        // Returning false leaves the long click unconsumed.
        return false;
    }


}
