/*
 * Robolectric tests cover what a member has bought: HaveBuyActivity, with its H5 list of bought
 * lives and its tab of bought series, and the fragment that lists bought prescriptions. order
 * writes an orders row for m1 straight into the back end's store, with a goods id, a status where
 * 1 is paid and 0 unpaid, and a purchase day. item creates and binds a row view the way the
 * adapter would, and list finds the RecyclerView inside the pull-to-load container. The tests
 * check that only paid orders show, the newest first, and where each button leads.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.havetobuy.Activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonParser;
import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.AllCourseDetailsActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.PriceActivity2;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.secretrecipe.AboveH5Activity;
import com.welvilix.teachercast.NewXuanYanCast.tengxunVideo.Activity.TengXunVideoActivity;
import com.welvilix.teachercast.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PurchasesTest extends AppTest {

    private static void order(String goodsId, int status, String day) {
        // The JSON uses single quotes, which Gson's JsonParser accepts; the day argument sets
        // which purchase the series tab lists first later in the test.
        backEnd.store().add("orders", JsonParser.parseString("{'memId':'m1','goods':['" + goodsId + "'],'status':" + status
                + ",'addTime':'2025-07-" + day + " 10:00:00'}").getAsJsonObject());
    }

    /** Row i of a list, bound as the list binds it. */
    private static View item(RecyclerView list, int i) {
        // Uses the view type the adapter reports for position i, so rows of any type get their own
        // layout.
        RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
        list.getAdapter().bindViewHolder(h, i);
        return h.itemView;
    }

    @Test
    public void boughtLivesAndSeriesComeFromPaidOrdersAndTheirButtonsWork() throws Exception {
        loginAs("m1");
        order("c3", 1, "02");
        order("ls1", 1, "03");
        order("c5", 0, "04");
        HaveBuyActivity h = Robolectric.buildActivity(HaveBuyActivity.class).setup().get();

        // bought lives: the H5 list; a row plays the recording of a live the member paid for
        assertEquals("http://app-api.example/v1-1/app-web/clinicLive/allLiveBuyed.html", loaded(h));
        // The TXLiveVodAndroid bridge call with l3 must produce a player intent with islive 1 and
        // id l3.
        js(h, "TXLiveVodAndroid", "l3");
        Intent replay = nextStarted(h);
        opens(replay, TengXunVideoActivity.class, "islive", "1", "id", "l3");
        // Launching that intent before l3 is bought gives the buy-first toast; once a paid order
        // for l3 is added, launching the same intent again creates a player whose play URL is l3's
        // recording.
        launch(replay);
        waitUntil(() -> "请先购买该直播".equals(ShadowToast.getTextOfLatestToast()));
        order("l3", 1, "05");
        final TengXunVideoActivity player = launch(replay);
        waitUntil(() -> field(player, "mLivePlayer") != null);
        assertEquals("/video/live/l3.m3u8", field(field(player, "mLivePlayer"), "playUrl"));

        // bought series: the latest purchase first, the unpaid order not at all
        h.findViewById(R.id.series_radio).performClick();
        ViewPager pages = (ViewPager) h.findViewById(R.id.vp);
        // series_radio switches the pager, so the fragment is taken for whatever item is current
        // after that click.
        final Fragment f = (Fragment) pages.getAdapter().instantiateItem(pages, pages.getCurrentItem());
        // Two rows are expected: c1, through its paid lesson ls1, and c3 bought whole; c5's unpaid
        // order is left out.
        waitUntil(() -> f.getView() != null && list(f).getAdapter().getItemCount() == 2);
        RecyclerView series = list(f);
        // Row 0 is c1, whose ls1 order is the later one, and it shows 2-1 and 30.00; row 1 is c3,
        // and it shows 2-2 and 199.00.
        assertTrue(texts(item(series, 0)).containsAll(asList("脾胃病中医辨治", "已购买：2-1", "已消费 ¥:30.00")));
        assertTrue(texts(item(series, 1)).containsAll(asList("高血压规范化诊疗", "已购买：2-2", "已消费 ¥:199.00")));
        // "learn now": bought in part, pay for the other lessons; bought whole, the lessons
        item(series, 0).findViewById(R.id.now_learn_text).performClick();
        // The series bought in part opens PriceActivity2 on page 0 and the whole one opens course
        // details; see_details also adds HaveBuyActivity as the caller tag.
        opens(nextStarted(h), PriceActivity2.class, "seePage", "0", "seriesId", "c1");
        item(series, 1).findViewById(R.id.now_learn_text).performClick();
        opens(nextStarted(h), AllCourseDetailsActivityNew.class, "id", "c3");
        item(series, 1).findViewById(R.id.see_details).performClick();
        opens(nextStarted(h), AllCourseDetailsActivityNew.class, "id", "c3", "activity", "HaveBuyActivity");
    }

    private static RecyclerView list(Fragment f) {
        ViewGroup pull = (ViewGroup) f.getView().findViewById(R.id.pullLoadMoreRecyclerView);
        // Returns the first child of the container that is a RecyclerView.
        for (int i = 0; ; i++) {
            if (pull.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) pull.getChildAt(i);
            }
        }
    }

    @Test
    public void boughtPrescriptionsListOnlyPaidOnes() throws Exception {
        loginAs("m1");
        // rc2 is paid and rc1 unpaid, so only rc2 may be listed.
        order("rc2", 1, "02");
        order("rc1", 0, "03");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyorderBuyCourseRecordFragmentFragment f = new MyorderBuyCourseRecordFragmentFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        final RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.search_name_xrecyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The single row must show the recipe title, the teacher name and the purchase time
        // followed by the bought marker.
        assertTrue(texts(item(list, 0)).containsAll(asList("天麻钩藤饮与肝阳上亢型高血压", "Chen Hao", "2025-07-02 10:00:00购买")));
        // Tapping ll_rec opens the recipe's H5 screen with the recipe id.
        item(list, 0).findViewById(R.id.ll_rec).performClick();
        opens(nextStarted(host), AboveH5Activity.class, "id", "rc2");
    }
}
