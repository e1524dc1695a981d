/*
 * Lists experts in a paged XRecyclerView with pull-to-refresh and load-more. initUrl posts one
 * encrypted page request carrying an offset and a page size. On error code 1 the callback passes
 * the ExpertBean to mHandler as message 100, which appends the page to expertBeanListfull (the
 * list the adapter was built on) and refreshes the view. Refresh clears that list and reloads
 * offset 0, while load-more advances the offset by 10 and only requests another page when the last
 * page received held exactly 10 items. Tapping an item opens Lecture_Acticity with that expert's
 * id.
 */
package com.welvilix.teachercast.homepage.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.welvilix.teachercast.R;
import com.welvilix.teachercast.homepage.Adapter.ExpertsAdapter;
import com.welvilix.teachercast.homepage.Bean.ExpertBean;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpertsActivity extends AppCompatActivity {
    private XRecyclerView mXRecyclerView;
    private static final String TAG = "ExpertsActivity";
    private ExpertsAdapter adapter;
    private Handler mHandler;
    /**
     * The most recent successful page response; onLoadMore checks its result size to decide
     * whether more pages exist.
     */
    private ExpertBean expertBean;
    private Dialog loadingDialog;
    /**
     * expertBeanList holds only the latest page, while expertBeanListfull accumulates every page
     * and backs the adapter. expertBeanListfull is therefore changed in place with addAll and
     * clear, never reassigned.
     */
    private List<ExpertBean.ResultBean> expertBeanList = new ArrayList<>();
    private List<ExpertBean.ResultBean> expertBeanListfull = new ArrayList<>();
    private ImageView im_back;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experts);
        // Preferences must be loaded before initUrl, which reads authParam from them. The first
        // page request is sent before the views, adapter and mHandler exist; the callback reaches
        // mHandler through the field when the response arrives.
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);

        initUrl(0, 10);
        initView();
        initData();
        initRefresh();
    }


    private void initView() {
        im_back = (ImageView) findViewById(R.id.im_back);
        mXRecyclerView = (XRecyclerView) findViewById(R.id.experts_xrecyclerview);
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(7);
        mXRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        im_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {

        adapter = new ExpertsAdapter(this, expertBeanListfull);
        //添加数据
        mXRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayoutManager(layoutManager);

        //添加布局点击页面转换跳转
        adapter.setMonItemClickListener(new ExpertsAdapter.onItemClickListener() {
            @Override
            public void onItemClickListener(int pos) {
                Intent intent = new Intent(ExpertsActivity.this, Lecture_Acticity.class);
                // pos indexes expertBeanListfull, the same list the adapter shows.
                intent.putExtra("id", expertBeanListfull.get(pos).getId());

                startActivity(intent);

            }
        });
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only message 100 is handled. Pages are appended, so after two full pages the
                // list holds 20 experts.
                if (msg.what == 100) {
                    expertBean = (ExpertBean) msg.obj;
                    expertBeanList = expertBean.getResult();
                    expertBeanListfull.addAll(expertBeanList);
                    Log.e(TAG, expertBeanList.size() + "----" + expertBeanList.toString());
                    adapter.notifyDataSetChanged();

                }
            }
        };

    }

    /**
     * nownum is the row offset (starting at 0) and rowperpage is the page size; both are sent as
     * strings in pageParam. For example, initUrl(10, 10) encrypts JSON with nowNum "10" and
     * rowPerPage "10". Each call creates a new loading dialog.
     */
    private void initUrl(int nownum, int rowperpage) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "");
        boolean isLoadingData = false;
        HttpManager m = null;
        try {
            Map<String, String> hm = new HashMap<>();
            hm.put("clomnid", "");
            Map<String, String> pageParam = new HashMap<String, String>();
            pageParam.put("nowNum", "" + nownum);
            pageParam.put("rowPerPage", "" + rowperpage);
            Gson gs = new Gson();
            String js = gs.toJson(hm);
            String pageParamjs = gs.toJson(pageParam);


            HashMap<String, String> canshu = new HashMap<>();
            String tojson = AESOperator.getInstance().encrypt(js);
            String pageParamtojson = AESOperator.getInstance().encrypt(pageParamjs);
            String grandParam = AESOperator.getInstance().encrypt("aaa");
            String authParam = sharedPreferences.getString("authParam", "");
            authParam = AESOperator.getInstance().encrypt(authParam);
            canshu.put("authParam", authParam);
            canshu.put("grandParam", grandParam);
            canshu.put("conditionParam", tojson);
            canshu.put("pageParam", pageParamtojson);
            if (!isLoadingData) {
                m = new HttpManager();
                isLoadingData = true;
            }
            m.postAsync("http://user.service.example:7007/xyxsUserServer/app/member/findAllzhuanjiaApp.action", canshu, this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                // The dialog is dismissed before parsing, so any response closes it. Codes other
                // than 1 add nothing to the list.
                loadingDialog.dismiss();
                ExpertBean expertBean = new Gson().fromJson(response, ExpertBean.class);
                switch (expertBean.getError()) {
                    case 1:
                        Message message = Message.obtain();
                        message.what = 100;
                        message.obj = expertBean;
                        mHandler.sendMessage(message);
                        myLog.e("#", expertBean.getResult().size() + "--++++++meiyoule++++++");

                        break;
                }
            }
        });
    }

    /**
     * pageStart is the row offset for the next request. pageEnd is passed as the page size and
     * stays 10; it is not an end index.
     */
    private int pageStart = 0;
    private int pageEnd = 10;

    private void initRefresh() {
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            //刷新
            @Override
            public void onRefresh() {
                // Refresh restarts at offset 0. After a one-second delay the list is cleared and
                // the view notified before the first page is requested, so old rows disappear at
                // once. refreshComplete is called right after sending, not when the response
                // arrives.
                pageStart = 0;
                pageEnd = 10;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        expertBeanListfull.clear();
                        adapter.notifyDataSetChanged();
                        initUrl(pageStart, pageEnd);
                        mXRecyclerView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // The offset grows by 10 even when no request follows. Example: after a first page
                // of 10, the first load-more requests offset 10. If that page returns 3 items, the
                // next load-more sees a size of 3, calls setNoMore(true) and sends nothing.
                pageStart = pageStart + 10;
                pageEnd = 10;
                myLog.e(TAG, "--" + pageStart + "---" + pageEnd + "expertBeanList====" + expertBeanList.size());
                if (expertBean != null && expertBean.getResult() != null && expertBean.getResult().size() == 10) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            myLog.e(TAG, "--" + pageStart + "---" + pageEnd + "+++++++加载更多了++++++");
                            initUrl(pageStart, pageEnd);
                            mXRecyclerView.loadMoreComplete();
                        }
                    }, 1000);
                } else {
                    myLog.e(TAG, "--" + pageStart + "---" + pageEnd + "------没有更多数据了哟-------");
                    mXRecyclerView.setNoMore(true);
                    adapter.notifyDataSetChanged();
                }

            }

        });


    }


}
