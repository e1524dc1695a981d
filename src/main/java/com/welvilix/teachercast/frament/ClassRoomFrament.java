/*
 * Builds the classroom tab. It inflates the layout, reads the app_config preferences, sends an
 * encrypted request for the category list, and then wires the views and a Handler. When the
 * request succeeds with error code 1, the parsed category list travels to the Handler as message
 * 200. The Handler installs a ClassroomAdapter, closes the loading dialog and makes each category
 * open AllVideoActivity with its id and title, while a fixed header row opens AllLiveActivity. The
 * success callback depends on the Handler and the loading dialog, which getNetDate and initData
 * create during the same onCreateView call.
 */
package com.welvilix.teachercast.frament;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvilix.teachercast.R;
import com.welvilix.teachercast.classroom.Activity.AllLiveActivity;
import com.welvilix.teachercast.classroom.Activity.AllVideoActivity;
import com.welvilix.teachercast.classroom.Adapter.ClassroomAdapter;
import com.welvilix.teachercast.classroom.Bean.ClassNavigationBean;
import com.welvilix.teachercast.classroom.Bean.ModelBean;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.AutoLinearLayoutManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * classroom fragment
 */
public class ClassRoomFrament extends Fragment {
    private static final String TAG = "ClassroomFragment";
    private RecyclerView mRecyclerView;
    private View view;
    private ClassroomAdapter adapter;
    private ScrollView scrollView;
    private PtrClassicFrameLayout mPtr;
    /**
     * Fixed category labels; the first matches the header text set in initData.
     */
    private String[] nameId = new String[]{"9T培训", "专科技术培训", "器械使用培训", "执业证书培训"
            , "运营管理培训", "软件操作培训","慢病管理培训","合理用药培训","患者管理培训","风险控制培训", "其它"
    };
    private List<ModelBean> beanList;

    private Dialog loadingDialog;
    private ImageView imageView_head;
    private TextView textView_head;
    private LinearLayout class_nav_ll;
    private Handler handler;
    Intent intent;
    private SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_classroom, container, false);
        // Must be set before getNetDate, which reads the stored authParam from it.
        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);

        // getNetDate runs first and creates loadingDialog; initData then assigns the handler that
        // the success callback posts to, all within this one call.
        getNetDate();

        //通过view初始化组件
        initData();
        return view;
    }

    private void initData() {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A sample size of 2 halves each dimension of the decoded image, so 200x200 source pixels
        // sample down to 100x100, a quarter of the memory.
        opts.inSampleSize = 2;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_zhibo, opts);

        scrollView = (ScrollView) view.findViewById(R.id.fh_scrollView);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.classroom_recyclerView);
        class_nav_ll = (LinearLayout) view.findViewById(R.id.class_nav_ll);
        imageView_head = (ImageView) view.findViewById(R.id.iv_zhibo);
        textView_head = (TextView) view.findViewById(R.id.tv_zhibo);
        AutoLinearLayoutManager autoLinearLayoutManager = new AutoLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // The list sits inside the outer ScrollView; turning off its own nested scrolling lets the
        // page scroll as one piece.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(autoLinearLayoutManager);
        imageView_head.setImageBitmap(bmp);
        textView_head.setText("9T培训");
        /**
         * 点击直播监听
         * 前往直播界面
         */
        class_nav_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AllLiveActivity.class));

            }
        });
        // Created with no Looper argument, so it handles messages on the thread running
        // onCreateView, the main thread, where views and adapters may be touched.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 200) {
                    final List<ClassNavigationBean.ResultBean> resultlist = (List<ClassNavigationBean.ResultBean>) msg.obj;
                    // A new adapter replaces any previous one each time a 200 message arrives.
                    adapter = new ClassroomAdapter(getActivity(), resultlist);
                    mRecyclerView.setAdapter(adapter);
                    loadingDialog.dismiss();
                    /**
                     * 点击分类课程的监听
                     * 传入课程名称
                     * 和课程id
                     */
                    adapter.setMonItemClickListener(new ClassroomAdapter.onItemClickListener() {
                        @Override
                        public void onItemClickListener(int pos) {
                            /**
                             * 跳转到课程所有界面
                             */
                            intent = new Intent(getActivity(), AllVideoActivity.class);
                            // Reads from resultlist, the same list the adapter was built on, so
                            // pos maps to the tapped category.
                            intent.putExtra("id", resultlist.get(pos).getId());
                            intent.putExtra("title", resultlist.get(pos).getLtname());
                            startActivity(intent);
                        }
                    });
                }
            }
        };
    }

    //获取网络数据

    public void getNetDate() {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getActivity(), "");
        /**
         * 交互层发送消息
         */
        HttpManager m = null;
        HashMap<String, String> parameter;
        try {

            //请求参数
            Map<String, String> hm = new HashMap<>();
            Gson gs = new Gson();
            // An empty map serialises to "{}", which is encrypted and sent as conditionParam, so
            // the request carries no filter.
            String js = gs.toJson(hm);
            parameter = new HashMap<>();
            String tojson = AESOperator.getInstance().encrypt(js);
            // A fixed string, encrypted the same way as the other two parameters.
            String grandParam1 = AESOperator.getInstance().encrypt("aaa");

            // A missing authParam preference falls back to an empty string before encryption.
            String authParam1 = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));

            parameter.put("authParam", authParam1);
            parameter.put("grandParam", grandParam1);
            parameter.put("conditionParam", tojson);
            if (m == null) {

                m = new HttpManager();
            }
            // Posts the three encrypted parameters; the reply arrives later through the callback
            // registered below on the same manager.
            m.postAsync("http://webcast.example:7006/webcastServer/app/livetype/find9Ttrain.action", parameter, getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * 请求成功回调
         */
        m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String s) {
                myLog.e(TAG, s);
                //页面已离开时不再建列表、关加载框
                if (!isAdded()) {
                    return;
                }
                Gson gson = new Gson();
                ClassNavigationBean classNavigationBean = gson.fromJson(s, ClassNavigationBean.class);
                // Error code 1 is the only value that builds the list; any other code just closes
                // the loading dialog and leaves the list as it was.
                switch (classNavigationBean.getError()) {
                    case 1:
                        List<ClassNavigationBean.ResultBean> result = classNavigationBean.getResult();
                        Message message = Message.obtain();
                        message.what = 200;
                        message.obj = result;
                        // The list is handed to the handler instead of being used here, so adapter
                        // and view work runs on the handler's main thread.
                        handler.sendMessage(message);
                        break;
                    default:
                        loadingDialog.dismiss();
                        break;
                }

            }
        });


    }


}
