/*
 * Builds a three-page introduction pager and, when the start button on its last page is tapped,
 * opens either the login screen or the main screen, then closes itself. onCreate inflates the
 * layout into rootView and calls initView, initData and initListener in that order. initData needs
 * vp_guide, which initView finds. The listener reads guideViews, which initData fills. Each page
 * is inflated once and kept in guideViews; the adapter attaches and detaches those same views
 * instead of making new ones.
 */
package com.welvilix.teachercast.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilix.teachercast.MainActivity;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.IsLogin;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.LoginActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.AndroidSystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页：几页介绍，最后一页有“立即体验”按钮，进入闪屏本来要去的页面
 * （未登录进登录页，已登录进主页）。
 */
public class WelcomeGuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The loop in initData reads both arrays at the same index but runs to GUIDE_TITLES.length, so
     * GUIDE_TEXTS needs at least as many entries, and the titles alone set the page count.
     */
    private static final int[] GUIDE_TITLES = {R.string.guide_title_1, R.string.guide_title_2, R.string.guide_title_3};
    private static final int[] GUIDE_TEXTS = {R.string.guide_text_1, R.string.guide_text_2, R.string.guide_text_3};

    private ViewPager vp_guide;
    private Button btn_guide_start;
    private List<View> guideViews = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_welcome_guide, null);
        setContentView(rootView);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        vp_guide = (ViewPager) rootView.findViewById(R.id.vp_guide);
        btn_guide_start = (Button) rootView.findViewById(R.id.btn_guide_start);
        // onPageSelected fires only when the page changes, so the first page keeps this hidden
        // state.
        btn_guide_start.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < GUIDE_TITLES.length; i++) {
            // The pager is passed as parent so the page gets its layout params, but with
            // attachToRoot false. instantiateItem adds the page to the pager later, and a view
            // that already had a parent could not be added again.
            View page = inflater.inflate(R.layout.item_welcome_guide, vp_guide, false);
            ImageView iv_guide = (ImageView) page.findViewById(R.id.iv_guide);
            TextView tv_guide_title = (TextView) page.findViewById(R.id.tv_guide_title);
            TextView tv_guide_text = (TextView) page.findViewById(R.id.tv_guide_text);
            iv_guide.setImageResource(R.mipmap.ic_launcher);
            tv_guide_title.setText(GUIDE_TITLES[i]);
            tv_guide_text.setText(GUIDE_TEXTS[i]);
            guideViews.add(page);
        }
        // The adapter is set only after the loop, so getCount already sees every page.
        vp_guide.setAdapter(new GuidePagerAdapter());
    }

    @Override
    public void initListener() {
        btn_guide_start.setOnClickListener(this);
        vp_guide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // With three pages, position 2 equals size - 1 and the button shows. Swiping back to
            // position 1 hides it again.
            @Override
            public void onPageSelected(int position) {
                // 只有最后一页显示开始按钮
                btn_guide_start.setVisibility(position == guideViews.size() - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_guide_start:
                enterHomeActivity();
                break;
            default:
                break;
        }
    }

    /**
     * 与闪屏页相同的去向：未登录进入登录页，已登录进入主页
     */
    private void enterHomeActivity() {
        AndroidSystemUtils.initConfig();
        if (!IsLogin.isLogin()) {
            startActivity(new Intent(WelcomeGuideActivity.this, LoginActivityNew.class));
        } else {
            startActivity(new Intent(WelcomeGuideActivity.this, MainActivity.class));
        }
        // Finishing here keeps Back on the next screen from returning to the guide.
        finish();
    }

    /**
     * Serves the activity's prebuilt guideViews, so a position is just an index into that list.
     */
    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the page view itself as its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = guideViews.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The same View objects are reused, so a page must be removed here before
            // instantiateItem can add it again.
            container.removeView((View) object);
        }
    }
}
