/*
 * Builds the news page of tabs from a list of columns fetched from the server, requesting page 1
 * with 15 entries. The view is inflated once and cached. initdata sends the request, and a success
 * reply with httpCode "200" reaches the handler as message 100. The handler makes one
 * LabelFragment per column, sets the ViewPager adapter and links the tab layout to it. Any other
 * code shows the server's message in a toast.
 */
package com.welvilix.teachercast.frament;

import android.app.Dialog;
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
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.information.LabelFragment;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.pullrefreshview.PullToRefreshListView;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
* 咨询页面
* */
public class InformationFrament extends Fragment {
    /**
     * Tab titles in the same order as the server's columns; their index is also used to pick each
     * column's id.
     */
    List<String> viewPagerlist = new ArrayList<>();
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    PullToRefreshListView information_toutiao_lv;
    private Handler handler;
    private Dialog loadingDialog;
    private ImageView rightBtn;
    @Nullable
    private View contentview;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cached view, so the column request and tab setup happen only on the first call.
        if (contentview == null) {
            contentview = initview(inflater);
        }
        return contentview;
    }

    private View initview(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.information_frament, null, false);
        // Starts the asynchronous request; handler is assigned further down in this method, and
        // only the success callback reads it.
        initdata();
        tabLayout = (XTabLayout) view.findViewById(R.id.tb_tablayout);
        tabLayout.setTabMode(0);
        tabLayout.setPadding(10,0,10,0);
        tabLayout.setTabGravity(1);

        rightBtn = (ImageView) view.findViewById(R.id.right_btn);
        viewPager = (ViewPager) view.findViewById(R.id.vp_ViewPager);
        // Keeps up to three pages on each side of the current one alive, so nearby tabs are not
        // rebuilt when swiping.
        viewPager.setOffscreenPageLimit(3);//设置view的缓存
        handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    Consulting_navigation consulting_navigation = (Consulting_navigation) msg.obj;
                    List<Consulting_navigation.DataBean> result = consulting_navigation.getData();
                    List<Fragment> fragmentList = new ArrayList<>();
                    // Titles come first, then one fragment per title. Each fragment's "pos"
                    // argument holds the column id, not the tab index.
                    for (int i = 0; i < result.size(); i++) {
                        viewPagerlist.add(result.get(i).getName());
                    }
                    for (int i = 0; i < viewPagerlist.size(); i++) {
                        LabelFragment labelFragment = new LabelFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("pos", result.get(i).getId());
                        labelFragment.setArguments(bundle);
                        fragmentList.add(labelFragment);
                    }
                    // Uses the child fragment manager because the tab pages live inside this
                    // fragment.
                    viewPager.setAdapter(new MyLabelAdapter(getChildFragmentManager(), fragmentList, viewPagerlist));
                    tabLayout.setupWithViewPager(viewPager);

                    rightBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           // With no titles, a click does nothing; otherwise it selects the last
                           // tab.
                           if (viewPagerlist.size() > 0) {
                               tabLayout.getTabAt(viewPagerlist.size()-1).select();
                           }
                        }
                    });

                }


            }
        };
        return view;
    }


    private void initdata() {
        // The loading dialog is dismissed in the success callback, before the reply is checked.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getActivity(), "");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("pageNum", "1");
        parameter1.put("pageSize", "15");

        httpsPayManager.postAsync("http://app-api.news-portal.example/v1-1/app-api/appNewsClomns/list", parameter1, getContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String info) {
                loadingDialog.dismiss();
                if (info != null) {
                    Gson gson = new Gson();
                    Consulting_navigation consulting_navigation = gson.fromJson(info, Consulting_navigation.class);
                    // Only an httpCode of exactly "200" builds the tabs; a null code counts as
                    // failure and shows the server's message.
                    if (consulting_navigation.getHttpCode() != null && consulting_navigation.getHttpCode().equals("200")) {
                        Message message = Message.obtain();
                        message.what = 100;
                        message.obj = consulting_navigation;
                        handler.sendMessage(message);
                    } else {
                        MyToast.makeTextToast(getActivity(), consulting_navigation.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }


}
