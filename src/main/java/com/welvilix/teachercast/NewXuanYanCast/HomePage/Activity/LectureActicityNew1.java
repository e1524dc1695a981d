/*
 * Shows a lecturer's profile page, with a follow toggle and a share board, for the teacher id
 * taken from a deep-link URI or from the "id" intent extra. onCreate sends the detail request
 * first; its "200" reply fills the header views and the share text, and only then builds the
 * two-tab pager. Next, initData creates the Handler that the follow-state query (initGetData)
 * posts to with code 100, which sets the shared stats field and the icon. The follow button calls
 * isCollect, which changes stats only after a "200" reply. The share board reads the sharetitle,
 * sub and imurl fields that the detail reply fills, and onDestroy releases UMShareAPI.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter.InfoAdapter;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.CollectBean;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.ExpertDetailsBean;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.QueryCollectBean;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.fragment.TeacherDetailsFragment;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.fragment.TeacherDetailsFragment1;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.IsLogin;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.LoginActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.TitleRadioGroup;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One screen per teacher id; every request and the share link use the id fixed in onCreate.
 */
public class LectureActicityNew1 extends AppCompatActivity {
    private static final String TAG = "LectureActicityNew1";
    private ImageView backBtn;
    private ViewPager viewPager;

    /**
     * Created in initData on the thread that runs onCreate, so follow-state replies update views
     * on that thread.
     */
    private Handler handler;
    /**
     * Teacher id from the URI or the intent extra; sent as "fkMemId" for details and as "fkObjId"
     * for follow requests.
     */
    String id;
    private CircleImageView teacherHeadImg;
    private TextView teacherNameText;
    private TextView teacherSexText;
    private TextView teacherTitleText;
    /**
     * Holds the last successful detail reply; setupViewPager passes its good-at and description
     * text to the intro tab.
     */
    private ExpertDetailsBean.DataBean expertResultBean;
    private ImageView im_focus;
    private ImageView im_share;
    private SharedPreferences sharedPreferences;
    private Dialog loadingDialog;
    String authParam;
    private ArrayList<Fragment> fragmentList;
    private ViewPager vp;
    private TitleRadioGroup titleRadioGroup;

    /**
     * Follow state: 0 means not followed, 1 means followed. It stays 0 until the query reply
     * arrives, so a tap before then sends a follow request.
     */
    private int stats;

    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    /**
     * Share title, description and thumbnail address, all null until the detail request succeeds.
     */
    private String sharetitle;
    private String sub;
    private String imurl;
    private float fromX;
    private View scrollV;
    private String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_lecturer1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The next line replaces this instance, so every later read of "userid" and "numId" uses
        // the "app_config" file.
        sharedPreferences = MyContext.getInstance().getSharedPreferences();


        sharedPreferences=getSharedPreferences("app_config",Context.MODE_PRIVATE);
        authParam=sharedPreferences.getString("userid","");
        Intent intent = getIntent();
        Uri uri = getIntent().getData();
        if (null != uri) {
            String urlall = uri.toString();
            myLog.e(TAG, "url: " + urlall);
            // A link with no "id" parameter gives null here, which becomes "" before it is stored
            // and sent.
            String goodsId = uri.getQueryParameter("id");
            myLog.e(TAG, "goodsId: " + goodsId);
            if (goodsId==null){
                goodsId="";
            }
            id = goodsId;
            // commit writes the id synchronously under "LectureActicityNew1id" before the detail
            // request goes out.
            sharedPreferences.edit().putString("LectureActicityNew1id",goodsId).commit();
            loadDate(goodsId);
        } else {
            // With no URI the extra is used as is, so a missing extra leaves id null for all
            // requests.
            id = intent.getStringExtra("id");

            loadDate(id);
        }
        // The Handler must exist before initGetData, because that request's callback posts to it.
        initData();
        // Runs after id is set, so the query carries the same id as the detail request.
        initGetData();
        initUmengshare();

        backBtn = (ImageView) findViewById(R.id.im_back);
        im_focus = (ImageView) findViewById(R.id.im_focus);
        im_share = (ImageView) findViewById(R.id.im_share);

        teacherHeadImg = (CircleImageView) findViewById(R.id.teacher_head_img);
        teacherNameText = (TextView) findViewById(R.id.teacher_name_text);
        teacherSexText = (TextView) findViewById(R.id.teacher_sex_text);
        teacherTitleText = (TextView) findViewById(R.id.teacher_title_text);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(" ");

        viewPager = findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tabs bind now but show no pages until setupViewPager sets the adapter after the
        // detail reply.
        tabLayout.setupWithViewPager(viewPager);

        im_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关注
                if (!IsLogin.isLogin()){
                    // A user who is not logged in only gets the login screen; no follow request is
                    // sent and stats is unchanged.
                    startActivity(new Intent(LectureActicityNew1.this,LoginActivityNew.class));
                }else {
                    // The icon and stats flip, and the success toast shows, only after a "200"
                    // reply. A non-200 reply only shows the server message.
                    if (stats == 0){
                        //0是取消
                        isCollect(1);

                    }else if (stats == 1){
                        //1关注
                        isCollect(0);

                    }
                }
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        im_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ShareBoardConfig config = new ShareBoardConfig();
                    config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                    // Opening the board can throw; the catch turns that into a toast instead of a
                    // crash.
                    mShareAction.open(config);
                } catch (Exception e) {
                    MyToast.makeTextToast(LectureActicityNew1.this, "分享初始化失败了", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes an open share board when the configuration changes, such as on rotation.
        mShareAction.close();

    }

    private void initUmengshare() {
        mShareListener = new CustomShareListener(this);
        // The board lists five platforms; a tap on one builds a fresh ShareAction for that
        // platform alone, so the current share fields are read at tap time.
        mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {

                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        try {
                            // The link carries the teacher id and the sharer's "numId". Title and
                            // description stay null, and no thumbnail is set, until the detail
                            // request has succeeded with an image address.
                            UMWeb web = new UMWeb("http://app-api.lecture-app.example/v1-1/app-web/share/shareExpert.html?id="+id+"&"
                            +"memId="+sharedPreferences.getString("numId",""));
                            web.setTitle(sharetitle);//标题
                            web.setDescription(sub);//描述
                            if (imurl != null) {
                                web.setThumb(new UMImage(LectureActicityNew1.this, imurl));
                            }
                            // The result of each share goes to mShareListener.
                            new ShareAction(LectureActicityNew1.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        } catch (Exception e) {
                            MyToast.makeTextToast(LectureActicityNew1.this, "分享失败了，可能数据有点小问题", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    /**
     * Shows a toast for each share result; it holds the activity only through a weak reference.
     */
    private class CustomShareListener implements UMShareListener {
        private WeakReference<LectureActicityNew1> mActivity;

        private CustomShareListener(LectureActicityNew1 activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // WeChat favorites gets a "saved" toast instead of a "shared" one.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // The platforms listed here get no success toast; any other platform does.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST
                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Failures on the same listed platforms show nothing and log nothing; the others show
            // a toast and log the throwable's message if one is given.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    myLog.e("throw", "throw:" + t.getMessage());
                }
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity when the screen closes.
        UMShareAPI.get(this).release();
    }

    //关注/取消关注网络请求
    private void isCollect(final int stats){
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap();
        parameter1.put("fkObjId", id);
        // Collect type "3" is sent with the teacher id and the stored "userid".
        parameter1.put("collectType", "3");
        parameter1.put("memId",sharedPreferences.getString("userid",""));
        httpsPayManager.postAsync("http://app-api.lecture-app.example/v1-1/app-api/appCollect/add", parameter1, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                // A null response does nothing, so the icon and stats keep their old values.
                if (response != null){
                    Gson gson = new Gson();
                    CollectBean mDate = gson.fromJson(response, CollectBean.class);
                    // A missing httpCode counts as failure, like any code other than "200", and
                    // shows the server message.
                    if (mDate.getHttpCode() == null || !mDate.getHttpCode().equals("200") ){
                        Toast.makeText(LectureActicityNew1.this,mDate.getMsg(),Toast.LENGTH_SHORT).show();
                    } else {
                        // For example, with stats 0 a tap calls isCollect(1); a "200" reply sets
                        // stats to 1, shows ic_focus_has and the follow-success toast.
                        LectureActicityNew1.this.stats = stats;
                        im_focus.setImageResource(stats == 1 ? R.drawable.ic_focus_has : R.drawable.ic_focus);
                        Toast.makeText(LectureActicityNew1.this, stats == 1 ? "关注成功" : "取消关注成功", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }


    private void initData() {
        // Applies the follow-state query result; this is the only message code it handles.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    QueryCollectBean isCollectBean = (QueryCollectBean) msg.obj;
                    // The reply's data status gives the follow state; a status other than 0 or 1
                    // leaves stats and the icon as they were.
                    int errorCode = isCollectBean.getData().getStatus();
                    if (errorCode ==0){
                        //0是取消
                        stats =0;
                        im_focus.setImageResource(R.drawable.ic_focus);
                    }else if (errorCode == 1){
                        //1关注
                            stats=1;
                            im_focus.setImageResource(R.drawable.ic_focus_has);
                        }
                }
            }
        };
    }


    /**
     * Asks whether the current user already follows this teacher, so the icon starts in the right
     * state.
     */
    private void initGetData(){
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter = new HashMap();
        parameter.put("fkObjId", id);
        parameter.put("memId", sharedPreferences.getString("userid", ""));
        httpsPayManager.postAsync("http://app-api.lecture-app.example/v1-1/app-api/appCollect/query", parameter, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                if (response != null){
                    Gson gson = new Gson();
                    QueryCollectBean mDate = gson.fromJson(response, QueryCollectBean.class);
                    // Only "200" replies reach the Handler; any other reply or a null response is
                    // dropped without a message.
                    if (mDate.getHttpCode() != null && mDate.getHttpCode().equals("200")){
                        Message msg = Message.obtain();
                        msg.what = 100;
                        msg.obj = mDate;
                        handler.sendMessage(msg);
                    }
                }

            }
        });
    }



    /**
     * Builds the intro and course tabs with a new adapter each time a detail reply succeeds; both
     * fragments get the teacher id and an "INDEX" of 1 or 2.
     */
    private void setupViewPager(ViewPager viewPager) {
        Fragment teacherFragment = new TeacherDetailsFragment1();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("INDEX", 1);
        bundle1.putString("id", id);
        if (expertResultBean!=null) {
            // The "" + concatenation turns a null value into the text "null"; for example, a null
            // getGoodat() gives "null".
            bundle1.putString("ejfield", "" + expertResultBean.getGoodat());
            bundle1.putString("ejnote", "" + expertResultBean.getDescription());
        }
        teacherFragment.setArguments(bundle1);

        Fragment courseFragment = new TeacherDetailsFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("INDEX", 2);
        bundle2.putString("id", id);
        courseFragment.setArguments(bundle2);

        InfoAdapter adapter = new InfoAdapter(getSupportFragmentManager());
        adapter.addFragment(teacherFragment, "简介");
        adapter.addFragment(courseFragment, "课堂");


        viewPager.setAdapter(adapter);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the rtmp_source menu into the toolbar.
        getMenuInflater().inflate(R.menu.rtmp_source, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * 获取讲师详情数据
     */
    private void loadDate(String id) {

        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap();
        parameter1.put("fkMemId", id);
        // Uses postAsync2 with the application context, unlike the follow requests, which use this
        // activity.
        httpsPayManager.postAsync2("http://app-api.lecture-app.example/v1-1/app-api/appMember/getMemInfo", parameter1, MyApplication.getContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                // An empty or null response is ignored, so the header, tabs and share fields stay
                // empty.
                if (!"".equals(response)&&response!=null) {
                    Gson gson = new Gson();
                    ExpertDetailsBean bean = gson.fromJson(response, ExpertDetailsBean.class);
                    // On "200" the header and tabs are filled before the share fields are set; any
                    // other code only shows the server message.
                    if ("200".equals(bean.getHttpCode())) {
                        expertResultBean = bean.getData();
                        setLoadData(expertResultBean);
                        // Name and title joined by one space; for example, "Li" and "Professor"
                        // give "Li Professor".
                        sharetitle = expertResultBean.getName()+" "+expertResultBean.getTitles();
                        imurl = expertResultBean.getHeadImgurl();
                        sub = expertResultBean.getGoodat();
                        // An empty description or title falls back to the default text, and an
                        // empty image address becomes null. A null field stays null.
                        if ("".equals(sub)) {
                            sub = "更多精彩内容请下载先生开讲APP";
                        }
                        if ("".equals(imurl)) {
                            imurl = null;
                        }
                        if ("".equals(sharetitle)) {
                            sharetitle = "更多精彩内容请下载先生开讲APP";
                        }
                    } else {
                        MyToast.makeTextToast(LectureActicityNew1.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }


    /**
     * Fills the header from the detail reply and then builds the tabs. It uses view fields that
     * onCreate assigns after the request is sent, so the reply has to be handled after onCreate
     * has returned.
     */
    private void setLoadData(ExpertDetailsBean.DataBean resultBean) {
        //设置头像
        ImageLoader.getInstance().displayImage(resultBean.getHeadImgurl(), teacherHeadImg);

        //设置姓名
        teacherNameText.setText(resultBean.getName());
        //设置性别
        if ("M".equals(resultBean.getSex())) {
            teacherSexText.setText("男");
        } else if ("F".equals(resultBean.getSex())) {
            teacherSexText.setText("女");
        } else {
            teacherSexText.setText(" ");
        }

        //设置头衔
        teacherTitleText.setText(resultBean.getTitles());

        setupViewPager(viewPager);
    }


}
