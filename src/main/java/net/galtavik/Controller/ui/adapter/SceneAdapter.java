package net.galtavik.Controller.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.House;
import net.galtavik.Controller.net.bean.Scene;

/**
 * Scenes (groups) and their rooms (children) to choose from when saving a remote. Each room row
 * shows a check box that follows House.isSelected; the list is kept by reference, so a changed
 * selection shows after notifyDataSetChanged.
 */
public class SceneAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<Scene> list;

    public SceneAdapter(Context context, List<Scene> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<House> houses = list.get(groupPosition).getHouses();
        return houses == null ? 0 : houses.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getHouses().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_scene_parent, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_item_scene_parent);
        tv.setText(list.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CheckBox checkBox;
        if (convertView instanceof CheckBox) {
            checkBox = (CheckBox) convertView;
        } else {
            checkBox = new CheckBox(context);
            // The row click (onChildClick) toggles the selection, so the box itself takes no
            // touch or focus.
            checkBox.setClickable(false);
            checkBox.setFocusable(false);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            checkBox.setPadding(padding, padding, padding, padding);
            checkBox.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        House house = list.get(groupPosition).getHouses().get(childPosition);
        checkBox.setText(house.getName());
        checkBox.setChecked(house.isSelected());
        return checkBox;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
