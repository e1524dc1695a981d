/*
 * Points BaseH5Activity at the audit-status page and gives it a bridge with two exits, each
 * guarded by isAppPage(). Both start the next screen and then finish() this one, so going back
 * from that screen skips this status page.
 */
package com.welvilix.teachercast.NewXuanYanCast.zhibo.liveH5Activity;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.welvilix.teachercast.NewXuanYanCast.base.BaseH5Activity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.myLog;

/**
 * 直播审核状态：创建或修改直播提交成功后打开的H5页，显示讲师最近提交的直播的审核结果。
 * 未通过时页面可以回到修改页，也可以回到我的直播列表。
 */
public class MyLiveStutasActivity extends BaseH5Activity {

    private static final String TAG = "MyLiveStutasActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_live_stutas;
    }

    @Override
    protected String getWebTitle() {
        return "审核状态";
    }

    @Override
    protected String getUrl() {
        return "http://app-api.example/v1-1/app-web/clinicLive/liveAudit.html";
    }

    @Override
    protected H5JavaScriptInterface createJavaScriptInterface() {
        return new DemoPayJavaScriptInterface();
    }

    public class DemoPayJavaScriptInterface extends H5JavaScriptInterface {//H5与原生Android交互

        //审核未通过，重新修改直播信息
        @JavascriptInterface
        public void UpdateLiveAndroid(String liveId) {
            if (!isAppPage()) {
                return;
            }
            myLog.e(TAG, "UpdateLiveAndroid " + liveId);
            Intent intent = new Intent(MyLiveStutasActivity.this, UpdateLivePublisherActivity.class);
            intent.putExtra("liveId", liveId);
            startActivity(intent);
            // Finishing right after startActivity still lets the new screen open; only this page
            // leaves the back stack.
            finish();
        }

        //回到我的直播列表
        @JavascriptInterface
        public void MyLiveAndroid() {
            if (!isAppPage()) {
                return;
            }
            startActivity(new Intent(MyLiveStutasActivity.this, MyLiveH5Activity.class));
            finish();
        }
    }
}
