/*
 * Shows the signed-in member's purchases in two two-column grids, one of lessons and one of
 * courses, and opens the matching screen when an item is tapped. onCreate binds the views, sends
 * an encrypted POST for the purchase list, then builds the Handler that receives the parsed
 * result. On success the HTTP callback parses the reply with Gson and, when error is 1, posts the
 * result object as message 100. The Handler either shows the empty-state text or builds both
 * adapters and their click listeners. The coursessLessonList field is the shared state that both
 * click listeners index by position.
 */
package com.welvilix.teachercast.setting.Mybuy.Activity;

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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvilix.teachercast.LiveAndVideo.Live.LiveActivity;
import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.classroom.Activity.AllCourseDetailsActivity;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.setting.Mybuy.Adapter.MyCoursessXRecyclerviewAdapter;
import com.welvilix.teachercast.setting.Mybuy.Adapter.MyLessonXRecyclerviewAdapter;
import com.welvilix.teachercast.setting.Mybuy.Bean.MyShopBean;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的购买
 */

public class MyShopActivity extends AppCompatActivity {
    private static final String TAG = "MyShopActivity";
    private RecyclerView xRecyclerView;
    private Context context;
    private SharedPreferences sharedPreferences;
    private String id;
    private MyLessonXRecyclerviewAdapter adapter;
    private RecyclerView lessonRecyclerView;
    private MyCoursessXRecyclerviewAdapter adapter1;
    /**
     * Set by each message 100; both click listeners read it at tap time, so a tapped position
     * indexes whatever lists it holds then.
     */
    MyShopBean.ResultBean coursessLessonList;
    /**
     * Assigned in initData; the success callback posts to it, so initData must have run before a
     * reply is handled.
     */
    private Handler handler;
    private RelativeLayout rl_title;
    private TextView tv_no_class;
    private ScrollView sll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_related);
        initview();
        initGgeUrl();
        // Runs after initGgeUrl has already started the request; the reply reaches handler only
        // when its callback fires, and this order depends on that.
        initData();
    }

    private void initview() {
        ImageView back_tu = (ImageView) findViewById(R.id.register_back);
        tv_no_class = (TextView) findViewById(R.id.tv_no_class);
        sll = (ScrollView) findViewById(R.id.sll);
        back_tu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        rl_title.setVisibility(View.VISIBLE);
        // This grid gets the lesson adapter, while lessonRecyclerView below gets the course
        // adapter.
        xRecyclerView = (RecyclerView) findViewById(R.id.coursee_lesson_xrecyclerview);
        lessonRecyclerView = (RecyclerView) findViewById(R.id.lesson_xrecyclerview);
        // Each RecyclerView gets its own two-column GridLayoutManager because one LayoutManager
        // instance cannot be attached to two RecyclerViews.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        xRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.LayoutManager layoutManager1 = new GridLayoutManager(this, 2);
        lessonRecyclerView.setLayoutManager(layoutManager1);
    }

    private void initData() {

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    coursessLessonList = (MyShopBean.ResultBean) msg.obj;
                    // 防止传来的是null值
                    if (coursessLessonList == null) {
                        // A missing result hides the whole scroll area and shows the no-class text
                        // in place of empty grids.
                        sll.setVisibility(View.GONE);
                        tv_no_class.setVisibility(View.VISIBLE);
                        return;
                    }
                    // From here on both getCourseLesson and getCourse must be non-null, because
                    // they are logged and handed to the adapters.
                    myLog.e(TAG + "getLessonlist", coursessLessonList.getCourseLesson().toString());
                    myLog.e(TAG + "coursessLessonList", coursessLessonList.getCourse().toString());
                    adapter = new MyLessonXRecyclerviewAdapter(MyShopActivity.this, coursessLessonList.getCourseLesson());
                    xRecyclerView.setAdapter(adapter);

                    adapter1 = new MyCoursessXRecyclerviewAdapter(MyShopActivity.this, coursessLessonList.getCourse());
                    lessonRecyclerView.setAdapter(adapter1);


                }
                // Tapping lesson item pos opens LiveActivity, passing that lesson's id as the id
                // extra.
                adapter.setMonItemClickListener(new MyLessonXRecyclerviewAdapter.onItemClickListener() {
                    @Override
                    public void onItemClickListener(int pos) {
                        myLog.e(TAG + "LessonXRecyclerviewAdapter", pos + "setMonItemClickListener");
                        String live_id = coursessLessonList.getCourseLesson().get(pos).getId();
                        Intent intent = new Intent(MyShopActivity.this, LiveActivity.class);
                        intent.putExtra("id", live_id);
                        startActivity(intent);
                    }
                });

                // Tapping course item pos opens AllCourseDetailsActivity with that course's id;
                // the cmemid is only logged.
                adapter1.setMonItemClickListener(new MyCoursessXRecyclerviewAdapter.onItemClickListener() {
                    @Override
                    public void onItemClickListener(int pos) {
                        myLog.e(TAG + "CoursessXRecyclerviewAdapter", coursessLessonList.getCourse().get(pos).getCmemid());
                        myLog.e(TAG + "CoursessXRecyclerviewAdapter_id", coursessLessonList.getCourse().get(pos).getId());
                        Intent intent = new Intent(MyShopActivity.this, AllCourseDetailsActivity.class);
                        intent.putExtra("id", coursessLessonList.getCourse().get(pos).getId());
                        startActivity(intent);
                    }
                });

            }
        };


    }

    /**
     * 我的购买网络请求
     */
    private void initGgeUrl() {
        // The authParam stored in app_config is encrypted into the authParam field; if nothing was
        // saved, an empty string is encrypted.
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        HttpManager m = null;
        try {
            // No filter conditions: the empty map serialises to {} before it is encrypted into
            // conditionParam.
            Map<String, String> hm = new HashMap<>();

            Gson gs = new Gson();
            String js = gs.toJson(hm);
            HashMap<String, String> canshu = new HashMap<>();
            String tojson = AESOperator.getInstance().encrypt(js);
            // grandParam is always the encryption of the same fixed string.
            String grandParam = AESOperator.getInstance().encrypt("aaa");
            String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));
            canshu.put("authParam", authParam);
            canshu.put("grandParam", grandParam);
            canshu.put("conditionParam", tojson);
            if (m == null)
                m = new HttpManager();
            m.postAsync("http://api.example:7006/webcastServer/app/coursestudent/findMypurchase.action", canshu, MyApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registered after postAsync is called. Only a reply whose error is 1 is forwarded; any
        // other code leaves the screen unchanged.
        m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String data) {
                myLog.e(TAG, data);
                MyShopBean myShopBean = new Gson().fromJson(data, MyShopBean.class);
                int error = myShopBean.getError();
                switch (error) {
                    case 1:
                        MyShopBean.ResultBean resultBean = myShopBean.getResult();
                        // Message 100 carries the ResultBean, which may be null, to the Handler
                        // built in initData.
                        Message message2 = Message.obtain();
                        message2.what = 100;
                        message2.obj = resultBean;
                        handler.sendMessage(message2);

                        break;
                }

            }
        });
    }
}
