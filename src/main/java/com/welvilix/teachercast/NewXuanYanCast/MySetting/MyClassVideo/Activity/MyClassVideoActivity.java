/*
 * Shows a list of courses fetched from the server. onCreate inflates the layout, binds the views,
 * starts the course request, and then sets up the list and its click handler. loadNetData posts
 * encrypted parameters through HttpManager. Its success callback parses the reply into
 * MyClassVideoBean and hands it to mHandler as message 100. The handler appends the entries to
 * resultfull and refreshes MyClassVideoAdapter, which draws that same list. Pull-to-refresh clears
 * resultfull and repeats the request, and a tap on a course name goes to the handler set in
 * initListener.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyClassVideo.Activity;

import android.content.Intent;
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

import com.welvilix.teachercast.LiveAndVideo.Video.VideoActivity;
import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyClassVideo.Adapter.MyClassVideoAdapter;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyClassVideo.Bean.MyClassVideoBean;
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

//我的课程
public class MyClassVideoActivity extends BaseActivity implements View.OnClickListener {

    private TextView appVersionMame;
    private RelativeLayout rel_update;
    private RelativeLayout set_password;
    private ImageView backBtn;
    private SharedPreferences sharedPreferences;
    private String version;
    private MyClassVideoAdapter adapter;
    private LinearLayout searchNoLayout;
    public static final String TAG = "MyClassVideoActivity";
    private XRecyclerView xr_shiping;
    private Handler mHandler;
    /**
     * result only holds the list from the latest response, while resultfull is the list the
     * adapter draws; every response is appended to resultfull, so it grows until a refresh clears
     * it.
     */
    private List<MyClassVideoBean.ResultEntity> result = new ArrayList<>();
    private List<MyClassVideoBean.ResultEntity> resultfull = new ArrayList<>();

    private String url;
    private String title;
    private String content;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_teacher_new,null);
        setContentView(rootView);
        // The order matters: initData uses xr_shiping found in initView, and initListener uses the
        // adapter that initData creates, so swapping these calls ends in a NullPointerException.
        initView();
        initData();
        initListener();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener in initView, so other views never
        // reach here; back closes the screen.
        switch (v.getId()){
            case R.id.im_back:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        sharedPreferences = getSharedPreferences("app_config", 0);
        backBtn = (ImageView) rootView.findViewById(R.id.im_back);
        xr_shiping = (XRecyclerView) rootView.findViewById(R.id.xr_shiping);
        searchNoLayout = (LinearLayout)  rootView.findViewById(R.id.search_no_layout);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        loadNetData();
        // The adapter keeps this same list object, so adding to or clearing resultfull followed by
        // notifyDataSetChanged is how the rows change.
        adapter = new MyClassVideoAdapter(this,resultfull);
        xr_shiping.setAdapter(adapter);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xr_shiping.setLayoutManager(layoutManager);
        xr_shiping.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        // The refresh runs 1000 ms after the pull. resultfull is emptied first
                        // because the handler appends with addAll: with three courses on screen,
                        // skipping the clear would show six after the reload.
                        resultfull.clear();
                        adapter.notifyDataSetChanged();
                        loadNetData();
                        // refreshComplete runs as soon as the request has been sent, not when its
                        // reply arrives; the new rows appear later through mHandler.
                        xr_shiping.refreshComplete();
                    }

                }, 1000);
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Paging is off and onLoadMore does nothing, so the whole list comes from the single
        // request in loadNetData.
        xr_shiping.setLoadingMoreEnabled(false);
        mHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    // Message 100 is the only code handled; loadNetData's success callback sends
                    // it with the parsed MyClassVideoBean as obj.
                    case 100:
                        MyClassVideoBean myClassVideoBean = (MyClassVideoBean) msg.obj;
                        result = myClassVideoBean.getResult();
                        // A reply without a result list leaves resultfull and the rows as they
                        // were.
                        if (result == null) {
                            break;
                        }
                        resultfull.addAll(result);
                        myLog.e(TAG,result.size()+"----"+result.toString());
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        };
    }

    @Override
    public void initListener() {
        adapter.setMonItemClickListener(new MyClassVideoAdapter.onItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Only entries with livestatus 2 open VideoActivity, and taps on any other entry
                // do nothing. The position indexes resultfull, the list shown by the adapter.
                if(resultfull.get(position).getLivestatus()==2){
                    Intent intent = new Intent(MyClassVideoActivity.this,VideoActivity.class);
                    intent.putExtra("id",resultfull.get(position).getId());
                    intent.putExtra("isFree","0");
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Reads authParam from the app_config preferences, encrypts it and two fixed values with
     * AESOperator, and posts them as authParam, grandParam and conditionParam. The reply is
     * handled in the success callback registered below, not returned.
     */
    private  void loadNetData(){
        SharedPreferences sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        HttpManager m = null;
        try {
            Gson gson = new Gson();
            String js = gson.toJson("");
            HashMap<String, String> parameter = new HashMap<>();
            String tojson = AESOperator.getInstance().encrypt(js);
            String grandParam = AESOperator.getInstance().encrypt("aaa");
            String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));
            parameter.put("authParam", authParam);
            parameter.put("grandParam", grandParam);
            parameter.put("conditionParam", tojson);
            if (m == null) {
                m = new HttpManager();
            }
            m.postAsync("http://app-api.example/v1/webcastServer/app/course/findMyVideos17614.action",parameter,MyApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);

                Gson gson = new Gson();
                MyClassVideoBean myCustomerBean = gson.fromJson(response, MyClassVideoBean.class);
                // Only error values 1 and 9 are acted on: 1 forwards the bean to mHandler, 9 calls
                // dialogEvent from BaseActivity, and any other value leaves the screen unchanged.
                switch (myCustomerBean.getError()) {
                    case 1:
                        Message message = Message.obtain();
                        message.what = 100;
                        message.obj = myCustomerBean;
                        mHandler.sendMessage(message);
                        // An empty or missing result hides the list and shows searchNoLayout
                        // instead.
                        if (myCustomerBean.getResult() == null || myCustomerBean.getResult().size()==0) {
                            searchNoLayout.setVisibility(View.VISIBLE);
                            xr_shiping.setVisibility(View.GONE);
                        }
                        break;
                    case 9: dialogEvent();break;

                }

            }
        });
    }
}
