/*
 * Lists group entries in a RecyclerView, each row showing a name, the last message rendered from
 * HTML, a trimmed last-activity time and an avatar. xUtils loads the avatar from the URL that
 * NovaHttpClient.GetFullURL builds from the stored path. Row taps go to the OnItemClickListener
 * set through setOnItemClickListener. All rows share one ImageOptions built in the constructor.
 */
package net.galtavik.Controller.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.SnsGroups;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SnsGroupsAdapter extends RecyclerView.Adapter<SnsGroupsAdapter.HoldView> {

    Context context;
    List<SnsGroups.DataBean> list;
    OnItemClickListener onItemClickListener;
    /**
     * Built once and shared by all rows: a 5 dp corner radius converted to pixels, and the same
     * error drawable shown while loading and on failure.
     */
    ImageOptions imageOptions;

    public SnsGroupsAdapter(Context context, List<SnsGroups.DataBean> list) {
        this.context = context;
        this.list = list;

        imageOptions = new ImageOptions.Builder()
                .setRadius(DensityUtil.dip2px(5))
                .setLoadingDrawableId(R.drawable.ic_error_img)
                .setFailureDrawableId(R.drawable.ic_error_img)
                .build();
    }

    @Override
    public HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_snsgroups, parent, false);
        HoldView holdView = new HoldView(view);
        return holdView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public void onBindViewHolder(HoldView holder, int position) {

        // RecyclerView bind positions are never negative, so the handler is attached on every
        // bind; it calls the listener without a null check, so one must be set before rows are
        // tapped.
        if (position >= 0) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.itemClick(v, position);
                }
            });
        }
        holder.name.setText(list.get(position).getName());
        // HTML tags in the message become styled text rather than literal markup.
        holder.message.setText(Html.fromHtml(list.get(position).getMessage()));
        String data = list.get(position).getLastTime();
        // Drop the last three characters (the seconds) of the timestamp
        holder.lasttime.setText(data.substring(0, data.length() - 3));
        // The stored avatar path is expanded to a full URL before xUtils loads it into the avatar
        // view with the shared options.
        x.image().bind(holder.avatar, NovaHttpClient.GetFullURL(list.get(position).getAvatar()), imageOptions);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's four views once when the row is inflated.
     */
    public class HoldView extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView message;
        private TextView lasttime;
        private ImageView avatar;

        public HoldView(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.item_snsgroups_username_tv);
            message = (TextView) itemView.findViewById(R.id.item_snsgroups_message_tv);
            lasttime = (TextView) itemView.findViewById(R.id.item_snsgroups_date_tv);
            avatar = (ImageView) itemView.findViewById(R.id.item_snsgroups_icon_iv);
        }
    }


}
