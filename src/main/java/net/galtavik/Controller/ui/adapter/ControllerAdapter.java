/*
 * Shows each stored LocalSolution as a RecyclerView row with the icon and name of its controller
 * type, the brand, the solution's own name and a power button. Row taps and power-button taps are
 * forwarded with the bound position to listeners set through setOnItemClickListener and
 * setPowerListener; with no listener set, the tap does nothing. The list is held by reference, so
 * the caller changes it and notifies the adapter.
 */
package net.galtavik.Controller.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.ui.fragment.ControllerType;
import net.galtavik.Controller.ui.weight.BaseButton;

public class ControllerAdapter extends RecyclerView.Adapter<ControllerAdapter.Holder> {

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setPowerListener(PowerListener powerListener) {
        this.powerListener = powerListener;
    }

    /**
     * Receives taps on a row's power button together with the row position captured when the row
     * was bound.
     */
    public interface  PowerListener{
       void powerClick(View view,int position);
    }
    private PowerListener powerListener;

    private OnItemClickListener onItemClickListener;

    private Context context;
    private List<LocalSolution> list;

    /**
     * The list is kept by reference and must be non-null, since getItemCount reads its size.
     */
    public ControllerAdapter(Context context, List<LocalSolution> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_home, parent,false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        LocalSolution solution = list.get(position);
        ControllerType instance = ControllerType.getControllerTypeById(solution.getSolutionType());

        String name = instance.getName();
        int img =  instance.getIcoId();
        // Types without an icon (8, 9, unknown) have id 0 and get no background.
        Drawable drawable = img == 0 ? null : context.getResources().getDrawable(img);
        if (drawable!=null){
            holder.iv.setBackground(drawable);
        } else {
            holder.iv.setBackground(null);
        }
        String brandName = solution.getBrandName();
        // A missing brand leaves only the type name after trim, e.g. a null brand and type "TV"
        // give "TV" instead of " TV".
        if (TextUtils.isEmpty(brandName)){
            brandName="";
        }
        holder.tvName.setText((brandName+" "+name).trim());
        holder.tvDesc.setText(solution.getName());
        holder.rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    // Uses the position captured at bind time, not the holder's current adapter
                    // position.
                    onItemClickListener.itemClick(v,position);
                }
            }
        });
        holder.baseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (powerListener!=null){
                    powerListener.powerClick(v,position);
                }
            }
        });
        // Solutions of type -1 or -2 get no power button; the else branch shows it again because
        // holders are reused across rows.
        if (solution.getSolutionType()==-1||solution.getSolutionType()==-2){
            holder.baseButton.setVisibility(View.GONE);
        } else {
            holder.baseButton.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Looks up the row views from item_home once per holder, so binding only sets their content.
     */
    class Holder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView tvName, tvDesc;
        private BaseButton baseButton;
        View rootView;

        public Holder(View itemView) {
            super(itemView);
            rootView = itemView;
            iv = (ImageView) itemView.findViewById(R.id.iv1_item_home);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc_item_home);
            tvName = (TextView) itemView.findViewById(R.id.tv_name_item_home);
            baseButton = (BaseButton) itemView.findViewById(R.id.basebutton_item_home);
        }
    }
}
