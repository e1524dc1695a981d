/*
 * Shows a scrollable tab strip of learning-gap subjects, with one pager page per subject. onCreate
 * reads the intent extras, then initView binds the views and builds the Handler, and initData
 * posts the subject request. That order matters because the request callback sends its result to
 * that Handler. When the reply carries code "200", the Handler builds tab titles and fragments,
 * installs the pager adapter and wires the right button to jump to the last tab. Any other code
 * shows the server message in a toast.
 */
package com.welvilix.teachercast.laoshicast.suyuan.Activity;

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
import com.welvilix.teachercast.frament.MyLabelAdapter;
import com.welvilix.teachercast.laoshicast.suyuan.LearningLoopholesLebelFourFragment;
import com.welvilix.teachercast.laoshicast.suyuan.utils.ClassBusinessBean;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.pullrefreshview.PullToRefreshListView;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LearningLoopholesActivity extends BaseActivity {
    //学习漏洞
    private ViewPager viewPager;
    private XTabLayout tabLayout;
    private Handler handler;
    /**
     * Subject list from the reply; the fragment on tab i gets the id of entry i in this list.
     */
    private List<ClassBusinessBean.DataBean> result;
    private ImageView im_back;
    private TextView web_title;
    private ImageView rightBtn;
    //下拉刷新
    private PullToRefreshListView information_toutiao_lv;
    private Dialog loadingDialog;
    private String titlename;
    private String pid;
    /**
     * Tab titles. The Handler appends to this list and nothing here clears it; the right button
     * reads its size to find the last tab.
     */
    List<String> viewPagerlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.information_frament, null);
        setContentView(rootView);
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
        web_title.setText("学习漏洞");
        im_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
        tabLayout.setPadding(10, 0, 10, 0);
        tabLayout.setTabGravity(XTabLayout.GRAVITY_CENTER);
        rightBtn = (ImageView) rootView.findViewById(R.id.right_btn);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_ViewPager);
        // Keeps up to three pages on each side of the current one alive, so nearby subject
        // fragments are not rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(3);
        // A Handler made without an explicit Looper binds to the thread running initView, which is
        // the main thread during onCreate, so all tab and pager setup below runs on the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    ClassBusinessBean classBusinessBean = (ClassBusinessBean) msg.obj;
                    result = classBusinessBean.getData();
                    List<Fragment> fragmentList = new ArrayList<>();
                    // Titles follow the server's order, e.g. three subjects in the reply give
                    // three tabs in that same order.
                    for (int i = 0; i < result.size(); i++) {
                        viewPagerlist.add(result.get(i).getSubName());
                    }
                    // Pairs title i with entry i of result by index, passing that entry's id to
                    // the fragment as its "subjectId" argument.
                    for (int i = 0; i < viewPagerlist.size(); i++) {
                        LearningLoopholesLebelFourFragment labelFragment = new LearningLoopholesLebelFourFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("subjectId", result.get(i).getId());
                        labelFragment.setArguments(bundle);
                        fragmentList.add(labelFragment);
                    }
                    MyLabelAdapter myLabelAdapter = new MyLabelAdapter(getSupportFragmentManager(), fragmentList, viewPagerlist);
                    viewPager.setAdapter(myLabelAdapter);
                    // setupWithViewPager takes its tabs from the adapter, so it must run after
                    // setAdapter.
                    tabLayout.setupWithViewPager(viewPager);
                    viewPager.setOffscreenPageLimit(3);
                    // The jump-to-last-tab action is wired only once subjects have loaded.
                    rightBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With zero subjects the last index would be -1, so the guard skips
                            // the select call.
                            if (viewPagerlist.size() > 0) {
                                tabLayout.getTabAt(viewPagerlist.size() - 1).select();
                            }
                        }
                    });
                }
            }
        };
    }

    @Override
    public void initData() {
        // The loading dialog is created before the request and dismissed only in the success
        // callback.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "");
        //  /v1-1/app-api/subject/read/list/getSubjects
        //获取分类
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter = new HashMap<>();
        // Sends type=1 as the only form parameter.
        parameter.put("type", "1");
        httpsPayManager.postAsync("http://api.example/v1-1/app-api/subject/read/list/getSubjects", parameter, MyApplication.getContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String error_message_normal) {
                loadingDialog.dismiss();
                // A null body is skipped without parsing; the dialog has already been dismissed on
                // the line above.
                if (error_message_normal != null) {
                    Gson gson = new Gson();
                    ClassBusinessBean agentBusinessBean = gson.fromJson(error_message_normal, ClassBusinessBean.class);
                    // The code is compared as the string "200"; a null code falls through to the
                    // toast branch.
                    if (agentBusinessBean.getHttpCode() != null && agentBusinessBean.getHttpCode().equals("200")) {
                        Message message = Message.obtain();
                        message.what = 100;
                        message.obj = agentBusinessBean;
                        // Hands the parsed bean to the Handler instead of building the fragments
                        // inside this callback.
                        handler.sendMessage(message);
                    } else {
                        MyToast.makeTextToast(LearningLoopholesActivity.this, agentBusinessBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void initListener() {
    }
}
