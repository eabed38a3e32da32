/*
 * Binds a list of Article objects to list rows, showing title, description, update time, visit and
 * favourite counts and an icon downloaded per row. Rows are reused through a ViewHolder kept in
 * the view's tag. setData only swaps the list reference, so the caller has to call
 * notifyDataSetChanged to refresh the list. Icon downloads are matched to rows by storing the icon
 * URL in the ImageView's tag.
 */
package net.galtavik.Controller.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.Article;
import net.galtavik.Controller.util.DownImage;

public class CircleArticleAdapter extends BaseAdapter {

    private Context context;
    private List<Article> list;
    private LayoutInflater layoutInflater;
    /**
     * Icon font loaded from assets in the constructor and applied to the two icon text views of
     * every newly inflated row.
     */
    Typeface font;
    /**
     * KK is the hour from 0 to 11 and a is the AM/PM marker, so a time of 14:05:09 shows as
     * 02:05:09 PM, with the marker text following the default locale.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd KK:mm:ss a");

    public CircleArticleAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        font = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
    }

    /**
     * Returns the same list object given to setData, or null before setData is called.
     */
    public List getData(){
        return list;
    }
    /**
     * 传入list<Article>
     *
     * @param data
     */
    public void setData(List<Article> data) {
        list = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setData.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an article when the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            //设置数据对应的布局
            convertView = layoutInflater.inflate(R.layout.list_item_circle, null);
            // 提高listview效率 当调用getview方法时表项视图为空时则加载视图 否则直接复用
            viewHolder = new ViewHolder();
            viewHolder.description = (TextView) convertView.findViewById(R.id.list_item_desc);
            viewHolder.title = (TextView) convertView.findViewById(R.id.list_item_title);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.list_item_icon);
            viewHolder.date = (TextView) convertView.findViewById(R.id.list_item_date);
            viewHolder.visited = (TextView) convertView.findViewById(R.id.list_item_visited);
            viewHolder.fav = (TextView) convertView.findViewById(R.id.list_item_fav);
            viewHolder.icon_visited = (TextView) convertView.findViewById(R.id.list_item_icon_visited);
            viewHolder.icon_fav = (TextView) convertView.findViewById(R.id.list_item_icon_fav);
            viewHolder.icon_visited.setTypeface(font);//设置字体
            viewHolder.icon_fav.setTypeface(font);//设置字体
            // 绑定 Tag
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Article article = list.get(position);
        //设置listview该表项中的内容
        viewHolder.title.setText(article.getTitle().toString());
        if (article.getDescription() != null) {
            viewHolder.description.setText(article.getDescription().toString());
        } else {
            viewHolder.description.setText("");
        }
        if (article.getUpdate_at() != null) {
            viewHolder.date.setText(formatter.format(article.getUpdate_at()));
        } else {
            viewHolder.date.setText("");
        }

        viewHolder.visited.setText(""+article.getVisited());//显示阅读数
        viewHolder.fav.setText(""+article.getFav());//显示点赞数

        // Starts a new download on every bind. The callback writes into the holder only while the
        // row is still bound to the same icon.
        final String iconUrl = list.get(position).getIcon().toString();
        DownImage downImage=new DownImage(iconUrl);
        final ViewHolder holder=viewHolder;
        holder.icon.setTag(iconUrl);
        // Clearing first keeps a recycled row from showing the previous article's icon until the
        // new download finishes.
        holder.icon.setImageDrawable(null);
        //加载图片
        downImage.loadImage(new DownImage.ImageCallBack() {
            @Override
            public void getDrawable(Drawable drawable) {
                if (iconUrl.equals(holder.icon.getTag())) {
                    holder.icon.setImageDrawable(drawable);
                }
            }

        });


        return convertView;

    }
    public class ViewHolder {
        TextView title;
        TextView description;
        ImageView icon;
        TextView date;
        TextView visited;
        TextView fav;
        TextView icon_visited;
        TextView icon_fav;
    }

}
