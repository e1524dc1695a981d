/*
 * Builds the classroom tab screen. It requests the top-level course categories and creates one tab
 * and one ClassLebelFragment page for each, then links the tab bar to the pager. onCreateView
 * keeps the built view in contentview and returns it again when the view is recreated, so initview
 * runs once per fragment instance. The request callback checks the reply and passes good data to
 * the handler made in initviewre, which builds the pages. A 409 reply opens the login screen
 * instead. Tab visits are sent to analytics when the view is created and on every resume.
 */
package com.welvilix.teachercast.NewXuanYanCast.ClassRoom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.androidkun.xtablayout.XTabLayout;
import com.welvilix.teachercast.NewXuanYanCast.ClassRoom.Bean.NavigationBean;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.LoginActivityNew;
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

/**
 * 课堂fragement
 */
public class ClassroomFragmetNew extends Fragment {
    private LayoutInflater inflaterclass;
    private String TAG = "ClassroomFragmetNew";
    private View view;
    @Nullable
    private View contentview;
    private Handler handler;
    private Dialog loadingDialog;
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView rightBtn;
    private NavigationBean navigationBean;
    private PullToRefreshListView information_toutiao_lv;
    /**
     * Categories from the last "200" reply. Entry i is the source of both tab i and page i.
     */
    private List<NavigationBean.DataBean> result;
    /**
     * Tab titles, one per category, in the order the server sent them.
     */
    private List<String> viewPagerlist = new ArrayList<>();
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view means the tabs, pages and category request are not redone when
        // the view is recreated.
        if (contentview == null) {
            contentview = initview(inflater);
        }
        inflaterclass = inflater;
        return contentview;
    }

    private View initview(LayoutInflater inflater) {
        // Inflated without a parent, because this same view is returned from later onCreateView
        // calls.
        view = inflater.inflate(R.layout.classinformation_frament, null, false);
        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Classroom", "课堂tabbar");
        MobclickAgent.onEvent(getContext(), "click_tabbar", map);
        tabLayout = (XTabLayout) view.findViewById(R.id.tb_tablayout);
        tabLayout.setTabMode(0);
        tabLayout.setPadding(10, 0, 10, 0);
        tabLayout.setTabGravity(1);
        rightBtn = (ImageView) view.findViewById(R.id.right_btn);

        viewPager = (ViewPager) view.findViewById(R.id.vp_ViewPager);
        // Keeps up to three pages on each side alive, so moving between nearby tabs does not
        // rebuild their views. Rebuilding a view would rerun ClassLebelFragment's first-page
        // request.
        viewPager.setOffscreenPageLimit(3);
        // initdata reads sharedPreferences, so it must run after the line above.
        initdata();
        initviewre(view);
        /**
         * 上报课堂统计事件
         */
        StatService.trackCustomKVEvent(getContext(), "Classroom", null);
        return view;
    }

    private void initviewre(final View view) {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    NavigationBean consulting_navigation = (NavigationBean) msg.obj;
                    result = consulting_navigation.getData();
                    List<Fragment> fragmentList = new ArrayList<>();
                    // For example, three categories give three titles and three pages, and page i
                    // gets result i's id as its "pos" argument.
                    for (int i = 0; i < result.size(); i++) {
                        String typename = result.get(i).getTypeName();
                        viewPagerlist.add(typename);//生成每一个TAB
                    }
                    for (int i = 0; i < viewPagerlist.size(); i++) {
                        ClassLebelFragment labelFragment = new ClassLebelFragment();
                        Bundle b = new Bundle();
                        b.putString("pos", result.get(i).getId());
                        labelFragment.setArguments(b);
                        fragmentList.add(labelFragment);
                    }
                    // Uses the child fragment manager because the pages live inside this fragment.
                    MyLabelAdapter myLabelAdapter1 = new MyLabelAdapter(getChildFragmentManager(), fragmentList, viewPagerlist);
                    viewPager.setAdapter(myLabelAdapter1);
                    tabLayout.setupWithViewPager(viewPager);//标签栏与ViewPager联动
                    viewPager.setOffscreenPageLimit(3);
                    // Jumps to the last tab. With 5 categories it selects index 4, and it does
                    // nothing when there are no categories.
                    rightBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getActivity(), "");
        // Uses the shared instance from getHttpsPayManager, while each child page makes its own.
        HttpsPayManager httpsPayManager = HttpsPayManager.getHttpsPayManager();
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("pageNum", "1");
        parameter.put("pageSize", "20");
        parameter.put("type", "1");
        parameter.put("memId", sharedPreferences.getString("userid", ""));
        httpsPayManager.postAsync("https://app-api.example/v1-1/app-api/appCourseType/typeListRecension", parameter, getContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String RequestData) {
                myLog.e(TAG, RequestData);
                // A fragment that has been left before the answer has no activity to build on.
                if (!isAdded()) {
                    return;
                }
                loadingDialog.dismiss();
                if (RequestData != null) {
                    NavigationBean imeges_index = new Gson().fromJson(RequestData, NavigationBean.class);
                    // "200" builds the pages and "409" opens login. Any other code, or no code at
                    // all, shows the server's msg as a toast. A null reply only closes the dialog.
                    if (imeges_index.getHttpCode() != null && imeges_index.getHttpCode().equals("200")) {
                        Message m = Message.obtain();
                        m.what = 100;
                        m.obj = imeges_index;
                        handler.sendMessage(m);
                    } else if (imeges_index.getHttpCode() != null && imeges_index.getHttpCode().equals("409")) {
                        startActivity(new Intent(getActivity(), LoginActivityNew.class));
                    } else {
                        MyToast.makeTextToast(getActivity(), imeges_index.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Sent on every resume. On the first display this follows the same event already sent from
        // initview.
        super.onResume();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Classroom", "课堂tabbar");
        MobclickAgent.onEvent(getContext(), "click_tabbar", map);
    }
}
