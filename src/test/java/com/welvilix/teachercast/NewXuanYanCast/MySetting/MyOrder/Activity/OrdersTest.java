/*
 * Checks the member's order tabs, customer list and course video screen under Robolectric against
 * rows added to the back end's store. tab presses a tab's radio button, takes that tab's fragment
 * and waits until its list has children. list finds the RecyclerView inside a wrapper view. again
 * re-enters a tab and lets pending answers arrive before counting, and order adds one order row
 * per call.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyOrder.Activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonParser;
import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.LiveAndVideo.Video.VideoActivity;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.PriceActivity2;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyClassVideo.Activity.MyClassVideoActivity;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCustomer.Activity.MyCustomerActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.TitleRadioGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** What the member has: orders, customers, course videos. */
public class OrdersTest extends AppTest {

    /** Tab i's list (by id; a PullLoadMoreRecyclerView holds its list last) once it shows. */
    private static RecyclerView tab(MyClassActivity a, int i, final int id) throws Exception {
        ((TitleRadioGroup) a.findViewById(R.id.radio_group)).getRadioButtonAt(i).performClick();
        // Reads the activity's fragmentList by reflection and picks the fragment at the tab's
        // index.
        final Fragment f = ((List<Fragment>) field(a, "fragmentList")).get(i);
        // The fragment's view may not exist yet after the click, so the wait checks it for null
        // first.
        waitUntil(() -> f.getView() != null && list(f.getView(), id).getChildCount() > 0);
        return list(f.getView(), id);
    }

    /** The count of tab i's items once its page, made again, has loaded. */
    private static int again(MyClassActivity a, int i, int id) throws Exception {
        RecyclerView list = tab(a, i, id);
        // answered() runs before counting, so answers still coming in after the first children
        // show are included.
        answered();
        return list.getAdapter().getItemCount();
    }

    private static RecyclerView list(View page, int id) {
        View v = page.findViewById(id);
        // A view that is not a RecyclerView must be a ViewGroup whose last child is one, or the
        // casts throw ClassCastException.
        return (RecyclerView) (v instanceof RecyclerView ? v : ((ViewGroup) v).getChildAt(((ViewGroup) v).getChildCount() - 1));
    }

    private static List<String> shown(final Activity a, final String expected) throws Exception {
        waitUntil(() -> texts(a.getWindow().getDecorView()).contains(expected));
        return texts(a.getWindow().getDecorView());
    }

    private static void order(String memId, String goods, String status, int day) {
        // goods is pasted inside brackets as given, so callers pass quoted ids such as 'l2','l3',
        // and status goes in unquoted as a number. day names the order NO<day> and must be a
        // single digit, because it follows a fixed zero in addTime.
        backEnd.store().add("orders", JsonParser.parseString("{'orderNum':'NO" + day + "','memId':'" + memId + "','goods':[" + goods
                + "],'status':" + status + ",'price':'1','addTime':'2025-07-0" + day + " 10:00:00'}").getAsJsonObject());
    }

    @Test
    public void theOrderTabsListTheStoredOrdersAndTheCourseButtonsWork() throws Exception {
        loginAs("m1");
        // a series bought whole, a lesson of another one, an unpaid VIP renewal; and another member's
        order("m1", "'c3'", "1", 1);
        order("m1", "'ls9'", "1", 2);
        order("m1", "'002'", "0", 3);
        order("m2", "'c1'", "1", 4);
        MyClassActivity a = Robolectric.buildActivity(MyClassActivity.class).setup().get();

        RecyclerView courses = tab(a, 1, R.id.pullLoadMoreRecyclerView);
        // Only m1's paid orders count here: the paid series and the paid lesson, not the unpaid
        // renewal or m2's order.
        assertEquals(2, courses.getAdapter().getItemCount());
        // the latest purchase first: c5, of which a lesson is bought, goes to the lessons' payment
        courses.getChildAt(0).findViewById(R.id.now_learn_text).performClick();
        Intent pay = nextStarted(a);
        assertEquals(PriceActivity2.class.getName(), pay.getComponent().getClassName());
        // A lesson order leads to PriceActivity2 with its series id, while a whole-series order
        // passes the series as id.
        assertEquals("c5", pay.getStringExtra("seriesId"));
        courses.getChildAt(1).findViewById(R.id.now_learn_text).performClick();
        assertEquals("c3", nextStarted(a).getStringExtra("id"));

        // all of the member's orders, the latest first: three here and the two of the mall
        RecyclerView all = tab(a, 2, R.id.search_name_xrecyclerview);
        // NO3, the order with the latest addTime, is listed first.
        assertEquals(Arrays.asList("NO3", "Silver member"), texts(all).subList(0, 2));
        assertEquals(5, all.getAdapter().getItemCount());
        RecyclerView mall = tab(a, 3, R.id.news_xrecyclerview);
        assertEquals(2, mall.getAdapter().getItemCount());
        assertTrue(texts(mall).containsAll(Arrays.asList("MO202401160002", "x2", "总价格:73.00")));

        // to the first tab and back: the pages the pager dropped list each order once
        ((TitleRadioGroup) a.findViewById(R.id.radio_group)).getRadioButtonAt(0).performClick();
        // Lets the tab switch settle, so the pager drops the other pages before they are
        // revisited.
        ShadowLooper.idleMainLooper();
        assertEquals(2, again(a, 1, R.id.pullLoadMoreRecyclerView));
        assertEquals(5, again(a, 2, R.id.search_name_xrecyclerview));
        assertEquals(2, again(a, 3, R.id.news_xrecyclerview));
    }

    @Test
    public void theCustomersAreTheMembersWhoNamedTheMemberAsReferrer() throws Exception {
        loginAs("m1");
        List<String> customers = shown(Robolectric.buildActivity(MyCustomerActivity.class).setup().get(), "Sun Li");
        // subList(1, 5) skips the first shown text and covers the first customer's name, clinic
        // and birthday, then the second customer. A member who did not name m1 is absent.
        assertEquals(Arrays.asList("Zhao Lei", "Zhao Lei Clinic", "1987-11-02", "Sun Li"), customers.subList(1, 5));
        assertFalse(customers.contains("Zhou Qiang"));
    }

    @Test
    public void myVideosAreTheBoughtLivesAndOnlyARecordingPlays() throws Exception {
        loginAs("m1");
        order("m1", "'l2','l3'", "1", 1);
        Activity a = Robolectric.buildActivity(MyClassVideoActivity.class).setup().get();
        // Both bought lives are listed, in this order, after the first text.
        assertEquals(Arrays.asList("针灸治疗颈椎病", "脾胃病经典医案解读"), shown(a, "脾胃病经典医案解读").subList(1, 3));
        RecyclerView list = (RecyclerView) a.findViewById(R.id.xr_shiping);
        list.getChildAt(0).findViewById(R.id.item_title_text).performClick();
        // The first item is not a recording, so clicking it opens nothing.
        assertNull(nextStarted(a));
        list.getChildAt(1).findViewById(R.id.item_title_text).performClick();
        Intent play = nextStarted(a);
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        // The recording opens VideoActivity with its id and isFree "0".
        assertEquals(Arrays.asList("l3", "0"), Arrays.asList(play.getStringExtra("id"), play.getStringExtra("isFree")));

        // not signed in: the old API answers error 9 and the screen asks to log in
        prefs().edit().clear().commit();
        Robolectric.buildActivity(MyClassVideoActivity.class).setup();
        // The login prompt comes in a dialog shown after the answer, so the test waits for that
        // dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("马上登录"));
    }
}
