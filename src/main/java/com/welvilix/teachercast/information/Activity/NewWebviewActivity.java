/*
 * Shows a web page, usually a news item, in an X5 WebView, and lets the user collect it or share
 * it. The page comes from one of two places. It can come from a deep-link Uri, using its fkNewsId
 * and url query parameters, and only an http or https url is kept. Otherwise it comes from intent
 * extras. onCreate reads the login data from the "app_config" preferences, builds the page and
 * header through initView, and prepares the share board. For a logged-in user it also creates the
 * handler and then posts a collect-status query. The query callback sends message 100 to that
 * handler, which sets stats and the collect icon; tapping the icon flips stats and posts the
 * change. A "newsWeb" stat event is opened in initView and closed when the user leaves through the
 * back button or back key, using the same prop object.
 */
package com.welvilix.teachercast.information.Activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.CollectBean;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.QueryCollectBean;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.IsLogin;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.LoginActivityNew;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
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
import java.util.Properties;

public class NewWebviewActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "NewWebviewActivity";
    private WebView webview;
    /**
     * url, sub and imurl start as empty strings, but the extras branch of onCreate overwrites
     * them, so they become null when an extra is absent.
     */
    private String url = "";
    private String sub = "";
    private String imurl = "";
    private String tv_web_title;
    private ImageView im_back;

    private ImageView im_collection;
    private ImageView iv_empty;
    private RelativeLayout layout_empty_view;
    /**
     * Only the value "y" makes the collect and share icons visible in initView; the deep-link
     * branch always sets it.
     */
    private String is_news;
    /**
     * The same Properties instance is passed to the begin, plain and end "newsWeb" events, so the
     * end call matches the begin.
     */
    private Properties prop;
    /**
     * Set by the error callbacks during a load and read in onPageFinished; the retry click resets
     * it before reloading.
     */
    private boolean loadError;
    /**
     * When this is "1", sharing uses the fixed share page instead of the loaded url; the deep-link
     * branch leaves it null.
     */
    private String iscisouturl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_webview);
        webview = (WebView)this.findViewById(R.id.webview);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        layout_empty_view = (RelativeLayout) findViewById(R.id.layout_empty_view);
        // Holds the login and user ids; "userid" and "numId" are read later for the collect
        // requests and share links.
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        uid = sharedPreferences.getString("uid", "");// 用户id
        authParam = sharedPreferences.getString("authParam", "");
        password = sharedPreferences.getString("userPassword", "");// 用户密码

        Uri uri = getIntent().getData();
        if (uri != null) {
            uri = getIntent().getData();
            String urlall = uri.toString();
            myLog.e(TAG, "url: " + urlall);
            String goodsId = uri.getQueryParameter("fkNewsId");
            myLog.e(TAG, "goodsId: " + goodsId);
            // A deep link without fkNewsId gets an empty id, so the collect query and share link
            // still build without a null.
            goodsId=goodsId==null?"":goodsId;
            String geturl = uri.getQueryParameter("url");
            String scheme = geturl == null ? null : Uri.parse(geturl).getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                geturl = "";
            }
            myLog.e(TAG, "goodsId: " + geturl);
            id_collection = goodsId;
            url=geturl;
            // Deep links carry no title, summary or thumbnail, so fixed values are used, and
            // is_news "y" makes both action icons show.
            sub="更多精彩内容，下载“测学识”APP！";
            is_news="y";
            tv_web_title="新闻资讯";
            imurl="";
        } else {
            // Any extra that is absent comes back as null; the share code and the prop setup below
            // must cope with that.
            Intent intent = getIntent();
            url = intent.getStringExtra("url");
            id_collection = intent.getStringExtra("id_collection");
            sub = intent.getStringExtra("sub");
            imurl = intent.getStringExtra("imurl");
            tv_web_title = intent.getStringExtra("web_title");
            is_news = intent.getStringExtra("is_news");
            iscisouturl = intent.getStringExtra("iscisouturl");
        }
        iv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag must be cleared before initView reloads; otherwise onPageFinished would
                // see the old error and show the empty view again.
                loadError = false;
                layout_empty_view.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
                initView();
            }
        });
        // Must exist before initView, which writes the url and title into it.
        prop = new Properties();
        initView();
        initUmengshare();
        // The handler is created in initData only here, before initGetData posts the query whose
        // callback sends messages to it.
        if (IsLogin.isLogin()) {
            initData();
            initGetData();
        }
    }

    /**
     * Also called again from the retry click, so each retry logs the click event, starts the stat
     * event again, and installs new clients and listeners.
     */
    private void initView() {
        HashMap<String, String> map = new HashMap<>();
        map.put("news_name", tv_web_title);
        map.put("news_url", url);
        MobclickAgent.onEvent(this, "click_news", map);
        myLog.e(TAG, url);
        // Properties is a Hashtable and throws on a null value, so a missing url or title is
        // stored as "".
        prop.setProperty("url", url == null ? "" : url);
        prop.setProperty("name", tv_web_title == null ? "" : tv_web_title);
        StatService.trackCustomBeginKVEvent(this, "newsWeb", prop);
        StatService.trackCustomKVEvent(this, "newsWeb", prop);
        // This first load begins before the settings and clients below are applied; the load
        // further down runs again with them in place.
        webview.loadUrl(url);

        WebSettings webSettings = webview.getSettings();
        webSettings.setCacheMode(webSettings.LOAD_DEFAULT);//设置缓存
        webSettings.setLoadsImagesAutomatically(true);//自动加载图片
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);//设置可用使用本地存储）（localStorage）
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);//支持自执行JS
        webSettings.setAllowFileAccess(true);//允许访问文件数据
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSupportZoom(true);
        // Replaces the whole user agent with this fixed string rather than appending to the
        // default.
        webSettings.setUserAgentString("User-Agent:Android");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every link the user follows inside this WebView, and returning true stops
                // the default handling.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                // The view is disabled while loading and only enabled again in onPageFinished when
                // no error was flagged.
                webview.setEnabled(false);
                super.onPageStarted(view, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!loadError) {
                    webview.setEnabled(true);
                } else {
                    // An error flagged during this load swaps the page for the empty view; tapping
                    // its image retries.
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
                System.out.println("onReceivedHttpError code = " + statusCode);
                // Only a 404 or 500 for the main document counts. For example, a 404 for an image
                // on the page is ignored and the page still shows.
                if ((404 == statusCode || 500 == statusCode) && request.isForMainFrame()) {
                    loadError = true;

                }
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title check runs only below API 23; from API 23 the HTTP error callback
                // above sets the flag instead. Any title containing "404", "500" or "Error" counts
                // as a failure.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                        loadError = true;
                    }
                }
            }


        });
        webview.loadUrl(url);
        im_back = (ImageView) findViewById(R.id.im_back);
        im_share = (ImageView) findViewById(R.id.im_share);
        im_collection = (ImageView) findViewById(R.id.im_collection);
        web_title = (TextView) findViewById(R.id.web_title);
        web_title.setText(tv_web_title);
        // Only the literal "y" shows the collect and share icons; any other value leaves them as
        // the layout defines them.
        if (is_news.equals("y")) {
            im_collection.setVisibility(View.VISIBLE);
            im_share.setVisibility(View.VISIBLE);
        }
        im_back.setOnClickListener(this);
        im_collection.setOnClickListener(this);
        im_share.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the share SDK so that platform authorization and share
        // callbacks can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first walks the WebView history. Only when there is none does it finish the
        // activity and close the stat event opened in initView.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            StatService.trackCustomEndKVEvent(this, "newsWeb", prop);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                // Closes the stat event with the same prop that initView used to begin it.
                StatService.trackCustomEndKVEvent(this, "newsWeb", prop);
                break;
            case R.id.im_share:
                try {
                    ShareBoardConfig config = new ShareBoardConfig();
                    config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);

                    // Opens the board built in initUmengshare; any exception becomes a short
                    // failure toast instead of a crash.
                    mShareAction.open(config);
                } catch (Exception e) {
                    MyToast.makeTextToast(this, "分享失败了，可能数据有点小问题", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.im_collection:
                Log.e(TAG,"mobile"+authParam+"uid"+uid+"id_colltion"+id_collection);
                if (!IsLogin.isLogin()) {
                    // A logged-out tap only opens the login screen; stats and the icon stay
                    // unchanged.
                    startActivity(new Intent(NewWebviewActivity.this, LoginActivityNew.class));
                } else {
                    // The icon, stats and success toast change at once, before the server answers;
                    // only a non-200 reply later shows the server message. stats 0 means not
                    // collected, and 1 means collected.
                    if (stats == 0) {
                        im_collection.setImageResource(R.drawable.ic_collection);
                        stats = 1;
                        isCollect(stats);
                        Toast.makeText(NewWebviewActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    } else if (stats == 1) {
                        im_collection.setImageResource(R.drawable.collection);
                        stats = 0;
                        isCollect(stats);
                        Toast.makeText(NewWebviewActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
        }
    }

    /**
     * Posts the current object id to the collect endpoint with the preference "userid" as member.
     * The reply is parsed as a CollectBean in the success callback.
     */
    private void isCollect(int stats) {
        HttpsPayManager mHttpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("fkObjId", id_collection);
        // Collect type "4" is sent with both the add and the query requests for this page's
        // object.
        parameter1.put("collectType", "4");
        parameter1.put("memId", sharedPreferences.getString("userid", ""));
        mHttpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appCollect/add", parameter1, NewWebviewActivity.this);
        mHttpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String result_str) {

                if (result_str != null) {
                    //解析
                    CollectBean mDate = new Gson().fromJson(result_str, CollectBean.class);
                    // A missing code counts as failure, as does any code other than "200"; the
                    // toast shows the server's message.
                    if (mDate.getHttpCode() == null || !mDate.getHttpCode().equals("200")) {
                        Toast.makeText(NewWebviewActivity.this, mDate.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    // 分享

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the share board on a configuration change, such as a rotation.
        mShareAction.close();
    }

    private ShareAction mShareAction;
    private UMShareListener mShareListener;

    /**
     * The board offers five platforms. Each tap builds the share content at that moment from the
     * current fields and shares it through a new ShareAction.
     */
    private void initUmengshare() {
        mShareListener = new CustomShareListener(this);
        mShareAction = new ShareAction(NewWebviewActivity.this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                        try {
                            // Only empty strings are replaced, and the fixed text is written back
                            // into the fields, so later shares reuse it. A null value is not
                            // caught here.
                            if ("".equals(sub)) {
                                sub = "更多精彩内容请下载先生开讲APP";
                            }
                            if ("".equals(imurl)) {
                                imurl = "更多精彩内容请下载先生开讲APP";
                            }
                            if ("".equals(tv_web_title)) {
                                tv_web_title = "更多精彩内容请下载先生开讲APP";
                            }
                            UMWeb web;
                            if("1".equals(iscisouturl)){
                                 web = new UMWeb("http://app-api.example/v1-1/app-web/share/sharingInformation.html?id=" + id_collection + "&memId=" + sharedPreferences.getString("numId", ""));
                            }else {
                                 web = new UMWeb(url+ (url != null && url.contains("?") ? "&" : "?") + "id=" + id_collection + "&memId=" + sharedPreferences.getString("numId", ""));
                            }
                            web.setTitle(tv_web_title);
                            web.setDescription(sub);
                            web.setThumb(new UMImage(NewWebviewActivity.this, imurl));
                            // mShareListener reports the result as toasts through
                            // CustomShareListener.
                            new ShareAction(NewWebviewActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener).share();
                        } catch (Exception e) {
                            MyToast.makeTextToast(NewWebviewActivity.this, "分享失败了，可能数据有点小问题", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    private void initData() {
        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread, so handleMessage can update the icon safely.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100:
                        QueryCollectBean isCollectBean = (QueryCollectBean) msg.obj;
                        // Status 0 shows the not-collected icon and 1 the collected one; any other
                        // value leaves stats and the icon as they were.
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
     * Asks the server whether this object is already collected by the user; the result reaches the
     * UI only through message 100.
     */
    private void initGetData() {
        HttpsPayManager mHttpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("fkObjId", id_collection);
        parameter1.put("memId", sharedPreferences.getString("userid", ""));
        mHttpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appCollect/query", parameter1, NewWebviewActivity.this);
        mHttpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String result_str) {
                if (result_str != null) {
                    //解析
                    QueryCollectBean mDate = new Gson().fromJson(result_str, QueryCollectBean.class);
                    // Only a reply with code "200" is forwarded, as message 100 carrying the
                    // parsed bean; any other reply is dropped without a message.
                    if (mDate.getHttpCode() != null && mDate.getHttpCode().equals("200")) {
                        Message obtain = Message.obtain();
                        obtain.what = 100;
                        obtain.obj = mDate;
                        handler.sendMessage(obtain);

                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the share SDK free what it holds for this activity.
        UMShareAPI.get(this).release();
    }

    private class CustomShareListener implements UMShareListener {

        /**
         * A weak reference, so a pending share result does not keep a finished activity in memory.
         */
        private WeakReference<NewWebviewActivity> mActivity;

        private CustomShareListener(NewWebviewActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // A WeChat favorite gets a "collected" toast. The other platforms get a "shared"
            // toast, except the listed ones, which show nothing.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST

                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Failures on the same listed platforms are silent; for the others a toast is shown
            // and the throwable's message is logged.
            if (platform != SHARE_MEDIA.MORE
                    && platform != SHARE_MEDIA.SMS   && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(NewWebviewActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    myLog.e("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    }

    private Handler handler;
    private SharedPreferences sharedPreferences;

    /**
     * uid and password are read in onCreate. authParam is only logged, and id_collection is sent
     * with the collect requests and share links.
     */
    private String uid, authParam, id_collection, password;

    /**
     * 0 means not collected and 1 means collected; it starts at 0 until the query reply says
     * otherwise.
     */
    private int stats;

    private ImageView im_share;
    private TextView web_title;

    /**
     * 统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // Records a "newsWeb" event without properties each time the activity comes back to the
        // front.
        StatService.trackCustomKVEvent(this, "newsWeb", null);
    }

    private WebViewClient client = new WebViewClient() {
        // 网页加载失败时回调
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On a load error it stops the load, clears the view and posts a message with code 1
            // through the shared handler.
            view.stopLoading();
            view.clearView();
            //发送一个handler信息
            Message msg = handler.obtainMessage();
            msg.what = 1;
            handler.sendMessage(msg);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 重新加载页面
            view.loadUrl(url);
            return true;
        }

    };
}
