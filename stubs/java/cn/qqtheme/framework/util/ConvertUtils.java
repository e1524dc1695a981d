// Stand-in for the outside library "AndroidPicker" (cn.qqtheme.framework.util.ConvertUtils).
// A working replacement written for this project.
package cn.qqtheme.framework.util;

import android.content.Context;

/**
 * 单位换算
 */
public class ConvertUtils {

    private ConvertUtils() {
    }

    /** dp to px, rounded. */
    public static int toPx(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
