/*
 * Builds the home screen once, caches it, and fills it from four network requests: banner, live
 * courses, recorded courses and experts. A background thread sends each request with the same
 * encrypted parameters. Each success callback stores its parsed list in a field and sends message
 * 1, 2, 3 or 4 to the handler made in initData. That handler runs on the thread that created it,
 * the UI thread, and binds the banner or the matching RecyclerView. Pull-to-refresh reruns the
 * same requests, and banner auto-paging starts in onResume and stops in onPause.
 */
package com.welvilix.teachercast.frament;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.welvilix.teachercast.LiveAndVideo.Live.LiveActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.classroom.Activity.AllCourseDetailsActivity;
import com.welvilix.teachercast.classroom.Activity.AllLiveActivity;
import com.welvilix.teachercast.homepage.Activity.AllVideocourseActivity;
import com.welvilix.teachercast.homepage.Activity.ExpertsActivity;
import com.welvilix.teachercast.homepage.Activity.Lecture_Acticity;
import com.welvilix.teachercast.homepage.Adapter.BannerAdapter;
import com.welvilix.teachercast.homepage.Adapter.ExpertsAdapter;
import com.welvilix.teachercast.homepage.Adapter.LiveViewAdapter;
import com.welvilix.teachercast.homepage.Adapter.VideoViewAdapter;
import com.welvilix.teachercast.homepage.Bean.BannerBean;
import com.welvilix.teachercast.homepage.Bean.ExpertBean;
import com.welvilix.teachercast.homepage.Bean.LiveBean;
import com.welvilix.teachercast.homepage.Bean.RecordedVideosBean;
import com.welvilix.teachercast.information.Bean.NewsListBean;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 首页
*/
public final class HomePageFrament extends Fragment implements View.OnClickListener {
    private static final String TAG = "HomePageFrament";
    public static final String HOST = "http://webcast.edu-cast.example/WEBCAST/";
    private Button live_button;//直播课按钮
    private Button video_button;//录播课按钮
    private TextView mechanical;//选择机构
    private ImageView image;//下拉图标
    private RecyclerView mexpters;//首页专家列表
    private Button experts_button;//专家列表更多按钮
    /**
     * Pull-to-refresh container around the scroll view; the banner touch listener and the refresh
     * handler both use it.
     */
    private PtrClassicFrameLayout mPtr;
    private ScrollView scrollView;
    private ImageView imageView;
    private LinearLayout linearLayout;
    @Nullable
    private View contentview;
    /**
     * Written by the banner callback just before message 1 is sent, and read by the handler when
     * it handles that message.
     */
    private List<NewsListBean.DataBean> resultBeanList;
    private ConvenientBanner convenientBanner;//可自动轮播的View
    private RecyclerView recyclerView;//直播课列表
    private RecyclerView mgridview;//录播课
    private LinearLayoutManager linearLayoutManager;//直播课布局线性
    /**
     * Created in initData before initGetDate starts its thread, so the callbacks always find a
     * handler to post to.
     */
    private Handler handler;//子线程发的handler
    /**
     * Filled by the live-course callback before message 2; the item click listener indexes into it
     * by adapter position.
     */
    private List<LiveBean.ResultBean> liveRoomsList;
    /**
     * Filled by the recorded-course callback before message 3; the item clicks read course ids
     * from it.
     */
    private List<RecordedVideosBean.ResultBean> recordedVideosList;
    /**
     * Filled by the expert callback before message 4; the item clicks read expert ids from it.
     */
    private List<ExpertBean.ResultBean> expertBeanList;
    /**
     * The "app_config" preferences, which supply the stored authParam for requests and the banner
     * interval under "bannetTime".
     */
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only on the first call, so the widget setup and the first data load
        // happen once per fragment instance.
        if (contentview == null) {
            contentview = initview(inflater);
        }
        return contentview;
    }

    private View initview(LayoutInflater inflater) {
        // Inflated with no parent and not attached; the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.homepage_frament, null, false);
        // Loaded before initGetDate runs, because the request thread reads authParam from these
        // preferences.
        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        // Order matters: views are found first because initData uses mPtr and the lists, and
        // initData creates the handler before initGetDate can post to it.
        initFindView(view);
        initData();
        initGetDate();


        return view;
    }

    private void initGetDate() {
        // All four requests are built and posted on a new thread. Each uses its own HttpManager so
        // that each can hold its own success callback.
        new Thread(new Runnable() {

            @Override
            public void run() {
                HttpManager httpManager = null;
                HttpManager httpManager2 = null;
                HttpManager httpManager4 = null;
                HttpManager httpManager3 = null;

                try {
                    // An empty map serialised by Gson gives "{}", which is encrypted into
                    // conditionParam; the four requests send the same three parameters.
                    Map<String, String> map = new HashMap<>();
                    Gson gson = new Gson();
                    String map2Json = gson.toJson(map);
                    HashMap<String, String> hashMap = new HashMap<>();
                    String conditionParam = AESOperator.getInstance().encrypt(map2Json);
                    // A fixed string is encrypted into grandParam.
                    String s = AESOperator.getInstance().encrypt("aaa");
                    // The stored authParam, or an empty string when none is saved, is encrypted
                    // before it is sent.
                    String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));
                    hashMap.put("authParam", authParam);
                    hashMap.put("grandParam", s);
                    hashMap.put("conditionParam", conditionParam);
                    if (httpManager == null) {
                        httpManager = new HttpManager();
                    }
                    // Posts the banner request; the callback that handles its reply is registered
                    // just below.
                    httpManager.postAsync("http://info.edu-cast.example:7005/infomationServer/app/clomnsSys/banner.action", hashMap, getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Parses the reply as BannerBean. An error value of 1 marks success: the list is
                // stored and message 1 is sent. Any other value is ignored, and the banner keeps
                // its last pages.
                httpManager.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String info) {
                        myLog.e("HomePageFrament", info);
                        Gson gson = new Gson();
                        BannerBean bean = gson.fromJson(info, BannerBean.class);
                        if (bean.getError() == 1) {
                            resultBeanList = bean.getResult();
                            handler.sendEmptyMessage(1);
                        }
                    }
                });

                // Same parameter set as the banner request, sent to the live-course endpoint.
                try {
                    Map<String, String> map1 = new HashMap<>();
                    Gson gson1 = new Gson();
                    String map2Json1 = gson1.toJson(map1);
                    HashMap<String, String> hashMap1 = new HashMap<>();
                    String conditionParam1 = AESOperator.getInstance().encrypt(map2Json1);
                    String s1 = AESOperator.getInstance().encrypt("aaa");
                    String authParam1 = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));
                    hashMap1.put("authParam", authParam1);
                    hashMap1.put("grandParam", s1);
                    hashMap1.put("conditionParam", conditionParam1);
                    if (httpManager2 == null) {
                        httpManager2 = new HttpManager();
                    }
                    httpManager2.postAsync("http://webcast.edu-cast.example:7006/webcastServer/app/courseLesson/findzhibo.action", hashMap1, getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                httpManager2.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String info) {
                        myLog.e("HomePageFrament", info);
                        Gson gson1 = new Gson();
                        LiveBean liveBean = gson1.fromJson(info, LiveBean.class);
                        // Only error value 1 is handled; it stores the live list and sends message
                        // 2. Other values leave the current list in place.
                        switch (liveBean.getError()) {
                            case 1:
                                liveRoomsList = liveBean.getResult();
                                handler.sendEmptyMessage(2);
                                break;
                        }
                    }
                });
                // Same parameter set again, sent to the recorded-course endpoint.
                try {
                    Map<String, String> map2 = new HashMap<>();
                    Gson gson2 = new Gson();
                    String map2Json2 = gson2.toJson(map2);
                    HashMap<String, String> hashMap2 = new HashMap<>();
                    String conditionParam2 = AESOperator.getInstance().encrypt(map2Json2);
                    String s2 = AESOperator.getInstance().encrypt("aaa");
                    String authParam2 = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));
                    hashMap2.put("authParam", authParam2);
                    hashMap2.put("grandParam", s2);
                    hashMap2.put("conditionParam", conditionParam2);
                    if (httpManager3 == null) {
                        httpManager3 = new HttpManager();
                    }
                    httpManager3.postAsync("http://webcast.edu-cast.example:7006/webcastServer/app/course/findCourse.action", hashMap2, getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                httpManager3.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String info) {
                        myLog.e("HomePageFrament********", info);
                        Gson recordedVideos_gson = new Gson();
                        RecordedVideosBean recordedVideosBean = recordedVideos_gson.fromJson(info, RecordedVideosBean.class);
                        // Error value 1 stores the recorded list and sends message 3; other values
                        // are ignored.
                        switch (recordedVideosBean.getError()) {
                            case 1:
                                recordedVideosList = recordedVideosBean.getResult();
                                handler.sendEmptyMessage(3);
                                break;
                        }
                    }
                });
                // Same parameter set again, sent to the expert endpoint.
                try {
                    Map<String, String> map3 = new HashMap<>();
                    Gson gson3 = new Gson();
                    String map2Json3 = gson3.toJson(map3);
                    HashMap<String, String> hashMap3 = new HashMap<>();
                    String conditionParam3 = AESOperator.getInstance().encrypt(map2Json3);
                    String s3 = AESOperator.getInstance().encrypt("aaa");
                    String authParam3 = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));
                    hashMap3.put("authParam", authParam3);
                    hashMap3.put("grandParam", s3);
                    hashMap3.put("conditionParam", conditionParam3);
                    if (httpManager4 == null) {
                        httpManager4 = new HttpManager();
                    }
                    httpManager4.postAsync("http://user.edu-cast.example:7007/userServer/app/member/findzhuanjiaApp.action", hashMap3, getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                httpManager4.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String info) {
                        myLog.e("HomePageFrament", info);
                        Gson expert_gson = new Gson();
                        ExpertBean expertBean = expert_gson.fromJson(info, ExpertBean.class);
                        // Error value 1 stores the expert list and sends message 4; other values
                        // are ignored.
                        switch (expertBean.getError()) {
                            case 1:
                                expertBeanList = expertBean.getResult();
                                handler.sendEmptyMessage(4);


                                break;
                        }

                    }
                });
            }
        }).start();
    }


    //初始化所有控件
    private void initFindView(View view) {
        live_button = (Button) view.findViewById(R.id.live_button);
        video_button = (Button) view.findViewById(R.id.video_button);
        mechanical = (TextView) view.findViewById(R.id.tv_mechanical);
        image = (ImageView) view.findViewById(R.id.iv_mechanical);
        experts_button = (Button) view.findViewById(R.id.experts_button);
        // All three buttons share this fragment's onClick, which switches on the view id.
        live_button.setOnClickListener(this);
        video_button.setOnClickListener(this);
        experts_button.setOnClickListener(this);
        //轮播图
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        //监听手指触摸范围,解决冲突
        convenientBanner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // scrollView and mPtr are assigned further down, but they are read only when a
                // touch arrives, which is after this method has finished.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                    mPtr.requestDisallowInterceptTouchEvent(false);

                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    mPtr.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        mPtr = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_scrollview);
        scrollView = (ScrollView) view.findViewById(R.id.fh_scrollView);
        //首页专家列表
        mexpters = (RecyclerView) view.findViewById(R.id.lv_mylistview);
        //录播课列表
        mgridview = (RecyclerView) view.findViewById(R.id.gv_recyclerview);
        //直播课列表
        recyclerView = (RecyclerView) view.findViewById(R.id.id_recyclerview_horizontal);

    }

    @Override
    public void onClick(View v) {
        // Each button opens its full list screen; clicks from any other view id fall through and
        // do nothing.
        switch (v.getId()) {
            case R.id.live_button://直播课
                Intent intent = new Intent(getActivity(), AllLiveActivity.class);
                startActivity(intent);
                break;
            case R.id.video_button://录播课
                Intent intent1 = new Intent(getActivity(), AllVideocourseActivity.class);
                startActivity(intent1);
                break;
            case R.id.experts_button:
                Intent intent2 = new Intent(getActivity(), ExpertsActivity.class);
                startActivity(intent2);
                break;

        }

    }

    //获取数据加载控件数据
    private void initData() {
        // Message codes match the four requests: 1 banner, 2 live courses, 3 recorded courses, 4
        // experts. Each branch reads the field that its callback set just before sending.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    // The interval is in milliseconds and falls back to 3000 when no value is
                    // stored.
                    myLog.e("banner时间", sharedPreferences.getInt("bannetTime", 3000) + "");
                    convenientBanner.startTurning(sharedPreferences.getInt("bannetTime", 3000));
                    // Each banner page gets a fresh BannerAdapter holder over resultBeanList. The
                    // indicator is centred and uses two drawables for the unselected and selected
                    // states.
                    convenientBanner.setPages(new CBViewHolderCreator<BannerAdapter>() {
                        @Override
                        public BannerAdapter createHolder() {
                            BannerAdapter lbadapter = new BannerAdapter();
                            return lbadapter;
                        }
                    }, resultBeanList)
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                            .setPageIndicator(new int[]{R.mipmap.btn_check_disabled_nightmode, R.mipmap.btn_check_normal});

                } else if (msg.what == 2) {
                    // Live courses are shown in a two-column grid with its own vertical scrolling
                    // turned off, so the outer ScrollView does all vertical scrolling.
                    final LiveViewAdapter liveAdapter = new LiveViewAdapter(getActivity(), liveRoomsList);
                    recyclerView.setAdapter(liveAdapter);
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2) {

                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    liveAdapter.setMonItemClickListener(new LiveViewAdapter.onItemClickListener() {
                        @Override
                        public void onItemClickListener(int pos) {
                            // The purchase status decides the target. With "0", course details
                            // open with the course id and a "tape" extra of 666. With "1", the
                            // live room opens with the room's own id. A null or any other value
                            // opens nothing, but the course id is still logged.
                            String id = liveRoomsList.get(pos).getCourseid();
                            String live_id = liveRoomsList.get(pos).getId();
                            String purchaseStatus = liveRoomsList.get(pos).getPurchaseStatus();
                            if (purchaseStatus != null && purchaseStatus.equals("0")) {
                                Intent intent = new Intent(getActivity(), AllCourseDetailsActivity.class);
                                intent.putExtra("id", id);
                                intent.putExtra("tape", 666);
                                startActivity(intent);
                            } else if (purchaseStatus != null && purchaseStatus.equals("1")) {
                                Intent intent = new Intent(getActivity(), LiveActivity.class);
                                intent.putExtra("id", live_id);
                                startActivity(intent);
                            }
                            Log.e(TAG, id);//课程id
                        }

                    });


                } else if (msg.what == 3) {

                    // Recorded courses use the same two-column, non-scrolling grid as the live
                    // list.
                    final VideoViewAdapter videoViewAdapter = new VideoViewAdapter(getActivity(), recordedVideosList);
                    mgridview.setAdapter(videoViewAdapter);
                    mgridview.setLayoutManager(new GridLayoutManager(getActivity(), 2) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    videoViewAdapter.setMonItemClickListener(new VideoViewAdapter.onItemClickListener() {
                        @Override
                        public void onItemClickListener(int pos) {
                            myLog.e("HomePageFrament", pos + "点播");
                            // Only the recorded course's id is passed to the details screen;
                            // unlike the live branch, no "tape" extra is added.
                            String id = recordedVideosList.get(pos).getId();
                            Intent intent = new Intent(getActivity(), AllCourseDetailsActivity.class);
                            intent.putExtra("id", id);
                            startActivity(intent);
                        }
                    });

                } else if (msg.what == 4) {

                    // Experts are shown in a vertical list with nested scrolling off, so flings go
                    // to the enclosing ScrollView.
                    ExpertsAdapter expertsAdapter = new ExpertsAdapter(getActivity(), expertBeanList);
                    mexpters.setAdapter(expertsAdapter);
                    mexpters.setNestedScrollingEnabled(false);
                    final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    mexpters.setLayoutManager(layoutManager);
                    expertsAdapter.setMonItemClickListener(new ExpertsAdapter.onItemClickListener() {
                        @Override
                        public void onItemClickListener(int pos) {
                            myLog.e("HomePageFrament", pos + "专家");
                            Intent intent = new Intent(getActivity(), Lecture_Acticity.class);
                            // The tapped expert's id is passed to the lecture screen.
                            intent.putExtra("id", expertBeanList.get(pos).getId());
                            startActivity(intent);
                        }
                    });

                }
                // Returning false lets Handler.handleMessage run as well, which does nothing on a
                // plain Handler.
                return false;
            }
        });
        // Links the refresh header's last-update time to this fragment.
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the scroll view is already at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // After one second, all four requests are sent again. refreshComplete closes the
                // header right after they are started, not when their replies arrive, because the
                // replies come back later through the handler.
                mPtr.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        initGetDate();
                        mPtr.refreshComplete();
                    }
                }, 1000);
            }
        });
        // Pull feel: a resistance of 1.7, a pull of 1.2 times the header height to trigger, 200 ms
        // and 1000 ms close animations, refresh on release rather than mid-pull, and the header
        // kept visible while refreshing.
        mPtr.setResistance(1.7f);
        mPtr.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtr.setDurationToClose(200);
        mPtr.setDurationToCloseHeader(1000);
        mPtr.setPullToRefresh(false);
        mPtr.setKeepHeaderWhenRefresh(true);
    }

    //开始自动翻页
    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        convenientBanner.startTurning(sharedPreferences.getInt("bannetTime", 3000));

    }

    //停止翻页
    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        convenientBanner.stopTurning();
    }

}
