/*
 * Builds a row of status tabs inside a ViewPager tied to an XTabLayout, with a
 * CicadasLebelFragment list behind each tab. onCreateView inflates the layout and links the
 * pager's page changes to the tab bar and the SliderLayout. It then lets initView start the
 * tab-list request and initData create the Handler. The request callback parses a fixed JSON tab
 * list and, for code "200", posts it to the Handler with what = 200. The Handler fills the tab
 * names and child fragments and installs the pager adapter.
 */
package com.welvilix.teachercast.laoshicast.zhiliao;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.androidkun.xtablayout.XTabLayout;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.frament.Consulting_navigation;
import com.welvilix.teachercast.frament.MyLabelAdapter;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.SliderLayout;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CicadasLebelTwoFragment extends BaseFragment {

    private XTabLayout tb_tablayout_son;
    private ViewPager viewPager;
    View view;
    /**
     * Tab titles, kept in the same order as the fragments built from them.
     */
    private List<String> viewPagerlist = new ArrayList<>();
    private int pageStart=1;
    private static String TAG="LabelFragment";
    private String pos;
    private SharedPreferences sharedPreferences;
    private Dialog loadingDialog;
    private Handler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pos is sent as the pid of the tab-list request.
        pos = getArguments().getString("pos");
        myLog.e("====","==="+pos);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_westernmedicine, container, false);
        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        viewPager = (ViewPager) view.findViewById(R.id.vp_ViewPager_son);
        // Keeps up to three pages on each side of the current one alive, so the child lists are
        // not rebuilt when swiping between tabs.
        viewPager.setOffscreenPageLimit(3);//设置viewpager最多缓存页面个数
        tb_tablayout_son = (XTabLayout) view.findViewById(R.id.tb_tablayout_son);
        SliderLayout sliderLayout = (SliderLayout) view.findViewById(R.id.sl);
        tb_tablayout_son.setTabMode(0);
        tb_tablayout_son.setPadding(10, 0, 10, 0);
        tb_tablayout_son.setTabGravity(1);
        // Any listeners already on the pager are removed, so the slider listener added next is the
        // only one.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new SliderLayout.SliderOnPageChangeListener(tb_tablayout_son, sliderLayout));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        initView();
        // initData assigns the Handler that the tab-list callback posts to.
        initData();
        initListener();
        return view;
    }

    @Override
    public void initView() {
        HttpsPayManager httpsPayManager = new HttpsPayManager();// 网络请求方法的调用
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("pageNum", "1");//当前页
        parameter1.put("pageSize", "15");//每页条数
        parameter1.put("pid", pos);//传参
        //首次通过（状态2）、 复测通过（状态3）、 未通过 （状态1）。
        httpsPayManager.postAsync("http://app-api.edu.example/v1-1/app-api/appNewsClomns/clomnsList", parameter1, getContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                // The received response is replaced by this fixed JSON, so the tabs are always
                // 首次通过 (id 2), 复测通过 (id 3) and 未通过 (id 1). These ids are the status values each
                // list fragment sends.
                response="{\"data\":[{\"name\":\"首次通过\",\"id\":\"2\"},{\"name\":\"复测通过\",\"id\":\"3\"},{\"name\":\"未通过\",\"id\":\"1\"}],\"iTotalRecords\":\"7\",\"iTotalDisplayRecords\":\"7\",\"httpCode\":\"200\",\"msg\":\"请求成功\",\"timestamp\":\"1533280811427\"}";
                Consulting_navigation consulting_navigation = new Gson().fromJson(response, Consulting_navigation.class);
                if ((consulting_navigation.getHttpCode() != null) && (consulting_navigation.getHttpCode().equals("200"))) {
                    Message message = Message.obtain();
                    message.what = 200;
                    message.obj = consulting_navigation;
                    handler.sendMessage(message);
                } else {
                    // Any code other than "200" shows the message from the parsed JSON as a toast
                    // instead of building tabs.
                    MyToast.makeTextToast(getContext(), consulting_navigation.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initData() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what==200){
                    Consulting_navigation consulting_navigation = (Consulting_navigation) msg.obj;
                    List<Consulting_navigation.DataBean> result = consulting_navigation.getData();
                    List<Fragment> fragmentList = new ArrayList<>();
                    // The title list is a field, so it is cleared before refilling; otherwise a
                    // second message would append duplicate titles.
                    viewPagerlist.clear();
                    for (int i = 0; i < result.size(); i++) {
                        viewPagerlist.add(result.get(i).getName());
                    }
                    // Both loops run over the same count because viewPagerlist was just refilled
                    // from result; fragment i gets result i's id as its only argument, "pos".
                    for (int i = 0; i < viewPagerlist.size(); i++) {
                        CicadasLebelFragment labelFragment = new CicadasLebelFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("pos", result.get(i).getId());
                        labelFragment.setArguments(bundle);
                        fragmentList.add(labelFragment);
                    }
                    // The child fragment manager is used because the pages are fragments nested
                    // inside this one.
                    viewPager.setAdapter(new MyLabelAdapter(getChildFragmentManager(), fragmentList, viewPagerlist));//加载tablayout
                    // The tabs are linked to the pager only after its adapter is set.
                    tb_tablayout_son.setupWithViewPager(viewPager);
                }
            }
        };

    }

    @Override
    public void initListener() {

    }

}
