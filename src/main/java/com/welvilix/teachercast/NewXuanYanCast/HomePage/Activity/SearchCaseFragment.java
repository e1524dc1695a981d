/*
 * Result page that lists guidance cases for the query passed in its arguments, 10 at a time, in an
 * XRecyclerView with pull-to-refresh and load-more. loadData posts the keyword, page number, page
 * size and the stored user id to the case search endpoint. Its success callback parses a
 * CaseLiveBean and appends the rows to allList, which the adapter shows. It also keeps the latest
 * page in loadList, so onLoadMore can tell when a short last page has arrived. After a successful
 * non-empty search it prepends the query to the shared JSON history that SearchActivity displays,
 * and tapping a row opens a detail web page for that case's id.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity;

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

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter.SearchCaseXRecyclerviewAdapter;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.CaseLiveBean;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.laoshicast.learningcase.Activity.CaseDetailH5Activity;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchCaseFragment extends BaseFragment {
    private Dialog loadingDialog;
    private String searchText;
    /**
     * 1-based page number of the latest request; a refresh resets it to 1, and each load-more adds
     * 1.
     */
    private int pageStart = 1;
    private int pageNum = 10;
    private XRecyclerView xRecyclerView;
    private SearchCaseXRecyclerviewAdapter adapter;
    /**
     * Every row loaded since the last refresh, passed to the adapter at creation; rows are only
     * appended or cleared, and the list is never replaced.
     */
    private List<CaseLiveBean.DataBean> allList = new ArrayList<>();
    /**
     * Rows of the most recent response only; its size decides whether load-more goes on.
     */
    private List<CaseLiveBean.DataBean> loadList = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    private LinearLayout searchNoLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        // SearchActivity always supplies search_text, so it is non-null here; both loadData and
        // the history step call equals on it.
        searchText = getArguments().getString("search_text");
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, after initView in onCreateView has built the adapter and layouts
        // that the response callback updates.
        initData();
        initListener();
    }

    @Override
    public void initView() {
        xRecyclerView = (XRecyclerView) rootView.findViewById(R.id.search_series_xrecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        adapter = new SearchCaseXRecyclerviewAdapter(getActivity(), allList);
        xRecyclerView.setAdapter(adapter);
        searchNoLayout = (LinearLayout) rootView.findViewById(R.id.search_no_layout);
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

    XRecyclerView.LoadingListener myLoadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A refresh restarts at page 1 and empties allList before loading.
                    // refreshComplete runs right away because loadData returns before the response
                    // arrives.
                    pageStart = 1;
                    allList.clear();
                    loadData(searchText, pageStart, pageNum);
                    xRecyclerView.refreshComplete();
                    adapter.notifyDataSetChanged();
                }
            }, 1000);
        }

        @Override
        public void onLoadMore() {
            // The page number is advanced before the size check; a later refresh resets it to 1.
            pageStart = pageStart + 1;
            // a page shorter than 10 items means there is nothing more to load
            if (loadList.size() < 10) {
                xRecyclerView.setNoMore(true);
                adapter.notifyDataSetChanged();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData(searchText, pageStart, pageNum);
                        // loadMoreComplete runs as soon as the request is sent, before its rows
                        // arrive.
                        xRecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        }
    };

    SearchCaseXRecyclerviewAdapter.OnMyCallBackClickListener myCallBack = new SearchCaseXRecyclerviewAdapter.OnMyCallBackClickListener() {
        @Override
        public void onMyClick(View v, int position) {
            int id = v.getId();

            switch (id) {
                case R.id.ll_rec:
                    // position indexes allList, so the adapter's row order must match that list.
                    String daoxueid = allList.get(position).getId();
                    Intent intent = new Intent(getActivity(), CaseDetailH5Activity.class);
                    intent.putExtra("id_collection", "y");
                    intent.putExtra("goodsId", daoxueid);
                    intent.putExtra("web_title", "导学案详情");
                    intent.putExtra("url", "https://api.service.example/v1-1/app-web/guidanceCase/detail.html?id=" + daoxueid);
                    startActivity(intent);
                    break;

            }
        }
    };

    /**
     * Sends one search request for page nownum. The two branches build identical parameters, and
     * empty text simply sends an empty keyword. nownum is final because the asynchronous success
     * callback uses it to tell page 1 from later pages.
     */
    private void loadData(String text, final int nownum, int rowperpage) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getActivity(), "");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        if (text.equals("")) {
            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("pageNum", "" + nownum);
            parameter.put("pageSize", "" + rowperpage);
            parameter.put("keyword", "");
            // memId is the stored userid, or empty when none is stored.
            parameter.put("memId", sharedPreferences.getString("userid", ""));
            httpsPayManager.postAsync("https://api.service.example/v1-1/app-api/guidanceNewCase/searchCase", parameter, getContext());
        } else {
            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("pageNum", "" + nownum);
            parameter.put("pageSize", "" + rowperpage);
            parameter.put("keyword", text);
            parameter.put("memId", sharedPreferences.getString("userid", ""));
            httpsPayManager.postAsync("https://api.service.example/v1-1/app-api/guidanceNewCase/searchCase", parameter, getContext());
        }
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String result) {
                // The loading dialog is dismissed on every success callback, before any parsing.
                loadingDialog.dismiss();
                // An empty body ends handling here without touching the lists, layouts or history.
                if ("".equals(result) || result == null) {
                    return;
                } else {
                    Gson gson = new Gson();
                    CaseLiveBean bean = gson.fromJson(result, CaseLiveBean.class);
                    // Only httpCode "200" updates the rows, history and adapter; any other code
                    // leaves everything as it was.
                    if (bean.getHttpCode().equals("200")) {
                        // Only a request for page 1 (the first load or a refresh) switches between
                        // the list and the no-result layout. Other pages only append, and an empty
                        // page adds nothing.
                        if (nownum > 1) {
                            loadList.clear();
                            if (bean.getData() != null) {
                                loadList.addAll(bean.getData());
                                allList.addAll(bean.getData());
                            }
                        } else {
                            if (bean.getData() != null && bean.getData().size() != 0) {
                                searchNoLayout.setVisibility(View.GONE);
                                xRecyclerView.setVisibility(View.VISIBLE);
                                loadList.clear();
                                loadList.addAll(bean.getData());
                                allList.addAll(bean.getData());
                            } else {
                                searchNoLayout.setVisibility(View.VISIBLE);
                                xRecyclerView.setVisibility(View.GONE);
                            }
                        }
                        // History is saved only for a non-empty query and only after the server
                        // answered 200, even when that answer held no rows.
                        if (!searchText.equals("")){
                            String searchHistoryList = sharedPreferences.getString("searchHistoryList", "");
                            List<String> datalist = new Gson().fromJson(searchHistoryList, new TypeToken<List<String>>(){}.getType());
                            if (datalist == null){
                                datalist = new ArrayList<>();
                            }
                            // A query already in the list is not moved, so the order reflects each
                            // query's first use. New queries go to index 0; for example, ["a"]
                            // followed by "b" gives ["b","a"], and SearchActivity shows the first
                            // three.
                            if (!datalist.contains(searchText)){
                                datalist.add(0,searchText);
                                String strJson = new Gson().toJson(datalist);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("searchHistoryList", strJson);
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
