/*
 * Adds nothing to ClassroomAdapter: same rows, layout, listener and click handling; only the class
 * name differs for its callers.
 */
package com.welvilix.teachercast.homepage.Adapter;

import android.content.Context;

import com.welvilix.teachercast.classroom.Adapter.ClassroomAdapter;
import com.welvilix.teachercast.classroom.Bean.ClassNavigationBean;

import java.util.List;

/**
 * 全部点播课程分类适配器（两列网格），每项显示分类名：与课堂的分类列表相同。
 */
public class AllVideoCourseAdapter extends ClassroomAdapter {

    public AllVideoCourseAdapter(Context context, List<ClassNavigationBean.ResultBean> list) {
        super(context, list);
    }
}
