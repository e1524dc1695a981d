/*
 * Shows the shop's delivery-address list in a WebView and links the page's script to native
 * screens. onCreate reads stored credentials from the "app_config" preferences and offers a login
 * dialog if the user is not logged in. initView then sets up the WebView, loads the launching
 * intent's url, and installs the navigation client, the chrome client and the "demo" script
 * bridge. The loadError flag is shared by all of these: the error callbacks set it, onPageFinished
 * reads it to choose between the page and the empty view, and a tap on the empty image clears it
 * and reruns initView. onResume runs after every onCreate and loads the fixed address-management
 * page each time, so that page replaces the intent url.
 */
package com.welvilix.teachercast.NewXuanYanCast.mallfragment.Activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.IsLogin;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.LoginActivityNew;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.H5UtilsSign;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.DialogUtils;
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
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;

/**
 * 我的商城-地址管理界面
 */

public class MallAddressListWebViewActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView im_back, im_share, im_collection, iv_empty;
    private WebView webview;
    private RelativeLayout layout_empty_view;
    private String url;
    private String imurl;
    private String id_collection;
    private String sub;
    private String tv_web_title;
    private TextView web_title;
    private SharedPreferences sharedPreferences;
    private String authParam;
    private String uid;
    private String userid;
    private String password;
    private SharedPreferences.Editor editor;
    private int stats;
    private Handler handler;
    private Dialog loadingDialog;
    private static final String TAG = "MallAddressListWebViewActivity";
    /**
     * Host whose links stay inside this WebView; links to any other host are handed to the system.
     */
    private static final String MALL_HOST = "app-api.shop.example";
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    private DialogUtils loginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_webview);
        webview = (WebView) findViewById(R.id.webview);
        layout_empty_view = (RelativeLayout) findViewById(R.id.layout_empty_view);
        sharedPreferences = getSharedPreferences("app_config", Context.MODE_PRIVATE);
        // These values are read once at creation. Only userid is read again, in onResume.
        authParam = sharedPreferences.getString("authParam", "");
        uid = sharedPreferences.getString("uid", "");
        userid = sharedPreferences.getString("userid", "");
        password = sharedPreferences.getString("userPassword", "");
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        loadingDialog = CoutomProgressDialog.createLoadingDialog(MallAddressListWebViewActivity.this, "...");
        iv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is cleared before the reload. If it stayed set, onPageFinished would
                // keep the empty view showing even after a successful retry.
                loadError = false;
                initView();
            }
        });
        // The page is set up either way, so that it keeps its script and bridge once the member
        // has logged in and comes back.
        if (!IsLogin.isLogin()) {
            dialogEvent();
        }
        initView();
    }


    /**
     * Runs from onCreate and from each retry tap. Every run re-reads the extras, reapplies the
     * settings, attaches new client objects and reinstalls the bridge.
     */
    private void initView() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        id_collection = intent.getStringExtra("id_collection");
        sub = intent.getStringExtra("sub");
        imurl=intent.getStringExtra("imurl");
        // The title is fixed and does not depend on anything the intent carries.
        tv_web_title = "收货地址管理";
        editor = sharedPreferences.edit();
        myLog.e(TAG, url);
        //自适应屏幕
        WebSettings webSettings = webview.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSupportZoom(true);
        // This replaces the whole user-agent string rather than appending to it.
        webSettings.setUserAgentString("User-Agent:Android");
        webview.loadUrl(url);
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new MyWebChromeClient());
        // Page script reaches the inner-class methods through a global object named "demo", for
        // example demo.clickOnAndroidUserId().
        webview.addJavascriptInterface(new DemoPayJavaScriptInterface(), "demo");
        im_back = (ImageView) findViewById(R.id.im_back);
        im_share = (ImageView) findViewById(R.id.im_share);
        // The share and collection buttons are hidden, and onClick acts only on im_back.
        im_share.setVisibility(View.GONE);
        im_collection = (ImageView) findViewById(R.id.im_collection);
        im_collection.setVisibility(View.GONE);
        web_title = (TextView) findViewById(R.id.web_title);
        web_title.setText(tv_web_title);
        im_back.setOnClickListener(this);
        im_collection.setOnClickListener(this);
        im_share.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK so that a share flow started from here can complete.
        UMShareAPI.get(MallAddressListWebViewActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set to true by onReceivedError, by an HTTP 500, or by an error title on older SDKs. Only the
     * retry tap resets it.
     */
    private boolean loadError;

    /**
     * Methods the page calls from script. Any work that touches views must be posted to the UI
     * thread, as toLoginForAndroid does.
     */
    final class DemoPayJavaScriptInterface {
        DemoPayJavaScriptInterface() {
        }

        @JavascriptInterface
        public void clickOnAndroidAddressDetails(String id) {
            // A non-empty id opens the editor for that address and keeps this list open; for
            // example, id "12" loads address.html?addrId=12. A null or empty id opens a blank
            // address form and closes the list.
            if (id != null && !id.equals("")) {
                Intent intent = new Intent(MallAddressListWebViewActivity.this, MallAddressDetailsWebViewActivity.class);
                intent.putExtra("url", "http://app-api.shop.example/v1-1/app-web/shoppingMall/address.html?addrId=" + id);
                startActivity(intent);
            } else {
                Intent intent = new Intent(MallAddressListWebViewActivity.this, MallAddressDetailsWebViewActivity.class);
                intent.putExtra("url", "http://app-api.shop.example/v1-1/app-web/shoppingMall/address.html");
                startActivity(intent);
                finish();
            }
        }

        @JavascriptInterface
        public void clickOnAndroidBackMallDetails(String id) {
            // Stores the id under "goodsId" and writes it with commit, which saves synchronously,
            // before the screen closes.
            editor.putString("goodsId", id);
            editor.commit();
            finish();
        }

        @JavascriptInterface
        public void toLoginForAndroid() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialogEvent();
                }
            });
        }

        @JavascriptInterface
        public String clickOnAndroidUserId() {
            // Returns the user id as last refreshed in onResume.
            return userid;
        }

        @JavascriptInterface
        public String getOnAndroidSign(String userid, String stringDate, String urlLast) {
            // The signature is built only from the three values the page passes in. The userid
            // parameter hides the field of the same name.
            return H5UtilsSign.H5Sign(userid, stringDate, urlLast);
        }
    }

    final class MyWebViewClient extends WebViewClient {



        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            // The host is compared without regard to case. A URI with no host, such as "tel:123",
            // fails the test and goes to the system.
            if (MALL_HOST.equalsIgnoreCase(uri.getHost())) {
                view.loadUrl(url);
                return true;
            }
            try {
                // Returning true in every branch means the WebView never navigates on its own. A
                // link that no app can open is only logged.
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                myLog.e(TAG, "no activity for " + url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            // The view stays disabled while loading and is enabled again only when a page finishes
            // without error.
            webview.setEnabled(false);
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // On failure the empty view replaces the WebView. Tapping its image starts a retry.
            loadingDialog.dismiss();
            if (!loadError) {
                webview.setEnabled(true);
                layout_empty_view.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
            } else {
                layout_empty_view.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
            }
            super.onPageFinished(webView, url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            loadError = true;
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(webView, request, errorResponse);
            int code = errorResponse.getStatusCode();
            System.out.println("onReceivedHttpError code = " + code);
            // Only status 500 counts as a failure, so a 404 page is still shown.
            if (500 == code) {
                loadError = true;
            }
        }
    }

    final class MyWebChromeClient extends WebChromeClient {
        private boolean mIsInjectedJS;

        @Override
        public void onReceivedTitle(WebView view, String title) {
            //判断加载是否存在异常
            if (Build.VERSION.SDK_INT < 23) {
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    loadError = true;
                }
            }
        }

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the space requested, so a request for 5 MB gets a quota of 10 MB.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first steps through the WebView history. At the first page it closes the screen and
        // still returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();//返回上个页面
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                // Clears "goodsId" before closing, whereas clickOnAndroidBackMallDetails stores an
                // id under the same key.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("goodsId", "");
                editor.commit();
                finish();
                break;
        }
    }

    /**
     * Holds the activity through a WeakReference so the listener does not keep it alive. get()
     * returns null once the activity is collected.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<MallAddressListWebViewActivity> mActivity;

        private CustomShareListener(MallAddressListWebViewActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {


        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Matches the platform by its enum name. A result from any of the platforms listed
            // below gets no toast.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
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

    //屏幕旋转
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes any open share panel when the screen rotates.
        if (mShareAction != null) {
            mShareAction.close();
        }
    }

    /**
     * Builds a new dialog on every call. The yes button closes it and starts the login screen,
     * while the cancel and dismiss callbacks do nothing.
     */
    public void dialogEvent() {
        loginDialog = new DialogUtils(MallAddressListWebViewActivity.this, R.style.transparentFrameWindowStyle, "马上登录", null, "请您重新登陆", "登录状态异常");
        loginDialog.setUpdateOnClickListener(new DialogUtils.UpdateOnclickListener() {
            @Override
            public void dismiss() {

            }

            @Override
            public void BtnYesOnClickListener(View v) {
                loginDialog.dismiss();
                startActivity(new Intent(MyApplication.getContext(), LoginActivityNew.class));
            }

            @Override
            public void BtnCancleOnClickListener(View v) {

            }
        });
        loginDialog.getWindow().setGravity(Gravity.CENTER);
        loginDialog.show();
    }

    @Override
    protected void onResume() {
        // Reads userid again because logging in elsewhere may have changed it. Then it reloads the
        // list so that edits made in the detail screen appear when the user comes back.
        userid = sharedPreferences.getString("userid", "");
        webview.loadUrl("http://app-api.shop.example/v1-1/app-web/shoppingMall/managerAddr.html");
        super.onResume();
    }
}
