/*
 * Shows a lecturer's profile: the header (photo, name, gender, title) above two swipeable
 * TeacherDetailsFragment pages. The lecturer id comes from the Intent. loadDate posts it with
 * AES-encrypted parameters, and a successful reply is parsed into ExpertResultBean and passed to
 * setLoadData. That method fills the header and only then builds the ViewPager, so the pages exist
 * only after a good reply. The radio-button tabs and the ViewPager drive each other: checking a
 * tab selects its page, selecting a page checks its tab, and scrolling slides the indicator view
 * under the tabs.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.ExpertResultBean;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.fragment.TeacherDetailsFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.NewXuanYanCast.base.ViewPagerAdapterBase;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.TitleRadioGroup;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频列表--主讲人详情界面
 */
public class LectureActicityNew extends BaseActivity {
    private ImageView backBtn;
    private CircleImageView teacherHeadImg;
    private TextView teacherNameText, teacherSexText, teacherTitleText;
    /**
     * Lecturer id from the Intent extra "id"; it is sent in the request and passed to both
     * fragments.
     */
    String id;
    /**
     * Set only when a reply passes the checks in loadDate; initViewPager reads ejfield and ejnote
     * from it for the first page.
     */
    private ExpertResultBean expertResultBean;
    private SharedPreferences sharedPreferences;
    private ArrayList<Fragment> fragmentList;//引入的fragment页面集合
    private ViewPager vp;
    private TitleRadioGroup titleRadioGroup;
    /**
     * X position where the indicator's last animation ended; the next animation starts from it,
     * and it begins at 0.
     */
    private float fromX;
    private View scrollV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.new_activity_lecturer, null);
        setContentView(rootView);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        sharedPreferences = getSharedPreferences("app_config", Context.MODE_PRIVATE);
        initView();
        initData();
        initListener();
    }


    @Override
    public void initView() {
        backBtn = (ImageView) rootView.findViewById(R.id.im_back);
        teacherHeadImg = (CircleImageView) rootView.findViewById(R.id.teacher_head_img);
        teacherNameText = (TextView) rootView.findViewById(R.id.teacher_name_text);
        teacherSexText = (TextView) rootView.findViewById(R.id.teacher_sex_text);
        teacherTitleText = (TextView) rootView.findViewById(R.id.teacher_title_text);

        titleRadioGroup = (TitleRadioGroup) rootView.findViewById(R.id.radio_group);
        scrollV = (View) findViewById(R.id.scroll_view);
        //设定宽度
        final int screenWidth = getApplication().getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams scrollLayoutParams = scrollV.getLayoutParams();
        // The indicator is half the screen wide, one half per tab. For example, a 1080 px wide
        // screen gives 540 px.
        scrollLayoutParams.width = screenWidth / 2;
        vp = (ViewPager) findViewById(R.id.vp);

    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        // loadDate returns before the reply arrives, so the header and ViewPager stay empty until
        // the callback runs.
        loadDate(id);//加载数据


    }

    @Override
    public void initListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRadioGroup.setOnCheckedChangeListener(myOnCheckedChangeListener);

    }
    RadioGroup.OnCheckedChangeListener myOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // A tab's place in the radio group is used as the page index, so tab order must match
            // fragmentList order.
            for (int i = 0; i < titleRadioGroup.getRadioButtonCount(); i++) {
                RadioButton rb = titleRadioGroup.getRadioButtonAt(i);
                if (rb.getId() == checkedId) {
                    // Selecting the page calls onPageSelected, which re-checks this tab. Because
                    // it is already checked, the call does not loop.
                    vp.setCurrentItem(i);
                    rb.setTextColor(getResources().getColor(R.color.black));
                } else {
                    rb.setTextColor(getResources().getColor(R.color.black));
                }
            }
        }

    };

    /**
     * Builds both pages from TeacherDetailsFragment, told apart by INDEX 1 and 2. Both get the
     * lecturer id, and only the first also gets ejfield and ejnote, if the bean is loaded.
     */
    private void initViewPager() {
        fragmentList = new ArrayList<Fragment>();
        Fragment teacherFragment = new TeacherDetailsFragment();
        Bundle teacher = new Bundle();
        teacher.putInt("INDEX", 1);
        teacher.putString("id", id);
        if(expertResultBean!=null){
            teacher.putString("ejfield", expertResultBean.getEjfield());
            teacher.putString("ejnote", expertResultBean.getEjnote());
        }
        teacherFragment.setArguments(teacher);
        Fragment courseFragment = new TeacherDetailsFragment();
        Bundle course = new Bundle();
        course.putInt("INDEX", 2);
        course.putString("id", id);
        courseFragment.setArguments(course);
        fragmentList.add(teacherFragment);
        fragmentList.add(courseFragment);
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        vp.setAdapter(pagerAdapter);
        vp.addOnPageChangeListener(new MyPagerChangeListener());
        // Starts on index 1, the second fragment (INDEX 2), not on the first tab.
        vp.setCurrentItem(1);

    }

    /**
     * Page count comes from the number of tabs rather than from the list, so the radio group must
     * hold no more buttons than fragmentList has entries, or getItem would read past the list.
     */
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
            return titleRadioGroup.getRadioButtonCount();
        }
    }

    /**
     * 页面滑动时移动title下方的指示条
     */
    private class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the left page of the pair being scrolled, and positionOffset runs from 0
            // to 1 toward the next page.
            RadioButton rb = titleRadioGroup.getRadioButtonAt(position);
            //获取当前RadioButton所在的x坐标
            int[] location = new int[2];
            rb.getLocationInWindow(location);
            //屏幕由左到右，最终要移动的距离
            float toX = location[0] + rb.getWidth() * positionOffset;
            //平移动画
            TranslateAnimation animation = new TranslateAnimation(fromX,
                    toX, 0, 0);
            // The target is the tab's window x plus its width times the offset. For example, a tab
            // at x=0 and 540 px wide, halfway through a swipe, gives toX=270. A 30 ms animation
            // slides there from fromX, and fillAfter keeps the indicator at that spot.
            animation.setDuration(30);
            animation.setFillAfter(true);
            scrollV.startAnimation(animation);
            fromX = toX;
        }

        @Override
        public void onPageSelected(int position) {
            // Checking the tab fires onCheckedChanged, which asks for this same page, so swipes
            // and taps stay in step.
            titleRadioGroup.getRadioButtonAt(position).setChecked(true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Sends the id wrapped as JSON in conditionParam, together with the stored authParam and a
     * fixed grandParam, each encrypted. An exception while building or sending is only printed,
     * and the success callback is still registered.
     */
    private void loadDate(String id) {
        // 与 Lecture_Acticity 相同：旧接口按 id 取讲师信息，result 即 ExpertResultBean
        HttpManager m = new HttpManager();
        try {
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("id", id);
            HashMap<String, String> canshu = new HashMap<String, String>();
            // authParam is read from the MyContext preferences, not from the "app_config" file
            // held in sharedPreferences.
            canshu.put("authParam", AESOperator.getInstance().encrypt(MyContext.getInstance().getSharedPreferences().getString("authParam", "")));
            canshu.put("grandParam", AESOperator.getInstance().encrypt("aaa"));
            canshu.put("conditionParam", AESOperator.getInstance().encrypt(new Gson().toJson(hm)));
            m.postAsync("http://user.service.example:7007/userServer/app/member/findOnezhuanjiaApp.action", canshu, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                JsonObject answer = new Gson().fromJson(response, JsonObject.class);
                // Only a reply with a "result" member and "error" equal to 1 is used. Any other
                // reply leaves the header empty and the ViewPager unbuilt.
                if (answer != null && answer.has("result") && answer.get("error").getAsInt() == 1) {
                    expertResultBean = new Gson().fromJson(answer.get("result"), ExpertResultBean.class);
                    setLoadData(expertResultBean);
                }
            }
        });
    }


    private void setLoadData(ExpertResultBean bean) {
        // Fills the header from the bean and only then builds the pages, so they are created with
        // the loaded data.
        ImageLoader.getInstance().displayImage(bean.getEjstanderpicurl(), teacherHeadImg);


        teacherNameText.setText(bean.getMemname());
        // Only "M" shows 男; any other value shows 女. A null gender also shows 女.
        if ("M".equals(bean.getMemgender())) {
            teacherSexText.setText("男");
        } else {
            teacherSexText.setText("女");
        }
        teacherTitleText.setText(bean.getEjtitleidname());
        // Building the pager here, after expertResultBean is set, lets the first fragment receive
        // ejfield and ejnote.
        initViewPager();


    }


}
