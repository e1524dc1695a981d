/*
 * Shows one column's news as a paged list with pull-to-refresh and load-more, and opens a tapped
 * article in NewWebviewActivity. The column id comes from the "pos" argument in onCreate, and
 * onCreateView requests page 1 with 10 rows. Each successful response is sent to the handler,
 * which appends the page to allNewsBeanList, the list the adapter shows. newsresulBeanList holds
 * only the latest page, and its size decides whether load-more asks for another one.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.disease.activity.Adapter;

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

public class DiseaseLabelFragment extends BaseFragment {

    private static String TAG = "LabelFragment";
    View view;
    private XRecyclerView xRecyclerView;
    private Handler handler;
    private String pos;
    private String ccouturl;
    private SharedPreferences sharedPreferences;
    private NewsListBean newsList;
    /**
     * Latest page only; replaced by each response's data list.
     */
    private List<NewsListBean.DataBean> newsresulBeanList = new ArrayList<NewsListBean.DataBean>();
    /**
     * Every page loaded since the last refresh, in request order; this same list object is given
     * to the adapter, so it is changed in place and never reassigned.
     */
    private List<NewsListBean.DataBean> allNewsBeanList = new ArrayList<NewsListBean.DataBean>();
    private DiseaseAdapter adapter;
    /**
     * Page number sent as pageNum, starting at 1; pageEnd is sent as pageSize and stays at 10.
     */
    private int pageStart = 1;
    private int pageEnd = 10;
    private Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the column id; a "pos" string argument must be set before the fragment is created.
        pos = getArguments().getString("pos");
        myLog.e("====", "===" + pos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_label, container, false);
        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        xRecyclerView = (XRecyclerView) view.findViewById(R.id.news_xrecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(25);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setPullRefreshEnabled(true);
        // initData must run first, because it creates the handler that the request callback posts
        // to and the adapter that initEvent's listener notifies.
        initData();
        initUrl(pos,pageStart,pageEnd);
        initEvent();
        initListener();
        return view;
    }

    @Override
    public void initView() {
    }

    /**
     * Posts one page request for the column, with nownum sent as pageNum and rowperpage as
     * pageSize. Each call stores a new loading dialog in loadingDialog, and the success callback
     * dismisses it.
     */
    private void initUrl(String pos,int nownum,int rowperpage) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getActivity(),"");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<String, String>();
        parameter1.put("fkClomnsId", pos);
        parameter1.put("pageNum",""+nownum);
        parameter1.put("pageSize", ""+rowperpage);
        String url = "http://app-api.example/v1-1/app-api/appNews/list";
        httpsPayManager.postAsync(url, parameter1, getContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String result) {
                loadingDialog.dismiss();
                // A null result is ignored. Otherwise the JSON is parsed into NewsListBean and
                // only an httpCode of "200" is passed on, while any other code shows the server's
                // msg as a toast.
                if (result != null) {
                    NewsListBean newsBeanList = new Gson().fromJson(result, NewsListBean.class);
                    if (newsBeanList.getHttpCode() != null && newsBeanList.getHttpCode().equals("200")) {
                        Message message = Message.obtain();
                        message.what = 100;
                        message.obj = newsBeanList;
                        // The parsed page goes through the handler so the list and adapter change
                        // on the thread that created it, the main thread that onCreateView runs
                        // on.
                        handler.sendMessage(message);
                    } else {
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
                // A refresh starts again at page 1 with 10 rows.
                pageStart = 1;
                pageEnd = 10;
                //网络请求可以在这里
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Clearing before the request means page 1 replaces the old rows instead
                        // of being appended. notifyDataSetChanged here shows the cleared list, and
                        // the handler notifies again when the new page is added.
                        allNewsBeanList.clear();
                        initUrl(pos,pageStart,pageEnd);
                        xRecyclerView.refreshComplete();
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);            //refresh data here
            }

            @Override
            public void onLoadMore() {
                // pageStart advances before the check, so it also advances when no more pages are
                // requested; onRefresh resets it.
                pageStart = pageStart + 1;
                pageEnd = 10;
                myLog.e(TAG, "pageStart==" + pageStart + "pageEnd==" + pageEnd+"newsresulBeanList的程度===="+newsresulBeanList.size());

                // Another page is requested only if the last page came back full. Example: if page
                // 2 returns 10 rows, pulling up asks for page 3; if page 3 then returns 7 rows,
                // the next pull marks the list as having no more.
                if (newsresulBeanList!=null&&newsresulBeanList.size()==10) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            myLog.e(TAG, "pageStart==" + pageStart + "---pageEnd==" + pageEnd+"===加载更多了++++++");
                            initUrl(pos,pageStart,pageEnd);
                            xRecyclerView.loadMoreComplete();
                            adapter.notifyDataSetChanged();
                        }
                    }, 1000);
                } else {
                    myLog.e(TAG, pos+"--"+pageStart + "---" + pageEnd+"------没有更多数据了哟-------");
                    // Marks the list as exhausted in XRecyclerView so further pulls do not load
                    // more.
                    xRecyclerView.setNoMore(true);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
    @Override
    public void initData() {
        // The adapter is given allNewsBeanList itself, so new rows appear when entries are
        // appended to it and the adapter is notified.
        adapter =  new DiseaseAdapter(getActivity(), allNewsBeanList);
        xRecyclerView.setAdapter(adapter);
        handler  = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    newsList = (NewsListBean) msg.obj;
                    // Clearing empties the previous response's list before the reference is
                    // replaced. allNewsBeanList keeps that page's entries, because addAll already
                    // put them into it.
                    newsresulBeanList.clear();
                    newsresulBeanList = newsList.getData();
                    // The page is appended rather than replacing the list. After a refresh the
                    // list was cleared first, so page 1 starts it again, and each load-more page
                    // goes after the rows already shown.
                    allNewsBeanList.addAll(newsresulBeanList);
                    adapter.notifyDataSetChanged();
                }
                // The click listener is set again on every message. It reads allNewsBeanList when
                // a row is tapped, so it sees rows that were added later.
                adapter.setMonItemClickListener(new DiseaseAdapter.onItemClickListener() {
                    @Override
                    public void onItemClickListener(int pos) {
                        // Every type takes this article's articleUrl, so ccouturl never
                        // keeps the value from the previous click.
                        String iscisouturl =allNewsBeanList.get(pos).getArticleType();//是否是外链
                        if (iscisouturl.equals("1")) {
                            Map<String, String> neiUrl = new HashMap<String, String>();
                            neiUrl.put("id", allNewsBeanList.get(pos).getId());
                            Gson gs = new Gson();
                            gs.toJson(neiUrl);
                            try {
                                ccouturl = allNewsBeanList.get(pos).getArticleUrl();
                                myLog.e(TAG, ccouturl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ccouturl =allNewsBeanList.get(pos).getArticleUrl();
                        }
                        // The extras carry the article id, URL, title and cover image along with a
                        // fixed share subtitle, and is_news is "y" for every article opened from
                        // this list.
                        String id_collection=allNewsBeanList.get(pos).getId();
                        Intent intent = new Intent(getActivity(), NewWebviewActivity.class);
                        intent.putExtra("id_collection", id_collection);
                        intent.putExtra("url", ccouturl);
                        intent.putExtra("is_news", "y");
                        intent.putExtra("iscisouturl",iscisouturl);
                        intent.putExtra("sub", "更多精彩内容，下载“测学识”APP！");
                        intent.putExtra("web_title",allNewsBeanList.get(pos).getTitle());//分享标题
                        intent.putExtra("imurl", allNewsBeanList.get(pos).getCoverImg());
                        startActivity(intent);
                        myLog.e(TAG, pos + "是否外联" + iscisouturl + "ccouturl=" + ccouturl);
                    }
                });
            }
        };

    }

    @Override
    public void initListener() {
    }

}
