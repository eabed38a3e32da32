/*
 * Shows each ButtonBean's key in a reorderable list, with a delete icon per item that is visible
 * only in edit mode. MBaseAdapter inflates the rows and calls convert. This class keeps its own
 * reference to the same list, so reOrder can move entries in place and the delete handler can
 * fetch the bean by position. Delete taps go to a DragListener, and setEdit and endEdit flip the
 * mode and refresh every row.
 */
package net.galtavik.Controller.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.ButtonBean;
import net.galtavik.Controller.ui.weight.drag.DragAdapterInterface;

public class CustomDragAdapter extends MBaseAdapter<ButtonBean> implements DragAdapterInterface {
    private Context context;
    private boolean IsEdit = false;
    /**
     * Same list instance as the one passed to super, so reOrder's moves are what MBaseAdapter
     * displays.
     */
    private List<ButtonBean> list;


    public CustomDragAdapter(Context context, List<ButtonBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.context = context;
        this.list = mDatas;
    }


    private CustomDragAdapter.DragListener dragListener;

    public void setDragListener(CustomDragAdapter.DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public void convert(ViewHolder helper, final ButtonBean item, final int position) {
        TextView textView = (TextView) helper.getView(R.id.tv_item_drag);
        textView.setText(item.getKey());
        View v = helper.getView(R.id.delete_img);
        // Visibility is set on every bind because recycled rows may carry the other mode's state.
        v.setVisibility(IsEdit ? View.VISIBLE : View.GONE);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dragListener != null) {
                    // Fetches the bean at the bound position when tapped, so it reflects any
                    // reOrder done since this row bound.
                    dragListener.onDelete(list.get(position), position);
                }
            }
        });
    }

    public interface DragListener {
        void onDelete(ButtonBean buttonBean, int pos);
    }


    /**
     * 重新排列数据
     */
    @Override
    public void reOrder(int oldIndex, int newIndex) {
        // A target past the end is ignored: with 5 items, reOrder(1, 5) changes nothing, while
        // reOrder(1, 4) removes item 1 and reinserts it last.
        if (newIndex < list.size()) {
            ButtonBean object = list.remove(oldIndex);
            list.add(newIndex, object);
            notifyDataSetChanged();
        }

    }


    public void setEdit() {
        IsEdit = true;
        notifyDataSetChanged();
    }

    public void endEdit() {
        IsEdit = false;
        notifyDataSetChanged();
    }

    public boolean getEditStatue() {
        return IsEdit;
    }

}
