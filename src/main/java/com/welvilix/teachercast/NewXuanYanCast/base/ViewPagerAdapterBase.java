package com.welvilix.teachercast.NewXuanYanCast.base;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Base of the screens' tab adapters: each one gives its fragments through getItem and getCount.
 * A screen that sets a new adapter with new fragments (SearchActivity after each search) gets those
 * fragments shown, as the pages of the old adapter are removed rather than kept for reuse.
 */
public abstract class ViewPagerAdapterBase extends FragmentStatePagerAdapter {

    public ViewPagerAdapterBase(FragmentManager fm) {
        super(fm);
    }
}
