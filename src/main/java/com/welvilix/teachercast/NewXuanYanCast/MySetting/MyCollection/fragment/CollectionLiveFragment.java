/*
 * Shows the user's collected live sessions in a paged, pull-to-refresh list and lets them delete
 * entries. loadData appends each page to allList, which the adapter renders by reference; loadList
 * keeps only the latest page and decides whether a further load-more is worth requesting. A
 * broadcast with action "点击编辑" sets radioText, which shows or hides the delete bar and is passed
 * to the adapter. Check-box clicks rebuild deleteList and dList from the select flags. deleteData
 * posts the ids, and on a "200" reply it removes dList from allList, resets the mode to "编辑" and
 * broadcasts "取消编辑".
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.welvilix.teachercast.LiveAndVideo.Live.QaFragment;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.AllCourseDetailsActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.Bean.LiveListBean;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.Bean.MyCollectionDelBean;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.adapter.CollectLiveXRecyclerviewAdapter;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.liveH5Activity.LiveDetailsH5Activity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 直播收藏list
 *
 */
public class CollectionLiveFragment extends BaseFragment {

    private XRecyclerView xRecyclerView;

    /**
     * Mode text shared with the adapter and the broadcasts; "编辑" hides the delete bar, and any
     * other received value shows it.
     */
    private String radioText = "编辑";

    /**
     * One-based page index sent as pageNum; reset to 1 by initData and refresh, and raised by one
     * on each load-more.
     */
    private int pageStart = 1;
    private String ccouturl;
    /**
     * Page size; onLoadMore compares the last page against a literal 10, so the two must stay
     * equal for end-of-list detection to agree with the requests.
     */
    private int pageNum = 10;
    private CollectLiveXRecyclerviewAdapter adapter;
    /**
     * Every loaded item in display order; the adapter was built with this same instance, so it is
     * cleared and appended in place rather than replaced.
     */
    private List<LiveListBean.DataBean> allList = new ArrayList<>();
    /**
     * Items from the most recent successful page only; it is cleared on each "200" reply before
     * the new data is added.
     */
    private List<LiveListBean.DataBean> loadList = new ArrayList<>();

    private Dialog loadingDialog;
    private SharedPreferences sharedPreferences;
    private LinearLayout searchNoLayout;
    private TextView deletedAllBtn;
    private LinearLayout deletedNumBtn;
    private TextView deletedNumText;
    private RelativeLayout deletedLayout;
    /**
     * Ids of the currently checked items, rebuilt on every check toggle and read by the
     * delete-selected button.
     */
    private List<String> deleteList;
    /**
     * Beans covered by the pending delete; they are removed from allList only when the server
     * confirms.
     */
    private List<LiveListBean.DataBean> dList;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The receiver registered here is unregistered in onDestroy, so both calls pair with this
        // fragment instance.
        rootView = inflater.inflate(R.layout.fragment_collection, container, false);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        // This second assignment replaces the first, so "userid" is always read from the
        // app_config preferences.
        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        registerBoradcastReceiver();
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData relies on the adapter and views that initView already created in onCreateView;
        // listeners are attached after the first request has been sent.
        initData();
        initListener();
    }

    @Override
    public void initView() {
        xRecyclerView = (XRecyclerView) rootView.findViewById(R.id.news_xrecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // The adapter holds allList by reference and starts in the current mode text.
        adapter = new CollectLiveXRecyclerviewAdapter(getActivity(), allList, radioText);
        xRecyclerView.setAdapter(adapter);
        searchNoLayout = rootView.findViewById(R.id.search_no_layout);
        deletedAllBtn = rootView.findViewById(R.id.deleted_all_text);
        deletedNumBtn = rootView.findViewById(R.id.deleted_num_layout);
        deletedNumText = rootView.findViewById(R.id.select_number_text);
        deletedLayout = rootView.findViewById(R.id.deleted_layout);
    }

    @Override
    public void initData() {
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

    View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.deleted_all_text:
                    //删除全部列表
                    if (allList.size() != 0) {
                        dList = new ArrayList<>();
                        dList.addAll(allList);
                        // This local list shadows the deleteList field, so delete-all leaves the
                        // checked selection state untouched.
                        List<String> deleteList = new ArrayList<>();
                        for (LiveListBean.DataBean bean : allList) {
                            deleteList.add(bean.getId());
                        }
                        deleteData(deleteList);
                    }
                    break;
                case R.id.deleted_num_layout:
                    // Uses the list built by clickGouxuanLayout; nothing is sent until at least
                    // one item has been toggled and something is checked.
                    if (deleteList != null && deleteList.size() != 0) {
                        deleteData(deleteList);
                    }
                    break;
            }
        }
    };

    /**
     * 广播接收者
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("点击编辑")) {
                radioText = intent.getStringExtra("radio");
                // The delete bar changes only when items exist; with an empty list the mode text
                // still reaches the adapter.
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

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("点击编辑");
        // Registered on the host activity, so delivery continues until onDestroy unregisters it.
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    CollectLiveXRecyclerviewAdapter.OnXRecyclerItemClickListener myXRecyclerItemClickListener = new CollectLiveXRecyclerviewAdapter.OnXRecyclerItemClickListener() {
        @Override
        public void onXRecyclerItemClickListener(View view, int position) {
            switch (view.getId()) {
                //勾√选择的状态
                case R.id.gouxuan_layout:
                    clickGouxuanLayout(position);
                    break;
                case R.id.content_layout:
                    clickContentLayout(position);
                    break;
            }
        }
    };

    private void clickGouxuanLayout(int position) {
        // Flips the tapped item's flag, then recounts over all items so deleteList, dList and the
        // counter always match the flags; checking items 0 and 2 of five gives a count of 2 and
        // their two ids.
        allList.get(position).setSelect(!allList.get(position).isSelect());
        adapter.notifyDataSetChanged();
        deleteList = new ArrayList<>();
        dList = new ArrayList<>();
        int number = 0;
        for (LiveListBean.DataBean bean : allList) {
            if (bean.isSelect()) {
                number++;
                deleteList.add(bean.getId());
                dList.add(bean);
            }
        }
        deletedNumText.setText(String.valueOf(number));
    }

    private void clickContentLayout(int position) {
        String liveId = allList.get(position).getId();
        //临床的直播url需要跳转到app-web
        if (allList.get(position).getLiveStatus().equals("0") || allList.get(position).getLiveStatus().equals("1")) {
            Intent intent;
            intent = new Intent(getActivity(), LiveDetailsH5Activity.class);
            intent.putExtra("id_collection", "y");
            intent.putExtra("goodsId", liveId);
            intent.putExtra("web_title", "直播详情页");
            intent.putExtra("url", "http://app-api.service.example/v1-1/app-web/clinicLive/liveDetails.html" + "?liveId=" + liveId);
            startActivity(intent);
        } else if (allList.get(position).getLiveStatus().equals("2")) {
            // An empty course id on status "2" shows a wait toast instead of navigating.
            if (allList.get(position).getCourseId().equals("")) {
                Toast.makeText(getContext(), "视频正在剪辑，请稍等再试...", Toast.LENGTH_LONG).show();
            } else {
                Intent intent;
                intent = new Intent(getActivity(), AllCourseDetailsActivityNew.class);
                intent.putExtra("id", allList.get(position).getCourseId());
                intent.putExtra("activity", "SearchActivity");
                startActivity(intent);
            }
        }
    }

    /***
     * 刷新加载更多
     */
    XRecyclerView.LoadingListener myLoadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // After one second, restarts from page 1; allList is cleared before the request, so
            // the list stays empty until the reply appends, and refreshComplete fires without
            // waiting for it. The selected count display is also reset to 0.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    pageStart = 1;
                    allList.clear();
                    loadData(pageStart, pageNum);
                    xRecyclerView.refreshComplete();
                    adapter.notifyDataSetChanged();
                    deletedNumText.setText("0");
                }
            }, 1000);            //refresh data here
        }

        @Override
        public void onLoadMore() {
            pageStart = pageStart + 1;
            // Fewer than 10 items in the previous page means the server has no more, so the list
            // is marked finished without a request; a first page of 7 stops at the first
            // load-more, while a full page of 10 triggers page 2.
            if (loadList.size() < 10) {
                xRecyclerView.setNoMore(true);
                adapter.notifyDataSetChanged();
                return;
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loadData(pageStart, pageNum);
                    xRecyclerView.loadMoreComplete();
                }
            }, 1000);  //load more data here
        }
    };


    //加载收藏的直播列表
    private void loadData(int nownum, int rowperpage) {
        // A new loading dialog is created per request and dismissed in the success callback.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getContext(), "加载中……");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("collectType", "2");
        // Page number and size are sent as strings; memId is the stored user id, or empty when
        // none is saved.
        parameter.put("pageNum", nownum + "");
        parameter.put("pageSize", rowperpage + "");
        parameter.put("memId", sharedPreferences.getString("userid", ""));
        httpsPayManager.postAsync("http://app-api.service.example/v1-1/app-api/appCollect/myCollect", parameter, getContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String mes) {
                myLog.e(QaFragment.TAG, mes);
                loadingDialog.dismiss();
                if (mes != null) {
                    LiveListBean mLiveListBean = new Gson().fromJson(mes, LiveListBean.class);
                    // Only a "200" httpCode appends data; any other code leaves allList and
                    // loadList as they were.
                    if (mLiveListBean.getHttpCode() != null && mLiveListBean.getHttpCode().equals("200")) {
                        loadList.clear();
                        if (mLiveListBean.getData() != null) {
                            loadList.addAll(mLiveListBean.getData());
                            allList.addAll(mLiveListBean.getData());
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // The empty placeholder replaces the list only when the reply has no items and
                    // nothing was loaded before, so an empty later page keeps existing items
                    // visible.
                    if ((mLiveListBean.getData() == null || mLiveListBean.getData().size() == 0) && allList.size() == 0) {
                        searchNoLayout.setVisibility(View.VISIBLE);
                        xRecyclerView.setVisibility(View.GONE);
                    }
                    // With no items there is nothing to delete, so the delete bar is hidden.
                    if (allList.size() == 0) {
                        deletedLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void deleteData(List<String> deleteList) {
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter = new HashMap<>();
        // The ids are serialized with fastjson into one JSON array string sent as the single "id"
        // field, for example ["a","b"].
        String collectArrtoJSONString = JSON.toJSONString(deleteList);
        parameter.put("id", collectArrtoJSONString);
        parameter.put("memId", sharedPreferences.getString("userid", ""));
        httpsPayManager.postAsync("http://app-api.service.example/v1-1/app-api/appCollect/del", parameter, getContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String mes) {
                myLog.e(QaFragment.TAG, mes);
                loadingDialog.dismiss();
                if (mes != null) {
                    MyCollectionDelBean myCollectionDelBean = new Gson().fromJson(mes, MyCollectionDelBean.class);
                    if (myCollectionDelBean.getHttpCode() != null && myCollectionDelBean.getHttpCode().equals("200")) {
                        // On success the fragment leaves edit mode, notifies others with the reset
                        // mode text, hides the bar and drops the beans captured in dList when the
                        // delete was started or the selection last changed.
                        radioText = "编辑";
                        sendBroadcastEvent();
                        deletedLayout.setVisibility(View.GONE);
                        allList.removeAll(dList);
                        adapter.setNewsBeanList(allList, radioText);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    //发送广播
    private void sendBroadcastEvent() {
        // This action differs from the one the fragment's receiver filters on, so sending it does
        // not re-enter onReceive here.
        Intent mIntent = new Intent("取消编辑");
        mIntent.putExtra("radio", radioText);
        getActivity().sendBroadcast(mIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreateView on the same activity.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }
}
