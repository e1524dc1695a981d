package com.welvilix.teachercast.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager for a RecyclerView inside a ScrollView: it measures the RecyclerView to
 * the size of all its items (auto-measure), so with nested scrolling off the outer ScrollView
 * scrolls the whole list.
 */
public class AutoLinearLayoutManager extends LinearLayoutManager {

    public AutoLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
