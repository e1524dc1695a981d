/*
 * Shows the user's purchased content as a two-page ViewPager, driven by a TitleRadioGroup used as
 * a tab bar, with a half-width indicator view that slides under the tabs. onCreate inflates the
 * layout into rootView and then runs initView, initData and initListener in that order, because
 * the pager and listeners use views found in initView. Checking a tab moves the pager to that
 * tab's index. Scrolling the pager animates the indicator from its last position, kept in fromX,
 * to the tab currently under the scroll.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.havetobuy.Activity;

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

import com.welvilix.teachercast.NewXuanYanCast.HomePage.fragment.BuyClassOrderFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.base.ViewPagerAdapterBase;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.TitleRadioGroup;

import java.util.ArrayList;

/**
 * 已购买课程页面
 */
public class HaveBuyActivity extends BaseActivity
 {
    private ViewPager vp;

    /**
     * Index of the page shown first; 0 selects the live-order fragment, which is added first in
     * initViewPager.
     */
    private int seePage = 0;

    //  viewpager装载的列表
    private ArrayList<Fragment> fragmentList;

    private RelativeLayout backBtn;
    private TextView tv_editor;
    private TitleRadioGroup titleRadioGroup;
    /**
     * The tab indicator bar; initView sizes it to half the screen width and the page listener
     * moves it by animation.
     */
    private View scrollV;
    /**
     * X where the last indicator animation ended; it starts at 0 and is the start point of the
     * next animation, so moves chain without jumping.
     */
    private float fromX;


    private Dialog loadingDialog;
    /**
     * Only ever set to false, when a tab is checked.
     */
    private boolean isSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState)
     {
        super.onCreate(savedInstanceState);
        // rootView must be set before initView, which looks up its children through it.
        rootView = getLayoutInflater().inflate(R.layout.activity_my_havebuy, null);
        setContentView(rootView);
        
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView()
     {
        backBtn = (RelativeLayout)rootView.findViewById(R.id.search_layout);
        tv_editor = (TextView)rootView.findViewById(R.id.tv_editor);
        titleRadioGroup = (TitleRadioGroup)rootView.findViewById(R.id.radio_group);
        scrollV = findViewById(R.id.scroll_view);

        int width = getApplication().getResources().getDisplayMetrics().widthPixels;
        // One indicator width per tab for the two tabs, e.g. a 1080 px wide screen gives a 540 px
        // indicator.
        scrollV.getLayoutParams().width = width / 2;

        vp = (ViewPager)findViewById(R.id.vp);

    }

    @Override
    public void initData()
    {
        initViewPager();
    }

    @Override
    public void initListener()
     {
        tv_editor.setOnClickListener(myClickListener);
         backBtn.setOnClickListener(myClickListener);
         vp.setOnPageChangeListener(new MyPagerChangeListener());
         titleRadioGroup.setOnCheckedChangeListener(myOnCheckedChangeListener);
    }

     View.OnClickListener myClickListener = new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             // Only the back layout (search_layout) has a case; it closes the activity.
             switch (v.getId()) {
                 case R.id.search_layout:
                     finish();
                     break;
             }
         }
     };

     //  当TitleRadioGroup的item被改变的时候
    RadioGroup.OnCheckedChangeListener myOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener()
     {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId)
         {
            // Maps the checked button id to its position in the group, and that position becomes
            // the pager page, e.g. checking the second button shows page 1.
            for (int i = 0; i < titleRadioGroup.getRadioButtonCount(); i++)
             {
                RadioButton rb = titleRadioGroup.getRadioButtonAt(i);
                if (rb.getId() == checkedId)
                 {
                    vp.setCurrentItem(i);
                    rb.setTextColor(getResources().getColor(R.color.black));
                    // Switching tabs resets the editor label and the selection flag.
                    tv_editor.setText("编辑");
                    isSelected = false;
                }
                 else
                {
                    rb.setTextColor(getResources().getColor(R.color.black));
                }
            }
        }
    };

     //  ViewPager 配置器

     private class MyPagerAdapter extends ViewPagerAdapterBase{
         /**
          * Fragments indexed by page position, in the order initViewPager adds them.
          */
         private ArrayList<Fragment> list;

         private MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> list){
             super(fm);
             this.list = list;
         }

         @Override
         public Fragment getItem(int position) {
             return list.get(position);
         }

         @Override
         public int getCount()
          {
             // The page count comes from the tab buttons rather than the list, so the layout's
             // group must not hold more buttons than the list has fragments, or getItem fails on
             // the missing index.
             return titleRadioGroup.getRadioButtonCount();
         }
     }


     //  添加ViewPager每个页面
     private void initViewPager(){
         // Insertion order fixes page indices: 0 is the purchased-live web page, 1 is the
         // purchased-class order list.
         fragmentList = new ArrayList<Fragment>();

         MyOrderLiveFragment orderLiveFragment = new MyOrderLiveFragment() ;
         Bundle bundle1alone = new Bundle();
         orderLiveFragment.setArguments(bundle1alone);

         BuyClassOrderFragment collectionZiXuFragment = new BuyClassOrderFragment();
         Bundle bundle1 = new Bundle();
         collectionZiXuFragment.setArguments(bundle1);

         fragmentList.add(orderLiveFragment);
         fragmentList.add(collectionZiXuFragment);

         MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(),fragmentList);
         vp.setAdapter(pagerAdapter);

         vp.setCurrentItem(seePage);
     }

     //  当ViewPager的内容发生变化时
     private class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

         @Override
         public void onPageScrollStateChanged(int state) { }

         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
             // position is the leftmost page on screen, and toX is that tab's window x plus the
             // scrolled fraction of its width. For example, a tab at x 0 that is 540 px wide, at
             // offset 0.5, gives toX 270.
             RadioButton rb = titleRadioGroup.getRadioButtonAt(position);
             int[] location = new int[2];
             rb.getLocationInWindow(location);
             float toX = location[0] + rb.getWidth() * positionOffset;
             TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
             animation.setDuration(30);
             // Fill-after keeps the indicator at toX after the 30 ms animation instead of snapping
             // back to its layout position.
             animation.setFillAfter(true);
             scrollV.startAnimation(animation);
             fromX = toX;
         }
         @Override
         public void onPageSelected(int position) { }
     }



 }
