/*
 * Shows a profit detail page for the liveId passed in the intent inside a WebView, and exposes a
 * small JavaScript bridge named "demo" to that page. initView builds the page URL, configures the
 * WebView, loads the page and installs the client classes; onResume loads the same URL again.
 * MyWebViewClient records each loading page's host in pageHost and tracks failures in loadError.
 * When a page finishes, onPageFinished shows either the page or an empty view, and tapping that
 * view resets the flag and reruns initView. The bridge's sign and user-id methods answer only
 * while pageHost matches the host of url.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MySet.Activity;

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

/**
 * 交易详情
 */
public class TransactionDetailH5activity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MyLookMessageActivity";
    private ImageView im_back, im_collection, im_share, iv_empty;
    private WebView webview;
    private SharedPreferences sharedPreferences;
    private String authParam, uid, url;

    /**
     * Written in onPageStarted and read by bridge calls that may arrive on another thread, hence
     * volatile.
     */
    private volatile String pageHost;

    //当前页面是否属于本应用的H5站点
    private boolean isAppPage() {
        // Copies the field once so the null check and the comparison see the same value. Example:
        // a pageHost of "app-api.example" and a url on that host give true in any letter case.
        // Before the first onPageStarted, pageHost is null and the result is false.
        String host = pageHost;
        return host != null && url != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }
    private String id_collection, userid,
            password;
    private String addressId, imurl, sub;
    private Dialog loadingDialog;
    private UMShareListener mShareListener;
    private ShareAction mShareAction;
    private TextView web_title;
    private String tv_web_title;
    private int stats = 0;
    private RelativeLayout layout_empty_view;
    private Handler mHandler = new Handler();
    /**
     * Set by any error callback during a load and read when the page finishes; only the retry tap
     * clears it.
     */
    private boolean loadError;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_webview);
        webview = (WebView) findViewById(R.id.webview);
        layout_empty_view = findViewById(R.id.layout_empty_view);
        sharedPreferences = getSharedPreferences("app_config",MODE_PRIVATE);
        authParam = sharedPreferences.getString("authParam", "");
        uid = sharedPreferences.getString("uid", "");//当前用户uid
        userid =sharedPreferences.getString("userid", "");
        password = sharedPreferences.getString("userPassword","");
        iv_empty = findViewById(R.id.iv_empty);
        iv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the flag before reloading; otherwise the next onPageFinished would show
                // the empty view again even after a good load.
                loadError = false;
                layout_empty_view.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
                initView();
            }
        });
        initView();
    }

    @Override
    public void initView() {
        // A missing liveId extra still builds a URL, with the text "null" as the id.
        String liveId = getIntent().getStringExtra("liveId");

        url = "http://app-api.example/v1-1/app-web/profitDetails/detail.html?id="+liveId;
        // Runs on every initView call, retries included, and replaces the previous dialog
        // reference.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(TransactionDetailH5activity.this, "加载中...");
        WebSettings webSettings = webview.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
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
        webSettings.setJavaScriptEnabled(true);// 支持js
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存
        webSettings.setAppCacheEnabled(true);// 开启应用程序缓存（开启h5缓存）
        webSettings.setSupportZoom(true);
        // Replaces the whole user agent string with this literal.
        webSettings.setUserAgentString("User-Agent:Android");// 设置UA
        webview.loadUrl(url);
        myLog.e(TAG,url);
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new MyWebChromeClient());
        // Page scripts reach the inner class methods through an object named "demo".
        webview.addJavascriptInterface(new DemoPayJavaScriptInterface(), "demo");
        im_back = (ImageView) findViewById(R.id.im_back);
        im_share = (ImageView) findViewById(R.id.im_share);
        im_share.setVisibility(View.GONE);
        im_collection = (ImageView) findViewById(R.id.im_collection);
        im_collection.setVisibility(View.GONE);
        web_title = (TextView) findViewById(R.id.web_title);
        web_title.setText("收益详情");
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
        // Forwards activity results to the share SDK so its share flows can complete.
        UMShareAPI.get(TransactionDetailH5activity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Methods exposed to page scripts. finish and dialogEvent can be called from any loaded page,
     * while the two data methods check isAppPage first.
     */
    final class DemoPayJavaScriptInterface {
        @JavascriptInterface
        public void NewClinicFinishedAndroid() {
            finish();
        }
        @JavascriptInterface
        public void toLoginForAndroid() {
            dialogEvent();
        }

        @JavascriptInterface
        public String getOnAndroidSign(String userid, String stringDate, String urlLast) {
            // Returns an empty string instead of a sign when the page now loading is on another
            // host.
            if (!isAppPage()) {
                return "";
            }
         // The arguments come straight from the page script and reach H5Sign unchanged.
         String sign = H5UtilsSign.H5Sign(userid, stringDate, urlLast);
        return sign;
        }

        @JavascriptInterface
        public String clickOnAndroidUserId() {
            if (!isAppPage()) {
                return "";
            }
            return userid;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history and consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }else {
            // only the back key closes the page
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // With no history left, back closes the screen; every other key returns false so
                // the system still handles it.
                finish();
            }
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
        }

    }

    @Override
    protected void onResume() {
        // Reloads before the superclass call. On first start this follows the load already made in
        // initView, so the page is requested twice.
        webview.loadUrl(url);
        super.onResume();
    }

    final class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link, whatever its host, loads in this same WebView, and returning true stops
            // default handling; isAppPage then sees the new page's host.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Recorded as the new page starts loading, so bridge checks follow the page now being
            // loaded.
            pageHost = url == null ? null : Uri.parse(url).getHost();
            // Touch input stays off until a page finishes without an error; after a failed load it
            // remains disabled.
            webview.setEnabled(false);
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The dialog closes either way. On error the WebView is hidden and the tap-to-retry
            // view is shown instead.
            if (!loadError) {
                loadingDialog.dismiss();
                webview.setEnabled(true);
            } else {
                loadingDialog.dismiss();
                layout_empty_view.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadError = true;
        }
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

            // Only a 500 status marks the load as failed; other statuses such as 404 still leave
            // the page showing.
            int statucode = errorResponse.getStatusCode();
            myLog.e("getStatusCode= ", statucode + "");
            if (statucode == 500){
                loadError = true;
            }
        }
    }

    final class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Below M, where the HTTP error callback above is targeted at M, error words in the
            // title stand in for status codes; a title such as "404 Not Found" sets the flag.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    loadError = true;
                }
            }
        }

        @Override
        public void onReachedMaxAppCacheSize(final long spaceNeeded,
                                             final long totalUsedQuota, final WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the requested size, so a need of 5 MB sets the quota to 10 MB.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    }
}
