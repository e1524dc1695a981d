/*
 * Lists the chapters for the eduId and eduName extras in a paged pull-to-refresh list and opens
 * zhishidianActivity for a tapped chapter. onCreate reads the extras, initView shows eduName as
 * the title, initData creates the adapter over resultfull and the Handler, loadNetData(1) requests
 * the first page, initListener hooks item clicks and inevent hooks refresh and load-more. Each
 * response with code 200 reaches the Handler as message 100, which appends that page to resultfull
 * and redraws. initData must run first, since the click listener and every response use the
 * adapter and Handler it creates.
 */
package com.welvilix.teachercast.laoshicast.suyuan.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.laoshicast.suyuan.Adapter.zhuangjieAdapter;
import com.welvilix.teachercast.laoshicast.suyuan.Bean.zhangjieBean;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class zhangjieActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backBtn;

    private TextView title_name;
    private Dialog loadingDialog;
    public static final String TAG = "zhangjieActivity";
    private Handler mHandler;

    private zhuangjieAdapter adapter;
    /**
     * Holds only the most recent page; onLoadMore reads its size to decide whether another page
     * can exist.
     */
    private List<zhangjieBean.DataBean> result = new ArrayList<>();
    /**
     * Every loaded page concatenated; this is the list the adapter shows and the one item clicks
     * index into.
     */
    private List<zhangjieBean.DataBean> resultfull = new ArrayList<>();

    private String eduId;
    private String content;
    private String eduName;
    private String title;

    /**
     * Next page to request; starts at 1, reset by refresh and advanced by load-more.
     */
    private int pageNum = 1;
    /**
     * Page size sent to the server; onLoadMore compares against the literal 15, which matches this
     * value.
     */
    private int pageSize = 15;
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private LinearLayout searchNoLayout;
    private RelativeLayout rel_update;
    private RelativeLayout set_password;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_zhishi_new, null);
        eduId = getIntent().getStringExtra("eduId");
        eduName = getIntent().getStringExtra("eduName");
        setContentView(rootView);
        initView();
        initData();
        loadNetData(1);
        initListener();
        inevent();
    }

    private void inevent() {
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {

            @Override
            public void onRefresh() {
                // After a one second delay, refresh restarts at page 1 and empties resultfull so
                // the reloaded first page replaces the list instead of extending it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        resultfull.clear();
                        loadNetData(pageNum);
                        // setPullLoadMoreCompleted and the redraw run right after loadNetData
                        // returns; the Handler repeats both when a 200 response is handled.
                        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                // A full page of 15 means more may follow. Example: page 1 returns 15, so page 2
                // is requested; page 2 returns 7, so the next pull only stops the spinner and
                // shows a toast.
                if (result != null && result.size() == 15) {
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
                    MyToast.makeTextToast(zhangjieActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only the back button is registered with this listener, and it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        sharedPreferences = getSharedPreferences("app_config", Context.MODE_PRIVATE);
        backBtn = (ImageView) rootView.findViewById(R.id.im_back);
        title_name= (TextView) rootView.findViewById(R.id.title_name);
        title_name.setText(eduName);
        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) rootView.findViewById(R.id.pullLoadMoreRecyclerView);
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setGridLayout(1);
        searchNoLayout = (LinearLayout) rootView.findViewById(R.id.search_no_layout);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        adapter = new zhuangjieAdapter(this, resultfull);
        mPullLoadMoreRecyclerView.setAdapter(adapter);
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 100) {
                    zhangjieBean myClassVideoBean = (zhangjieBean) msg.obj;
                    // Clearing empties the previous page list before result points to the new one;
                    // resultfull keeps those chapters because addAll already copied their
                    // references into it.
                    result.clear();
                    result = myClassVideoBean.getData();
                    resultfull.addAll(result);
                    myLog.e(TAG, result.size() + "----" + result.toString());
                    adapter.setNewsBeanList(resultfull);
                    adapter.notifyDataSetChanged();
                    mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                }
            }

        };
    }

    @Override
    public void initListener() {
        adapter.setMonItemClickListener(new zhuangjieAdapter.onItemClickListener() {
            @Override
            public void onItemClickListener(int pos) {
                myLog.e(TAG, pos + "zhangjie");
                Intent in=new Intent(zhangjieActivity.this,zhishidianActivity.class);
                // pos is a position in resultfull; the chapter's id and name go under the same
                // eduId and eduName keys this activity reads in onCreate.
                in.putExtra("eduId",resultfull.get(pos).getId());
                in.putExtra("eduName",resultfull.get(pos).getChapter_name());
                startActivity(in);
            }
        });
    }

    /**
     * 分页加载章节列表
     */
    private void loadNetData(int pageNum) {

        // A new loading dialog is created on every call and dismissed in this call's success
        // callback.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "");
        HttpsPayManager m = null;
        try {
            final HashMap<String, String> parameter = new HashMap<>();
            parameter.put("eduId", eduId);
            // Numbers are sent as strings, e.g. page 2 with size 15 becomes pageNum "2" and
            // pageSize "15".
            parameter.put("pageNum", "" + pageNum);
            parameter.put("pageSize", "" + pageSize);
            // boo holds a single false, so the one loop pass always creates a new HttpsPayManager;
            // each page request therefore gets its own manager and its own callback.
            boolean[] boo = {false};
            for (int i = 0; i < 1; i++) {
                if (!boo[i]) {
                    m = new HttpsPayManager();
                }
            }
            m.postAsync("http://app-api.example/v1-1/app-api/appMember/getChapterlist", parameter, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        m.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {

            @Override
            public void mCallBackSuccess(String response) {
                loadingDialog.dismiss();
                myLog.e(TAG, response);
                zhangjieBean myCustomerBean = new Gson().fromJson(response, zhangjieBean.class);
                // Only a parsed bean with code 200 is forwarded; any other code leaves the list
                // unchanged, with nothing shown beyond the dismissed dialog.
                if (myCustomerBean != null && "200".equals(myCustomerBean.getHttpCode())) {
                    Message message = Message.obtain();
                    message.what = 100;
                    message.obj = myCustomerBean;
                    mHandler.sendMessage(message);
                }
            }
        });
    }
}
