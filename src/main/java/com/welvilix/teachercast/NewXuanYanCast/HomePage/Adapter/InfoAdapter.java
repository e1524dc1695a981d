package com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 讲师详情页的 ViewPager 适配器：按添加顺序放入页面，标题给 TabLayout 显示。
 */
public class InfoAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();

    public InfoAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Adds a page and its tab title. Pages are added before the adapter is set on the ViewPager.
     */
    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
