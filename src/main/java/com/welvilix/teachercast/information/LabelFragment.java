/*
 * Shows a paged, pull-to-refresh list of news items for one column id and opens a web view when an
 * item is tapped. onCreate reads the column id pos from the arguments. onCreateView sets up the
 * XRecyclerView, then initData binds the adapter to allNewsBeanList and creates the Handler before
 * initUrl requests page 1 with a page size of 10. Each response with httpCode "200" reaches the
 * Handler as message 100, which appends that page to allNewsBeanList. Refresh clears the list and
 * restarts at page 1, and load more asks for the next page only when the last page held exactly 10
 * items.
 */
package com.welvilix.teachercast.information;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.information.Activity.NewWebviewActivity;
import com.welvilix.teachercast.information.Adapter.NewsXRecyclerviewAdapter;
import com.welvilix.teachercast.information.Bean.NewsListBean;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* xRecyclerview的使用
* */
public class LabelFragment extends BaseFragment{
    private XRecyclerView xRecyclerView;
    private NewsXRecyclerviewAdapter adapter;
    private SharedPreferences sharedPreferences;
    private Handler handler;
    private NewsListBean newsList;
    /**
     * pageStart is the 1-based page number sent as pageNum; pageEnd is the page size sent as
     * pageSize and always stays 10.
     */
    private int  pageStart=1;
    private int  pageEnd=10;
    /**
     * allNewsBeanList backs the adapter and grows across pages, while newsresulBeanList holds only
     * the last page received and decides whether load more continues.
     */
    private List<NewsListBean.DataBean> allNewsBeanList=new ArrayList<>();
    private List<NewsListBean.DataBean> newsresulBeanList=new ArrayList<>();
    private Dialog loadingDialog;
    private  String   pos;
    private static String TAG="LabelFragment";
    private String ccouturl;
    View view;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The fragment needs arguments with a "pos" string before onCreate, since getArguments()
        // returns null when none were set.
        pos = arguments.getString("pos");
        myLog.e("====","==="+pos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_label, container, false);
        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        xRecyclerView = (XRecyclerView)view.findViewById(R.id.news_xrecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setRefreshProgressStyle(22); // 设置下拉刷新的样式
        xRecyclerView.setLoadingMoreProgressStyle(25); // 设置loadMoreView 的样式
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setPullRefreshEnabled(true);//开启刷新功能
        // initData has to run before initUrl, because it attaches the adapter and creates the
        // Handler that the response callback posts to.
        initData();
        initUrl(pos,pageStart,pageEnd);
        initEvent();
        initListener();
        return view;
    }

    @Override
    public void initView() {

    }
    private void initUrl(String pos, int nownum, int rowperpage) {
        // Each request creates its own loading dialog, and the success callback dismisses it.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getActivity(), "");
        HttpsPayManager  httpsPayManager=new HttpsPayManager();
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("fkClomnsId",pos);
        // Page number and size are sent as strings; for example, the second load more sends
        // pageNum "3" and pageSize "10".
        parameter.put("pageNum",nownum+"");
        parameter.put("pageSize",rowperpage+"");
        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appNews/list",parameter,getContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {

                loadingDialog.dismiss();
                if (response!=null){
                    Gson gs = new Gson();
                    NewsListBean newsBeanList = gs.fromJson(response, NewsListBean.class);
                    // Only httpCode "200" passes the page on; otherwise the server's msg is shown
                    // as a toast and the list stays as it is.
                    if (newsBeanList.getHttpCode()!=null&&newsBeanList.getHttpCode().equals("200")){
                        Message message = Message.obtain();
                        message.what=100;
                        message.obj=newsBeanList;
                        handler.sendMessage(message);
                    }else {
                        MyToast.makeTextToast(getActivity(), newsBeanList.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    private void initEvent() {
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1. The clear and the new request run one second later
                // on the main thread, and refreshComplete is called as soon as the request is
                // issued, so the new page is appended afterwards by the Handler.
                pageStart=1;//重新加载
                pageEnd=10;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        allNewsBeanList.clear();
                        initUrl(pos,pageStart,pageEnd);
                        xRecyclerView.refreshComplete();
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);


            }

            @Override
            public void onLoadMore() {
                // The page advances before the size check. For example, after page 1 returns 10
                // items, pageStart becomes 2 and page 2 is requested; a last page of fewer than 10
                // items marks the list as having no more.
                pageStart+=1;
                pageEnd=10;
                myLog.e(TAG,"pageStart=="+pageStart+"pageEnd=="+pageEnd+"newsresulBeanList的程度===="+newsresulBeanList.size());
                if (newsresulBeanList!=null&&newsresulBeanList.size()==10){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myLog.e(TAG,"pageStart=="+pageStart+"---pageEnd=="+pageEnd+"===加载更多了++++++");
                            initUrl(pos,pageStart,pageEnd);
                            xRecyclerView.loadMoreComplete();
                            adapter.notifyDataSetChanged();
                        }
                    }, 1000);
                }else {
                    // 没有更多数据给提示了
                    myLog.e(TAG,pos+"--"+pageStart+"---"+pageEnd+"------没有更多数据了哟-------");
                  xRecyclerView.setNoMore(true);
                    adapter.notifyDataSetChanged();
                }
            }

        });


    }


    @Override
    public void initData() {
        adapter=new NewsXRecyclerviewAdapter(getActivity(),allNewsBeanList);
        xRecyclerView.setAdapter(adapter);

        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what==100){
                  newsList = (NewsListBean) msg.obj;
                    // The previous page list is emptied and replaced by the new page, which is
                    // appended to allNewsBeanList so the adapter shows every page loaded so far.
                    newsresulBeanList.clear();
                    newsresulBeanList=newsList.getData();
                    allNewsBeanList.addAll(newsresulBeanList);
                    adapter.notifyDataSetChanged();

                }
                adapter.setMonItemClickListener(new NewsXRecyclerviewAdapter.onItemClickListener() {
                    @Override
                    public void onItemClickListener(int pos) {
                        // 跳转页面
                        String iscisouturl=allNewsBeanList.get(pos).getArticleType();
                        // 1内联 2 外联
                        if (iscisouturl.equals("1")){
                            Map<String,String> neiUrl=new HashMap<>();
                            neiUrl.put("id",allNewsBeanList.get(pos).getId());
                            Gson gs = new Gson();
                            String js = gs.toJson(neiUrl);
                            try{
                                ccouturl=allNewsBeanList.get(pos).getArticleUrl();//内容外联路径
                                myLog.e(TAG,ccouturl);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else if (iscisouturl.equals("2")){
                            // 此处是一个链接跳转页面
                            ccouturl=allNewsBeanList.get(pos).getArticleUrl();
                        }

                        String id=allNewsBeanList.get(pos).getId();

                        // NewWebviewActivity receives the item's id, URL, article type, title and
                        // cover image, plus a fixed is_news flag and a fixed sub text.
                        Intent intent = new Intent(getActivity(), NewWebviewActivity.class);
                        intent.putExtra("id_collection", id);
                        intent.putExtra("url", ccouturl);
                        intent.putExtra("is_news", "y");
                        intent.putExtra("iscisouturl", iscisouturl);
                        intent.putExtra("sub", "更多精彩内容，下载“测学识”APP！");
                        intent.putExtra("web_title", allNewsBeanList.get(pos).getTitle());
                        intent.putExtra("imurl", allNewsBeanList.get(pos).getCoverImg());
                        startActivity(intent);
                        myLog.e(TAG,pos+"是否外联"+iscisouturl+"ccouturl="+ccouturl);

                    }
                });

            }
        };

    }

    @Override
    public void initListener() {

    }
}
