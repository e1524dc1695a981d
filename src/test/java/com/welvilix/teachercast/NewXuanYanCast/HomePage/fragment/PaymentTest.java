/*
 * Robolectric tests cover the price screens: PriceActivity's pages for buying chosen lessons or a
 * whole series, and YearPriceFragment for annual cards. page opens PriceActivity on a given page
 * for a series and returns that page's fragment view. lastOrder reads the member's newest orders
 * row as one space-joined string. Each test first checks the refusal toast or the totals shown,
 * then pays, sees the payment step fail in the test environment, and compares the order row
 * already written.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.PriceActivity;
import com.welvilix.teachercast.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class PaymentTest extends AppTest {

    /** Page i of the price screen for a series, once its view is there. */
    private static View page(String series, int i) throws Exception {
        // seePage selects the starting page and seriesId the series; both are passed as strings,
        // so "" + i turns the page index into text.
        PriceActivity p = Robolectric.buildActivity(PriceActivity.class,
                new Intent().putExtra("seePage", "" + i).putExtra("seriesId", series)).setup().get();
        ViewPager pages = (ViewPager) p.findViewById(R.id.vp);
        // The fragment for page i is taken from the pager's adapter rather than from the current
        // item, so the view returned belongs to page i.
        final Fragment f = (Fragment) pages.getAdapter().instantiateItem(pages, i);
        waitUntil(() -> f.getView() != null);
        return f.getView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The member's latest order: goods type, goods, price, pay type and status. */
    private static String lastOrder(String member) {
        List<JsonObject> orders = backEnd.store().where("orders", "memId", member);
        // The last element that where() returns is read as the newest order; with no orders,
        // size() - 1 is -1 and get throws.
        JsonObject o = orders.get(orders.size() - 1);
        // goodsType and price are read as plain strings, while goods, payType and status keep
        // their JSON form, so an expected value looks like 3 ["ls1","ls2"] 60 "1" 0, with the
        // array and the quoted pay type as stored.
        return o.get("goodsType").getAsString() + " " + o.get("goods") + " " + o.get("price").getAsString() + " " + o.get("payType") + " " + o.get("status");
    }

    @Test
    public void chosenLessonsAreOrderedAndAlipayAnswersUnpaid() throws Exception {
        loginAs("m2");
        View lessons = page("c1", 0);
        final ListView list = (ListView) lessons.findViewById(R.id.course_list_view);
        // Waits until both lessons of c1 are in the list's adapter.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Tapping buy with no lesson chosen must only show the choose-a-course toast.
        lessons.findViewById(R.id.now_learn_btn).performClick();
        assertEquals("请选择您要买的课程", ShadowToast.getTextOfLatestToast());
        // Choosing both rows makes the price text show their sum, 60.00, which the button repeats
        // after the currency sign; one lesson alone shows 30.00 in the test below.
        for (int i = 0; i < 2; i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        assertEquals("60.00 支付¥60.00", text(lessons, R.id.course_price_text) + " " + text(lessons, R.id.now_learn_btn));
        lessons.findViewById(R.id.now_learn_btn).performClick();
        // The payment step fails with this toast, but the order was already written with goodsType
        // 3, both lesson ids, price 60, payType "1" and status 0.
        waitUntil(() -> "支付错误:支付码支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3 [\"ls1\",\"ls2\"] 60 \"1\" 0", lastOrder("m2"));
    }

    @Test
    public void aDeviceThatWritesDecimalCommasStillAddsUpTheLessons() throws Exception {
        // Saves the default locale and restores it in finally, so that later tests do not run
        // under the German locale.
        Locale locale = Locale.getDefault();
        // Under Locale.GERMANY, formatted decimals use a comma, yet one chosen lesson must still
        // show "30.00" with a point.
        Locale.setDefault(Locale.GERMANY);
        try {
            loginAs("m2");
            View lessons = page("c1", 0);
            final ListView list = (ListView) lessons.findViewById(R.id.course_list_view);
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            assertEquals("30.00", text(lessons, R.id.course_price_text));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void theWholeSeriesIsOrderedAndWeChatAnswersUnpaid() throws Exception {
        loginAs("m2");
        // Page 1 is the whole-series page, and class_number_text reaching 2 marks that the series
        // data has loaded.
        final View series = page("c3", 1);
        waitUntil(() -> text(series, R.id.class_number_text).equals("2"));
        assertEquals("¥299 ¥199", text(series, R.id.series_price_text) + " " + text(series, R.id.discount_price_text));
        // Choosing weixin_layout before paying changes the pay type: the order stores goodsType 4,
        // the series id c3, the discount price 199 and payType "2".
        series.findViewById(R.id.weixin_layout).performClick();
        series.findViewById(R.id.now_learn_btn).performClick();
        waitUntil(() -> "未安装微信或微信版本过低".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4 [\"c3\"] 199 \"2\" 0", lastOrder("m2"));
    }

    @Test
    public void theChosenAnnualCardIsOrdered() throws Exception {
        loginAs("m2");
        // Copies the SY001 config object into the preferences under NF002 before the fragment is
        // created, because here YearPriceFragment runs without PriceActivity.
        prefs().edit().putString("NF002", backEnd.store().object("config").get("SY001").toString()).commit();
        YearPriceFragment year = new YearPriceFragment();
        year.setArguments(new Bundle());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment to the bare FragmentActivity at once, so getView has a value
        // on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, year).commitNow();
        View v = year.getView();
        v.findViewById(R.id.now_learn_btn).performClick();
        assertEquals("请选择要购买的类型", ShadowToast.getTextOfLatestToast());
        RecyclerView cards = (RecyclerView) v.findViewById(R.id.lv_card);
        // A holder of view type 0 is bound by hand to adapter position 2, without laying out the
        // list; clicking its ll_wuyou chooses that card, and the order then holds goodsType 5,
        // goods ["003"] and price 698.
        RecyclerView.ViewHolder gold = cards.getAdapter().createViewHolder(cards, 0);
        cards.getAdapter().bindViewHolder(gold, 2);
        gold.itemView.findViewById(R.id.ll_wuyou).performClick();
        v.findViewById(R.id.now_learn_btn).performClick();
        waitUntil(() -> "支付错误:支付码支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5 [\"003\"] 698 \"1\" 0", lastOrder("m2"));
    }
}
