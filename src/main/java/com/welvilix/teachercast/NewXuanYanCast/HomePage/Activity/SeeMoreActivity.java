/*
 * Shows a paged, pull-to-refresh list of course entries fetched from a server, and opens a course
 * detail screen when an entry is tapped. onCreate builds the view, attaches an adapter backed by
 * allNewsBeanList, requests page 1 with 10 rows, then wires the refresh, load-more and back
 * listeners. Each request posts form parameters asynchronously. A success response whose httpCode
 * is "200" is parsed into a NavigationBean and handed to the main-thread handler as message 100,
 * which appends that page to the shared list and refreshes the adapter. pageStart and pageEnd
 * carry the page number and page size shared by the initial load, refresh and load-more.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.welvilix.teachercast.NewXuanYanCast.ClassRoom.Adapter.ClassXRecyclerviewAdapter;
import com.welvilix.teachercast.NewXuanYanCast.ClassRoom.Bean.NavigationBean;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter.VideoSeeHomeMoreListAdapter;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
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

public class SeeMoreActivity extends BaseActivity {

    private String pos;
    private XRecyclerView xRecyclerView;
    private ClassXRecyclerviewAdapter adapter;
    /**
     * pageStart is the 1-based page number sent as pageNum, and pageEnd is the page size sent as
     * pageSize rather than an end index.
     */
    private int pageStart = 1;
    private int pageEnd = 10;
    private Dialog loadingDialog;
    private Handler handler;
    private NavigationBean newsList;
    /**
     * Accumulates every page shown so far; the adapter displays it and item clicks index into it,
     * while the list below holds only the latest page.
     */
    private List<NavigationBean.DataBean> allNewsBeanList = new ArrayList<>();
    private List<NavigationBean.DataBean> newsresulBeanList = new ArrayList<>();
    private ImageView backBtn;
    private SharedPreferences sharedPreferences;

    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         rootView = getLayoutInflater().inflate(R.layout.activity_see_more, null);
        setContentView(rootView);

        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        // This second assignment replaces the first, so "userid" is read from the private
        // app_config preferences.
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);

        initView();
        initData();
        // Must follow initData, because the success path sends to handler and appends through the
        // adapter created there.
        initUrl("1", pageStart, pageEnd);
        initEvent();
        initListener();
    }

    @Override
    public void initView() {
        backBtn = rootView.findViewById(R.id.im_back);
        xRecyclerView = rootView.findViewById(R.id.news_xrecyclerview);
        //设置布局显示模式
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
    }

    @Override
    public void initData() {

        // The adapter is given the same list object the handler appends to, so
        // notifyDataSetChanged picks up new pages without a new adapter.
        adapter = new ClassXRecyclerviewAdapter(SeeMoreActivity.this,allNewsBeanList,1);
        xRecyclerView.setAdapter(adapter);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only message 100 changes the list; any other message just re-registers the click
                // listener below.
                if (msg.what == 100) {
                    newsList = (NavigationBean) msg.obj;
                    newsresulBeanList.clear();
                    // The previous page's list is emptied and the field then points at the new
                    // page's data; entries already copied into allNewsBeanList by addAll stay
                    // there.
                    newsresulBeanList = newsList.getData();

                    allNewsBeanList.addAll(newsresulBeanList);
                    adapter.notifyDataSetChanged();
                    adapter.setNewsBeanList(allNewsBeanList);
                    myLog.e("%%", pos + "--" + pageStart + "---" + pageEnd + "newsresulBeanList的程度====" + newsresulBeanList.size());
                }
                // Registered again on every message; the clicked position indexes allNewsBeanList
                // to pass that entry's id, plus this activity's name, to the detail screen.
                adapter.setMonItemClickListener(new ClassXRecyclerviewAdapter.onItemClickListener() {
                    @Override
                    public void onItemClickListener(int pos, int indexPage) {
                        Intent intent = new Intent(SeeMoreActivity.this, AllCourseDetailsActivityNew.class);
                        intent.putExtra("id", allNewsBeanList.get(pos).getId());
                        intent.putExtra("activity", "SeeMoreActivity");
                        startActivity(intent);

                    }
                });
            }

            ;
        };


    }

    /**
     * Sends pageNum and pageSize plus fixed type 2 and recommend 1 and the saved user id, or ""
     * when none is stored; the third load-more, for example, sends pageNum=4 and pageSize=10.
     */
    private void initUrl(final String pos, int nownum, int rowperpage) {
        // A new loading dialog is created for each request and is dismissed only inside the
        // success callback.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(SeeMoreActivity.this, "");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("pageNum", nownum + "");
        parameter.put("pageSize", rowperpage + "");
        parameter.put("type", "2");
        parameter.put("recommend", "1");
        parameter.put("memId",sharedPreferences.getString("userid",""));
        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appCourseType/typeListRecension", parameter, SeeMoreActivity.this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String string) {
                myLog.e("SeeMoreActivity", string);
                loadingDialog.dismiss();
                // A null body or an httpCode other than "200" sends no message, so the list stays
                // as it was.
                if (string != null) {
                    NavigationBean allNews = new Gson().fromJson(string, NavigationBean.class);

                    if (allNews.getHttpCode() != null && allNews.getHttpCode().equals("200")) {
                        Message message = Message.obtain();
                        message.what = 100;
                        message.obj = allNews;
                        handler.sendMessage(message);
                    }
                }
            }
        });
    }

    private void initEvent() {
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh resets to page 1 with size 10, and after one second clears the
                // accumulated list first so page 1 is not appended after older pages.
                pageStart = 1;
                pageEnd = 10;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (allNewsBeanList != null) {
                            allNewsBeanList.clear();
                        }
                        initUrl(SeeMoreActivity.this.pos, pageStart, pageEnd);
                        // refreshComplete runs as soon as the request is sent, not when its
                        // response arrives.
                        xRecyclerView.refreshComplete();
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // The page number advances before the check, so even the branch that stops loading
                // leaves it incremented.
                pageStart = pageStart + 1;
                pageEnd = 10;
                myLog.e("SeeMoreActivity", "pageStart==" + pageStart + "pageEnd==" + pageEnd + "newsresulBeanList的程度====" + newsresulBeanList.size());
                // A full last page of exactly 10 entries is taken to mean more may exist; with 7
                // entries, for example, the else branch marks the list as having no more data.
                if (newsresulBeanList != null && newsresulBeanList.size() == 10) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myLog.e("SeeMoreActivity", "pageStart==" + pageStart + "---pageEnd==" + pageEnd + "===加载更多了++++++");
                            initUrl(SeeMoreActivity.this.pos, pageStart, pageEnd);
                            // Like refresh, this ends the loading footer right after sending,
                            // before the new page is appended.
                            xRecyclerView.loadMoreComplete();

                        }
                    }, 1000);
                } else {
                    myLog.e("SeeMoreActivity", pos + "--" + pageStart + "---" + pageEnd + "------没有更多数据了哟-------");
                    xRecyclerView.setNoMore(true);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initListener() {
        // The back button simply closes this screen.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadDate() {

        new Thread(new Runnable() {
            @Override
            public void run() {

            }
        }).start();
    }


    VideoSeeHomeMoreListAdapter.OnMyCallBackClickListener myCallBack = new VideoSeeHomeMoreListAdapter.OnMyCallBackClickListener() {

        @Override
        public void onMyClick(View v, int position) {
            switch (v.getId()) {
                default:
                    break;
            }
        }
    };


}
