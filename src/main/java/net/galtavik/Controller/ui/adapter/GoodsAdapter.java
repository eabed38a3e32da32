/*
 * Renders shop goods entries as RecyclerView cards with an image, the getStore_name text, sales
 * with unit, and price. Two taps are wired per card: the whole card goes to an OnItemClickListener
 * and the buy button to a BuyListener, and both receive the position captured at bind time. The
 * list is read by reference. A null entry still occupies a row but shows blank and ignores taps.
 */
package net.galtavik.Controller.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.ShopDataResponse;
import net.galtavik.Controller.util.imageloader.DisplayImageViewTool;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.Holder> {

    private Context context;
    private List<ShopDataResponse.Bast> list;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Assigned only through setPowerListener; buy taps do nothing while it is null.
     */
    private BuyListener buyListener;

    public void setPowerListener(BuyListener buyListener) {
        this.buyListener = buyListener;
    }

    public GoodsAdapter(Context context, List<ShopDataResponse.Bast> solutions) {
        this.context = context;
        // Held by reference, so the caller's later changes show after a notify call.
        this.list = solutions;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {


        ShopDataResponse.Bast shopDataBean = list.get(position);
        // A null entry still counts in getItemCount; its views are cleared below.
        if (shopDataBean != null) {
            // A new DisplayImageViewTool is created per bind to load the entry's image into the
            // card.
            new DisplayImageViewTool().displayView(context, shopDataBean.getImage(), holder.iv);
            // A null or empty store name is shown as blank text.
            holder.title.setText(TextUtils.isEmpty(shopDataBean.getStore_name()) ? "" : shopDataBean.getStore_name());
            // Sales figure followed directly by the unit name with no space, e.g. sales 12 and a
            // unit string give "12" immediately followed by that unit.
            holder.saled.setText("" + shopDataBean.getSales() + shopDataBean.getUnit_name());
            // Price prefixed with the yuan sign, e.g. a price of 9.9 shows as ¥9.9.
            holder.price.setText("¥" + shopDataBean.getPrice());
            // The card and the buy button get separate handlers, so a tap on the button goes only
            // to buyListener.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.itemClick(v, position);
                    }
                }
            });

            holder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buyListener != null) {
                        buyListener.buyClick(v, position);
                    }
                }
            });
        } else {
            // Every view and both handlers are reset, so a recycled card shows nothing from its
            // previous item and ignores taps.
            holder.iv.setImageDrawable(null);
            holder.title.setText("");
            holder.saled.setText("");
            holder.price.setText("");
            holder.rootView.setOnClickListener(null);
            holder.buyButton.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        // Counts null entries too, which is why onBindViewHolder handles them.
        return list.size();
    }

    /**
     * Caches the card's image, three text views and buy button once per inflated card.
     */
    class Holder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView title, price, saled;
        private Button buyButton;


        View rootView;

        public Holder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            iv = (ImageView) rootView.findViewById(R.id.iv_goods_img);
            title = (TextView) rootView.findViewById(R.id.tv_goods_title);
            price = (TextView) rootView.findViewById(R.id.tv_goods_price_value);
            saled = (TextView) rootView.findViewById(R.id.tv_goods_sale_value);
            buyButton = (Button) rootView.findViewById(R.id.btn_goods_buy);
        }
    }

    /**
     * Receives the buy button view and the card's bound position.
     */
    public interface BuyListener {
        void buyClick(View v, int position);
    }
}
