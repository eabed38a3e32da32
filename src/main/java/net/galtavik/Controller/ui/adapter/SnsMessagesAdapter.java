/*
 * Feeds a RecyclerView with message rows from a caller-supplied list, each row showing a time
 * header, HTML-rendered content and a rounded avatar loaded through xUtils. Binding compares each
 * item's trimmed timestamp with the one before it, so a run of messages sharing that value shows
 * the header only on its first row.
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
import net.galtavik.Controller.net.bean.SnsMessageBean;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SnsMessagesAdapter extends RecyclerView.Adapter<SnsMessagesAdapter.HoldView> {

    Context context;
    List<SnsMessageBean.DataBean> list;
    ImageOptions imageOptions;

    public SnsMessagesAdapter(Context context, List<SnsMessageBean.DataBean> list) {
        this.context=context;
        this.list=list;

        // Built once and shared by every row: a 5 dp corner radius converted to pixels, and the
        // same drawable shown while loading and on failure.
        imageOptions = new ImageOptions.Builder()
                .setRadius(DensityUtil.dip2px(5))
                .setLoadingDrawableId(R.drawable.ic_error_img)
                .setFailureDrawableId(R.drawable.ic_error_img)
                .build();
    }

    @Override
    public HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_snsmessage,parent,false);
        HoldView holdView=new HoldView(view);

        return holdView;
    }

    @Override
    public void onBindViewHolder(HoldView holder, int position) {

        String time=list.get(position).getCreateTime();
        // Drops the last three characters, e.g. a 19-character time string keeps its first 16; a
        // null string, or one shorter than three characters, throws here.
        String date=time.substring(0,time.length()-3);
        // Visibility is set on every path because holders are recycled and may arrive with the
        // header hidden; the first row always shows it.
        if ( (position-1) >=0 ){
            String lasttime=list.get(position-1).getCreateTime();
            if (date.equals(lasttime.substring(0,lasttime.length()-3))){
                holder.dateTv.setVisibility(View.GONE);
            }else{
                holder.dateTv.setVisibility(View.VISIBLE);
            }
        }else{
            holder.dateTv.setVisibility(View.VISIBLE);
        }
        holder.dateTv.setText(date);
        holder.contentTv.setText(Html.fromHtml(list.get(position).getNewsContent()));
        // The avatar path goes through NovaHttpClient.GetFullURL before xUtils binds it to the
        // view with the shared options.
        x.image().bind(holder.avatarIv, NovaHttpClient.GetFullURL(list.get(position).getFromUserAvatar()), imageOptions);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class HoldView extends RecyclerView.ViewHolder {
        TextView dateTv;
        TextView contentTv;
        ImageView avatarIv;

        public HoldView(View itemView) {
            super(itemView);
            dateTv=(TextView)itemView.findViewById(R.id.snsmessage_date_tv);
            contentTv=(TextView)itemView.findViewById(R.id.snsmessage_content_tv);
            avatarIv=(ImageView)itemView.findViewById(R.id.snsmessages_avatar_iv);
        }
    }
}
