/*
 * Shows the signed-in member's mall orders as a paged list with pull-to-refresh and load-more.
 * onCreateView builds the views, and onActivityCreated then clears the collected items, requests
 * page 1 and registers the loading listener. Each request posts the encrypted stored auth value,
 * the user id, a page number and a page size. The success callback copies the page into loadList
 * and appends it to allList, the list the adapter was built with. pageStart and allList are shared
 * by the refresh, load-more and response paths, and loadList's size decides whether another page
 * is requested.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyOrder.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyOrder.Adapter.OrderListAdapter;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyOrder.Bean.MallOrderListBena;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMallOrderFragment extends BaseFragment {


    private Dialog loadingDialog;
    private XRecyclerView xRecyclerView;
    private LinearLayout searchNoLayout;
    private OrderListAdapter adapter;
    /**
     * Every item received since the last refresh or initData; it is cleared before page 1 is
     * requested so old rows are not kept ahead of the new first page.
     */
    private List<MallOrderListBena.DataEntity> allList = new ArrayList<>();
    /**
     * Holds only the most recent page; onLoadMore reads its size to decide whether a further page
     * can exist.
     */
    private List<MallOrderListBena.DataEntity> loadList = new ArrayList<>();
    private ImageView backBtn;
    /**
     * One-based page number, sent to the server under "pageNum"; the field pageNum below is sent
     * as "pageSize".
     */
    private int pageStart = 1;
    private int pageNum = 10;
    private SharedPreferences sharedPreferences;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collection, container, false);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        // The second assignment replaces the MyContext preferences, so "authParam" and "userid"
        // are read from the activity's "app_config" file.
        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);

        initView();
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initListener();
    }

    @Override
    public void initView() {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getActivity(), "");
        xRecyclerView = (XRecyclerView) rootView.findViewById(R.id.news_xrecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        searchNoLayout = (LinearLayout) rootView.findViewById(R.id.search_no_layout);

        adapter = new OrderListAdapter(getActivity(), allList);

        xRecyclerView.setAdapter(adapter);

    }

    @Override
    public void initData() {
        pageStart = 1;
        allList.clear();
        loadData(pageStart, pageNum);
    }

    @Override
    public void initListener() {
        xRecyclerView.setLoadingListener(myLoadingListener);
    }


    /**
     * The parameters shadow the fields of the same names: loadData(2, 10) sends pageNum=2 and
     * pageSize=10.
     */
    private void loadData(int pageStart, int pageNum) {
        HttpsPayManager httpsPayManager = HttpsPayManager.getHttpsPayManager();
        try {
            HashMap<String, String> parameters = new HashMap<>();
            String grandParam = AESOperator.getInstance().encrypt("aaa");
            String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));
            parameters.put("authParam", authParam);
            parameters.put("grandParam", grandParam);
            parameters.put("pageNum", "" + pageStart);
            parameters.put("pageSize", "" + pageNum);
            // The member id is sent as stored, unencrypted, with an empty default when no "userid"
            // is saved.
            parameters.put("fkMemId", sharedPreferences.getString("userid", ""));
            httpsPayManager.postAsync("https://app-api.example/v1-1/app-api/appOrder/orderList",
                    parameters
                    , getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback is attached to the manager after postAsync is called and only handles
        // responses that reach the success path.
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e("response", response);
                loadingDialog.dismiss();
                MallOrderListBena javaBean = new Gson().fromJson(response, MallOrderListBena.class);
                // httpCode is compared as the string "200"; any other code shows the server
                // message in a toast, and a null bean is ignored.
                if (javaBean != null && javaBean.getHttpCode().equals("200")) {
                    if (javaBean.getData() != null) {
                        // loadList is replaced while allList grows: pages of 10 and then 4 items
                        // leave allList at 14 and loadList at 4.
                        loadList.clear();
                        loadList.addAll(javaBean.getData());
                        allList.addAll(javaBean.getData());
                        adapter.notifyDataSetChanged();
                    }
                    // When no items are shown at all, the list is hidden and the empty-state
                    // layout is shown.
                    if (allList.isEmpty()) {
                        searchNoLayout.setVisibility(View.VISIBLE);
                        xRecyclerView.setVisibility(View.GONE);
                    } else {
                        searchNoLayout.setVisibility(View.GONE);
                        xRecyclerView.setVisibility(View.VISIBLE);
                    }
                } else if (javaBean != null) {
                    Toast.makeText(getActivity(), javaBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    XRecyclerView.LoadingListener myLoadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // Resetting the page and clearing allList wait 1000 ms; refreshComplete runs as soon
            // as the request is started, not when its response arrives.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageStart = 1;
                    allList.clear();
                    loadData(pageStart, pageNum);
                    xRecyclerView.refreshComplete();
                    adapter.notifyDataSetChanged();
                }

            }, 1000);
        }

        @Override
        public void onLoadMore() {
            // pageStart is advanced before the check, so after a short page it stays one past the
            // last page requested: if page 1 returned 7 items, pageStart becomes 2 and no request
            // is sent.
            pageStart = pageStart + 1;
            // The literal 10 matches the default page size; a full page is taken to mean more
            // items may follow.
            if (loadList.size() < 10) {
                xRecyclerView.setNoMore(true);
                adapter.notifyDataSetChanged();

            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // loadMoreComplete follows the call that starts the request, so the footer
                        // stops before the next page is appended.
                        loadData(pageStart, pageNum);
                        xRecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }


        }
    };


}
