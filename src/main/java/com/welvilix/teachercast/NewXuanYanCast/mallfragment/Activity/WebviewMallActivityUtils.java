/*
 * Shows a mall product page in an embedded WebView, links a few page actions to native screens,
 * and offers sharing through the share SDK. onCreate takes the page either from a deep-link Uri
 * carrying a goods id or from intent extras. It then runs initView to configure and load the
 * WebView, initUmengshare to build the share board, and netsharedate to fetch the share title,
 * image and description into fields that the board's click handler reads later. MyWebViewClient
 * records each page's host as it starts, and isMallPage compares that host with the mall host to
 * gate the JavaScript bridge and the address refresh in onResume. The error callbacks set
 * loadError, and onPageFinished reads it to choose between the page and an empty view; tapping
 * that view clears the flag and reruns initView.
 */
package com.welvilix.teachercast.NewXuanYanCast.mallfragment.Activity;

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
import android.support.v7.app.AppCompatActivity;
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

public class WebviewMallActivityUtils extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "WebviewMallActivityUtils";
    private RelativeLayout layout_empty_view;
    private String authParam;
    private String uid;
    private String addressId;
    private String userid;
    private String password;
    private Handler mHandler = new Handler();
    private boolean loadError;
    private WebView webview;
    private String url;
    private String tv_web_title;
    private ImageView im_back, im_share, im_collection, iv_empty;
    private String id_collection;
    private String sub;
    private String imurl;
    private TextView web_title;
    /**
     * Collection state toggled by onClick and set by the query handler: -1 and 1 are written by
     * the toggle, 0 and 1 by the query result, and it starts at 0.
     */
    private int stats;
    private SharedPreferences sharedPreferences;
    private Handler handler;
    private String id;
    private String sharetitle;
    /**
     * Host of the page most recently started, written in onPageStarted and read by the bridge
     * methods and onResume; volatile so that bridge calls, which may run off the main thread, see
     * the latest value.
     */
    private volatile String pageHost;

    /**
     * Case-insensitive exact match on the host only, so a null host (no page started yet, or a Uri
     * without a host) makes this false.
     */
    private boolean isMallPage() {
        return "app-api.mall.example".equalsIgnoreCase(pageHost);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_webview);
        webview=(WebView)findViewById(R.id.webview);
        layout_empty_view = (RelativeLayout) findViewById(R.id.layout_empty_view);
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        authParam = sharedPreferences.getString("authParam", "");
        uid = sharedPreferences.getString("uid", "");
        userid = sharedPreferences.getString("userid", "");
        password = sharedPreferences.getString("userPassword", "");//用户密码

        // A launch with data comes from a deep link, so only the goods id is taken from the query
        // and the rest is fixed; otherwise every value comes from intent extras and may be null
        // when an extra is absent.
        Uri uri = getIntent().getData();
        if (uri != null) {
            uri = getIntent().getData();
            String urlall = uri.toString();
            myLog.e(TAG, "url: " + urlall);

            id = uri.getQueryParameter("id");
            myLog.e(TAG, "goodsId: " + id);
            // The goods id is appended directly after the question mark, e.g. id "42" gives
            // "...details.html?42".
            url="http://app-api.mall.example/v1-1/app-web/shoppingMall/details.html?" + id;
            // "y" makes initView show tv_web_title in the title bar.
            id_collection = "y";
            tv_web_title = "商品详情";
        }else {
            Intent intent=getIntent();
            url=intent.getStringExtra("url");
            id_collection=intent.getStringExtra("id_collection");
            sub=intent.getStringExtra("sub");
            imurl=intent.getStringExtra("imurl");
            tv_web_title=intent.getStringExtra("web_title");
            id=intent.getStringExtra("goodsId");
        }
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        // Created before initView so that onPageFinished always has a dialog to dismiss.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "...");

        iv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重试前清除上次的加载错误状态
                loadError = false;
                // Reruns the whole setup, so settings, clients, the bridge and the analytics event
                // are applied again and url is reloaded.
                initView();
            }
        });
        // initView must run before initUmengshare only in the sense that clicks on im_share need
        // mShareAction, which is built right after, before any click can arrive.
        initView();
        initUmengshare();
        netsharedate();
    }

    /**
     * Asks the server for share text and image for this goods id (type "4"), filling sharetitle,
     * imurl and sub asynchronously; until the callback runs, those fields hold the intent extras
     * or null.
     */
    private void netsharedate() {
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("id", id);
        parameter1.put("type", "4");
        httpsPayManager.postAsync2("http://app-api.mall.example/v1-1/app-api/appBaseInfo/shareInfo", parameter1, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                // The equals call comes first but cannot throw on null, so null and empty
                // responses are both skipped without any message.
                if (!"".equals(response) && response != null) {
                    try {
                        Gson gson = new Gson();
                        ShareInfoBean baseMResponse = gson.fromJson(response, ShareInfoBean.class);

                        if (baseMResponse.getHttpCode().equals("200")) {
                            ShareInfoBean.DataBean data = baseMResponse.getData();
                            sharetitle = data.getTitle();
                            // Only the first of a comma-separated image list is used, e.g.
                            // "a.jpg,b.jpg" gives imurl "a.jpg".
                            String[] split = data.getImg().split(",");
                            imurl = split[0].toString();
                            sub = data.getDescription();

                            // Each empty field falls back to the default share text or cover
                            // stored in preferences under its own key.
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
                            MyToast.makeTextToast(WebviewMallActivityUtils.this, baseMResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        MyToast.makeTextToast(WebviewMallActivityUtils.this, "数据出现了点小问题请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }
    private Dialog loadingDialog;
    /**
     * Called from onCreate and again on each retry tap; besides loading the page it logs a
     * "click_commodity" analytics event with the url and title every time.
     */
    private void initView() {
        HashMap<String,String> map=new HashMap<>();
        map.put("mallurl",url);
        map.put("mallname",tv_web_title);
        MobclickAgent.onEvent(this, "click_commodity", map);

        myLog.e(TAG, url);
        WebSettings webSettings = webview.getSettings();
        // Several settings are set more than once; the later call wins, so app cache ends enabled
        // and the cache mode stays LOAD_DEFAULT.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);  //设置 缓存模式
        webSettings.setLoadsImagesAutomatically(true);    //支持自动加载图片
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);//把 DOM Storage 接口加入到 webView 中
        webSettings.setAppCacheEnabled(false);//关闭应用缓存
        webSettings.setAllowFileAccess(true);//启用或禁止 WebView 访问文件数据
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置 缓存模式
        webSettings.setDatabaseEnabled(true);//  由Web Storage A APIs使用
        webSettings.setUseWideViewPort(true);//支持 viewport
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 这个是设置支持通过 JavaScript 打开新的窗口
        webSettings.setJavaScriptEnabled(true);  //启用或禁用 WebView 中的 JavaScript 功能
        webSettings.setAllowFileAccess(true); //设置是否允许 WebView 访问文件数据
        webSettings.setBuiltInZoomControls(true);//设置是否支持 Zoom
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置 缓存模式
        webSettings.setAppCacheEnabled(true);// 启用或禁用 WebView 的缓存
        webSettings.setSupportZoom(true); //支持android自带的缩放功能
        // Replaces the whole user agent string rather than appending to the default.
        webSettings.setUserAgentString("User-Agent:Android");
        webview.loadUrl(url);
        webview.setWebViewClient(new MyWebViewClient());//跳转网页
        webview.setWebChromeClient(new MyWebChromeClient());
        // Registers the bridge under the JavaScript name "demo", so pages call it as
        // demo.methodName(...).
        webview.addJavascriptInterface(new DemoPayJavaScriptInterface(), "demo");


        im_back = (ImageView) findViewById(R.id.im_back);
        im_share = (ImageView) findViewById(R.id.im_share);
        im_share.setVisibility(View.VISIBLE);
        im_collection = (ImageView) findViewById(R.id.im_collection);
        // The collection button is hidden here, so its click branch is only reachable if another
        // path makes it visible.
        im_collection.setVisibility(View.GONE);
        web_title = (TextView) findViewById(R.id.web_title);
        // Throws if id_collection is null, which happens when the intent omits that extra.
        if(id_collection.equals("y")){
            web_title.setText(tv_web_title);
        }
        im_back.setOnClickListener(this);
        im_collection.setOnClickListener(this);
        im_share.setOnClickListener(this);

    }
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so it can finish a share flow that went through
        // another app's screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back first walks the WebView history; only when there is none does it close the
        // activity, returning false so the key is not reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            result = true;
        } else {
            result = false;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.im_back:
                // onResume reads this preference as the address id, so clearing it on exit stops
                // that value from being sent to a page on a later resume.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("goodsId", "");
                editor.commit();
                finish();
                break;
            case R.id.im_share:
                try {
                    // mShareAction is built in initUmengshare; any failure opening the board is
                    // shown as a toast rather than propagated.
                    ShareBoardConfig config = new ShareBoardConfig(); config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE); mShareAction.open(config);
                }catch (Exception e){
                    MyToast.makeTextToast(this,"分享初始化失败了",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.im_collection:
                myLog.e(TAG, "mobile" + (authParam != null && !"".equals(authParam)) + "uid" + uid+"id_collection"+ id_collection);
                // A missing or empty auth parameter means not logged in, so the login screen opens
                // and the state is left unchanged.
                if (authParam == null || "".equals(authParam)) {
                    startActivity(new Intent(this, LoginActivityNew.class));

                } else {

                    // Toggles locally before the server answers: -1 becomes 1, and any other value
                    // (including the initial 0) becomes -1, with the matching toast shown
                    // immediately.
                    if (stats == -1) {
                        im_collection.setImageResource(R.drawable.ic_collection);
                        stats = 1;
                        isCollect(stats);
                        Toast.makeText(WebviewMallActivityUtils.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    } else {
                        im_collection.setImageResource(R.drawable.collection);
                        stats = -1;
                        isCollect(stats);
                        Toast.makeText(WebviewMallActivityUtils.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                    }
                }


                break;

        }
    }
    //收藏和取消收藏请求
    private void isCollect(final int stats) {
        // Posts the collection request with fkObjId taken from id_collection, type "4" and the
        // stored user id; the stats argument is not sent.
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("fkObjId", id_collection);//fkObjId 是 String 业务id
        parameter1.put("collectType", "4");
        parameter1.put("memId", sharedPreferences.getString("userid", ""));
        httpsPayManager.postAsync("http://app-api.mall.example/v1-1/app-api/appCollect/add", parameter1, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                if (response != null) {
                    Gson gson = new Gson();
                    CollectBean mDate = gson.fromJson(response, CollectBean.class);
                    // A 200 code does nothing further because the icon was already updated in
                    // onClick; other codes show the server message.
                    if (mDate.getHttpCode() != null && mDate.getHttpCode().equals("200")) {

                    } else {
                        Toast.makeText(WebviewMallActivityUtils.this, mDate.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Relies on initUmengshare having run in onCreate, since mShareAction is otherwise null.
        mShareAction.close();  //屏幕方向变化时关闭分享面板
    }

    private void initUmengshare() {
        mShareListener = new WebviewMallActivityUtils.CustomShareListener(this);
        // The board lists five platforms; the chosen platform arrives in the click callback, which
        // builds and sends the actual share.
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
                , SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(final SnsPlatform snsPlatform, final SHARE_MEDIA share_media) {
                        try {
                            // The shared link carries the goods id and the stored "numId"
                            // preference; title, description and thumbnail come from the fields
                            // netsharedate filled, or their earlier values if it has not answered
                            // yet.
                            UMWeb umWeb = new UMWeb("http://app-api.mall.example/v1-1/app-web/share/shareGoods.html?id=" + id + "&memId=" + sharedPreferences.getString("numId", ""));

                            umWeb.setTitle(sharetitle);
                            umWeb.setDescription(sub);
                            umWeb.setThumb(new UMImage(WebviewMallActivityUtils.this, imurl));
                            new ShareAction(WebviewMallActivityUtils.this).withMedia(umWeb)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        }catch (Exception e){
                            MyToast.makeTextToast(WebviewMallActivityUtils.this,"初始化面板出错了，一会再来吧",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Holds the activity weakly so a pending share callback does not keep a finished activity
     * alive; get() returns null once it is collected.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<WebviewMallActivityUtils> mActivity;

        private CustomShareListener(WebviewMallActivityUtils activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(final SHARE_MEDIA platform) {
            // The favorite target gets its own message; other platforms get a success toast unless
            // they are in the excluded list.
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
        public void onError(SHARE_MEDIA platform, final Throwable t) {
            // Failures show a toast and log the cause only for platforms outside the same excluded
            // list used in onResult.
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
     * Builds the handler that applies a query result on the main thread: status 0 shows the empty
     * icon, 1 shows the filled one, and any other status changes nothing.
     */
    private void initData() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    QueryCollectBean isCollectBean = (QueryCollectBean) msg.obj;
                    int errorCode = isCollectBean.getData().getStatus();
                    if (errorCode == 0) {
                        stats = 0;
                        im_collection.setImageResource(R.drawable.collection);
                    } else if (errorCode == 1) {
                        stats = 1;
                        im_collection.setImageResource(R.drawable.ic_collection);

                    }
                }
            }
        };

    }
    /**
     * Queries whether the current user has collected this item and passes a 200 result to handler
     * as message 100, so initData must have created handler before a response arrives.
     */
    private void initGetData() {
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("fkObjId", id_collection);//fkObjId 是 String 业务id
        parameter1.put("memId", sharedPreferences.getString("userid", ""));
        httpsPayManager.postAsync("http://app-api.mall.example/v1-1/app-api/appCollect/query", parameter1, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                if (response != null) {
                    Gson gson = new Gson();
                    QueryCollectBean mDate = gson.fromJson(response, QueryCollectBean.class);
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
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's resources tied to this activity.
        UMShareAPI.get(this).release();

    }

    /**
     * 获取选中的地址信息,返回到此界面时loadUrl调用js的refreshAddr(userId,addrId)方法
     */
    @Override
    protected void onResume() {
        // The preference named "goodsId" holds the address id chosen on the address screens;
        // onClick clears it on exit.
        addressId = sharedPreferences.getString("goodsId", "");
        if (addressId != null && !addressId.equals("") && isMallPage()) {
            // Pushes the user id and address id into the page, e.g. userid "7" and addressId "15"
            // give javascript:refreshAddr('7','15'); this runs only when the current host is the
            // mall host.
            webview.loadUrl("javascript:refreshAddr('" + userid + "','" + addressId + "')");
        }

        super.onResume();
    }

    /**
     * Methods here are called by page script through the "demo" name; the ones that return user
     * data or signatures first check the page host.
     */
    final class DemoPayJavaScriptInterface {

        DemoPayJavaScriptInterface() {
        }

        /*打开收货地址列表*/
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void clickOnAndroidAddressList() {
            // Opens the native address list screen on the fixed address-management page.
            Intent intent = new Intent(WebviewMallActivityUtils.this, MallAddressListWebViewActivity.class);
            intent.putExtra("url", "http://app-api.mall.example/v1-1/app-web/shoppingMall/managerAddr.html");
            startActivity(intent);
        }

        /*添加、修改收货地址*/
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void clickOnAndroidMallAddressDetails() {
            Intent intent = new Intent(WebviewMallActivityUtils.this, MallAddressDetailsWebViewActivity.class);
            intent.putExtra("url", "http://app-api.mall.example/v1-1/app-web/shoppingMall/address.html");
            startActivity(intent);
        }

        /*选择支付方式*/
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void clickOnAndroidPay(String order_id, String number_id, String goods_money) {
            myLog.e("clickOnAndroidPay", order_id +  "      "+ number_id + "      "+ goods_money);
            // Hands the three strings from the page to the payment-choice screen unchanged, as
            // extras.
            Intent intent = new Intent(WebviewMallActivityUtils.this, MallChoosePriceActivityNew.class);
            intent.putExtra("order_id", order_id);
            intent.putExtra("number_id", number_id);
            intent.putExtra("goods_money", goods_money);
            startActivity(intent);
        }

        //获取加密Sign
        @SuppressWarnings("unused")
        @JavascriptInterface
        public String getOnAndroidSign(String userId, String date, String url) {
            // Returns an empty string for pages on other hosts; otherwise delegates to H5UtilsSign
            // with the page's own arguments.
            if (!isMallPage()) {
                return "";
            }
            String sign = H5UtilsSign.H5Sign(userId, date, url);
            return sign;
        }

        /*用户ID*/
        @SuppressWarnings("unused")
        @JavascriptInterface
        public String clickOnAndroidUserId() {
            // Same host check as getOnAndroidSign before revealing the stored user id.
            if (!isMallPage()) {
                return "";
            }
            return userid;
        }

        /*去登陆*/
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void toLoginForAndroid() {
            startActivity(new Intent(WebviewMallActivityUtils.this, LoginActivityNew.class));

        }
    }

    final class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the space the page asked for, e.g. 1 MB needed gives a 2 MB quota.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Below API 23 the HTTP error callback is not used (it is marked for 23), so error
            // words in the page title mark the load as failed instead.
            if (Build.VERSION.SDK_INT < 23 && (title.contains("404") || title.contains("500") || title.contains("Error"))) {
                loadError = true;
            }
        }
    }

    final class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded in this same view, and returning true keeps it from being
            // handed to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Recorded before the page's scripts can call the bridge, so the host check applies to
            // the page now loading.
            pageHost = url != null ? Uri.parse(url).getHost() : null;
            // Touch is blocked while loading and re-enabled in onPageFinished only when the load
            // succeeded.
            webview.setEnabled(false);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loadingDialog.dismiss();
            super.onPageFinished(view, url);
            // loadError stays true until the retry tap clears it, so once set, every later
            // finished page keeps the empty view showing.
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
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Network-level failures always count as errors, whatever the code.
            loadError = true;
        }

        @TargetApi(23)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            myLog.e("getStatusCode= ", statusCode + "");
            // Only status 500 marks the load as failed; for example, a 404 leaves loadError
            // unchanged and the page is shown.
            if (500 == statusCode) {
                loadError = true;
            }
        }
    }

}
