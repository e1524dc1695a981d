/*
 * Shows the member's orders as a paged list with pull-to-refresh and load-more. onCreateView
 * builds the views, resets to page 1 and starts the first request, then wires the loading listener
 * and the back button. onActivityCreated runs the empty initData and wires the back button again.
 * Each loadDate call starts a thread that posts the page number, page size and user id. Its
 * success callback keeps the latest page in list, appends it to allNewsBeanList and hands that
 * collection to the adapter. The size of list decides whether onLoadMore asks for another page.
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

import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyOrder.Adapter.MyOrderAdapterNew;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyOrder.Bean.MyOrderBeanNew;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyOrderAllFragment extends BaseFragment {


    private Dialog loadingDialog;
    private ImageView backBtn;
    private SharedPreferences sharedPreferences;
    private XRecyclerView xRecyclerView;
    private MyOrderAdapterNew adapter;
    private LinearLayout searchNoLayout;
    /**
     * Collects every page loaded since the last refresh. It is handed to the adapter after each
     * response.
     */
    private List<MyOrderBeanNew.DataBean> allNewsBeanList = new ArrayList<>();
    /**
     * Latest page only: it starts as the empty list the adapter is built with and is later pointed
     * at each response's data; a size of exactly 10 lets onLoadMore continue.
     */
    private List<MyOrderBeanNew.DataBean> list = new ArrayList<>();
    /**
     * One-based page number sent as "pageNum"; pageNum below is sent as "pageSize".
     */
    private int pageStart = 1;
    private int pageNum = 10;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_my_class, container, false);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        // The second assignment overrides the MyContext preferences, so "userid" comes from the
        // activity's "app_config" file.
        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        initView();
        pageStart = 1;
        allNewsBeanList.clear();
        loadDate(pageStart, pageNum);
        initData();
        initEvent();
        // initListener needs backBtn, which initView looks up, so initView must run first.
        initListener();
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
        backBtn = (ImageView) rootView.findViewById(R.id.im_back);
        xRecyclerView = (XRecyclerView) rootView.findViewById(R.id.search_name_xrecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        searchNoLayout = (LinearLayout) rootView.findViewById(R.id.search_no_layout);
        adapter = new MyOrderAdapterNew(getActivity(), list);
        xRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }


    private void initEvent() {
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Page and size are reset at once, but clearing the collection and requesting page
                // 1 happen 1000 ms later.
                pageStart = 1;
                pageNum = 10;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (allNewsBeanList != null) {
                            allNewsBeanList.clear();
                        }
                        loadDate(pageStart, pageNum);
                        // refreshComplete is called right after the thread is started, before any
                        // response arrives.
                        xRecyclerView.refreshComplete();
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore() {
                // After a full page 1 of 10 items, pageStart becomes 2 and page 2 is requested
                // after 1 s; if page 2 returns 3 items, the next pull sets pageStart to 3 and only
                // marks the list as having no more data.
                pageStart = pageStart + 1;
                pageNum = 10;
                myLog.e("SeeMoreActivity", "pageStart==" + pageStart + "pageNum==" + pageNum + "list的程度====" + list.size());
                if (list != null && list.size() == 10) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            myLog.e("SeeMoreActivity", "pageStart==" + pageStart + "---pageNum==" + pageNum + "===加载更多了++++++");
                            loadDate(pageStart, pageNum);
                            xRecyclerView.loadMoreComplete();
                        }
                    }, 1000);

                } else {
                    myLog.e("SeeMoreActivity", "--" + pageStart + "---" + pageNum + "------没有更多数据了哟-------");
                    xRecyclerView.setNoMore(true);
                    adapter.notifyDataSetChanged();

                }

            }
        });
    }


    @Override
    public void initListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }


    /**
     * 进行网络访问
     */
    private void loadDate(final int nownum, final int rowperpage) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpsPayManager httpsPayManager = new HttpsPayManager();
                HashMap<String, String> parameters = new HashMap<>();
                // nownum is sent as "pageNum" and rowperpage as "pageSize", for example
                // loadDate(1, 10) requests the first 10 orders.
                parameters.put("pageNum", "" + nownum);
                parameters.put("pageSize", "" + rowperpage);
                parameters.put("memId", sharedPreferences.getString("userid", ""));
                httpsPayManager.postAsync("https://app-api.example/v1-1/app-api/appOrder/myOrderList",
                        parameters
                        , getActivity());
                // The callback is attached to the same manager right after postAsync is called.
                httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String response) {
                        // The loading dialog is dismissed before the response is checked, and a
                        // null response is then ignored.
                        loadingDialog.dismiss();
                        if (response != null) {
                            MyOrderBeanNew bean = new Gson().fromJson(response, MyOrderBeanNew.class);
                            // Only httpCode "200" adds items; any other or missing code shows the
                            // server message in a toast.
                            if (bean.getHttpCode() != null && bean.getHttpCode().equals("200")) {
                                // list is emptied, then pointed at this response's data, so
                                // afterwards it holds only the newest page, and onLoadMore's size
                                // check reads it.
                                list.clear();
                                list = bean.getData();
                                allNewsBeanList.addAll(list);
                                // The existing adapter is given the collected list on every
                                // response, so the view shows all pages loaded since the last
                                // refresh.
                                adapter.setNewsBeanList(allNewsBeanList);
                                adapter.notifyDataSetChanged();
                            } else
                                Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();


    }


}
