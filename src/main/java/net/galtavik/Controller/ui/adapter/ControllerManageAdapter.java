/*
 * Feeds a two-level expandable list in which each group row is a Scene showing its name and each
 * child row is one of that scene's Houses, showing the house name above a nested CustomListView of
 * the house's LocalSolutions. Every child bind builds a fresh MBaseAdapter for that nested list.
 * Each nested row reports taps, and in delete mode its swipe-menu delete and rename taps, through
 * three listener interfaces that all receive the group, child and nested-row positions together.
 * setCanDelete flips the shared canDelete flag and forces a rebind, which is what turns the swipe
 * menus on or off. Each tap reads its listener field when it fires, so listeners can be set at any
 * time.
 */
package net.galtavik.Controller.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.House;
import net.galtavik.Controller.net.bean.Scene;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.ui.weight.CustomListView;

/**
 * Reads the caller's Scene list by reference, so changes to it only show after
 * notifyDataSetChanged or setCanDelete triggers a rebind.
 */
public class ControllerManageAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Every Scene here must return a non-null getHouses(), because getChildrenCount, getChild and
     * getChildView call size() or get() on it directly.
     */
    private List<Scene> list;
    /**
     * Read by the nested rows each time they bind; it starts false, so swipe menus begin disabled
     * until setCanDelete(true) is called.
     */
    private boolean canDelete = false;


    public ControllerManageAdapter(Context context, List<Scene> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Optional; while it is null a rename tap only closes the swipe menu.
     */
    private onChildItemRenameListener onChildItemRenameListener;

    public void setOnChildItemRenameListener(ControllerManageAdapter.onChildItemRenameListener onChildItemRenameListener) {
        this.onChildItemRenameListener = onChildItemRenameListener;
    }


    /**
     * Optional; while it is null, taps on a nested row do nothing.
     */
    private onChildItemClickListener onChildItemClickListener;


    public void setOnChildItemClickListener(ControllerManageAdapter.onChildItemClickListener onChildItemClickListener) {
        this.onChildItemClickListener = onChildItemClickListener;
    }

    /**
     * Optional; while it is null a delete tap only closes the swipe menu.
     */
    private onChildItemDeleteListener onChildItemDeleteListener;

    public void setOnChildItemDeleteListener(ControllerManageAdapter.onChildItemDeleteListener onChildItemDeleteListener) {
        this.onChildItemDeleteListener = onChildItemDeleteListener;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Number of houses in the scene, so a scene whose house list is empty shows as a group
        // with no children.
        return list.get(groupPosition).getHouses().size();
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
        // Ids are plain positions, which shift when scenes are added or removed, and hasStableIds
        // returns false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so the first house of every scene has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row already carries its ParentHolder in its tag, so findViewById runs only
        // when the row is first inflated.
        ParentHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_scene_parent, null);
            holder = new ParentHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.tv_item_scene_parent);
            convertView.setTag(holder);
        } else {
            holder = (ParentHolder) convertView.getTag();
        }

        holder.tv.setText(list.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Same holder caching as getGroupView: the title and the nested list view are looked up
        // once per inflated row.
        ChildHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_controller_manage, null);
            holder = new ChildHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.tv_item_controller_manage);
            holder.customListView = (CustomListView) convertView.findViewById(R.id.list_item_controller_manage);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // The house is fetched again on every bind because a recycled row may have shown a
        // different house before.
        House h = list.get(groupPosition).getHouses().get(childPosition);
        if (h.getLocalSolutions() != null) {
            // A new adapter is built on each bind, so the nested rows pick up the current
            // canDelete value and the house's current solutions; position in convert is the row
            // index within this nested list.
            holder.customListView.setAdapter(new MBaseAdapter<LocalSolution>(context, h.getLocalSolutions(), R.layout.item_controller_manage_child) {
                @Override
                public void convert(ViewHolder helper, LocalSolution item, final int position) {
                    // Both values are always overwritten, because the switch's default case covers
                    // every code that has no case of its own.
                    int img = 0;
                    String typeStr = "";
                    // Map the solution type code to its icon and label
                    switch (item.getSolutionType()) {
                        case 1:
                            img = R.drawable.ic_top_box;
                            typeStr = "机顶盒";
                            break;
                        case 2:
                            img = R.drawable.ic_tv;
                            typeStr = "电视机";
                            break;
                        case 3:
                            img = R.drawable.ic_dvd;
                            typeStr = "DVD_CD";
                            break;
                        case 4:
                            img = R.drawable.ic_air_condition;
                            typeStr = "空调";
                            break;
                        case 5:
                            img = R.drawable.ic_fan;
                            typeStr = "风扇";
                            break;
                        case 6:
                            img = R.drawable.ic_projector;
                            typeStr = "投影仪";
                            break;
                        case 7:
                            img = R.drawable.ic_power_amplifier;
                            typeStr = "功放";
                            break;
                        case 10:
                            img = R.drawable.ic_internet_box;
                            typeStr = "互联网盒子";
                            break;
                        case 11:
                            img = R.drawable.ic_home_theater;
                            typeStr = "家庭影院";
                            break;
                        case 12:
                            img = R.drawable.ic_camera;
                            typeStr = "照相机";
                            break;
                        case 13:
                            img = R.drawable.ic_sweep;
                            typeStr = "扫地机";
                            break;
                        case 14:
                            img = R.drawable.ic_infrared_switch;
                            typeStr = "红外开关";
                            break;
                        case 15:
                            img = R.drawable.ic_heater;
                            typeStr = "热水器";
                            break;
                        case 16:
                            img = R.drawable.ic_air_clean;
                            typeStr = "空气净化器";
                            break;
                        case -2:
                            img = R.drawable.ic_tv;
                            typeStr = "组一组";
                            break;
                        case -1:
                            img = R.drawable.ic_tv;
                            typeStr = "DIY";
                            break;
                        // Codes with no case, such as 0, 8, 9 or anything above 16, get the same
                        // TV icon and label as -1; -2 also uses the TV icon but has its own label.
                        default:
                            img = R.drawable.ic_tv;
                            typeStr = "DIY";
                            break;
                    }
                    ((ImageView) helper.getView(R.id.iv_item_controller_manage_child)).setImageResource(img);
                    // Brand name, a space, then the type label; a null or empty brand leaves the
                    // text starting with a space, e.g. no brand and code 4 give a space followed
                    // by the code-4 label.
                    helper.setText(R.id.tv_name_item_controller_manage_child, (TextUtils.isEmpty(item.getBrandName()) ? "" : item.getBrandName()) + " " + typeStr);
                    helper.setText(R.id.tv_desc_item_controller_manage_child, item.getName());
                    // Final so that the delete and rename click handlers below can close this
                    // row's menu.
                    final SwipeMenuLayout swipeLayout = (SwipeMenuLayout) helper.getView(R.id.SwipeMenuLayout_item_controller_manage_child);
                    // In delete mode swiping is allowed and the hidden delete and rename buttons
                    // get handlers; otherwise only swiping is switched off.
                    if (canDelete) {
                        swipeLayout.setSwipeEnable(true);
                        helper.getView(R.id.tv_delete_item_controller_manage_child).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing the menu first returns the row to its normal state
                                // before the listener acts on it.
                                swipeLayout.quickClose();
                                if (onChildItemDeleteListener != null) {
                                    // Passes the scene index, the house index within that scene
                                    // and the solution index within the house's nested list.
                                    onChildItemDeleteListener.onChildItemDelete(v, groupPosition, childPosition, position);
                                }
                            }
                        });

                        helper.getView(R.id.tv_rename_item_controller_manage_child).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                swipeLayout.quickClose();
                                if (onChildItemRenameListener != null) {
                                    onChildItemRenameListener.onChildItemRename(v, groupPosition, childPosition, position);
                                }
                            }
                        });
                    } else {
                        swipeLayout.setSwipeEnable(false);
                    }
                    // Row taps are wired in both modes, independently of canDelete.
                    helper.getView(R.id.ll_item_controller_manage_child).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onChildItemClickListener != null) {
                                onChildItemClickListener.onChildItemClick(v, groupPosition, childPosition, position);
                            }
                        }
                    });
                }
            });

        } else {
            // A house without a solution list gets a null adapter, so a recycled row stops showing
            // the previous house's solutions.
            holder.customListView.setAdapter(null);
        }

        holder.tv.setText(h.getName());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true makes every child row selectable in the expandable list.
        return true;
    }

    /**
     * Cached in a group row's tag so rebinding skips the view lookup.
     */
    class ParentHolder {
        private TextView tv;
    }

    /**
     * Cached in a child row's tag; customListView receives a new adapter on every bind.
     */
    class ChildHolder {
        private TextView tv;
        private CustomListView customListView;
    }

    /**
     * Sets delete mode and rebinds every visible row, which rebuilds each nested adapter with the
     * new flag.
     */
    public void setCanDelete(boolean isDelete) {
        this.canDelete = isDelete;
        notifyDataSetChanged();
    }


    /**
     * Receives the tapped view plus the scene, house and nested-row indices as captured in
     * getChildView.
     */
    public interface onChildItemClickListener {
        void onChildItemClick(View v, int groupPosition, int childPosition, int position);
    }


    /**
     * Called after the swipe menu closes; receives the same three indices as the click listener.
     */
    public interface onChildItemRenameListener {
        void onChildItemRename(View v, int groupPosition, int childPosition, int position);
    }

    /**
     * Called after the swipe menu closes; the adapter itself removes nothing, and the list changes
     * only if the listener changes it.
     */
    public interface onChildItemDeleteListener {
        void onChildItemDelete(View v, int groupPosition, int childPosition, int position);
    }


}
