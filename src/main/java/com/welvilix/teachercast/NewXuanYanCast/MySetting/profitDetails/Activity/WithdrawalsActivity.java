/*
 * Withdrawal page in the shared web shell, whose bridge adds one method that opens the
 * account-binding screen.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.profitDetails.Activity;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.welvilix.teachercast.NewXuanYanCast.base.BaseH5Activity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.Address_net_New;

/**
 * 收益提现（H5 页面 profitDetails/withdrawals.html）。页面通过 JS 接口 "demo" 取签名和 userid，
 * 没有绑定提现账户时打开绑定页 BundledActivity。
 */
public class WithdrawalsActivity extends BaseH5Activity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawals;
    }

    @Override
    protected String getWebTitle() {
        return "提现";
    }

    @Override
    protected String getUrl() {
        return Address_net_New.URL_withdrawalsH5;
    }

    /**
     * 从绑定账户页回来时刷新（账户、余额可能已变）
     */
    @Override
    protected boolean reloadOnRestart() {
        // needLogin stays false, so every onRestart, from any screen, calls loadPage.
        return true;
    }

    @Override
    protected H5JavaScriptInterface createJavaScriptInterface() {
        // Created once in the base initView and registered as "demo", so the page gets the shared
        // methods plus the one below.
        return new DemoJavaScriptInterface();
    }

    public class DemoJavaScriptInterface extends H5JavaScriptInterface {

        //没有提现账户时去绑定（银行卡、微信、支付宝）
        @JavascriptInterface
        public void BindingAccountForAndroid() {
            // When BundledActivity closes, onRestart reloads this page.
            startActivity(new Intent(WithdrawalsActivity.this, BundledActivity.class));
        }
    }
}
