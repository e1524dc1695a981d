/*
 * Shows a paged list of income records fetched from a server in a pull-to-refresh XRecyclerView.
 * onCreate sends the first page request, then initData builds the adapter over
 * MyAllEarnBeanResultfull and the Handler that appends each received page, and initEvent wires
 * refresh and load-more. loadNetData encrypts the paging and auth fields with AESOperator and
 * posts them through HttpManager. Its success callback parses the JSON and hands error-1 results
 * to mHandler with what 100, so the list is changed on the main thread. The callback relies on
 * mHandler, which initData assigns only after the first request has been sent.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyAllEarn.Activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyAllEarn.Adapter.MyAllEarnAdapter;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyAllEarn.Bean.MyAllEarnBean;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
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

public class MyAllEarnActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG="MyAllEarnActivity";

    private LinearLayout searchNoLayout;
    private ImageView backBtn;
    private XRecyclerView xr_earn;
    private Dialog loadingDialog;
    private Handler mHandler;
    /**
     * pageStart is the row offset sent as nowNum and pageNum the page size sent as rowPerPage;
     * load-more steps the offset by 10 (0, 10, 20…).
     */
    private int pageStart = 0;
    private int pageNum = 10;
    private SharedPreferences sharedPreferences;
    private MyAllEarnAdapter adapter;
    /**
     * MyAllEarnBeanResult holds only the latest page and decides whether load-more fires;
     * MyAllEarnBeanResultfull accumulates every page and is the same list instance the adapter
     * reads, so it must be changed in place, never reassigned.
     */
    private MyAllEarnBean MyAllEarnBean;
    private List<MyAllEarnBean.ResultEntity> MyAllEarnBeanResult=new ArrayList<>();
    private List<MyAllEarnBean.ResultEntity> MyAllEarnBeanResultfull=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_my_allearn, null);
        setContentView(rootView);
        initView();
        // The response is handled through mHandler, which initData on the next line creates.
        loadNetData(pageStart,pageNum);
        initData();
        initEvent();
        initListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                this.finish();
                break;
            //在这添加你的Button点击事件
        }
    }

    @Override
    public void initView() {
        sharedPreferences = this.getSharedPreferences("app_config", MODE_PRIVATE);
        backBtn = (ImageView) rootView.findViewById(R.id.im_back);
        xr_earn = (XRecyclerView) rootView.findViewById(R.id.xr_earn);
        xr_earn.setRefreshProgressStyle(22);
        xr_earn.setLoadingMoreProgressStyle(7);
        xr_earn.setArrowImageView(R.drawable.iconfont_downgrey);
        searchNoLayout=(LinearLayout) rootView.findViewById(R.id.search_no_layout);
        backBtn.setOnClickListener(this);
    }

    private void initEvent() {
        xr_earn.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging from the first row.
                pageStart = 0;
                pageNum = 10;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The accumulated rows are cleared and the adapter notified before the
                        // reload, so stale rows vanish and the new first page is appended to an
                        // empty list.
                        MyAllEarnBeanResultfull.clear();
                        adapter.notifyDataSetChanged();
                        loadNetData(pageStart,pageNum);
                        // refreshComplete runs as soon as the request is sent, not when its
                        // response arrives.
                        xr_earn.refreshComplete();

                    }
                }, 1000);          //refresh data here
            }

            @Override
            public void onLoadMore() {
                // The offset advances before the check, e.g. from 0 to 10 for the second page.
                pageStart = pageStart+10;
                pageNum = 10;
                // Only a previous page of exactly 10 rows triggers another request; a page of 7
                // rows, or a missing result, marks the end with setNoMore.
                if (MyAllEarnBeanResult == null || MyAllEarnBeanResult.size()!= 10) {
                    xr_earn.setNoMore(true);
                    adapter.notifyDataSetChanged();
                }else{
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadNetData(pageStart,pageNum);
                            xr_earn.loadMoreComplete();
                            adapter.notifyDataSetChanged();
                        }
                    }, 1000); //load more data here
                }

            }
        });
    }
    @Override
    public void initData() {
        // The adapter keeps a reference to MyAllEarnBeanResultfull, so rows added in handleMessage
        // show after notifyDataSetChanged.
        adapter=new MyAllEarnAdapter(MyAllEarnActivity.this,MyAllEarnBeanResultfull);
        xr_earn.setAdapter(adapter);

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        xr_earn.setLayoutManager(layoutManager);

        // Created on the main thread during onCreate, so handleMessage runs there too.
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what==100){
                    MyAllEarnBean=(MyAllEarnBean)msg.obj;
                    if(MyAllEarnBeanResult!=null){
                        // Clearing the previous page does not touch the rows already copied into
                        // MyAllEarnBeanResultfull by addAll.
                        MyAllEarnBeanResult.clear();
                    }
                    // May become null when the response has no result, which onLoadMore then
                    // treats as the last page.
                    MyAllEarnBeanResult=MyAllEarnBean.getResult();
                    if(MyAllEarnBeanResult!=null){
                        MyAllEarnBeanResultfull.addAll(MyAllEarnBeanResult);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public void initListener() {
    }
    private void loadNetData(int pageStart,int pageNum){
        // A new dialog is created per request and is dismissed only in the success callback.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(MyAllEarnActivity.this, "");
        sharedPreferences = this.getSharedPreferences("app_config", MODE_PRIVATE);
        HttpManager m = null;
        try {
            Gson gs = new Gson();
            String js =gs.toJson("");
            // For pageStart 10 and pageNum 10 the map holds nowNum "10" and rowPerPage "10" as
            // strings before being turned to JSON and encrypted.
            Map<String,String> pageParam=new HashMap<>();
            pageParam.put("nowNum",pageStart+"");
            pageParam.put("rowPerPage",pageNum+"");
            String pageParamjs =gs.toJson(pageParam);
            HashMap<String, String> parameter = new HashMap<>();
            String tojson = AESOperator.getInstance().encrypt(js);
            String pageParamtojson = AESOperator.getInstance().encrypt(pageParamjs);
            String grandParam = AESOperator.getInstance().encrypt("aaa");
            // The stored authParam from app_config, or an empty string when none is saved, is
            // encrypted like the other fields.
            String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));
            parameter.put("authParam", authParam);
            parameter.put("grandParam", grandParam);
            parameter.put("conditionParam", tojson);
            parameter.put("pageParam", pageParamtojson);
            if (m == null) {
                m = new HttpManager();
            }
            m.postAsync("https://app-api.sample-host.example/v1/xyxsWebcastServer/app/agent/getNewestIncome.action", parameter, getApplicationContext());
            } catch (Exception e) {e.printStackTrace();
       }
        // The success callback is registered on the same HttpManager after postAsync has been
        // called.
        m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                loadingDialog.dismiss();
                myLog.e(TAG, response);
                MyAllEarnBean MyAllEarnBean = new Gson().fromJson(response, MyAllEarnBean.class);
                // Error 1 shows the page, error 9 calls dialogEvent from BaseActivity, and any
                // other code only dismisses the dialog.
                switch (MyAllEarnBean.getError()){
                    case 1:
                        {   Message message = Message.obtain();
                            message.what = 100;
                            message.obj = MyAllEarnBean;
                            mHandler.sendMessage(message);
                        // This check runs for every page, so an empty load-more page also hides
                        // the list and shows searchNoLayout.
                        if(MyAllEarnBean.getResult()==null||MyAllEarnBean.getResult().size()==0){
                            searchNoLayout.setVisibility(View.VISIBLE);
                            xr_earn.setVisibility(View.GONE);
                        }
                        break;}
                    case 9:
                        dialogEvent();
                        break;
                }
            }
        });
    }

}
