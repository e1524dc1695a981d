/*
 * Shows a detail page in a Tencent X5 WebView, loading either a URL built from the `id` query
 * parameter of a deep link or a URL passed in intent extras. onCreate reads stored credentials and
 * then runs three steps: initView configures and loads the web view, netsharedate fetches share
 * text and image asynchronously, and initUmengshare builds the share board. A share tap later
 * reads the fields that the fetch fills in. Page scripts call back through the bridge registered
 * as "demo" to open payment, course, and login screens. Two bridge calls return a signature and
 * the user id only when the host recorded at page start matches the host of `url`. The two client
 * classes set `loadError`, and onPageFinished reads it to choose between the web view and the
 * empty-state layout.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity;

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

public class TheaterDetailsH5Activity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "TheaterDetailsH5Activity";
    private WebView webview;
    private String url;

    /**
     * Written in onPageStarted and read by the JavaScript bridge methods, which may run on another
     * thread; volatile makes each read see the latest write.
     */
    private volatile String pageHost;

    //当前页面是否属于本应用的H5站点
    private boolean isAppPage() {
        // Compares the host of the page now loading with the host of the `url` field, ignoring
        // case, and returns false when either is null. For example, if `url` has host a.example
        // and the page has navigated to b.example, the result is false and the gated bridge calls
        // return an empty string.
        String host = pageHost;
        return host != null && url != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }
    private String id;
    private Dialog loadingDialog;
    /**
     * Reset to false when each page starts, set to true by the error callbacks, and read when the
     * page finishes.
     */
    private boolean loadError;
    private String tv_web_title, imurl;
    private TextView web_title;
    private ImageView im_back, iv_empty, im_collection, im_share;
    private RelativeLayout layout_empty_view;

    private String addressId;
    private String authParam;
    private String uid;

    private SharedPreferences sharedPreferences;
    private Handler handler;
    /**
     * Collection state: 0 means not collected and 1 means collected; it is kept in step with the
     * collection icon.
     */
    private int stats;
    private String id_collection;
    private String userid;
    private String password;
    private String liveID;


    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    private String sub;
    private String sharetitle;
    private Handler mHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_webview);
        webview = (WebView) findViewById(R.id.webview);
        layout_empty_view = (RelativeLayout) findViewById(R.id.layout_empty_view);
        // Keys missing from the "app_config" preferences come back as empty strings, so these
        // fields are never null.
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        authParam = sharedPreferences.getString("authParam", "");
        uid = sharedPreferences.getString("uid", "");
        userid = sharedPreferences.getString("userid", "");
        password = sharedPreferences.getString("userPassword", "");
        //无网络布局点击按钮
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        //判断是否路由跳转
        Uri uri = getIntent().getData();
        // Deep-link path. If the link has no `id` parameter, getQueryParameter returns null, and
        // string concatenation then appends the text "null" to the page URL.
        if (uri != null) {
            uri = getIntent().getData();
            String urlall = uri.toString();
            myLog.e(TAG, "url: " + urlall);

            String goodsId = uri.getQueryParameter("id");
            myLog.e(TAG, "goodsId: " + goodsId);
            id = goodsId;
            url = "http://app-api.example/v1-1/app-web/clinicLive/liveDetails.html?liveId="+goodsId;
            id_collection = "y";
            tv_web_title = "名师详情页";
        } else {
            //获取传过来的链接和标题等信息
            Intent intent = getIntent();
            // Extras that the caller did not supply are null here.
            url = intent.getStringExtra("url");
            id_collection = intent.getStringExtra("id_collection");
            imurl = intent.getStringExtra("imurl");
            id = intent.getStringExtra("goodsId");
            tv_web_title = intent.getStringExtra("web_title");
        }
        // The empty-state image acts as a retry: it runs initView again, which creates a new
        // loading dialog and reloads `url`.
        iv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initView();
            }
        });
        // initUmengshare builds the share action synchronously, so the share button works at once,
        // but the title, description and image stay null until the netsharedate response arrives.
        initView();
        netsharedate();
        initUmengshare();//初始化分享信息


    }

    /**
     * 分享信息
     */
    private void netsharedate() {
        //分享信息
        HttpsPayManager httpsPayManager1 = new HttpsPayManager();
        // Sends the current id with a fixed type value to the share-info endpoint; the success
        // callback fills `sharetitle`, `imurl` and `sub`.
        HashMap<String, String> parameter1 = new HashMap<String, String>();
        parameter1.put("id", id);
        parameter1.put("type", "5");
        httpsPayManager1.postAsync2("http://app-api.example/v1-1/app-api/appBaseInfo/shareInfo", parameter1, this);
        httpsPayManager1.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String data) {
                myLog.e(TAG, data);
                // A null response makes the first test true, because "".equals(null) is false; the
                // null check then stops it.
                if (!"".equals(data) && data != null) {
                    try {
                        ShareInfoBean shareInfoBean = new Gson().fromJson(data, ShareInfoBean.class);
                        if (shareInfoBean.getHttpCode().equals("200")) {
                            ShareInfoBean.DataBean dataBean = shareInfoBean.getData();

                            sharetitle = dataBean.getTitle();
                            // The image field holds a comma-separated list, and only the first
                            // entry is used: "a.jpg,b.jpg" gives "a.jpg". An empty field splits to
                            // a single empty string, which triggers the fallback below.
                            String[] img_count = dataBean.getImg().split(",");
                            imurl = img_count[0].toString();
                            sub = dataBean.getDescription();
                            // Only empty strings fall back to the stored defaults. A field missing
                            // from the JSON stays null and is not replaced.
                            if ("".equals(sub)) sub = sharedPreferences.getString("shareDescript", "");
                            if ("".equals(imurl)) imurl = sharedPreferences.getString("shareCover", "");
                            if ("".equals(sharetitle)) sharetitle = sharedPreferences.getString("shareTitle", "");
                        } else {
                            MyToast.makeTextToast(TheaterDetailsH5Activity.this, shareInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        MyToast.makeTextToast(TheaterDetailsH5Activity.this, "分享数据出现了点小问题请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }


    @Override
    public void initView() {

        // A new dialog is created on every call, including retries; onPageFinished dismisses it.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        WebSettings webSettings = webview.getSettings();
        // Several settings here are set more than once, and the last call wins. App cache ends up
        // enabled by the later call, and the cache mode is LOAD_DEFAULT each time.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存
        webSettings.setLoadsImagesAutomatically(true);//加载图片
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        /**
         * 设置是否开启缓存
         */
        webSettings.setAppCacheEnabled(false);
        webSettings.setAllowFileAccess(true);
        /**
         * 设置缓存模式
         */
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setDatabaseEnabled(true);
        /**
         * 设置自适应屏幕
         */
        webSettings.setUseWideViewPort(true);		//将图片调整到适合webview的大小
        /**
         * 设置这个属性可以打开页面里的新连接
         */
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setJavaScriptEnabled(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);  // 缩放与操作

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setAppCacheEnabled(true);       //设置是否开启缓存功能

        webSettings.setSupportZoom(true);         //设置是否支持屏幕缩放

        // Replaces the whole user-agent string with this fixed value rather than appending to the
        // default.
        webSettings.setUserAgentString("User-Agent:Android");   //设置UA

        webview.loadUrl(url);
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new MyWebChromeClient());
        //添加js调用类，可以执行浏览器的javascript代码
        webview.addJavascriptInterface(new DemoPayJavaScriptInterface(), "demo");
        im_back = (ImageView) findViewById(R.id.im_back);
        im_share = (ImageView) findViewById(R.id.im_share);
        // The share button is shown and the collection button is hidden, so the collection click
        // branch is reachable only if the visibility is changed. The title is fixed text.
        im_share.setVisibility(View.VISIBLE);//显示分享
        im_collection = (ImageView) findViewById(R.id.im_collection);
        im_collection.setVisibility(View.GONE);//不显示收藏
        web_title = (TextView) findViewById(R.id.web_title);
        web_title.setText("名师详情页");
        im_back.setOnClickListener(this);
        im_collection.setOnClickListener(this);
        im_share.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Handles message 100, which carries a QueryCollectBean. Status 0 sets the not-collected
        // icon, 1 sets the collected icon, and any other value leaves `stats` and the icon
        // unchanged.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    QueryCollectBean isCollectBean = (QueryCollectBean) msg.obj;
                    int errorCode = isCollectBean.getData().getStatus();
                    if (errorCode == 0) {//未收藏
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


    @Override
    public void initListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so it receives results from the platform apps it
        // launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //按钮监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with web history goes back one page and consumes the event. Back with no history
        // finishes the activity and returns false. Every other key returns false without calling
        // super.
        boolean b = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            b = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return b;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;

            // Opens the share board with no item background shape; any exception while opening is
            // shown as a toast.
            case R.id.im_share:
                //调用分享方法
                try {
                    ShareBoardConfig config = new ShareBoardConfig();
                    config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                    mShareAction.open(config);
                } catch (Exception e) {
                    MyToast.makeTextToast(this, "分享初始化失败了", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.im_collection:
                // The icon, the `stats` value and the success toast all change before the request
                // is sent. A failing server reply only adds a second toast from isCollect's
                // callback.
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
     * Posts the object id, a fixed collect type and the stored user id to the collect endpoint;
     * the same parameters are sent in both toggle directions.
     */
    private void isCollect(int stats) {
        HttpsPayManager httpsPayManager1 = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<String, String>();

        parameter1.put("fkObjId", id);
        parameter1.put("collectType", "3");
        parameter1.put("memId", sharedPreferences.getString("userid", ""));

        httpsPayManager1.postAsync("http://app-api.example/v1-1/app-api/appCollect/add", parameter1, this);
        httpsPayManager1.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String data) {
                myLog.e(TAG, data);
                if (data != null) {
                    CollectBean mDate = new Gson().fromJson(data, CollectBean.class);
                    // A missing httpCode is treated the same as a non-200 code, and the server's
                    // message is shown as a toast.
                    if (mDate.getHttpCode() == null || !mDate.getHttpCode().equals("200")) {
                        Toast.makeText(TheaterDetailsH5Activity.this, mDate.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the share board when the configuration changes, for example on rotation.
        mShareAction.close();
    }

    /**
     * 自定义已完成监听
     */
    private class CustomShareListener implements UMShareListener {
        /**
         * Holds the activity only through a WeakReference, which is also used as the toast
         * context.
         */
        private WeakReference<TheaterDetailsH5Activity> mActivity;

        private CustomShareListener(TheaterDetailsH5Activity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Matches the favorites platform by its enum name and shows a separate collected toast
            // instead of the shared one.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // Success toasts appear only for platforms outside this list; the listed platforms
                // finish silently.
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
            // Uses the same exclusion list as onResult; failures on allowed platforms show a toast
            // and log the throwable's message.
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


    //初始化分享配置信息
    private void initUmengshare() {
        // A single listener instance serves every share started from the board.
        mShareListener = new CustomShareListener(this);
        // The board lists five platforms. Each tap builds a new web share from values read at tap
        // time (id, the stored numId, `sharetitle`, `sub`, `imurl`), so data that arrives after
        // the board was built is still used. Any exception while building or sending is shown as a
        // toast.
        mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                        try {
                            UMWeb web = new UMWeb("http://app-api.example/v1-1/app-web/shareout/shareTeacher.html?teacherMemId=" + id + "&memId=" + sharedPreferences.getString("numId", ""));
                            web.setTitle(sharetitle);
                            web.setDescription(sub);
                            web.setThumb(new UMImage(TheaterDetailsH5Activity.this, imurl));
                            new ShareAction(TheaterDetailsH5Activity.this).withMedia(web).setPlatform(share_media)
                                    .setCallback(mShareListener).share();
                        } catch (Exception e) {
                            MyToast.makeTextToast(TheaterDetailsH5Activity.this, "分享失败了，可能数据有点小问题", Toast.LENGTH_SHORT).show();
                        }
                    }

                });

    }

    @Override
    protected void onDestroy() {
        // Stops and destroys the web view before the activity is torn down, and releases the share
        // API after super.onDestroy.
        webview.stopLoading();
        webview.destroy();
        super.onDestroy();
        UMShareAPI.get(this).release();

    }

    @Override
    protected void onResume() {
        // Reloads `url` on every resume. On first start onResume follows onCreate, so the page
        // loads twice; it also reloads when returning from the payment or login screens.
        webview.loadUrl(url);
        super.onResume();
    }

    final class DemoPayJavaScriptInterface {

        @JavascriptInterface
        public void clickOnAndroidPay(String order_id, String number_id, String goods_money) {
            //跳转支付页面
            myLog.e("clickOnAndroidPay", order_id + "      " + number_id + "      " + goods_money);
            Intent intent = new Intent(TheaterDetailsH5Activity.this, MallChoosePriceActivityNew.class);
            intent.putExtra("order_id", order_id);
            intent.putExtra("number_id", number_id);
            intent.putExtra("goods_money", goods_money);
            startActivity(intent);
        }

        @JavascriptInterface
        public void VideoDetailsActivity(String liveId) {
            //跳转视频详情页面
            myLog.e("livede", liveId);
            Intent intent = new Intent(TheaterDetailsH5Activity.this, AllCourseDetailsActivityNew.class);
            intent.putExtra("activity", "TheaterDetailsH5Activity");
            intent.putExtra("id", liveId);
            startActivity(intent);
        }

        @JavascriptInterface
        public String getOnAndroidSign(String userid, String stringDate, String urlLast) {
            if (!isAppPage()) {
                return "";
            }

            //生成H5请求签名
            return H5UtilsSign.H5Sign(userid, stringDate, urlLast);
        }

        @JavascriptInterface
        public String clickOnAndroidUserId() {
            if (!isAppPage()) {
                return "";
            }

            //返回当前用户id给H5
            return userid;
        }

        @JavascriptInterface
        public void toLoginForAndroid() {

            //跳转登录页
            startActivity(new Intent(TheaterDetailsH5Activity.this, LoginActivityNew.class));
        }

    }


    final class MyWebViewClient extends WebViewClient {

        /**
         * Loads every link in this same view and returns true, so navigation never leaves the
         * activity.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            // Records the host of the page that is starting; isAppPage compares against it.
            pageHost = s == null ? null : Uri.parse(s).getHost();
            // The web view stays disabled during loading and is enabled again only after a load
            // with no error.
            webview.setEnabled(false);
            loadError = false;
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Dismisses the dialog whether or not the load failed.
            loadingDialog.dismiss();
            super.onPageFinished(view, url);

            // Without an error the page is shown and the empty layout hidden; with an error the
            // two are swapped.
            if (loadError == false) {
                webview.setEnabled(true);
                layout_empty_view.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);

            } else {
                layout_empty_view.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String s, String s1) {

            super.onReceivedError(webView, errorCode, s, s1);

            // Any main-frame or resource error reported here marks the whole load as failed.
            loadError = true;

        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, errorResponse);
            // Only status 500 marks the load as failed; other error statuses are only logged.
            int statusCode = errorResponse.getStatusCode();
            myLog.e("getStatusCode= ", statusCode + "");
            if (500 == statusCode) {

                loadError = true;

            }

        }

    }

    final class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            myLog.e("onReceivedTitle",title);
            //判断是否404  //判断是否500
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    loadError = true;
                }
        }

        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the requested size: a request of 5 MB sets the quota to 10 MB.
            quotaUpdater.updateQuota(requiredStorage * 2);
        }
    }
}
