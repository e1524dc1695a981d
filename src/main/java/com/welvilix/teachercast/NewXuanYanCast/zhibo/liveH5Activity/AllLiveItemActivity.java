/*
 * Shows an in-app web page listing live sessions in an embedded WebView and links that page to
 * native screens. onCreate reads stored login values and either a link URI or intent extras, then
 * initView sets up the WebView, loads the fixed list page, and attaches the clients and a
 * JavaScript bridge named "demo". MyWebViewClient keeps links to the app host inside the view and
 * hands other links to the system. It and MyWebChromeClient set the shared loadError flag, which
 * onPageFinished reads to show either the page or the empty view. Page script calls the bridge to
 * open player, detail and login screens, or to get a request signature and the user id.
 */
package com.welvilix.teachercast.NewXuanYanCast.zhibo.liveH5Activity;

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
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.LoginActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.tengxunVideo.Activity.TengXunVideoActivity;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.LivePlayerActivity;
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

public class AllLiveItemActivity extends AppCompatActivity implements View.OnClickListener{
    private static final String TAG="AllLiveItemActivity";
    /**
     * Only http or https links to this host, compared ignoring case, are loaded inside the
     * WebView. Every other link is sent to the system.
     */
    private static final String APP_HOST="app-api.example";
    private ImageView im_back, im_share, im_collection;
    private TextView web_title;
    private String userid, uid,password;
    private SharedPreferences sharedPreferences;
    private ImageView iv_empty;
    private RelativeLayout layout_empty_view;
    private Handler mHandler = new Handler();
    /**
     * Replaced at each page start and dismissed when the page finishes.
     */
    private Dialog loadingDialog;
    private WebView webview;
    private String url;
    private UMShareListener mShareListener;
    private ShareAction mShareAction;
    private Handler handler;
    private String imurl;
    private String tv_web_title;
    private String id_collection;
    private int stats;
    private String addressId;
    private String authParam,sub;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_webview);
        webview = (WebView) findViewById(R.id.webview);
        layout_empty_view = (RelativeLayout) findViewById(R.id.layout_empty_view);
        sharedPreferences=getSharedPreferences("app_config", Context.MODE_PRIVATE);
        // Each value is an empty string when nothing was stored. Of these, only userid is read
        // later, and it is returned to page script.
        authParam=sharedPreferences.getString("authParam","");
        uid = sharedPreferences.getString("uid", "");
        userid = sharedPreferences.getString("userid", "");
        password = sharedPreferences.getString("userPassword", "");
        // A non-null data URI means the activity was opened from a link. The "id" query value is
        // appended after "?" as it is, so ?id=42 gives details.html?42.
        Uri uri=getIntent().getData();
        if (uri!=null){
            uri=getIntent().getData();
            String urlall=uri.toString();
            myLog.e(TAG,"url: "+urlall);
            String id = uri.getQueryParameter("id");
            myLog.e(TAG,"goodsId: "+id);
            url="http://app-api.example/v1-1/app-web/shoppingMall/details.html?"+id;
            // Link launches carry no extras, so setting id_collection here lets the check on it in
            // initView succeed.
            id_collection="y";
            tv_web_title="全部直播";
        }else {
            Intent intent = getIntent();
            id_collection = intent.getStringExtra("id_collection");
            imurl = intent.getStringExtra("imurl");
            tv_web_title = intent.getStringExtra("web_title");
        }
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        // Tapping the empty-state image runs initView again, which reapplies the settings and
        // reloads the list page.
        iv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initView();
            }
        });
        // Must run after id_collection is assigned, because initView reads it.
        initView();
    }

    private void initView() {
        url = "http://app-api.example/v1-1/app-web/clinicLive/allLive.html";
        WebSettings settings = webview.getSettings();
        //设置webview 默认使用缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //让WebView支持自动加载图片资源
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        // Later calls override earlier ones. The app cache ends up enabled by the call further
        // down, and the cache mode stays LOAD_DEFAULT.
        settings.setAppCacheEnabled(false);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //设置是否使用数据库
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        //设置是否自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否支持js
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        //设置是否可以缩放
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true); //缓存
        settings.setSupportZoom(true);
        // Replaces the whole user-agent with this literal, so pages never see the default agent
        // text.
        settings.setUserAgentString("User-Agent:Android");

        webview.loadUrl(url);
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new MyWebChromeClient());
        // Page script can call the methods of this object that carry @JavascriptInterface as
        // window.demo.
        webview.addJavascriptInterface(new DemoPayJavaScriptInterface(),"demo");
        im_back = (ImageView) findViewById(R.id.im_back);
        im_share = (ImageView) findViewById(R.id.im_share);
        im_share.setVisibility(View.GONE);
        im_collection = (ImageView) findViewById(R.id.im_collection);
        im_collection.setVisibility(View.GONE);
        web_title = (TextView) findViewById(R.id.web_title);
        // id_collection must be non-null here. The title text is changed only for "y"; otherwise
        // the layout's own text stays.
        if (id_collection.equals("y")){
            web_title.setText("全部直播");
        }
        im_back.setOnClickListener(this);
        im_collection.setOnClickListener(this);
        im_share.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK so that share callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets loadError from page titles on older systems, and grows the app cache when its limit is
     * reached.
     */
    final class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Older systems don't report HTTP errors, so detect them from the page title
            if (Build.VERSION.SDK_INT < 23) {
                // For example, a title of "500 Internal Error" sets loadError, and onPageFinished
                // then shows the empty view.
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    loadError = true;
                }
            }
        }

        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage,
                                             long quota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the space requested, so a 5 MB request raises the quota to 10 MB.
            quotaUpdater.updateQuota(requiredStorage * 2);
        }

    }

    /**
     * Shared between both clients: cleared in onPageStarted, set by the error callbacks, and read
     * once in onPageFinished.
     */
    private boolean loadError;

    final class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri target = Uri.parse(url);
            String scheme = target.getScheme();
            if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && APP_HOST.equalsIgnoreCase(target.getHost())) {
                view.loadUrl(url);
                return true;
            }
            // If no app can handle the URI, the link is only logged and the current page stays.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, target));
            } catch (ActivityNotFoundException e) {
                myLog.e(TAG, "no activity for url: " + url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Dismisses the dialog from an earlier start, so redirects and reloads don't stack
            // dialogs.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadError = false;
            loadingDialog=CoutomProgressDialog.createLoadingDialog(AllLiveItemActivity.this,"...");
            // Blocks input while the page loads; onPageFinished enables the view again.
            webview.setEnabled(false);
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Depends on onPageStarted having created loadingDialog before this call.
            loadingDialog.dismiss();
            webview.setEnabled(true);
            // Shows the page or the empty-state layout, never both, based on whether any error
            // callback fired since the page started.
            if (!loadError) {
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

        @TargetApi(23)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            myLog.e("getStatusCode= ", "" + statusCode);

            // Only status 500 marks the load as failed here, so a 404 on API 23 and later still
            // shows the page.
            if (500 == statusCode) {
                loadError = true;
            }

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history. It finishes the activity only when there
        // is no page to go back to.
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
        // Only im_back has a case. The share and collection buttons are hidden in initView and
        // fall through.
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
        }
    }



    /**
     * Methods called by page script through window.demo. The WebView runs them on a background
     * thread, not the UI thread.
     */
    final class DemoPayJavaScriptInterface{
        @JavascriptInterface
        public void TXLiveVodAndroid(String liveId) {
            myLog.e("liveId==",liveId);
            Intent i = new Intent(AllLiveItemActivity.this, TengXunVideoActivity.class);
            i.putExtra("islive","1");
            i.putExtra("id",liveId);
            startActivity(i);
        }
        @JavascriptInterface
        public void StartLiveDetailsActivity(String liveId) {
            myLog.e("liveId==",liveId);
            Intent i = new Intent(AllLiveItemActivity.this, LiveDetailsH5Activity.class);
            i.putExtra("id_collection","y");
            i.putExtra("goodsId",liveId);
            i.putExtra("web_title","直播详情页");
            // liveId goes into the query, so 7 gives liveDetails.html?liveId=7. The same id also
            // travels as "goodsId".
            i.putExtra("url","http://app-api.example/v1-1/app-web/clinicLive/liveDetails.html?liveId="+liveId);
            startActivity(i);
        }
        @JavascriptInterface
        public void StartLivePlayerActivity(String liveId){
            myLog.e("liveId==",liveId);
            Intent i = new Intent(AllLiveItemActivity.this, LivePlayerActivity.class);
            i.putExtra("liveId",liveId);
            startActivity(i);
        }

        @JavascriptInterface
        public String getOnAndroidSign(String stringmenthod, String stringDate, String urlLast){
            // The page supplies the method, date and last part of the URL, and gets back the
            // signature that H5UtilsSign computes from them.
            return H5UtilsSign.H5Sign(stringmenthod,stringDate,urlLast);
        }

        @JavascriptInterface
        public String  clickOnAndroidUserId(){
            // Returns the userid read in onCreate, which is an empty string when none was stored.
            return userid;
        }
        @JavascriptInterface
        public void toLoginForAndroid(){
            // Opens the login screen on top of this one. The page is not reloaded afterwards, so
            // the userid it sees stays the same.
            Intent i1=new Intent(AllLiveItemActivity.this,LoginActivityNew.class);
            startActivity(i1);
        }
    }
}
