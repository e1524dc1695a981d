/*
 * Converts dp to whole pixels, rounded to nearest: 10 dp at density 1.5 gives 15 px.
 */
package com.welvilix.teachercast.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
