/*
 * Shows one lecturer's profile, fetched by the "id" intent extra. onCreate sends an encrypted
 * asynchronous request. When the success callback sees error code 1, it stores the result in a
 * field and posts message 1 to a Handler. The Handler fills the header views and builds a two-page
 * ViewPager (introduction and videos). Two tab labels and a sliding cursor image follow the
 * selected page, whether it was changed by swiping or by tapping a label.
 */
package com.welvilix.teachercast.homepage.Activity;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.homepage.Bean.ExpertDesBean;
import com.welvilix.teachercast.homepage.Fragment.IntroducFragment;
import com.welvilix.teachercast.homepage.Fragment.RelatedFragmnet;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Lecture_Acticity extends AppCompatActivity implements View.OnClickListener{
    private int age;
    private String male;
    private String title;
    private String description;
    private String unit;
    private String tfot;
    private TextView unit_c;
    private TextView pDected;
    private TextView title_top;
    private ImageView lecturer_pic;
    private ImageView imageView;
    private ViewPager viewPager;// 页卡内容
    private List<Fragment> fragments;// Tab页面列表

    private TextView voiceAnswer;
    private TextView healthPedia;
    private ImageView im_back_lectre;
    private int selectedColor; // 被选中的颜色
    private int unSelectedColor; // 没有选中的颜色
    private int offset = 0;// 动画图片偏移量
    private int currIndex = 0;// 当前页卡编号
    private int bmpW;// 动画图片宽度
    private TextView title_age;
    private TextView nickName_male;
    private String nickName;
    private String headimg;
    private String id;
    /**
     * Declared but not read anywhere in this class.
     */
    private static final int pageSize=2;
    private String TAG="Lecture_Acticity";
    /**
     * Created in initData; the network success callback posts to it, so it must be assigned before
     * a response arrives.
     */
    private Handler handler;
    /**
     * Written by the network success callback just before message 1 is sent, and read only inside
     * handleMessage for that message.
     */
    private ExpertDesBean.ResultBean result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lecturer);
        selectedColor = this.getResources().getColor(R.color.colorPrimaryDark);
        unSelectedColor = this.getResources().getColor(R.color.black);
        // The request starts first, then initData creates the handler the callback posts to.
        // InitImageView must run before the ViewPager exists, because the page listener's tab
        // width reads offset and bmpW.
        initGetUrl();
        initData();
        InitImageView();
        InitTextView();
        initView();
    }
    /**
     * Runs only after a successful response, so viewPager stays null until the lecturer data has
     * been shown.
     */
    private void InitViewPager(String description,String tfot,String vipId) {
        viewPager = (ViewPager)findViewById(R.id.vPager);
        fragments = new ArrayList<Fragment>();
        // 创建Fragment并添加到列表
        // 介绍
        fragments.add(new IntroducFragment(tfot,description));
        fragments.add(new RelatedFragmnet(Lecture_Acticity.this,vipId));
        // 给ViewPager添加适配器
        viewPager.setAdapter(new myPagerAdapter(getSupportFragmentManager(), fragments));
        // 设置当前页面
        viewPager.setCurrentItem(0);
        // 设置切换监听事件（页面切换事件）
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }
    /**
     * Page 0 starts highlighted to match setCurrentItem(0), and each label's listener carries its
     * page index.
     */
    private void InitTextView() {
        voiceAnswer = (TextView) findViewById(R.id.tab_1);
        healthPedia = (TextView) findViewById(R.id.tab_2);
        voiceAnswer.setTextColor(selectedColor);
        healthPedia.setTextColor(unSelectedColor);
        voiceAnswer.setText("简介");
        healthPedia.setText("视频");

        voiceAnswer.setOnClickListener(new MyOnClickListener(0));
        healthPedia.setOnClickListener(new MyOnClickListener(1));
    }
    /**
     * Places the cursor image in the middle of the first tab, which is half the screen width.
     */
    private void InitImageView() {
        imageView = (ImageView) findViewById(R.id.cursor);
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.pop_right_bg).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // For example, a 1080-pixel screen and a 200-pixel bitmap give (540 - 200) / 2 = 170
        // pixels of margin on each side of the cursor.
        offset = (screenW / 2 - bmpW) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        imageView.setImageMatrix(matrix);
    }

    /**
     * Binds the header views that handleMessage later fills, and wires the back arrow to this
     * activity's onClick.
     */
    private void initView() {
        unit_c = (TextView)findViewById(R.id.unit);
        lecturer_pic = (ImageView)findViewById(R.id.lecturer_pic);
        im_back_lectre = (ImageView)findViewById(R.id.im_back_lectre);
        title_age = (TextView)findViewById(R.id.title_age);
        nickName_male = (TextView)findViewById(R.id.nickName_male);
        title_top = (TextView)findViewById(R.id.title_top);
        title_top.setText("讲师");
        im_back_lectre.setOnClickListener(this);
    }

    private void initData() {
        // Constructed without a Looper, so it uses the looper of the thread running onCreate, and
        // the view updates in handleMessage happen there.
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    male = result.getMemgender();
                    // A null gender is mapped to "" first, because a switch on a null String
                    // throws; "M", "W" and every other code become the three display labels.
                    switch (male == null ? "" : male) {
                        case "M":
                            male = "男";
                            break;
                        case "W":
                            male = "女";
                            break;
                        default:
                            male="未知";
                            break;
                    }
                    String vipID =result.getId();
                    description = result.getEjnote();
                    tfot = result.getEjfield();
                    nickName_male.setText(result.getMemname() + ",  " + male);
                    title_age.setText(result.getEjtitleidname() + ", " + "医龄(年)：" + result.getEjworkingyers());
                    unit_c.setText(result.getOrgname() + " , "+result.getEjpositionidname());
                    ImageLoader.getInstance().displayImage(result.getEjstanderpicurl(), lecturer_pic);
                    // The pages are created here, once the description, field text and lecturer id
                    // are known.
                    InitViewPager(description, tfot, vipID);
                }
                return false;
            }
        });
    }
    /**
     * Builds the request from three parameters, each AES-encrypted: the JSON {"id": id}, a fixed
     * grand parameter, and the stored auth token.
     */
    private void initGetUrl() {

        // Mode 0 is Context.MODE_PRIVATE; a missing "authParam" entry becomes an empty string
        // before encryption.
        SharedPreferences sharedPreferences = getSharedPreferences("app_config", 0);
        id = getIntent().getStringExtra("id");
        HttpManager m = null;
        try {
            Map<String, String> hm3 = new HashMap<String, String>();
            hm3.put("id", id);
            Gson gs3 = new Gson();
            String js3 = gs3.toJson(hm3);
            HashMap<String, String> canshu3 = new HashMap<String, String>();
            String tojson = AESOperator.getInstance().encrypt(js3);
            String grandParam = AESOperator.getInstance().encrypt("aaa");
            String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));
            canshu3.put("authParam", authParam);
            canshu3.put("grandParam", grandParam);
            canshu3.put("conditionParam", tojson);

            if (m == null) {
                m = new HttpManager();
            }
            // Sends the request asynchronously; the response comes back through the success
            // callback registered just below.
            m.postAsync("http://user.service.example:7007/userServer/app/member/findOnezhuanjiaApp.action", canshu3, MyApplication.getContext());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                Gson gson = new Gson();
                ExpertDesBean experDestBean = gson.fromJson(response, ExpertDesBean.class);
                // Only error code 1 stores the result and updates the screen; any other code is
                // ignored, so the views keep their layout defaults.
                switch (experDestBean.getError()) {
                    case 1:
                        result = experDestBean.getResult();
                        handler.sendEmptyMessage(1);
                        break;
                }

            }
        });
    }


    /**
     * The back arrow is the only view registered with this listener, and tapping it closes the
     * activity.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.im_back_lectre:
                finish();
                break;
        }

    }
    /**
     * Serves the fragments from a fixed list; the page count is the list size, or 0 when the list
     * is null.
     */
    class myPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;
        public myPagerAdapter(FragmentManager fm,List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList=fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null for a null or empty list; getCount reports 0 pages in that case.
            if(fragmentList==null||fragmentList.size()==0){
                return null;
            }
            return fragmentList.get(position);
        }
        @Override
        public CharSequence getPageTitle(int position) {

            return null;
        }
        @Override
        public int getCount() {
            return fragmentList==null?0:fragmentList.size();
        }
    }
    /**
     * 页卡切换时监听事件
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * One tab's width in pixels: the margin on both sides plus the cursor. With 170 and 200
         * this is 540, half of a 1080-pixel screen.
         */
        int one = offset * 2 + bmpW;
        int two = one * 2;

        @Override
        public void onPageSelected(int index) {
            // Slides the cursor from the old page's tab to the new one, for example from 0 to 540
            // when moving from page 0 to page 1. currIndex is updated right after, so the next
            // move starts from here.
            Animation animation = new TranslateAnimation(one * currIndex, one * index, 0, 0);
            currIndex = index;
            // Keeps the cursor at its end position after the animation, instead of snapping back
            // to its matrix offset.
            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);
            switch (index) {
                case 0:
                    voiceAnswer.setTextColor(selectedColor);
                    healthPedia.setTextColor(unSelectedColor);
                    break;
                case 1:
                    healthPedia.setTextColor(selectedColor);
                    voiceAnswer.setTextColor(unSelectedColor);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

    }

    /**
     * 自定义点击事件
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int index = 0;
        public MyOnClickListener(int i) {
            index = i;
        }
        @Override
        public void onClick(View v) {
            switch (index) {
                case 0:
                    voiceAnswer.setTextColor(selectedColor);
                    healthPedia.setTextColor(unSelectedColor);
                    break;
                case 1:
                    healthPedia.setTextColor(selectedColor);
                    voiceAnswer.setTextColor(unSelectedColor);
                    break;
            }
            // Switching pages also fires onPageSelected, which sets the same colors again and
            // animates the cursor.
            viewPager.setCurrentItem(index);
        }
    }

}
