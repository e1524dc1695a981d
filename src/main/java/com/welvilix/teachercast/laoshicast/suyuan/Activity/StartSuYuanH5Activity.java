/*
 * Shows an H5 page, whose address and title come from intent extras, in a com.tencent.smtt WebView
 * under a toolbar with back, share and collect buttons. MyWebViewClient records the host of each
 * page as it starts loading, and isAppPage compares it with the start url's host. The bridge
 * methods that hand the user id or a sign to page script check that result first. Load errors only
 * set loadError; onPageFinished reads it to show either the page or the empty view, and tapping
 * the empty image clears it and runs initView again. The share board builds its link from the id
 * and from the title, description and image that netsharedate stores after its request returns.
 */
package com.welvilix.teachercast.laoshicast.suyuan.Activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.CollectBean;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.LoginActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyVipLeve.MyVipRenewalActivity;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.mallfragment.Bean.ShareInfoBean;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.H5UtilsSign;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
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
import java.util.HashMap;
import java.util.Map;

/**
 * 基础html 显示类 含有分享
 */

public class StartSuYuanH5Activity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = "StartSuYuanH5Activity";
    private WebView webview;
    /**
     * Start address from the "url" extra; initView and every onResume load it, and its host is
     * what isAppPage accepts.
     */
    private String url;

    /**
     * Host of the page now loading; onPageStarted writes it and JavaScript bridge methods read it
     * from the WebView's own thread, so it is volatile.
     */
    private volatile String pageHost;

    //当前页面是否属于本应用的H5站点
    private boolean isAppPage() {
        // Reads the field once so the null check and the compare see the same value; if url's host
        // is h, a page on h in any letter case passes, while another host or a null host (no page
        // started yet) fails.
        String host = pageHost;
        return host != null && url != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }
    private String authParam;
    private String userid;
    private String password;
    /**
     * The "app_config" store; onCreate copies the credentials once, but isCollect and the share
     * click read "userid" and "numId" again when they run.
     */
    private SharedPreferences sharedPreferences;
    private ImageView im_back;
    private TextView web_title;
    private ImageView im_share;
    private ImageView im_collection;//收藏按钮
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    private RelativeLayout layout_empty_view;
    private String id_collection;//收藏用id
    private Handler mHandler = new Handler();
    private String imurl;
    private String id;
    private ImageView iv_empty;
    private String tv_web_title;
    private String issuyan;
    /**
     * Created again by each initView call and dismissed in onPageFinished.
     */
    private Dialog loadingDialog;// 加载时的进度条
    /**
     * Set by onReceivedError, a 500 response or an error-looking title, and read in
     * onPageFinished; only the empty-view tap clears it.
     */
    private boolean loadError;
    /**
     * Toggled on tap before the request is sent, so the icon shows the tap and not the server's
     * answer.
     */
    private int stats;//收藏的状态 0=未收藏 1=收藏
    private String sharetitle;
    private String sub;
    private String uid;
    private Handler handler;
    private String loreId;
    private String rootLoreId;
    /**
     * studyStatus, right, wrong and pageNumqq are copied from the extras and handed on unchanged
     * by StartTrialActivity.
     */
    private String studyStatus;//学习状态
    private String right;     //正确答案数量
    private String wrong;     //答错数量
    private String pageNumqq;  //记录位置
    private String liveID;
    private String addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_webview);
        // The extras below are read before initView, because initView loads url and sets the title
        // from tv_web_title.
        webview = findViewById(R.id.webview);
        layout_empty_view = findViewById(R.id.layout_empty_view);
        sharedPreferences = getSharedPreferences("app_config", Context.MODE_PRIVATE);
        authParam = sharedPreferences.getString("authParam", "");
        uid = sharedPreferences.getString("uid", "");
        userid = sharedPreferences.getString("userid", "");
        password = sharedPreferences.getString("userPassword", "");
        iv_empty = findViewById(R.id.iv_empty);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        id_collection = intent.getStringExtra("id_collection");
        imurl = intent.getStringExtra("imurl");
        id = intent.getStringExtra("goodsId");
        tv_web_title = intent.getStringExtra("web_title");
        loreId = getIntent().getStringExtra("loreId");
        rootLoreId = getIntent().getStringExtra("rootLoreId");
        studyStatus = getIntent().getStringExtra("studyStatus");
        right = getIntent().getStringExtra("right");
        wrong = getIntent().getStringExtra("wrong");
        pageNumqq = getIntent().getStringExtra("pageNum");

        // Retry path: the flag must be cleared first or onPageFinished would show the empty view
        // again even after a good load; initView then rebuilds the dialog, settings and listeners
        // and reloads url.
        iv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadError = false;
                initView();

            }
        });

        initView();

    }

    /**
     * 网络请求 分享参数
     */
    private void netsharedate() {
        // Posts the goodsId extra with share type "3"; on a 200 reply it fills sharetitle, sub and
        // imurl, which the share board click reads, so until the reply arrives those fields keep
        // their earlier values.
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("id", id);
        parameter1.put("type", "3");//分享类型
        httpsPayManager.postAsync2("http://app-api.example/v1-1/app-api/appBaseInfo/shareInfo", parameter1, StartSuYuanH5Activity.this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String result) {

                myLog.e(TAG, result);
                // The "".equals form is null-safe, so an empty reply is skipped before the null
                // check is reached.
                if (!"".equals(result) && result != null) {

                    try {

                        ShareInfoBean shareInfoBean = new Gson().fromJson(result, ShareInfoBean.class);
                        if (shareInfoBean.getHttpCode().equals("200")) {
                            ShareInfoBean.DataBean data = shareInfoBean.getData();

                            sharetitle = data.getTitle();
                            String img = data.getImg();
                            // img may hold several comma-separated addresses and only the first is
                            // kept; "a.jpg,b.jpg" gives "a.jpg", and a value with no comma is kept
                            // whole.
                            String[] str = img.split(",");
                            imurl = str[0].toString();
                            sub = data.getDescription();
                            // Each of the three fields gets the same fixed text when it is exactly
                            // empty; a null field stays null because only "" matches.
                            if ("".equals(sub)) {
                                sub = "更多精彩内容请下载先生开讲APP";
                            }
                            if ("".equals(imurl)) {
                                imurl = "更多精彩内容请下载先生开讲APP";
                            }
                            if ("".equals(sharetitle)) {
                                sharetitle = "更多精彩内容请下载先生开讲APP";
                            }


                        } else {

                            MyToast.makeTextToast(StartSuYuanH5Activity.this, shareInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {

                        // Any failure inside the block, such as a null data object or null img,
                        // ends here as a toast.
                        MyToast.makeTextToast(StartSuYuanH5Activity.this, "数据出现了点小问题请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        // A new dialog each call; onPageFinished dismisses it.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        WebSettings webSettings = webview.getSettings();
        // Several settings are set more than once and the last call wins, so app cache ends up
        // enabled (false, then true).
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSupportZoom(true);
        // Replaces the whole user-agent string with this fixed value rather than appending to it.
        webSettings.setUserAgentString("User-Agent:Android");

        webview.loadUrl(url);
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new MyWebChromeClient());
        // Page scripts reach DemoPayJavaScriptInterface through the global name "demo".
        webview.addJavascriptInterface(new DemoPayJavaScriptInterface(), "demo");//安卓与js交互方法
        im_back = (ImageView) findViewById(R.id.im_back);
        im_share = (ImageView) findViewById(R.id.im_share);
        // Share and collect start hidden; their click listeners are still attached below.
        im_share.setVisibility(View.GONE);
        im_collection = (ImageView) findViewById(R.id.im_collection);
        im_collection.setVisibility(View.GONE);
        web_title = (TextView) findViewById(R.id.web_title);
        web_title.setText(tv_web_title);
        im_back.setOnClickListener(this);
        im_collection.setOnClickListener(this);
        im_share.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so that share platform callbacks reach mShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history and returns true to consume the key; at the first
        // page it finishes the activity and returns false.
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {

            webview.goBack();
            ret = true;

        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return ret;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.im_share:
                try {

                    ShareBoardConfig config = new ShareBoardConfig();
                    config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                    // Any exception while opening the board becomes a toast instead of ending the
                    // screen.
                    mShareAction.open(config);
                } catch (Exception e) {
                    MyToast.makeTextToast(this, "分享初始化失败了", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.im_collection:
                // 0 fills the icon and sets 1, and 1 restores it and sets 0; the toast is shown at
                // once, and a failed reply shows its own message later.
                if (stats == 0) {
                    im_collection.setImageResource(R.drawable.ic_collection);
                    stats = 1;
                    isCollect(stats);
                    Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
                } else {
                    im_collection.setImageResource(R.drawable.collection);
                    stats = 0;
                    isCollect(stats);

                    Toast.makeText(this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }


    /**
     * Sends fkObjId from id, collectType "2" and memId from the stored "userid" read at call time;
     * a reply whose httpCode is not "200" shows its msg.
     */
    private void isCollect(final int stats) {
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("fkObjId", id);
        parameter1.put("collectType", "2");
        parameter1.put("memId", sharedPreferences.getString("userid", ""));

        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appCollect/add", parameter1, StartSuYuanH5Activity.this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String result) {

                myLog.e(TAG, result);
                if (result != null) {

                    CollectBean mDate = new Gson().fromJson(result, CollectBean.class);
                    // A null httpCode counts as failure, so the equals call never runs on null.
                    if (mDate.getHttpCode() == null || !mDate.getHttpCode().equals("200")) {
                        Toast.makeText(StartSuYuanH5Activity.this, mDate.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the share board on any configuration change this activity receives.
        mShareAction.close();

    }

    /**
     * Builds a board of five platforms; a click builds the link from id and the stored "numId",
     * takes title, description and thumbnail from the fields netsharedate fills, and shares to the
     * chosen platform.
     */
    private void initUmengshare() {
        mShareListener = new CustomShareListener(this);
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
                , SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        try {
                            UMWeb web = new UMWeb("http://app-api.example/v1-1/app-web/share/shareLive.html?id=" + id + "&memId=" + sharedPreferences.getString("numId", ""));//分享地址
                            web.setTitle(sharetitle);//标题
                            web.setDescription(sub);//描述
                            web.setThumb(new UMImage(StartSuYuanH5Activity.this, imurl));  //缩略图

                            new ShareAction(StartSuYuanH5Activity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        } catch (Exception e) {
                            MyToast.makeTextToast(StartSuYuanH5Activity.this, "分享失败了，可能数据有点小问题", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Holds the activity only weakly, so a pending share callback does not keep a finished screen
     * in memory.
     */
    private class CustomShareListener implements UMShareListener {

        private WeakReference<StartSuYuanH5Activity> mActivity;

        private CustomShareListener(StartSuYuanH5Activity activity) {
            mActivity = new WeakReference<StartSuYuanH5Activity>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {



        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // WEIXIN_FAVORITE is matched by enum name and gets a "collected" toast; the other
            // platforms get "shared" unless they are in the list below.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // Platforms in this list get no success toast.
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
            // Same exclusion list as onResult; failures on those platforms show no toast and are
            // not logged.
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
        // Releases the share API before destroying the WebView.
        UMShareAPI.get(this).release();
        webview.destroy();
    }

    @Override
    protected void onResume() {
        // Reloads the start url on every resume, so the first launch loads it both here and in
        // initView, and returning from login or another screen shows the start page again.
        webview.loadUrl(url);
        super.onResume();
    }


    //    DemoPayJavaScriptInterface 提供android与H5之间的交互
    final class DemoPayJavaScriptInterface {


        // 安卓与js交互的方法 跳转续费界面
        @JavascriptInterface
        public void clickOnAndroidStartRootsPay() {


            // Opens the renewal screen and finishes, so back from renewal does not return here.
            Toast.makeText(StartSuYuanH5Activity.this, "要去费用了", Toast.LENGTH_SHORT).show();
            myLog.e("clickOnAndroidPay", "");
            startActivity(new Intent(StartSuYuanH5Activity.this, MyVipRenewalActivity.class));
            finish();
        }

        @JavascriptInterface
        public void StartTrialActivity() {
            myLog.e("livede", "免费试用");
            Toast.makeText(StartSuYuanH5Activity.this, "免费试用", Toast.LENGTH_SHORT).show();

            // Hands the stored study extras to QuestionsActivity, then finishes this screen.
            Intent in = new Intent(StartSuYuanH5Activity.this, QuestionsActivity.class);
            in.putExtra("loreId", loreId);
            in.putExtra("rootLoreId", rootLoreId);
            in.putExtra("studyStatus", studyStatus);
            in.putExtra("pageNum", pageNumqq);
            in.putExtra("right", right);
            in.putExtra("wrong", wrong);
            startActivity(in);
            finish();
        }


        //安卓与js交互的方法 传递android内的值返回给js
        @JavascriptInterface
        public String getOnAndroidSign(String userid, String stringDate, String urlLast) {
            // Any page whose host differs from the start url's gets "", e.g. after a link to
            // another site onPageStarted changes pageHost and no sign is produced.
            if (!isAppPage()) {
                return "";
            }
            // The sign is computed from the three values the page passes in.
            String sign = H5UtilsSign.H5Sign(userid, stringDate, urlLast);
            return sign;

        }

        //安卓与js交互的方法 传递android内的值返回给js
        @JavascriptInterface
        public String clickOnAndroidUserId() {
            if (!isAppPage()) {
                return "";
            }
            // The userid read from preferences in onCreate, not re-read here.
            return userid;

        }


        //安卓与js交互的方法 用于跳转登录界面
        @JavascriptInterface
        public void toLoginForAndroid() {
            // Opens login without finishing; on return onResume reloads the start url.
            startActivity(new Intent(StartSuYuanH5Activity.this, LoginActivityNew.class));
        }
    }


    final class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView, and returning true tells it the app
            // handled the navigation.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Updated at the start of each load, before the new page's script can call the bridge;
            // a null url gives a null host, which isAppPage rejects.
            pageHost = url == null ? null : Uri.parse(url).getHost();
            // Stays disabled until onPageFinished re-enables it after a load without error.
            webview.setEnabled(false);// 加载网页时禁用网页
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Dismissed on every finish, including a failed load.
            loadingDialog.dismiss();
            super.onPageFinished(view, url);
            // On error the WebView stays disabled and hidden behind the empty view until the retry
            // tap.
            if (!loadError) {
                webview.setEnabled(true);
                layout_empty_view.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
            } else {
                layout_empty_view.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);

            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only sets the flag; onPageFinished switches the views.
            loadError = true;
        }

        @SuppressWarnings("deprecation")
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int errorStatusCode = errorResponse.getStatusCode();
            myLog.e("getStatusCode= ", "" + errorStatusCode);

            // Only status 500 marks the load failed; other codes such as 404 are just logged.
            switch (errorStatusCode) {
                case 500:
                    //显示服务器错误
                    loadError = true;

                    break;
            }

        }


    }


    final class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Only below API 23, a title containing "404", "500" or "Error" marks the load failed;
            // "Error page" sets the flag, while "error page" does not, since contains is
            // case-sensitive.
            if (Build.VERSION.SDK_INT < 23) if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                loadError = true;
            }
        }

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants double the space asked for each time the app cache hits its limit; a request
            // for 5 MB is granted 10 MB.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    }


}
