/*
 * Shows a paged list of chapters for the eduId passed in the launching intent and opens a detail
 * screen for a tapped chapter. onCreate reads the intent extras, builds the views, creates the
 * adapter and handler, requests page 1, then wires item clicks and pull gestures. loadNetData
 * posts the request, and its success callback parses the JSON with Gson. For an httpCode of "200"
 * it sends message 100, carrying the bean and the requested page, to mHandler. The handler appends
 * that page to resultfull, which the adapter shows, and records the page number. Pull-to-refresh
 * clears the list and restarts at page 1, while load-more asks for the next page only after a full
 * page of ten.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyVipLeve;

import android.app.Dialog;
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
import com.welvilix.teachercast.laoshicast.suyuan.Activity.zhishidianActivity;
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

public class MySuYuanVipActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "MySuYuanVipActivity";

    private ImageView backBtn;
    private TextView title_name;
    private RelativeLayout set_password;
    private RelativeLayout rel_update;
    private SharedPreferences sharedPreferences;
    private LinearLayout searchNoLayout;
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private zhuangjieAdapter adapter;
    private Handler mHandler;
    private String eduId;
    private String eduName;

    private Dialog loadingDialog;
    /**
     * result holds only the most recently received page, while resultfull accumulates every page
     * and is the list the adapter displays and that click positions index into.
     */
    private List<zhangjieBean.DataBean> result = new ArrayList<>();
    private List<zhangjieBean.DataBean> resultfull = new ArrayList<>();


    /**
     * pageNum is updated only when a page arrives (from msg.arg1), not when a request is sent, so
     * load-more always builds on the last page actually received.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private String title;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = getLayoutInflater().inflate(R.layout.activity_suyuanvip, null);
        // The extras are read before initView and loadNetData because the title shows eduName and
        // every request sends eduId.
        eduId = getIntent().getStringExtra("eduId");
        eduName = getIntent().getStringExtra("eduName");
        setContentView(rootView);
        initView();
        // initData must run before loadNetData and initListener, since it creates the adapter and
        // the handler that the click listener and the response path use.
        initData();
        loadNetData(1);
        initListener();
        inevent();
    }

    private void inevent() {
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay, refresh resets to page 1 and clears the accumulated
                // list before requesting. The request is asynchronous, so notifyDataSetChanged
                // here shows the emptied list, and new rows appear only when the handler processes
                // the reply.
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
                // For example, after page 2 has arrived pageNum is 2, so this requests page 3.
                final int nextPage = pageNum + 1;
                if (result != null) {
                    // A page of exactly ten items, matching pageSize, is treated as a sign that
                    // more may exist. A shorter page, say seven items, ends paging with a toast
                    // instead of another request.
                    if(result.size() == 10){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadNetData(nextPage);
                                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                                adapter.notifyDataSetChanged();


                            }
                        }, 1000);

                    }else {
                        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        MyToast.makeTextToast(MySuYuanVipActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
                    }

                }else {
                    mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    MyToast.makeTextToast(MySuYuanVipActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
                }


            }
        });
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
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        backBtn = (ImageView) rootView.findViewById(R.id.im_back);
        title_name = (TextView) rootView.findViewById(R.id.title_name);
        title_name.setText(eduName);
        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) rootView.findViewById(R.id.pullLoadMoreRecyclerView);
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setGridLayout(1);

        searchNoLayout = (LinearLayout) rootView.findViewById(R.id.search_no_layout);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        adapter = new zhuangjieAdapter(MySuYuanVipActivity.this, resultfull);

        mPullLoadMoreRecyclerView.setAdapter(adapter);

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 100: {
                        zhangjieBean myClassVideoBean = (zhangjieBean) msg.obj;
                        pageNum = msg.arg1;
                        result.clear();
                        // result is pointed at the new page's list. The clear above empties only
                        // the previous page's list, which does not affect resultfull because
                        // addAll already copied its elements.
                        result = myClassVideoBean.getData();
                        resultfull.addAll(result);
                        myLog.e(TAG,result.size() + "----"+result.toString());
                        adapter.setNewsBeanList(resultfull);
                        adapter.notifyDataSetChanged();
                        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void initListener() {
        adapter.setMonItemClickListener(new zhuangjieAdapter.onItemClickListener() {
            @Override
            public void onItemClickListener(int pos) {
                     myLog.e(TAG,pos + "zhangjie" );
                Intent in = new Intent(MySuYuanVipActivity.this, zhishidianActivity.class);
                // pos indexes resultfull, so it must follow the adapter's order. The chapter's id
                // and name are passed under the same "eduId" and "eduName" keys that this activity
                // itself reads.
                in.putExtra("eduId",resultfull.get(pos).getId());
                in.putExtra("eduName",resultfull.get(pos).getChapter_name());
                startActivity(in);
            }
        });
    }

    private void loadNetData(int pageNum){

        // A dialog left over from an earlier request is dismissed before a new one is created, so
        // loadingDialog always refers to the latest request.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "");
        // These final copies let the callback dismiss this request's own dialog and report its own
        // page, even if a later call has replaced loadingDialog in the meantime.
        final Dialog requestDialog = loadingDialog;
        final int requestedPage = pageNum;
        HttpsPayManager m = null;
        try {
            HashMap<String, String> parameter = new HashMap<String, String>();
            parameter.put("eduId", eduId);
            parameter.put("pageNum", pageNum+"");
            parameter.put("pageSize", pageSize+"");

            if (m == null)
                m = new HttpsPayManager();
            m.postAsync("http://app-api.example/v1-1/app-api/appMember/getChapterlist", parameter, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only success is handled here. A reply whose httpCode is not "200" still dismisses the
        // dialog but posts no message, so the list and pageNum stay unchanged.
        m.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {

            @Override
            public void mCallBackSuccess(String response) {
                requestDialog.dismiss();
                myLog.e(TAG, response);
                zhangjieBean myCustomerBean = new Gson().fromJson(response, zhangjieBean.class);//成功则解析数据
                 if (myCustomerBean.getHttpCode().equals("200")) {
                    Message message = Message.obtain();
                    message.what = 100;
                    message.arg1 = requestedPage;
                    message.obj = myCustomerBean;
                    // Sending through mHandler moves the list and adapter update onto the
                    // handler's thread, instead of doing it inside the network callback.
                    mHandler.sendMessage(message);
                }
            }
        });

    }

}
