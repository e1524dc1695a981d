/*
 * Configures the shared H5 page base for address editing: its layout, title and login requirement,
 * the page URL taken from the launching intent's "url" extra, and a JavaScript bridge. The bridge
 * adds one call, which stores the address id it receives under "goodsId" in the base class's
 * shared preferences and then closes this screen.
 */
package com.welvilix.teachercast.NewXuanYanCast.mallfragment.Activity;

import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

import com.welvilix.teachercast.NewXuanYanCast.base.BaseH5Activity;
import com.welvilix.teachercast.R;

/**
 * 商城收货地址编辑：新增或修改一个收货地址的H5页（extra url：shoppingMall/address.html[?addrId=id]）。
 * 新增地址保存后页面选中该地址回到商品页（clickOnAndroidBackMallDetails）；修改地址保存后关闭本页回到地址管理页（NewClinicFinishedAndroid）。
 * 未登录时先提示登录，登录后回到本页时加载页面。
 */
public class MallAddressDetailsWebViewActivity extends BaseH5Activity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_address_details_webview;
    }

    @Override
    protected String getWebTitle() {
        return "收货地址";
    }

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected boolean needLogin() {
        return true;
    }

    @Override
    protected H5JavaScriptInterface createJavaScriptInterface() {
        return new DemoPayJavaScriptInterface();
    }

    public class DemoPayJavaScriptInterface extends H5JavaScriptInterface {//H5与原生Android交互

        //选中保存的地址并回到商品详情页（WebviewMallActivityUtils.onResume 读取 "goodsId"）
        @JavascriptInterface
        public void clickOnAndroidBackMallDetails(String id) {
            if (!isAppPage()) {
                return;
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("goodsId", id);
            // commit writes synchronously, so "goodsId" is already stored when finish() returns
            // the user to the previous screen, which reads it when it resumes.
            editor.commit();
            finish();
        }
    }
}
