/*
 * Shows a pricing screen with one swipeable page, a CoursePriceFragment that receives the
 * "seriesId" extra from the launching intent, under a single-tab radio group with an indicator as
 * wide as the screen. onCreate inflates activity_price2, reads the extras, and then runs initView,
 * initData and initListener in that order. Checking a tab moves the pager, and selecting a page
 * checks its tab. Scrolling animates the indicator from the last stored x (fromX). Unlike
 * PriceActivity, it sends no statistics event on resume.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.fragment.CoursePriceFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.base.ViewPagerAdapterBase;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.TitleRadioGroup;

import java.util.ArrayList;

public class PriceActivity2 extends BaseActivity {
    private ImageView backBtn;
    private TitleRadioGroup titleRadioGroup;
    private RadioButton yearRadioBtn;
    private View scrollV;

    private ViewPager vp;
    private ArrayList<Fragment> fragmentList;
    /**
     * Last end x of the indicator animation. It starts at 0 and is updated by every onPageScrolled
     * call.
     */
    private float fromX;
    /**
     * Index of the first page to show. It is 0 unless a "seePage" string extra is present.
     */
    private int seePage = 0;
    private String seriesId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inherited rootView first, because initView finds the back button and the tab
        // group through it.
        rootView = getLayoutInflater().inflate(R.layout.activity_price2, null);
        setContentView(rootView);
        Intent it = getIntent();
        if(it.getStringExtra("seePage") != null){
            // Parsed as a decimal string, so a non-numeric value throws NumberFormatException
            // during onCreate.
            seePage = Integer.parseInt(it.getStringExtra("seePage"));
        }
        // May be null. It is copied into the fragment's arguments as given.
        seriesId = it.getStringExtra("seriesId");
        // initData needs vp from initView, and initListener attaches to views and the pager set up
        // by the first two calls.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        backBtn = (ImageView) rootView.findViewById(R.id.im_back);
        titleRadioGroup = (TitleRadioGroup) rootView.findViewById(R.id.radio_group);
        scrollV = (View) findViewById(R.id.scroll_view);

        DisplayMetrics display = getApplication().getResources().getDisplayMetrics();
        int widthPixels = display.widthPixels; //获取屏幕宽度
        // Dividing by 1 makes the indicator the full screen width, matching a layout with one tab.
        scrollV.getLayoutParams().width = widthPixels / 1; //设置tab指示器的长度
        vp = (ViewPager) findViewById(R.id.vp);
    }

    @Override
    public void initData() {
        initViewPager();
    }

    @Override
    public void initListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vp.setOnPageChangeListener(new MyPagerChangeListener());
        titleRadioGroup.setOnCheckedChangeListener(myOnCheckedChangeListener);
    }

    /**
     * Moves the pager to the checked tab's index and gives that tab the accent colour while every
     * other tab gets the plain title colour.
     */
    RadioGroup.OnCheckedChangeListener myOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            for (int i = 0; i < titleRadioGroup.getRadioButtonCount(); i++) {
                RadioButton rb = titleRadioGroup.getRadioButtonAt(i);
                if (rb.getId() == checkedId) {
                    // This triggers onPageSelected, whose setChecked call on the already checked
                    // button does not notify this listener again, so there is no loop.
                    vp.setCurrentItem(i);
                    rb.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                } else {
                    rb.setTextColor(getResources().getColor(R.color.ce_title333));
                }
            }
        }
    };


    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        fragmentList = new ArrayList<>();
        Fragment fragment1 = new CoursePriceFragment();
        Bundle bun1 = new Bundle();
        // The fragment receives INDEX 1 and the series id in its argument bundle.
        bun1.putInt("INDEX", 1);
        bun1.putString("seriesId",seriesId);
        fragment1.setArguments(bun1);
        fragmentList.add(fragment1);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        vp.setAdapter(adapter);
        // ViewPager clamps the index to its page count, so any seePage above the last page opens
        // the last page.
        vp.setCurrentItem(seePage);
    }


    private class MyPagerAdapter extends ViewPagerAdapterBase {
        private ArrayList<Fragment> list;

        private MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows the tab count, so list must hold one fragment per tab.
            return titleRadioGroup.getRadioButtonCount();
        }
    }


    /**
     * 为ViewPager注册滑动监听器
     */
    private class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            RadioButton rb = titleRadioGroup.getRadioButtonAt(position);
            int location[] = new int[2];
            rb.getLocationInWindow(location); //获取当前选择的RadioButton的左边x轴的位置
            // Example: with one tab at x 0 and a width of 1080 px, an offset of 0 gives toX 0, so
            // the indicator stays at the left edge.
            float toX = location[0] + rb.getWidth() * positionOffset; //设置移动到的位置
            TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0); //坐标系轴上移动动画
            animation.setDuration(30);
            // Leaves the indicator at its animated end position once the 30 ms animation finishes.
            animation.setFillAfter(true);
            scrollV.startAnimation(animation); //开启动画
            fromX = toX; //记录最后的位置
        }

        @Override
        public void onPageSelected(int position) {
            RadioButton rb = titleRadioGroup.getRadioButtonAt(position);
            // Checking the tab runs myOnCheckedChangeListener, which updates the tab colours.
            rb.setChecked(true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
