/*
 * Clinic tab that shows the clinic web page in an X5 WebView and links page actions to clinic
 * screens and the login flow. Load outcome is tracked in loadError: initView and onResume clear it
 * before loading, the error callbacks set it, and onPageFinished uses it to choose between the
 * page and the retry view. onPageStarted stores the current host in pageHost; the bridge "demo"
 * returns userid or a signature only while that host matches CLINIC_URL's. A login dialog appears
 * at creation when IsLogin reports no login and again whenever the page calls toLoginForAndroid.
 * onResume rereads userid, reloads the page and sends Umeng and Tencent analytics events.
 */
package com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament;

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
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.Activity.ClinicAuditH5Activity;
import com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.Activity.LookClinicInfoH5Activity;
import com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.Activity.RequestClinicInfoActivity;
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
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class JoinClinicFrament extends Fragment {
    private final String Tag="JoinClinicFrament";

    private WebView mWeb;
    private View mContentView;

    private static final String APP_CACAHE_DIRNAME = "/cache";

    /**
     * isAppPage takes its reference host from this constant; initView and onResume load the same
     * address written out as a literal.
     */
    private static final String CLINIC_URL = "http://app-api.example/v1-1/app-web/clinic/clinic.html";

    /**
     * Volatile because onPageStarted writes it on the UI thread while bridge methods read it on
     * the bridge thread.
     */
    private volatile String pageHost;

    //当前页面是否属于本应用的H5站点
    private boolean isAppPage() {
        String host = pageHost;
        // Compares against CLINIC_URL's host, not the host of whatever page is loaded, so after
        // leaving that host both bridge getters return an empty string.
        return host != null && host.equalsIgnoreCase(Uri.parse(CLINIC_URL).getHost());
    }

    private SharedPreferences sharedPreferences;
    /**
     * Read in onCreateView and reread in onResume, so after returning from login the bridge hands
     * out the new id.
     */
    private String userid;

    private DialogUtils loginDialog;

    private RelativeLayout layout_empty_view;
    private ImageView iv_empty;
    private boolean loadError;                          //网络异常
    private Dialog loadingDialog;//加载中对话框

    private TextView web_title;

    /**
     * Message 1 is sent by the key listener to go back in page history; any other what value is
     * ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    webViewGoBack();
                    break;
            }
        }
    };


    //监听手机返回键，让WebView在页内返回
    private void webViewGoBack(){
        mWeb.goBack();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent view group; the fragment returns this view from onCreateView.
        mContentView = inflater.inflate(R.layout.mallfragment_webview,null);
        //友盟统计tabbar
        Map<String, String> map = new HashMap<>();
        // Umeng event "click_tabbar" with this key/value; onResume sends the same event again.
        map.put("JoinClinicFrament", "连锁tabbar");
        MobclickAgent.onEvent(getContext(), "click_tabbar", map);

        layout_empty_view= (RelativeLayout) mContentView.findViewById(R.id.layout_empty_view);

        web_title= (TextView) mContentView.findViewById(R.id.web_title);
        web_title.setText("诊所");
        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");

        mWeb = (WebView) mContentView.findViewById(R.id.webview);
        iv_empty=(ImageView) mContentView.findViewById(R.id.iv_empty);
        iv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initView();
            }
        });
        //判断是否登陆；页面总要加载，登录后回到这里时它已有脚本和桥
        if (!IsLogin.isLogin()) {
            // The dialog appears before initView runs, so the page still loads behind it while the
            // user is not logged in.
            dialogEvent();
        }
        initView();
        return mContentView;
    }

    /**
     * Runs at view creation and on each retry tap; it creates a new loadingDialog and clears
     * loadError before loadUrl so a failure from the previous attempt does not hide the new page.
     */
    private void initView(){


        //加载框
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getActivity(), "加载中...");
        //网页地址
        String url="http://app-api.example/v1-1/app-web/clinic/clinic.html";

        //重新加载前清除上次的错误状态
        loadError = false;

        //加载链接
        mWeb.loadUrl(url);
        myLog.e("joinclinic",url);
        //声明WebSettings子类
        WebSettings webSettings = mWeb.getSettings();

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置适应Html 5的一些方法
        webSettings.setDomStorageEnabled(true);

        //缓存位置&大小
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        String cacheDirPath = getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath(); //设置缓存路径
        webSettings.setAppCachePath(cacheDirPath);

        webSettings.setAllowFileAccess(true);

        //缓存
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);//启用数据库存储
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setBuiltInZoomControls(true);//设置支持缩放
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 缓存开关
        webSettings.setAppCacheEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUserAgentString("User-Agent:Android");  //设置UA


        //声称WebViewClient子类，并且实现相关方法
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                //作用:打开网页时不调用系统浏览器， 而是在本WebView中显示
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Stores the host of the page now loading; a null url gives a null host and makes
                // isAppPage false.
                pageHost = url == null ? null : Uri.parse(url).getHost();
                mWeb.setEnabled(false);

                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the loading dialog once the page ends, whether it loaded or failed.
                loadingDialog.dismiss();
                super.onPageFinished(view, url);
                //判断页面加载过程中是否出现错误，如果错误界面显示
                if (!loadError) {
                    // WebView was disabled in onPageStarted and is enabled again only on a load
                    // without error.
                    mWeb.setEnabled(true);
                    layout_empty_view.setVisibility(View.GONE);
                    mWeb.setVisibility(View.VISIBLE);
                } else {

                    layout_empty_view.setVisibility(View.VISIBLE);
                    mWeb.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadError = true;

            }


            // 6.0及以上通过HTTP状态码判断加载失败
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                int statusCode = errorResponse.getStatusCode();
                myLog.e("statusCode=", statusCode + "");
                // Both 404 and 500 count as failure here; any other status code is only logged.
                if (404 == statusCode || 500 == statusCode) {
                    loadError = true;
                }

            }
        });


        //监听手机返回键，让WebView在页内返回
        mWeb.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes back only when the WebView has history and defers the goBack through
                // handler message 1; returning false otherwise leaves back to the hosting
                // activity.
                if(keyCode == KeyEvent.KEYCODE_BACK && mWeb.canGoBack()){
                    handler.sendEmptyMessage(1);
                    return true;
                }
                return false;
            }
        });


        //声明WebChromeClient子类，根据网页标题判断错误并处理缓存配额
        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                //6.0以下通过网页标题判断加载失败
                if (Build.VERSION.SDK_INT < 23) {
                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                        loadError = true;
                    }
                }
            }
            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice what was requested, for example 3 MB needed gives 6 MB.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }
        });


        //给Android对象起个JS可以访问的名字
        mWeb.addJavascriptInterface(new MallListJavaScriptInterface(), "demo");

    }

    // 方法名需与Js中调用的保持一致
    final class MallListJavaScriptInterface {

        @JavascriptInterface
        public void ClinicInfoAndroid() {
            myLog.e(Tag,"跳转查看资料页");
            Intent intent1 = new Intent(getActivity(), LookClinicInfoH5Activity.class);
            startActivity(intent1);
        }

        @JavascriptInterface
        public void EditClinicInfoAndroid(String again,String id) {
            myLog.e(Tag,"跳转申请资料页");
            myLog.e("editclinicinfoandroid","again==="+again+"id"+id);
            Intent intent1 = new Intent(getActivity(), RequestClinicInfoActivity.class);
            intent1.putExtra("again",again);
            intent1.putExtra("id",id);
            startActivity(intent1);
        }

        @JavascriptInterface
        public void ClinicauditAndroid() {
            myLog.e(Tag,"跳转诊所审核状态页");
            Intent intent1 = new Intent(getActivity(), ClinicAuditH5Activity.class);
            startActivity(intent1);
        }


        @JavascriptInterface
        public String clickOnAndroidUserId(){
            // Empty string unless the current page host matches CLINIC_URL's host.
            if (!isAppPage()) {
                return "";
            }
            return userid;
        }

        //生成H5请求签名
        @JavascriptInterface
        public String getOnAndroidSign(String userid,String stringDate,String urlLast) {
            // Same host check; when it passes, the signature comes from H5UtilsSign.H5Sign with
            // the caller's three arguments.
            if (!isAppPage()) {
                return "";
            }
            return H5UtilsSign.H5Sign(userid,stringDate,urlLast);
        }

        //显示登录弹框
        @JavascriptInterface
        public void toLoginForAndroid() {
            //桥在自己的线程上调用，弹框要回到主线程
            mWeb.post(new Runnable() {
                @Override
                public void run() {
                    dialogEvent();
                }
            });
        }
    }

    //弹出登录框
    public void dialogEvent() {
        loginDialog = new DialogUtils(getContext(), R.style.transparentFrameWindowStyle,
                "马上登录", null, "请您重新登陆", "登录状态异常");
        loginDialog.setUpdateOnClickListener(new DialogUtils.UpdateOnclickListener() {
            @Override
            public void dismiss() {

            }

            @Override
            public void BtnYesOnClickListener(View v) {
                loginDialog.dismiss();
                startActivity(new Intent(getContext(), LoginActivityNew.class));

            }

            @Override
            public void BtnCancleOnClickListener(View v) {

            }
        });
        loginDialog.getWindow().setGravity(Gravity.CENTER);
        loginDialog.show();
    }

    /**
     * Runs on each resume, including the first right after onCreateView, so on first display the
     * page is loaded twice.
     */
    @Override
    public void onResume() {
        //登录后回来时取新的用户id
        userid = sharedPreferences.getString("userid", "");
        //加载链接
        String url="http://app-api.example/v1-1/app-web/clinic/clinic.html";
        //重新加载前清除上次的错误状态
        loadError = false;
        // loadError was cleared just above, so an error from an earlier visit does not decide
        // visibility for this load.
        mWeb.loadUrl(url);
        //友盟统计tabbar
        Map<String, String> map = new HashMap<>();
        map.put("JoinClinicFrament", "连锁tabbar");
        MobclickAgent.onEvent(getContext(), "click_tabbar", map);
        //腾讯统计
        StatService.trackCustomKVEvent(getContext(),"JoinClinicFrament",null);

        super.onResume();
    }
}
