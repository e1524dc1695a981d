/*
 * Configures BaseH5Activity with this screen's layout, title and page address, asks it to reload
 * the page on restart, and supplies a bridge object whose methods the page calls to open native
 * screens. Every bridge method first checks isAppPage() and does nothing when it returns false;
 * the ones taking a liveId pass it on unchanged as an Intent extra.
 */
package com.welvilix.teachercast.NewXuanYanCast.zhibo.liveH5Activity;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.welvilix.teachercast.NewXuanYanCast.base.BaseH5Activity;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.CreatLiveActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.myLog;

/**
 * 我的直播（讲师）：H5列表页，显示讲师自己的直播及其审核、开播状态。
 * 页面通过 "demo" 接口创建直播、修改直播、进入开播确认页、查看审核状态和直播详情。
 */
public class MyLiveH5Activity extends BaseH5Activity {

    private static final String TAG = "MyLiveH5Activity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_live_h5;
    }

    @Override
    protected String getWebTitle() {
        return "我的直播";
    }

    @Override
    protected String getUrl() {
        return "http://app-api.example/v1-1/app-web/clinicLive/myLive.html";
    }

    /**
     * 从其他页面回到本页时刷新
     */
    @Override
    protected boolean reloadOnRestart() {
        return true;
    }

    @Override
    protected H5JavaScriptInterface createJavaScriptInterface() {
        return new DemoPayJavaScriptInterface();
    }

    public class DemoPayJavaScriptInterface extends H5JavaScriptInterface {//H5与原生Android交互

        //创建直播
        @JavascriptInterface
        public void CreatLiveAndroid() {
            if (!isAppPage()) {
                return;
            }
            startActivity(new Intent(MyLiveH5Activity.this, CreatLiveActivity.class));
        }

        //修改直播信息
        @JavascriptInterface
        public void UpdateLiveAndroid(String liveId) {
            if (!isAppPage()) {
                return;
            }
            myLog.e(TAG, "UpdateLiveAndroid " + liveId);
            Intent intent = new Intent(MyLiveH5Activity.this, UpdateLivePublisherActivity.class);
            // The id goes under the key "liveId", the same key ConfirmLiveAndroid and the status
            // screen use.
            intent.putExtra("liveId", liveId);
            startActivity(intent);
        }

        //进入开播确认页
        @JavascriptInterface
        public void ConfirmLiveAndroid(String liveId) {
            if (!isAppPage()) {
                return;
            }
            myLog.e(TAG, "ConfirmLiveAndroid " + liveId);
            Intent intent = new Intent(MyLiveH5Activity.this, MyConfirmActivity.class);
            intent.putExtra("liveId", liveId);
            startActivity(intent);
        }

        //查看直播审核状态
        @JavascriptInterface
        public void LiveStutasAndroid() {
            if (!isAppPage()) {
                return;
            }
            startActivity(new Intent(MyLiveH5Activity.this, MyLiveStutasActivity.class));
        }

        //直播详情
        @JavascriptInterface
        public void StartLiveDetailsActivity(String liveId) {
            if (!isAppPage()) {
                return;
            }
            // Opens the details page: goodsId carries the id, web_title and url set the page, and
            // the url gets the id appended as its liveId value, e.g. id 42 ends in ?liveId=42;
            // id_collection is set to "y".
            Intent intent = new Intent(MyLiveH5Activity.this, LiveDetailsH5Activity.class);
            intent.putExtra("id_collection", "y");
            intent.putExtra("goodsId", liveId);
            intent.putExtra("web_title", "直播详情页");
            intent.putExtra("url", "http://app-api.example/v1-1/app-web/clinicLive/liveDetails.html?liveId=" + liveId);
            startActivity(intent);
        }
    }
}
