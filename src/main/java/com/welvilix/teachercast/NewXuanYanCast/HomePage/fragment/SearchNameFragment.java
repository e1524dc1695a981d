/*
 * Shows paged search results for a keyword taken from the fragment arguments in an XRecyclerView
 * whose adapter is built over allList. onActivityCreated requests page 1 through loadData,
 * pull-to-refresh restarts at page 1, and load-more asks for the next page, both after a
 * one-second Handler delay. loadData posts the keyword, page number, page size and stored user id.
 * Its success callback appends the returned rows to allList and copies the latest page into
 * loadList, which onLoadMore uses to decide whether more pages exist. A successful non-empty
 * search is also added to a JSON search-history list in shared preferences, and tapping a row
 * opens a web details screen for that row's id.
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

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.TheaterDetailsH5Activity;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter.SearchNameXRecyclerviewAdapter;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.SearchNameBean;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchNameFragment extends BaseFragment {
    private static final String TAG = "SearchNameFragment";
    private SearchNameXRecyclerviewAdapter adapter;
    /**
     * 1-based page number sent as "pageNum"; reset to 1 on refresh and raised by one on every
     * load-more call.
     */
    private int pageStart = 1;
    /**
     * Despite its name this is sent as "pageSize": 10 rows per request, the same figure onLoadMore
     * compares against.
     */
    private int pageNum = 10;
    private XRecyclerView xRecyclerView;
    /**
     * Every row shown so far; it is handed to the adapter at construction and is only ever changed
     * in place (clear, addAll), followed by notifyDataSetChanged.
     */
    private List<SearchNameBean.DataBean> allList = new ArrayList<>();
    /**
     * Holds only the most recently received page, not the accumulated rows; onLoadMore reads its
     * size to detect the last page.
     */
    private List<SearchNameBean.DataBean> loadList = new ArrayList<>();
    private String searchText;
    private SharedPreferences sharedPreferences;
    private Dialog loadingDialog;
    private LinearLayout searchNoLayout;
    private String userid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_name, container, false);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        // The arguments must carry "search_text": loadData and the success callback both call
        // equals on this value.
        searchText = getArguments().getString("search_text");
        // Read once here for the details link; loadData reads the same preference again on every
        // request.
        userid = sharedPreferences.getString("userid", "");
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page is requested before the listeners are attached; its rows reach allList
        // later through the asynchronous success callback.
        initData();
        initListener();
    }

    @Override
    public void initView() {
        xRecyclerView = rootView.findViewById(R.id.search_name_xrecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        adapter = new SearchNameXRecyclerviewAdapter(getActivity(), allList);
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
        adapter.setOnXRecyclerItemClickListener(myOnItemClickListener);
    }

    SearchNameXRecyclerviewAdapter.OnXRecyclerItemClickListener myOnItemClickListener = new SearchNameXRecyclerviewAdapter.OnXRecyclerItemClickListener() {
        @Override
        public void onXRecyclerItemClickListener(int pos) {
            // pos is used directly as an index into allList, the list the adapter was given.
            String id = allList.get(pos).getId();
            Intent intent1 = new Intent(getContext(), TheaterDetailsH5Activity.class);
            intent1.putExtra("id_collection", "y");
            intent1.putExtra("goodsId", id);
            intent1.putExtra("web_title", "讲师详情");
            // The link joins the tapped row's id with the userid read in onCreateView.
            intent1.putExtra("url", "http://app-api.example/v1-1/app-web/clinicLive/teacherDetails.html?teacherMemId=" + id + "&memId=" + userid);
            startActivity(intent1);
        }
    };

    XRecyclerView.LoadingListener myLoadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // After one second, restart from page 1 and drop the current rows before requesting
            // again.
            new Handler().postDelayed(new Runnable()
            {
                public void run()
                {
                    // The runnable can run after the fragment has left its activity; in that case
                    // nothing is reset or requested.
                    if (getActivity() == null) {
                        return;
                    }
                    pageStart = 1;
                    // Rows are cleared before the new page arrives, so the list stays empty until
                    // the success callback appends page 1.
                    allList.clear();
                    loadData(searchText, pageStart, pageNum);
                    // Called right after the request is sent, so the refresh indicator stops
                    // without waiting for the response.
                    xRecyclerView.refreshComplete();
                    adapter.notifyDataSetChanged();
                }
            }, 1000);            //refresh data here
        }

        @Override
        public void onLoadMore() {
            // The page advances before the checks below. Example: page 1 gave 10 rows, so this
            // call asks for page 2; if page 2 gives 7 rows, the next call sets pageStart to 3 and
            // stops at setNoMore without a request.
            pageStart = pageStart + 1;
            if(loadList == null){
                return;
            }
            // A page shorter than the 10-row page size is taken as the last page.
            if(loadList.size()<10){
                xRecyclerView.setNoMore(true);
                adapter.notifyDataSetChanged();
                return;
            }
            new Handler().postDelayed(new Runnable()
            {
                public void run()
                {
                    if (getActivity() == null) {
                        return;
                    }
                    loadData(searchText, pageStart, pageNum);
                    // Like refreshComplete, this runs as soon as the request is sent, not when
                    // rows arrive.
                    xRecyclerView.loadMoreComplete();
                }
            }, 1000);
            //load more data here
        }
    };

    private void loadData(final String text, final int nownum, int rowperpage) {
        // A new dialog is created for each request, replacing any earlier one; otherwise only the
        // success callback dismisses it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getActivity(), "");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        // Both branches send the same four parameters; with empty text the keyword is the empty
        // string either way.
        if (text.equals("")) {
            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("pageNum", nownum + "");
            parameter.put("pageSize", rowperpage + "");
            parameter.put("keyword", "");
            parameter.put("memId", sharedPreferences.getString("userid", ""));
            httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appMember/searchExpert", parameter, getContext());
        } else {
            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("pageNum", nownum + "");
            parameter.put("pageSize", rowperpage + "");
            parameter.put("keyword", text);
            parameter.put("memId", sharedPreferences.getString("userid", ""));
            httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appMember/searchExpert", parameter, getContext());
        }
        // The listener is set after postAsync has been called; every list, view and history update
        // happens inside it.
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                // Dismisses whatever dialog the field holds when the response arrives, which may
                // belong to a newer request.
                loadingDialog.dismiss();
                if (!"".equals(response) && response != null) {
                    SearchNameBean bean = new Gson().fromJson(response, SearchNameBean.class);
                    // Responses whose httpCode is not "200" leave both lists and the views
                    // unchanged.
                    if (bean.getHttpCode().equals("200")) {
                        // Later pages only append. Only a page 1 response can switch to the
                        // no-result layout.
                        if (nownum > 1) {
                            // On later pages loadList is replaced by just this page while allList
                            // keeps growing.
                            loadList.clear();
                            if (bean.getData() != null) {
                                loadList.addAll(bean.getData());
                                allList.addAll(bean.getData());
                            }
                        } else {
                            // A page 1 response with null or no rows hides the list and shows the
                            // no-result layout.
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
                        // The field searchText is recorded here, not the text argument of this
                        // request.
                        if(!searchText.equals("")){
                            String searchHistoryList = sharedPreferences.getString("searchHistoryList", "");
                            // Gson returns null for the empty default string, which the next check
                            // turns into an empty list.
                            List<String> datalist = new Gson().fromJson(searchHistoryList, new TypeToken<List<String>>() {
                            }.getType());
                            if (datalist == null) {
                                datalist = new ArrayList<>();
                            }
                            // A term already in the history is neither added again nor moved; a
                            // new one goes to index 0, so the newest term comes first. The list
                            // has no size limit.
                            if(!datalist.contains(searchText)){
                                datalist.add(0, searchText);
                                String strJson = new Gson().toJson(datalist);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("searchHistoryList", strJson);
                                // commit writes to the preferences synchronously before the
                                // adapter is refreshed.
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
