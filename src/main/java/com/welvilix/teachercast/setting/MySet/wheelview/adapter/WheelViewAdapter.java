package com.welvilix.teachercast.setting.MySet.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 */
public interface WheelViewAdapter {
    /**
     * 获取轮盘中项目个数
     * @return the wheel size
     */
    public int getItemsCount();

    /**
     * 获取显示视图项目
     * @param  index the item index
     * @param  convertView the old view to reuse if possible
     * @param  parent the parent that this view will eventually be attached to
     * @return the wheel item view
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取空白项目视图
     * @param convertView  the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the empty item view
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
