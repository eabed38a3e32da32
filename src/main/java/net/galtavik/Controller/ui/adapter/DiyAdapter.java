/*
 * Binds Machine entries to RecyclerView rows, each showing the machine's image on a BaseButton and
 * its description text. Taps on the button are reported through the shared OnItemClickListener
 * with the row position.
 */
package net.galtavik.Controller.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.Machine;
import net.galtavik.Controller.ui.weight.BaseButton;

public class DiyAdapter extends RecyclerView.Adapter<DiyAdapter.Holder> {

    private Context context;
    /**
     * Held by reference; changes to it appear after the usual RecyclerView notify calls.
     */
    private List<Machine> list;


    /**
     * Optional; while it is null, button taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public DiyAdapter(Context context, List<Machine> machines) {
        this.context = context;
        this.list = machines;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached (false), which RecyclerView requires because
        // it attaches rows itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_diy, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        Machine m = list.get(position);
        holder.baseButton.setImageRes(m.getImage());
        holder.textView.setText(m.getDesc());

        holder.baseButton.setImageRes(m.getImage());
        // Only the button reacts to taps, not the whole row; the listener gets the position
        // captured when this row was bound.
        holder.baseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.itemClick(v, position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // One row per machine; an empty list shows no rows.
        return list.size();
    }

    /**
     * Looks up the button and text view once per inflated row so binding only sets values.
     */
    class Holder extends RecyclerView.ViewHolder {
        private BaseButton baseButton;
        private TextView textView;

        View rootView;

        public Holder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.baseButton = (BaseButton) rootView.findViewById(R.id.base_button_item_diy);
            this.textView = (TextView) rootView.findViewById(R.id.tv_item_diy);
        }
    }
}
