/*
 * Hosts an H5 page in a Tencent X5 WebView for one item id, fetching its share metadata and
 * favourite status and letting page scripts call native code through a bridge named "demo".
 * onCreate takes the page url and id either from a deep-link Uri or from Intent extras, then runs
 * initView, initData, netsharedate and initUmengshare in that order. Each network call uses its
 * own HttpsPayManager and writes into activity fields: share title, description and image feed the
 * Umeng share board, and the favourite query goes through the main-thread handler to set stats and
 * the star icon. The two web clients share loadError to choose between page and empty view, and
 * onPageStarted records pageHost so the bridge's sign and user-id methods answer only while the
 * loaded page's host matches url's host.
 */
package com.welvilix.teachercast.laoshicast.suyuan.Activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.CollectBean;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.QueryCollectBean;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.LoginActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.mallfragment.Activity.MallChoosePriceActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.mallfragment.Bean.ShareInfoBean;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.LivePlayerActivity;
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

public class ForLearningH5Activity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ForLearningH5Activity";
    private WebView webview;
    private String url;

    /**
     * Host of the page most recently started, written in onPageStarted and read by the bridge
     * methods, which may be called off the UI thread; volatile makes the latest write visible
     * there.
     */
    private volatile String pageHost;

    //当前页面是否属于本应用的H5站点
    private boolean isAppPage() {
        String host = pageHost;
        return host != null && url != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }
    private ImageView im_share;
    private ImageView im_collection,im_back;
    private String id;
    private String uid;
    private String id_collection;
    private Handler handler;
    private SharedPreferences sharedPreferences;
    private String userid;
    /**
     * Favourite state, 0 for not collected and 1 for collected; starts at 0, is set from the query
     * result in handler and is flipped by each tap on im_collection.
     */
    private int stats;
    private RelativeLayout layout_empty_view;
    private Dialog loadingDialog;
    /**
     * Set by the error callbacks during a load and read in onPageFinished; only the empty-view
     * click clears it, so once set it stays set for later loads such as the one in onResume.
     */
    private boolean loadError;
    private String tv_web_title;
    private TextView web_title;
    /**
     * Share title, description and thumbnail url read by the share-board click callback;
     * netsharedate overwrites them when its response arrives.
     */
    private String imurl, sharetitle, sub, liveID;
    private Handler mHandler = new Handler();
    private UMShareListener mShareListener;
    private ShareAction mShareAction;
    private ImageView iv_empty;
    private String authParam;
    private String password;
    private String addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_webview);
        webview = (WebView) findViewById(R.id.webview);
        layout_empty_view = (RelativeLayout) findViewById(R.id.layout_empty_view);
        // Login data comes from the app_config preferences; a missing key yields an empty string,
        // not null.
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        authParam = sharedPreferences.getString("authParam", "");
        uid = sharedPreferences.getString("uid", "");
        userid = sharedPreferences.getString("userid", "");
        password = sharedPreferences.getString("userPassword", "");
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        //判断是从网页上跳转过来的还是代码内跳转过来的
        Uri uri = getIntent().getData();
        // Deep-link entry: the Uri's id query parameter becomes both the item id and the liveId of
        // the built url, e.g. id=42 gives "...liveDetails.html?liveId=42"; without that parameter
        // id is null and the url ends in "liveId=null".
        if (uri != null) {
            uri = getIntent().getData();
            Uri uri1 = uri;
            String urlall = uri1.toString();
            myLog.e(TAG, "url: " + urlall);
            String goodsId = uri1.getQueryParameter("id");
            myLog.e(TAG, "goodsId: " + goodsId);
            id = goodsId;
            url = "http://api.learning.example/v1-1/app-web/clinicLive/liveDetails.html?" + "liveId=" + goodsId;
            id_collection = "y";
            tv_web_title = "学识点拨";
        } else {
            // In-app entry: every value comes from extras, and any extra that is absent stays
            // null.
            Intent intent = getIntent();
            url = intent.getStringExtra("url");
            myLog.e(TAG, url);
            id_collection = intent.getStringExtra("id_collection");
            // 分享挂链接使用的图标
            imurl = intent.getStringExtra("imurl");
            // 收藏和分享使用的唯一id
            id = intent.getStringExtra("goodsId");
            // 当前页面的文字标题名称
            tv_web_title = intent.getStringExtra("web_title");
        }
        // Retry from the empty view: clearing loadError first lets onPageFinished show the page
        // again if this reload succeeds; initView rebuilds the dialog, settings and clients and
        // reloads url.
        iv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新加载前清除上次的错误状态
                loadError = false;
                initView();
            }
        });
        // initUmengshare must run before any tap on im_share or a configuration change, since
        // onClick and onConfigurationChanged use mShareAction.
        initView();
        initData();
        netsharedate();
        initUmengshare();
    }

    /**
     * Posts id with type "8" to the share-info endpoint. On a non-empty response with httpCode
     * "200" it fills sharetitle, imurl and sub; another code shows the server's msg; any
     * exception, such as bad JSON or a missing data block, shows a toast and leaves the fields as
     * they were.
     */
    private void netsharedate() {
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String,String> parameter1 = new HashMap<>();
        parameter1.put("id",id);
        parameter1.put("type","8");
        httpsPayManager.postAsync2("http://api.learning.example/v1-1/app-api/appBaseInfo/shareInfo", parameter1, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {

            @Override
            public void mCallBackSuccess(String string) {
                myLog.e(TAG, string);
                if (!"".equals(string) && string != null) {
                    try {
                        ShareInfoBean mDate = new Gson().fromJson(string, ShareInfoBean.class);
                        if (mDate.getHttpCode().equals("200")) {
                            ShareInfoBean.DataBean data = mDate.getData();
                            sharetitle = data.getTitle();
                            // img may list several urls separated by commas; only the first is
                            // used, e.g. "a.jpg,b.jpg" gives imurl "a.jpg", and a value with no
                            // comma is used whole.
                            String[] split = data.getImg().split(",");
                            imurl = split[0].toString();
                            sub = data.getDescription();
                            // Fallbacks from preferences apply only to exactly empty strings; a
                            // null value is kept as null.
                            if ("".equals(sub)) {
                                sub = sharedPreferences.getString("shareDescript", "");
                            }
                            if ("".equals(imurl)) {
                                imurl = sharedPreferences.getString("shareCover", "");
                            }
                            if ("".equals(sharetitle)) {
                                sharetitle = sharedPreferences.getString("shareTitle", "");
                            }
                        } else {
                            MyToast.makeTextToast(ForLearningH5Activity.this, mDate.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        MyToast.makeTextToast(ForLearningH5Activity.this, "分享数据出现了点小问题请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    @Override
    public void initView() {
        // A fresh loading dialog is built on every call, including retries; onPageFinished
        // dismisses it.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(ForLearningH5Activity.this, "加载中...");
        WebSettings webSettings = webview.getSettings();
        // Settings are applied in sequence, so where a setter is called twice the last value
        // holds: the cache mode ends as LOAD_DEFAULT and the app cache ends enabled.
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
        // JavaScript must be on for the page to reach the "demo" bridge registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSupportZoom(true);
        // Replaces the whole user agent with this literal string rather than appending to the
        // default one.
        webSettings.setUserAgentString("User-Agent:Android");
        webview.loadUrl(url);
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new MyWebChromeClient());
        // Page scripts reach this object as window.demo; only methods marked @JavascriptInterface
        // are callable from them.
        webview.addJavascriptInterface(new DemoPayJavaScriptInterface(), "demo");
        im_back = (ImageView) findViewById(R.id.im_back);
        im_share = (ImageView) findViewById(R.id.im_share);
        im_share.setVisibility(View.VISIBLE);
        im_collection = (ImageView) findViewById(R.id.im_collection);
        im_collection.setVisibility(View.VISIBLE);
        web_title = (TextView) findViewById(R.id.web_title);
        web_title.setText(tv_web_title);
        im_back.setOnClickListener(this);
        im_collection.setOnClickListener(this);
        im_share.setOnClickListener(this);
    }

    @Override
    public void initData() {
        //获取收藏状态的接口
        initGetData();
        //根据查询结果更新收藏状态
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    QueryCollectBean mDate = (QueryCollectBean) msg.obj;
                    int errorCode = mDate.getData().getStatus();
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
     * Queries the favourite status for fkObjId=id and memId=the stored userid. Only a non-null
     * response whose httpCode is "200" is forwarded to handler as message 100; any other response
     * is dropped without feedback.
     */
    private void initGetData() {
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String,String> parameter1 = new HashMap<>();
        parameter1.put("fkObjId",id);
        parameter1.put("memId",sharedPreferences.getString("userid",""));
        httpsPayManager.postAsync("http://api.learning.example/v1-1/app-api/appCollect/query", parameter1, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {

            @Override
            public void mCallBackSuccess(String string) {
                myLog.e(TAG, string);
                if (string != null) {
                    QueryCollectBean mDate = new Gson().fromJson(string, QueryCollectBean.class);
                    if (mDate.getHttpCode() != null) {
                        if (mDate.getHttpCode().equals("200")) {
                            Message message = Message.obtain();
                            message.what = 100;
                            message.obj = mDate;
                            handler.sendMessage(message);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng SDK so that a share which went through another app can
        // report its outcome to the listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history; the activity closes only once there is no
        // earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();//结束当前页面
        }
        // Returning false for a back press that already called finish, and for every other key,
        // leaves those events to the default handling.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;

            case R.id.im_share:
                // Opens the board built in initUmengshare without menu-item background shapes; any
                // exception, for instance when mShareAction is not yet built, ends in a toast.
                try {
                    ShareBoardConfig config = new ShareBoardConfig();
                    config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                    mShareAction.open(config);
                } catch (Exception e) {
                    MyToast.makeTextToast(ForLearningH5Activity.this, "分享初始化失败了", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.im_collection:
                // The icon, stats and the success toast change at once, before the server answers;
                // isCollect is then sent for the new state.
                if (stats == 0) {
                    im_collection.setImageResource(R.drawable.ic_collection);
                    stats = 1;
                    isCollect(stats);
                    Toast.makeText(ForLearningH5Activity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                } else {
                    im_collection.setImageResource(R.drawable.collection);
                    stats = 0;
                    isCollect(stats);
                    Toast.makeText(ForLearningH5Activity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Posts fkObjId=id, collectType "6" and memId to the collect endpoint. A response with a
     * missing or non-200 httpCode shows the server's msg and leaves the icon and stats as onClick
     * set them.
     */
    private void isCollect(int stats) {
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String,String> parameter1 = new HashMap<>();
        parameter1.put("fkObjId",id);
        parameter1.put("collectType","6");
        parameter1.put("memId",sharedPreferences.getString("userid",""));
        httpsPayManager.postAsync("http://api.learning.example/v1-1/app-api/appCollect/add", parameter1, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {

            @Override
            public void mCallBackSuccess(String string) {
                myLog.e(TAG, string);
                if (string != null) {
                    CollectBean mDate = new Gson().fromJson(string, CollectBean.class);
                    if (mDate.getHttpCode() == null || !mDate.getHttpCode().equals("200")) {
                        Toast.makeText(ForLearningH5Activity.this, mDate.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Bridge for page scripts; the navigation methods start native screens with values passed
     * through from the page, and the two data methods answer only for pages on the app's host.
     */
    final class DemoPayJavaScriptInterface {

        DemoPayJavaScriptInterface() {
        }
        //h5商品支付
        @JavascriptInterface
        public void clickOnAndroidPay(String order_id, String number_id, String goods_money) {
            // The three strings go unchanged into the extras of the mall price screen; no checking
            // or parsing happens here.
            myLog.e("clickOnAndroidPay", order_id + "      " + number_id + "      " + goods_money);
            Intent intent = new Intent(ForLearningH5Activity.this, MallChoosePriceActivityNew.class);
            intent.putExtra("order_id", order_id);
            intent.putExtra("number_id", number_id);
            intent.putExtra("goods_money", goods_money);
            startActivity(intent);
        }
        //h5跳转直播
        @JavascriptInterface
        public void StartLivePlayerActivity(String livede) {
            // The string from the page becomes the liveId extra for the live player.
            myLog.e("livede", livede);
            Intent intent = new Intent(ForLearningH5Activity.this, LivePlayerActivity.class);
            intent.putExtra("liveId",livede);
            startActivity (intent);

        }

        //h5的签名验证
        @JavascriptInterface
        public String getOnAndroidSign(String uid, String time, String urlLast) {
            // Off the app's host the page gets an empty string instead of a signature; otherwise
            // H5UtilsSign.H5Sign computes it from the page's arguments. The uid parameter here
            // hides the uid field.
            if (!isAppPage()) {
                return "";
            }
            return H5UtilsSign.H5Sign (uid, time, urlLast);
        }
        //h5获取用户id
        @JavascriptInterface
        public String clickOnAndroidUserId(){
            // Same host check as the signature method; on a matching page it returns the userid
            // read from preferences in onCreate, which may be empty.
            if (!isAppPage()) {
                return "";
            }
            return userid;
        }
        //h5跳转登录
        @JavascriptInterface
        public void toLoginForAndroid(){
            // Opens the login screen without waiting for a result; this page is not reloaded when
            // login ends except through onResume.
            startActivity (new Intent (ForLearningH5Activity.this,LoginActivityNew.class));

        }
    }

    /**
     * 自定义WebViewClient,在webview内加载跳转并检测页面加载错误
     */
    final class MyWebViewClient extends WebViewClient {
        /**
         * 在当前webview内跳转网页
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded inside this WebView instead of an external browser; each such
            // load fires onPageStarted again, so pageHost follows the navigation.
            view.loadUrl(url);
            return true;
        }

        /**
         * 开始载入页面时调用
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A null url clears pageHost, which makes isAppPage false until the next page starts.
            pageHost = url == null ? null : Uri.parse(url).getHost();
            // Stays disabled until onPageFinished sees a load without error.
            webview.setEnabled(false);// 加载网页时禁用webview
            super.onPageStarted(view, url, favicon);
        }

        /**
         * 在页面加载结束时调用,关闭loading并根据加载结果切换显示。
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // Dismissed for both outcomes, so the loading dialog never stays after a load ends.
            loadingDialog.dismiss();
            super.onPageFinished(view, url);
            // loadError decides the outcome: no error shows the page and hides the empty view, an
            // error does the opposite.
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
            // Any load error marks the page as failed, whatever its code.
            loadError = true;
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only status 500 counts as failure here; other codes such as 404 still show the page.
            // This callback is reached on Android M and above.
            int statusCode = errorResponse.getStatusCode();
            myLog.e("getStatusCode= ", "" + statusCode);
            if (500 == statusCode) {
                loadError = true;
            }
        }
    }

    /**
     * 自定义WebChromeClient,根据标题检测错误页面并扩大缓存配额
     */
    final class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the requested size, e.g. a need of 5 MB gets a 10 MB quota.
            quotaUpdater.updateQuota(requiredStorage * 2);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Below Android M the HTTP error callback is not available, so error pages are
            // detected by title instead. The check is case-sensitive: "404 Not Found" and "Server
            // Error" match, "server error" does not.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    loadError = true;
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横竖屏切换
        mShareAction.close();
    }

    private void initUmengshare() {
        // 实例化一个ShareAction
        mShareListener = new CustomShareListener(this);
        // The board lists five platforms. The click callback reads sharetitle, sub and imurl at
        // click time, so values that netsharedate sets after the board was built are still used.
        mShareAction = new ShareAction(ForLearningH5Activity.this).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                try {
                    // The shared link carries loreId=id and memId from the numId preference, not
                    // the userid used for favourites.
                    UMWeb web = new UMWeb("http://api.learning.example/v1-1/app-web/shareout/sharingLearning.html?loreId=" + id + "&memId=" + sharedPreferences.getString("numId", ""));
                    web.setTitle(sharetitle);//标题
                    web.setDescription(sub);//描述
                    web.setThumb(new UMImage(ForLearningH5Activity.this, imurl));  //缩略图
                    new ShareAction(ForLearningH5Activity.this).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
                } catch (Exception e) {
                    MyToast.makeTextToast(ForLearningH5Activity.this, "分享失败了，可能数据有点小问题", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private class CustomShareListener implements UMShareListener {
        /**
         * Held weakly so this listener does not keep the activity alive after it closes; get() may
         * then return null.
         */
        private WeakReference<ForLearningH5Activity> mActivity;

        private CustomShareListener(ForLearningH5Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A WEIXIN_FAVORITE result is reported as a favourite. Other platforms get a success
            // toast unless they are in the listed set, which shows nothing.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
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
            // Failures on the listed platforms are silent; for the rest a toast is shown and the
            // throwable's message is logged when one is given.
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
        // Releases the Umeng share resources held for this activity.
        UMShareAPI.get(this).release();
    }
    @Override
    protected void onResume() {
        // Reloads url on every resume, including the first one right after onCreate, which returns
        // the WebView to the starting page.
        webview.loadUrl(url);
        super.onResume();
    }

}
