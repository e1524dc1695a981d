/*
 * Shows the user's collections as five fragment pages in a ViewPager whose tabs are the buttons of
 * a TitleRadioGroup, with a narrow indicator view that slides under the tabs as pages scroll.
 * onCreate registers the broadcast receiver, then looks up the views, builds the pager and
 * attaches listeners, in that order, because the adapter and listeners use the views found in
 * initView. Swiping checks the matching tab and checking a tab moves the pager. Both also reset
 * the edit label. The edit label text and isSelected form shared edit state, which is sent out in
 * the "点击编辑" broadcast and reset by the "取消编辑" broadcast.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.fragment.CollectionClassFragment;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.fragment.CollectionDaoXueFragment;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.fragment.CollectionLiveFragment;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.fragment.CollectionZiXuFragment;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.fragment.MyCollectionForLearningFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.base.ViewPagerAdapterBase;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.TitleRadioGroup;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class MyCollectionActivityNew extends BaseActivity {
    private RelativeLayout backBtn;
    private TitleRadioGroup titleRadioGroup;
    private View scrollV;
    /**
     * Screen x where the indicator's last animation ended; each scroll animation starts here so
     * the movement looks continuous.
     */
    private float fromX;
    private TextView tv_editor;//编辑
    /**
     * True while the edit label reads "取消", meaning edit mode is on; every path in this class that
     * sets the label to "编辑" clears it.
     */
    private boolean isSelected;
    private ViewPager vp;
    private ArrayList<Fragment> fragmentList;
    /**
     * Page index the pager opens on once the adapter is set.
     */
    private int seePage = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView is inherited from BaseActivity; initView looks up most views through it.
        rootView = getLayoutInflater().inflate(R.layout.activity_collection, null);
        setContentView(rootView);
        // Paired with unregisterReceiver in onDestroy.
        registerBoradcastReceiver();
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
        // The indicator is one fifth of the screen width, one per tab; for example, a
        // 1080-pixel-wide screen gives 216 pixels.
        scrollV.getLayoutParams().width = width / 5;

        vp = (ViewPager) findViewById(R.id.vp);
    }

    @Override
    public void initData() {
        initViewPager();
    }

    @Override
    public void initListener() {
        tv_editor.setOnClickListener(myClickListener);
        backBtn.setOnClickListener(myClickListener);
        vp.setOnPageChangeListener(new MyPagerChangeListener());
        titleRadioGroup.setOnCheckedChangeListener(myOnCheckedChangeListener);
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        // The receiver below acts only on this action string, which ends edit mode.
        myIntentFilter.addAction("取消编辑");
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    //定义广播接收者
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("取消编辑")) {
                // The label becomes whatever text the sender put in the "radio" extra.
                String str = intent.getStringExtra("radio");
                tv_editor.setText(str);
                isSelected = false;
            }
        }
    };

    private void sendBroadcastEvent() {
        // Carries the current label text, so receivers learn whether edit mode is on ("取消") or off
        // ("编辑"). It is sent after each label change made by paging, tab checks and the edit
        // button.
        Intent mIntent = new Intent("点击编辑");
        mIntent.putExtra("radio", tv_editor.getText().toString());
        sendBroadcast(mIntent);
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
            // The page count comes from the number of tab buttons, not from the list. getItem
            // indexes the five-entry fragment list, so the group must have at most five buttons.
            return titleRadioGroup.getRadioButtonCount();
        }
    }

    private class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @SuppressLint("Range")
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // position is the page at the left edge of the scroll, so the indicator is placed
            // relative to that page's tab.
            RadioButton rb = titleRadioGroup.getRadioButtonAt(position);
            int[] location = new int[5];
            rb.getLocationInWindow(location);
            // Moves the indicator past the tab's left edge by the scrolled fraction of its width;
            // for example, a tab at x=216 that is 216 wide, at offset 0.5, gives toX = 324.
            float toX = location[0] + rb.getWidth() * positionOffset;
            TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0f, 0f);
            animation.setDuration(30);
            // Keeps the indicator at toX after the 30 ms animation ends instead of snapping back
            // to its layout position.
            animation.setFillAfter(true);
            scrollV.startAnimation(animation);
            fromX = toX;
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab row in step when the user swipes. Changing page also ends edit mode
            // and tells receivers the label is back to "编辑".
            titleRadioGroup.getRadioButtonAt(position).setChecked(true);
            tv_editor.setText("编辑");
            isSelected = false;
            sendBroadcastEvent();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    View.OnClickListener myClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.search_layout:
                    finish();
                    break;
                // Toggles first and broadcasts second, so the broadcast carries the new label.
                case R.id.tv_editor:
                    clickEditorBtnEvent();
                    sendBroadcastEvent();
                    break;
                default:
                    break;
            }
        }
    };

    private void clickEditorBtnEvent() {
        // Flips between edit mode (label "取消", isSelected true) and normal mode (label "编辑",
        // isSelected false).
        if (isSelected) {
            tv_editor.setText("编辑");
            isSelected = !isSelected;
        } else {
            tv_editor.setText("取消");
            isSelected = !isSelected;
        }
    }

    RadioGroup.OnCheckedChangeListener myOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // Finds the checked button's index to drive the pager and highlights only that tab;
            // every other tab is painted black.
            for (int i = 0; i < titleRadioGroup.getRadioButtonCount(); i++) {
                RadioButton rb = titleRadioGroup.getRadioButtonAt(i);
                if (rb.getId() == checkedId) {
                    vp.setCurrentItem(i);
                    rb.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    tv_editor.setText("编辑");
                    isSelected = false;
                } else {
                    rb.setTextColor(getResources().getColor(R.color.black));
                }
            }
            // Sent once after the loop, whether or not a matching button was found.
            sendBroadcastEvent();
        }
    };

    private void initViewPager() {
        // The order of adds below is the page order, and page i is shown when tab button i is
        // checked.
        fragmentList = new ArrayList<Fragment>();
        Fragment collectionDaoXueFragment = new CollectionDaoXueFragment();
        Bundle bundle1 = new Bundle();
        collectionDaoXueFragment.setArguments(bundle1);

        Fragment collectionZiXuFragment = new CollectionZiXuFragment();
        Bundle bundle2 = new Bundle();
        collectionZiXuFragment.setArguments(bundle2);

        Fragment classFragment = new CollectionClassFragment();
        Bundle bundle3 = new Bundle();
        classFragment.setArguments(bundle3);

        Fragment collectionLiveFragment = new CollectionLiveFragment();
        Bundle bundle4 = new Bundle();
        classFragment.setArguments(bundle4);

        Fragment collectionForLearnFragment = new MyCollectionForLearningFragment();
        Bundle bundle5 = new Bundle();
        classFragment.setArguments(bundle5);
        fragmentList.add(collectionDaoXueFragment);
        fragmentList.add(collectionZiXuFragment);
        fragmentList.add(classFragment);
        fragmentList.add(collectionLiveFragment);
        fragmentList.add(collectionForLearnFragment);
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        vp.setAdapter(pagerAdapter);
        vp.setCurrentItem(seePage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate.
        unregisterReceiver(mBroadcastReceiver);
    }
}
