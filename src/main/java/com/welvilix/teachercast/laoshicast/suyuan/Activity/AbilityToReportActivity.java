/*
 * Shows a paged list of ability reports: page 1 is requested on creation, and each pull-to-refresh
 * or load-more posts a delayed request for another page. The success callback parses the JSON into
 * AbleReportBean and, for HTTP code "200", passes it to mHandler as message 100. The handler
 * appends that page to resultfull, the list the adapter displays, and keeps the latest page in
 * result for the load-more check. The same callback switches between the list and the empty-state
 * layout, and mHandler, built in initData, must exist before the first response is delivered.
 */
package com.welvilix.teachercast.laoshicast.suyuan.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.laoshicast.suyuan.Adapter.AbleReportAdapter;
import com.welvilix.teachercast.laoshicast.suyuan.Bean.AbleReportBean;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AbilityToReportActivity extends BaseActivity implements View.OnClickListener {

    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    /**
     * Latest page received, replaced on each message 100; onLoadMore reads its size to decide
     * whether another page may exist.
     */
    private List<AbleReportBean.DataBean> result = new ArrayList<>();
    private AbleReportAdapter adapter;
    /**
     * Page to request next: starts at 1, is reset to 1 on refresh and is incremented on each
     * load-more attempt.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private Dialog loadingDialog;
    private String content;
    private String eduId;
    private TextView title_name;
    private ImageView backBtn;//返回按钮
    private SharedPreferences sharedPreferences;
    private String eduName;
    private String title;
    public static final String TAG = "AbilityToReportActivity";
    private Handler mHandler;

    private RelativeLayout rel_update;
    private LinearLayout search_no_layout;
    /**
     * Every item loaded so far across pages; this is the list instance handed to the adapter, so
     * it is changed in place (clear, addAll) and never reassigned.
     */
    private List<AbleReportBean.DataBean> resultfull = new ArrayList<>();
    private RelativeLayout set_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_areport_new,
                null);
        eduId = getIntent().getStringExtra("eduId");
        setContentView(rootView);
        initView();
        // The first request is sent before initData creates mHandler and the adapter; its callback
        // arrives asynchronously and uses both.
        loadNetData(1);
        initData();
        initListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            default:
                break;
        }

    }


    @Override
    public void initView() {
        sharedPreferences = getSharedPreferences("app_config",
                Context.MODE_PRIVATE);
        backBtn = (ImageView) rootView.findViewById(R.id.im_back);
        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) rootView.findViewById(R.id.pullLoadMoreRecyclerView);
        mPullLoadMoreRecyclerView.setLinearLayout();
        // The one-column grid is set after the linear layout, so the list ends up as a single
        // vertical column.
        mPullLoadMoreRecyclerView.setGridLayout(1);
        search_no_layout = (LinearLayout) rootView.findViewById(R.id.search_no_layout);
        title_name = (TextView) rootView.findViewById(R.id.title_name);
        title_name.setText("能力报告");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        adapter = new AbleReportAdapter(AbilityToReportActivity.this, resultfull);
        mPullLoadMoreRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AbilityToReportActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay, refresh restarts at page 1 and empties the accumulated
                // list before requesting; the completion and notify calls run at once, and the
                // handler notifies again when the page arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        resultfull.clear();
                        loadNetData(pageNum);
                        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                    pageNum += 1;
                    // A full page (10 items, equal to pageSize) suggests more data: if the last
                    // page held 10 items the next page is requested, while 7 items ends paging
                    // with a toast.
                    if (result != null && result.size() == 10) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadNetData(pageNum);
                                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                                adapter.notifyDataSetChanged();
                            }
                        }, 1000);
                    } else {
                        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        MyToast.makeTextToast(AbilityToReportActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
            }
        });
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100:
                        AbleReportBean myClassVideoBean = (AbleReportBean) msg.obj;
                        // Clears the previous page's list before swapping in the new one;
                        // resultfull is unaffected because addAll copied those element references
                        // into its own list.
                        result.clear();
                        result = myClassVideoBean.getData();
                        // the response may carry no data list
                        if (result == null) {
                            result = new ArrayList<>();
                        }
                        // Appending rather than replacing keeps earlier pages visible after a
                        // load-more, and refresh relies on the clear it does first.
                        resultfull.addAll(result);
                        myLog.e(TAG,result.size() + "----" + result.toString());
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        };

    }

    @Override
    public void initListener() {

    }

    private void loadNetData(final int pageNum) {
        // A new loading dialog is created for each request and dismissed when the success callback
        // runs.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(AbilityToReportActivity.this, "");
        try {
            HashMap<String, String> paramPay = new HashMap<>();
            paramPay.put("pageNum", pageNum + "");
            paramPay.put("pageSize", pageSize + "");
            HttpsPayManager httpget = new HttpsPayManager();
            httpget.postAsync("http://app-api.example/v1-1/app-api/lore/getAbleReport", paramPay, MyApplication.getContext());
            httpget.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                @Override
                public void mCallBackSuccess(String strResult) {
                    myLog.e(TAG,strResult);
                    loadingDialog.dismiss();
                    AbleReportBean myCustomerBean = new Gson().fromJson(strResult, AbleReportBean.class);
                    // Only HTTP code "200" is acted on; any other code leaves the list and the
                    // visibility of both views unchanged.
                    if (myCustomerBean.getHttpCode().equals("200")) {
                        Message message = Message.obtain();
                        message.what = 100;
                        message.obj = myCustomerBean;
                        mHandler.sendMessage(message);
                        // An empty first page hides the list and shows the empty-state layout;
                        // a non-empty page shows the list again.
                        if (myCustomerBean.getData() == null || myCustomerBean.getData().size() == 0) {
                            if (pageNum == 1) {
                                search_no_layout.setVisibility(View.VISIBLE);
                                mPullLoadMoreRecyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            search_no_layout.setVisibility(View.GONE);
                            mPullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are only printed.
            e.printStackTrace();
        }
    }
}
