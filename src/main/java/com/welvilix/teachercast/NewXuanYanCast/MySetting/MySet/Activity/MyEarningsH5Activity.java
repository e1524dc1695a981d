/*
 * Shows the user's earnings web page in an embedded WebView and links the page's script to native
 * screens. onCreate reads the stored user values from "app_config", then initView sets up the
 * WebView, loads the page and registers a bridge object whose methods open the transaction-detail
 * or withdrawal screen, close this screen, refresh the balance, sign request parameters or return
 * the stored userid. The web clients share the loadError flag: error callbacks set it, and
 * onPageFinished reads it to either reveal the page or swap in the empty view, whose image
 * restarts the whole setup when tapped.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MySet.Activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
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

import com.welvilix.teachercast.NewXuanYanCast.MySetting.profitDetails.Activity.WithdrawalsActivity;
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

public class MyEarningsH5Activity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MyLookMessageActivity";
    private ImageView im_back;
    private WebView webview;
    private ImageView iv_empty;
    private String url;
    private String addressId, imurl, authParam, tv_web_title;
    private ImageView im_collection,im_share;
    private String id_collection,password;
    private SharedPreferences sharedPreferences;
    private int stats;
    private TextView web_title;
    private String userid,uid;

    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    private Dialog loadingDialog;//加载的loading
    /**
     * Set by the title check, onReceivedError or an HTTP 500, and read in onPageFinished; only the
     * retry tap clears it, so one failed load keeps every later load in the error state until
     * then.
     */
    private boolean loadError;//网页错误标识符
    private Handler handler;
    private RelativeLayout layout_empty_view;
    private String sub;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_webview);
        webview = (WebView) findViewById(R.id.webview);
        layout_empty_view = (RelativeLayout) findViewById(R.id.layout_empty_view);

        sharedPreferences = getSharedPreferences("app_config", Context.MODE_PRIVATE);
        authParam = sharedPreferences.getString("authParam", "");
        uid = sharedPreferences.getString("uid", "");
        userid = sharedPreferences.getString("userid", "");
        password = sharedPreferences.getString("userPassword", "");
        iv_empty=(ImageView) findViewById(R.id.iv_empty);
        iv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag must be cleared before initView reloads, otherwise onPageFinished would
                // show the empty view again even if the new load succeeds.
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
        getIntent().getStringExtra("liveId");

        url ="http://app-api.sample-school.example/v1-1/app-web/profitDetails/profitDetails.html";

        // A new dialog is created on every initView call, including each retry, and the field
        // always points at the latest one, which onPageFinished dismisses.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");//加载界面
        //webview配置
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
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // When a setting is called more than once, the last call wins, so the app cache ends up
        // enabled and the cache mode stays LOAD_DEFAULT.
        webSettings.setAppCacheEnabled(true);
        webSettings.setSupportZoom(true);
        // This replaces the whole default agent string, so the page sees exactly this value.
        webSettings.setUserAgentString("User-Agent:Android");
        webview.loadUrl(url);//加载h5页面
        myLog.e(TAG, url);
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new MyWebChromeClient());
        // The page reaches the bridge as window.demo; only the methods marked @JavascriptInterface
        // can be called from script.
        webview.addJavascriptInterface(new DemoPayJavaScriptInterface(), "demo");
        im_back = (ImageView) findViewById(R.id.im_back);
        im_share = (ImageView) findViewById(R.id.im_share);
        im_share.setVisibility(View.GONE);
        im_collection = (ImageView) findViewById(R.id.im_collection);
        im_collection.setVisibility(View.GONE);
        web_title = (TextView) findViewById(R.id.web_title);
        web_title.setText("我的收益");
        im_back.setOnClickListener(this);
        im_collection.setOnClickListener(this);
        im_share.setOnClickListener(this);
    }

    final class DemoPayJavaScriptInterface {
        @JavascriptInterface//增加接口方法,可以供JS调用供JS调用-----------android与H5交互
        public void transactionDetailForAndroid(String id) {

            // The page's id is passed on unchanged as the "liveId" extra for the detail screen.
            myLog.e("liveId", id);
            Intent intent = new Intent(MyEarningsH5Activity.this, TransactionDetailH5activity.class);
            intent.putExtra("liveId", id);
            startActivity(intent);
        }

        @JavascriptInterface
        public void IncomeAdvanceForAndroid() {

            myLog.e("livede", "提现页面提现按钮跳转到 --> 收益体现页面——————我的收益");
            Intent intent = new Intent(MyEarningsH5Activity.this, WithdrawalsActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface//增加接口方法,可以供JS调用供JS调用-----------android与H5交互
        public void NewClinicFinishedAndroid() {
            finish();
        }

        //刷新余额
        @JavascriptInterface//增加接口方法,可以供JS调用供JS调用-----------android与H5交互
        public void mRefreshForAndroid() {
            //桥在自己的线程上调用，WebView只能在UI线程上用
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This runs the page's own getBalance function, so the balance refresh is done
                    // entirely by page script.
                    webview.loadUrl("javascript:getBalance()");
                }
            });
        }

        //未登录时做弹窗提示
        @JavascriptInterface
        public void toLoginForAndroid() {
            dialogEvent();
        }

        //加密的方法
        @JavascriptInterface
        public String getOnAndroidSign(String userid, String stringDate, String urlLast) {
            // The signature string goes back to the page as the return value of its call; all
            // signing is done by H5UtilsSign.
            return H5UtilsSign.H5Sign(userid, stringDate, urlLast);
        }

        //点击后传的userid值
        @JavascriptInterface
        public String clickOnAndroidUserId() {
            // The value was read from preferences in onCreate and is not re-read, so it is an
            // empty string if none was stored then.
            return userid;
        }

    }

    final class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Error titles are checked only below API 23; on M and later, onReceivedHttpError
            // below reports the status code instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//6.0以下手机
                // The check is case-sensitive: a title such as "404 Not Found" or "Server Error"
                // sets the flag, but "error" does not.
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    loadError = true;
                }
            }
        }

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the requested space, for example a quota of 2 MB when 1 MB is needed.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    }

    final class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links on the same host as the page load inside the WebView; a link to another host,
            // or one with no host such as tel:, fails the equalsIgnoreCase check and goes to an
            // external app. Returning true stops the WebView from navigating by itself in both
            // cases.
            Uri target = Uri.parse(url);
            String host = Uri.parse(MyEarningsH5Activity.this.url).getHost();
            if (host != null && host.equalsIgnoreCase(target.getHost())) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, target));
                } catch (ActivityNotFoundException e) {
                    // If no app can open the link, it is only logged and the page stays where it
                    // is.
                    myLog.e(TAG, url);
                }
            }
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The view is enabled again only in the success branch of onPageFinished, so after a
            // failed load it stays disabled until a retry.
            webview.setEnabled(false);
            super.onPageStarted(view, url, favicon);

        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // Errors count only if they are reported before this callback runs, because the flag
            // is read once here.
            if (!loadError) {
                loadingDialog.dismiss();//加载成功后关闭加载界面
                webview.setEnabled(true);
            }
            else {
                loadingDialog.dismiss();
                layout_empty_view.setVisibility(View.VISIBLE);
                // The page is hidden and the empty view with its retry image takes its place.
                webview.setVisibility(View.GONE);
            }
            super.onPageFinished(view, url);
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
            // Only status 500 is flagged here; other HTTP error codes leave the page showing.
            if (500 == statusCode) {
                loadError = true;
            }
        }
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
        // Share results go to the share library so that its share callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back walks the page history first and closes the screen only at the first page.
            if (webview.canGoBack()) {
                webview.goBack();
                return true;
            }
            finish();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        // Reloads on every resume, so the balance is fresh when the user returns from the detail
        // or withdrawal screen.
        webview.loadUrl(url);
        super.onResume();

    }

}
