/*
 * Shows the current user's collected news articles in a paged, pull-to-refresh list and lets the
 * user delete the ticked items or all of them. Each fetched page is appended to allList, which the
 * adapter renders, while loadList holds only the newest page so load-more can tell whether another
 * page may exist. A broadcast with action 点击编辑 switches the list between browse and edit modes,
 * and a confirmed delete sends 取消编辑 to leave edit mode. The receiver is registered in onCreateView
 * and unregistered in onDestroy, and the views set up in initView must exist before initData and
 * initListener run.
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

import com.alibaba.fastjson.JSON;
import com.welvilix.teachercast.LiveAndVideo.Live.QaFragment;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.Bean.MyCollectionDelBean;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.adapter.CollectNewsXRecyclerviewAdapter;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.information.Activity.NewWebviewActivity;
import com.welvilix.teachercast.information.Bean.NewsListBean;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*资讯收藏分页面*/
public class CollectionZiXuFragment extends BaseFragment {


    /**
     * Mode label shared with the adapter; when it equals 编辑 the delete bar is hidden, and any
     * other value shows it.
     */
    private String radioText = "编辑";
    /**
     * Ids of the currently ticked items, rebuilt on every tick and emptied after a confirmed
     * delete; the delete-selected button sends this list.
     */
    private List<String> deleteList;
    /**
     * Beans removed from allList once the server confirms a delete; both delete paths fill it
     * before calling deleteData.
     */
    private List<NewsListBean.DataBean> dList;
    private LinearLayout searchNoLayout;
    private String ccouturl;
    private CollectNewsXRecyclerviewAdapter adapter;
    private XRecyclerView xRecyclerView;
    private SharedPreferences sharedPreferences;
    /**
     * One-based page number sent as pageNum, while pageNum here is the page size of 10 sent as
     * pageSize.
     */
    private int pageStart = 1;
    private int pageNum = 10;
    private Dialog loadingDialog;
    private TextView deletedAllBtn;
    private LinearLayout deletedNumBtn;
    private RelativeLayout deletedLayout;
    private TextView deletedNumText;
    /**
     * Passed to the adapter by reference, so appends and removals show up after
     * notifyDataSetChanged.
     */
    private List<NewsListBean.DataBean> allList = new ArrayList<>();
    private List<NewsListBean.DataBean> loadList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collection, container, false);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        // Replaces the instance from the line above; the userid sent with every request is read
        // from this app_config store.
        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        // Registered before the views exist, so a broadcast arriving then would find a null
        // adapter; onDestroy unregisters it.
        registerBoradcastReceiver();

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
        xRecyclerView = (XRecyclerView) rootView.findViewById(R.id.news_xrecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);

        
        xRecyclerView.setRefreshProgressStyle(22);//设置下拉刷新样式
        xRecyclerView.setLoadingMoreProgressStyle(7);//设置加载更多样式
        xRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);


        adapter = new CollectNewsXRecyclerviewAdapter(getActivity(), allList, radioText);
        xRecyclerView.setAdapter(adapter);

        searchNoLayout = (LinearLayout) rootView.findViewById(R.id.search_no_layout);
        deletedAllBtn = (TextView) rootView.findViewById(R.id.deleted_all_text);
        deletedNumBtn = (LinearLayout) rootView.findViewById(R.id.deleted_num_layout);
        deletedNumText = (TextView) rootView.findViewById(R.id.select_number_text);
        deletedLayout = (RelativeLayout) rootView.findViewById(R.id.deleted_layout);
    }

    @Override
    public void initData() {
        // Starts over from page one with an empty list so a reload does not append duplicates.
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

    /*注册广播*/
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("点击编辑");
        //注册广播
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /*广播接收者*/
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("点击编辑")) {
                radioText = intent.getStringExtra("radio");
                // With an empty list the delete bar keeps its current visibility, but the adapter
                // still receives the new mode below.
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


    /*条目监听*/
    CollectNewsXRecyclerviewAdapter.OnXRecyclerItemClickListener myXRecyclerItemClickListener = new CollectNewsXRecyclerviewAdapter.OnXRecyclerItemClickListener() {
        @Override
        public void onXRecyclerItemClickListener(View view, int position) {
            switch (view.getId()) {
                //勾选按钮
                case R.id.gouxuan_layout:
                    // Toggles the tick on that row and recounts the selection.
                    clickGouxuanLayout(position);
                    
                    break;
                //条目按钮
                case R.id.content_layout:
                    clickContentLayout(position);
                    break;
            }
        }
    };

    /*上拉下拉监听*/
    XRecyclerView.LoadingListener myLoadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // Waits 1000 ms, then reloads page one from an empty list.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageStart = 1;
                    allList.clear();

                    loadData(pageStart, pageNum);
                    // Called right after the asynchronous request is started, so the spinner stops
                    // before the response arrives.
                    xRecyclerView.refreshComplete();
                    adapter.notifyDataSetChanged();
                    // The counter resets because the list, and with it every tick, is cleared.
                    deletedNumText.setText("0");
                }
            }, 1000);
        }

        @Override
        public void onLoadMore() {
            // The page number advances before the check, even when no request follows.
            pageStart = pageStart + 1;
            // Compares the size of the last page with 10; for example, a last page of 7 items
            // means no more data and no request, while 10 items fetches the next page after 1000
            // ms.
            if (loadList.size() < 10) {
                xRecyclerView.setNoMore(true);
                adapter.notifyDataSetChanged();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData(pageStart, pageNum);
                        xRecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        }
    };

    /*点击监听*/
    View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.deleted_all_text: //删除全部
                    if (allList.size() != 0) {
                        // Every loaded item is marked for removal once the server confirms.
                        dList = new ArrayList<>();
                        dList.addAll(allList);



                        // A local list of all ids that shadows the field, so the ticked-id field
                        // is left as it was.
                        List<String> deleteList = new ArrayList<>();
                        for (NewsListBean.DataBean bean : allList) {
                            deleteList.add(bean.getId());
                        }

                        deleteData(deleteList);

                    }
                    
                    break;
                case R.id.deleted_num_layout://删除按钮
                    // Only sends a request when at least one item is ticked.
                    if (deleteList != null && deleteList.size() != 0) {
                        deleteData(deleteList);
                    }
                    break;
            }
        }
    };


    //单项选择点击事件
    private void clickGouxuanLayout(int position) {
        // Flips the selected flag of the tapped bean in place.
        allList.get(position).setSelect(!allList.get(position).isSelect());
        adapter.notifyDataSetChanged();

        // Both lists are rebuilt by scanning allList in order; for example, ticking rows 0 and 2
        // gives a count of 2 and the ids of those two beans.
        deleteList = new ArrayList<>();
        dList = new ArrayList<>();
        int number = 0;
        for (NewsListBean.DataBean bean : allList) {
            if (bean.isSelect() == true) {
                number = number + 1;
                deleteList.add(bean.getId());
                dList.add(bean);
            }
        }
        deletedNumText.setText(String.valueOf(number));
    }

    //条目点击事件
    private void clickContentLayout(int position) {
        /*判断是外链还是内链*/
        String artType = allList.get(position).getArticleType();
        // Only articleType 1 opens the web view; taps on other types do nothing.
        if (artType.equals("1")) {
            //内链
            Map<String, String> neiUrl = new HashMap<>();
            neiUrl.put("id", allList.get(position).getId());

            ccouturl = allList.get(position).getArticleUrl();
            String  id =allList.get(position).getId();
            Intent intent = new Intent(getActivity(), NewWebviewActivity.class);
            // Passes the collection id, link, title and cover image so the web view can show and
            // share the article.
            intent.putExtra("id_collection", id);
            intent.putExtra("url", ccouturl);
            intent.putExtra("is_news", "y");
            intent.putExtra("sub", "更多精彩内容，下载“测学识”APP！");
            intent.putExtra("web_title", allList.get(position).getTitle());
            intent.putExtra("imurl", allList.get(position).getCoverImg());
            startActivity(intent);
        }
    }


    /*加载数据*/
    private void loadData(int nownum, int rowperpage) {
        // A new dialog is made for each load; deleteData creates none and dismisses the one most
        // recently made here.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getContext(), "加载中……");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();

        // collectType is a fixed filter value, and paging values are sent as strings.
        parameter1.put("collectType", "4");
        parameter1.put("pageNum", nownum + "");
        parameter1.put("pageSize", rowperpage + "");
        // Falls back to an empty memId when no userid is stored.
        parameter1.put("memId", sharedPreferences.getString("userid", ""));

        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appCollect/myCollect", parameter1, getContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(QaFragment.TAG, response);
                loadingDialog.dismiss();
                if (response != null) {
                    NewsListBean bean = new Gson().fromJson(response, NewsListBean.class);
                    //判断httpcode

                    if (bean.getHttpCode() != null && bean.getHttpCode().equals("200")) {
                        // loadList and allList change only on httpCode 200; any other code leaves
                        // both as they were.
                        loadList.clear();
                        if (bean.getData() != null) {
                            loadList.addAll(bean.getData());
                            allList.addAll(bean.getData());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // The empty view appears only when this page is empty and nothing was loaded
                    // before; an empty page 3 after 20 items keeps the list visible.
                    if ((bean.getData() == null || bean.getData().size() == 0) && allList.size() == 0) {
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

    /*执行删除操作*/
    private void deleteData(List<String> deleteList) {
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();

        //用post方法
        String collectArrtoJSONString = JSON.toJSONString(deleteList);
        parameter1.put("id", collectArrtoJSONString);
        parameter1.put("memId", sharedPreferences.getString("userid", ""));
        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appCollect/del", parameter1, getContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(QaFragment.TAG, response);
                loadingDialog.dismiss();
                if (response != null) {
                    MyCollectionDelBean bean = new Gson().fromJson(response, MyCollectionDelBean.class);
                    //判断httpcode
                    if (bean.getHttpCode() != null && bean.getHttpCode().equals("200")) {
                        // A confirmed delete ends edit mode and notifies the other screen with the
                        // 取消编辑 broadcast.
                        radioText = "编辑";
                        sendBroadcastEvent();
                        deletedLayout.setVisibility(View.GONE);
                        // Removes by the beans in dList; after delete-all that is every loaded
                        // item.
                        allList.removeAll(dList);
                        // Qualified with the fragment because the parameter of the same name
                        // shadows the field.
                        CollectionZiXuFragment.this.deleteList = new ArrayList<>();
                        deletedNumText.setText("0");
                        adapter.setNewsBeanList(allList, radioText);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    /*发送广播*/
    private void sendBroadcastEvent() {
        //传递内容
        Intent mIntent = new Intent("取消编辑");
        // Carries the new mode label under the same radio extra that the receiver reads.
        mIntent.putExtra("radio", radioText);
        getActivity().sendBroadcast(mIntent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销广播
        getActivity().unregisterReceiver(mBroadcastReceiver);

    }
}
