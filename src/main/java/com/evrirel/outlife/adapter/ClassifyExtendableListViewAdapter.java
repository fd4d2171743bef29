/*
 * Backs a two-level expandable list of text labels: group titles come from one list, and each
 * group's child labels come from the matching entry of a list of lists. Highlighting comes from
 * two maps of position to flag. The map keyed by group position colours the group title and shows
 * its marker, and the map keyed by child position alone colours the child rows. Callers swap in
 * new maps with changeText and then trigger a redraw; until then both maps are empty and nothing
 * is highlighted. Views are reused through holders stored as the view tags.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evrirel.outlife.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassifyExtendableListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Replaced by the constructor's arguments, so the adapter reads the caller's own list objects.
     */
    private List<String> groupData = new ArrayList<>();
    private List<List<String>> childData = new ArrayList<>();
    private Context context;
    /**
     * Maps a group position to its highlight flag, and a missing key means the group is not
     * highlighted.
     */
    HashMap<Integer, Boolean> map = new HashMap<>();
    /**
     * Keyed by child position only, so when key 0 is true, child 0 is highlighted under every
     * group.
     */
    HashMap<Integer, Boolean> map_child = new HashMap<>();

    public ClassifyExtendableListViewAdapter(List<String> groupData, List<List<String>> childData, Context context) {
        this.groupData = groupData;
        this.childData = childData;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // childData needs one entry per group, in the same order as groupData.
        return childData.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childData.get(groupPosition).get(childPosition);
    }

    /**
     * The ids are the positions themselves, so the same child id repeats across groups.
     */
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
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        //创建msgViewHolder对象，实现视图元素缓存
        GroupViewHolder msgViewHolder;

        // A null convertView means there is no view to reuse, so a new view is inflated and its
        // holder is stored as the tag. A reused view gets its holder back from that tag and skips
        // the lookups.
        if (convertView == null) {
            //创建对应的msgViewHolder视图元素对应实例
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.classify_partent_item, parent, false);
            msgViewHolder = new GroupViewHolder();
            msgViewHolder.tv_isSelect = (TextView) convertView.findViewById(R.id.tv_left_isSelected);
            msgViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_left_name);

            //设置ViewHolder给view，以便快速获取
            convertView.setTag(msgViewHolder);
        } else {
            msgViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The null check comes first because comparing a missing Boolean with true would unbox
        // null and throw.
        if(map.get(groupPosition) != null && map.get(groupPosition) == true){
            msgViewHolder.tv_isSelect.setVisibility(View.VISIBLE);
            msgViewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.classify_icon));
        }else{
            msgViewHolder.tv_isSelect.setVisibility(View.GONE);
            msgViewHolder.tvTitle.setTextColor(Color.parseColor("#999999"));
        }
        if (groupData.get(groupPosition) != null) {
            msgViewHolder.tvTitle.setText(groupData.get(groupPosition));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        //用法与getGroupView类似
        ChildViewHolder musicViewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.classify_child_item, parent, false);
            musicViewHolder = new ChildViewHolder();
            musicViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_left_child_name);

            convertView.setTag(musicViewHolder);
        } else {
            musicViewHolder = (ChildViewHolder) convertView.getTag();
        }

        if (childData.get(groupPosition).get(childPosition) != null) {
            musicViewHolder.tvTitle.setText(childData.get(groupPosition).get(childPosition));
        }

        // A child row is highlighted when its index, in whatever group, is flagged true. The same
        // null check guards the unboxing.
        if(map_child.get(childPosition) != null && map_child.get(childPosition) == true){
            musicViewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.classify_icon));
            musicViewHolder.tvTitle.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else{
            musicViewHolder.tvTitle.setTextColor(Color.parseColor("#999999"));
            musicViewHolder.tvTitle.setBackgroundColor(Color.parseColor("#f9f9f9"));
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        //所有子项设置为可被点击
        return true;
    }

    //父项元素视图缓存用类
    static class GroupViewHolder {
        TextView tvTitle;
        TextView tv_isSelect;
    }

    //子项视图元素视图缓存用类
    static class ChildViewHolder {
        TextView tvTitle;
    }
    /**
     * Clears the adapter's current maps unless the same maps are passed in again, then adopts the
     * caller's maps by reference. Nothing is
     * redrawn here, so the views change only after notifyDataSetChanged or the next layout pass.
     */
    public void changeText(HashMap<Integer, Boolean> map, HashMap<Integer, Boolean> map_child){
        if (this.map != map) {
            this.map.clear();
        }
        this.map = map;
        if (this.map_child != map_child) {
            this.map_child.clear();
        }
        this.map_child = map_child;
    }
}
