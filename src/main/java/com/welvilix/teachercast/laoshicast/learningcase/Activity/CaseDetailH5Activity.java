/*
 * Shows a guide-case detail H5 page in a com.tencent.smtt WebView and adds native back, collect
 * and share controls around it. onCreate takes the page URL from one of two places: a deep-link
 * Uri, where the URL is built from the "id" query parameter, or the Intent extras. initView then
 * configures and loads the WebView, initData asks the server for the collect state, netsharedate
 * fetches the share title, description and image, and initUmengshare builds the share board. Each
 * HttpsPayManager reply arrives through a callback; the collect query reply is passed to a
 * Handler, while the share reply writes sharetitle, sub and imurl directly. The loadError flag is
 * reset when a page starts, set by the error callbacks, and read when the page finishes to choose
 * between the page and the empty view.
 */
package com.welvilix.teachercast.laoshicast.learningcase.Activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.CollectBean;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.QueryCollectBean;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.LoginActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.mallfragment.Bean.ShareInfoBean;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.H5UtilsSign;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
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
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class CaseDetailH5Activity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "CaseDetailH5Activity";
    private WebView webview;
    private ImageView im_back;
    private TextView web_title;
    private String url;

    /**
     * Written in onPageStarted and read by the JavaScript bridge methods, which WebView may call
     * off the UI thread; volatile makes the latest page host visible to those calls.
     */
    private volatile String pageHost;

    //当前页面是否属于本应用的H5站点
    private boolean isAppPage() {
        String host = pageHost;
        return host != null && url != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }
    private String id_collection;
    private ImageView im_share;
    private ImageView im_collection;
    /**
     * 0 means not collected and 1 means collected. The field starts at 0, is set from the query
     * reply in handleMessage, and is flipped by each tap on the collect icon.
     */
    private int stats;// 是否收藏标示
    private Handler handler;

    //分享标题
    private String sharetitle;
    //分享的概述
    private String sub;
    //图片地址
    private String imurl;
    private ImageView iv_empty;
    private RelativeLayout layout_empty_view;
    private String tv_web_title;
    private String authParam;
    private SharedPreferences sharedPreferences;
    private String uid;
    private String userid;//用户id
    private String password;
    private Dialog loadingDialog;
    private Handler mHandler=new Handler();
    private UMShareListener mShareListener;
    private ShareAction mShareAction;
    private String id;
    private String liveID;
    private String addressId;
    /**
     * Reset in onPageStarted, set by onReceivedError, onReceivedHttpError or an error-looking
     * title, and read in onPageFinished.
     */
    private boolean loadError;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_webview);
        webview = (WebView) findViewById(R.id.webview);
        layout_empty_view= (RelativeLayout) findViewById(R.id.layout_empty_view);
        // Values are read once here and fall back to "" when a key is absent; initGetData,
        // isCollect and the share board read their user ids from the preferences again rather than
        // from these fields.
        sharedPreferences=getSharedPreferences("app_config", MODE_PRIVATE);
        //对本地参数进行使用
        authParam=sharedPreferences.getString("authParam","");
        uid=sharedPreferences.getString("uid","");
        userid=sharedPreferences.getString("userid","");
        password=sharedPreferences.getString("userPassword","");
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        Uri uri = getIntent().getData();

        // Deep-link path: id and liveID both come from the "id" query parameter. If that parameter
        // is absent, getQueryParameter gives null and the concatenated URL ends in "liveId=null".
        if (uri != null) {
            uri = getIntent().getData();
            String urlall = uri.toString();
            myLog.e(TAG, "url: " + urlall);
            String goodsId = uri.getQueryParameter("id");
            myLog.e(TAG, "goodsId: " + goodsId);
            id = goodsId;
            liveID = goodsId;
            url = "http://app-api.example/v1-1/app-web/clinicLive/liveDetails.html?liveId=" + liveID;
            id_collection = "y";
            tv_web_title="导学案详情";
        } else{

            //获得传过来的url
            Intent intent = getIntent();
            // Intent path: each extra is null when the caller did not put it, so id can reach the
            // collect and share requests as null.
            url = intent.getStringExtra("url");
            id_collection = intent.getStringExtra("id_collection");
            imurl = intent.getStringExtra("imurl");
            id = intent.getStringExtra("goodsId");
            tv_web_title = intent.getStringExtra("web_title");
        }
        // Tapping the empty-state image runs initView again, which creates a new loading dialog
        // and new clients and reloads url.
        iv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initView();
            }
        });

        // mShareAction exists only after initUmengshare has run; onClick and
        // onConfigurationChanged use it.
        initView();
        initData();
        //分享的部分，需要加载id和type的请求
        netsharedate();
        initUmengshare();

    }

    /**
     * Posts the page id with type "6" and fills the share fields from the reply. A value the
     * server leaves empty falls back to the shareTitle, shareDescript or shareCover preference.
     */
    private void netsharedate() {
        HttpsPayManager httpsPayManager=new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("id", id);
        parameter1.put("type", "6");
        httpsPayManager.postAsync2("http://app-api.example/v1-1/app-api/appBaseInfo/shareInfo", parameter1, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                // "".equals(null) is false, so a null response still reaches the null check and is
                // skipped there.
                if (!"".equals(response)&&response!=null){
                    try {
                        ShareInfoBean shareInfoBean=new Gson().fromJson(response,ShareInfoBean.class);
                        if (shareInfoBean.getHttpCode().equals("200")){
                            ShareInfoBean.DataBean bean=shareInfoBean.getData();
                            sharetitle = bean.getTitle();
                            String img = bean.getImg();
                            // Example: an img of "a.jpg,b.jpg" gives imurl "a.jpg". An empty img
                            // and an empty shareCover split to [""], leaving imurl "", and the
                            // check below then reads shareCover again. A null img throws, and the
                            // catch shows the generic toast.
                            if(img.equals("")){
                                img=sharedPreferences.getString("shareCover","");
                            }
                            String[] split = img.split(",");
                            imurl = split[0].toString();
                            sub = bean.getDescription();
                            if ("".equals(sub)){
                                sub=sharedPreferences.getString("shareDescript","");
                            }
                            if ("".equals(imurl)){
                                imurl=sharedPreferences.getString("shareCover","");
                            }
                            if("".equals(sharetitle)){
                                sharetitle=sharedPreferences.getString("shareTitle","");
                            }
                        }else{
                            // For a non-200 code the server's msg is shown, and the share fields
                            // keep their earlier values, including any imurl taken from the
                            // Intent.
                            MyToast.makeTextToast(CaseDetailH5Activity.this, shareInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception ex){
                        // Any parse or null error lands here; sharetitle, sub and imurl are left
                        // as they were.
                        MyToast.makeTextToast(CaseDetailH5Activity.this, "分享数据出现了点小问题请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    @Override
    public void initView() {

        // A new dialog is created on every call; onPageFinished dismisses whichever dialog the
        // field holds at that point.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        //配置webview
        WebSettings websetting = webview.getSettings();
        // Several settings are set more than once below; the last call wins, so the app cache ends
        // up enabled and file access allowed.
        websetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        websetting.setLoadsImagesAutomatically(true);
        websetting.setLoadWithOverviewMode(true);
        websetting.setDomStorageEnabled(true);
        websetting.setAppCacheEnabled(false);
        websetting.setAllowFileAccess(true);
        websetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        websetting.setDatabaseEnabled(true);
        websetting.setUseWideViewPort(true);
        websetting.setJavaScriptCanOpenWindowsAutomatically(true);
        websetting.setJavaScriptEnabled(true);
        websetting.setAllowFileAccess(true);
        //设置支持缩放
        websetting.setBuiltInZoomControls(true);
        websetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        websetting.setAppCacheEnabled(true);
        websetting.setSupportZoom(true);
        // Replaces the whole user agent string rather than appending to the default one.
        websetting.setUserAgentString("User-Agent:Android");
        webview.loadUrl(url);
        webview.setWebViewClient(new MyWebViewClient());


        webview.setWebChromeClient(new MyWebChromeClient());
        // The page reaches the bridge as window.demo; for example,
        // window.demo.clickOnAndroidUserId() returns the user id only while isAppPage holds.
        webview.addJavascriptInterface(new DemoPayJavaScriptInterface(), "demo");

        im_back = (ImageView) findViewById(R.id.im_back);
        im_share = (ImageView) findViewById(R.id.im_share);
        im_share.setVisibility(View.VISIBLE);
        im_collection = (ImageView) findViewById(R.id.im_collection);
        im_collection.setVisibility(View.VISIBLE);

        web_title = (TextView) findViewById(R.id.web_title);
        // The title text is fixed here; the web_title extra read in onCreate is not shown.
        web_title.setText("导学案详情");


        im_back.setOnClickListener(this);
        im_collection.setOnClickListener(this);
        im_share.setOnClickListener(this);

    }

    @Override
    public void initData() {
        initGetData();
        // The Handler is bound to the looper of the thread that runs initData, which is the UI
        // thread when called from onCreate, so handleMessage may touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100:
                        QueryCollectBean isCollectBean = (QueryCollectBean) msg.obj;
                        // Status 0 shows the not-collected icon and status 1 the collected icon.
                        // Any other value leaves both stats and the icon unchanged.
                        int errorCode = isCollectBean.getData().getStatus();
                        if (errorCode == 0) {
                            stats = 0;
                            im_collection.setImageResource(R.drawable.collection);
                        } else if (errorCode == 1) {
                            stats = 1;
                            im_collection.setImageResource(R.drawable.ic_collection);
                        }
                        break;
                }
            }
        };
    }

    /**
     * Asks whether the current member has collected this object, using fkObjId = id and memId =
     * the "userid" preference.
     */
    private void initGetData() {
        //查询收藏状态
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("fkObjId", id);
        parameter1.put("memId", sharedPreferences.getString("userid",""));
        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appCollect/query", parameter1, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                if (response != null) {
                    QueryCollectBean mDate = new Gson().fromJson(response, QueryCollectBean.class);
                    // With a missing or non-200 httpCode no message is sent, so stats stays 0 and
                    // the icon keeps its layout default.
                    if (mDate.getHttpCode() != null && mDate.getHttpCode().equals("200")) {
                        Message message = Message.obtain();
                        message.what = 100;
                        message.obj = mDate;
                        handler.sendMessage(message);
                    }
                }

            }
        });

    }


    @Override
    public void initListener() {


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results coming back from the sharing platforms to the share SDK, which then calls
        // CustomShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with WebView history goes back one page and consumes the key; back with no history
        // finishes and returns false. Every other key goes to the superclass.
        boolean tag = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            tag = false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return tag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.im_share:
                try {
                    ShareBoardConfig config = new ShareBoardConfig();
                    config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                    // mShareAction is built in initUmengshare; any exception while opening the
                    // board shows a toast instead of failing.
                    mShareAction.open(config);
                }catch (Exception e){
                    MyToast.makeTextToast(this, "分享初始化失败了", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.im_collection:
                //收藏
                if (stats == 0) {
                    im_collection.setImageResource(R.drawable.ic_collection);
                    stats = 1;
                    isCollect(stats);
                    Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
                } else {
                    im_collection.setImageResource(R.drawable.collection);
                    stats = 0;
                    isCollect(stats);
                    Toast.makeText(this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Both collect and uncollect taps send the same request to the add endpoint: fkObjId,
     * collectType "1" and memId from the "userid" preference.
     */
    private void isCollect(int stats) {
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("fkObjId", id);
        parameter1.put("collectType","1");
        parameter1.put("memId", sharedPreferences.getString("userid",""));
        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appCollect/add", parameter1, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                if (response != null) {
                    CollectBean mDate = new Gson().fromJson(response, CollectBean.class);
                    // Treats a missing httpCode and any code other than "200" as failure and shows
                    // the server's msg.
                    if (mDate.getHttpCode() == null || !mDate.getHttpCode().equals("200")) {
                        Toast.makeText(CaseDetailH5Activity.this, mDate.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Exposed to page JavaScript as "demo". The two getters return "" unless isAppPage holds;
     * toLoginForAndroid opens the login screen without that check.
     */
    final class DemoPayJavaScriptInterface {
        @JavascriptInterface
        public String getOnAndroidSign(String userid, String stringDate, String urlLast) {
            if (!isAppPage()) {
                return "";
            }
            // The signature is computed by H5UtilsSign from the three values the page passes in.
            String H5Sign = H5UtilsSign.H5Sign(userid, stringDate, urlLast);
            return H5Sign;
        }

        @JavascriptInterface
        public String clickOnAndroidUserId() {
            if (!isAppPage()) {
                return "";
            }
            // Returns the userid read from preferences in onCreate, not a fresh read.
            return CaseDetailH5Activity.this.userid;
        }
        @JavascriptInterface
        public void toLoginForAndroid(){
            CaseDetailH5Activity.this.startActivity(new Intent(CaseDetailH5Activity.this, LoginActivityNew.class));
        }
    }

    final class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // onReceivedHttpError is only delivered from API 23, as its own comment notes, so
            // older devices detect errors from the title text. Example: a title of "Error 404"
            // sets loadError.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    loadError = true;
                }
            }
        }

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the requested space; a request for 1 MB raises the quota to 2 MB.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    }

    final class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded in this same WebView, and returning true reports the URL
            // as handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Recorded first so that bridge calls from the new page are checked against its own
            // host. A null url gives a null host, and isAppPage is then false.
            pageHost = url == null ? null : Uri.parse(url).getHost();
            // The view stays disabled while the page loads. Clearing loadError keeps an earlier
            // failure from hiding a page that now loads.
            webview.setEnabled(false);
            loadError = false;
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            loadingDialog.dismiss();
            super.onPageFinished(view, url);
            // Only when no error was flagged during this load is the WebView enabled and shown;
            // otherwise the empty view with its retry image replaces it.
            if (!loadError) {
                webview.setEnabled(true);
                layout_empty_view.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
            } else {
                layout_empty_view.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
            }

        }

        /**
         * 网络出错时调用，标记加载失败，页面结束时显示错误页面
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadError = true;
        }

        /**
         * 发生http错误时回调（api>=23），状态码为500时标记加载失败
         */
        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            myLog.e("getStatusCode= ", "" + statusCode);
            // Only status 500 counts as a failure here; other HTTP errors leave loadError
            // unchanged.
            if (500 == statusCode) {
                loadError = true;
            }
        }
    }
    //为了保证横竖屏正常显示
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes an open share board when the screen rotates.
        mShareAction.close();
    }

    //分享方法
    private void initUmengshare() {
        /**第一打开的时候，进行分享的初始化**/
        //初始化分享的监听
        mShareListener=new CustomShareListener(this);
        // The board lists five platforms. Each tap builds its share from id, the "numId"
        // preference and the sharetitle, sub and imurl values current at the time of the tap, so
        // the netsharedate reply must have arrived for the server values to be used.
        mShareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
        )
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        try {
                            // The link carries memId from the "numId" preference, unlike the
                            // collect requests, which use "userid".
                            UMWeb web = new UMWeb("http://app-api.example/v1-1/app-web/shareout/article.html?loreId=" + id + "&memId=" + sharedPreferences.getString("numId",""));
                            web.setTitle(sharetitle);//标题
                            web.setDescription(sub);//描述
                            UMImage umImage = new UMImage(CaseDetailH5Activity.this, imurl);
                            web.setThumb(umImage);  //缩略图
                            new ShareAction(CaseDetailH5Activity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        }catch (Exception e){
                            // Any exception while building or sending the share shows this toast.
                            MyToast.makeTextToast(CaseDetailH5Activity.this, "分享失败了，可能数据有点小问题", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    @Override
    protected void onResume() {
        // Reloads url on every resume, including the first one right after onCreate's own load and
        // the return from the login screen.
        webview.loadUrl(url);
        super.onResume();
    }
    private class CustomShareListener implements UMShareListener {
        /**
         * A weak reference keeps the listener from holding the activity alive; get() can return
         * null once the activity has been collected.
         */
        private WeakReference<CaseDetailH5Activity> mActivity;
        private CustomShareListener(CaseDetailH5Activity activity) {
            mActivity = new WeakReference<>(activity);
        }
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // WEIXIN_FAVORITE gets the collected message; any other platform not in the excluded
            // list below gets the success message.
            if(platform.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            }else{
                if(platform!=SHARE_MEDIA.MORE&&platform!=SHARE_MEDIA.SMS
                        &&platform!=SHARE_MEDIA.EMAIL
                        &&platform!=SHARE_MEDIA.FLICKR
                        &&platform!=SHARE_MEDIA.FOURSQUARE
                        &&platform!=SHARE_MEDIA.TUMBLR
                        &&platform!=SHARE_MEDIA.POCKET
                        &&platform!=SHARE_MEDIA.PINTEREST
                        &&platform!=SHARE_MEDIA.INSTAGRAM
                        &&platform!=SHARE_MEDIA.GOOGLEPLUS
                        &&platform!=SHARE_MEDIA.YNOTE
                        &&platform!=SHARE_MEDIA.EVERNOTE){
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Failure toasts use the same excluded list as onResult; the throwable's message is
            // logged only when one is supplied.
            if(platform!=SHARE_MEDIA.MORE&&platform!=SHARE_MEDIA.SMS
                    &&platform!=SHARE_MEDIA.EMAIL
                    &&platform!=SHARE_MEDIA.FLICKR
                    &&platform!=SHARE_MEDIA.FOURSQUARE
                    &&platform!=SHARE_MEDIA.TUMBLR
                    &&platform!=SHARE_MEDIA.POCKET
                    &&platform!=SHARE_MEDIA.PINTEREST
                    &&platform!=SHARE_MEDIA.INSTAGRAM
                    &&platform!=SHARE_MEDIA.GOOGLEPLUS
                    &&platform!=SHARE_MEDIA.YNOTE
                    &&platform!=SHARE_MEDIA.EVERNOTE) {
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
}
