/*
 * Shows a pull-to-refresh, page-by-page list of free course entries loaded from a remote endpoint
 * and opens a course's details when an entry is tapped. onCreate builds the views and the adapter,
 * then requests page 1 with a page size of 10. The success callback parses the JSON with Gson and
 * posts the page as message 100 to the handler, which appends it to the list the adapter shows.
 * Refresh clears that list and asks for page 1 again. Load-more asks for the next page only while
 * the last page held exactly 10 entries.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter.ClassFreeXRecyclerviewAdapter;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter.VideoSeeHomeMoreListAdapter;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.FreeTypeListBean;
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

public class FreeVideoActivity extends BaseActivity {

    private ImageView backBtn;
    private XRecyclerView xRecyclerView;
    /**
     * Page number sent as pageNum; starts at 1, is raised by one on each load-more and is reset to
     * 1 on refresh.
     */
    private int pageStart = 1;
    /**
     * Page size sent as pageSize; it is held at 10, which is the same count onLoadMore compares
     * against to decide whether more pages exist.
     */
    private int pageEnd = 10;

    private ClassFreeXRecyclerviewAdapter adapter;
    /**
     * Every page received so far; the adapter is built on this same instance, so appending to it
     * and notifying redraws the list, and refresh empties it before page 1 is fetched again.
     */
    private List<FreeTypeListBean.DataBean> allNewsBeanList = new ArrayList<FreeTypeListBean.DataBean>();
    /**
     * The most recently received page; onLoadMore reads its size to decide whether another page
     * may exist.
     */
    private List<FreeTypeListBean.DataBean> newsresulBeanList = new ArrayList<FreeTypeListBean.DataBean>();
    private Handler handler;
    private FreeTypeListBean newsList;
    private SharedPreferences sharedPreferences;
    View view;
    private String pos;
    private Dialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_freevideo_more, null);
        setContentView(rootView);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        // This second assignment replaces the first, so the "userid" read in initUrl comes from
        // the private "app_config" preferences file.
        sharedPreferences = getSharedPreferences("app_config", Context.MODE_PRIVATE);
        initView();
        initData();
        initUrl("1",pageStart,pageEnd);
        initEvent();
        initListener();
    }


    @Override
    public void initView() {
        backBtn = (ImageView) rootView.findViewById(R.id.im_back);
        xRecyclerView = (XRecyclerView) rootView.findViewById(R.id.news_xrecyclerview);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutmanager);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
    }

    @Override
    public void initData() {
        // The adapter is handed allNewsBeanList itself rather than a copy of the current entries,
        // so later addAll and clear calls show up after notifyDataSetChanged.
        adapter = new ClassFreeXRecyclerviewAdapter(this, allNewsBeanList, 1);
        xRecyclerView.setAdapter(adapter);
        // The no-argument Handler binds to the Looper of the thread running initData, so
        // handleMessage runs there and changes the list and adapter on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only code 100 carries a page, and initUrl sends it only after an httpCode of
                // "200".
                if (msg.what == 100) {
                    newsList = (FreeTypeListBean) msg.obj;
                    // Clearing the previous page is harmless: addAll copied its entries into
                    // allNewsBeanList before, so they stay in the shown list.
                    newsresulBeanList.clear();
                    newsresulBeanList = newsList.getData();
                    allNewsBeanList.addAll(newsresulBeanList);
                    adapter.notifyDataSetChanged();
                    adapter.setNewsBeanList(allNewsBeanList);
                    myLog.e("%%",pos+"--"+pageStart+"---"+pageEnd+"newsresulBeanList的程度===="+newsresulBeanList.size());
                }
                // The click listener is set again on every message. The pos it receives indexes
                // allNewsBeanList, and that entry's id is passed to the details screen.
                adapter.setMonItemClickListener(new ClassFreeXRecyclerviewAdapter.onItemClickListener() {
                    @Override
                    public void onItemClickListener(int pos, int indexPage) {
                            Intent intent2 = new Intent(FreeVideoActivity.this, AllCourseDetailsActivityNew.class);
                            intent2.putExtra("id", allNewsBeanList.get(pos).getId());
                            intent2.putExtra("activity", "FreeVideoActivity");
                            startActivity(intent2);
                    }
                });
            }
        };
    }

    /**
     * Posts pageNum, pageSize and memId, using an empty string when no "userid" is stored, then
     * registers the callback that parses the reply and forwards it to the handler.
     */
    private void initUrl(String pos, int nownum, int rowperpage){
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<String, String>();
        parameter1.put("pageNum", "" + nownum);
        parameter1.put("pageSize", "" + rowperpage);
        parameter1.put("memId",sharedPreferences.getString("userid",""));
        httpsPayManager.postAsync("http://api.example/v1-1/app-api/appCourseType/freeTypeList", parameter1, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String result) {
                myLog.e("FreeVideoActivity", result);
                // The loading dialog is dismissed before parsing, so it goes away whether or not
                // the reply is accepted.
                loadingDialog.dismiss();
                if (result!=null) {
                    final FreeTypeListBean navigationBean = new Gson().fromJson(result, FreeTypeListBean.class);
                    // A reply whose httpCode is missing or is not the string "200" is dropped, and
                    // the list stays as it was.
                    if(navigationBean.getHttpCode()!=null&&navigationBean.getHttpCode().equals("200")){
                        Message message = Message.obtain();
                        message.what = 100;
                        message.obj = navigationBean;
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
                pageStart = 1;
                pageEnd = 10;
                // After a one-second delay the list is emptied and page 1 is requested.
                // refreshComplete runs right after the request is issued, not when the data
                // arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (allNewsBeanList != null) {
                            allNewsBeanList.clear();
                        }
                        initUrl(pos, pageStart, pageEnd);
                        xRecyclerView.refreshComplete();
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the check. After the first page it becomes 2,
                // so the request sends pageNum=2 and pageSize=10.
                pageStart = pageStart + 1;
                pageEnd = 10;
                //新闻分页显示判断数据布满一屏的标识
                myLog.e("FreeVideoActivity", "pageStart=="+pageStart+"pageEnd=="+pageEnd+"newsresulBeanList的程度===="+newsresulBeanList.size());
                // A full page of 10 means a next page may exist. For example, if the last page
                // returned 7 entries, the else branch marks the list as having no more data.
                if (newsresulBeanList!=null&&newsresulBeanList.size() == 10) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myLog.e("FreeVideoActivity", "pageStart==" + pageStart + "---pageEnd==" + pageEnd + "===加载更多了++++++");
                            initUrl(pos, pageStart, pageEnd);
                            xRecyclerView.loadMoreComplete();
                        }
                    }, 1000);
                } else {
                    myLog.e("FreeVideoActivity", pos + "--" + pageStart + "---" + pageEnd + "------没有更多数据了哟-------");
                    // setNoMore(true) tells XRecyclerView to stop offering load-more.
                    xRecyclerView.setNoMore(true);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    VideoSeeHomeMoreListAdapter.OnMyCallBackClickListener myCallBack = new VideoSeeHomeMoreListAdapter.OnMyCallBackClickListener() {
        @Override
        public void onMyClick(View v, int position) {
            switch (v.getId()) {

            }
        }
    };

}
