/*
 * Shows the signed-in user's customer list from one request, with pull-to-refresh. loadNetData
 * AES-encrypts three parameters and posts them asynchronously: the saved authParam from the
 * app_config preferences, a fixed grand value, and a JSON-serialized empty condition. When the
 * response's error field is 1, the success callback passes the parsed bean to mHandler as message
 * 100. That handler appends the result rows to myCustomerBeanResultfull, which is the same list
 * the adapter renders, and notifies the adapter. Refresh clears that shared list and requests
 * again; load-more is disabled, so there is no paging.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCustomer.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCustomer.Adapter.MyCustomerAdapter;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCustomer.Bean.MyCustomerBean;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的客户
 */
public class MyCustomerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag for this activity's log calls.
     */
    public static final String TAG = "SetActivityNew";

    private String title;
    private String content;
    private String url;
    private ImageView backBtn;
    private String version;
    private SharedPreferences sharedPreferences;
    private TextView appVersionMame;
    private RelativeLayout rel_update;
    private RelativeLayout set_password;


    private Handler mHandler;

    /**
     * Holds only the rows from the latest response, and is replaced on each message 100.
     */
    private List<MyCustomerBean.ResultEntity> myCustomerBeanResult = new ArrayList<>();
    /**
     * The adapter renders this same list instance, so it must be changed in place (clear or
     * addAll); assigning a new list would leave the adapter showing the old one.
     */
    private List<MyCustomerBean.ResultEntity> myCustomerBeanResultfull = new ArrayList<>();



    private XRecyclerView xr_kehu;
    private MyCustomerAdapter adapter;
    private LinearLayout searchNoLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView belongs to BaseActivity, and initView finds every widget through it, so it has
        // to be inflated first.
        rootView=getLayoutInflater().inflate(R.layout.activity_customer_new,null);
        setContentView(rootView);

        // initView must run before initData, because initData uses xr_kehu and the adapter setup
        // needs the found views.
        initView();
        initData();
        initListener();

    }


    /**
     * Only the back button registers this listener; clicks from any other view id fall through the
     * switch unhandled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_back://点击返回按钮关闭当前页面
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        backBtn= (ImageView) rootView.findViewById(R.id.im_back);//返回键
        xr_kehu = (XRecyclerView) rootView.findViewById(R.id.xr_kehu);//recyclerview
        searchNoLayout = (LinearLayout) rootView.findViewById(R.id.search_no_layout);


        backBtn.setOnClickListener(this);

    }

    @Override
    public void initData() {
        //加载网络数据
        loadNetData();
        // The adapter is constructed on the shared accumulated list, which is still empty here
        // because the request above has not answered yet.
        adapter = new MyCustomerAdapter(this, myCustomerBeanResultfull);
        xr_kehu.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xr_kehu.setLayoutManager(layoutManager);

        xr_kehu.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay the shared list is cleared and the adapter notified
                // before reloading, so refreshed rows do not stack onto the old ones.
                // refreshComplete then stops the spinner as soon as the request is sent; the new
                // rows arrive later through mHandler.
                new Handler().postDelayed(new Runnable(){
                    public void run() {

                        myCustomerBeanResultfull.clear();
                        adapter.notifyDataSetChanged();


                        loadNetData();

                        xr_kehu.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Paging is turned off, so the list holds exactly what one request returns, and the empty
        // onLoadMore is not relied on.
        xr_kehu.setLoadingMoreEnabled(false);

        // The Handler is created without an explicit Looper during onCreate, so it binds to the
        // main thread and the list and adapter updates below run there.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    MyCustomerBean listList = (MyCustomerBean) msg.obj;
                    // Rows are appended rather than replacing the list. A null result is skipped,
                    // and the adapter is still notified.
                    myCustomerBeanResult = listList.getResult();

                    if (myCustomerBeanResult != null) {
                        myCustomerBeanResultfull.addAll(myCustomerBeanResult);
                        Log.e(TAG, myCustomerBeanResult.size()+"----"+myCustomerBeanResult.toString());
                    }
                    adapter.notifyDataSetChanged();
                }
            }

        };
    }


    @Override
    public void initListener() {

    }


    private void loadNetData() {
        // Reads the same app_config file as the field set in initView.
        SharedPreferences sharedPreferences=getSharedPreferences("app_config", MODE_PRIVATE);
        String grandTemp = "aaa";
        String jsonTemp = "";
        HttpManager httpManager1 = null;
        try {
            String js = null;
            // The condition string is first turned into JSON by Gson and then AES-encrypted, like
            // the other two parameters.
            js = new Gson().toJson(jsonTemp);
            String tojson = AESOperator.getInstance().encrypt(js);
            HashMap<String, String> parameter = new HashMap<>();
            String grandParam = AESOperator.getInstance().encrypt(grandTemp);
            // A missing authParam preference falls back to an empty string, which is still
            // encrypted and sent.
            String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));

            parameter.put("authParam", authParam);
            parameter.put("grandParam", grandParam);
            parameter.put("conditionParam", tojson);

            httpManager1 = new HttpManager();
            httpManager1.postAsync
                    ("http://member-api.example/v1/xyxsUserServer/app/member/findClient17614.action", parameter,
                            MyApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The success callback is attached to the manager after postAsync has been called.
        httpManager1.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String data) {
                myLog.e(TAG,data);
                Gson gson = new Gson();
                MyCustomerBean listList;
                // 请求服务器安卓返回的json数据,解析数据
                listList = gson.fromJson(data, MyCustomerBean.class);
                // Only error value 1 is handled. Any other value, including 0 when the key is
                // missing, leaves the list untouched.
                switch(listList.getError()){
                    case 1:
                        //请求数据成功
                        Message message = Message.obtain();
                        message.what = 100;
                        message.obj = listList;
                        mHandler.sendMessage(message);


                        // With a null or zero-length result, the empty-state layout replaces the
                        // list view.
                        if (listList.getResult() == null || listList.getResult().size()==0){
                            searchNoLayout.setVisibility(View.VISIBLE);
                            xr_kehu.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }


}
