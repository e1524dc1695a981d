package com.welvilix.teachercast.classroom.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.LiveAndVideo.Live.LiveActivity;
import com.welvilix.teachercast.LiveAndVideo.Video.VideoActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.homepage.Activity.AllVideocourseActivity;
import com.welvilix.teachercast.homepage.Activity.Lecture_Acticity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h1200dp")
public class OldCourseTest extends AppTest {

    private static RecyclerView rows(android.app.Activity a, int id) throws Exception {
        final RecyclerView list = (RecyclerView) a.findViewById(id);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static AllCourseDetailsActivity details(Intent open) throws Exception {
        AllCourseDetailsActivity page = launch(open);
        waitUntil(() -> text(page, R.id.tv_cname).length() > 0 && text(page, R.id.btn_buy).length() > 0);
        return page;
    }

    private static void paid(String memId, String goodsId) {
        JsonObject order = new JsonObject();
        JsonArray goods = new JsonArray();
        goods.add(goodsId);
        order.addProperty("memId", memId);
        order.add("goods", goods);
        order.addProperty("status", 1);
        backEnd.store().add("orders", order);
    }

    private static List<JsonObject> orders(String memId, String goodsId) {
        List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject o : backEnd.store().where("orders", "memId", memId)) {
            if (o.has("goods") && o.get("goods").toString().equals("[\"" + goodsId + "\"]")) {
                found.add(o);
            }
        }
        return found;
    }

    @Test
    public void aTypesCourseShowsItsDetailsAndBuyingItStaysUnpaid() throws Exception {
        loginAs("m2");
        AllVideocourseActivity types = Robolectric.buildActivity(AllVideocourseActivity.class).setup().get();
        RecyclerView typeRows = rows(types, R.id.all_video_recyclerview);
        assertEquals("[录播课, 中医内科, 西医临床, 针灸推拿]", texts(types.findViewById(android.R.id.content)).toString());
        typeRows.getChildAt(1).performClick();
        AllVideoActivity courses = launch(nextStarted(types));
        assertEquals("西医临床", text(courses, R.id.vdo_top_title));
        RecyclerView courseRows = rows(courses, R.id.all_video_recyclerview);
        assertEquals("[高血压规范化诊疗, 心电图快速识读]", texts(courseRows).toString());
        courseRows.getChildAt(0).performClick();

        AllCourseDetailsActivity page = details(nextStarted(courses));
        waitUntil(() -> text(page, R.id.tv_zhujiang_name).length() > 0);
        assertEquals("[课程详情, 高血压规范化诊疗, 课时：, 2, 学习人数：, 0, 价格：¥, 199.0, 主讲老师, Chen Hao, 省人民医院, 心内科副主任, "
                + "课程介绍, 基层高血压的诊断、分级与长期用药管理。, 课程目录, 第一讲 高血压的诊断与分级, 第二讲 降压药的选择, 我要学习]",
                texts(page.findViewById(android.R.id.content)).toString());
        page.findViewById(R.id.ll_experts).performClick();
        Intent teacher = nextStarted(page);
        assertEquals(Lecture_Acticity.class.getName(), teacher.getComponent().getClassName());
        assertEquals("e2", teacher.getStringExtra("id"));

        page.findViewById(R.id.btn_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_alipay).performClick();
        waitUntil(() -> "支付错误:支付码支付失败".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> orders = orders("m2", "c3");
        assertEquals(1, orders.size());
        assertEquals("199", orders.get(0).get("price").getAsString());
        page.findViewById(R.id.btn_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_wx).performClick();
        waitUntil(() -> "未安装微信或微信版本过低".equals(ShadowToast.getTextOfLatestToast()));
        orders = orders("m2", "c3");
        assertEquals(1, orders.size());
        assertEquals("2", orders.get(0).get("payType").getAsString());
        assertEquals("0", orders.get(0).get("status").getAsString());
        assertEquals("我要学习", text(page, R.id.btn_buy));
    }

    @Test
    public void aTypeWithoutCoursesSaysContentIsComing() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AllVideoActivity.class)
                .putExtra("id", "ct-none").putExtra("title", "空");
        AllVideoActivity courses = launch(open);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("精彩内容，敬请期待！"));
        assertEquals(null, ((RecyclerView) courses.findViewById(R.id.all_video_recyclerview)).getAdapter());
    }

    @Test
    public void aLiveIsBoughtByItselfAndThenPlays() throws Exception {
        loginAs("m2");
        AllLiveActivity all = Robolectric.buildActivity(AllLiveActivity.class).setup().get();
        RecyclerView lives = rows(all, R.id.all_live_recyclerview);
        // the upcoming live is marked as a trailer
        assertEquals("[高血压患者的长期管理, 预告, 针灸治疗颈椎病, 脾胃病经典医案解读, 心电图判读答疑]", texts(lives).toString());
        lives.getChildAt(1).performClick();
        Intent open = nextStarted(all);
        assertEquals(666, open.getIntExtra("tape", 0));
        AllCourseDetailsActivity page = details(open);
        assertEquals("针灸治疗颈椎病", text(page, R.id.tv_cname));
        assertEquals("29.0", text(page, R.id.tv_money));
        assertEquals("我要学习", text(page, R.id.btn_buy));

        paid("m2", "l2");
        all = Robolectric.buildActivity(AllLiveActivity.class).setup().get();
        rows(all, R.id.all_live_recyclerview).getChildAt(1).performClick();
        Intent play = nextStarted(all);
        assertEquals(LiveActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("l2", play.getStringExtra("id"));
        page = details(open);
        assertEquals("开始学习", text(page, R.id.btn_buy));
        assertEquals("1", text(page, R.id.tv_numberofpeople));
        page.findViewById(R.id.btn_buy).performClick();
        assertEquals("l2", nextStarted(page).getStringExtra("id"));

        // a bought course starts its first lesson in the recorded player
        paid("m2", "c5");
        page = details(new Intent(RuntimeEnvironment.getApplication(), AllCourseDetailsActivity.class).putExtra("id", "c5"));
        page.findViewById(R.id.btn_buy).performClick();
        Intent video = nextStarted(page);
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("ls9", video.getStringExtra("id"));
    }
}
