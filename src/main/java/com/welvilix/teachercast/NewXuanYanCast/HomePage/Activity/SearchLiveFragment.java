/*
 * Shows a paged list of live sessions that match a search keyword taken from the fragment
 * arguments, and opens a detail screen when an item is tapped. onCreateView reads the keyword and
 * builds the list, then onActivityCreated fetches page 1 and attaches the refresh, load-more and
 * item-click listeners. Each fetch posts the keyword, page number, page size and stored user id.
 * Its success callback appends the parsed items to allList, which the adapter renders, and
 * replaces loadList with the latest page. A successful search with a non-empty keyword also puts
 * that keyword at the front of a JSON search history kept in shared preferences.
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
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter.SearchLiveXRecyclerviewAdapter;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.SearchLiveBean;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.liveH5Activity.LiveDetailsH5Activity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchLiveFragment extends BaseFragment {

    private XRecyclerView xRecyclerView;
    private SearchLiveXRecyclerviewAdapter adapter;
    /**
     * 1-based page number of the next request; refresh resets it to 1 and each load-more raises it
     * by one before deciding whether to fetch.
     */
    private int pageStart=1;
    /**
     * Sent as pageSize, but onLoadMore compares the last page's size with a literal 10 rather than
     * this field, so the two agree only while this stays 10.
     */
    private int pageNum = 10;
    /**
     * Every item loaded since the last refresh, in page order; the adapter is built on this same
     * list object and click positions index into it.
     */
    private List<SearchLiveBean.DataBean> allList=new ArrayList<SearchLiveBean.DataBean>();
    /**
     * Items of the latest page that the callback stored; its size decides whether load-more sends
     * another request, and a page 1 with no data leaves it as it was.
     */
    private List<SearchLiveBean.DataBean> loadList=new ArrayList<SearchLiveBean.DataBean>();
    private SharedPreferences sharedPreferences;
    private LinearLayout searchNoLayout;
    /**
     * The keyword must be non-null, because loadData and the history update both call equals on
     * it.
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
        // These app_config preferences are the ones read for the user id and read and written for
        // the search history.
        sharedPreferences=getActivity().getSharedPreferences("app_config", getActivity().MODE_PRIVATE);
        // The fragment must be created with an arguments bundle, since getArguments() is
        // dereferenced directly.
        searchText=getArguments().getString("search_text");
        // initView runs here so that the list and adapter exist before onActivityCreated loads
        // data and attaches listeners.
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
        // pageStart is still 1 at this point, so this loads the first page.
        initData();
        initListener();

    }

    /**
     * postion indexes allList, and only taps on the itme_ll view are handled.
     */
    SearchLiveXRecyclerviewAdapter.OnMyCallBackClickListener myCallBack = new SearchLiveXRecyclerviewAdapter.OnMyCallBackClickListener() {
        @Override
        public void onMyClick(View v, int postion) {
            int vId = v.getId();
            switch (vId) {
                case R.id.itme_ll:
                    String liveId=allList.get(postion).getId();
                    // Status 0 or 1 opens the live detail web page for the item's id, 2 opens the
                    // recorded course, and any other status does nothing; the status must be
                    // non-null because equals is called on it.
                    if(allList.get(postion).getLiveStatus().equals("0")||allList.get(postion).getLiveStatus().equals("1")){
                        Intent intent = new Intent(getActivity(), LiveDetailsH5Activity.class);
                        intent.putExtra("id_collection","y");
                        intent.putExtra("goodsId",liveId);
                        intent.putExtra("web_title","直播详情页");
                        intent.putExtra("url","http://api.example/v1-1/app-web/clinicLive/liveDetails.html?liveId="+liveId);
                        startActivity(intent);
                    }else if(allList.get(postion).getLiveStatus().equals("2")){
                        // An empty course id means no course is linked yet, so a long toast is
                        // shown instead of opening the course screen.
                        if(allList.get(postion).getCourseId().equals("")){
                            Toast.makeText(getContext(),"视频正在剪辑，请稍等再试...",Toast.LENGTH_LONG).show();
                        }else{
                            Intent intent = new Intent(getActivity(), AllCourseDetailsActivityNew.class);
                            intent.putExtra("id",allList.get(postion).getCourseId());
                            intent.putExtra("activity","SearchActivity");
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Both handlers delay their work by 1000 ms through a Handler on the calling thread's looper.
     */
    XRecyclerView.LoadingListener myLoadingListener=new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Page 1 sends the response through the branch that shows or hides the
                    // no-results layout. refreshComplete and the notify below run as soon as the
                    // request is posted, and the response notifies again when it arrives.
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
            // pageStart advances even when no request follows: if the last page had 7 items,
            // pageStart goes from 1 to 2, nothing is sent, and the list shows no more.
            pageStart=pageStart+1;
            // A page shorter than 10 is taken as the last one; with exactly 10 the next page is
            // requested, so 20 results in total cost one extra request whose empty reply then ends
            // paging.
            if(loadList.size()<10){
                xRecyclerView.setNoMore(true);
                adapter.notifyDataSetChanged();

            }else{
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData(searchText,pageStart,pageNum);
                        // loadMoreComplete runs as soon as the request is posted; the new rows
                        // appear when the callback calls notifyDataSetChanged.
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
        // The adapter keeps a reference to allList, so the fragment changes that list in place and
        // then notifies; assigning a new list to allList would leave the adapter showing the old
        // one.
        adapter=new SearchLiveXRecyclerviewAdapter(getActivity(),allList);
        xRecyclerView.setAdapter(adapter);
        // Shown instead of the list when page 1 returns no items.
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
        adapter.setOnMyCallBackClickListener(myCallBack);
    }

    /**
     * Sends one search request for the 1-based page nownum with rowperpage items and handles the
     * reply in the success callback; each call creates its own loading dialog, which is dismissed
     * only there.
     */
    private void loadData(String text,int nownum,int rowperpage) {
        final Dialog requestDialog = CoutomProgressDialog.createLoadingDialog(getActivity(), "");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        // Both branches send the same parameters and differ only in the keyword, which is the
        // empty string here; text must be non-null.
        if (text.equals("")) {
            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("pageNum", "" + nownum);
            parameters.put("pageSize", "" + rowperpage);
            parameters.put("type", "2");
            parameters.put("keyword","");
            // memId is the saved userid, or the empty string when none is stored.
            parameters.put("memId",sharedPreferences.getString("userid",""));
            httpsPayManager.postAsync("http://api.example/v1-1/app-api/appLive/searchLive", parameters, getContext());
        } else {
            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("pageNum", "" + nownum);
            parameters.put("pageSize", "" + rowperpage);
            parameters.put("keyword",text);
            parameters.put("type", "2");
            parameters.put("memId",sharedPreferences.getString("userid",""));
            httpsPayManager.postAsync("http://api.example/v1-1/app-api/appLive/searchLive", parameters, getContext());
        }

        // Only the success path is handled; the callback captures nownum to tell the first page
        // from later ones.
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                requestDialog.dismiss();
                // An empty or null reply leaves the lists, layout and history unchanged.
                if("".equals(response)||response==null){
                }else{
                    // Any httpCode other than "200" skips every update, including the history and
                    // the notify.
                    SearchLiveBean bean=new Gson().fromJson(response,SearchLiveBean.class);
                    if(bean.getHttpCode().equals("200")){
                        // Any page above 1 is appended without touching the no-results layout.
                        // getData must be non-null here, or addAll throws.
                        if(nownum>1){
                            loadList.clear();
                            loadList.addAll(bean.getData());
                            allList.addAll(bean.getData());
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
                        // The keyword is checked after each successful page but stored only once,
                        // at the front: history [a, b] plus a search for c becomes [c, a, b],
                        // while a search for a leaves [a, b] as it was.
                        if(!searchText.equals("")){
                            String searchHistoryList=sharedPreferences.getString("searchHistoryList","");
                            // Gson returns null for an empty string, so the first saved search
                            // starts from a new empty list.
                            List<String> datalist=new Gson().fromJson(searchHistoryList,new  TypeToken<List<String>>(){}.getType());
                            if(datalist==null){
                                datalist=new ArrayList<String>();
                            }
                            if(!datalist.contains(searchText)){
                                datalist.add(0,searchText);

                                String strJson = new Gson().toJson(datalist);
                                SharedPreferences.Editor editor= sharedPreferences.edit();//获取编辑器
                                editor.putString("searchHistoryList",strJson);
                                // commit writes synchronously; its boolean result is not used.
                                editor.commit();//提交修改
                            }
                        }
                        // Runs for every "200" reply, including a page 1 with no items.
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }

}
