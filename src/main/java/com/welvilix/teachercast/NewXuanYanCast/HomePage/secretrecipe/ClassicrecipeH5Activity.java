/*
 * Shows a recipe list web page in an X5 WebView, built from the "id" extra of the launching
 * intent, and swaps to an empty/retry view when the load fails. Load outcome travels through
 * loadError: initView clears it, then onReceivedError, an HTTP 500 on API 23+, or an error-looking
 * title below API 23 set it, and onPageFinished reads it to pick which view is visible.
 * onPageStarted records the loading page's host in pageHost. isAppPage compares that host with
 * url's host before the JavaScript bridge "demo" returns userid or a signature. Tapping iv_empty
 * reruns initView, and onResume reloads url whenever the activity comes back to the foreground.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.secretrecipe;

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

public class ClassicrecipeH5Activity extends BaseActivity implements View.OnClickListener{

    private static final String TAG ="ClassicrecipeH5Activity ";
    private static final String Tag ="ClassicrecipeH5Activity";
    /**
     * Set in initView from the intent's "id" extra; onResume reloads it and isAppPage compares
     * against its host.
     */
    private String url;

    private String uid;
    private String userid;
    private SharedPreferences sharedPreferences;

    private String password;

    private WebView webview;
    private String sub;
    private int stats;
    private ImageView im_back,im_share,im_collection;
    private TextView web_title;
    private String tv_web_title;
    private String imurl;
    private  String id_collection;

    private UMShareListener mShareListener;
    private ShareAction mShareAction;

    private RelativeLayout layout_empty_view;
    private ImageView iv_empty;
    /**
     * Only onPageFinished reads this flag; the error callbacks set it during a load and initView
     * clears it before the next one.
     */
    private boolean loadError;                          //网络异常
    private Dialog loadingDialog;//加载中对话框

    private Handler mHandler = new Handler();

    private String authParam;
    private String addressId;

    /**
     * Volatile because onPageStarted writes it on the UI thread while the bridge methods read it
     * on the JavaScript bridge thread.
     */
    private volatile String pageHost;

    //当前页面是否属于本应用的H5站点
    private boolean isAppPage() {
        // The volatile field is read once into a local so the null check and the comparison see
        // the same value. Host comparison ignores case, so a page on the same host in different
        // letter case still counts; a null host before the first onPageStarted gives false.
        String host = pageHost;
        return host != null && url != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_webview);

        webview = (WebView) findViewById(R.id.webview);
        layout_empty_view = (RelativeLayout) findViewById(R.id.layout_empty_view);

        //获取认证参数
        sharedPreferences = getSharedPreferences("app_config", Context.MODE_PRIVATE);

        // Each key falls back to an empty string when absent; of these values only userid is
        // handed to the page, through clickOnAndroidUserId.
        authParam = sharedPreferences.getString("authParam", "");
        uid = sharedPreferences.getString("uid", "");
        userid = sharedPreferences.getString("userid", "");
        password = sharedPreferences.getString("userPassword", "");

        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        // Retry path: initView clears loadError and starts a fresh load, and onPageFinished then
        // decides again which view to show.
        iv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initView();
            }
        });
        initView();
    }


    /**
     * Runs from onCreate and from every retry tap, so each call creates a new loadingDialog,
     * reapplies all settings and installs new clients and a new bridge object. If the intent has
     * no "id" extra, string concatenation puts the text "null" after "id=" in the URL.
     */
    @Override
    public void initView() {
        //接收穿过来的id
        String liveId = getIntent().getStringExtra("id");
        //拼接跳转路径到并跳转h5页面
        url = "http://app-api.example/v1-1/app-web/secretRecipe/secretRecipeList.html?id=" + liveId;

        //加载框
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");

        //重新加载前清除上次的错误状态
        loadError = false;

        //配置参数
        WebSettings webSettings = webview.getSettings();
        // Several settings are applied more than once; the last call wins, so the app cache ends
        // up enabled by the later setAppCacheEnabled(true).
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        webSettings.setLoadWithOverviewMode(true);      //自适应屏幕
        webSettings.setDomStorageEnabled(true);         //设置适应Html 5的一些方法
        //缓存
        webSettings.setAppCacheEnabled(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setDatabaseEnabled(true);//启用数据库存储
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setBuiltInZoomControls(true);//设置支持缩放
        webSettings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
        // 缓存开关
        webSettings.setAppCacheEnabled(true);
        webSettings.setSupportZoom(true);

        // Replaces the whole user agent with this literal instead of appending to the default one.
        webSettings.setUserAgentString("User-Agent:Android");  //设置UA

        //网页地址
        webview.loadUrl(url);
        //打印日志
        myLog.e(TAG,url);
        //页面加载回调
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new MyWebChromeClient());
        //交互
        webview.addJavascriptInterface(new MallListJavaScriptInterface(), "demo");


        im_back = (ImageView) findViewById(R.id.im_back);
        im_share= (ImageView) findViewById(R.id.im_share);
        // Share and collection icons are hidden; onClick reacts only to im_back.
        im_share.setVisibility(View.GONE);
        im_collection= (ImageView) findViewById(R.id.im_collection);
        im_collection.setVisibility(View.GONE);
        web_title= (TextView) findViewById(R.id.web_title);
        web_title.setText("经典秘方");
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
        // Hands the result to the Umeng share SDK so a share started from this activity can finish
        // its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; with no history left it finishes the activity. The
        // method returns false after finish and for every other key, so default key handling still
        // runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }


    /**
     * Object exposed to page script as "demo"; its methods are invoked on the bridge thread, not
     * the UI thread.
     */
    final class MallListJavaScriptInterface {
        @JavascriptInterface
        //显示登录页
        public void toLoginForAndroid() {
            dialogEvent();
        }

        @JavascriptInterface
        //跳转至秘方主述页
        public void AndroidRecipeIntro(String id) {
            myLog.e(Tag, "秘方列表页跳转至主述页: ");
            Intent intent1 = new Intent(ClassicrecipeH5Activity.this, AboveH5Activity.class);
            intent1.putExtra("id", id);
            startActivity(intent1);
        }

        //生成H5请求签名
        @JavascriptInterface
        public String getOnAndroidSign(String userid,String stringDate,String urlLast) {
            // Returns an empty string once navigation has moved to a host other than url's;
            // otherwise the signature comes from H5UtilsSign.H5Sign with the three caller-supplied
            // arguments.
            if (!isAppPage()) {
                return "";
            }
            return H5UtilsSign.H5Sign(userid,stringDate,urlLast);
        }

        @JavascriptInterface
        public String clickOnAndroidUserId(){
            // Same host check as the signature method, so userid is returned only while the page
            // is on url's host.
            if (!isAppPage()) {
                return "";
            }
            return userid;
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
    public void onResume() {
        // Reloads on every resume, so the page refreshes whenever the user returns; on first
        // launch this follows the load initView already started.
        webview.loadUrl(url);
        super.onResume();
    }



    final class MyWebViewClient extends WebViewClient {
        //作用:打开网页时不调用系统浏览器， 而是在本WebView中显示
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Records the host of the page now loading; a null url leaves pageHost null, which
            // makes isAppPage return false.
            pageHost = url == null ? null : Uri.parse(url).getHost();
            // WebView stays disabled while loading and is enabled again only when onPageFinished
            // finds no error.
            webview.setEnabled(false);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loadingDialog.dismiss();
            super.onPageFinished(view, url);

            //判断页面加载过程中是否出现错误，如果错误界面显示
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

        //6.0及以上通过HTTP状态码判断加载失败，仅500视为错误
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            //打印返回值
            myLog.e("getStatusCode= ", statusCode + "");
            //判断错误码
            if (500 == statusCode) {
                loadError = true;

            }
        }
    }


    // 作用：根据网页标题判断错误，处理缓存配额
    final class MyWebChromeClient extends WebChromeClient {
        //6.0以下通过网页标题判断加载失败
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // On API 23 and above onReceivedHttpError covers this case, so the title check applies
            // only below it; a title such as "500 Internal Server Error" contains "500" and sets
            // loadError.
            if (Build.VERSION.SDK_INT < 23) {
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    loadError = true;

                }
            }
        }

        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage,
                                             long quota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the requested size, for example 4 MB needed gives an 8 MB quota.
            quotaUpdater.updateQuota(requiredStorage * 2);
        }
    }

}
