/*
 * Shows the sub-columns of one parent column as scrollable tabs over a ViewPager, with one
 * DiseaseLabelFragment per sub-column. The parent id arrives as the "pos" argument, and initView
 * posts a request for the first 15 sub-columns. A "200" response goes through the handler built in
 * initData, which collects the names as tab titles and creates a child fragment for each
 * sub-column, passing that sub-column's id as its own "pos". The handler then installs the
 * fragments in the pager through the child fragment manager and dismisses the loading dialog
 * opened with the request.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.disease.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.androidkun.xtablayout.XTabLayout;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.disease.activity.Adapter.DiseaseLabelFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.frament.Consulting_navigation;
import com.welvilix.teachercast.frament.MyLabelAdapter;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.SliderLayout;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WesternmedicineLabelFragment extends BaseFragment {

    private static String TAG = "LabelFragment";
    View view;
    private ViewPager viewPager;
    private XTabLayout tb_tablayout_son;
    private Handler handler;
    private String pos;
    private SharedPreferences sharedPreferences;
    /**
     * Tab titles, in the same order as the fragments given to the pager; cleared on each response.
     */
    private List<String> viewPagerlist = new ArrayList<String>();
    private int pageStart = 1;
    private Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parent column id; a "pos" string argument must be set before the fragment is created.
        pos = getArguments().getString("pos");
        myLog.e("====", "===" + pos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_westernmedicine, container, false);
        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        viewPager = (ViewPager) view.findViewById(R.id.vp_ViewPager_son);
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby tabs keeps their child fragments' loaded lists.
        viewPager.setOffscreenPageLimit(3);
        tb_tablayout_son = (XTabLayout) view.findViewById(R.id.tb_tablayout_son);
        //--------------滑动----------
        SliderLayout sliderLayout =  (SliderLayout) view.findViewById(R.id.sl);
        // Scrollable mode lets the tab strip hold more titles than fit across the screen.
        tb_tablayout_son.setTabMode(XTabLayout.MODE_SCROLLABLE);
        tb_tablayout_son.setPadding(10,0,10,0);
        tb_tablayout_son.setTabGravity(1);
        viewPager .clearOnPageChangeListeners();
        // clearOnPageChangeListeners makes this the only page listener on the pager, and it
        // receives both the tab layout and the slider view.
        viewPager .addOnPageChangeListener(new SliderLayout.SliderOnPageChangeListener(tb_tablayout_son,sliderLayout));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        initView();
        initData();
        initListener();
        return view;
    }


    @Override
    public void initView() {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getActivity(),"");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<String, String>();
        // Only the first page of up to 15 sub-columns is requested, so a parent with more than 15
        // gets at most 15 tabs.
        parameter1.put("pageNum", "1");
        parameter1.put("pageSize", "15");
        parameter1.put("pid", pos);
        String url = "http://app-api.example/v1-1/app-api/appNewsClomns/clomnsList";
        httpsPayManager.postAsync(url, parameter1, getContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String result) {
                if (result != null) {
                    Consulting_navigation consulting_navigation = new Gson().fromJson(result, Consulting_navigation.class);
                    // A non-null result is parsed into Consulting_navigation. Only httpCode "200"
                    // reaches the handler, and any other code shows the server's msg as a toast.
                    if (consulting_navigation.getHttpCode() != null && consulting_navigation.getHttpCode().equals("200")) {
                        Message message = Message.obtain();
                        message.what = 200;
                        message.obj = consulting_navigation;
                        handler.sendMessage(message);
                    } else {
                        MyToast.makeTextToast(getContext(), consulting_navigation.getMsg(), Toast.LENGTH_SHORT).show();
                    }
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
                if (msg.what == 200) {
                    // Clearing first stops titles from an earlier response from staying ahead of
                    // the new ones.
                    viewPagerlist.clear();
                    Consulting_navigation consulting_navigation = (Consulting_navigation) msg.obj;
                    List<Consulting_navigation.DataBean> result=consulting_navigation.getData();
                    List<Fragment> fragmentList = new ArrayList<>();
                    for (int i = 0;i < result.size();i++){
                        viewPagerlist.add(result.get(i).getName());
                    }
                    // Both loops cover the same count, so fragment i matches title i and result
                    // entry i. Example: three sub-columns give three tabs, and each fragment
                    // receives its entry's id as "pos".
                    for (int i = 0; i < viewPagerlist.size(); i++) {
                        DiseaseLabelFragment labelFragment = new DiseaseLabelFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("pos",result.get(i).getId());
                        labelFragment.setArguments(bundle);
                        fragmentList.add(labelFragment);
                    }
                    // Each response gets a new adapter built on the child fragment manager, so the
                    // column fragments belong to this fragment; setupWithViewPager then builds the
                    // tabs from the pager.
                    viewPager.setAdapter(new MyLabelAdapter(getChildFragmentManager(), fragmentList, viewPagerlist));
                    tb_tablayout_son.setupWithViewPager(viewPager);
                    // The dialog created in initView closes here, after the pager has its pages.
                    loadingDialog.dismiss();
                }
            }
        };
    }

    @Override
    public void initListener() {
    }

}
