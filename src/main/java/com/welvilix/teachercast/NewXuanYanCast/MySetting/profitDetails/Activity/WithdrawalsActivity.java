package com.welvilix.teachercast.NewXuanYanCast.MySetting.profitDetails.Activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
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

import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.Address_net_New;
import com.welvilix.teachercast.okhttp.H5UtilsSign;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.myLog;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 收益提现（H5 页面 profitDetails/withdrawals.html）。页面通过 JS 接口 "demo" 取签名和 userid，
 * 没有绑定提现账户时打开绑定页 BundledActivity。
 */
public class WithdrawalsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "WithdrawalsActivity";
    private WebView webview;
    private String url;
    private Dialog loadingDialog;
    private boolean loadError;
    private ImageView im_back, iv_empty;
    private TextView web_title;
    private RelativeLayout layout_empty_view;
    private String userid;
    private SharedPreferences sharedPreferences;
    /**
     * 当前页面地址：只对本站页面提供签名和 userid
     */
    private volatile String currentPageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_withdrawals, null);
        setContentView(rootView);
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        url = Address_net_New.URL_withdrawalsH5;
        webview = (WebView) rootView.findViewById(R.id.webview);
        layout_empty_view = (RelativeLayout) rootView.findViewById(R.id.layout_empty_view);
        iv_empty = (ImageView) rootView.findViewById(R.id.iv_empty);
        im_back = (ImageView) rootView.findViewById(R.id.im_back);
        web_title = (TextView) rootView.findViewById(R.id.web_title);
        web_title.setText("提现");

        WebSettings webSettings = webview.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUserAgentString("User-Agent:Android");
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && title != null) {
                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                        loadError = true;
                    }
                }
            }
        });
        webview.addJavascriptInterface(new DemoJavaScriptInterface(), "demo");
    }

    @Override
    public void initData() {
        loadPage();
    }

    @Override
    public void initListener() {
        im_back.setOnClickListener(this);
        iv_empty.setOnClickListener(this);
    }

    private void loadPage() {
        loadError = false;
        layout_empty_view.setVisibility(View.GONE);
        webview.setVisibility(View.VISIBLE);
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        }
        webview.loadUrl(url);
        myLog.e(TAG, url);
    }

    private boolean isAppPage() {
        String page = currentPageUrl;
        if (page == null) {
            return false;
        }
        Uri pageUri = Uri.parse(page);
        String scheme = pageUri.getScheme();
        String host = pageUri.getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    final class DemoJavaScriptInterface {

        //没有提现账户时去绑定（银行卡、微信、支付宝）
        @JavascriptInterface
        public void BindingAccountForAndroid() {
            startActivity(new Intent(WithdrawalsActivity.this, BundledActivity.class));
        }

        @JavascriptInterface
        public void NewClinicFinishedAndroid() {
            finish();
        }

        //未登录时做弹窗提示
        @JavascriptInterface
        public void toLoginForAndroid() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialogEvent();
                }
            });
        }

        //签名
        @JavascriptInterface
        public String getOnAndroidSign(String userid, String stringDate, String urlLast) {
            if (!isAppPage()) {
                return null;
            }
            return H5UtilsSign.H5Sign(userid, stringDate, urlLast);
        }

        @JavascriptInterface
        public String clickOnAndroidUserId() {
            if (!isAppPage()) {
                return null;
            }
            return userid;
        }
    }

    final class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String target) {
            Uri targetUri = Uri.parse(target);
            String host = Uri.parse(url).getHost();
            if (host != null && host.equalsIgnoreCase(targetUri.getHost())) {
                view.loadUrl(target);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, targetUri));
                } catch (ActivityNotFoundException e) {
                    myLog.e(TAG, target);
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
            currentPageUrl = pageUrl;
            webview.setEnabled(false);
            super.onPageStarted(view, pageUrl, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String pageUrl) {
            loadingDialog.dismiss();
            if (!loadError) {
                webview.setEnabled(true);
            } else {
                layout_empty_view.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
            }
            super.onPageFinished(view, pageUrl);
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
            if (500 == statusCode) {
                loadError = true;
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从绑定账户页回来时刷新（账户、余额可能已变）
        loadPage();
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
                loadPage();
                break;
            default:
                break;
        }
    }
}
