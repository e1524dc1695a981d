/*
 * Alipay binding page in the shared web shell; layout, title and address are fixed here and
 * everything else comes from the base class.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.profitDetails.Activity;

import com.welvilix.teachercast.NewXuanYanCast.base.BaseH5Activity;
import com.welvilix.teachercast.R;

/**
 * 绑定支付宝：收益提现账户里选择支付宝后打开的H5页，填写支付宝账号和姓名并提交绑定。
 * 绑定成功后页面调用 NewClinicFinishedAndroid 关闭本页。
 * 未登录时先提示登录，登录后回到本页时加载页面。
 */
public class BindAlipayActivityH5 extends BaseH5Activity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_alipay_h5;
    }

    @Override
    protected String getWebTitle() {
        return "绑定支付宝";
    }

    @Override
    protected String getUrl() {
        return "http://app-api.example/v1-1/app-web/profitDetails/bindingZFB.html";
    }

    @Override
    protected boolean needLogin() {
        // Returning after login loads only while no page has started yet; a page already shown is
        // not refreshed.
        return true;
    }
}
