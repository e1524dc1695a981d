/*
 * Shows the videos of one category in a two-column grid, taking the category id and title from the
 * launching Intent. onCreate reads those extras first because initGetUrl puts the id into the
 * encrypted request; it then sends the request and only afterwards creates the Handler in
 * initData. The success callback parses AllVideoBean and, for error code 1 with a non-null result,
 * hands the list to the handler as message 100. A null result or any other code shows a prompt
 * dialog, and both of its buttons close the screen.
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
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.classroom.Bean.AllVideoBean;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.DialogUtils;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllVideoActivity extends AppCompatActivity {
    private static final String TAG = "AllVideoActivity";
    private RecyclerView mRecyclerView;
    private Handler handler;
    private ImageView imageView;
    private TextView vdo_top_title;
    private String title, id;
    /**
     * Set when message 100 arrives and read by the click listener to turn a tapped position into a
     * video id.
     */
    List<AllVideoBean.ResultBean>  resultBeanListList;
    /**
     * Kept in a field so the dialog's own button handlers can dismiss it.
     */
    private DialogUtils setPromptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_video);
        initView();
        initGetUrl();
        initData();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.all_video_recyclerview);
        imageView = (ImageView) findViewById(R.id.video_back);
        vdo_top_title = (TextView) findViewById(R.id.vdo_top_title);

        Intent intent = getIntent();
        // Both extras are read here, before initGetUrl runs, because the id is sent to the server
        // and the title fills the header.
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        vdo_top_title.setText(title);


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Same request shape as the live list, except the condition JSON holds the category id, e.g.
     * {"id":"5"} before encryption. Without an id extra the map's value is null.
     */
    private void initGetUrl() {
        SharedPreferences sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        boolean manager = true;
        HttpManager m = null;
        try {
            Map<String, String> hm = new HashMap<String, String>();
            hm.put("id", id);
            Gson gs = new Gson();
            String js = gs.toJson(hm);
            String tojson = AESOperator.getInstance().encrypt(js);


            HashMap<String, String> parameter = new HashMap<String, String>();
            String grandParam = AESOperator.getInstance().encrypt("aaa");//固定字段
            String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));
            parameter.put("authParam",authParam);
            parameter.put("grandParam",grandParam);

            parameter.put("conditionParam", tojson);

            if (manager) {
                m = new HttpManager();
            }
            String url = "http://webcast.example:7006/xyxsWebcastServer/app/livetype/find9TtrainGenre.action";
            m.postAsync(url, parameter, MyApplication.getContext());


        } catch (Exception e) {

            e.printStackTrace();
        }
        m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {

                myLog.e(TAG,response);

                AllVideoBean allVideoBean = new Gson().fromJson(response, AllVideoBean.class);
                // A code other than 1 and a null result under code 1 both end in getError. An
                // empty but non-null list still goes to the grid and shows no items.
                switch (allVideoBean.getError()) {
                    case 1:
                        List<AllVideoBean.ResultBean> resultList = allVideoBean.getResult();
                        if (resultList==null){
                            getError();
                        }else{
                            // what 100 is the code handleMessage checks, and obj carries the
                            // result list.
                            Message message = Message.obtain();
                            message.what = 100;
                            message.obj = resultList;
                            handler.sendMessage(message);
                        }

                        break;
                    default:
                        getError();
                        break;

                }

            }
        });
    }
    private void initData() {
        // Created on the main thread in onCreate, so the adapter is attached where view changes
        // are allowed.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (msg.what == 100) {
                    resultBeanListList = (List<AllVideoBean.ResultBean>) msg.obj;
                    com.welvilix.teachercast.classroom.Adapter.AllVideoAdapter adapter = new com.welvilix.teachercast.classroom.Adapter.AllVideoAdapter(AllVideoActivity.this, resultBeanListList);
                    mRecyclerView.setAdapter(adapter);

                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(AllVideoActivity.this,2);
                    mRecyclerView.setLayoutManager(layoutManager);
                    // Every tap opens AllCourseDetailsActivity with the tapped video's id, without
                    // the tape extra that the live screen adds.
                    adapter.setMonItemClickListener(new com.welvilix.teachercast.classroom.Adapter.AllVideoAdapter.onItemClickListener() {
                        @Override
                        public void onItemClickListener(int pos) {

                            myLog.e(TAG,pos+"///////////////");
                            Intent intent = new Intent(AllVideoActivity.this, AllCourseDetailsActivity.class);
                            intent.putExtra("id", resultBeanListList.get(pos).getId() );
                            startActivity(intent);

                        }
                    });
                }
                // Returning false lets the Handler's default handleMessage run too, which does
                // nothing.
                return false;
            }
        });
    }
    /**
     * Builds a DialogUtils prompt from string resources and the fixed stay-tuned text, centres its
     * window and shows it. Its dismiss callback is empty, so only the two buttons act.
     */
    public void getError() {
        setPromptDialog = new DialogUtils(this,R.style.transparentFrameWindowStyle, getString(R.string.sure), "取消",
                "精彩内容，敬请期待！", getString(R.string.tip));
        setPromptDialog.setUpdateOnClickListener(new DialogUtils.UpdateOnclickListener() {

            @Override
            public void dismiss() {
            }

            @Override
            public void BtnYesOnClickListener(View v) {

                // Confirm and cancel behave the same: each finishes the activity and then
                // dismisses the dialog.
                finish();
                setPromptDialog.dismiss();
            }

            @Override
            public void BtnCancleOnClickListener(View v) {
                finish();
                setPromptDialog.dismiss();
            }

        });
        setPromptDialog.getWindow().setGravity(Gravity.CENTER);
        setPromptDialog.show();
    }
}
