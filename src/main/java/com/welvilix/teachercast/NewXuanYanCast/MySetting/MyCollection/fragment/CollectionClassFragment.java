/*
 * Shows the user's collected courses in a paged, pull-to-refresh list and lets them delete
 * selected items or all of them. loadData fetches a page and appends it to allList, which the
 * adapter displays, while loadList keeps only the latest page so onLoadMore can decide whether to
 * stop. Selection taps rebuild deleteList (ids sent to the server) and dList (beans removed
 * locally once the server confirms). A "点击编辑" broadcast switches the edit mode and shows or hides
 * the delete bar, and a successful delete sends "取消编辑" back with radioText reset to "编辑". The
 * receiver is registered in onCreateView and unregistered in onDestroy, and views are bound before
 * onActivityCreated wires listeners and loads data.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.AllCourseDetailsActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.Bean.MyCollectionBean;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.Bean.MyCollectionDelBean;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.adapter.CollectClassXRecyclerviewAdapter;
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

/**
 * 说明：课程页面
 */

public class CollectionClassFragment extends BaseFragment {
    private XRecyclerView xRecyclerView;
    private CollectClassXRecyclerviewAdapter adapter;
    private TextView deletedAllBtn,deletedNumText;
    private LinearLayout deletedNumBtn;
    public final String TAG = "CollectionClassFragment";
    private SharedPreferences sharedPreferences;
    /**
     * Edit-mode label handed to the adapter; "编辑" is the value for which the receiver hides the
     * delete bar.
     */
    private String radioText = "编辑";
    private RelativeLayout deletedLayout;
    /**
     * pageStart is the 1-based page number sent as "pageNum", while the field pageNum is the page
     * size sent as "pageSize".
     */
    private int pageStart = 1;
    private int pageNum = 10;
    /**
     * allList is the list handed to the adapter; it is changed in place with clear, addAll and
     * removeAll, each followed by notifyDataSetChanged.
     */
    private List<MyCollectionBean.DataBean> allList = new ArrayList<MyCollectionBean.DataBean>();
    /**
     * Holds only the most recent page returned by loadData, replaced on every successful response.
     */
    private List<MyCollectionBean.DataBean> loadList = new ArrayList<MyCollectionBean.DataBean>();
    private Dialog loadingDialog;
    /**
     * deleteList and dList are filled together from the same selected beans: ids for the server,
     * beans for local removal.
     */
    private List<String> deleteList;
    private List<MyCollectionBean.DataBean> dList;
    private LinearLayout searchNoLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collection, container, false);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        // This second assignment replaces the first, so "userid" is read from the private
        // "app_config" preferences.
        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        registerBoradcastReceiver();
        initView();
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading and listener wiring wait until here because both use the adapter and views
        // created by initView in onCreateView.
        initData();
        initListener();
    }

    @Override
    public void initView() {
        //关联控件
        xRecyclerView = (XRecyclerView) rootView.findViewById(R.id.news_xrecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        //设置刷新样式
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        //设置adapter
        adapter = new CollectClassXRecyclerviewAdapter(getActivity(), allList, radioText);
        xRecyclerView.setAdapter(adapter);

        //编辑
        deletedAllBtn = (TextView) rootView.findViewById(R.id.deleted_all_text);
        deletedNumBtn = (LinearLayout) rootView.findViewById(R.id.deleted_num_layout);
        //已选择几个
        deletedNumText = (TextView) rootView.findViewById(R.id.select_number_text);

        deletedLayout = (RelativeLayout) rootView.findViewById(R.id.deleted_layout);
        searchNoLayout = (LinearLayout) rootView.findViewById(R.id.search_no_layout);
    }

    @Override
    public void initData() {
        // Resets to page 1 and empties the list so the first page is not appended after old
        // entries.
        pageStart = 1;
        allList.clear();
        loadData(pageStart, pageNum);
    }

    @Override
    public void initListener() {

        adapter.setOnXRecyclerItemClickListener(myXRecyclerItemClickListener);
        xRecyclerView.setLoadingListener(myLoadingListener);
        deletedAllBtn.setOnClickListener(myOnClickListener);
        deletedNumBtn.setOnClickListener(myOnClickListener);
    }
    /**
     * 注册广播
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("点击编辑");
        getActivity().registerReceiver(mBroadcastReceiver2, myIntentFilter);
    }

    //RecyclerView 元素的点击事件
    CollectClassXRecyclerviewAdapter.OnXRecyclerItemClickListener myXRecyclerItemClickListener = new CollectClassXRecyclerviewAdapter.OnXRecyclerItemClickListener() {
        @Override
        public void onXRecyclerItemClickListener(View view, int position) {
            // Dispatches on the id of the tapped view: the check area toggles selection, and the
            // content area opens the course.
            switch (view.getId()) {
                case R.id.gouxuan_layout:
                    clickGouxuanLayout(position);
                    break;
                case R.id.content_layout:
                    clickContentLayout(position);
                    break;

            }
        }
    };

    //点击内容后跳转到课程详情页面
    private void clickContentLayout(int position) {
        // Passes the course id and a source tag to the detail screen, then finishes the host
        // activity, removing it from the back stack.
        Intent intent = new Intent(getActivity(), AllCourseDetailsActivityNew.class);
        intent.putExtra("activity","MyCollectionActivityNew");
        intent.putExtra("id",allList.get(position).getId());
        startActivity(intent);
        getActivity().finish();
    }

    //点击勾选后改变集合
    private void clickGouxuanLayout(int position) {
        // After the toggle, the whole list is rescanned instead of adjusting counts, so the
        // counter, deleteList and dList always match the current selections; selecting rows 0 and
        // 2 gives a count of 2 and their two ids.
        allList.get(position).setSelected(!allList.get(position).isSelected());
        adapter.notifyDataSetChanged();
        int number = 0;
        deleteList = new ArrayList<>();
        dList = new ArrayList<MyCollectionBean.DataBean>();
        for (MyCollectionBean.DataBean dataBean : allList) {
            if (dataBean.isSelected()) {
                number++;
                //加入到集合，方便删除
                deleteList.add(dataBean.getId());
                //加入到集合，方便删除同步
                dList.add(dataBean);
            }
        }
        deletedNumText.setText(String.valueOf(number));
    }
    /**
     * 设置 xRecyclerView 刷新和加载
     * 监听的方法
     */
    XRecyclerView.LoadingListener myLoadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // After a 1000 ms delay this reloads page 1, and it clears the counter and sets
            // deleteList to null, so the delete-number button does nothing until a new selection.
            // refreshComplete runs as soon as the request is issued, not when the response
            // arrives.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    pageStart=1;
                    allList.clear();
                    loadData(pageStart, pageNum);
                    xRecyclerView.refreshComplete();
                    adapter.notifyDataSetChanged();
                    deletedNumText.setText("0");
                    deleteList = null;
                }
            }, 1000);            //refresh data here
        }

        @Override
        public void onLoadMore() {
            // The page number is advanced first; if the last page held fewer than 10 items, no
            // request is made and the list is marked as having no more. For example, a last page
            // of 7 items stops paging, while a last page of 10 fetches the next page after one
            // second.
            pageStart++;
            if (loadList.size() < 10) {
                xRecyclerView.setNoMore(true);
                adapter.notifyDataSetChanged();
            } else {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadData(pageStart, pageNum);
                        xRecyclerView.loadMoreComplete();
                    }
                }, 1000);            //load data here
            }

        }
    };


    /**
     * 按条件查询数据
     */
    private void loadData(int pageindex, int rowperpage) {
        // Sends collectType fixed at "5", the page number, the page size and memId from "userid",
        // which becomes an empty string if it is unset.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getContext(), "加载中……");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<String, String>();
        //默认为5
        parameter1.put("collectType", "5");
        parameter1.put("pageNum", "" + pageindex);
        parameter1.put("pageSize", "" + rowperpage);
        parameter1.put("memId", sharedPreferences.getString("userid", ""));
        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appCollect/myCollect", parameter1, getContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                loadingDialog.dismiss();
                // The dialog is dismissed for every response, but the lists change only when
                // httpCode is "200". A null data field leaves loadList empty, so the next
                // onLoadMore stops paging.
                if (response != null) {
                    MyCollectionBean myCollectionBean = new Gson().fromJson(response, MyCollectionBean.class);
                    if (myCollectionBean.getHttpCode() != null && myCollectionBean.getHttpCode().equals("200")) {
                        loadList.clear();
                        if (myCollectionBean.getData() != null) {
                            loadList.addAll(myCollectionBean.getData());
                            allList.addAll(myCollectionBean.getData());
                        }
                        adapter.notifyDataSetChanged();

                    }
                }
            }
        });

    }

    //编辑监听的点击事件
    View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //点击全选删除
                case R.id.deleted_all_text:
                    // Select-all delete copies every bean into dList and builds a local id list
                    // that shadows the field, leaving the tapped selection untouched.
                    if (allList.size() != 0) {
                        dList = new ArrayList<MyCollectionBean.DataBean>();
                        dList.addAll(allList);
                        List<String> deleteList = new ArrayList<String>();
                        for (MyCollectionBean.DataBean dataBean : allList) {
                            deleteList.add(dataBean.getId());
                        }
                        deleteData(deleteList);
                    }
                    break;
                //点击勾选数字后，确定删除
                case R.id.deleted_num_layout:
                    // Requires at least one selected row since the last refresh, because refresh
                    // sets the field to null.
                    if (deleteList != null && deleteList.size() != 0) {
                        deleteData(deleteList);
                    }
                    break;
            }
        }
    };

    /**
     * 删除数据
     */
    private void deleteData(List<String> deleteList) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getContext(), "加载中……");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<String, String>();
        // fastjson turns the ids into a JSON array string, so ids a and b are sent as ["a","b"] in
        // the single "id" parameter.
        String collectArrtoJSONString = JSON.toJSONString(deleteList);
        parameter1.put("id", collectArrtoJSONString);
        //获取用户的memId
        parameter1.put("memId", sharedPreferences.getString("userid", ""));

        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appCollect/del", parameter1, getContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                loadingDialog.dismiss();
                if (response != null) {
                    MyCollectionDelBean myCollectionDelBean = new Gson().fromJson(response, MyCollectionDelBean.class);
                    if (myCollectionDelBean.getHttpCode() != null && myCollectionDelBean.getHttpCode().equals("200")) {
                        //处理编辑中...-》编辑
                        radioText = "编辑";
                        sendBroadcastEvent();
                        deletedLayout.setVisibility(View.GONE);
                        //从列表中移除已删除的数据
                        allList.removeAll(dList);
                        adapter.setNewsBeanList(allList, radioText);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 描述：广播接收器传递消息
     */
    private BroadcastReceiver mBroadcastReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Takes the "radio" extra as the new mode. The delete bar changes only when the list
            // has items, but the adapter always gets the new mode.
            if (intent.getAction().equals("点击编辑")) {
                radioText = intent.getStringExtra("radio");
                if (allList.size() != 0) {
                    if (radioText.equals("编辑")) {
                        deletedLayout.setVisibility(View.GONE);
                    } else {
                        deletedLayout.setVisibility(View.VISIBLE);
                    }
                }
                adapter.setNewsBeanList(allList, radioText);
                adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * 发送广播事件
     */
    private void sendBroadcastEvent() {
        // Tells listeners that editing ended, carrying radioText, which deleteData has just set to
        // "编辑".
        Intent mIntent = new Intent("取消编辑");
        //传值
        mIntent.putExtra("radio", radioText);
        //发送广播
        getActivity().sendBroadcast(mIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration done in onCreateView on the same activity.
        getActivity().unregisterReceiver(mBroadcastReceiver2);
    }
}
