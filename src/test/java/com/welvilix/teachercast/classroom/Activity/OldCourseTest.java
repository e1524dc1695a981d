/*
 * Robolectric tests of the older course screens: a course type's list, a course's details with its
 * two pay choices, a type with no courses, the live list with a bought live and course, and the
 * member's purchases. Rows are read only after every item has a view, and the member's orders are
 * read from the back-end store as "status/payType" strings.
 */
package com.welvilix.teachercast.classroom.Activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.LiveAndVideo.Live.LiveActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.setting.Mybuy.Activity.MyShopActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The tall screen lets each list lay out every row; rows needs this, because a RecyclerView holds
 * child views only for the rows it has laid out.
 */
@Config(qualifiers = "w360dp-h1200dp")
public class OldCourseTest extends AppTest {

    /**
     * Waits until an adapter is set and the child count equals the item count, so texts and
     * getChildAt see every row.
     */
    private static RecyclerView rows(Activity a, int id) throws Exception {
        final RecyclerView list = (RecyclerView) a.findViewById(id);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    /**
     * The buy label and lecturer name are filled after the back end answers, so both are awaited
     * before the page is used.
     */
    private static AllCourseDetailsActivity details(Intent open) throws Exception {
        AllCourseDetailsActivity page = launch(open);
        waitUntil(() -> text(page, R.id.btn_buy).length() > 0 && text(page, R.id.tv_zhujiang_name).length() > 0);
        return page;
    }

    /** The member's orders of one item as "status/payType". */
    private static String orders(String memId, String goodsId) {
        // String.valueOf gives the goods array as JSON text, so only orders of exactly that one
        // item match; one unpaid order with payType 1 reads "0/1", and two matching orders would
        // run together as "0/10/2".
        String out = "";
        for (JsonObject o : backEnd.store().where("orders", "memId", memId)) {
            if (String.valueOf(o.get("goods")).equals("[\"" + goodsId + "\"]")) {
                out += o.get("status").getAsString() + "/" + o.get("payType").getAsString();
            }
        }
        return out;
    }

    @Test
    public void aTypesCourseShowsItsDetailsAndBuyingItStaysUnpaid() throws Exception {
        loginAs("m2");
        AllVideoActivity courses = launch(new Intent(RuntimeEnvironment.getApplication(), AllVideoActivity.class)
                .putExtra("id", "ct2").putExtra("title", "西医临床"));
        assertEquals("西医临床", text(courses, R.id.vdo_top_title));
        RecyclerView courseRows = rows(courses, R.id.all_video_recyclerview);
        assertEquals("[高血压规范化诊疗, 心电图快速识读]", texts(courseRows).toString());
        courseRows.getChildAt(0).performClick();

        AllCourseDetailsActivity page = details(nextStarted(courses));
        assertEquals("199.0", text(page, R.id.tv_money));
        assertEquals("Chen Hao", text(page, R.id.tv_zhujiang_name));
        assertEquals(2, rows(page, R.id.id_recyclerview).getChildCount());
        page.findViewById(R.id.btn_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_alipay).performClick();
        waitUntil(() -> "支付错误:支付码支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // After btn_pay_alipay the order reads "0/1", and after btn_pay_wx it reads "0/2", not
        // "0/10/2", so the second attempt changes the same order instead of adding one.
        assertEquals("0/1", orders("m2", "c3"));
        page.findViewById(R.id.btn_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_wx).performClick();
        waitUntil(() -> "未安装微信或微信版本过低".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0/2", orders("m2", "c3"));
    }

    @Test
    public void aTypeWithoutCoursesSaysContentIsComing() throws Exception {
        launch(new Intent(RuntimeEnvironment.getApplication(), AllVideoActivity.class).putExtra("id", "ct-none"));
        // The empty type's notice appears in a dialog, so the wait is for any dialog to exist.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("精彩内容，敬请期待！"));
    }

    @Test
    public void aLiveIsBoughtByItselfAndWhatIsPaidForPlays() throws Exception {
        loginAs("m2");
        AllLiveActivity all = Robolectric.buildActivity(AllLiveActivity.class).setup().get();
        RecyclerView lives = rows(all, R.id.all_live_recyclerview);
        // on air, upcoming (marked as a trailer), ended
        assertEquals("[高血压患者的长期管理, 预告, 针灸治疗颈椎病, 脾胃病经典医案解读, 心电图判读答疑]", texts(lives).toString());
        // The second row is the upcoming live, whose row also carries the 预告 label; opening it
        // passes tape 666, and its details show price 29.0 and the learn button.
        lives.getChildAt(1).performClick();
        Intent open = nextStarted(all);
        assertEquals(666, open.getIntExtra("tape", 0));
        AllCourseDetailsActivity page = details(open);
        assertEquals("针灸治疗颈椎病", text(page, R.id.tv_cname));
        assertEquals("29.0", text(page, R.id.tv_money));
        assertEquals("我要学习", text(page, R.id.btn_buy));

        // Paid orders with status 1 for the live l2 and the course c5 go straight into the store.
        // The reopened page then offers 开始学习, shows 1 in its people count and starts LiveActivity
        // with l2.
        for (String goods : new String[]{"l2", "c5"}) {
            JsonObject order = new JsonObject();
            JsonArray ids = new JsonArray();
            ids.add(goods);
            order.addProperty("memId", "m2");
            order.add("goods", ids);
            order.addProperty("status", 1);
            backEnd.store().add("orders", order);
        }
        page = details(open);
        assertEquals("开始学习", text(page, R.id.btn_buy));
        assertEquals("1", text(page, R.id.tv_numberofpeople));
        page.findViewById(R.id.btn_buy).performClick();
        Intent play = nextStarted(page);
        assertEquals(LiveActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("l2", play.getStringExtra("id"));

        // The shop lists the bought live by title, and the first row of its course list opens c5.
        MyShopActivity shop = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        assertEquals("[针灸治疗颈椎病]", texts(rows(shop, R.id.coursee_lesson_xrecyclerview)).toString());
        rows(shop, R.id.lesson_xrecyclerview).getChildAt(0).performClick();
        assertEquals("c5", nextStarted(shop).getStringExtra("id"));
    }
}
