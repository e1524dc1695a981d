/*
 * Builds the app's home screen. It fills a banner carousel and several content sections from a set
 * of HTTP POST calls, and sends taps to detail or list activities. The view is inflated first,
 * then loadData creates the message handler and pull-to-refresh setup, then initGetDate starts the
 * requests on a worker thread. Each successful response callback stores its parsed list in a field
 * and sends the handler a what code: 1 banner, 3 videos, 4 membership popup, 5 guide cases, 6
 * live, 7 free videos, 8 hot news, 9 plants. The handler then binds that field to its view.
 * Pull-to-refresh reruns the same requests, which reuse that handler and those fields.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.welvilix.teachercast.LiveAndVideo.Live.LiveActivity;
import com.welvilix.teachercast.NewXuanYanCast.ClassRoom.Bean.NavigationBean;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.AllCourseDetailsActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.FreeVideoActivity;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.SearchActivity;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.SeeMoreActivity;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter.HomePerscriptiomAdapter;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter.HomelivAdapter;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter.HotNewsAdapterNew;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter.MagicViewAdapterNew;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter.VideoFreeAdapterNew;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter.VideoViewAdapterNew;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.FreeTypeListBean;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.HomeDaoxueBean;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.HomeliveBean;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.HotNewsListBean;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.MagicListBean;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.PopupvipBeanNew;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.disease.activity.DiseaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.disease.activity.DiseaseActivityVip;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.disease.activity.WesternmedicineActivity;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.havetobuy.Activity.HaveBuyActivity;
import com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.Activity.JoinClinicActivity;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.LoginActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyVipLeve.MyVipleveH5Activity;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.dialogUtils.DialogVip;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.NewXuanYanCast.tengxunVideo.Activity.TengXunVideoActivity;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.liveH5Activity.AllLiveItemActivity;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.liveH5Activity.LiveDetailsH5Activity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.homepage.Adapter.BannerAdapter;
import com.welvilix.teachercast.information.Activity.NewWebviewActivity;
import com.welvilix.teachercast.information.Bean.NewsListBean;
import com.welvilix.teachercast.laoshicast.learningcase.Activity.CaseDetailH5Activity;
import com.welvilix.teachercast.laoshicast.learningcase.Activity.LearnCaseActivity;
import com.welvilix.teachercast.laoshicast.suyuan.Activity.VideoClassTeacherActivity;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.SlowScrollView;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

/**
 * One onClick method serves every tappable view that initFindView registers, and it chooses the
 * target by view id.
 */
public class NewHomePageFrament extends BaseFragment implements View.OnClickListener{
    private PtrClassicFrameLayout mPtr;
    /**
     * This is the log tag for every myLog call in the class, including the raw server responses
     * printed by each callback.
     */
    private static final String TAG="HomePageFrament";
    private LinearLayout ll_make_meet,ll_refresh,ll_all_new,ll_disease_baike,ll_zhongxiyao,ll_health,ll_my_experts,ll_join_clinic,ll_hotnewsmore,llbuy,ll_all_live;
    private Button recipe_button,video_button,live_button,free_more_button,hot_new_button,shengqi_button;
    private RecyclerView  mgridview,shenqi_recyclerview,recipe_recyclerview,free_recyclerview,gv_hotnews_recyclerview;
    private ConvenientBanner convenientBanner;
    private RecyclerView live_recyclerview;
    private TextView myClassTextView,home_magic_tv1,home_magic_tv2,home_magic_tv3,home_magic_tv4,home_magic_tv5;
    private ImageView home_magic_im1,home_magic_im2,home_magic_im3,home_magic_im4,home_magic_im5;
    private RelativeLayout searchLayout,rl_home_includee;
    /**
     * This holds the video course list from the homeTypeList call; the message-3 branch and the
     * video grid's item clicks both read it by position.
     */
    private List<NavigationBean.DataBean> recordedVideosList;
    /**
     * This is set in onCreateView and then read by every request for "userid" (sent as memId) and
     * by the banner and live-image settings.
     */
    private SharedPreferences sharedPreferences;
    /**
     * The handler is created in loadData. It must exist before initGetDate runs, because every
     * response callback calls handler.sendEmptyMessage.
     */
    private Handler handler;
    public static final String HOST = "http://media.example/WEBCAST/";
    private Dialog loadingDialog;
    private SlowScrollView scrollView;
    /**
     * These fields hand data over: each is written by a response callback and read later, on the
     * handler's thread, when the matching message code arrives. A refresh overwrites them with the
     * newest response.
     */
    private List<NewsListBean.DataBean> resultBeanList;
    private List<HomeDaoxueBean.DataBean> mHomeDaoxueBeanData;
    private List<HomeliveBean.DataBean> mHomeliveBeandata;
    /**
     * This is the plants list. The five fixed tiles index it directly (positions 0 to 4), and the
     * grid adapter reads it as the fallback layout.
     */
    private  List<MagicListBean.DataBean> mshenHotNListBeandata;
    private List<HotNewsListBean.DataBean> mHotNewsListBeandata;
    private List<FreeTypeListBean.DataBean> mmfreeTypeListdata;
    private PopupvipBeanNew.DataBean mPopupvipBeanNewdata;
    /**
     * The dialog is kept in a field so the button listeners made in VIPPop can dismiss the same
     * instance later.
     */
    private DialogVip mDialogVip;
    /**
     * Whether this live image shows is decided once, in initFindView, from stored settings; it is
     * not re-checked on refresh.
     */
    private ImageView zhiboImg;

    /**
     * Inflates the layout and binds views before any data arrives, so every view field is set by
     * the time onActivityCreated starts the requests. It also records a tab-click analytics event.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_homepage_frament,container,false);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        // This second assignment replaces the first, so the fragment reads the private
        // "app_config" preferences file for user id, banner time and live settings.
        sharedPreferences = getContext().getSharedPreferences("app_config",Context.MODE_PRIVATE);
        initView();
        HashMap<String,String> map = new HashMap<String, String>();
        // The same key/value event is sent again in onResume. It is counted on creation and on
        // each later return to this tab.
        map.put("HomePage","首页tabbar");
        MobclickAgent.onEvent(getContext(),"click_tabbar",map);
        //友盟

       //腾讯
        StatService.trackCustomKVEvent(getContext(), "HomePage", null);
        StatService.trackCustomBeginKVEvent(getContext(), "HomePage", null);

        return rootView;

    }

    /**
     * The order matters here: initData needs the handler and mPtr, and those need the views that
     * onCreateView has already found.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initListener();
    }
    @Override
    public void initView() {
        initFindView();
    }

    /**
     * loadData must come before initGetDate. It creates the handler that the response callbacks
     * post to, and it must exist before any callback can fire.
     */
    @Override
    public void initData() {
        loadData();
        initGetDate();
    }

    /**
     * This is left empty on purpose, because every click listener is already attached inside
     * initFindView.
     */
    @Override
    public void initListener() {

    }
    /**
     * Finds every view in the inflated layout, sets up list layouts, and registers this fragment
     * as click listener. It also chooses whether the live image shows, based on stored
     * preferences.
     */
    private void initFindView(){
        home_magic_im1 = (ImageView) rootView.findViewById(R.id.home_magic_im1);
        home_magic_im2 = (ImageView) rootView.findViewById(R.id.home_magic_im2);
        home_magic_im3 = (ImageView) rootView.findViewById(R.id.home_magic_im3);
        home_magic_im4 = (ImageView) rootView.findViewById(R.id.home_magic_im4);
        home_magic_im5 = (ImageView) rootView.findViewById(R.id.home_magic_im5);

        home_magic_tv1 = (TextView) rootView.findViewById(R.id.home_magic_tv1);
        home_magic_tv2 = (TextView) rootView.findViewById(R.id.home_magic_tv2);
        home_magic_tv3 = (TextView) rootView.findViewById(R.id.home_magic_tv3);
        home_magic_tv4 = (TextView) rootView.findViewById(R.id.home_magic_tv4);
        home_magic_tv5 = (TextView) rootView.findViewById(R.id.home_magic_tv5);
        rl_home_includee = (RelativeLayout) rootView.findViewById(R.id.rl_home_includee);

        video_button = (Button) rootView.findViewById(R.id.video_button);
        recipe_button = (Button) rootView.findViewById(R.id.recipe_button);
        live_button = (Button) rootView.findViewById(R.id.live_button);
        free_more_button = (Button) rootView.findViewById(R.id.free_more_button);
        hot_new_button = (Button) rootView.findViewById(R.id.hot_new_button);
        shengqi_button = (Button) rootView.findViewById(R.id.shengqi_button);

        video_button.setOnClickListener(this);//视频更多

        convenientBanner = (ConvenientBanner) rootView.findViewById(R.id.convenientBanner);//轮播图
        mPtr = (PtrClassicFrameLayout)rootView. findViewById(R.id.ptr_scrollview);//scrollerview
        myClassTextView = (TextView) rootView.findViewById(R.id.my_class_text);
        searchLayout = (RelativeLayout) rootView.findViewById(R.id.search_layout);
        myClassTextView.setOnClickListener(this);
        searchLayout.setOnClickListener(this);

        //视频栏目
        mgridview = (RecyclerView)rootView.findViewById(R.id.gv_recyclerview);//视频列表
        // The lists sit inside an outer scroll view, so nested scrolling is turned off to let the
        // outer view take all vertical drags.
        mgridview.setNestedScrollingEnabled(false);
        mgridview.setHasFixedSize(true);

        //神奇植物
        shenqi_recyclerview = (RecyclerView)rootView.findViewById(R.id.shenqi_recyclerview);
        shenqi_recyclerview.setNestedScrollingEnabled(false);
        shenqi_recyclerview.setHasFixedSize(true);

        //导学案
        recipe_recyclerview = (RecyclerView)rootView.findViewById(R.id.recipe_recyclerview);
        recipe_recyclerview.setHasFixedSize(true);
        recipe_recyclerview.setNestedScrollingEnabled(false);
        // Only recipe, live, free and hot-news lists get a layout manager here. The video and
        // plants grids get their two-column managers later, when their data arrives.
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recipe_recyclerview.setLayoutManager(layoutManager);
        ll_make_meet = (LinearLayout) rootView.findViewById(R.id.ll_make_meet);

        //系列教程栏目
        live_recyclerview = (XRecyclerView)rootView.findViewById(R.id.live_recyclerview);
        live_recyclerview.setHasFixedSize(true);
        live_recyclerview.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager1=new LinearLayoutManager(getContext());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        live_recyclerview.setLayoutManager(layoutManager1);


        //免费视频
        free_recyclerview = (RecyclerView)rootView.findViewById(R.id.free_recyclerview);//视频列表
        // The free-video strip scrolls sideways. Its nested scrolling is left on, unlike the
        // vertical lists.
        LinearLayoutManager layoutManagerfree=new LinearLayoutManager(getContext());
        layoutManagerfree.setOrientation(LinearLayoutManager.HORIZONTAL);
        free_recyclerview.setLayoutManager(layoutManagerfree);

        //热点新闻
        gv_hotnews_recyclerview = (RecyclerView)rootView.findViewById(R.id.gv_hotnews_recyclerview);
        LinearLayoutManager hotnews_recyclerviewms=new LinearLayoutManager(getContext());
        hotnews_recyclerviewms.setOrientation(LinearLayoutManager.VERTICAL);
        gv_hotnews_recyclerview.setLayoutManager(hotnews_recyclerviewms);
        gv_hotnews_recyclerview.setHasFixedSize(true);
        gv_hotnews_recyclerview.setNestedScrollingEnabled(false);

        //专家栏目
        ll_join_clinic = (LinearLayout) rootView.findViewById(R.id.ll_join_clinic);//加入视频课堂
        ll_refresh = (LinearLayout) rootView.findViewById(R.id.ll_refresh);//视频换一换
        ll_all_new = (LinearLayout) rootView.findViewById(R.id.ll_all_new);//中西医学热点
        ll_all_live = (LinearLayout) rootView.findViewById(R.id.ll_all_live);//直播点
        ll_disease_baike = (LinearLayout) rootView.findViewById(R.id.ll_disease_baike);//疾病百科
        ll_zhongxiyao = (LinearLayout) rootView.findViewById(R.id.ll_zhongxiyao);//中药百科面部护理
        ll_health = (LinearLayout) rootView.findViewById(R.id.ll_health);//健康百科心血管
        ll_my_experts = (LinearLayout) rootView.findViewById(R.id.ll_my_experts);//穴位疗法我的专家
        ll_hotnewsmore = (LinearLayout) rootView.findViewById(R.id.ll_hotnewsmore);//热点新闻更多
        llbuy = (LinearLayout) rootView.findViewById(R.id.llbuy);

        // 直播图片显示
        zhiboImg = (ImageView) rootView.findViewById(R.id.zhibo_img);
        // A stored "liveShow" of "0" hides the image, and "1" shows it and loads the URL from
        // "liveImg". Any other value, including a missing key (read as ""), leaves the layout's
        // own visibility unchanged.
        if(sharedPreferences.getString("liveShow","").equals("0")){
            zhiboImg.setVisibility(View.GONE);

        }else if (sharedPreferences.getString("liveShow","").equals("1")){
            zhiboImg.setVisibility(View.VISIBLE);

            String liveImg = sharedPreferences.getString("liveImg","");
            ImageLoader.getInstance().displayImage(liveImg,zhiboImg);


        }
        // The click listener is attached even when the image is hidden. A hidden view gets no
        // taps, so the listener only acts while it is visible.
        zhiboImg.setOnClickListener(this);

        ll_make_meet.setOnClickListener(this);//导学案更多
        ll_join_clinic.setOnClickListener(this);
        recipe_button.setOnClickListener(this);
        ll_all_new.setOnClickListener(this);
        ll_all_live.setOnClickListener(this);
        ll_refresh.setOnClickListener(this);
        live_button.setOnClickListener(this);//系列教程更多
        ll_disease_baike.setOnClickListener(this);
        ll_zhongxiyao.setOnClickListener(this);
        llbuy.setOnClickListener(this);
        ll_health.setOnClickListener(this);
        ll_my_experts.setOnClickListener(this);
        free_more_button.setOnClickListener(this);//免费专区更多
        hot_new_button.setOnClickListener(this);//热点新闻更多
        shengqi_button.setOnClickListener(this);//神奇植物更多
        ll_hotnewsmore.setOnClickListener(this);//热点新闻更多

        // The five plant tiles map to positions 0 to 4 in onClick. The tiles are shown only when
        // the plants list has exactly five entries, so those positions are in range when a tile
        // can be tapped.
        home_magic_im1.setOnClickListener(this);
        home_magic_im2.setOnClickListener(this);
        home_magic_im3.setOnClickListener(this);
        home_magic_im4.setOnClickListener(this);
        home_magic_im5.setOnClickListener(this);
    }

    /**
     * Several ids share one branch by falling through. For example, my_class_text and llbuy both
     * open the purchased-items screen, and three hot-news views open the same list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_layout://搜索
                startActivity(new Intent(getActivity(),SearchActivity.class));
                break;
            case R.id.my_class_text://视频课堂
            // This case has no body of its own and falls into the llbuy case, so both views open
            // the same activity.
            case R.id.llbuy://视频课堂
                startActivity(new Intent(getActivity(),HaveBuyActivity.class));
                break;
            // The header link and the "more" button both open the full live list. They pass the
            // same collection flag and the title extra "全部直播".
            case R.id.ll_all_live://直播更多点
            case R.id.live_button://系列更多
                Intent intent1= new Intent(getActivity(), AllLiveItemActivity.class);
                intent1.putExtra("id_collection","y");
                intent1.putExtra("web_title","全部直播");
                startActivity(intent1);

                break;
            case R.id.video_button:
                startActivity(new Intent(getActivity(),SeeMoreActivity.class));
                break;
            // Each tile passes a fixed index, so tile N opens entry N-1 of the plants list, for
            // example home_magic_im3 opens entry 2.
            case R.id.home_magic_im1:
                int  position1 = 0;
                startshenqi(position1);
                break;
            case R.id.home_magic_im2:
                int  position2 = 1;
                startshenqi(position2);
                break;
            case R.id.home_magic_im3:
                int  position3 = 2;
                startshenqi(position3);
                break;
            case R.id.home_magic_im4:
                int  position4 = 3;
                startshenqi(position4);
                break;
            case R.id.home_magic_im5:
                int  position5 = 4;
                startshenqi(position5);
                break;
            case R.id.zhibo_img:
                Intent intent= new Intent(getActivity(),LiveActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_join_clinic:
                startActivity(new Intent(getActivity(),VideoClassTeacherActivity.class));
                break;
            case R.id.ll_all_new://热点
            case R.id.hot_new_button://热点更多
            case R.id.ll_hotnewsmore://热点更多
                // Three views share this destination with pid "0". The plants and health entries
                // below pass their own pid strings as they are.
                startActivity(new Intent(getActivity(),WesternmedicineActivity.class).putExtra("titlename","热点").putExtra("pid","0"));
                break;
            case R.id.ll_make_meet:
                startActivity(new Intent(getActivity(),LearnCaseActivity.class));
                break;
            case R.id.ll_disease_baike:
                // This pid is sent on as it stands; the receiving activity decides how to use it.
                startActivity(new Intent(getActivity(),DiseaseActivityVip.class).putExtra("titlename","疾病百科").putExtra("pid","03c6f3a77c14403882bbf58ee899c322"));
                break;
            case R.id.ll_zhongxiyao:
            case R.id.shengqi_button:
                // This pid string is the same one shenqidate sends as fkClomnsId, so the "more"
                // page and the home tiles both ask for that column.
                startActivity(new Intent(getActivity(),WesternmedicineActivity.class).putExtra("titlename","神奇植物").putExtra("pid","1bff1b58715d4edd96d774ac46e59722"));
                break;
            case R.id.ll_health:
                startActivity(new Intent(getActivity(),DiseaseActivity.class).putExtra("titlename","健康管理").putExtra("pid","c74305625cf04bdea2c3f5cf408dfb3c"));
                break;
            case R.id.ll_my_experts:
                startActivity(new Intent(getActivity(),JoinClinicActivity.class));
                break;
            case R.id.free_more_button:
                startActivity(new Intent(getActivity(),FreeVideoActivity.class));
                break;
            case R.id.recipe_button:
                startActivity(new Intent(getActivity(),LearnCaseActivity.class));
                break;
            // Runs only the video request, on the calling (main) thread. A tap here reloads the
            // video grid without touching the other sections.
            case R.id.ll_refresh:
                vodeorefresh();
                break;

        }
    }//神奇植物跳转
    /**
     * Opens the article at the given index of the plants list in the web view. It passes id, URL,
     * article type, title, cover image and a fixed share subtitle. It uses the same extras as the
     * hot-news and plants-grid item clicks, so NewWebviewActivity gets the same set of keys from
     * all three places.
     */
    private void startshenqi(int position) {
        String iscisouturl = mshenHotNListBeandata.get(position).getArticleType();
        String id =mshenHotNListBeandata.get(position).getId();
        String ccouturl =mshenHotNListBeandata. get(position).getArticleUrl();
        Intent intent = new Intent(getActivity(), NewWebviewActivity.class);
        intent.putExtra("id_collection",id);
        intent.putExtra("url",ccouturl);
        intent.putExtra("is_news", "y");
        intent.putExtra("iscisouturl",iscisouturl);
        intent.putExtra("sub", "更多精彩内容，下载“测学识”APP！");
        intent.putExtra("web_title", mshenHotNListBeandata.get(position).getTitle());
        intent.putExtra("imurl",mshenHotNListBeandata.get(position).getCoverImg());
        startActivity(intent);
    }

    //加载数据
    private void initGetDate() {
        // Starts one worker thread that sends every home-page request in turn. The sections fill
        // in whatever order their responses arrive, because each callback posts its own message
        // code.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpsPayManager httpsPayManager = new HttpsPayManager();
                HashMap<String, String> parameter1 = new HashMap<>();
                // The banner request sends an empty map, so it carries no memId unlike the other
                // calls.
                httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appNews/getBanner", parameter1, getContext());//主页banner
                httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String response) {
                        myLog.e(TAG,response);
                        if (response != null) {
                            NewsListBean bannerBean = new Gson().fromJson(response, NewsListBean.class);
                            // Only httpCode "200" updates the banner. A "401" or any other code,
                            // or a missing code, leaves the current banner as it is, with no
                            // toast.
                            if (bannerBean.getHttpCode()!=null&&bannerBean.getHttpCode().equals("200")){
                                resultBeanList = bannerBean.getData();
                                handler.sendEmptyMessage(1);
                            }else if (bannerBean.getHttpCode()!=null && bannerBean.getHttpCode().equals("401")){
                            }

                        }


                    }
                });
                // The video and plants requests run here on the worker thread, through the same
                // methods that a tap or a refresh uses.
                vodeorefresh();


                shenqidate();


                HttpsPayManager httpsPayManager3 = new HttpsPayManager();
                HashMap<String, String> parameter3 = new HashMap<>();
                // A user who has not logged in has no "userid" stored, so memId is sent as an
                // empty string.
                parameter3.put("memId",sharedPreferences.getString("userid",""));
                httpsPayManager3.postAsync("http://app-api.example/v1-1/app-api/appMember/popupInfo",parameter3,getContext());
                httpsPayManager3.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String response) {
                        myLog.e(TAG,response);
                        if(response!=null){
                            PopupvipBeanNew mPopupvipBeanNew =  new Gson().fromJson(response, PopupvipBeanNew.class);
                            if (mPopupvipBeanNew.getHttpCode()!=null&&mPopupvipBeanNew.getHttpCode().equals("200")){
                                // The popup is only scheduled when the data object's string form
                                // is non-empty. Otherwise nothing is stored and no message 4 is
                                // sent.
                                if(!(mPopupvipBeanNew.getData().toString().isEmpty())){//请求网络获取有没有vip,vip等级，vip过期时间
                                    mPopupvipBeanNewdata = mPopupvipBeanNew.getData();
                                    handler.sendEmptyMessage(4);
                                }
                            }else {
                                MyToast.makeTextToast(getContext(),mPopupvipBeanNew.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

                HttpsPayManager httpsPayManager5 = new HttpsPayManager();
                HashMap<String, String> parameter5 = new HashMap<>();
                parameter5.put("memId",sharedPreferences.getString("userid",""));
                // Asks for page 1 with a page size of 5, so the guide-case section shows up to
                // five items and has no paging here.
                parameter5.put("pageNum","1");
                parameter5.put("pageSize","5");
                httpsPayManager5.postAsync("http://app-api.example/v1-1/app-api/guidanceNewCase/read/guidanceHotspotList",parameter5,getContext());
                httpsPayManager5.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String response) {
                        myLog.e(TAG,response);
                        if(response!=null){
                            HomeDaoxueBean mHomeDaoxueBean =  new Gson().fromJson(response, HomeDaoxueBean.class);
                            if (mHomeDaoxueBean.getHttpCode()!=null&&mHomeDaoxueBean.getHttpCode().equals("200")){
                                if(!(mHomeDaoxueBean.getData().toString().isEmpty())){
                                    mHomeDaoxueBeanData = mHomeDaoxueBean.getData();
                                    handler.sendEmptyMessage(5);
                                }
                            }else {
                                MyToast.makeTextToast(getContext(),mHomeDaoxueBean.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });


                HttpsPayManager httpsPayManager6 = new HttpsPayManager();
                HashMap<String, String> parameter6 = new HashMap<>();
                parameter6.put("memId",sharedPreferences.getString("userid",""));
                // This request posts parameter3, the map built for the popup call, so the memId it
                // sends comes from that map.
                httpsPayManager6.postAsync("http://app-api.example/v1-1/app-api/appLive/appHomeList",parameter3,getContext());
                httpsPayManager6.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String response) {
                        myLog.e(TAG,response);
                        if(response!=null){
                            HomeliveBean mHomeliveBean =  new Gson().fromJson(response, HomeliveBean.class);
                            if (mHomeliveBean.getHttpCode()!=null&&mHomeliveBean.getHttpCode().equals("200")){
                                if(!(mHomeliveBean.getData().toString().isEmpty())){
                                    mHomeliveBeandata = mHomeliveBean.getData();
                                    handler.sendEmptyMessage(6);
                                }
                            }else {
                                MyToast.makeTextToast(getContext(),mHomeliveBean.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                HttpsPayManager httpsPayManager7 = new HttpsPayManager();
                HashMap<String, String> parameter7 = new HashMap<>();
                parameter7.put("memId",sharedPreferences.getString("userid",""));
                // Like the live call, this posts parameter3, so parameter7 is built but the popup
                // call's map goes out.
                httpsPayManager7.postAsync("http://app-api.example/v1-1/app-api/appCourseType/freeTypeList", parameter3, getContext());
                httpsPayManager7.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String response) {
                        myLog.e(TAG,response);
                        if(response!=null){

                            FreeTypeListBean mfreeTypeList =  new Gson().fromJson(response, FreeTypeListBean.class);
                            if (mfreeTypeList.getHttpCode()!=null&&mfreeTypeList.getHttpCode().equals("200")){
                                if(!(mfreeTypeList.getData().toString().isEmpty())){
                                    mmfreeTypeListdata = mfreeTypeList.getData();
                                    handler.sendEmptyMessage(7);
                                }
                            }else {
                                MyToast.makeTextToast(getContext(),mfreeTypeList.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

                HttpsPayManager httpsPayManager8 = new HttpsPayManager();
                HashMap<String, String> parameter8 = new HashMap<>();
                parameter8.put("memId",sharedPreferences.getString("userid",""));
                // hotspot "1" is also sent by shenqidate. Here it goes to hotList with no column
                // id, so the result is not limited to one column.
                parameter8.put("hotspot","1");
                httpsPayManager8.postAsync("http://app-api.example/v1-1/app-api/appNews/hotList", parameter8, getContext());
                httpsPayManager8.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String response) {
                        myLog.e(TAG,response);
                        if(response!=null){
                            HotNewsListBean mHotNewsListBean =  new Gson().fromJson(response, HotNewsListBean.class);
                            if (mHotNewsListBean.getHttpCode()!=null&&mHotNewsListBean.getHttpCode().equals("200")){
                                if(!(mHotNewsListBean.getData().toString().isEmpty())){
                                    mHotNewsListBeandata = mHotNewsListBean.getData();
                                    handler.sendEmptyMessage(8);
                                }
                            }else {
                                MyToast.makeTextToast(getContext(),mHotNewsListBean.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

            }
        }).start();
    }
    /**
     * Fetches the plants column list by column id and stores it for message 9. Any non-200 reply
     * opens the login screen instead of showing a toast.
     */
    private void shenqidate(){
        HttpsPayManager shenqihttp = new HttpsPayManager();
        HashMap<String, String> parametershenqi = new HashMap<>();
        parametershenqi.put("memId",sharedPreferences.getString("userid",""));
        parametershenqi.put("hotspot","1");
        // This column id is the same string that onClick passes as pid for the plants "more" page.
        parametershenqi.put("fkClomnsId","1bff1b58715d4edd96d774ac46e59722");
        shenqihttp.postAsync("http://app-api.example/v1-1/app-api/appNews/list",parametershenqi,getContext());
        shenqihttp.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG,response);
                if(response!=null){
                    MagicListBean  mnavigationBean =  new Gson().fromJson(response, MagicListBean.class);
                    if (mnavigationBean.getHttpCode()!=null&&mnavigationBean.getHttpCode().equals("200")){
                        mshenHotNListBeandata = mnavigationBean.getData();
                        handler.sendEmptyMessage(9);
                    }else {
                        // A non-200 reply, such as an expired session, sends the user to login. It
                        // does not keep the old list.
                        startActivity(new Intent(getContext(), LoginActivityNew.class));
                    }
                }
            }
        });

    }
    //视频更新
    private void vodeorefresh() {
        // Fetches the home video course list and posts message 3 on success. It is called from the
        // worker thread at load time and straight from the main thread by the "refresh" link.
        HttpsPayManager httpsPayManager2 = new HttpsPayManager();
        HashMap<String, String> parameter12 = new HashMap<>();
        parameter12.put("memId",sharedPreferences.getString("userid",""));
        httpsPayManager2.postAsync("http://app-api.example/v1-1/app-api/appCourseType/homeTypeList",parameter12,getContext());
        httpsPayManager2.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG,response);
                if(response!=null){
                    NavigationBean  navigationBean =  new Gson().fromJson(response, NavigationBean.class);
                    if (navigationBean.getHttpCode()!=null&&navigationBean.getHttpCode().equals("200")){
                        recordedVideosList = navigationBean.getData();
                        handler.sendEmptyMessage(3);
                    }else {
                        // As with the plants call, any httpCode other than "200" opens the login
                        // activity, and the stored list stays as it was.
                        startActivity(new Intent(getContext(), LoginActivityNew.class));
                    }
                }
            }
        });
    }

    /**
     * Builds the main-thread handler that binds each section when its what code arrives. It also
     * sets up pull-to-refresh, which reruns initGetDate.
     */
    private void loadData() {
        // The handler is created without a looper argument, so it uses the looper of the thread
        // that calls loadData. That is the main thread, because onActivityCreated runs there, so
        // every view update below happens on the UI thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The log shows the raw stored setting. The interval actually used comes from
                // bannerTime, which falls back to 3000 ms when the value is not a number.
                if (msg.what==1){
                    myLog.e("banner时间",sharedPreferences.getString("bannerTime","3000"));
                    //设置图片轮播
                    convenientBanner.startTurning(bannerTime());
                    // Each page holder is made by BannerAdapter. The indicator shows the two
                    // mipmap images for other pages and the current page, centred horizontally.
                    convenientBanner.setPages(new CBViewHolderCreator<BannerAdapter>() {
                        @Override
                        public BannerAdapter createHolder() {
                            BannerAdapter lbadapter = new BannerAdapter();
                            return lbadapter;
                        }
                    }, resultBeanList).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setPageIndicator(new int[]{R.mipmap.btn_check_disabled_nightmode, R.mipmap.btn_check_normal});
                } else  if (msg.what==3){

                    // A new adapter is made on each message 3, so a refresh or the "refresh" link
                    // swaps in a fresh adapter over the latest list.
                    VideoViewAdapterNew videoViewAdapter = new VideoViewAdapterNew(getActivity(),recordedVideosList);
                    mgridview.setAdapter(videoViewAdapter);
                    // This is a two-column grid that refuses vertical scrolling, so the grid lays
                    // out at full height and the outer scroll view does all the scrolling.
                    mgridview.setLayoutManager(new GridLayoutManager(getActivity(),2){
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });

                    // The adapter is brand new at this point, so this call only asks for a redraw;
                    // setting the adapter already binds the data.
                    videoViewAdapter.notifyDataSetChanged();
                    videoViewAdapter.setMonItemClickListener(new VideoViewAdapterNew.onItemClickListener() {
                        @Override
                        public void onItemClickListener(int pos) {
                            // The tapped position indexes the field as it is now. If a refresh has
                            // replaced the list, the adapter and this lookup could see different
                            // lists.
                            myLog.e(TAG,pos+"点播");
                            String id = recordedVideosList.get(pos).getId();
                            Intent intent1 = new Intent(getActivity(), AllCourseDetailsActivityNew.class);
                            intent1.putExtra("activity","MainActivity");
                            intent1.putExtra("id",id);
                            startActivity(intent1);
                        }
                    });

                } else if (msg.what==4){
                    // VIPPop is called only when a popup payload was stored. A missing payload
                    // skips the dialog without error.
                    if(mPopupvipBeanNewdata!=null){//请求网络获取有没有vip,vip等级，vip过期时间
                        VIPPop(mPopupvipBeanNewdata);
                    }


                } else if (msg.what==5){
                    // Guide-case taps open an HTML detail page. Its URL is built from the item id,
                    // for example id "abc" gives "...detail.html?id=abc".
                    HomePerscriptiomAdapter mHomePerscriptiomAdapter = new HomePerscriptiomAdapter(getActivity(),mHomeDaoxueBeanData);
                    recipe_recyclerview.setAdapter(mHomePerscriptiomAdapter);
                    mHomePerscriptiomAdapter.notifyDataSetChanged();
                    mHomePerscriptiomAdapter.setMonItemClickListener(new HomePerscriptiomAdapter.onItemClickListener() {
                        @Override
                        public void onItemClickListener(int position) {
                            String daoxueid = mHomeDaoxueBeanData.get(position).getId();
                            Intent intent1= new Intent(getActivity(), CaseDetailH5Activity.class);
                            intent1.putExtra("id_collection","y");
                            intent1.putExtra("goodsId",daoxueid);
                            intent1.putExtra("web_title","导学案详情");
                            intent1.putExtra("url","http://app-api.example/v1-1/app-web/guidanceCase/detail.html?id="+daoxueid);
                            startActivity(intent1);
                        }
                    });
                }else if (msg.what==6){
                    // Live taps choose a destination from two fields. If liveStatus is "2" and buy
                    // is "1", the recorded video is played, or a toast is shown when courseId is
                    // "". Every other item opens the live detail page.
                    HomelivAdapter mHomelivAdapter  = new HomelivAdapter(getActivity(),mHomeliveBeandata);
                    live_recyclerview.setAdapter(mHomelivAdapter);
                    mHomelivAdapter.setMonItemClickListener(new HomelivAdapter.onItemClickListener() {
                        @Override
                        public void onItemClickListener(int position) {
                            String liveId = mHomeliveBeandata.get(position).getId();
                            String  courseId= mHomeliveBeandata.get(position).getCourseId();
                            // Example: liveStatus "2", buy "1", courseId "c9" plays video "c9"
                            // with islive "1". The same item with buy "0" opens the detail page
                            // instead.
                            if("2".equals(mHomeliveBeandata.get(position).getliveStatus()) && "1".equals( mHomeliveBeandata.get(position).getBuy())){
                                // An empty courseId on a finished, bought live shows the "still
                                // being edited" toast and no activity starts. A null courseId is
                                // not equal to "", so it goes to the else branch.
                                if ("".equals(courseId)){
                                    MyToast.makeTextToast(getContext(),"视频剪辑中，请耐心等待",Toast.LENGTH_SHORT).show();
                                }else {
                                    Intent intent= new Intent(getContext(),TengXunVideoActivity.class);
                                    intent.putExtra("islive","1");
                                    intent.putExtra("id",courseId);
                                    startActivity(intent);
                                }
                            }else {//直播详情
                                // This is the detail page for any live that is not finished and
                                // bought. liveId is added to the query string, for example liveId
                                // "7" gives "...liveDetails.html?liveId=7".
                                Intent intent1 = new Intent(getContext(), LiveDetailsH5Activity.class);
                                intent1.putExtra("id_collection", "y");
                                intent1.putExtra("goodsId", liveId);
                                intent1.putExtra("web_title", "直播详情页");
                                intent1.putExtra("url", "http://app-api.example/v1-1/app-web/clinicLive/liveDetails.html?liveId=" + liveId);
                                startActivity(intent1);
                            }

                        }
                    });
                }else if (msg.what==7){
                    // Free-video taps reuse the course detail screen with the same "activity"
                    // extra as the video grid, so both sections open courses the same way.
                    VideoFreeAdapterNew mVideoFreeAdapter = new VideoFreeAdapterNew(getActivity(),mmfreeTypeListdata);
                    free_recyclerview.setAdapter(mVideoFreeAdapter);
                    mVideoFreeAdapter.setMonItemClickListener(new VideoFreeAdapterNew.onItemClickListener() {
                        @Override
                        public void onItemClickListener(int position) {
                            String id = mmfreeTypeListdata.get(position).getId();
                            Intent intent1 = new Intent(getActivity(), AllCourseDetailsActivityNew.class);
                            intent1.putExtra("activity","MainActivity");
                            intent1.putExtra("id",id);
                            startActivity(intent1);
                        }
                    });

                }else if (msg.what==8){
                    // Hot-news taps open the web view with the same extras as the plants items:
                    // id, url, is_news "y", article type, subtitle, title and cover image.
                    HotNewsAdapterNew mHotNewsAdapterNew = new HotNewsAdapterNew(getActivity(),mHotNewsListBeandata);
                    gv_hotnews_recyclerview.setAdapter(mHotNewsAdapterNew);
                    mHotNewsAdapterNew.setMonItemClickListener(new HotNewsAdapterNew.onItemClickListener() {
                        @Override
                        public void onItemClickListener(int position) {
                            String iscisouturl = mHotNewsListBeandata.get(position).getArticleType();
                            String id = mHotNewsListBeandata.get(position).getId();
                            String ccouturl = mHotNewsListBeandata.get(position).getArticleUrl();
                            Intent intent = new Intent(getActivity(), NewWebviewActivity.class);
                            intent.putExtra("id_collection",id);
                            intent.putExtra("url",ccouturl);
                            intent.putExtra("is_news", "y");
                            intent.putExtra("iscisouturl",iscisouturl);
                            intent.putExtra("sub", "更多精彩内容，下载“测学识”APP！");
                            intent.putExtra("web_title", mHotNewsListBeandata.get(position).getTitle());
                            intent.putExtra("imurl",mHotNewsListBeandata.get(position).getCoverImg());
                            startActivity(intent);
                        }
                    });
                }else if (msg.what==9){
                    // Exactly five plants fill the fixed five-tile block and hide the grid. Any
                    // other count, such as 4 or 6, hides the tiles and shows a two-column grid
                    // instead.
                    if (mshenHotNListBeandata.size()==5){
                        ImageLoader.getInstance().displayImage(mshenHotNListBeandata.get(0).getCoverImg(),home_magic_im1);
                        ImageLoader.getInstance().displayImage(mshenHotNListBeandata.get(1).getCoverImg(),home_magic_im2);
                        ImageLoader.getInstance().displayImage(mshenHotNListBeandata.get(2).getCoverImg(),home_magic_im3);
                        ImageLoader.getInstance().displayImage(mshenHotNListBeandata.get(3).getCoverImg(),home_magic_im4);
                        ImageLoader.getInstance().displayImage(mshenHotNListBeandata.get(4).getCoverImg(),home_magic_im5);
                        home_magic_tv1.setText(mshenHotNListBeandata.get(0).getTitle());
                        home_magic_tv2.setText(mshenHotNListBeandata.get(1).getTitle());
                        home_magic_tv3.setText(mshenHotNListBeandata.get(2).getTitle());
                        home_magic_tv4.setText(mshenHotNListBeandata.get(3).getTitle());
                        home_magic_tv5.setText(mshenHotNListBeandata.get(4).getTitle());
                        shenqi_recyclerview.setVisibility(View.GONE);
                        rl_home_includee.setVisibility(View.VISIBLE);
                    }else {
                        // Example: with 4 entries, the grid shows two rows of two, and each tap
                        // opens the entry at the tapped position.
                        shenqi_recyclerview.setVisibility(View.VISIBLE);
                        rl_home_includee.setVisibility(View.GONE);

                        MagicViewAdapterNew MagicViewAdapterNew1 = new MagicViewAdapterNew(getActivity(),mshenHotNListBeandata);
                        shenqi_recyclerview.setAdapter(MagicViewAdapterNew1);

                        // Like the video grid, this layout blocks vertical scrolling so the outer
                        // scroll view owns the drag.
                        shenqi_recyclerview.setLayoutManager(new GridLayoutManager(getActivity(),2){
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        MagicViewAdapterNew1.notifyDataSetChanged();
                        MagicViewAdapterNew1.setMonItemClickListener(new MagicViewAdapterNew.onItemClickListener() {
                            @Override
                            public void onItemClickListener(int position) {

                                myLog.e(TAG,position+"神奇植物"+mshenHotNListBeandata.get(position).getTitle());
                                String iscisouturl = mshenHotNListBeandata.get(position).getArticleType();
                                String id = mshenHotNListBeandata.get(position).getId();
                                String ccouturl = mshenHotNListBeandata.get(position).getArticleUrl();

                                Intent intent = new Intent(getActivity(), NewWebviewActivity.class);
                                intent.putExtra("id_collection",id);
                                intent.putExtra("url",ccouturl);
                                intent.putExtra("is_news", "y");
                                intent.putExtra("iscisouturl",iscisouturl);
                                intent.putExtra("sub", "更多精彩内容，下载“测学识”APP！");
                                intent.putExtra("web_title", mshenHotNListBeandata.get(position).getTitle());
                                intent.putExtra("imurl",mshenHotNListBeandata.get(position).getCoverImg());
                                startActivity(intent);
                            }
                        });
                    }
                }

                // Returning false lets the Handler's own handleMessage run too. The handler is not
                // subclassed, so that call has no effect.
                return false;
            }
        });

        // Lets the classic header keep and show the last refresh time for this fragment.
        mPtr.setLastUpdateTimeRelateObject(this);
        // A refresh is allowed only when the content can be pulled down, meaning it is scrolled to
        // the top. It then reloads every section after a one-second delay.
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The library's default check returns false while the inner content is still
                // scrolled down, so a pull in the middle of the page scrolls instead of
                // refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // After the 1000 ms delay, the requests start and the header closes right away.
                // The sections update when their responses arrive, after the header has already
                // closed.
                mPtr.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initGetDate();
                        mPtr.refreshComplete();
                    }
                }, 1000);
            }
        });

        //参数设置
        mPtr.setResistance(1.7f);//阻尼系数
        // The header must be pulled to 1.2 times its own height before letting go starts a
        // refresh; 1.7 is the drag resistance.
        mPtr.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtr.setDurationToClose(200);
        mPtr.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, refresh starts on release past the threshold rather than while
        // the finger is still dragging.
        mPtr.setPullToRefresh(false);
        // The header stays visible during the refresh. It closes when refreshComplete is called,
        // after the 1000 ms delay.
        mPtr. setKeepHeaderWhenRefresh(true);
    }

    /**
     * Shows the membership dialog for grade "1", "2" or "3", each with its own badge drawable. It
     * fills in deadline, price and card name. A null grade or any other grade value shows nothing.
     */
    private void VIPPop(PopupvipBeanNew.DataBean data) {
        String isVip = data.getGrade();
        // A null grade ends here with no dialog. Otherwise the grade string is matched exactly, so
        // "01" or " 1" return in the last branch.
        if(data.toString().isEmpty() || data.toString().equals("") || isVip==null){

        }else {
            // The three grade branches differ only in the badge drawable, for example grade "2"
            // uses members_two with the same text fields.
            if (data.getGrade().equals("1")) {

                mDialogVip = new DialogVip(getActivity(), R.style.transparentFrameWindowStyle, "查看会员等级", null, "有效期至:" + data.getDeadline(), "¥" + data.getPrice(), "的" + data.getCardName() + ",", R.drawable.members_one);
            }else if (data.getGrade().equals("2")) {

                mDialogVip = new DialogVip(getActivity(), R.style.transparentFrameWindowStyle, "查看会员等级", null, "有效期至:" + data.getDeadline(), "¥" + data.getPrice(), "的" + data.getCardName() + ",", R.drawable.members_two);
            }else if (data.getGrade().equals("3")) {

                mDialogVip = new DialogVip(getActivity(), R.style.transparentFrameWindowStyle, "查看会员等级", null, "有效期至:" + data.getDeadline(), "¥" + data.getPrice(), "的" + data.getCardName() + ",", R.drawable.members_tree);
            }else {
                return;
            }
            // The yes button opens the membership page and dismisses the dialog, and cancel only
            // dismisses. The dismiss callback does nothing.
            mDialogVip.setUpdateOnClickListener(new DialogVip.UpdateOnclickListener() {
                @Override
                public void dismiss() {


                }

                @Override
                public void BtnYesOnClickListener(View v) {
                    // The page is started before the dismiss, while the dialog's activity is still
                    // in front.
                    startActivity(new Intent(getContext(), MyVipleveH5Activity.class));
                    mDialogVip.dismiss();

                }

                @Override
                public void BtnCancleOnClickListener(View v) {
                    mDialogVip.dismiss();
                }
            });
            // The window is centred just before show, so each new dialog made on a later popup
            // message is centred the same way.
            mDialogVip.getWindow().setGravity(Gravity.CENTER);
            mDialogVip.show();
        }


    }
    /** The banner's turn interval in ms, as the start-up configuration stored it; 3000 if unreadable. */
    private int bannerTime() {
        // A missing key gives the default "3000". A stored value that is not a number, such as
        // "3s", raises NumberFormatException, which is caught and also gives 3000 ms.
        try {
            return Integer.parseInt(sharedPreferences.getString("bannerTime","3000"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 3000;
        }
    }

    /**
     * Restarts the carousel whenever the fragment comes back to the front, because onPause stops
     * it, and repeats the tab-click event.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Turning is also started by message 1. This call resumes it after a pause using the same
        // stored interval.
        convenientBanner.startTurning(bannerTime());
        HashMap<String,String> map = new HashMap<String, String>();
        map.put("HomePage","首页tabbar");
        // This is the same event and key as in onCreateView, so each return to this fragment
        // counts as another tab click.
        MobclickAgent.onEvent(getContext(),"click_tabbar",map);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops the carousel while the fragment is not shown. onResume starts it again with the
        // current stored interval.
        convenientBanner.stopTurning();

    }
}
