/*
 * Shows a tabbed classroom screen whose tabs come from a course-category list fetched from the
 * server. onCreate runs initView, which reads the app_config preferences and finds the views, then
 * initviewre, which builds the Handler, then initdata, which posts the request with the stored
 * user id. The success callback parses the JSON and, on code 200, passes the bean to the Handler
 * as message 100. The Handler then turns each category into a tab title plus a ClassLebelFragment
 * on the ViewPager. initdata depends on both earlier steps: it reads the sharedPreferences set in
 * initView and sends to the Handler made in initviewre.
 */
package com.welvilix.teachercast.laoshicast.suyuan.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.androidkun.xtablayout.XTabLayout;
import com.welvilix.teachercast.NewXuanYanCast.ClassRoom.Bean.NavigationBean;
import com.welvilix.teachercast.NewXuanYanCast.ClassRoom.ClassLebelFragment;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.LoginActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.frament.MyLabelAdapter;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.pullrefreshview.PullToRefreshListView;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoClassTeacherActivity extends BaseActivity {

    private XTabLayout tabLayout;
    private PullToRefreshListView information_toutiao_lv;
    private LayoutInflater inflaterclass;
    private Handler handler;
    private NavigationBean navigationBean;
    private ImageView rightBtn;
    private ViewPager viewPager;
    /**
     * Categories from the latest successful response; the Handler indexes it in step with
     * viewPagerlist when it builds fragments.
     */
    private List<NavigationBean.DataBean> result;
    private SharedPreferences sharedPreferences;
    private String TAG = "VideoClassTeacherActivity";
    private Dialog loadingDialog;
    /**
     * Tab titles, one per category, appended by the Handler and not cleared anywhere in this
     * class; its size also drives the right button, which jumps to the last tab.
     */
    private List<String> viewPagerlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView comes from BaseActivity and every findViewById in initView goes through it, so
        // it must be set before the init methods run.
        rootView = getLayoutInflater().inflate(R.layout.classinformation_frament, null);
        setContentView(rootView);
        initView();
        initviewre();
        initdata();
        // initData and initListener have empty bodies in this class, so all loading goes through
        // initdata.
        initData();
        initListener();
    }

    @Override

    public void initView() {
        sharedPreferences = getSharedPreferences("app_config", Context.MODE_PRIVATE);
        HashMap<String, String> map = new HashMap<>();
        map.put("Classroom", "课堂tabbar");
        // The same click_tabbar event is also sent from onResume, which runs after onCreate, so a
        // first launch records it twice.
        MobclickAgent.onEvent(this, "click_tabbar", map);
        tabLayout = (XTabLayout) rootView.findViewById(R.id.tb_tablayout);
        tabLayout.setTabMode(0);
        tabLayout.setPadding(10, 0, 10, 0);
        tabLayout.setTabGravity(1);
        rightBtn = (ImageView) rootView.findViewById(R.id.right_btn);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_ViewPager);
        // The Handler sets this limit again after attaching the adapter.
        viewPager.setOffscreenPageLimit(3);

        StatService.trackCustomKVEvent(this, "Classroom", null);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    private void initviewre() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 100 is the tag the success callback in initdata puts on a parsed NavigationBean;
                // any other message is ignored.
                if (msg.what == 100) {
                    NavigationBean consulting_navigation = (NavigationBean) msg.obj;
                    result = consulting_navigation.getData();
                    List<Fragment> fragmentList = new ArrayList<>();
                    // Example: a response with three categories gives three titles, three
                    // fragments and three tabs.
                    for (int i = 0; i < result.size(); i++) {
                        viewPagerlist.add(result.get(i).getTypeName());
                    }
                    for (int i = 0; i < viewPagerlist.size(); i++) {
                        ClassLebelFragment labelFragment = new ClassLebelFragment();
                        Bundle bundle = new Bundle();
                        // Each fragment gets its category id under the key pos, so the fragment at
                        // position i carries the id of result entry i.
                        bundle.putString("pos", result.get(i).getId());
                        labelFragment.setArguments(bundle);
                        fragmentList.add(labelFragment);
                    }
                    viewPager.setAdapter(new MyLabelAdapter(getSupportFragmentManager(), fragmentList, viewPagerlist));
                    tabLayout.setupWithViewPager(viewPager);
                    viewPager.setOffscreenPageLimit(3);
                    rightBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The guard covers an empty category list, where size - 1 would be -1;
                            // with three tabs it selects index 2.
                            if (viewPagerlist.size() > 0) {
                                tabLayout.getTabAt(viewPagerlist.size() - 1).select();
                            }
                        }
                    });
                }
            }
        };
    }

    private void initdata() {
        // The dialog created here is dismissed only in the success callback.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "");
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("pageNum", "1");
        parameter1.put("pageSize", "20");
        parameter1.put("type", "1");
        // memId falls back to an empty string when no userid is stored; the request asks for page
        // 1 with 20 entries.
        parameter1.put("memId", sharedPreferences.getString("userid", ""));
        HttpsPayManager.getHttpsPayManager()
                .postAsync("http://app-api.example/v1-1/app-api/appCourseType/typeListRecension", parameter1, this);
        // The callback is registered on the shared manager returned by getHttpsPayManager.
        HttpsPayManager.getHttpsPayManager().setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                loadingDialog.dismiss();
                // A null response does nothing further; the dialog is already dismissed by then.
                if (response != null) {
                    NavigationBean navigationBean = new Gson().fromJson(response, NavigationBean.class);
                    // The null checks come before equals because httpCode may be absent from the
                    // JSON; 200 hands the bean to the Handler, which does the view work on the
                    // thread that created it, 409 opens the login screen, and any other code shows
                    // the server's msg as a toast.
                    if (navigationBean.getHttpCode() != null && navigationBean.getHttpCode().equals("200")) {
                        Message message = Message.obtain();
                        message.what = 100;
                        message.obj = navigationBean;
                        handler.sendMessage(message);
                    } else if (navigationBean.getHttpCode() != null && navigationBean.getHttpCode().equals("409")) {
                        startActivity(new Intent(VideoClassTeacherActivity.this, LoginActivityNew.class));

                    } else {
                        MyToast.makeTextToast(VideoClassTeacherActivity.this, navigationBean.getMsg(), Toast.LENGTH_SHORT)
                                .show();
                    }
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, String> map = new HashMap<>();
        map.put("Classroom", "课堂tabbar");
        MobclickAgent.onEvent(this, "click_tabbar", map);
    }
}
