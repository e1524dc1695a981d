package com.welvilix.teachercast.NewXuanYanCast.base;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Base of the screens' tab adapters: each one gives its fragments through getItem and getCount.
 */
public abstract class ViewPagerAdapterBase extends FragmentPagerAdapter {

    public ViewPagerAdapterBase(FragmentManager fm) {
        super(fm);
    }
}
