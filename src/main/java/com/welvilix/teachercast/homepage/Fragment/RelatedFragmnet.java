/*
 * Loads the related lessons and courses for one id into two lists and opens the matching screen
 * when an entry is tapped. onCreateView restores the context and id, gives both RecyclerViews
 * vertical layout managers, then initGgeUrl starts an encrypted POST and initData creates the
 * Handler. The HTTP success callback parses the JSON and, when error is 1, posts the result to
 * that Handler as message 100. The Handler then builds both adapters and their click listeners on
 * the main thread.
 */
package com.welvilix.teachercast.homepage.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvilix.teachercast.LiveAndVideo.Live.LiveActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.classroom.Activity.AllCourseDetailsActivity;
import com.welvilix.teachercast.homepage.Adapter.CoursessXRecyclerviewAdapter;
import com.welvilix.teachercast.homepage.Adapter.LessonXRecyclerviewAdapter;
import com.welvilix.teachercast.homepage.Bean.CoursessLessonBean;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 更多
 */
@SuppressLint("ValidFragment")
public class RelatedFragmnet extends Fragment{
    /**
     * adapter1 holds the course list and is attached to lessonRecyclerView, while adapter holds
     * the lesson list and is attached to xRecyclerView.
     */
    private CoursessXRecyclerviewAdapter adapter1;
    private LessonXRecyclerviewAdapter adapter;
    /**
     * The result most recently delivered to the Handler; both click listeners index into its lists
     * by adapter position.
     */
    CoursessLessonBean.ResultBean coursessLessonList;
    private Context  context;
    private SharedPreferences sharedPreferences;
    private Handler handler;
    private String  id ;
    private RecyclerView xRecyclerView;
    private RecyclerView lessonRecyclerView;

    //重建页面时系统用无参构造恢复，id从参数里取
    public RelatedFragmnet() {
    }

    /**
     * The id is kept in the arguments Bundle as well as the field, because onCreateView rereads it
     * from the Bundle; the context given here is replaced there by getActivity().
     */
    public RelatedFragmnet(Context context, String id) {
        this.context=context;
        this.id = id;
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View  view=inflater.inflate(R.layout.fragment_related,null);
        context = getActivity();
        id = getArguments().getString("id");
        xRecyclerView= (RecyclerView)view.findViewById(R.id.coursee_lesson_xrecyclerview);
        lessonRecyclerView= (RecyclerView)view.findViewById(R.id.lesson_xrecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        lessonRecyclerView.setLayoutManager(layoutManager1);
        // The request is issued before initData creates the handler; the callback only touches
        // handler once the response arrives.
        initGgeUrl();
        initData();
        return  view;
    }

    private void initData() {
        // A Handler built with no arguments binds to the current thread's Looper, which here is
        // the main thread, so handleMessage may update the views.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what==100){
                    coursessLessonList = (CoursessLessonBean.ResultBean) msg.obj;

                    adapter=new LessonXRecyclerviewAdapter(context,coursessLessonList.getLessonlist());
                    xRecyclerView.setAdapter(adapter);
                    adapter1=new CoursessXRecyclerviewAdapter(context, coursessLessonList.getCoursess());
                    lessonRecyclerView.setAdapter(adapter1);
                }
                // Lesson taps branch on purchaseStatus: "0" opens AllCourseDetailsActivity with
                // the lesson's course id and tape 666, and "1" opens LiveActivity with the
                // lesson's own id. A null status or any other value does nothing.
                adapter.setMonItemClickListener(new LessonXRecyclerviewAdapter.onItemClickListener() {
                    @Override
                    public void onItemClickListener(int pos) {
                        myLog.e(ImageLoader.TAG+"LessonXRecyclerviewAdapter",pos+"setMonItemClickListener");
                        String purchaseStatus = (coursessLessonList.getLessonlist().get(pos)).getPurchaseStatus(); //0为没有购买

                        if (purchaseStatus!=null&&purchaseStatus.equals("0")){
                            Intent intent = new Intent(getActivity(), AllCourseDetailsActivity.class);
                            intent.putExtra("id", (coursessLessonList.getLessonlist().get(pos)).getCourseid());
                            intent.putExtra("tape", 666);
                            startActivity(intent);
                        }else if (purchaseStatus!=null&&purchaseStatus.equals("1")){

                            String  live_id = (coursessLessonList.getLessonlist().get(pos)).getId();
                            Intent intent = new Intent(getActivity(),LiveActivity.class);
                            intent.putExtra("id",live_id );
                            startActivity(intent);
                        }
                    }

                });

                // Course taps always open AllCourseDetailsActivity with that course's id, whatever
                // its purchase state.
                adapter1.setMonItemClickListener(new CoursessXRecyclerviewAdapter.onItemClickListener() {
                    @Override
                    public void onItemClickListener(int pos) {
                        myLog.e(ImageLoader.TAG+"CoursessXRecyclerviewAdapter",pos+"setMonItemClickListener");
                        // 获取课程id
                        String  id=(coursessLessonList.getCoursess().get(pos)).getId();
                         //跳转页面
                        Intent intent = new Intent(getActivity(), AllCourseDetailsActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    }
                });

            }
        };

    }

    /**
     * The member id is wrapped as JSON {"memberid": id}. That JSON, a fixed grand value and the
     * saved authParam are each encrypted with AESOperator and posted as conditionParam, grandParam
     * and authParam; authParam is an empty string when nothing is stored.
     */
    private void initGgeUrl() {
        sharedPreferences=getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        HttpManager m =null;
        try {
            // === 直播调用
            Map<String,String> hm=new HashMap<>();
            hm.put("memberid",id);
            com.google.gson.Gson gs=new com.google.gson.Gson();
            String js = gs.toJson(hm);
            String  strurl="http://webcast.example:7006/webcastServer/app/course/findzhuanjiaCourses.action";
            HashMap<String,String> canshu=new HashMap<String,String>();
            String grand64=AESOperator.getInstance().encrypt("aaa");
            String tojson=AESOperator.getInstance().encrypt(js);
            String authParam=AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam",""));
            canshu.put("authParam",authParam);
            canshu.put("grandParam",grand64);
            canshu.put("conditionParam",tojson);
            HttpManager m2=null;
            if (m2 == null) {
                m=new HttpManager();
                m.postAsync(strurl, canshu, getContext());
            }

        } catch (Exception e) {
            // Exceptions from encryption or request setup are printed and not rethrown.
            e.printStackTrace();
        }

        m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(ImageLoader.TAG,response);
                Gson gson = new Gson();
                CoursessLessonBean coursessLessonBean=gson.fromJson(response, CoursessLessonBean.class);
                 // Only error code 1 sends the result on; any other code leaves both lists
                 // unchanged and sends no message.
                 switch (coursessLessonBean.getError()){
                     case 1:
                         CoursessLessonBean.ResultBean result = coursessLessonBean.getResult();

                         // Message.obtain takes a message from the shared pool, and what=100 is
                         // the only code the Handler acts on.
                         Message message = Message.obtain();
                         message.what=100;
                         message.obj=result;
                         handler.sendMessage(message);
                         break;

                 }
            }
        });
        }
    }
