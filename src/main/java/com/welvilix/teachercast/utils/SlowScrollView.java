package com.welvilix.teachercast.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView whose fling goes at half the speed, so a long page does not run away.
 */
public class SlowScrollView extends ScrollView {

    public SlowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY / 2);
    }
}
