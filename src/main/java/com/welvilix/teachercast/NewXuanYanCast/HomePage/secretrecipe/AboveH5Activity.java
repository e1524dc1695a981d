/*
 * Opens one secret-recipe detail as a web page and bridges one page action back to native code.
 * getUrl appends the intent's "id" extra to the page address. The JavaScript interface takes
 * order_id, number_id and goods_money from the page and forwards them as intent extras of the same
 * names to MallChoosePriceActivityNew.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.secretrecipe;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.welvilix.teachercast.NewXuanYanCast.base.BaseH5Activity;
import com.welvilix.teachercast.NewXuanYanCast.mallfragment.Activity.MallChoosePriceActivityNew;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.myLog;

/**
 * 秘方主述页：经典秘方列表或已购秘方点开的一个秘方的H5详情页（extra "id" 为秘方id）。
 * 未购买时页面下单后交给原生选择支付方式。
 */
public class AboveH5Activity extends BaseH5Activity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_above_h5;
    }

    @Override
    protected String getWebTitle() {
        return "秘方详情";
    }

    @Override
    protected String getUrl() {
        // If the extra is absent, string concatenation appends the text "null" to the address.
        String id = getIntent().getStringExtra("id");
        return "http://app-api.example/v1-1/app-web/secretRecipe/secretRecipeExample.html?id=" + id;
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
        // The returned object's @JavascriptInterface methods are the calls page script can make
        // into native code on this page.
        return new DemoPayJavaScriptInterface();
    }

    public class DemoPayJavaScriptInterface extends H5JavaScriptInterface {//H5与原生Android交互

        //选择支付方式
        @JavascriptInterface
        public void clickOnAndroidPay(String order_id, String number_id, String goods_money) {
            // Returns without opening anything unless isAppPage() holds, so the payment screen
            // starts only after that check passes.
            if (!isAppPage()) {
                return;
            }
            myLog.e("clickOnAndroidPay", order_id + "      " + number_id + "      " + goods_money);
            Intent intent = new Intent(AboveH5Activity.this, MallChoosePriceActivityNew.class);
            intent.putExtra("order_id", order_id);
            intent.putExtra("number_id", number_id);
            intent.putExtra("goods_money", goods_money);
            startActivity(intent);
        }
    }
}
