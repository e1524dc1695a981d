/*
 * Shows four order lists as swipeable pages under a row of title radio buttons, and keeps the
 * pager and the buttons in step both ways. onCreate inflates the layout, then runs initView,
 * initData and initListener in that order, because the listeners need the views and the pager that
 * the first two calls create. Checking a button moves the pager to that button's index. Each
 * page-scroll callback runs a short translate animation that slides scrollV from its last x
 * (fromX) to the current tab's window x plus the swiped fraction of its width. The adapter takes
 * its page count from the button count, so buttons and fragments must line up one to one.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyOrder.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.havetobuy.Activity.MyOrderLiveFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.base.ViewPagerAdapterBase;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.TitleRadioGroup;

import java.util.ArrayList;

/**
 * Hosts the order fragments (bought lives, bought series, all orders, mall orders) in a ViewPager,
 * with a TitleRadioGroup as the tab header and scrollV as a strip that follows paging.
 */
public class MyClassActivity extends BaseActivity {
    private View scrollV;
    /**
     * Start x of the next strip animation; each onPageScrolled stores its end x here, so
     * successive animations chain on from each other without jumping.
     */
    private float fromX;
    /**
     * Index of the page the pager opens on; it stays 0 here, so the live-order page is shown
     * first.
     */
    private int seePage = 0;
    private boolean isSelected;
    private ArrayList<Fragment> fragmentList;
    private ViewPager vp;

    private RelativeLayout backBtn;
    private Dialog loadingDialog;
    private TextView tv_editor;
    private TitleRadioGroup titleRadioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_my_classorder, null);
        setContentView(rootView);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        backBtn = (RelativeLayout) rootView.findViewById(R.id.search_layout);
        tv_editor = (TextView) rootView.findViewById(R.id.tv_editor);
        titleRadioGroup = (TitleRadioGroup) rootView.findViewById(R.id.radio_group);
        scrollV = findViewById(R.id.scroll_view);
        int width = getApplication().getResources().getDisplayMetrics().widthPixels;
        // The strip is one tab wide: the screen width over the tab count.
        scrollV.getLayoutParams().width = width / titleRadioGroup.getRadioButtonCount();
        vp = (ViewPager) findViewById(R.id.vp);
    }

    @Override
    public void initData() {
        initViewPager();
    }

    @Override
    public void initListener() {
        //编辑
        tv_editor.setOnClickListener(myClickListener);
        //返回键
        backBtn.setOnClickListener(myClickListener);
        //滑动事件
        vp.setOnPageChangeListener(new MyPagerChangeListener());
        //按钮点击事件
        titleRadioGroup.setOnCheckedChangeListener(myOnCheckedChangeListener);
    }

    private void initViewPager() {
        fragmentList = new ArrayList<>();
        // 直播课

        Fragment orderLiveFragment = new MyOrderLiveFragment();
        Bundle bundle1alone = new Bundle();
        orderLiveFragment.setArguments(bundle1alone);

        //子讯课
        Fragment collectionZiXuFragment = new MyClassOrderFragment();
        Bundle bundle1 = new Bundle();
        collectionZiXuFragment.setArguments(bundle1);

        // Insertion order fixes the page indexes 0 to 3 (live, series, all, mall), which must
        // match the title buttons at the same positions.
        fragmentList.add(orderLiveFragment);
        fragmentList.add(collectionZiXuFragment);
        fragmentList.add(new MyOrderAllFragment());
        fragmentList.add(new MyMallOrderFragment());

        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        vp.setAdapter(pagerAdapter);
        vp.setCurrentItem(seePage);
    }

    View.OnClickListener myClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only the back layout has a case; tv_editor shares this listener but matches no case,
            // so its clicks do nothing.
            switch (id) {
                //返回
                case R.id.search_layout:
                    MyClassActivity.this.finish();
                    break;
            }
        }
    };

    RadioGroup.OnCheckedChangeListener myOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // Every button is visited to find the index of checkedId, since the pager is addressed
            // by position and not by view id; all buttons end up with black text.
            for (int i = 0; i < titleRadioGroup.getRadioButtonCount(); i++) {

                RadioButton rb = titleRadioGroup.getRadioButtonAt(i);

                if (rb.getId() == checkedId) {
                    vp.setCurrentItem(i);
                    rb.setTextColor(getResources().getColor(R.color.black));
                    tv_editor.setText("编辑");
                    isSelected = false;
                } else {
                    rb.setTextColor(getResources().getColor(R.color.black));
                }
            }
        }
    };

    private class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            RadioButton rb = titleRadioGroup.getRadioButtonAt(position);
            int[] location = new int[2];
            rb.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
            // Example: if the current tab's left edge is at x=270, its width is 270 and
            // positionOffset is 0.5, then toX=405, halfway to the next tab.
            float toX = location[0] + rb.getWidth() * positionOffset;
            TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
            // The 30 ms duration and fillAfter keep the strip resting at toX between the frequent
            // scroll callbacks instead of snapping back to its layout position.
            animation.setDuration(30);
            animation.setFillAfter(true);
            scrollV.startAnimation(animation); // 开始动画
            fromX = toX;
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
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
            // The count comes from the buttons and not from list.size(), so list must hold at
            // least as many fragments as there are buttons or getItem fails.
            return titleRadioGroup.getRadioButtonCount();
        }
    }


}
