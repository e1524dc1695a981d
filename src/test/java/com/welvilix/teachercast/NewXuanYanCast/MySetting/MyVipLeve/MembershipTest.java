/*
 * Tests the membership screens. The first test goes from the level web page through its bridge to
 * the renewal screen, picks a card and a payment method, and checks the order the back end stores
 * while the member's level stays unchanged. The second lists a textbook's chapters and checks the
 * ids passed when a chapter is opened.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyVipLeve;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.AndroidSystemUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class MembershipTest extends AppTest {

    @Test
    public void theLevelPageLeadsToRenewalWhichOrdersTheChosenCardAndStaysUnpaid() throws Exception {
        loginAs("m1");
        // The config is fetched first, and the test waits until it has filled the NF002 preference
        // before it opens the level page.
        AndroidSystemUtils.initConfig();
        waitUntil(() -> !prefs().getString("NF002", "").isEmpty());
        MyVipleveH5Activity level = Robolectric.buildActivity(MyVipleveH5Activity.class).setup().get();
        assertEquals("http://app-api.example/v1-1/app-web/membershipRelated/membershipGrade.html", loaded(level));
        js(level, "MemberRenewForAndroid");
        final MyVipRenewalActivity renew = launch(nextStarted(level));
        // Before any card is chosen, the renewal screen shows a price of ¥198.
        assertEquals("¥198", ((TextView) renew.findViewById(R.id.price_text)).getText().toString());
        final RecyclerView cards = (RecyclerView) renew.findViewById(R.id.lv_card);
        waitUntil(() -> texts(cards).containsAll(Arrays.asList("Basic member", "Lifetime member", "¥398")));

        // Tapping the second card selects the ¥398 card; the stored order later holds goods
        // ["002"] and price 398.
        cards.getChildAt(1).findViewById(R.id.ll_wuyou).performClick();
        renew.findViewById(R.id.weixin_layout).performClick();
        renew.findViewById(R.id.now_learn_btn).performClick();
        // The toast shows that no payment app is available, yet the order has already been stored
        // by this point.
        waitUntil(() -> "未安装微信或微信版本过低".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = backEnd.store().find("orders", "goodsType", "9");
        // Joins the order's fields into one string: memId, goods, price, status 0 and payType 2;
        // goods and status are appended as JSON, so the array keeps its brackets and quotes.
        assertEquals("m1 [\"002\"] 398 0 2", order.get("memId").getAsString() + " " + order.get("goods") + " "
                + order.get("price").getAsString() + " " + order.get("status") + " " + order.get("payType").getAsString());
        // unpaid: the level stays
        assertEquals("Basic member", row("members", "m1").get("gradeName").getAsString());
    }

    @Test
    public void theVipChaptersListTheTextbooksChaptersAndOpenTheirPoints() throws Exception {
        loginAs("m1");
        Intent open = new Intent().putExtra("eduId", "ls-e1").putExtra("eduName", "内科学（第9版）");
        final MySuYuanVipActivity a = Robolectric.buildActivity(MySuYuanVipActivity.class, open).setup().get();
        waitUntil(() -> texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("内科学（第9版）", "消化系统疾病", "循环系统疾病")));
        // The list is taken as the last child of the pull-to-load view; its child at index 1 is
        // the second chapter, whose id ls-c2 and name must be passed to the points screen.
        ViewGroup pull = (ViewGroup) a.findViewById(R.id.pullLoadMoreRecyclerView);
        ((RecyclerView) pull.getChildAt(pull.getChildCount() - 1)).getChildAt(1).performClick();
        Intent points = nextStarted(a);
        assertEquals(Arrays.asList("ls-c2", "循环系统疾病"), Arrays.asList(points.getStringExtra("eduId"), points.getStringExtra("eduName")));
    }
}
