package com.welvilix.teachercast.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the main screen's content. MainActivity only declares a field of this type, so it
 * holds nothing beyond the ViewPager itself.
 */
public class ContentViewPager extends ViewPager {

    public ContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
