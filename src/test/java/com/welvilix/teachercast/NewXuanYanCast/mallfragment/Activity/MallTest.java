/*
 * Robolectric tests of the mall web screens: a product deep link, the market banner, the product
 * page's JavaScript bridge, the address list and the pay screen. Each test starts a screen, then
 * checks the URL it loaded, the intents it starts and the rows the back end holds, and awaits
 * asynchronous answers with waitUntil. Bridge answers depend on which site the web view last
 * started, so pageStarted always comes before the calls it governs.
 */
package com.welvilix.teachercast.NewXuanYanCast.mallfragment.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.homepage.Adapter.BannerAdapter;
import com.welvilix.teachercast.information.Bean.NewsListBean;
import com.welvilix.teachercast.okhttp.H5UtilsSign;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MallTest extends AppTest {
    /**
     * Base of every expected mall URL; the assertions compare whole strings, so any change in the
     * screens' page paths shows up here.
     */
    private static final String MALL = "http://app-api.mall.example/v1-1/app-web/shoppingMall/";

    /**
     * The link's id goes bare after '?', so id=mp1 loads details.html?mp1. The share title and the
     * picture come later from the back end, hence the wait; the picture's address is the back
     * end's own base URL plus the image path, not a mall URL.
     */
    @Test
    public void aProductLinkSharesThatProduct() throws Exception {
        loginAs("m1");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xskj://commodity?id=mp1"));
        final WebviewMallActivityUtils page = Robolectric.buildActivity(WebviewMallActivityUtils.class, link).setup().get();
        assertEquals(MALL + "details.html?mp1", loaded(page));
        waitUntil(() -> field(page, "sharetitle") != null);
        assertEquals("Moxibustion box, six holes", field(page, "sharetitle"));
        assertEquals(backEnd.url() + "/img/mall/mp1-a.png", field(page, "imurl"));

        page.findViewById(R.id.im_share).performClick();
        // The share board is an AlertDialog, and picking its first entry is expected to end in the
        // share-failed toast here.
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(board).clickOnItem(0);
        assertEquals("WEIXIN 分享失败啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMarketBannerOpensTheMall() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdapter banner = new BannerAdapter();
        View view = banner.createView(home);
        NewsListBean.DataBean item = new NewsListBean.DataBean();
        item.setArticleUrl("xskj://app/market");
        item.setArticleType("1");
        banner.UpdateUI(home, 0, item);
        view.findViewById(R.id.baner_item).performClick();

        Activity mall = launch(nextStarted(home));
        assertEquals(MALL + "shoppingMall.html", loaded(mall));
        assertEquals("商城", ((TextView) mall.findViewById(R.id.web_title)).getText().toString());
    }

    @Test
    public void theProductPageSignsForItsOwnSiteAndOpensAddressesAndPayment() throws Exception {
        loginAs("m1");
        Intent open = new Intent().putExtra("url", MALL + "details.html?mp2").putExtra("id_collection", "y")
                .putExtra("web_title", "商品详情").putExtra("goodsId", "mp2");
        WebviewMallActivityUtils page = Robolectric.buildActivity(WebviewMallActivityUtils.class, open).setup().get();

        // Off the mall site the bridge answers both the user id and the sign with empty strings;
        // once the mall page has started, the same calls return the member id and the member's
        // sign.
        pageStarted(page, "http://elsewhere.example/page.html");
        assertEquals("", js(page, "clickOnAndroidUserId"));
        assertEquals("", js(page, "getOnAndroidSign", "m1", "20240101120000", "/query"));

        pageStarted(page, MALL + "details.html?mp2");
        assertEquals("m1", js(page, "clickOnAndroidUserId"));
        // the member's sign of the page's request (that the back end takes it: RecipesTest)
        assertEquals(H5UtilsSign.H5Sign("m1", "20240101120000", "/query"), js(page, "getOnAndroidSign", "m1", "20240101120000", "/query"));

        js(page, "clickOnAndroidAddressList");
        Intent list = nextStarted(page);
        assertEquals(MallAddressListWebViewActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(MALL + "managerAddr.html", list.getStringExtra("url"));
        // The pay call passes order id, order number and amount, and only the order id is checked
        // on the started pay screen.
        js(page, "clickOnAndroidPay", "mo2", "MO202401160002", "73.00");
        Intent pay = nextStarted(page);
        assertEquals(MallChoosePriceActivityNew.class.getName(), pay.getComponent().getClassName());
        assertEquals("mo2", pay.getStringExtra("order_id"));
    }

    @Test
    public void anAddressPickedOnItsPageGoesBackToTheProductPage() throws Exception {
        // The picked address travels through the goodsId preference: the edit page writes it only
        // when its own page was the last one started, and the product page reads it back on
        // resume.
        paid("m1");
        loginAs("m1");
        Activity list = launch(new Intent(RuntimeEnvironment.getApplication(), MallAddressListWebViewActivity.class)
                .putExtra("url", MALL + "managerAddr.html"));
        assertTrue(loaded(list).endsWith("/shoppingMall/managerAddr.html"));
        js(list, "clickOnAndroidAddressDetails", "ma2");
        Intent edit = nextStarted(list);
        assertTrue(edit.getStringExtra("url").endsWith("/shoppingMall/address.html?addrId=ma2"));

        Activity details = launch(edit);
        assertEquals(edit.getStringExtra("url"), loaded(details));
        // With an off-site page last started, the back call stores nothing under goodsId.
        pageStarted(details, "http://elsewhere.example/x.html");
        js(details, "clickOnAndroidBackMallDetails", "ma1");
        assertEquals("", prefs().getString("goodsId", ""));
        pageStarted(details, edit.getStringExtra("url"));
        js(details, "clickOnAndroidBackMallDetails", "ma2");
        assertTrue(details.isFinishing());
        assertEquals("ma2", prefs().getString("goodsId", ""));

        Intent open = new Intent().putExtra("url", MALL + "details.html?mp1").putExtra("id_collection", "y")
                .putExtra("goodsId", "mp1");
        ActivityController<WebviewMallActivityUtils> product = Robolectric.buildActivity(WebviewMallActivityUtils.class, open).setup();
        WebviewMallActivityUtils page = product.get();
        pageStarted(page, MALL + "details.html?mp1");
        // The pause and resume makes the product page call its script: refreshAddr gets the member
        // id m1 and the stored address ma2.
        product.pause().resume();
        assertEquals("javascript:refreshAddr('m1','ma2')", loaded(page));
    }

    /**
     * Pay screen for one order with a fixed number and amount; "128.00" is shown with a ¥ prefix
     * as ¥128.00.
     */
    private static MallChoosePriceActivityNew payScreen(String order) {
        Intent intent = new Intent().putExtra("order_id", order).putExtra("number_id", "MO202401150001")
                .putExtra("goods_money", "128.00");
        return Robolectric.buildActivity(MallChoosePriceActivityNew.class, intent).setup().get();
    }

    @Test
    public void theAddressListAsksForTheLoginOnItsOwnWindowAndKnowsTheMemberAfterIt() throws Exception {
        ActivityController<MallAddressListWebViewActivity> c = Robolectric.buildActivity(MallAddressListWebViewActivity.class,
                new Intent().putExtra("url", MALL + "managerAddr.html")).setup();
        MallAddressListWebViewActivity list = c.get();
        // Without a login, a login dialog shows as soon as the list is set up, and its window
        // parameters carry a token; after login, a pause and resume is enough for the bridge to
        // answer m1 without rebuilding the screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().getWindow().getAttributes().token);
        pageAsksForLogin(list);
        paid("m1");
        loginAs("m1");
        c.pause().resume();
        assertEquals("m1", js(list, "clickOnAndroidUserId"));
        // a volume key leaves the list open, back closes it
        list.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(list.isFinishing());
        list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(list.isFinishing());
    }

    /**
     * Each failed attempt still records its payment type on the order: the default choice writes
     * payType "1" and ends in the pay-code error, the weixin choice writes "2" and ends in the
     * not-installed toast. The status stays "0" and the screen stays open after both.
     */
    @Test
    public void payingAnOrderAsksTheBackEndAndStaysUnpaid() throws Exception {
        loginAs("m1");
        MallChoosePriceActivityNew screen = payScreen("mo1");
        assertEquals("¥128.00", ((TextView) screen.findViewById(R.id.mall_goods_money)).getText().toString());

        screen.findViewById(R.id.now_learn_btn).performClick();
        waitUntil(() -> "支付错误:支付码支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", row("orders", "mo1").get("payType").getAsString());

        screen.findViewById(R.id.weixin_layout).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.select_weixin_img).getVisibility());
        screen.findViewById(R.id.now_learn_btn).performClick();
        waitUntil(() -> "未安装微信或微信版本过低".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", row("orders", "mo1").get("payType").getAsString());
        assertEquals("0", row("orders", "mo1").get("status").getAsString());
        assertFalse(screen.isFinishing());
    }
}
