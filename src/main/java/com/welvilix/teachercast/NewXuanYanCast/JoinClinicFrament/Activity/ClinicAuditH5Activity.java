package com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.Activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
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

/**
 * 诊所审核状态：提交加盟诊所申请后打开的H5页，显示申请的审核进度和结果。
 * 页面可以查看已提交的资料，未通过时进入申请资料页重新提交。
 */
public class ClinicAuditH5Activity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ClinicAuditH5Activity";
    private WebView webview;
    private ImageView im_back, iv_empty;
    private TextView web_title;
    private RelativeLayout layout_empty_view;
    private String url;
    private volatile String pageUrl;
    private SharedPreferences sharedPreferences;
    private String userid;
    private boolean loadError;
    /**
     * 加载中
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_clinic_audit_h5, null);
        setContentView(rootView);
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");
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
        web_title.setText("审核状态");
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
        webSettings.setUserAgentString("User-Agent:Android");

        webview.setWebViewClient(new MyWebViewClient());// 设置在本webView显示，不调起手机客户端
        webview.setWebChromeClient(new MyWebChromeClient());
        webview.addJavascriptInterface(new DemoPayJavaScriptInterface(), "demo");
    }

    @Override
    public void initData() {
        url = "http://app-api.example/v1-1/app-web/clinic/clinicAudit.html";
        //未登录时先提示登录，登录后回到本页再加载
        if (!IsLogin.isLogin()) {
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
    private void loadPage() {
        loadError = false;
        myLog.e(TAG, url);
        webview.loadUrl(url);
    }

    /**
     * 当前页面与本页地址同协议同域名时，才把用户信息和签名交给页面
     */
    private boolean isAppPage() {
        String current = pageUrl;
        if (current == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(current);
        Uri base = Uri.parse(url);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme());
    }

    /**
     * 从其他页面回到本页时刷新
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (IsLogin.isLogin()) {
            loadPage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
                layout_empty_view.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
                loadPage();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    final class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pageUrl = url;
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = CoutomProgressDialog.createLoadingDialog(ClinicAuditH5Activity.this, "加载中...");
            }
            webview.setEnabled(false);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            super.onPageFinished(view, url);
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
            loadError = true;
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            myLog.e("getStatusCode= ", statusCode + "");
            if (404 == statusCode || 500 == statusCode) {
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
                loadError = true;
            }
        }

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    }

    final class DemoPayJavaScriptInterface {//H5与原生Android交互

        //查看已提交的资料
        @JavascriptInterface
        public void ClinicInfoAndroid() {
            if (!isAppPage()) {
                return;
            }
            startActivity(new Intent(ClinicAuditH5Activity.this, LookClinicInfoH5Activity.class));
        }

        //审核未通过，修改申请资料，again 为 "1" 时修改 id 对应的记录
        @JavascriptInterface
        public void EditClinicInfoAndroid(String again, String id) {
            if (!isAppPage()) {
                return;
            }
            myLog.e(TAG, "again===" + again + "id" + id);
            Intent intent = new Intent(ClinicAuditH5Activity.this, RequestClinicInfoActivity.class);
            intent.putExtra("again", again);
            intent.putExtra("id", id);
            startActivity(intent);
            finish();
        }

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
            return H5UtilsSign.H5Sign(userid, stringDate, urlLast);
        }

        //获取当前登录用户的userid传给H5
        @JavascriptInterface
        public String clickOnAndroidUserId() {
            if (!isAppPage()) {
                return null;
            }
            return userid;
        }

        //未登录或登录失效时弹出登录框
        @JavascriptInterface
        public void toLoginForAndroid() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialogEvent();
                }
            });
        }
    }
}
