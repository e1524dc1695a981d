/*
 * Shows a live-stream message page, chosen by the "liveId" extra, in a Tencent X5 WebView, and
 * lets that page call into the app through a JavaScript bridge named "demo". initView builds the
 * URL, configures the settings, starts the load and installs the clients. MyWebViewClient keeps
 * navigation inside this view, records the current URL for isAppPage, and switches between the
 * page and an empty view using the shared loadError flag. The bridge methods check isAppPage
 * before starting a broadcast, signing a URL or returning the user id. Tapping the empty view
 * reruns initView to retry.
 */
package com.welvilix.teachercast.NewXuanYanCast.zhibo.liveH5Activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.LoginActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.LivePublisherActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.H5UtilsSign;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.myLog;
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

public class MyConfirmActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MyLiveH5Activity";
    private WebView webview;
    private ImageView iv_empty;
    private String url;
    /**
     * Holds the last URL reported by onPageStarted. It is volatile because bridge methods, which
     * read it through isAppPage, can be called off the UI thread.
     */
    private volatile String pageUrl;
    private SharedPreferences sharedPreferences;
    private ImageView im_back, im_collection, im_share;
    /**
     * These are read once in onCreate; of them, only userid is handed to the page, through
     * clickOnAndroidUserId.
     */
    private String authParam, uid, userid, password;
    private RelativeLayout layout_empty_view;
    /**
     * Set by any of three error hooks during a load and read in onPageFinished. Only initView
     * clears it, so after one failure each later page finish shows the empty view until the user
     * retries.
     */
    private boolean loadError;
    private Handler handler;
    private TextView web_title;
    private int stats;
    private String addressId, tv_web_title;
    private Handler mHandler = new Handler();
    private String imurl;
    private String sub;
    private String id_collection;
    private UMShareListener mShareListener;
    private ShareAction mShareAction;
    /**
     * 加载中
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_webview);
        webview = (WebView) findViewById(R.id.webview);
        layout_empty_view = (RelativeLayout) findViewById(R.id.layout_empty_view);
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        authParam = sharedPreferences.getString("authParam", "");
        uid = sharedPreferences.getString("uid", "");
        userid = sharedPreferences.getString("userid", "");
        password = sharedPreferences.getString("userPassword", "");
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        // Tapping the empty-state image reruns initView, which resets loadError and reloads the
        // same liveId URL.
        iv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initView();
            }
        });
        this.initView();
    }

    @Override
    public void initView() {
        String liveId = getIntent().getStringExtra("liveId");
        // A null liveId extra is appended as the text "null".
        url = "http://api.example/v1-1/app-web/clinicLive/liveMessage.html?liveId=" + liveId;

        WebSettings webSettings = webview.getSettings();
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
        //设置H5支持js交互
        webSettings.setJavaScriptEnabled(true);
        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//加载模式
        // This later call is the one in effect, so the app cache ends up enabled despite the false
        // set above.
        webSettings.setAppCacheEnabled(true);//是否使用缓存

        //设置支持缩放
        webSettings.setSupportZoom(true);

        // Replaces the whole user agent with this fixed string instead of appending to the default
        // one.
        webSettings.setUserAgentString("User-Agent:Android");
        // 重新加载时清除上次的错误状态
        loadError = false;
        webview.loadUrl(url);

        webview.setWebViewClient(new MyWebViewClient());// 设置在本webView显示，不调起手机客户端
        webview.setWebChromeClient(new MyWebChromeClient());
        // Exposes DemoPayJavaScriptInterface to page scripts as window.demo.
        webview.addJavascriptInterface(new DemoPayJavaScriptInterface(), "demo");

        this.im_back = (ImageView) findViewById(R.id.im_back);
        im_share = (ImageView) findViewById(R.id.im_share);
        im_share.setVisibility(View.GONE);
        im_collection = (ImageView) findViewById(R.id.im_collection);
        //隐藏收藏功能 关注按钮等
        im_collection.setVisibility(View.GONE);
        web_title = (TextView) findViewById(R.id.web_title);
        web_title.setText("立即开播");
        this.im_back.setOnClickListener(this);
        this.im_collection.setOnClickListener(this);
        this.im_share.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Gate used by the bridge. It returns true only when both URLs are known and the current page
     * has the same host and scheme as the start URL, compared case-insensitively, with path and
     * port ignored. For example, an https page on the same host as an http start URL gives false.
     */
    private boolean isAppPage() {
        // Copied once, so the null check and the parse see the same value even if onPageStarted
        // updates the field meanwhile.
        String current = pageUrl;
        if (current == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(current);
        Uri base = Uri.parse(url);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme());
    }

    @Override
    public void initListener() {

    }


    // 重写onActivityResult()方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK so its share flows can deliver their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; only when there is no page to go back to does it
        // close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Returns false after finish, so the key event is reported as unhandled.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Only im_back is handled; the share and collection images are hidden in initView and have
        // no case here.
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
        }
    }

    // 新建一个类继承自WebViewClient
    final class MyWebViewClient extends WebViewClient {
        // 重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this same WebView and returns true, so the link is not handed to
            // another browser.
            view.loadUrl(url);
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Recorded at each page start, so isAppPage judges bridge calls against the latest
            // navigation.
            MyConfirmActivity.this.pageUrl = url;
            // The previous dialog is dismissed before a new one is created, so a second navigation
            // does not stack two loading dialogs.
            if (MyConfirmActivity.this.loadingDialog != null && MyConfirmActivity.this.loadingDialog.isShowing()) {
                MyConfirmActivity.this.loadingDialog.dismiss();
            }
            MyConfirmActivity.this.loadingDialog = CoutomProgressDialog
                    .createLoadingDialog(MyConfirmActivity.this, "加载中...");
            // The WebView stays disabled until a load finishes with no error recorded.
            MyConfirmActivity.this.webview.setEnabled(false);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            MyConfirmActivity.this.loadingDialog.dismiss();
            super.onPageFinished(view, url);
            // Picks the page or the empty view according to whatever the error hooks recorded
            // during this load.
            if (loadError == false) {
                MyConfirmActivity.this.webview.setEnabled(true);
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
            loadError = true;
        }

        @TargetApi(android.os.Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(
                WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            myLog.e("getStatusCode= " ,statusCode+"");
            // Only a 500 response marks the load as failed; other status codes are just logged.
            // This hook targets API 23 and up, and older devices rely on the title check in
            // MyWebChromeClient.
            if (500 == statusCode) {
                loadError = true;
            }
        }


    }


    final class DemoPayJavaScriptInterface {//H5与原生Android交互必须代码

        @JavascriptInterface
        public void StartLiveAndroid(String liveId) {
            if (!isAppPage()) {
                return;
            }
            myLog.e("livede", liveId);
            Intent intent = new Intent(MyConfirmActivity.this, LivePublisherActivity.class);
            intent.putExtra("liveId", liveId);
            startActivity(intent);
        }

        @JavascriptInterface
        public String getOnAndroidSign(String userid, String stringDate, String urlLast) {
            //接收到url动态参数、并拼成新的url,并签名
            if (!isAppPage()) {
                return null;
            }
            // Returns H5UtilsSign's signature over the three arguments, or null to pages that fail
            // isAppPage.
            return H5UtilsSign.H5Sign(userid, stringDate, urlLast);
        }


        //获取当前登录用户的userid传给H5
        @JavascriptInterface
        public String clickOnAndroidUserId() {
            if (!isAppPage()) {
                return null;
            }
            // Hands the userid read in onCreate to the page.
            return userid;//用户userId
        }

        @JavascriptInterface
        public void toLoginForAndroid() {
            // Opens the login screen on top of this one.
            startActivity(new Intent(MyConfirmActivity.this, LoginActivityNew.class));
        }

    }


    final class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            //title 是错误标题
            if (Build.VERSION.SDK_INT < 23) {
                //6.0以下执行
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    loadError = true;
                }
            }
        }


        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the space requested; for example, 1 MB needed yields a 2 MB quota.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }

    }

}
