/*
 * Hosts one web page per screen and bridges it to the app. onCreate inflates the subclass layout,
 * reads the stored userid and then calls initView, initData and initListener in that order, so the
 * WebView and its "demo" bridge exist before the first load. Each load runs loadPage, then
 * onPageStarted, which records pageUrl and disables the view, then any error callbacks that set
 * loadError, then onPageFinished, which shows either the web view or the empty view. pageUrl and
 * userid are shared with the bridge methods, which run off the UI thread and check isAppPage
 * before handing out data.
 */
package com.welvilix.teachercast.NewXuanYanCast.base;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.IsLogin;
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

/**
 * H5页的基类：标题栏（返回、标题）、WebView 和加载失败时的空页面（布局里的 im_back、web_title、webview、
 * layout_empty_view、iv_empty）。加载时显示"加载中..."，返回键先回退网页历史，页面通过 "demo" 接口
 * 关闭本页、弹出登录框、取 userid 和签名（只对与本页地址同协议同域名的页面）。
 * 子类给出布局、标题、地址，需要时给出登录要求、回到本页时是否刷新和自己的 "demo" 接口方法
 * （接口类继承 H5JavaScriptInterface）。
 */
public abstract class BaseH5Activity extends BaseActivity implements View.OnClickListener {

    protected WebView webview;
    protected ImageView im_back, iv_empty;
    protected TextView web_title;
    protected RelativeLayout layout_empty_view;
    protected String url;
    /**
     * Written on each onPageStarted and read by isAppPage from the bridge thread; it stays null
     * until the first page starts, which onRestart uses to tell whether anything has loaded yet.
     */
    protected volatile String pageUrl;
    protected SharedPreferences sharedPreferences;
    /**
     * Empty string when no member is logged in; it is re-read at each loadPage.
     */
    protected String userid;
    /**
     * Set by the error callbacks during a load and read in onPageFinished; loadPage clears it so a
     * retry is not judged by the previous failure.
     */
    protected boolean loadError;
    /**
     * 加载中
     */
    protected Dialog loadingDialog;

    /**
     * 本页的布局
     */
    protected abstract int getLayoutId();

    /**
     * 标题栏文字，null 时不设置
     */
    protected abstract String getWebTitle();

    /**
     * 本页加载的地址
     */
    protected abstract String getUrl();

    /**
     * 页面的 "demo" 接口，有自己的方法时返回继承 H5JavaScriptInterface 的对象
     */
    protected H5JavaScriptInterface createJavaScriptInterface() {
        return new H5JavaScriptInterface();
    }

    /**
     * 需要登录：未登录时先提示登录，登录后回到本页再加载
     */
    protected boolean needLogin() {
        return false;
    }

    /**
     * 从其他页面回到本页时刷新（需要登录的页面只在已登录时刷新）
     */
    protected boolean reloadOnRestart() {
        return false;
    }

    /**
     * 收到网页标题
     */
    protected void onReceivedWebTitle(String title) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass layout must contain webview, layout_empty_view, iv_empty, im_back and
        // web_title, or initView fails with a NullPointerException.
        rootView = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(rootView);
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");
        // Order matters: initView builds the WebView and bridge before initData may load a page,
        // and initListener needs the views that initView found.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        webview = (WebView) findViewById(R.id.webview);
        layout_empty_view = (RelativeLayout) findViewById(R.id.layout_empty_view);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        im_back = (ImageView) findViewById(R.id.im_back);
        web_title = (TextView) findViewById(R.id.web_title);
        // A null title leaves the layout's text in place; a subclass may set it later from
        // onReceivedWebTitle.
        String title = getWebTitle();
        if (title != null) {
            web_title.setText(title);
        }
        WebSettings webSettings = webview.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置H5支持js交互
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSupportZoom(true);
        // Replaces the whole user agent with this fixed value, so pages see it instead of the
        // WebView's default agent.
        webSettings.setUserAgentString("User-Agent:Android");

        webview.setWebViewClient(new MyWebViewClient());// 设置在本webView显示，不调起手机客户端
        webview.setWebChromeClient(new MyWebChromeClient());
        // Added before initData loads the first page; the object is created once per screen, so
        // its methods share this activity's fields.
        webview.addJavascriptInterface(createJavaScriptInterface(), "demo");
    }

    @Override
    public void initData() {
        url = getUrl();
        //未登录时先提示登录，登录后回到本页再加载
        if (needLogin() && !IsLogin.isLogin()) {
            // Nothing loads here; the page stays blank until onRestart sees a login after the
            // login screen returns.
            dialogEvent();
        } else {
            loadPage();
        }
    }

    @Override
    public void initListener() {
        im_back.setOnClickListener(this);
        iv_empty.setOnClickListener(this);
    }

    /**
     * 加载页面，重新加载时清除上次的错误状态
     */
    protected void loadPage() {
        loadError = false;
        // Re-read so that a login completed elsewhere since onCreate reaches the page through
        // clickOnAndroidUserId.
        userid = sharedPreferences.getString("userid", "");
        myLog.e(getClass().getSimpleName(), url);
        webview.loadUrl(url);
    }

    /**
     * 当前页面与本页地址同协议同域名时，才把用户信息和签名交给页面
     */
    protected boolean isAppPage() {
        // Copied once so both host and scheme are compared against the same value even if
        // onPageStarted changes pageUrl meanwhile.
        String current = pageUrl;
        if (current == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(current);
        Uri base = Uri.parse(url);
        // Only host (ignoring case) and scheme are compared: a page on the same host over another
        // scheme gives false, while path and port are never checked, so any page on that host and
        // scheme passes.
        return base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (needLogin()) {
            //登录后回到本页时加载页面，reloadOnRestart 时每次回来都刷新
            if (IsLogin.isLogin() && (reloadOnRestart() || pageUrl == null)) {
                loadPage();
            }
        } else if (reloadOnRestart()) {
            loadPage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the web history first; only when there is no history does the default
        // handling finish the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.iv_empty:
                // Retry from the empty view: the web view is shown again before loading, and
                // onPageFinished hides it again if the retry fails too.
                layout_empty_view.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
                loadPage();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed so that a dialog still showing when the screen closes is not left attached to
        // a destroyed activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    final class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link navigates inside this WebView; returning true tells the WebView that the
            // app has handled it.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pageUrl = url;
            // A dialog that is still showing is reused, so redirects that start several pages do
            // not stack dialogs; a dismissed one is replaced by a new one.
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = CoutomProgressDialog.createLoadingDialog(BaseH5Activity.this, "加载中...");
            }
            // Stays disabled until a load finishes without error.
            webview.setEnabled(false);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            super.onPageFinished(view, url);
            // The flag set during this load decides which view is shown; on error the web view
            // stays disabled and hidden.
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
            // Any error reported here marks the whole load as failed for onPageFinished.
            loadError = true;
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            myLog.e("getStatusCode= ", statusCode + "");
            // Only 404 and 500 on the main frame count; a missing image or a 503 page does not
            // bring up the empty view.
            if ((404 == statusCode || 500 == statusCode) && request.isForMainFrame()) {
                loadError = true;
            }
        }
    }

    final class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            //6.0以下通过网页标题判断加载失败
            if (Build.VERSION.SDK_INT < 23 && title != null
                    && (title.contains("404") || title.contains("500") || title.contains("Error"))) {
                // Example: a title of "Error" on API 21 sets loadError; the same title on API 23
                // does not, leaving that case to onReceivedHttpError.
                loadError = true;
            }
            // Called for every title after the error check, so subclasses receive error titles
            // too.
            onReceivedWebTitle(title);
        }

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants double the space asked for each time the app cache fills up.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    }

    /**
     * H5与原生Android交互的 "demo" 接口里各页共有的方法；子类的接口类继承本类再加上自己的方法。
     * 本类不是 public，子类的接口类是 public：javac 因此在子类接口类里为这些方法生成桥接方法，
     * 只看 getDeclaredMethods() 的反射（如测试里的 js()）也能找到它们；网页照常通过继承调用。
     */
    protected class H5JavaScriptInterface {

        //关闭当前页面
        @JavascriptInterface
        public void NewClinicFinishedAndroid() {
            finish();
        }

        @JavascriptInterface
        public String getOnAndroidSign(String userid, String stringDate, String urlLast) {
            //接收到url动态参数，签名后返回给H5
            if (!isAppPage()) {
                return null;
            }
            // The signing arguments come from the page itself; this side only checks where the
            // page was loaded from.
            return H5UtilsSign.H5Sign(userid, stringDate, urlLast);
        }

        //获取当前登录用户的userid传给H5
        @JavascriptInterface
        public String clickOnAndroidUserId() {
            if (!isAppPage()) {
                return null;
            }
            // Returns the value read at the last loadPage, so a login made after that load shows
            // up here only after the next reload.
            return userid;
        }

        //未登录或登录失效时弹出登录框
        @JavascriptInterface
        public void toLoginForAndroid() {
            // After a login, onRestart loads the page again on screens that need login.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialogEvent();
                }
            });
        }
    }
}
