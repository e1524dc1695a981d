/*
 * Callback that reports, by position, which group has been expanded.
 */
package com.welvilix.teachercast.laoshicast.learningcase.Adapter;

public interface OnGroupExpandedListener {
    //参数实现组的展开
    void onGroupExpanded(int groupPosition);
}
