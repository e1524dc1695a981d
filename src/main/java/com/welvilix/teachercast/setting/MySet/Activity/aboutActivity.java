/*
 * Shows the fixed "about us" web page in a WebView that uses the library's clients to show a
 * loading dialog and watch for load failures. When a load fails, the WebView is swapped for an
 * empty view, and tapping it reruns initView to reload. A JavaScript bridge named "demo" lets the
 * page close the screen or ask for the stored userid. The id is given only while the current
 * page's host matches the about page's host. The back key walks the WebView history before
 * closing.
 */
package com.welvilix.teachercast.setting.MySet.Activity;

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

import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.myLog;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

//点击我-设置 关于我们
public class aboutActivity extends BaseActivity implements View.OnClickListener {

    private ImageView im_back, im_share, im_collection;
    private WebView webview;
    private TextView web_title;
    private String url, id_collection, addressId;

    /**
     * Written when each page starts loading and read by bridge calls, which may run off the UI
     * thread; volatile makes the latest host visible to them.
     */
    private volatile String pageHost;

    //当前页面是否属于本应用的H5站点
    private boolean isAppPage() {
        // Compares the host of the page most recently started with the host of the fixed url,
        // ignoring case. Any page on that host gives true, another host gives false, and a null on
        // either side gives false.
        String host = pageHost;
        return host != null && url != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }
    private SharedPreferences sharedPreferences;
    private String uid, userid, password;
    private String imurl, sub;
    private int stats;
    private String tv_web_title;
    private String authParam;
    private Handler mHandler = new Handler();
    private Dialog loadingDialog;
    private ImageView iv_empty;
    private RelativeLayout layout_empty_view;
    /**
     * Set by the error callbacks during a load and read in onPageFinished; only the retry tap
     * clears it.
     */
    private boolean loadError;
    private static final String TAG = "aboutActivity";
    private Handler handler;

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
        iv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before reloading so the next onPageFinished does not show the empty view
                // again; initView reapplies settings, reloads the url and re-registers the bridge.
                loadError = false;
                layout_empty_view.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
                initView();
            }
        });
        initView();
//        判断是否已经登录
        if (!"".equals(authParam)) {
        }

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // This fixed url is both the page loaded and the host reference for isAppPage.
        url = "http://app-api.example/v1-1/app-web/aboutUs/aboutUs.html";//关于我们
        WebSettings webSettings = webview.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);
        //设置自适应屏幕，两者合用
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // A later setAppCacheEnabled(true) in this method overrides this call, so the app cache
        // ends up enabled.
        webSettings.setAppCacheEnabled(false);
        //设置可访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 存储功能
        webSettings.setDatabaseEnabled(true);
        //支持缩放(适配到当前屏幕)
        webSettings.setUseWideViewPort(true);
        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 设置支持缩放
        webSettings.setBuiltInZoomControls(true);
        //缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        //支持缩放(折叠到当前宽度)
        webSettings.setSupportZoom(true);
        webSettings.setUserAgentString("User-Agent:Android");
        webview.loadUrl(url);
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new MyWebChromeClient());
        // Page scripts reach the bridge methods below through the global name "demo".
        webview.addJavascriptInterface(new DemoPayJavaScriptInterface(), "demo");
        im_back = (ImageView) findViewById(R.id.im_back);//返回
        im_share = (ImageView) findViewById(R.id.im_share);
        im_share.setVisibility(View.GONE);
        im_collection = (ImageView) findViewById(R.id.im_collection);
        im_collection.setVisibility(View.GONE);
        web_title = (TextView) findViewById(R.id.web_title);
        web_title.setText("关于我们");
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

    //友盟分享回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share library so its share callbacks can fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    final class DemoPayJavaScriptInterface {
        @JavascriptInterface
        public void startLiveAllItemAndroid() {
            finish();
        }

        @JavascriptInterface
        public String clickOnAndroidUserId() {
            // Returns an empty string for pages from other hosts reached inside this WebView, so
            // only the about site's pages get the userid.
            if (!isAppPage()) {
                return "";
            }
            return userid;
        }

    }

    final class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Every link opens inside this WebView instead of an external browser; returning true
            // marks the navigation as handled.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Records the new page's host before its scripts can call the bridge; a null url gives
            // a null host, which makes isAppPage false.
            pageHost = url == null ? null : Uri.parse(url).getHost();
            // Dismisses the previous dialog so that several page starts, as with redirects, do not
            // stack dialogs.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = CoutomProgressDialog.createLoadingDialog(aboutActivity.this, "加载中...");
            // Stays disabled while loading and is re-enabled in onPageFinished only when no error
            // was flagged.
            webview.setEnabled(false);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loadingDialog.dismiss();
            super.onPageFinished(view, url);
            // On a flagged error, the WebView is hidden behind the empty view, whose tap retries
            // the load.
            if (!loadError) {
                webview.setEnabled(true);
            } else {

                layout_empty_view.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any network-level error marks the whole load as failed.
            loadError = true;

        }

        @Override
        @TargetApi(23)
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            myLog.e("getStatusCode= ", statusCode + "");
            // Only status 500 counts here; a 404, for example, leaves loadError unchanged.
            if (500 == statusCode) {
                loadError = true;
            }
        }
    }

    final class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Below API 23 the HTTP error callback is not used, so a title containing "404", "500"
            // or "Error" marks the load as failed instead.
            if (Build.VERSION.SDK_INT < 23) {
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    loadError = true;
                }
            }

        }

        /**
         * 应用缓存空间不足时将配额扩大为所需空间的两倍
         *
         * @param spaceNeeded
         * @param totalUsedQuota
         * @param quotaUpdater
         */
        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // For example, 5 MB needed gives a 10 MB quota; totalUsedQuota is ignored.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history and closes the screen only from the first page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only im_back is handled; share and collection are hidden, and their clicks do nothing
        // here.
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;

        }
    }
}
