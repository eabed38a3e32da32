package net.galtavik.Controller.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.galtavik.Controller.net.bean.Brand;

/**
 * Brand list, already sorted by category (the index letter). The first brand of each letter
 * carries the letter as a header. As a SectionIndexer the letters are its sections, which is how
 * the SideBar beside the list jumps to a letter.
 */
public class ListViewAdp extends BaseAdapter implements SectionIndexer {
    private final Context context;
    private final Brand.InnerData[] brands;
    /**
     * Distinct letters in list order, and the position of the first brand of each.
     */
    private final List<String> sections = new ArrayList<>();
    private final List<Integer> sectionStarts = new ArrayList<>();

    public ListViewAdp(Context context, Brand.InnerData[] brands) {
        this.context = context;
        this.brands = brands == null ? new Brand.InnerData[0] : brands;
        for (int i = 0; i < this.brands.length; i++) {
            String letter = getLetter(i);
            if (sections.isEmpty() || !sections.get(sections.size() - 1).equals(letter)) {
                sections.add(letter);
                sectionStarts.add(i);
            }
        }
    }

    private String getLetter(int position) {
        Object category = brands[position].getCategory();
        return category == null ? "#" : category.toString().toUpperCase();
    }

    @Override
    public int getCount() {
        return brands.length;
    }

    @Override
    public Object getItem(int position) {
        return brands[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        return sections.toArray();
    }

    /**
     * Position of the first brand of the section; past the last section, the last one's.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionStarts.isEmpty()) {
            return 0;
        }
        int index = Math.max(0, Math.min(sectionIndex, sectionStarts.size() - 1));
        return sectionStarts.get(index);
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        for (int i = 0; i < sectionStarts.size(); i++) {
            if (sectionStarts.get(i) <= position) {
                section = i;
            }
        }
        return section;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new Holder();
            holder.letter = new TextView(context);
            holder.letter.setBackgroundColor(Color.parseColor("#EEEEEE"));
            holder.letter.setTextColor(Color.parseColor("#999999"));
            holder.letter.setPadding(dp(15), dp(4), dp(15), dp(4));
            holder.name = new TextView(context);
            holder.name.setTextColor(Color.parseColor("#333333"));
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.name.setPadding(dp(15), dp(12), dp(15), dp(12));
            row.addView(holder.letter);
            row.addView(holder.name);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (Holder) convertView.getTag();
        }
        boolean first = sectionStarts.get(getSectionForPosition(position)) == position;
        holder.letter.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.letter.setText(getLetter(position));
        holder.name.setText(brands[position].getName());
        return convertView;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private static class Holder {
        TextView letter;
        TextView name;
    }
}
