/*
 * Shows the list of purchased live sessions in a Tencent X5 WebView and gives the page a
 * JavaScript bridge named "demo". Through the bridge the page can open native video, detail and
 * player screens, read the stored user id, ask for a request signature and start login.
 * initViewdate resets loadError, configures the WebView and loads the page. The client callbacks
 * set loadError on a failed load, an HTTP 500, or, below API 23, an error-like title, and
 * onPageFinished then shows either the page or the empty view. Tapping the empty view's image
 * reruns initViewdate as a retry. Same-host http(s) links stay in the WebView, and other links go
 * to an ACTION_VIEW intent.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.havetobuy.Activity;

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
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.LoginActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.NewXuanYanCast.tengxunVideo.Activity.TengXunVideoActivity;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.LivePlayerActivity;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.liveH5Activity.LiveDetailsH5Activity;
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
import com.umeng.socialize.UMShareListener;

public class MyOrderLiveFragment extends BaseFragment implements View.OnClickListener
{
    private static final String TAG = "MyOrderLiveFragment";
    private WebView webview;
    private RelativeLayout lltitle;
    private RelativeLayout layout_empty_view;
    private ImageView iv_empty;
    private Dialog loadingDialog;
    /**
     * Written by the error callbacks and read by onPageFinished to choose which view to show; it
     * must be reset before every load.
     */
    private boolean loadError;
    private Handler mHandler = new Handler() ;
    private String id_collection;
    private ImageView im_back;
    private ImageView im_share;
    private ImageView im_collection;
    private TextView web_title;
    /**
     * Read once when the view is created and handed to the page by clickOnAndroidUserId.
     */
    private String userid;
    private String tv_web_title;
    private ShareAction mShareAction;
    private SharedPreferences sharedPreferences;
    private UMShareListener mShareListener;
    private String uid;
    private int stats;
    /**
     * Home page address; shouldOverrideUrlLoading compares every link's host against it.
     */
    private String url;
    private String sub;
    private Handler handler;
    private String addressId;
    private String imurl;
    private String authParam;
    private String password;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater ,ViewGroup container , Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_new_webview, container, false);
        sharedPreferences = MyContext.getInstance().getSharedPreferences() ;
        // The user id comes from the private "app_config" preferences file, and is an empty string
        // when the key is absent.
        sharedPreferences = getActivity().getSharedPreferences("app_config" , Context.MODE_PRIVATE) ;
        userid = sharedPreferences.getString("userid" , "") ;
        // initView already starts loading the page here, before onActivityCreated runs.
        initView();
        return  rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initListener();
    }

    @Override
    public void initView()
    {
        webview= (WebView) rootView.findViewById(R.id.webview);
        lltitle=(RelativeLayout)rootView.findViewById(R.id.lltitle);
        lltitle.setVisibility(View.GONE);
        layout_empty_view=(RelativeLayout)rootView.findViewById(R.id.layout_empty_view);
        iv_empty=(ImageView)rootView.findViewById(R.id.iv_empty);
        // Retrying reruns the whole setup, so settings, clients and the "demo" bridge are applied
        // again before the reload.
        iv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
             {
                initViewdate();
            }
        });
        initViewdate();

    }

     private void initViewdate() {
         // android调用webview  和 h5/js互调
        url="http://app-api.example/v1-1/app-web/clinicLive/allLiveBuyed.html";
        myLog.e(TAG, url);
        // 重新加载前清除上次的错误状态
        loadError = false;
        // Where a setting is applied more than once, the last call wins, so the app cache ends up
        // enabled and the cache mode is LOAD_DEFAULT.
        WebSettings webSettings =  webview.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);//设置WebView支持加载图片
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕大小
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(false);//关闭应用缓存
        webSettings.setAllowFileAccess(true);//可以读取文件缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
        webSettings.setDatabaseEnabled(true);//啓用内置HTML5数据库
        webSettings.setUseWideViewPort(true);//支持viewport
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//当一个页面使用window.open打开一个新页面时，将打开新页面并为其分配空间。设置值为true，默认false
        webSettings.setJavaScriptEnabled(true);  // 允许js执行
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setBuiltInZoomControls(true); //设置原生的缩放控件
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true); //设置支持缓存
        webSettings.setSupportZoom(true);  //设置可以支持缩放
        // Replaces the whole user agent string rather than appending to the default.
        webSettings.setUserAgentString("User-Agent:Android");
        webview.loadUrl(url);
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new MyWebChromeClient());

        // Exposes DemoPayJavaScriptInterface to page scripts as window.demo; only its
        // @JavascriptInterface methods are callable.
        webview.addJavascriptInterface(new DemoPayJavaScriptInterface(), "demo");

        im_back=(ImageView)rootView.findViewById(R.id.im_back);
        im_share=(ImageView)rootView.findViewById(R.id.im_share);
         // Share and collection icons are hidden, and onClick only handles the back icon.
         im_share.setVisibility(View.GONE);
        im_collection=(ImageView)rootView.findViewById(R.id.im_collection);
         im_collection.setVisibility(View.GONE);
        web_title=(TextView)rootView.findViewById(R.id.web_title);
         web_title.setText("全部直播");
        im_back.setOnClickListener(this);
        im_collection.setOnClickListener(this);
        im_share.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                // Back closes the host activity, not just this page.
                getActivity().finish();
                break;

        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Bridge methods called from the page script; each launches a native screen or returns a value
     * synchronously to the script.
     */
    final class DemoPayJavaScriptInterface
     {

         @JavascriptInterface
         public void TXLiveVodAndroid(String liveId) {
             myLog.e("liveId==" , liveId);
             Intent intent=new Intent(getActivity(), TengXunVideoActivity.class);
             // islive "1" and the id tell TengXunVideoActivity which item to play.
             intent.putExtra("islive", "1");
             intent.putExtra("id",liveId);
             startActivity(intent);
         }

        @JavascriptInterface
        public void StartLiveDetailsActivity(String liveId) {
            myLog.e("liveId==" , liveId);
            Intent intent=new Intent(getActivity(), LiveDetailsH5Activity.class);
            intent.putExtra("id_collection","y" );
            intent.putExtra("goodsId",liveId );
            intent.putExtra("web_title", "直播详情页");
            // liveId is appended as is, e.g. "42" gives ...liveDetails.html?liveId=42.
            intent.putExtra("url" , "http://app-api.example/v1-1/app-web/clinicLive/liveDetails.html?liveId=" + liveId) ;
            startActivity(intent);
        }

        @JavascriptInterface
        public void StartLivePlayerActivity(String liveId) {
            myLog.e("liveId==" , liveId);
            Intent intent=new Intent(getActivity(), LivePlayerActivity.class);
            intent.putExtra("liveId",liveId );
            startActivity(intent);
        }

        //  调用自定义的方法，获取接口签名
        @JavascriptInterface
        public String getOnAndroidSign(String userid ,String stringDate ,String urlLast) {
            // Passes the page's three arguments straight to H5UtilsSign and returns its signature
            // string to the script.
            return H5UtilsSign.H5Sign(userid, stringDate, urlLast);
        }

         @JavascriptInterface
         public String clickOnAndroidUserId() {
             // Returns the value read in onCreateView, so a login completed later is not seen here
             // until the view is created again.
             return userid;
         }

         @JavascriptInterface
         public void toLoginForAndroid() {
                 startActivity(new Intent(getActivity(), LoginActivityNew.class));
         }


     }

    /**
     * Routes links and tracks load state for the loading dialog and the empty view.
     */
    final class MyWebViewClient extends WebViewClient
     {
        //  重写webviewclient
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
         {
            Uri target = Uri.parse(url);
            Uri home = Uri.parse(MyOrderLiveFragment.this.url);
            String scheme = target.getScheme();
            boolean sameSite = target.getHost() != null
                    && target.getHost().equalsIgnoreCase(home.getHost())
                    && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
            if (sameSite)
            {
                view.loadUrl(url);
            }
            else
            {
                try
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, target));
                }
                catch (ActivityNotFoundException e)
                {
                    myLog.e(TAG, url);
                }
            }

            // Returning true stops the WebView's own navigation; same-site pages load through the
            // explicit loadUrl above.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
         {
            // Dismissing before creating keeps redirects, which each start a page, from stacking
            // dialogs, since only the newest one is referenced.
            if (loadingDialog != null && loadingDialog.isShowing())
            {
                loadingDialog.dismiss();
            }
            loadingDialog = CoutomProgressDialog.createLoadingDialog(getActivity(), "...");
            // The WebView stays disabled until onPageFinished re-enables it.
            webview.setEnabled(false);
            //开始加载方法
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onPageFinished(WebView view, String url)
         {
            super.onPageFinished(view, url);
            // Relies on onPageStarted having created loadingDialog. Both branches close it and
            // re-enable the view, and they differ only in whether the page or the empty view is
            // visible.
            if(!loadError)
            {
                loadingDialog.dismiss();
                webview.setEnabled(true);
                layout_empty_view.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
            }
            else
            {
                loadingDialog.dismiss();
                webview.setEnabled(true);
                layout_empty_view.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
            }


        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only records the failure; onPageFinished applies the visible result.
            loadError = true;
        }
        @TargetApi(android.os.Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)
         {
            super.onReceivedHttpError(view, request, errorResponse);

            // 这个方法在6.0才出现
            int statusCode = errorResponse.getStatusCode();
            myLog.e("getStatusCode= " , statusCode + "");
            // Only a 500 marks the load as failed; other statuses such as 404 still show the page.
            if (500 == statusCode)
            {
                loadError = true ;
            }
        }



    }
    final class MyWebChromeClient  extends  WebChromeClient{
        @Override
        public void onReceivedTitle(WebView view, String title)
         {
            if (Build.VERSION.SDK_INT < 23)
            {
                // On older systems a title such as "404 Not Found" or "500 Error" marks the load
                // as failed.
                if (title.contains("404") || title.contains("500") || title.contains("Error"))
                {
                    // 6.0以下通过标题判断加载错误
                    loadError = true ;
                }
            }

        }
        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the requested space, e.g. a 5 MB request raises the quota to 10 MB.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    }

    }
