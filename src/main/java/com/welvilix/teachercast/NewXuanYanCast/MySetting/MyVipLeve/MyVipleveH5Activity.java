/*
 * Shows the membership-grade web page in a WebView and reads stored account values from the
 * app_config preferences. It also exposes a JavaScript bridge named demo, through which the page
 * can close the screen, open the renewal screen, ask for login, or fetch a signature or the user
 * id. The web client stores each starting page's URL in currentPageUrl, and isAppPage compares its
 * host with the fixed url so the two value-returning bridge calls answer only on a matching http
 * or https page. Load failures set loadError, and onPageFinished then swaps the WebView for the
 * empty view, whose image clears the flag and reruns initView.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyVipLeve;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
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

public class MyVipleveH5Activity extends BaseActivity implements View.OnClickListener{
    /**
     * Set by onReceivedError, by onReceivedHttpError on status 500, or by the title check below
     * API 23; read in onPageFinished and cleared only by tapping iv_empty.
     */
    private boolean loadError;
    private WebView webview;
    private String url;
    private int stats;
    private String tv_web_title;
    private ImageView im_back;
    private ImageView im_share;
    private ImageView im_collection;
    private String imurl;
    private String sub;
    private String userid;
    private String uid;
    private String password;
    private String id_collection;
    private TextView web_title;
    private ShareAction mShareAction;
    private String addressId;
    private static final String TAG = "MyVipleveH5Activity";
    private String authParam;
    private UMShareListener mShareListener;
    private Dialog loadingDialog;
    private SharedPreferences sharedPreferences;
    private Handler handler;
    private RelativeLayout layout_empty_view;
    private ImageView iv_empty;
    /**
     * Written by onPageStarted and read by the bridge methods; volatile so a read on another
     * thread sees the latest page.
     */
    private volatile String currentPageUrl;

    private boolean isAppPage() {
        // Copied into a local so the null check and the parse use the same value even if a new
        // page starts meanwhile.
        String page = currentPageUrl;
        if (page == null || url == null) {
            return false;
        }
        Uri pageUri = Uri.parse(page);
        String scheme = pageUri.getScheme();
        String host = pageUri.getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_webview);
        webview = (WebView) findViewById(R.id.webview);
        //层叠布局
        layout_empty_view = (RelativeLayout) findViewById(R.id.layout_empty_view);
        // Keys that are absent yield empty strings; userid is what clickOnAndroidUserId hands to
        // the page.
        sharedPreferences = getSharedPreferences("app_config", Context.MODE_PRIVATE);
        authParam = sharedPreferences.getString("authParam", "");
        uid = sharedPreferences.getString("uid", "");
        userid = sharedPreferences.getString("userid", "");
        password = sharedPreferences.getString("userPassword", "");
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        // Retry tap: the flag must be cleared first, or the next onPageFinished would show the
        // empty view again.
        iv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新加载前清除错误状态
                loadError = false;
                layout_empty_view.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
                // Reruns the whole setup, which builds a new loading dialog and loads url again.
                initView();
            }
        });
        initView();

    }

    @Override
    public void initView() {
        getIntent();
        // Fixed start page; isAppPage takes its host as the only accepted one.
        url = "http://app-api.example/v1-1/app-web/membershipRelated/membershipGrade.html";
           // onPageFinished dismisses this dialog, so it must exist before any page finishes
           // loading.
           loadingDialog = CoutomProgressDialog.createLoadingDialog(MyVipleveH5Activity.this, "加载中...");
        WebSettings webSettings = webview.getSettings();

        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        // 设置自适应屏幕，两者合用
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setDomStorageEnabled(true);//进行DOM数据存储

        // Overridden further down, where app cache is enabled; the later call is the one that
        // takes effect.
        webSettings.setAppCacheEnabled(false);
        webSettings.setAllowFileAccess(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓存模式
        webSettings.setDatabaseEnabled(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js自动打开窗口
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
        webSettings.setBuiltInZoomControls(true);// 设置显示缩放按钮
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);//启用Application Cache。
        webSettings.setSupportZoom(true);
        // Replaces the whole user agent string with this literal.
        webSettings.setUserAgentString("User-Agent:Android");
        webview.loadUrl(url);
        myLog.e(TAG,url);
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new MyWebChromeClient());

        // Pages reach these methods as window.demo.<method name>.
        webview.addJavascriptInterface(new DemoPayJavaScriptInterface(),"demo");
        im_back = (ImageView) findViewById(R.id.im_back);
        im_share = ((ImageView) findViewById(R.id.im_share));
        // Share and collection stay hidden; onClick only reacts to im_back.
        im_share.setVisibility(View.GONE);
        im_collection = ((ImageView) findViewById(R.id.im_collection));
        im_collection.setVisibility(View.GONE);
        web_title = ((TextView) findViewById(R.id.web_title));
        web_title.setText("会员等级");
        im_back.setOnClickListener(this);
        im_collection.setOnClickListener(this);
        im_share.setOnClickListener(this);
    }


    private Handler mHandler = new Handler();


    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //点击返回上一页面而不是退出浏览器
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first, and the screen finishes only when there is no
        // page to go back to.
        if(keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()){
            webview.goBack();
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        // Returning false after finish still lets the default key handling run.
        return false;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_back:
                finish();
                break;
        }
    }

    /**
     * Methods here are called from page script; only the two that return data check isAppPage.
     */
    final class DemoPayJavaScriptInterface {

      //关闭当前页面
        @JavascriptInterface
        public void NewClinicFinishedAndroid() {
        finish();
        }
        //权益续费
        @JavascriptInterface
        public void MemberRenewForAndroid(){
            startActivity(new Intent(MyVipleveH5Activity.this,MyVipRenewalActivity.class));
        }
        //h5请求登录
        @JavascriptInterface
        public void toLoginForAndroid(){
        dialogEvent();
        }
        //生成sign，并回调给h5
        @JavascriptInterface
        public String getOnAndroidSign(String userId, String timestr, String path){
            if (!isAppPage()) {
                return null;
            }
            String paySign= H5UtilsSign.H5Sign(userId,timestr,path);
            return paySign;
        }
        //回调userid给h5
        @JavascriptInterface
        public String clickOnAndroidUserId(){
            if (!isAppPage()) {
                return null;
            }
            return userid;
        }
    }

    final class MyWebViewClient extends WebViewClient {
        // 在加载页面的时候使用的
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 使用WebView加载显示url
            view.loadUrl(url);
            // 返回true
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Input stays disabled while loading and is enabled again only when the page finishes
            // without an error.
            currentPageUrl = url;
            webview.setEnabled(false);
            super.onPageStarted(view, url, favicon);
        }



        @Override
        public void onPageFinished(WebView view, String url) {
            // On error the WebView stays disabled and is hidden behind the empty view until the
            // retry tap.
            if (!loadError) {
                loadingDialog.dismiss();
                webview.setEnabled(true);
            } else {
                //出现异常时,显示重载界面
                loadingDialog.dismiss();
                layout_empty_view.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
            }
            super.onPageFinished(view, url);
        }

        /**
         * 处理连接错误
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadError = true;

        }

        /**
         * 处理http错误
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Every status code is logged, but only 500 counts as a failure; a 404 page still
            // shows normally here.
            int statusCode = errorResponse.getStatusCode();
            myLog.e("getStatusCode= ", statusCode + "");
            if (500 == statusCode) {
                loadError = true;//异常标志
            }
        }
    }

    final class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, java.lang.String title) {
            // Only below API 23 is the title used as a fallback check, for example a title of "404
            // Not Found" sets the flag.
            if (Build.VERSION.SDK_INT < 23)
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    loadError = true;
                }

        }

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the requested space, e.g. a request of 5 MB raises the quota to 10 MB.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    }


    //刷新webview
    @Override
    protected void onResume() {
        // Reloads the start page each time the screen returns, such as after the renewal screen
        // closes, which also resets in-page navigation.
        webview.loadUrl(url);
        super.onResume();
    }
}
