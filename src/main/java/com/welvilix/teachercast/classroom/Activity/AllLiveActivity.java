/*
 * Shows the live lessons fetched from the server in a two-column grid. onCreate binds the views,
 * creates the Handler in initData and then sends the request in initGetUrl, so the handler exists
 * before the request goes out. The HTTP success callback parses the JSON into AllLiveBean and, on
 * error code 1, passes the result list to the handler as message 100. The handler then builds the
 * grid and decides on each tap, from the purchase status, whether to open course details or the
 * live player.
 */
package com.welvilix.teachercast.classroom.Activity;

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

import com.welvilix.teachercast.LiveAndVideo.Live.LiveActivity;
import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.classroom.Bean.AllLiveBean;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllLiveActivity extends AppCompatActivity {
    private static final String TAG = "AllLiveActivity";
    private RecyclerView mRecyclerview;
    private Handler handler;
    private ImageView im_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_live);
        initView();
        initData();
        initGetUrl();

    }

    private void initView() {
        mRecyclerview = (RecyclerView) findViewById(R.id.all_live_recyclerview);
        im_back = (ImageView) findViewById(R.id.im_back);

        im_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Builds the form: an empty map serialised to "{}" as the condition, the fixed grand value and
     * the stored authParam (empty string when none is saved). Each is passed through
     * AESOperator.encrypt before going into the map.
     */
    private void initGetUrl() {
        SharedPreferences sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        // manager is a local constant true, so the HttpManager is created whenever the encryption
        // steps above complete.
        boolean manager = true;
        HttpManager m = null;
        try {


            Map<String, String> hm = new HashMap<String, String>();
            Gson gs = new Gson();
            String js = gs.toJson(hm);

            HashMap<String, String> parameter = new HashMap<String, String>();
            String tojson = AESOperator.getInstance().encrypt(js);
            String grandParam = AESOperator.getInstance().encrypt("aaa");//固定字段
            String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));
            parameter.put("authParam",authParam);
            parameter.put("grandParam",grandParam);
            parameter.put("conditionParam", tojson);

            if (manager) {
                m = new HttpManager();
            }
            String url = "http://webcast.example:7006/xyxsWebcastServer/app/courseLesson/findLiveTypeLesson.action";
            m.postAsync(url, parameter, MyApplication.getContext());


        } catch (Exception e) {

            e.printStackTrace();
        }
        m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {

                myLog.e(TAG,response);

                AllLiveBean allLiveBean = new Gson().fromJson(response, AllLiveBean.class);
                // Only error code 1 is handled; any other code leaves the grid empty and shows
                // nothing.
                switch (allLiveBean.getError()) {
                    case 1:
                        List<AllLiveBean.ResultBean> allresult = allLiveBean.getResult();
                        // Message.obtain takes a pooled message; what 100 is the one code the
                        // handler reacts to, and obj carries the parsed result list.
                        Message message = Message.obtain();
                        message.what = 100;
                        message.obj = allresult;
                        handler.sendMessage(message);
                        break;
                }


            }
        });

    }

    private void initData() {

        // Created in onCreate with no Looper argument, so handleMessage runs on the main thread,
        // where the RecyclerView may be changed.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {


                if (msg.what == 100) {
                    final List<AllLiveBean.ResultBean>allLiveList=(List<AllLiveBean.ResultBean>) msg.obj;
                    // Each message 100 sets a new adapter and a two-column GridLayoutManager,
                    // replacing any earlier ones.
                    final com.welvilix.teachercast.classroom.Adapter.AllLiveViewAdapter adapter = new com.welvilix.teachercast.classroom.Adapter.AllLiveViewAdapter(AllLiveActivity.this, allLiveList);
                   mRecyclerview.setAdapter(adapter);

                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(AllLiveActivity.this,2);
                   mRecyclerview.setLayoutManager(layoutManager);

                    adapter.setMonItemClickListener(new com.welvilix.teachercast.classroom.Adapter.AllLiveViewAdapter.onItemClickListener() {
                        @Override
                        public void onItemClickListener(int pos) {
                           String id= allLiveList.get(pos).getCourseid();
                           String live_id= allLiveList.get(pos).getId();
                           String purchaseStatus=allLiveList.get(pos).getPurchaseStatus();
                           // purchaseStatus "0" opens AllCourseDetailsActivity with the course id
                           // and the extra tape set to 666. "1" opens LiveActivity with the live
                           // lesson's own id rather than the course id. Null or any other value
                           // does nothing.
                           if (purchaseStatus!=null&&purchaseStatus.equals("0")){
                               Intent intent = new Intent(AllLiveActivity.this, AllCourseDetailsActivity.class);
                               intent.putExtra("id", id);
                               intent.putExtra("tape",666);
                               startActivity(intent);

                           }else if (purchaseStatus!=null &&purchaseStatus.equals("1")){

                               Intent intent = new Intent(AllLiveActivity.this, LiveActivity.class);
                               intent.putExtra("id", live_id);
                               startActivity(intent);
                           }


                        }
                    });

                }
                // Returning false lets the Handler also run its own handleMessage, which does
                // nothing by default.
                return false;
            }
        });

    }
}
