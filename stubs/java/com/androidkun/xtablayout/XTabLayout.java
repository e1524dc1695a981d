// Stand-in for the outside library "XTabLayout" (com.androidkun.xtablayout.XTabLayout).
// A working replacement written for this project over the support design library's TabLayout.
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * 标签栏. The callers use what TabLayout already does: setTabMode(MODE_SCROLLABLE / 0),
 * setTabGravity(GRAVITY_CENTER / 1), setupWithViewPager, getTabAt(i).select(); XTabLayout.Tab,
 * MODE_SCROLLABLE and GRAVITY_CENTER are TabLayout's own (inherited) type and constants.
 */
public class XTabLayout extends TabLayout {

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
