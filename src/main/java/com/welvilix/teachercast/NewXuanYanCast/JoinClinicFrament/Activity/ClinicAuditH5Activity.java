/*
 * Shows the clinic application's review status as a web page that requires login, and handles two
 * page actions natively. ClinicInfoAndroid opens LookClinicInfoH5Activity on top of this page.
 * EditClinicInfoAndroid passes "again" and "id" unchanged to RequestClinicInfoActivity and then
 * closes this page.
 */
package com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.Activity;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.welvilix.teachercast.NewXuanYanCast.base.BaseH5Activity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.myLog;

/**
 * 诊所审核状态：提交加盟诊所申请后打开的H5页，显示申请的审核进度和结果。
 * 页面可以查看已提交的资料，未通过时进入申请资料页重新提交。
 */
public class ClinicAuditH5Activity extends BaseH5Activity {

    private static final String TAG = "ClinicAuditH5Activity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clinic_audit_h5;
    }

    @Override
    protected String getWebTitle() {
        return "审核状态";
    }

    @Override
    protected String getUrl() {
        return "http://app-api.example/v1-1/app-web/clinic/clinicAudit.html";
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

        //查看已提交的资料
        @JavascriptInterface
        public void ClinicInfoAndroid() {
            if (!isAppPage()) {
                return;
            }
            // This page stays on the back stack, so returning from the details reloads it through
            // reloadOnRestart.
            startActivity(new Intent(ClinicAuditH5Activity.this, LookClinicInfoH5Activity.class));
        }

        //审核未通过，修改申请资料，again 为 "1" 时修改 id 对应的记录
        @JavascriptInterface
        public void EditClinicInfoAndroid(String again, String id) {
            if (!isAppPage()) {
                return;
            }
            myLog.e(TAG, "again===" + again + "id" + id);
            Intent intent = new Intent(ClinicAuditH5Activity.this, RequestClinicInfoActivity.class);
            intent.putExtra("again", again);
            intent.putExtra("id", id);
            startActivity(intent);
            // Finishing after starting the edit screen removes this status page from the back
            // stack, so backing out of editing does not return to it.
            finish();
        }
    }
}
