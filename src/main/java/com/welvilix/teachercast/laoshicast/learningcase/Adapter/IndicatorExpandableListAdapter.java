/*
 * Feeds an ExpandableListView: chapter rows come from the group list and case rows from the child
 * list, both read through null-safe accessors so a missing list counts as empty. Group rows draw
 * an up or down arrow from the expanded flag the list passes in, and that flag is also stored per
 * position in a sparse map, as are the expand and collapse callbacks. Rows are inflated once and
 * then reused through holders kept in the view tag. An optional listener hears of each expanded
 * group.
 */
package com.welvilix.teachercast.laoshicast.learningcase.Adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilix.teachercast.R;
import com.welvilix.teachercast.laoshicast.learningcase.Bean.LearnTwoBean;
import com.welvilix.teachercast.laoshicast.suyuan.Bean.zhangjieBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Chapters (groups) with their study-guide cases (children), each group row with an up / down
 * indicator. Only one chapter's cases are loaded at a time, so every group shows the same child
 * list (setNewsBeanList). Both lists are kept by reference: a change shows after
 * notifyDataSetChanged.
 */
public class IndicatorExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Chapter rows, kept as passed and possibly null.
     */
    private List<zhangjieBean.DataBean> groupList;
    private List<LearnTwoBean.DataBean> childList;
    /**
     * Expanded flag per group position, written when a group is drawn, expanded, collapsed or set
     * through setIndicatorState; a position never written has no entry.
     */
    private final SparseBooleanArray mIndicators = new SparseBooleanArray();
    /**
     * Optional; while null, expansions are not reported to anyone.
     */
    private OnGroupExpandedListener mOnGroupExpandedListener;

    public IndicatorExpandableListAdapter(List<zhangjieBean.DataBean> groups, List<LearnTwoBean.DataBean> children) {
        this.groupList = groups;
        this.childList = children;
    }

    public void setOnGroupExpandedListener(OnGroupExpandedListener onGroupExpandedListener) {
        mOnGroupExpandedListener = onGroupExpandedListener;
    }

    /**
     * Replaces the cases shown under the groups.
     */
    public void setNewsBeanList(List<LearnTwoBean.DataBean> children) {
        // No redraw here: the caller must call notifyDataSetChanged afterwards, or the rows
        // already on screen keep the old cases.
        this.childList = children;
    }

    /**
     * Records the expanded state of a group and redraws; the arrow then follows the list's state
     * (ExpandableListView passes it to getGroupView after it has expanded or collapsed the group).
     */
    public void setIndicatorState(int groupPosition, boolean isExpanded) {
        mIndicators.put(groupPosition, isExpanded);
        notifyDataSetChanged();
    }

    private List<zhangjieBean.DataBean> groups() {
        // A fresh empty list stands in for null, so a null list gives zero rows instead of a
        // NullPointerException; the empty list is not stored.
        return groupList == null ? new ArrayList<zhangjieBean.DataBean>() : groupList;
    }

    private List<LearnTwoBean.DataBean> children() {
        return childList == null ? new ArrayList<LearnTwoBean.DataBean>() : childList;
    }

    @Override
    public int getGroupCount() {
        return groups().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Ignores groupPosition: with 4 cases loaded, each of 3 chapters reports 4 children.
        return children().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, which shift when the list changes; hasStableIds
        // returning false tells the list not to rely on them across data changes.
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
        GroupViewHolder holder;
        // First use inflates the row and keeps its views in a holder in the tag; a reused row
        // takes its holder back, saving the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_indicator_group, parent, false);
            holder = new GroupViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_group_title);
            holder.ivIndicator = (ImageView) convertView.findViewById(R.id.iv_group_indicator);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Keeps the stored flag in step with what the list reports on every draw.
        mIndicators.put(groupPosition, isExpanded);
        holder.tvTitle.setText(groups().get(groupPosition).getChapter_name());
        // Expanded shows the pack-up icon, collapsed the pack-down one.
        holder.ivIndicator.setImageResource(isExpanded ? R.drawable.ic_pack_up : R.drawable.ic_pack_down);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_indicator_child, parent, false);
            holder = new ChildViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_child_title);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Reads by childPosition only, matching getChild, so the same case sits at the same row
        // under every chapter.
        holder.tvTitle.setText(children().get(childPosition).getGuidanceName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // True so that a tap on a case row reaches the list's child click listener.
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // Base behaviour first, then the flag, then the listener, which gets the chapter position.
        super.onGroupExpanded(groupPosition);
        mIndicators.put(groupPosition, true);
        if (mOnGroupExpandedListener != null) {
            mOnGroupExpandedListener.onGroupExpanded(groupPosition);
        }
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        // Collapse changes only the flag; no listener is told.
        mIndicators.put(groupPosition, false);
    }

    private static class GroupViewHolder {
        TextView tvTitle;
        ImageView ivIndicator;
    }

    private static class ChildViewHolder {
        TextView tvTitle;
    }
}
