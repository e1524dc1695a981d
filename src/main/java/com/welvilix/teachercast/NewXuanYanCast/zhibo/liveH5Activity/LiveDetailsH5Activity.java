/*
 * Shows a live-session detail page inside a web view, with native back, share and favourite
 * buttons around it. The page and the live id come either from a deep-link URI's "id" query
 * parameter or from extras sent by another screen. onCreate reads stored login values, then builds
 * the view, creates the message handler, requests the favourite status and the share info, and
 * prepares the share panel; the id field feeds all three requests and the share link. The page
 * calls back through an object registered as "demo", which opens payment, the player or login, and
 * returns the user id and a signature only while the loaded page's host matches the host of url. A
 * failed load swaps the web view for an empty view that retries when tapped.
 */
package com.welvilix.teachercast.NewXuanYanCast.zhibo.liveH5Activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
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
import com.welvilix.teachercast.NewXuanYanCast.mallfragment.Activity.MallChoosePriceActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.mallfragment.Bean.ShareInfoBean;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.LivePlayerActivity;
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

public class LiveDetailsH5Activity extends BaseActivity implements View.OnClickListener{
    private static final String TAG="LiveDetailsH5Activity";
    private WebView webview;
    private String url;//接受传过来的url

    /**
     * Host of the page whose load most recently started. onPageStarted writes it on the UI thread
     * and the bridge methods read it on another thread, so volatile makes each new value visible
     * to them.
     */
    private volatile String pageHost;

    //当前页面是否属于本应用的H5站点
    private boolean isAppPage() {
        // Reads the field once so the null check and the comparison see the same value. The result
        // is true only when both hosts are known and equal ignoring case: a page started on host
        // "A" with url on host "a" passes, but a page reached through a link to another host
        // fails.
        String host = pageHost;
        return host != null && url != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }
    private String password;
    private String id_collection;
    private String id;
    private ImageView im_back;
    private ImageView im_collection;
    private ImageView im_share;
    private Handler handler;
    /**
     * Favourite state behind the star icon: 0 for not saved, 1 for saved. The query reply sets it
     * through the handler, and the button flips it locally.
     */
    private int stats;

    /**
     * Share title, image URL and description. netsharedate fills these, falling back to stored
     * defaults when a field is empty; the share panel reads them only when a platform is clicked.
     */
    private String sharetitle;
    private String imurl;
    private String sub;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    private String tv_web_title=null;
    private TextView web_title;
    private Dialog loadingDialog;
    private RelativeLayout layout_empty_view;
    private ImageView iv_empty;
    /**
     * Set by the error callbacks during a load, cleared at each page start, and read in
     * onPageFinished to choose between the page and the empty view.
     */
    private boolean loadError;
    private Handler mHandler=new Handler();

    private String liveID;//直播id
    private String authParam;
    private String userid;
    private SharedPreferences sharedPreferences;
    private String uid;
    private String addressId;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_webview);
        webview=findViewById(R.id.webview);

        layout_empty_view=findViewById(R.id.layout_empty_view);
        // All stored values come from the "app_config" preferences, and any missing key reads as
        // "".
        sharedPreferences=getSharedPreferences("app_config", Context.MODE_PRIVATE);
        authParam=sharedPreferences.getString("authParam","");
        uid=sharedPreferences.getString("uid","");
        userid=sharedPreferences.getString("userid","");
        password=sharedPreferences.getString("userPassword","");
        iv_empty=findViewById(R.id.iv_empty);
        Uri uri=getIntent().getData();
        // Deep-link path: the live id comes from the "id" query parameter, so a link ending
        // "?id=42" gives a url ending "liveId=42". A link without that parameter makes id null,
        // and the URL then ends in "liveId=null".
        if (uri != null) {//处理H5页面跳转
            uri=getIntent().getData();
            String urlall=uri.toString();
            myLog.e(TAG,"url: "+urlall);
            String goodsId=uri.getQueryParameter("id");
            myLog.e(TAG,"goodsId: "+goodsId);
            id=goodsId;
            url="http://app-api.example/v1-1/app-web/clinicLive/liveDetails.html?liveId="+id;
            id_collection="y";
            tv_web_title="直播详情页";
        }else {//跳转到H5
            // Other screens pass url, id_collection, imurl, goodsId and web_title as extras; any
            // extra that is absent reads as null.
            Intent intent=getIntent();
            url = intent.getStringExtra("url");
            id_collection = intent.getStringExtra("id_collection");
            imurl = intent.getStringExtra("imurl");
            id= intent.getStringExtra("goodsId");
            tv_web_title=intent.getStringExtra("web_title");
        }

        // Tapping the empty-view image runs initView again, which creates a fresh loading dialog,
        // reapplies the settings and reloads url.
        iv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initView();
            }
        });
        // initData must run before the favourite-status reply arrives, because that reply is
        // delivered through the handler it creates. The share panel reads the share fields only
        // when clicked, so values that arrive after initUmengshare are still used.
        initView();
        initData();
        queryCollect();
        netsharedate();
        initUmengshare();

    }

    /**
     * 网络获取分享参数
     */
    private void netsharedate() {
        // Posts the live id with type "3" to the share-info endpoint; the reply fills the share
        // fields below.
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<String, String >();
        parameter1.put("id", id);
        parameter1.put("type", "3");
        httpsPayManager.postAsync2("http://app-api.example/v1-1/app-api/appBaseInfo/shareInfo", parameter1, LiveDetailsH5Activity.this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            //成功
            @Override
            public void mCallBackSuccess(String loginBean) {
                myLog.e(TAG, loginBean);
                // "".equals(null) is false, so a null reply passes the first test and is rejected
                // by the second.
                if (!"".equals(loginBean) && loginBean != null) {
                    try {
                        ShareInfoBean shareInfoBean = new Gson().fromJson(loginBean, ShareInfoBean.class);
                        String httpCode = shareInfoBean.getHttpCode();
                        // A null httpCode throws here, and the catch below turns that into the
                        // generic toast.
                        if (httpCode.equals("200")) {
                            ShareInfoBean.DataBean dataBean = shareInfoBean.getData();
                            sharetitle = dataBean.getTitle();
                            // The img field is a comma-separated list, and only its first entry is
                            // kept: "a.jpg,b.jpg" gives "a.jpg". An empty img splits to a single
                            // "", so imurl falls back to the stored cover below.
                            String[] imgs = dataBean.getImg().split(",");
                            imurl = imgs[0].toString();
                            sub = dataBean.getDescription();
                            // Each field that is an empty string falls back to its stored default:
                            // shareDescript, shareCover or shareTitle. A null field is not equal
                            // to "" and stays null.
                            if ("".equals(sub)) {
                                sub = sharedPreferences.getString("shareDescript", "");
                            }
                            if ("".equals(imurl)) {
                                imurl = sharedPreferences.getString("shareCover", "");
                            }
                            if ("".equals(sharetitle)) {
                                sharetitle = sharedPreferences.getString("shareTitle", "");
                            }
                        } else {
                            MyToast.makeTextToast(LiveDetailsH5Activity.this, shareInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        MyToast.makeTextToast(LiveDetailsH5Activity.this, "数据出现了点小问题请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        // Each call creates a new dialog; onPageFinished dismisses it.
        loadingDialog= CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        //屏幕自适应
        WebSettings webSettings=webview.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);  //设置缓存模式
        webSettings.setLoadsImagesAutomatically(true);//自动加载图片
        webSettings.setLoadWithOverviewMode(true);
// 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(false);//HTML5的应用缓存，application cache
        webSettings.setAllowFileAccess(true);//允许访问文件
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//默认缓存模式
        webSettings.setDatabaseEnabled(true);//开启数据库存储
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//是否允许弹出式窗口（window.open()）
        webSettings.setJavaScriptEnabled(true);//支持JavaScript
        webSettings.setAllowFileAccess(true);//是否可以访问文件系统
        webSettings.setBuiltInZoomControls(true);//内置缩放控件
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//默认缓存模式
        webSettings.setAppCacheEnabled(true);//开启应用缓存
        webview.getSettings().setSupportZoom(true);//支持缩放
        // Replaces the whole user-agent string, so pages see exactly "User-Agent:Android" instead
        // of the web view's default agent.
        webSettings.setUserAgentString("User-Agent:Android");
        webview.loadUrl(url);
        // The client's shouldOverrideUrlLoading keeps link navigation inside this view and drives
        // the load-error and host tracking.
        webview.setWebViewClient(new MyWebViewClient());//如果不设置WebViewClient，请求会跳转系统浏览器
        webview.setWebChromeClient(new MyWebChromeClient());
        //以demo为名向页面注入支付等接口
        webview.addJavascriptInterface(new DemoPayJavaScriptInterface(), "demo");
        im_back=findViewById(R.id.im_back);
        im_share=findViewById(R.id.im_share);
        im_share.setVisibility(View.VISIBLE);
        im_collection=findViewById(R.id.im_collection);
        im_collection.setVisibility(View.VISIBLE);
        web_title=findViewById(R.id.web_title);
        web_title.setText("直播详情");
        im_back.setOnClickListener(this);
        im_collection.setOnClickListener(this);
        im_share.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A Handler built without a looper binds to the calling thread's looper, and initData is
        // called from onCreate, so handleMessage runs on the UI thread and may update
        // im_collection.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 100 carries the query reply. Status 0 shows the empty icon and status 1
                // the filled one; any other status leaves both stats and the icon as they were.
                if (msg.what == 100) {
                    QueryCollectBean queryCollectBean = (QueryCollectBean) msg.obj;
                    int status= queryCollectBean.getData().getStatus();
                    if (status==0) {
                        stats=0;
                        im_collection.setImageResource(R.drawable.collection);
                    }else if (status==1){
                        stats=1;
                        im_collection.setImageResource(R.drawable.ic_collection);
                    }
                }
            }
        };
    }

    /**
     * 收藏状态
     */
    private void queryCollect() {
        // Sends the live id and the stored userid. Only a reply whose httpCode is "200" is
        // forwarded to the handler as message 100; any other reply is dropped without feedback.
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<String, String >();
        parameter1.put("fkObjId", id);
        parameter1.put("memId", sharedPreferences.getString("userid",""));
        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appCollect/query", parameter1, LiveDetailsH5Activity.this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String result) {
                if (result != null) {
                    QueryCollectBean mDate = new Gson().fromJson(result, QueryCollectBean.class);
                    if ("200".equals(mDate.getHttpCode())) {
                        handler.sendMessage(handler.obtainMessage(100, mDate));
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
        // Forwards activity results to the share API so it can deliver the platform's share result
        // to its listener.
        UMShareAPI.get(LiveDetailsH5Activity.this ).onActivityResult(requestCode, resultCode, data);
//完成微信分享之后回調

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first walks the web view's history. For example, after following two in-page links,
        // two presses return to the first page and a third closes the activity. Keys other than
        // back go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();    //关闭界面
                break;
            case R.id.im_share:
                //分享， 自定义分享面板的顺序
                  try{
                      // Opens the share panel with no background shape behind its items; any
                      // exception here, including a share action that was never built, shows a
                      // toast instead.
                      ShareBoardConfig config = new ShareBoardConfig();
                      config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                      mShareAction .open(config);
                  }catch (Exception e){
                      MyToast.makeTextToast(LiveDetailsH5Activity.this,"分享初始化失败了",Toast.LENGTH_SHORT).show();
                  }

                break;
            case R.id.im_collection:
                //收藏
                //判断
                if (stats == 0) {
                    im_collection.setImageResource(R.drawable.ic_collection);
                    stats = 1;
                    isCollect(stats);
                    Toast.makeText(LiveDetailsH5Activity.this, "收藏成功", Toast.LENGTH_SHORT).show();

                } else {
                    im_collection.setImageResource(R.drawable.collection);
                    stats = 0;
                    isCollect(stats);
                    Toast.makeText(LiveDetailsH5Activity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * Posts the object id, collectType "2" and the stored userid. A missing or non-200 httpCode
     * shows the server's msg as a toast; success stays silent because onClick has already shown
     * its toast.
     */
    private void isCollect(int stats) {
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<String, String >();
        parameter1.put("fkObjId", id);
        parameter1.put("collectType", "2");
        parameter1.put("memId", sharedPreferences.getString("userid",""));
        httpsPayManager.postAsync( "http://app-api.example/v1-1/app-api/appCollect/add", parameter1, LiveDetailsH5Activity.this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            //成功
            @Override
            public void mCallBackSuccess(String loginBean) {
                myLog.e(TAG, loginBean);
                if (loginBean != null) {
                    CollectBean mDate =new Gson().fromJson(loginBean, CollectBean.class);
                    if (mDate.getHttpCode() == null || !mDate.getHttpCode().equals("200")) {
                        Toast.makeText(LiveDetailsH5Activity.this, mDate.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes any open share panel when a configuration change is delivered to this activity.
        mShareAction.close();
    }

    private void initUmengshare() {
        //分享
         mShareListener = new CustomShareListener(this);

        // The panel offers five platforms. Clicking one builds a link to this live's share page
        // from id and the stored numId, adds the title, description and thumbnail from
        // netsharedate, and shares to that platform with the custom listener. Any exception while
        // building or sending shows a toast.
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN_FAVORITE
                , SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        try {
                            UMWeb mWeb = new UMWeb("http://app-api.example/v1-1/app-web/share/shareLive.html?id=" + id+"&memId="+
                                    sharedPreferences.getString("numId", ""));
                            mWeb.setTitle(sharetitle);
                            //描述
                            mWeb.setDescription(sub);
                            UMImage image = new UMImage(LiveDetailsH5Activity.this,imurl);
                            //缩略图
                            mWeb.setThumb(image);
                            new ShareAction(LiveDetailsH5Activity.this).withMedia(mWeb)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        }catch (Exception e){
                            MyToast.makeTextToast(LiveDetailsH5Activity.this,"分享失败了，可能数据有点小问题",Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }
    /**
     * Holds the activity weakly so a pending share callback does not keep it alive; get() returns
     * null once the activity is collected.
     */
    private class CustomShareListener implements com.umeng.socialize.UMShareListener {
        private WeakReference<LiveDetailsH5Activity> mActivity;

        private CustomShareListener(LiveDetailsH5Activity activity) {
            mActivity = new WeakReference<>(activity);
        }
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A WEIXIN_FAVORITE result is reported as saved. Any other platform reports success
            // unless it is in the list of excluded platforms below.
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
            // Errors use the same exclusion list; for the platforms that remain, a toast is shown
            // and the throwable's message is logged when there is one.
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



    /**
     * Each method can be started by any script on the loaded page. Only the two that return user
     * data check isAppPage; the others start activities whatever the host.
     */
    final class DemoPayJavaScriptInterface {
        /**
         * 这里面的方法都不会在UI线程中执行的，不能在这个方法处理WebView逻辑
         * @param order_id  订单编号
         * @param number_id   直播间编号
         * @param goods_money   价格
         * @param liveDesname   直播标题
         */
        @JavascriptInterface
        public void clickOnAndroidPay(String order_id,String number_id,String goods_money,String liveDesname) {
            // Hands the four page values to the price screen as extras; the liveDesname value
            // travels under the key "livepayname".
            myLog.e("clickOnAndroidPay",order_id+"      "+number_id+"      "+goods_money+"       "+liveDesname);
            Intent intent=new Intent(LiveDetailsH5Activity.this, MallChoosePriceActivityNew.class);
            intent.putExtra("order_id",order_id);
            intent.putExtra("number_id",number_id);
            intent.putExtra("goods_money",goods_money);
            intent.putExtra("livepayname",liveDesname);
            startActivity(intent);
        }
        /**跳转到直播播放界面
         */
        @JavascriptInterface
        public void StartLivePlayerActivity(String liveId){
            // Opens the player for the live id that the page supplies.
            myLog.e("livede",liveId);
            Intent intent=new Intent(LiveDetailsH5Activity.this, LivePlayerActivity.class);
            intent.putExtra("liveId",liveId);
            startActivity(intent);
        }
        @JavascriptInterface
        public String getOnAndroidSign(String userid, String stringDate,String urlLast) {
            // Pages on another host get "" instead of a signature from H5UtilsSign.
            if (!isAppPage()) {
                return "";
            }
            return H5UtilsSign.H5Sign(userid, stringDate, urlLast);
        }
        @JavascriptInterface
        public String clickOnAndroidUserId() {
            // The same host check guards the stored user id.
            if (!isAppPage()) {
                return "";
            }
            return userid;
        }
        @JavascriptInterface
        public void toLoginForAndroid() {
            // Opens the login screen without a host check.
            startActivity(new Intent(LiveDetailsH5Activity.this, LoginActivityNew.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API's resources held for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onResume() {
        // Loads url on every resume. This includes the first start right after onCreate's load,
        // and each return from the payment, player or login screens, so the view comes back to url
        // wherever the user had navigated.
        webview.loadUrl(url);
        super.onResume();
    }

    final class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each clicked URL in this same view; returning true stops the web view from
            // passing it elsewhere.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            // Records the new page's host before it renders, so bridge checks apply to the page
            // now loading. It also disables the view and clears loadError for this load.
            pageHost = url == null ? null : Uri.parse(url).getHost();
            webview.setEnabled(false);
            loadError = false;
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onPageFinished(WebView view, final String url) {
            // The dialog is dismissed whatever the outcome. With no error recorded, the view is
            // re-enabled and shown; otherwise the empty view replaces it until the user taps to
            // retry.
            loadingDialog.dismiss();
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
            // Covers failures such as no network or an unresolved host, where no HTTP response
            // arrives.
            loadError = true;
        }
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            myLog.e("getStatusCode= ", "" + statusCode);
            // Only status 500 marks the load failed; a 404, for example, still shows the page.
            if (500 == statusCode) {
                loadError = true;
            }
        }
    }

    final class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Below API 23 the page title is checked instead: a title containing "404", "500" or
            // "Error" marks the load failed.
            if (Build.VERSION.SDK_INT < 23 && (title.contains("404") || title.contains("500") || title.contains("Error"))) {
                loadError = true;
            }
        }
        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the space requested, so a request for 1 MB more raises the quota to 2
            // MB.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    }
}
