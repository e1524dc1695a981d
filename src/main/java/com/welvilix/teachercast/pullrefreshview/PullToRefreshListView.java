package com.welvilix.teachercast.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView with pull-to-refresh. The screens that name it only declare fields of this type and
 * never set them up or call them, so it holds nothing beyond the list itself.
 */
public class PullToRefreshListView extends ListView {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
