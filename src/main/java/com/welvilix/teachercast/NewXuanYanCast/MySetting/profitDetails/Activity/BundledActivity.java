/*
 * Shows a fixed account-binding web page in the smtt WebView and lets the page call native code
 * through a JavaScript bridge registered as "demo". Through the bridge the page can open the
 * native bank-card or Alipay binding screens (closing this one), close the screen, call
 * dialogEvent, sign a request string, read the stored user id, or start WeChat authorization. That
 * authorization runs through UMShareAPI, whose result reaches its listener via onActivityResult.
 * The returned openid, token and unionid are then posted along with the code the page supplied.
 * Load failures set loadError from either web client, and onPageFinished then swaps the page for
 * an empty view that retries when tapped.
 */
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
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.SingleSeriesBeanNew;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.H5UtilsSign;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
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
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class BundledActivity extends BaseActivity  implements View.OnClickListener {

    private static final String TAG = "MyLookMessageActivity";
    private WebView webview;
    private String url;
    private Dialog loadingDialog;
    /**
     * Set by MyWebViewClient and MyWebChromeClient when a load fails, read in onPageFinished, and
     * cleared only by a tap on the empty view.
     */
    private boolean loadError;
    private String id_collection;//收藏的id
    private String tv_web_title;//标题
    private ImageView im_back,im_share,im_collection;
    private TextView web_title;
    private RelativeLayout layout_empty_view;
    private ImageView iv_empty;
    private String addressId;
    private String imurl;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    private int stats;
    private String uid;
    private String sub;
    private String userid;
    private String password;
    private String authParam;
    private SharedPreferences sharedPreferences;
    private Handler handler;
    /**
     * Holds the id the page passed to BindWechatForAndroid until WeChat authorization completes
     * and wxloginUM sends it as msgCode.
     */
    String msgCode;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_webview);
        webview = (WebView) findViewById(R.id.webview);
        layout_empty_view = (RelativeLayout) findViewById(R.id.layout_empty_view);
        // Credentials are read once here. clickOnAndroidUserId returns this snapshot, while
        // wxloginUM reads userid from preferences again when it sends.
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        authParam = sharedPreferences.getString("authParam", "");
        uid = sharedPreferences.getString("uid", "");
        userid = sharedPreferences.getString("userid","");
        password = sharedPreferences.getString("userPassword","");
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        // Retry: loadError must be cleared first, or onPageFinished would show the empty view
        // again even after a good load. initView also creates a new loading dialog and registers
        // the clients and the bridge again.
        iv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadError = false;
                layout_empty_view.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
                initView();
            }
        });
        initView();
    }
    /**
     * Each annotated method here is exposed to page script under the name "demo", e.g.
     * demo.AddBankCardForAndroid().
     */
    final class DemoPayJavaScriptInterface {

        //点击添加银行卡
        @JavascriptInterface
        public void AddBankCardForAndroid() {
            myLog.e("livede","点击添加银行卡 --> 原生页面");
            // The native binding screen replaces this one, so leaving it does not return to the
            // web page.
            startActivity(new Intent(BundledActivity.this,BingBankCardActivity.class));
            finish();
        }
        @JavascriptInterface
        public void BindWechatForAndroid(String id) {
            myLog.e("livede","点击添加银行卡 --> 绑定微信号页面");
            mBindWechat(id);
        }
        //点击绑定支付宝
        @JavascriptInterface
        public void BindAlipayForAndroid() {
            myLog.e("livede","点击添加银行卡 --> 绑定支付宝页面");
            startActivity(new Intent(BundledActivity.this,BindAlipayActivityH5.class));
            finish();
        }

        @JavascriptInterface
        public void NewClinicFinishedAndroid(){
            finish();
        }
        @JavascriptInterface
        public void toLoginForAndroid(){
            dialogEvent();
        }

        //签名
        @JavascriptInterface
        public String getOnAndroidSign(String userid,String stringDate,String urlLast) {
            // Signing is delegated to H5UtilsSign.H5Sign: the page supplies the user id, a date
            // string and the URL tail, and gets the signature back as a string.
            return H5UtilsSign.H5Sign(userid,stringDate,urlLast);
        }

        @JavascriptInterface
        public String clickOnAndroidUserId() {
            return userid;
        }
    }

    @Override
    public void initView() {
        getIntent();
        url = "http://app-api.example/v1-1/app-web/profitDetails/binding.html";
        loadingDialog = CoutomProgressDialog.createLoadingDialog(BundledActivity.this, "加载中...");
        WebSettings webSettings = this.webview.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setDatabaseEnabled(true);//允许开启DatabaseEnabled
        webSettings.setUseWideViewPort(true);//设置是否支持HTML的<Meta>标签的viewport属性，（使页面缩放到像手机一样的大小）
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//是否应该支持使用JavaScript打开新窗口
        webSettings.setJavaScriptEnabled(true); //是否允许加载JavaScript
        webSettings.setAllowFileAccess(true);//是否允许访问文件
        webSettings.setBuiltInZoomControls(true);//是否支持缩放
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//这个属性设置缓存模式
        // setAppCacheEnabled is called twice; this later true value is the one in effect when
        // loadUrl runs.
        webSettings.setAppCacheEnabled(true);//开启H5(APPcache)缓存功能
        webSettings.setSupportZoom(true);//设置是否支持HTML的“放大镜”效果
        webSettings.setUserAgentString("User-Agent:Android");//设置用户代理
        webview.loadUrl(url);
        myLog.e(TAG, url);

        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new MyWebChromeClient());
        webview.addJavascriptInterface(new DemoPayJavaScriptInterface(), "demo");

        im_back = (ImageView) findViewById(R.id.im_back);
        im_share = (ImageView) findViewById(R.id.im_share);
        // Share and collection buttons are hidden on this page, and onClick handles only im_back.
        im_share.setVisibility(View.GONE);
        im_collection = (ImageView) findViewById(R.id.im_collection);
        im_collection.setVisibility(View.GONE);
        web_title = (TextView) findViewById(R.id.web_title);
        web_title.setText("我的收益");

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

    private boolean isAppHost(String target) {
        // Compares hosts case-insensitively with the fixed page URL. A link on the same host gives
        // true and any other host gives false; links without a host, such as mailto: ones, also
        // give false.
        String host = Uri.parse(target).getHost();
        return host != null && url != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * 进行微信号绑定
     * */
    private void mBindWechat(String id) {
        msgCode = id;
        authorization(SHARE_MEDIA.WEIXIN);
    }

    private void authorization(SHARE_MEDIA share_media) {
        // getPlatformInfo asks WeChat for the user's info; the outcome arrives in this listener
        // only after onActivityResult passes the result on to UMShareAPI.
        UMShareAPI.get(this).getPlatformInfo(BundledActivity.this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                myLog.d(TAG, "onStart 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                myLog.d(TAG, "onComplete 授权完成");
                String wxUid = map.get("uid");
                String openid = map.get("openid");//微信平台用户id
                String unionid = map.get("unionid");//微信平台用户id
                String access_token = map.get("access_token");
                String refreshToken = map.get("refresh_token");
                String expiresIn = map.get("expires_in");
                String name = map.get("name");
                String gender = map.get("gender");
                String iconUrl = map.get("iconurl");

                // Only openid, access_token and unionid are sent, with the msgCode saved from the
                // page. Of the other map values, only name and gender are used, and only in the
                // log below.
                wxloginUM(openid, access_token, unionid,msgCode);
                myLog.d(TAG, "onComplete name=" + name + ",gender=" + gender
                        + ",openid=" + openid + ",unionid=" + unionid
                        + ",gender=" + gender);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Failure and cancel only log, so the screen stays open and msgCode keeps its
                // value.
                myLog.d(TAG, "onError 授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                myLog.d(TAG, "onCancel 授权取消");
            }
        });
    }

    /**
     *
     * 提交微信绑定信息，返回后关闭页面
     */

    private void wxloginUM(String openid, String access_token, String unionid,String msgcode) {
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("openid", openid);
        parameters.put("accessToken", access_token);
        parameters.put("unionid", unionid);
        // The code parameter is the literal string "code"; the page's id is sent as msgCode.
        parameters.put("code", "code");
        parameters.put("msgCode", msgcode);
        // memId is read from preferences at send time, not taken from the userid field.
        parameters.put("memId", sharedPreferences.getString("userid", ""));

        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appTransfer/bindWechat", parameters, getApplicationContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e("WXTest", response);
                // Any non-null response closes the screen whether or not httpCode is "200"; a null
                // response leaves it open.
                if (response != null) {
                    SingleSeriesBeanNew singleSeriesBean = new Gson().fromJson(response, SingleSeriesBeanNew.class);
                    if (singleSeriesBean.getHttpCode() != null && singleSeriesBean.getHttpCode().equals("200")) {
                        finish();
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    final class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // onReceivedHttpError is marked for API 23, so older versions fall back to scanning
            // the page title for "404", "500" or "Error".
            if (Build.VERSION.SDK_INT < 23){
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    loadError = true;
                }
            }
        }

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the space requested; for example, a spaceNeeded of 5 MB sets the quota
            // to 10 MB.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    }

    final class MyWebViewClient extends WebViewClient {
        // 所有跳转的链接都在这里
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Same-host links load inside this WebView, and other links go to whatever app handles
            // ACTION_VIEW. If no app handles them, the URL is only logged. Both branches return
            // true, so the WebView never loads a URL on its own here.
            if (isAppHost(url)) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    myLog.e(TAG, url);
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Disabled while loading and enabled again in onPageFinished only when no error was
            // flagged.
            webview.setEnabled(false);// 当加载网页的时候将网站的视图设为不能点击
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            // On error the empty view replaces the WebView; the retry tap on iv_empty reverses
            // this.
            if (!loadError) {
                loadingDialog.dismiss();
                webview.setEnabled(true);//当加载完网页的时候将网站的视图设为能点击
            } else {
                layout_empty_view.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
            }

            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadError = true;//网络出错

        }

        //新方法可检测404
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            myLog.e("getStatusCode= ", statusCode + "");
            // Only status 500 sets the flag; other HTTP errors, 404 included, leave the page
            // showing.
            if (500 == statusCode) {
                loadError = true;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result must be passed on here for UMShareAPI to deliver the WeChat authorization
        // outcome to the UMAuthListener in authorization.
        UMShareAPI.get(BundledActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history and closes the screen only when there is none.
        // Returning false for that case and for other keys leaves the default key handling in
        // place.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();//返回上一页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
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
        }
    }
}
