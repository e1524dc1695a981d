/*
 * Shows the details of one course series and lets the user play its lessons, go to a payment
 * screen, mark the series as collected, or share it. onCreate gets the series id from a deep-link
 * "id" query parameter, from the "id" intent extra, or from saved state, and then calls initData.
 * initData creates the Handler, asks for the collect status, loads the series detail and loads the
 * VIP popup, each through HttpsPayManager. The detail response fills the header views and
 * lessonList, and sets the share fields that the share board reads. Lesson clicks and the learn
 * button check the series price and the "buy" flags to decide between starting
 * TengXunVideoActivity and opening a payment activity.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter.LessonListAdapter;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.CollectBean;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.PopupvipBeanNew;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.QueryCollectBean;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.SingleSeriesBeanNew;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.LoginActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.MyCollectionActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyOrder.Activity.MyClassActivity;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyVipLeve.MyVipleveH5Activity;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.dialogUtils.DialogVip;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.NewXuanYanCast.tengxunVideo.Activity.TengXunVideoActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.ScrollListView;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.stat.StatService;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Most of this screen's state lives in fields that are filled by asynchronous callbacks: seriesId,
 * stats, singleSeriesResultBean, lessonList and the share fields. Click handlers read those fields
 * later.
 */
public class AllCourseDetailsActivityNew extends BaseActivity {

    private static final String TAG = "AllCourseDetailsActivityNew";

    /**
     * 返回按钮，滑动的ScrollView，圆角图片，课程名
     */
    private ImageView backBtn;
    private ScrollView scrollView;
    private ImageView roundedImageView;
    private TextView courseTitleText;

    /**
     * 这是几个布局空间，分别是课程数量、主讲人、课程简介、价格
     */
    private TextView classNumberText;
    private TextView keynoteSpeakerText;
    private TextView course_price_text;
    private TextView introduceText;
    private TextView alljiageyuan;

    private String url;
    /**
     * Holds the collect state, 0 for not collected and 1 for collected. The query handler sets it,
     * and the collection click flips it. The icon shown always follows it.
     */
    private int stats;
    private String uid;

    /**
     * 课程章节列表
     */
    private ScrollListView courseListView;
    /**
     * 立即学习
     */
    private Button nowLearnBtn;

    private LessonListAdapter lessonListAdapter;
    /**
     * Stays null until a detail response with httpCode "200" arrives. The price and buy checks in
     * the click handlers dereference it.
     */
    private SingleSeriesBeanNew.DataBean singleSeriesResultBean;

    /**
     * seriesId is sent as "id" or "fkObjId" in every request. finishActivity is the tag that
     * finishEvent reads. The collect toggle needs a non-empty authParam.
     */
    private String seriesId, finishActivity, authParam, id_collection;
    private ImageView im_collection, im_share;
    private SharedPreferences sharedPreferences;
    /**
     * The adapter is built over this same list instance. setLoadData appends to it, and onRestart
     * empties it.
     */
    private List<SingleSeriesBeanNew.DataBean.CourseListBean> lessonList = new ArrayList<>();
    /**
     * 用来拦截返回按钮
     */
    private boolean intercept_back_event = false;

    /**
     * Created by loadDate. Both the detail callback and the popup callback dismiss it, whichever
     * response arrives first.
     */
    private Dialog loadingDialog;
    /**
     * Created by getData before any collect query runs. The query callback posts its result here
     * so the icon is updated through this handler.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.new_activity_all_live_details, null);
        setContentView(rootView);
        // The second assignment is the one that takes effect. "authParam", "userid" and "numId"
        // are all read from the private "app_config" file.
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        authParam = sharedPreferences.getString("authParam", "");
        // Views must be found before initData or initListener run, because both use the view
        // fields.
        initView();
        Intent intent = getIntent();
        // The share action is built before any click can happen, because the share button and
        // onConfigurationChanged both use mShareAction.
        initUmengshare();
        Uri uri = getIntent().getData();
        // Deep-link launch. A URI ending in "?id=42" makes seriesId "42". If the "id" parameter is
        // missing, seriesId is null.
        if (uri != null) {
            uri = getIntent().getData();
            String url = uri.toString();
            myLog.e(TAG, "url: " + url);
            String scheme = uri.getScheme();
            myLog.e(TAG, "scheme: " + scheme);
            String host = uri.getHost();
            myLog.e(TAG, "host: " + host);
            int port = uri.getPort();
            myLog.e(TAG, "host: " + port);
            String path = uri.getPath();
            myLog.e(TAG, "path: " + path);
            List<String> paths = uri.getPathSegments();
            String query = uri.getQuery();
            myLog.e(TAG, "query: " + query);
            String goodsId = uri.getQueryParameter("id");
            myLog.e(TAG, "goodsId: " + goodsId);
            seriesId = goodsId;
            initData();
            initListener();
            // finishActivity is read after initData. None of the data loaders read it.
            finishActivity = intent.getStringExtra("activity");
        } else {
            // Fresh launch: the id and return tag come from the extras "id" and "activity".
            if (savedInstanceState == null) {
                seriesId = intent.getStringExtra("id");
                finishActivity = intent.getStringExtra("activity");
                initData();
                initListener();
            } else {
                // Recreated launch: the id and tag come back under the keys that
                // onSaveInstanceState writes.
                seriesId = savedInstanceState.getString("id");
                finishActivity = savedInstanceState.getString("activity");
                initListener();
                initData();
            }
        }
        // setOnClickListener replaces any earlier listener, so calling initListener again still
        // leaves one listener on each view.
        initListener();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The list is cleared first because setLoadData appends to it. initData then also
        // refreshes the collect status and the VIP popup.
        lessonList.clear();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.trackCustomKVEvent(MyApplication.getContext(), "courseDatails", null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id and the return tag are saved. Everything else is reloaded over the network
        // after a restore.
        outState.putString("id", seriesId);
        outState.putString("activity", finishActivity);
    }


    @Override
    public void initView() {
        backBtn = rootView.findViewById(R.id.im_back);
        scrollView = rootView.findViewById(R.id.scroll_view);
        roundedImageView = rootView.findViewById(R.id.rounded_image_view);
        courseTitleText = rootView.findViewById(R.id.course_title_text);
        classNumberText = rootView.findViewById(R.id.class_number_text);
        keynoteSpeakerText = rootView.findViewById(R.id.keynote_speaker_text);
        course_price_text = rootView.findViewById(R.id.course_price_text);
        introduceText = rootView.findViewById(R.id.introduce_text);
        alljiageyuan = rootView.findViewById(R.id.alljiageyuan);
        // The list price is drawn crossed out, next to the real price in course_price_text.
        alljiageyuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        courseListView = rootView.findViewById(R.id.course_list_view);
        nowLearnBtn = rootView.findViewById(R.id.now_learn_btn);
        // These two are looked up from the activity's window. rootView is the content view, so the
        // search covers the same views.
        im_collection = findViewById(R.id.im_collection);
        im_share = findViewById(R.id.im_share);

    }


    /**
     * 加载数据
     */
    @Override
    public void initData() {
        // The order matters. getData must create the handler before the collect query can post to
        // it. loadDate creates loadingDialog synchronously before loadPopupInfo's callback can
        // dismiss it.
        getData();
        initGetData();
        loadDate();
        loadPopupInfo();

    }

    private DialogVip mDialogVip;

    /**
     * Sends memId. On httpCode "200", if the data's string form is not empty, it passes the data
     * to VIPPop. Any other code shows the server's msg in a toast.
     */
    private void loadPopupInfo() {


        final HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> params = new HashMap<String, String>();

        // When no "userid" is stored, memId is sent as an empty string.
        params.put("memId", sharedPreferences.getString("userid", ""));
        String url = "https://app-api.course-cast.example/v1-1/app-api/appMember/popupInfo";
        httpsPayManager.postAsync(url, params, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String info) {
                myLog.e(TAG, info);
                // This dismisses the same loading dialog the detail request uses, so the spinner
                // can close before the detail response arrives.
                loadingDialog.dismiss();

                if (info == null) return;

                PopupvipBeanNew mPopupvipBeanNew = new Gson().fromJson(info, PopupvipBeanNew.class);
                if (mPopupvipBeanNew.getHttpCode() != null && mPopupvipBeanNew.getHttpCode().equals("200")) {
                    if (!mPopupvipBeanNew.getData().toString().isEmpty()) {
                        VIPPop(mPopupvipBeanNew.getData());
                    }
                } else {
                    MyToast.makeTextToast(MyApplication.getContext(), mPopupvipBeanNew.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * Grades "1", "2" and "3" choose the badge drawable, while the rest of the dialog text is the
     * same. A null grade, or one without a badge, shows no dialog.
     */
    private void VIPPop(final PopupvipBeanNew.DataBean data) {

        String Grade = data.getGrade();

        if (Grade != null) {

            if (data.getGrade().equals("1")) {
                mDialogVip = new DialogVip(AllCourseDetailsActivityNew.this, R.style.transparentFrameWindowStyle,
                        "查看会员等级", null, "有效期至:" + data.getDeadline(), "¥" + data.getPrice(),
                        "的" + data.getCardName() + ","
                        , R.drawable.members_one);
            } else if (data.getGrade().equals("2")) {
                mDialogVip = new DialogVip(AllCourseDetailsActivityNew.this, R.style.transparentFrameWindowStyle,
                        "查看会员等级", null, "有效期至:" + data.getDeadline(), "¥" + data.getPrice(),
                        "的" + data.getCardName() + ","
                        , R.drawable.members_two);
            } else if (data.getGrade().equals("3")) {
                mDialogVip = new DialogVip(AllCourseDetailsActivityNew.this, R.style.transparentFrameWindowStyle,
                        "查看会员等级", null, "有效期至:" + data.getDeadline(), "¥" + data.getPrice(),
                        "的" + data.getCardName() + ","
                        , R.drawable.members_tree);
            } else {
                return;
            }

            // The confirm button opens the VIP level page and closes the dialog. The cancel button
            // only closes it. The dismiss hook does nothing.
            mDialogVip.setUpdateOnClickListener(new DialogVip.UpdateOnclickListener() {
                @Override
                public void BtnYesOnClickListener(View v) {
                    startActivity(new Intent(AllCourseDetailsActivityNew.this, MyVipleveH5Activity.class));
                    mDialogVip.dismiss();

                }

                @Override
                public void dismiss() {

                }

                @Override
                public void BtnCancleOnClickListener(View v) {
                    mDialogVip.dismiss();
                }
            });
            mDialogVip.getWindow().setGravity(Gravity.CENTER);
            mDialogVip.show();
        }
    }

    /**
     * 初始化事件
     */
    @Override
    public void initListener() {
        // One shared listener handles all four views and branches on the view id.
        backBtn.setOnClickListener(myOnClickListener);
        nowLearnBtn.setOnClickListener(myOnClickListener);
        im_collection.setOnClickListener(myOnClickListener);
        im_share.setOnClickListener(myOnClickListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the share board if it is open, so it is not left showing across a configuration
        // change.
        mShareAction.close();
    }

    /**
     * 友盟分享初始化
     */
    private UMShareListener mShareListener;//友盟分享所需对象
    private ShareAction mShareAction;//友盟分享所需对象

    /**
     * The board offers five platforms. Picking one builds a web link from seriesId and the stored
     * "numId". The title, description and thumbnail come from sharetitle, sub and imurl, which the
     * detail response fills.
     */
    private void initUmengshare() {

        mShareListener = new CustomShareListener(this);
        mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        try {
                            // Each empty field falls back to the same promotional sentence. A null
                            // field is not replaced, because "".equals(null) is false.
                            if ("".equals(sub)) {
                                sub = "更多精彩内容请下载先生开讲APP";
                            }
                            if ("".equals(imurl)) {
                                imurl = "更多精彩内容请下载先生开讲APP";
                            }
                            if ("".equals(sharetitle)) {
                                sharetitle = "更多精彩内容请下载先生开讲APP";
                            }
                            UMWeb web = new UMWeb("https://app-api.course-cast.example/v1-1/app-web/share/sharingCourses.html?id=" + seriesId + "&memId=" + sharedPreferences.getString("numId", ""));
                            web.setTitle(sharetitle);//标题
                            web.setDescription(sub);//描述
                            web.setThumb(new UMImage(AllCourseDetailsActivityNew.this, imurl));//缩略图
                            // Each pick creates a new ShareAction aimed at the chosen platform,
                            // with mShareListener reporting the outcome.
                            new ShareAction(AllCourseDetailsActivityNew.this)
                                    .withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        } catch (Exception e) {
                            MyToast.makeTextToast(AllCourseDetailsActivityNew.this, "分享失败了，可能数据有点小问题", Toast.LENGTH_SHORT).show();
                        }


                    }
                });
    }

    /**
     * Holds the activity through a WeakReference, so a pending share callback does not keep the
     * activity reachable.
     */
    private class CustomShareListener implements UMShareListener {

        private WeakReference<AllCourseDetailsActivityNew> mActivity;

        private CustomShareListener(AllCourseDetailsActivityNew activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The favourite target gets its own "collected" message. Every other platform goes to
            // the share-success branch.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦",
                        Toast.LENGTH_SHORT).show();
            } else {
                // The platforms listed here get no success toast. Only the others show one.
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
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The same platform filter applies to errors. The throwable's message is logged only
            // for platforms that get a toast.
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
                Toast.makeText(mActivity.get(), platform + " 分享失败啦",
                        Toast.LENGTH_SHORT).show();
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
        // Releases the share SDK's resources tied to this activity.
        UMShareAPI.get(this).release();
    }

    /**
     * Passes the lesson's id, the seriesId, "islive" set to "2", and the lesson's realPrice under
     * "isFree". position must be a valid index in lessonList.
     */
    private void playEvent(int position) {
        Intent intent = new Intent(this, TengXunVideoActivity.class);
        intent.putExtra("id", lessonList.get(position).getId());
        intent.putExtra("seriesId", seriesId);
        intent.putExtra("islive", "2");
        intent.putExtra("isFree", lessonList.get(position).getRealPrice());
        startActivity(intent);
    }

    /**
     * If the series price parses to 0 (for example "0.00"), the lesson plays. Otherwise the series
     * "buy" value decides. "1" plays. "0" plays if the lesson is bought or free, and otherwise
     * opens PriceActivity with seePage "1". "2" does the same checks but opens PriceActivity2 with
     * seePage "0". Any other value does nothing. Example: series "99", buy "0", lesson "0"
     * unbought → it plays.
     */
    private void clickItemEvent(int position) {
        // parseDouble throws on a null or non-numeric price. The adapter's clicks only start after
        // setLoadData has set singleSeriesResultBean.
        Double Cpayprice = Double.parseDouble(singleSeriesResultBean.getRealPrice());
        if (Cpayprice == 0) {
            playEvent(position);
        } else {
            // These are separate ifs, but they compare against different literals, so at most one
            // branch runs per click.
            if (singleSeriesResultBean.getBuy().equals("1")) {
                playEvent(position);
            }
            if (singleSeriesResultBean.getBuy().equals("0")) {
                double lessonPrice = Double.parseDouble(lessonList.get(position).getRealPrice());
                if (lessonList.get(position).getBuy().equals("1")) {
                    playEvent(position);
                } else if (lessonPrice == 0) {
                    playEvent(position);
                } else {
                    Intent intent1 = new Intent(this, PriceActivity.class);
                    intent1.putExtra("seePage", "1");
                    intent1.putExtra("seriesId", seriesId);
                    startActivity(intent1);
                }
            }
            if (singleSeriesResultBean.getBuy().equals("2")) {
                Double lessonPrice = Double.parseDouble(lessonList.get(position).getRealPrice());
                if (lessonPrice == 0) {
                    playEvent(position);
                } else if (lessonList.get(position).getBuy().equals("1")) {
                    playEvent(position);
                } else {
                    Intent intent = new Intent(this, PriceActivity2.class);
                    intent.putExtra("seePage", "0");
                    intent.putExtra("seriesId", seriesId);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 跳转支付页面事件
     */
    private void jumpPriceEvent() {

        // Always targets lesson 0, so playEvent(0) needs a non-empty lessonList. The detail
        // callback makes the learn button visible only when the course list is non-empty.
        Double Cpayprice = Double.parseDouble(singleSeriesResultBean.getRealPrice());
        if (Cpayprice == 0) {
            playEvent(0);
        } else {
            if (singleSeriesResultBean.getBuy().equals("1") || singleSeriesResultBean.getRealPrice().equals("0")) {
                playEvent(0);
            } else {
                if (singleSeriesResultBean.getBuy().equals("2")) {
                    // The unbought lessons' prices are summed, for example "0" + "0.00" = 0. When
                    // the total is 0, lesson 0 is started instead of PriceActivity.
                    double noBuyPrice = 0;
                    for (SingleSeriesBeanNew.DataBean.CourseListBean lessonBean : lessonList) {
                        if (lessonBean.getBuy().equals("0")) {
                            double price = Double.parseDouble(lessonBean.getRealPrice());
                            noBuyPrice += price;
                        }
                    }
                    if (noBuyPrice == 0) {
                        playEvent(0);
                        return;
                    }
                }
                // Reached when the series is not bought and either "buy" is not "2" or some
                // unbought lesson has a non-zero price.
                Intent intent = new Intent(this, PriceActivity.class);
                intent.putExtra("seePage", "1");
                intent.putExtra("seriesId", seriesId);
                startActivity(intent);
            }
        }

    }



    /**
     * Creates the loading dialog on the calling thread before the background thread starts. The
     * thread only builds the request and hands it to postAsync.
     */
    private void loadDate() {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中……");
        new Thread(new Runnable() {
            @Override
            public void run() {

                final HttpsPayManager httpsPayManager = new HttpsPayManager();
                HashMap<String, String> params = new HashMap<String, String>();
                // A null seriesId is sent as the text "null", because of the string concatenation.
                params.put("id", "" + seriesId);
                params.put("memId", sharedPreferences.getString("userid", ""));
                String url = "https://app-api.course-cast.example/v1-1/app-api/appCourseType/typeDetail";
                httpsPayManager.postAsync(url, params, AllCourseDetailsActivityNew.this);

                httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String info) {
                        myLog.e(TAG, info);
                        loadingDialog.dismiss();

                        if (info == null) return;

                        SingleSeriesBeanNew SingleSeriesBeanNew = new Gson().fromJson(info, SingleSeriesBeanNew.class);
                        // On "200", the learn button is shown when lessons exist. The share fields
                        // are then taken from the series name, description and picture before the
                        // views are filled. A null httpCode also reaches the toast branch.
                        if (SingleSeriesBeanNew.getHttpCode() != null && SingleSeriesBeanNew.getHttpCode().equals("200")) {
                            if (SingleSeriesBeanNew.getData().getCourseList().size() != 0) {
                                nowLearnBtn.setVisibility(View.VISIBLE);
                            }
                            sharetitle = SingleSeriesBeanNew.getData().getTypeName();
                            sub = SingleSeriesBeanNew.getData().getTypeDescription();
                            imurl = SingleSeriesBeanNew.getData().getTypePicurl();
                            setLoadData(SingleSeriesBeanNew);
                        } else if (SingleSeriesBeanNew.getHttpCode() == null || !SingleSeriesBeanNew.getHttpCode().equals("401")) {
                            // 401 时不提示
                            MyToast.makeTextToast(MyApplication.getContext(), SingleSeriesBeanNew.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                });
            }
        }).start();


    }

    /**
     * These are null until a detail response arrives. A share picked before then uses null values,
     * because the empty-string fallbacks do not cover null.
     */
    private String sharetitle;
    private String sub;
    private String imurl;

    /**
     * Copies the series data into the header views, the price pair and the lesson list. It is
     * called only from the "200" branch of the detail callback.
     */
    private void setLoadData(SingleSeriesBeanNew SingleSeriesBean) {
        singleSeriesResultBean = SingleSeriesBean.getData();
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_loading_rotate) // 设置图片下载期间显示的图片
                .showImageOnFail(R.drawable.ic_pulltorefresh_arrow) // 设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build();
        ImageLoader.getInstance().displayImage(singleSeriesResultBean.getTypePicurl(),
                roundedImageView, options);

        courseTitleText.setText(singleSeriesResultBean.getTypeName());
        classNumberText.setText(singleSeriesResultBean.getCourseNum());
        keynoteSpeakerText.setText(singleSeriesResultBean.getMemName());
        introduceText.setText(singleSeriesResultBean.getTypeDescription());

        alljiageyuan.setText(singleSeriesResultBean.getPrice());
        course_price_text.setText("¥" + singleSeriesResultBean.getRealPrice());

        // lessonList is appended to, never replaced. onRestart clears it before calling initData,
        // so a reload does not list each lesson twice.
        lessonList.addAll(singleSeriesResultBean.getCourseList());
        // A new adapter is built on each load. It wraps the same lessonList instance, which has
        // just been cleared and refilled.
        lessonListAdapter = new LessonListAdapter(getApplicationContext(), lessonList);
        courseListView.setAdapter(lessonListAdapter);
        lessonListAdapter.setOnMyCallBackClickListener(myOnMyCallBackListener);
    }

    /**
     * 回调接口初始化
     */
    LessonListAdapter.OnMyCallBackClickListener myOnMyCallBackListener = new LessonListAdapter.OnMyCallBackClickListener() {
        @Override
        public void onMyClick(View view, int position) {
            switch (view.getId()) {
                case R.id.item_left_layout:
                    clickItemEvent(position);
                    break;
                case R.id.item_right_layout:
                    Double Cpayprice = Double.parseDouble(singleSeriesResultBean.getRealPrice());
                    if (Cpayprice == 0 || !lessonList.get(position).getBuy().equals("0") || lessonList.get(position).getSeeTime().equals("0")) {
                        clickItemEvent(position);
                    } else {
                        playEvent(position);
                    }
                    break;
            }
        }
    };

    /**
     * 按钮点击事件
     */
    View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.im_back:
                    finishEvent();
                    break;
                case R.id.now_learn_btn:
                    jumpPriceEvent();
                    break;
                case R.id.im_share:
                    try {
                        ShareBoardConfig config = new ShareBoardConfig();
                        // The board is opened with no background shape on its items. Any exception
                        // while opening it becomes a toast.
                        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                        mShareAction.open(config);
                    } catch (Exception e) {
                        MyToast.makeTextToast(AllCourseDetailsActivityNew.this, "分享初始化失败了", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.im_collection:
                    // authParam is read only in onCreate, so a login made on another screen counts
                    // here only after this activity is recreated. Without it, the login screen
                    // opens instead.
                    if (authParam != null && !"".equals(authParam)) {
                        // The icon, stats and success toast change before the server answers.
                        // isCollect sends the same fkObjId, collectType "5" and memId whichever
                        // way the toggle goes.
                        if (stats == 0) {
                            im_collection.setImageResource(R.drawable.ic_collection);
                            stats = 1;
                            isCollect(stats);
                            Toast.makeText(AllCourseDetailsActivityNew.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            im_collection.setImageResource(R.drawable.collection);
                            stats = 0;
                            isCollect(stats);
                            Toast.makeText(AllCourseDetailsActivityNew.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        startActivity(new Intent(AllCourseDetailsActivityNew.this, LoginActivityNew.class));
                    }
                    break;
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishEvent();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This restarts the screen named by the "activity" tag before finishing. A null or
     * unrecognised tag just finishes.
     */
    private void finishEvent() {
        if (finishActivity != null) {
            if (finishActivity.equals("SearchActivity")) {
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
            }
            if (finishActivity.equals("MyClassActivity")) {
                Intent intent = new Intent(this, MyClassActivity.class);
                startActivity(intent);
            }
            if (finishActivity.equals("SeeMoreActivity")) {
                Intent intent = new Intent(this, SeeMoreActivity.class);
                startActivity(intent);
            }
            if (finishActivity.equals("MyCollectionActivityNew")) {
                Intent intent = new Intent(this, MyCollectionActivityNew.class);
                startActivity(intent);
            }
            // Each tag is compared exactly, and at most one of them matches. The activity finishes
            // whether or not any screen was started.
            finish();
        } else {
            finish();
        }
    }

    /**
     * The Handler is created without a Looper argument, so it binds to the looper of the calling
     * thread, which is the main thread in onCreate and onRestart. For message 100, status 0 shows
     * the empty icon and status 1 the filled one. Any other status leaves stats and the icon
     * unchanged.
     */
    public void getData() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    QueryCollectBean isCollectBean = (QueryCollectBean) msg.obj;
                    int errorCode = isCollectBean.getData().getStatus();
                    if (errorCode == 0) {
                        stats = 0;
                        im_collection.setImageResource(R.drawable.collection);
                    } else if (errorCode == 1) {
                        stats = 1;
                        im_collection.setImageResource(R.drawable.ic_collection);
                    }
                }
            }
        };
    }

    /**
     * Asks whether this series is collected for the stored user. Only a "200" response is
     * forwarded, as message 100. Otherwise stats keeps its earlier value, which is 0 on first
     * load.
     */
    private void initGetData() {
        final HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("fkObjId", seriesId);
        params.put("memId", sharedPreferences.getString("userid", ""));
        String url = "https://app-api.course-cast.example/v1-1/app-api/appCollect/query";
        httpsPayManager.postAsync(url, params, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String info) {
                myLog.e(TAG, info);
                if (info == null) return;
                QueryCollectBean mDate = new Gson().fromJson(info, QueryCollectBean.class);
                if (mDate.getHttpCode() != null && mDate.getHttpCode().equals("200")) {
                    Message message = Message.obtain();
                    message.what = 100;
                    message.obj = mDate;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Posts the collect request with collectType "5". A null or non-"200" httpCode shows the
     * server's msg in a toast. stats and the icon are not rolled back in that case.
     */
    private void isCollect(int stats) {
        final HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("fkObjId", seriesId);
        params.put("collectType", "5");
        params.put("memId", sharedPreferences.getString("userid", ""));
        String url = "https://app-api.course-cast.example/v1-1/app-api/appCollect/add";
        httpsPayManager.postAsync(url, params, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String info) {
                myLog.e(TAG, info);
                if (info == null) return;
                CollectBean mDate = new Gson().fromJson(info, CollectBean.class);
                if (mDate.getHttpCode() == null || !mDate.getHttpCode().equals("200")) {
                    Toast.makeText(AllCourseDetailsActivityNew.this, mDate.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
