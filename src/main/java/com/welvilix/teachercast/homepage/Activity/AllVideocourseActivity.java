/*
 * Shows a two-column grid of course categories. onCreate sets up the grid, then posts an encrypted
 * request whose success callback parses a ClassNavigationBean. The result list goes to a
 * main-thread Handler, which binds the adapter and dismisses the loading dialog. The Handler is
 * created in initData after the request is sent; the callback only reads the handler field once a
 * response arrives. Tapping a cell opens AllVideoActivity for that category.
 */
package com.welvilix.teachercast.homepage.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.welvilix.teachercast.R;
import com.welvilix.teachercast.classroom.Activity.AllVideoActivity;
import com.welvilix.teachercast.classroom.Bean.ClassNavigationBean;
import com.welvilix.teachercast.homepage.Adapter.AllVideoCourseAdapter;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllVideocourseActivity extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    private static final String TAG = "AllVideocourseActivity";
    private AllVideoCourseAdapter adapter;
    private String id;
    private String title;
    private Handler handler;
    private Dialog loadingDialog;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_video);
        initView();
        initGetUrl();
        initData();
    }

    /**
     * Message code 200 carries the List<ResultBean> from the network callback; any other code is
     * ignored.
     */
    private void initData() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what==200){
                    // The list is final so the click listener indexes the same list the adapter
                    // displays, which keeps each position matched to its item.
                    final List<ClassNavigationBean.ResultBean> resultlist= (List<ClassNavigationBean.ResultBean>) msg.obj;
                 //数据
                    adapter = new AllVideoCourseAdapter(AllVideocourseActivity.this, resultlist);
                    mRecyclerView.setAdapter(adapter);
                    loadingDialog.dismiss();
                    adapter.setMonItemClickListener(new AllVideoCourseAdapter.onItemClickListener() {
                        @Override
                        public void onItemClickListener(int pos) {
                            //跳转课程活动
                            Intent intent=new Intent(AllVideocourseActivity.this,AllVideoActivity.class);
                            // The category's id and ltname are passed as the "id" and "title"
                            // extras.
                            intent.putExtra("id",resultlist.get(pos).getId());
                            intent.putExtra("title",resultlist.get(pos).getLtname());
                            startActivity(intent);
                        }
                    });
                }
            }
        };
    }

    /**
     * The id map is JSON-encoded and encrypted as conditionParam. The authParam saved in
     * "app_config" is encrypted as authParam, and an encrypted grandParam is added. Exceptions
     * during encryption or posting are caught and printed.
     */
    private void initGetUrl() {
        final SharedPreferences sharedPreferences = getSharedPreferences("app_config", Context.MODE_PRIVATE);
        boolean isLoadingData = false;
        // The dialog is dismissed in one of two places: in the handler after the grid is bound, or
        // directly in the callback when error is not 1.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "");
        HttpManager m = null;
        try {
            Map<String, String> hm = new HashMap<>();
            hm.put("id", id);
            Gson gs = new Gson();
            String js = gs.toJson(hm);
            String tojson = AESOperator.getInstance().encrypt(js);
            HashMap<String, String> parameter = new HashMap<>();
            String grandParam = AESOperator.getInstance().encrypt("aaa");
            String authParam = sharedPreferences.getString("authParam", "");

            authParam = AESOperator.getInstance().encrypt(authParam);
            parameter.put("authParam", authParam);
            parameter.put("grandParam", grandParam);
            parameter.put("conditionParam", tojson);
            if (!isLoadingData) {
                m = new HttpManager();
                isLoadingData = true;
            }
            m.postAsync("http://webcast.service.example:7006/xyxsWebcastServer/app/livetype/find9Ttrain.action",
                    parameter, this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {

                myLog.e(TAG, response);
                // An error value of 1 forwards the result list as message 200. Any other value
                // only closes the dialog, and the grid is left without an adapter.
                ClassNavigationBean classNavigationBean = new Gson().fromJson(response, ClassNavigationBean.class);
                switch (classNavigationBean.getError()) {
                    case 1:
                        List<ClassNavigationBean.ResultBean>result=classNavigationBean.getResult();
                        Message message=Message.obtain();
                        message.what=200;
                        message.obj=result;
                        handler.sendMessage(message);
                        break;
                    default:
                        loadingDialog.dismiss();
                        break;
                }
            }
        });
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.all_video_recyclerview);
        // Two cells per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);

        imageView = (ImageView) findViewById(R.id.video_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
