package com.welvilix.teachercast.frament;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pager adapter of the label (column) tabs: page i is fragments.get(i), its tab title
 * titles.get(i) (for setupWithViewPager). A state adapter, so a screen may build a new one on the
 * same FragmentManager when its labels change (the old pages are removed, not reused by tag).
 * The lists are copied: a caller may clear and refill its own lists for the next adapter.
 */
public class MyLabelAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    public MyLabelAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments == null ? new ArrayList<Fragment>() : new ArrayList<>(fragments);
        this.titles = titles == null ? new ArrayList<String>() : new ArrayList<>(titles);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : "";
    }
}
