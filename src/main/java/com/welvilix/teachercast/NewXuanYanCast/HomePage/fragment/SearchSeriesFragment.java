/*
 * Lists paged search results for a keyword passed in the fragment arguments, using an
 * XRecyclerView whose adapter is built over allList. The first page loads in onActivityCreated,
 * pull-to-refresh restarts at page 1 after a one-second delay, and load-more requests the next
 * page after the same delay. loadData posts the keyword, page number, page size, a fixed type of
 * "2" and the stored user id. Its success callback appends rows to allList, keeps the latest page
 * in loadList for the last-page check, and adds non-empty search terms to a JSON history list in
 * shared preferences. Clicking an item view with id ll_tiem opens a course details screen for that
 * row.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welvilix.teachercast.NewXuanYanCast.ClassRoom.Bean.NavigationBean;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.AllCourseDetailsActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter.SearchSeriesXRecyclerviewAdapter;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchSeriesFragment extends BaseFragment {

    private SearchSeriesXRecyclerviewAdapter adapter;
    /**
     * 1-based page number sent as "pageNum"; set back to 1 on refresh and incremented on each
     * load-more.
     */
    private int pageStart = 1;
    /**
     * Sent as "pageSize": each request asks for 10 rows, the size onLoadMore checks pages against.
     */
    private int pageNum = 10;
    private XRecyclerView xRecyclerView;
    /**
     * All rows displayed; passed to the adapter at construction and only modified in place before
     * notifyDataSetChanged.
     */
    private List<NavigationBean.DataBean> allList = new ArrayList<>();
    /**
     * Only the last page received, used to decide when load-more should stop.
     */
    private List<NavigationBean.DataBean> loadList = new ArrayList<>();
    private String searchText;
    private SharedPreferences sharedPreferences;
    private Dialog loadingDialog;
    private LinearLayout searchNoLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        // "search_text" must be present; loadData and the success callback call equals on it.
        searchText = getArguments().getString("search_text");
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first request goes out before the loading listener and click callback are attached.
        initData();
        initListener();
    }

    @Override
    public void initView() {
        xRecyclerView = rootView.findViewById(R.id.search_series_xrecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        adapter = new SearchSeriesXRecyclerviewAdapter(getActivity(), allList);
        xRecyclerView.setAdapter(adapter);
        searchNoLayout = rootView.findViewById(R.id.search_no_layout);
    }

    @Override
    public void initData() {
        loadData(searchText, pageStart, pageNum);
    }

    @Override
    public void initListener() {
        xRecyclerView.setLoadingListener(myLoadingListener);
        adapter.setOnMyCallBackClickListener(myCallBack);
    }

    SearchSeriesXRecyclerviewAdapter.OnMyCallBackClickListener myCallBack = new SearchSeriesXRecyclerviewAdapter.OnMyCallBackClickListener() {
        @Override
        public void onMyClick(View v, int position) {
            Intent intent;
            // Only clicks on the ll_tiem view open details; other view ids fall through the switch
            // and do nothing.
            switch (v.getId()) {
                case R.id.ll_tiem:
                    intent = new Intent(getActivity(), AllCourseDetailsActivityNew.class);
                    // position indexes allList directly; the extra "activity" tells the details
                    // screen it was opened from a search.
                    intent.putExtra("id", allList.get(position).getId());
                    intent.putExtra("activity", "SearchActivity");
                    startActivity(intent);
                    break;
            }
        }
    };

    XRecyclerView.LoadingListener myLoadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // After a one-second delay, reset to page 1 and clear the rows before requesting
            // again.
            new Handler().postDelayed(new Runnable()
            {
                public void run()
                {
                    // Unlike the name search, this runnable does not check whether the fragment
                    // still has an activity.
                    pageStart = 1;
                    // The list is emptied now and refilled only when the page 1 response arrives.
                    allList.clear();
                    loadData(searchText, pageStart, pageNum);
                    // The refresh indicator is stopped immediately after the request is sent, not
                    // on response.
                    xRecyclerView.refreshComplete();
                    adapter.notifyDataSetChanged();
                }
            }, 1000);            //refresh data here
        }

        @Override
        public void onLoadMore() {
            // Incremented before the size check. Example: pages 1 and 2 each return 10 rows; this
            // call requests page 3, and if that brings 4 rows the next call raises pageStart to 4
            // and only sets setNoMore.
            pageStart = pageStart + 1;
            // Fewer than 10 rows in the latest page means the server has no further pages.
            if(loadList.size()<10){
                xRecyclerView.setNoMore(true);
                adapter.notifyDataSetChanged();
            }else {
                new Handler().postDelayed(new Runnable()
                {
                    public void run()
                    {
                        loadData(searchText, pageStart, pageNum);
                        xRecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
            //load more data here
        }
    };

    private void loadData(final String text, final int nownum, int rowperpage) {
        // One dialog is created per request; its successful response or a newer request dismisses it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getActivity(), "");
        // Each callback holds its own request's dialog, so a late response cannot dismiss the
        // dialog of a newer request stored in the field.
        final Dialog requestDialog = loadingDialog;
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        // Both branches send the same five parameters; an empty search text is sent as an empty
        // keyword either way.
        if (text.equals("")) {
            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("pageNum", nownum + "");
            parameter.put("pageSize", rowperpage + "");
            parameter.put("type", "2");
            parameter.put("keyword", "");
            parameter.put("memId", sharedPreferences.getString("userid", ""));
            httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appCourseType/typeListRecension", parameter, getContext());
        } else {
            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("pageNum", nownum + "");
            parameter.put("pageSize", rowperpage + "");
            parameter.put("keyword", text);
            parameter.put("type", "2");
            parameter.put("memId", sharedPreferences.getString("userid", ""));
            httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appCourseType/typeListRecension", parameter, getContext());
        }
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                // The dialog is dismissed only on a successful callback; with no success response
                // it stays until the next loadData call replaces it.
                requestDialog.dismiss();
                if (!"".equals(response) && response != null) {
                    NavigationBean bean = new Gson().fromJson(response, NavigationBean.class);
                    // Any httpCode other than "200" leaves the lists, views and history untouched.
                    if (bean.getHttpCode().equals("200")) {
                        // Later pages append without touching the empty-result view, which only a
                        // page 1 response can show.
                        if (nownum > 1) {
                            // For later pages loadList becomes just this page while allList
                            // accumulates every page.
                            loadList.clear();
                            loadList.addAll(bean.getData());
                            allList.addAll(bean.getData());
                        } else {
                            // Page 1 with no rows swaps the list for the no-result layout; later
                            // pages never change visibility.
                            if (bean.getData() == null || bean.getData().size() == 0) {
                                searchNoLayout.setVisibility(View.VISIBLE);
                                xRecyclerView.setVisibility(View.GONE);
                            } else {
                                searchNoLayout.setVisibility(View.GONE);
                                xRecyclerView.setVisibility(View.VISIBLE);
                                loadList.clear();
                                loadList.addAll(bean.getData());
                                allList.addAll(bean.getData());
                            }
                        }
                        // The history records the field searchText rather than this request's text
                        // argument.
                        if(!searchText.equals("")){
                            String searchHistoryList = sharedPreferences.getString("searchHistoryList", "");
                            // Gson gives null for the empty default string, which the check below
                            // replaces with a new list.
                            List<String> datalist = new Gson().fromJson(searchHistoryList, new TypeToken<List<String>>() {
                            }.getType());
                            if (datalist == null) {
                                datalist = new ArrayList<>();
                            }
                            // Existing terms are not duplicated or reordered; new terms are
                            // inserted at the front, with no cap on length.
                            if(!datalist.contains(searchText)){
                                datalist.add(0, searchText);
                                String strJson = new Gson().toJson(datalist);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("searchHistoryList", strJson);
                                // commit stores the history synchronously before the adapter is
                                // notified.
                                editor.commit();
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
