/*
 * Lists the user's learning items in a two-column grid, fetched page by page from the getMyedulist
 * endpoint. initData requests page pageNum and passes the parsed list through a Handler as message
 * 100, which stops the refresh spinner and rebuilds the grid in setAdapterBasis. Reaching the end
 * of the list triggers loadMore through SwipeToLoadHelper, which appends the next page and
 * rebuilds through message 200. Clicking an item opens zhangjieActivity with that item's id, and
 * the edit button opens AddTextActivity.
 */
package com.welvilix.teachercast.laoshicast.suyuan.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.laoshicast.suyuan.Adapter.SuyanBasisAdapter;
import com.welvilix.teachercast.laoshicast.suyuan.Bean.SuyanBasisBean;
import com.welvilix.teachercast.laoshicast.suyuan.utils.AdapterWrapper;
import com.welvilix.teachercast.laoshicast.suyuan.utils.SwipeToLoadHelper;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class TraceActivity extends BaseActivity {

    private static final String TAG = "TraceActivity";
    private RecyclerView suyuan_recyclerview;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SwipeToLoadHelper helper;
    private List<SuyanBasisBean.DataBean> data;
    private Dialog loadingDialog;
    private TextView tv_editor;
    private Handler handler;
    private  int pageNum=1;
    private  int pageSize=10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_trace, null);
        setContentView(rootView);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        suyuan_recyclerview = (RecyclerView) rootView.findViewById(R.id.suyuan_recyclerview);
        // Pull-to-refresh reruns initData, which replaces data with the response for the current
        // pageNum.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        tv_editor=(TextView)rootView.findViewById(R.id.tv_editor);
        // Nested scrolling is turned off and the size is treated as fixed, so the list does not
        // resize as its content changes.
        suyuan_recyclerview.setNestedScrollingEnabled(false);
        suyuan_recyclerview.setHasFixedSize(true);
        rootView.findViewById(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TraceActivity.this,AddTextActivity.class));
            }
        });
    }

    @Override
    public void initData() {
        // Each request creates a new dialog, which is dismissed only in the success callback.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HttpsPayManager manager=new HttpsPayManager();
        HashMap<String,String> parameter=new HashMap<>();
        parameter.put("pageNum",""+pageNum);
        parameter.put("pageSize",""+pageSize);
        manager.postAsync("http://api.learning.example/v1-1/app-api/appMember/getMyedulist",parameter,this);
        manager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                loadingDialog.dismiss();
                myLog.e("TraceActivity",response);
                // A null response is ignored; httpCode is compared as the string "200", and any
                // other code shows the server's msg.
                if (response!=null){
                    SuyanBasisBean suyanBasisBean=new Gson().fromJson(response,SuyanBasisBean.class);
                    if (suyanBasisBean.getHttpCode().equals("200")){
                        // Replaces the list; loadMore later appends to this same list.
                        data = suyanBasisBean.getData();
                        Message message=Message.obtain();
                        message.what=100;
                        message.obj=data;
                        handler.sendMessage(message);

                    }else {
                        MyToast.makeTextToast(TraceActivity.this,suyanBasisBean.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The handler is assigned after postAsync; the callback reads the field when it runs, so
        // it uses whichever handler is current then.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what==100){
                    swipeRefreshLayout.setRefreshing(false);
                    setAdapterBasis();
                }
            }
        };
    }
    //进行适配OKHttp 请求的数据
    private void setAdapterBasis() {
        // Each call builds a new adapter, wrapper and helper, so the grid is redrawn with the full
        // list and listeners are bound again.
        final SuyanBasisAdapter adapter = new SuyanBasisAdapter(this,data);
        AdapterWrapper adapterWrapper = new AdapterWrapper(adapter);
        suyuan_recyclerview.setAdapter(adapterWrapper);
        helper = new SwipeToLoadHelper(suyuan_recyclerview, adapterWrapper);
        helper.setLoadMoreListener(new SwipeToLoadHelper.LoadMoreListener() {
            @Override
            public void onLoad() {
                //加载更多
                loadMore(++pageNum);
            }
        });
        // Span count 2 gives two columns, and the grid itself never scrolls vertically.
        suyuan_recyclerview.setLayoutManager(new GridLayoutManager(this,2){

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter.notifyDataSetChanged();
        adapter.setMonItemClickListener(new SuyanBasisAdapter.onItemClickListener() {
            @Override
            public void onItemClickListener(int pos) {
                myLog.e(TAG,pos+"点播");
                Intent intent=new Intent(TraceActivity.this,zhangjieActivity.class);
                // pos indexes data as it is at click time, i.e. every item loaded so far.
                intent.putExtra("eduId",data.get(pos).getId());
                startActivity(intent);
            }
        });
    }
    /**
     * Sends the same request as initData but answers with what 200. That handler clears the
     * helper's loading state before rebuilding the grid. It replaces the shared handler with one
     * that also reacts to what 200.
     */
    private void loadMore(int pageNum) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HttpsPayManager manager=new HttpsPayManager();
        HashMap<String,String> parameter=new HashMap<>();
        parameter.put("pageNum",""+pageNum);
        parameter.put("pageSize",""+pageSize);
        manager.postAsync("http://api.learning.example/v1-1/app-api/appMember/getMyedulist",parameter,this);
        manager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                loadingDialog.dismiss();
                myLog.e("TraceActivity",response);
                if (response!=null){
                    SuyanBasisBean suyanBasisBean=new Gson().fromJson(response,SuyanBasisBean.class);
                    if (suyanBasisBean.getHttpCode().equals("200")){
                        // Appends the new page to the list loaded by initData, so data must
                        // already be set.
                        data.addAll(suyanBasisBean.getData());
                        Message message=Message.obtain();
                        message.what=200;
                        message.obj=data;
                        handler.sendMessage(message);
                    }else {
                        MyToast.makeTextToast(TraceActivity.this,suyanBasisBean.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what==200){
                    helper.setLoadMoreFinish();
                    setAdapterBasis();
                } else if (msg.what==100){
                    swipeRefreshLayout.setRefreshing(false);
                    setAdapterBasis();
                }
            }
        };
    }

    @Override
    public void initListener() {

    }
}
