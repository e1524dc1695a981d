/*
 * Shows a tabbed screen of news columns for a parent id passed in the launching Intent. onCreate
 * reads the title and pid extras, initView sets up the header, tab strip, pager and a Handler, and
 * initData posts pid to the column-list endpoint. A response whose httpCode is "200" is parsed
 * with Gson and passed to that Handler as message 100, which builds one tab name and one
 * LabelFragment per returned column. initView must run before initData, because the response
 * callback posts to the Handler that initView creates.
 */
package com.welvilix.teachercast.information.Activity;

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
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.frament.Consulting_navigation;
import com.welvilix.teachercast.frament.MyLabelAdapter;
import com.welvilix.teachercast.information.LabelFragment;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.pullrefreshview.PullToRefreshListView;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewInformationActivity extends BaseActivity {
    PullToRefreshListView information_toutiao_lv;
    private TextView web_title;
    private ImageView im_back;
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab titles in column order; the tab labels come from this list and its size sets the
     * last-tab index.
     */
    List<String> viewPagerlist = new ArrayList<>();
    private ImageView rightBtn;
    private Handler handler;
    private String titlename;
    private String pid;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.information_frament, null);
        setContentView(rootView);
            // The extras are read before initView and initData, which use titlename for the header
            // text and pid as a request parameter.
            Intent intent = getIntent();
            titlename = intent.getStringExtra("titlename");
            pid = intent.getStringExtra("pid");
            initView();
            initData();
    }

    @Override
    public void initView() {
        tabLayout = (XTabLayout) rootView.findViewById(R.id.tb_tablayout);
        im_back = (ImageView) rootView.findViewById(R.id.im_back);
        web_title = (TextView) rootView.findViewById(R.id.web_title);
        web_title.setText(titlename);
        im_back.setOnClickListener(new View.OnClickListener() {//返回上一个页面
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout.setTabMode(0);   //如果你 Tab布局不能够完全显示，需要设置 tabmode，不然会显示不全
        tabLayout.setPadding(10, 0, 10, 0);
        tabLayout.setTabGravity(1);
        rightBtn = (ImageView) rootView.findViewById(R.id.right_btn);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_ViewPager);
        // ViewPager keeps this many pages on each side of the current one alive, so nearby
        // LabelFragments are not rebuilt while the user switches tabs.
        viewPager.setOffscreenPageLimit(3); // 设置缓存的页数

        // Created without a Looper argument, so it runs messages on the thread that called
        // initView, the UI thread in onCreate; the network callback posts here before touching
        // views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only code 100, sent by the success branch of initData, builds the pages; other
                // codes are ignored.
                if (msg.what == 100) {
                    Consulting_navigation consulting_navigation = (Consulting_navigation) msg.obj;
                    List<Consulting_navigation.DataBean> result = consulting_navigation.getData();
                    List<Fragment> fragmentList = new ArrayList<>();
                    for (int i = 0; i < result.size(); i++) {
                        viewPagerlist.add(result.get(i).getName());
                    }
                    // Titles and fragments share an index, so tab i shows the fragment made from
                    // result item i, e.g. three columns give three titles and three fragments.
                    for (int i = 0; i < viewPagerlist.size(); i++) {
                        LabelFragment labelFragment = new LabelFragment();
                        Bundle bundle = new Bundle();
                        // Each LabelFragment gets its column's id under "pos" rather than its
                        // position.
                        bundle.putString("pos", result.get(i).getId());
                        labelFragment.setArguments(bundle);
                        fragmentList.add(labelFragment);
                    }
                    viewPager.setAdapter(new MyLabelAdapter(getSupportFragmentManager(), fragmentList, viewPagerlist));
                    // Binding after setAdapter lets the tab strip take one tab per adapter page.
                    tabLayout.setupWithViewPager(viewPager);    // 将TabLayout和ViewPager关联起来。
                    // Selects the tab at viewPagerlist.size() - 1; with five columns that is index
                    // 4, and the null check skips selecting when no tab is returned.
                    rightBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 跳到最后一个标签
                            XTabLayout.Tab lastTab = tabLayout.getTabAt(viewPagerlist.size() - 1);
                            if (lastTab != null) {
                                lastTab.select();
                            }
                        }
                    });
                }
            }
        };
    }

    @Override
    public void initData() {
        // The loading dialog is dismissed at the start of the success callback.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "");
        final HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter = new HashMap<>();
        // The request asks for the first page of up to 15 columns under pid.
        parameter.put("pageNum", "1");
        parameter.put("pageSize", "15");
        parameter.put("pid", pid);
        httpsPayManager.postAsync("http://api.example/v1-1/app-api/appNewsClomns/clomnsList", parameter,
                MyApplication.getContext());
        // Non-null responses are parsed; a null msg only dismisses the dialog and leaves the tabs
        // empty.
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String msg) {
                loadingDialog.dismiss();
                if (msg != null) {
                    Consulting_navigation consulting_navigation = new Gson().fromJson(msg, Consulting_navigation.class);
                    // Only the string "200" counts as success; a null httpCode falls through to
                    // the toast.
                    if (consulting_navigation.getHttpCode() != null && consulting_navigation.getHttpCode().equals("200")) {
                        Message message = Message.obtain();
                        message.what = 100;
                        message.obj = consulting_navigation;
                        handler.sendMessage(message);
                    } else {
                        MyToast.makeTextToast(NewInformationActivity.this, consulting_navigation.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });
    }

    @Override
    public void initListener() {

    }
}
