package com.welvilix.teachercast.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView for use inside a ScrollView: it measures all its rows, so it is as tall as its
 * content and the ScrollView does the scrolling.
 */
public class ScrollListView extends ListView {

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
