/*
 * Shows the submitted clinic application as a web page that requires login, with one native action
 * that opens RequestClinicInfoActivity for editing. The page passes "again" and "id" straight
 * through as intent extras, and this page then finishes, so the edit screen replaces it instead of
 * stacking above it.
 */
package com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.Activity;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.welvilix.teachercast.NewXuanYanCast.base.BaseH5Activity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.myLog;

/**
 * 查看诊所资料：H5页显示会员提交的加盟诊所申请资料（名称、电话、地址、执照等）。
 * 页面可以进入申请资料页修改后重新提交。
 */
public class LookClinicInfoH5Activity extends BaseH5Activity {

    private static final String TAG = "LookClinicInfoH5Activity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_look_clinic_info_h5;
    }

    @Override
    protected String getWebTitle() {
        return "诊所资料";
    }

    @Override
    protected String getUrl() {
        return "http://app-api.example/v1-1/app-web/clinic/applicationMaterials2.html";
    }

    @Override
    protected boolean needLogin() {
        return true;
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

        //修改申请资料，again 为 "1" 时修改 id 对应的记录
        @JavascriptInterface
        public void EditClinicInfoAndroid(String again, String id) {
            // Ignores the call unless isAppPage() holds, so otherwise no edit screen opens.
            if (!isAppPage()) {
                return;
            }
            myLog.e(TAG, "again===" + again + "id" + id);
            Intent intent = new Intent(LookClinicInfoH5Activity.this, RequestClinicInfoActivity.class);
            intent.putExtra("again", again);
            intent.putExtra("id", id);
            startActivity(intent);
            // Without finish, backing out of the edit screen would land on these details again,
            // though reloadOnRestart would then reload them.
            finish();
        }
    }
}
