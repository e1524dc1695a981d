/*
 * Runs a keyword search over news articles, shows the results in a paged list, and opens the
 * tapped article in a web view screen. onCreateView reads the keyword and builds the list, then
 * onActivityCreated loads page 1 and attaches the refresh, load-more and item-click listeners.
 * Each request posts the keyword, page, page size and stored user id. The success callback appends
 * articles to allList, which backs the adapter, and keeps the latest page in loadList to decide
 * whether more pages exist. A successful search with a non-empty keyword is also added to the
 * front of a JSON search history in shared preferences.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity;

import android.app.Dialog;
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

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter.HotNewsAdapterNew;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.HotNewsListBean;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.information.Activity.NewWebviewActivity;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchNewsFragment extends BaseFragment {

    private XRecyclerView xRecyclerView;
    private HotNewsAdapterNew adapter;
    /**
     * 1-based page of the next request; reset to 1 by refresh and raised by one on each load-more,
     * whether or not a request is then sent.
     */
    private int pageStart=1;
    /**
     * Sent as pageSize, while onLoadMore tests the last page against a literal 10.
     */
    private int pageNum = 10;
    /**
     * Holds the dialog of the most recent loadData call; each call replaces it, and every callback
     * dismisses whichever dialog the field holds when it runs.
     */
    private Dialog loadingDialog;
    /**
     * All articles loaded since the last refresh; the adapter renders this same list object and
     * click positions index into it.
     */
    private List<HotNewsListBean.DataBean> allList=new ArrayList<HotNewsListBean.DataBean>();
    /**
     * Articles of the latest page the callback stored; fewer than 10 here ends paging.
     */
    private List<HotNewsListBean.DataBean> loadList=new ArrayList<HotNewsListBean.DataBean>();
    private SharedPreferences sharedPreferences;
    private LinearLayout searchNoLayout;
    /**
     * Must be non-null, since loadData and the history update call equals on it.
     */
    private String searchText;

    /**
     * view加载方法
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        // These app_config preferences supply the user id and hold the search history.
        sharedPreferences=getActivity().getSharedPreferences("app_config", getActivity().MODE_PRIVATE);
        // Requires an arguments bundle, because getArguments() is dereferenced directly.
        searchText=getArguments().getString("search_text");
        // Builds the list and adapter before onActivityCreated loads data and attaches listeners.
        initView();
        return rootView;
    }

    /**
     * Ativity初始化完成后调用此方法
     * 
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // pageStart is still 1 here, so this requests the first page.
        initData();
        initListener();

    }


    /**
     * Both handlers run their work 1000 ms later through a Handler on the calling thread's looper.
     */
    XRecyclerView.LoadingListener myLoadingListener=new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Page 1 routes the response through the branch that toggles the no-results
                    // layout. refreshComplete and this notify run when the request is posted,
                    // before any response arrives.
                    pageStart=1;
                    allList.clear();
                    loadData(searchText,pageStart,pageNum);
                    xRecyclerView.refreshComplete();
                    adapter.notifyDataSetChanged();
                }
            },1000);
        }

        @Override
        public void onLoadMore() {
            // Advances before the check, so with a last page of 4 items pageStart moves from 1 to
            // 2 but no request is sent.
            pageStart=pageStart+1;
            // Exactly 10 items triggers another request; an empty or null page then leaves
            // loadList empty and the next load-more stops.
            if(loadList.size()<10){
                xRecyclerView.setNoMore(true);
                adapter.notifyDataSetChanged();
            }else{
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData(searchText,pageStart,pageNum);
                        // Runs right after the request is posted; the callback's notify shows the
                        // new rows.
                        xRecyclerView.loadMoreComplete();
                    }
                },1000);

            }
        }
    };


    /**
     * 初始化View
     */
    @Override
    public void initView() {
        xRecyclerView=(XRecyclerView)rootView.findViewById(R.id.search_series_xrecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // The adapter keeps a reference to allList, so changes must be made to that list in place
        // and followed by a notify.
        adapter=new HotNewsAdapterNew(getActivity(),allList);
        xRecyclerView.setAdapter(adapter);
        // Made visible instead of the list when page 1 returns no articles.
        searchNoLayout=(LinearLayout)rootView.findViewById(R.id.search_no_layout);
    }

    /**
     * 初始化数据,或更新
     */
    @Override
    public void initData() {
        loadData(searchText,pageStart,pageNum);
    }

    /**
     * 初始化监听事件
     */
    @Override
    public void initListener() {
        xRecyclerView.setLoadingListener(myLoadingListener);
        // A tap opens NewWebviewActivity with the article's id, URL, type, title and cover image
        // read from allList at the tapped position, plus fixed is_news and sub extras.
        adapter.setMonItemClickListener(new HotNewsAdapterNew.onItemClickListener() {
            @Override
            public void onItemClickListener(int postion) {
                String iscisouturl=allList.get(postion).getArticleType();
                String id_collection=allList.get(postion).getId();
                String ccouturl=allList.get(postion).getArticleUrl();
                Intent intent=new Intent(getActivity(), NewWebviewActivity.class);
                intent.putExtra("id_collection",id_collection);

                intent.putExtra("url",ccouturl);
                intent.putExtra("is_news","y");
                intent.putExtra("iscisouturl",iscisouturl);
                intent.putExtra("sub","更多精彩内容，下载“测学时”APP！");
                intent.putExtra("web_title", allList.get(postion).getTitle());
                intent.putExtra("imurl",allList.get(postion).getCoverImg());
                startActivity(intent);
            }
        });

    }

    /**
     * Posts one search request for 1-based page nownum with rowperpage items; the reply is handled
     * only on success, where the dialog is dismissed.
     */
    private void loadData(String text,int nownum,int rowperpage) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getActivity(), "");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        // The two branches send the same parameters and differ only in the keyword, which is empty
        // here; text must be non-null.
        if (text.equals("")) {
            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("pageNum", "" + nownum);
            parameters.put("pageSize", "" + rowperpage);
            parameters.put("type", "2");
            parameters.put("keyword","");
            // memId falls back to the empty string when no userid is saved.
            parameters.put("memId",sharedPreferences.getString("userid",""));
            httpsPayManager.postAsync("http://api.example/v1-1/app-api/appNews/searchNews", parameters, getContext());
        } else {
            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("pageNum", "" + nownum);
            parameters.put("pageSize", "" + rowperpage);
            parameters.put("keyword",text);
            parameters.put("type", "2");
            parameters.put("memId",sharedPreferences.getString("userid",""));
            httpsPayManager.postAsync("http://api.example/v1-1/app-api/appNews/searchNews", parameters, getContext());
        }

        // The callback captures nownum so that page 1 can toggle the no-results layout and later
        // pages only append.
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                loadingDialog.dismiss();
                // An empty or null reply changes nothing on screen or in the history.
                if("".equals(response)||response==null){
                }else{
                    // A reply whose httpCode is not "200" skips every update below, including the
                    // notify.
                    HotNewsListBean bean=new Gson().fromJson(response,HotNewsListBean.class);
                    if(bean.getHttpCode().equals("200")){
                        // Pages above 1 are appended without updating the no-results layout.
                        // A null getData here leaves loadList empty, which ends paging.
                        if(nownum>1){
                            loadList.clear();
                            if(bean.getData()!=null){
                                loadList.addAll(bean.getData());
                                allList.addAll(bean.getData());
                            }
                        }else{
                            if(bean.getData()!=null&&bean.getData().size()!=0){
                                searchNoLayout.setVisibility(View.GONE);
                                xRecyclerView.setVisibility(View.VISIBLE);
                                loadList.clear();
                                loadList.addAll(bean.getData());
                                allList.addAll(bean.getData());
                            }else{
                                searchNoLayout.setVisibility(View.VISIBLE);
                                xRecyclerView.setVisibility(View.GONE);
                            }

                        }
                        // The keyword is saved once, at the front: history [x, y] plus a search
                        // for z becomes [z, x, y], and repeating x leaves the list unchanged.
                        if(!searchText.equals("")){
                            String searchHistoryList=sharedPreferences.getString("searchHistoryList","");
                            // Gson yields null for the empty default, so the first saved keyword
                            // starts a new list.
                            List<String> datalist=new Gson().fromJson(searchHistoryList,new  TypeToken<List<String>>(){}.getType());
                            if(datalist==null){
                                datalist=new ArrayList<String>();
                            }
                            if(!datalist.contains(searchText)){
                                datalist.add(0,searchText);

                                String strJson = new Gson().toJson(datalist);
                                SharedPreferences.Editor editor= sharedPreferences.edit();//获取编辑器
                                editor.putString("searchHistoryList",strJson);
                                // Writes synchronously; the boolean result is ignored.
                                editor.commit();//提交修改
                            }
                        }
                        // Runs for every "200" reply, including an empty first page.
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }

}
