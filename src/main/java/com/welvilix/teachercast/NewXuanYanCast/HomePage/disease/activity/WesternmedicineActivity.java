/*
 * Shows label tabs for a Western-medicine category, where each entry's end flag picks the page
 * type for its tab. onCreate reads the title and parent id from the intent, then initView prepares
 * the views and a main-thread Handler before initData posts the column-list request. A reply with
 * code "200" goes to the Handler as message 100. The Handler collects the titles, then creates a
 * WesternmedicineLabelFragment for entries with end "0" or a DiseaseLabelFragment for end "1",
 * each given the entry id as "pos". Last, it sets the adapter, links the tabs and enables the
 * jump-to-last button.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.disease.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidkun.xtablayout.XTabLayout;
import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.disease.activity.Adapter.DiseaseLabelFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.frament.Consulting_navigation;
import com.welvilix.teachercast.frament.MyLabelAdapter;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.pullrefreshview.PullToRefreshListView;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述:     疾病标签  详情
 */

public class WesternmedicineActivity extends BaseActivity{
    PullToRefreshListView information_toutiao_lv;
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView rightBtn;
    /**
     * Built inside initView during onCreate, so its messages are handled on the main looper, where
     * the views may be changed.
     */
    private Handler handler;
    private Dialog loadingDialog;
    private String titlename;
    private String pid;
    private ImageView im_back;
    private TextView web_title;
    /**
     * Tab titles in server order, added once per entry on each message 100; the right button uses
     * its size to find the last tab.
     */
    List<String> viewPagerlist = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.information_frament, null);
        setContentView(rootView);
        Intent intent = getIntent();
        titlename = intent.getStringExtra("titlename");
        // Both extras are needed before the next two calls: initView shows titlename, and initData
        // sends pid.
        pid = intent.getStringExtra("pid");
        initView();
        // initData comes after initView because its callback posts to handler, which initView
        // creates.
        initData();
    }

    @Override
    public void initView() {
        web_title = (TextView) rootView.findViewById(R.id.web_title);
        web_title.setText(titlename);
        tabLayout = (XTabLayout) rootView.findViewById(R.id.tb_tablayout);
        im_back = (ImageView) rootView.findViewById(R.id.im_back);
        im_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
        tabLayout.setPadding(10,0,10,0);
        tabLayout.setTabGravity(XTabLayout.GRAVITY_CENTER);
        rightBtn = (ImageView) rootView.findViewById(R.id.right_btn);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_ViewPager);
        //设置缓存的数量
        viewPager.setOffscreenPageLimit(3);
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what=100, sent by initData's callback, is handled.
                if(msg.what == 100){
                    Consulting_navigation consulting_navigation = (Consulting_navigation) msg.obj;
                    List<Consulting_navigation.DataBean> result = consulting_navigation.getData();
                    //设置fragment的集合
                    List<Fragment> fragmentList = new ArrayList<Fragment>();
                    // Titles are gathered first and the next loop walks them by index, reading the
                    // matching entry from result.
                    for (int i = 0; i < result.size(); i++) {
                        viewPagerlist.add(result.get(i).getName());
                    }
                    for (int i = 0; i < viewPagerlist.size(); i++) {
                        // end "0" gives a WesternmedicineLabelFragment and "1" gives a
                        // DiseaseLabelFragment; any other value adds no page for that index. For
                        // ends ["0", "1"] the pages are [Westernmedicine, Disease].
                        if("0".equals(result.get(i).getEnd())){
                            WesternmedicineLabelFragment WesternmedicinelabelFragment = new WesternmedicineLabelFragment();
                            Bundle bundle = new Bundle();
                            // Either page type reads the entry id from its arguments under "pos".
                            bundle.putString("pos",result.get(i).getId());
                            WesternmedicinelabelFragment.setArguments(bundle);
                            fragmentList.add(WesternmedicinelabelFragment);
                        }else if("1".equals(result.get(i).getEnd())){
                            DiseaseLabelFragment DiseaseLabelFragment = new DiseaseLabelFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("pos",result.get(i).getId());
                            DiseaseLabelFragment.setArguments(bundle);
                            fragmentList.add(DiseaseLabelFragment);
                        }
                    }
                    // The page list and the title list go to the adapter as parallel lists, and
                    // the tabs are then set up from the pager.
                    viewPager.setAdapter(new MyLabelAdapter(getSupportFragmentManager(),fragmentList, viewPagerlist));
                    tabLayout.setupWithViewPager(viewPager);
                    //跳到最后一个标签
                    rightBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With no labels the last index would be -1, so the jump is skipped.
                            if (viewPagerlist.size() > 0) {
                                // With five labels this selects index 4, the last tab.
                                tabLayout.getTabAt(viewPagerlist.size()-1).select();
                            }
                        }
                    });
                }
            }
        };
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(WesternmedicineActivity.this, "");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("pageNum","1");
        // Requests page 1 with a page size of 15, limited to children of the pid from the intent.
        parameter1.put("pageSize","15");
        parameter1.put("pid",pid);
        httpsPayManager.postAsync("http://api.example/v1-1/app-api/appNewsClomns/clomnsList", parameter1, MyApplication.getContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String resultJosn) {
                // Dismissed before any check, so the dialog closes on every callback, including a
                // null body or an error code.
                loadingDialog.dismiss();
                if (resultJosn != null) {
                    Gson gson = new Gson();
                    Consulting_navigation consulting_navigation = gson.fromJson(resultJosn, Consulting_navigation.class);
                    // The code is compared as the string "200", and the null check keeps equals
                    // from throwing when the field is absent.
                    if (consulting_navigation.getHttpCode() != null && consulting_navigation.getHttpCode().equals("200")) {
                        Message message = Message.obtain();
                        message.what = 100;
                        message.obj = consulting_navigation;
                        // The result is forwarded to handler, so the tab building in handleMessage
                        // runs on the main thread.
                        handler.sendMessage(message);
                    } else {
                        // Any other code shows the server's msg as a short toast and leaves the
                        // tabs empty.
                        MyToast.makeTextToast(WesternmedicineActivity.this, consulting_navigation.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

}
