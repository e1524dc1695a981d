/*
 * Exercises the series details screen AllCourseDetailsActivityNew and the rating screen
 * CommentActivity against the test backend. details builds the screen for a series id and the name
 * of the screen it came from, then waits for the lesson list's adapter. lesson renders one row
 * through that adapter, and tap clicks one half of a row and returns the intent it started. Tests
 * change state by adding order and VIP card rows to the store and rebuilding the screen so it
 * reloads them. They then check the intents started by lessons, buttons and the back button.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.dialogUtils.DialogVip;
import com.welvilix.teachercast.NewXuanYanCast.tengxunVideo.Activity.TengXunVideoActivity;
import com.welvilix.teachercast.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseSeriesTest extends AppTest {

    /**
     * The "activity" extra names the calling screen; the back-button checks below show that it
     * decides where back leads.
     */
    private static ActivityController<AllCourseDetailsActivityNew> details(String id, String from) throws Exception {
        final ActivityController<AllCourseDetailsActivityNew> c = Robolectric.buildActivity(AllCourseDetailsActivityNew.class,
                new Intent().putExtra("id", id).putExtra("activity", from)).setup();
        // The adapter is set only after the series data arrives, so callers can read rows as soon
        // as this returns.
        waitUntil(() -> lessons(c.get()).getAdapter() != null);
        return c;
    }

    private static ListView lessons(AllCourseDetailsActivityNew d) {
        return (ListView) d.findViewById(R.id.course_list_view);
    }

    private static View lesson(AllCourseDetailsActivityNew d, int row) {
        // Each row is built fresh from the adapter with no recycled view instead of being read
        // from the ListView's children, so it exists even if the list has not been laid out.
        return lessons(d).getAdapter().getView(row, null, lessons(d));
    }

    /** Taps a half (item_left_layout / item_right_layout) of a lesson row: the screen it opens. */
    private static Intent tap(AllCourseDetailsActivityNew d, int row, int half) {
        lesson(d, row).findViewById(half).performClick();
        return nextStarted(d);
    }

    @Test
    public void aSeriesListsItsLessonsPlaysOwnedOnesAndSendsLockedOnesToPayment() throws Exception {
        loginAs("m2");
        // At this point m2 has no order for any lesson of c1.
        AllCourseDetailsActivityNew d = details("c1", "MainActivity").get();
        assertTrue(texts(d.findViewById(R.id.scroll_view)).containsAll(asList("脾胃病中医辨治", "2", "Wang Fang", "¥99", "199")));
        assertTrue(texts(lesson(d, 0)).containsAll(asList("第一讲 胃脘痛的辨证", "¥30", "试看")));
        assertTrue(texts(lesson(d, 1)).containsAll(asList("第二讲 泄泻与便秘", "未购买")));
        // The unbought second lesson sends its left half to PriceActivity with seePage "1". The
        // first lesson's right half opens the player and carries islive "2" and isFree "30" in the
        // intent.
        opens(tap(d, 1, R.id.item_left_layout), PriceActivity.class, "seePage", "1", "seriesId", "c1");
        opens(tap(d, 0, R.id.item_right_layout), TengXunVideoActivity.class, "id", "ls1", "seriesId", "c1", "islive", "2", "isFree", "30");

        // a locked lesson without a trial plays nothing and offers the payment
        TengXunVideoActivity locked = launch(new Intent(d, TengXunVideoActivity.class).putExtra("id", "ls2")
                .putExtra("seriesId", "c1").putExtra("islive", "2").putExtra("isFree", "30"));
        // Launched directly, the player for the unbought ls2 shows the purchase overlay and never
        // sets mLivePlayer, which is read by reflection.
        waitUntil(() -> locked.findViewById(R.id.try_look_layout).getVisibility() == View.VISIBLE);
        assertTrue(texts(locked.findViewById(R.id.try_look_layout)).contains("购买后可观看本课程"));
        assertNull(field(locked, "mLivePlayer"));
        locked.findViewById(R.id.now_buy_text).performClick();
        // The overlay's buy button goes to PriceActivity2 with seePage "0", not to the
        // PriceActivity the lesson list uses.
        opens(nextStarted(locked), PriceActivity2.class, "seePage", "0", "seriesId", "c1");

        // a paid order of the lesson: it plays in full
        addRow("orders", "{'memId':'m2','goods':['ls2'],'status':1}");
        // The screen is rebuilt so that it reads the new order row, and the second lesson now
        // shows as bought.
        d = details("c1", "MainActivity").get();
        assertTrue(texts(lesson(d, 1)).contains("已购买"));
        Intent play = tap(d, 1, R.id.item_left_layout);
        opens(play, TengXunVideoActivity.class, "id", "ls2", "islive", "2");
        final TengXunVideoActivity owned = launch(play);
        // mLivePlayer is set only after loading; its playUrl is the lesson's video path, and the
        // trial overlay stays GONE.
        waitUntil(() -> field(owned, "mLivePlayer") != null);
        assertEquals("/video/lesson/ls2.mp4", field(field(owned, "mLivePlayer"), "playUrl"));
        assertEquals(View.GONE, owned.findViewById(R.id.try_look_layout).getVisibility());

        // every lesson bought one by one: "learn now" plays the first and offers no payment
        addRow("orders", "{'memId':'m2','goods':['ls1'],'status':1}");
        // With both lessons ordered, now_learn_btn opens the first lesson and starts nothing more,
        // so the second nextStarted is null.
        d = details("c1", "MainActivity").get();
        d.findViewById(R.id.now_learn_btn).performClick();
        opens(nextStarted(d), TengXunVideoActivity.class, "id", "ls1");
        assertNull(nextStarted(d));
    }

    @Test
    public void theVipPopupCollectShareAndBackWork() throws Exception {
        // paid("m1") and a grade "1" card row make the VIP popup appear once the details load.
        paid("m1");
        addRow("vipCards", "{'memId':'m1','no':'001','grade':'1','deadline':'2026-12-31'}");
        loginAs("m1");
        ActivityController<AllCourseDetailsActivityNew> c = details("c3", "LectureActicityNew");
        final AllCourseDetailsActivityNew d = c.get();
        // The popup shows only after loading, hence the wait.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogVip);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(asList("有效期至:2026-12-31", "¥198")));
        // leaving the screen reloads and pops nothing; coming back reloads once
        final int shown = ShadowDialog.getShownDialogs().size();
        c.pause().stop();
        // Pausing and stopping add no dialog.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        c.restart().start().resume();
        // Coming back reloads: the lesson list refills to two rows and exactly two more dialogs
        // are shown.
        waitUntil(() -> lessons(d).getAdapter().getCount() == 2 && ShadowDialog.getShownDialogs().size() == shown + 2);

        // The first click stores a collections row for c3 with collectType "5", and the second
        // removes all of c3's rows; both writes land asynchronously, hence the waits.
        d.findViewById(R.id.im_collection).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> backEnd.store().where("collections", "memId", "m1").toString().contains("\"fkObjId\":\"c3\",\"collectType\":\"5\""));
        d.findViewById(R.id.im_collection).performClick();
        waitUntil(() -> backEnd.store().where("collections", "fkObjId", "c3").isEmpty());

        // sharetitle is a private field read by reflection, and it holds the series title.
        assertEquals("高血压规范化诊疗", field(d, "sharetitle"));
        d.findViewById(R.id.im_share).performClick();
        // Choosing the first share target ends in the failure toast checked on the next line.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals("WEIXIN 分享失败啦", ShadowToast.getTextOfLatestToast());

        // back to the teacher's page it came from; from a search result back to the search
        d.findViewById(R.id.im_back).performClick();
        assertNull(nextStarted(d));
        assertTrue(d.isFinishing());
        AllCourseDetailsActivityNew searched = details("c3", "SearchActivity").get();
        searched.findViewById(R.id.im_back).performClick();
        opens(nextStarted(searched), SearchActivity.class);
    }

    @Test
    public void aVipCardOfAGradeWithoutABadgePopsNothing() throws Exception {
        paid("m1");
        addRow("vipCards", "{'memId':'m1','no':'004','grade':'4','deadline':'2026-12-31'}");
        loginAs("m1");
        // A grade "4" card has no badge, so once every pending answer has been handled no
        // DialogVip has been shown.
        details("c3", "LectureActicityNew");
        answered();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof DialogVip));
    }

    @Test
    public void aRatingIsStoredAndAnEmptyOneIsRefused() throws Exception {
        loginAs("m2");
        final CommentActivity c = Robolectric.buildActivity(CommentActivity.class, new Intent().putExtra("id", "c2")).setup().get();
        // Submitting with no star is refused, then a star with empty text is refused with another
        // toast; only a star plus text is stored and finishes the screen.
        c.findViewById(R.id.now_submit_btn).performClick();
        assertEquals("请选择星级！", ShadowToast.getTextOfLatestToast());
        c.findViewById(R.id.star_img4).performClick();
        c.findViewById(R.id.now_submit_btn).performClick();
        assertEquals("请对课程做出评价！", ShadowToast.getTextOfLatestToast());
        ((EditText) c.findViewById(R.id.comment_edit)).setText("辨证思路讲得清楚");
        c.findViewById(R.id.now_submit_btn).performClick();
        waitUntil(c::isFinishing);
        JsonObject rating = backEnd.store().find("courseRatings", "courseId", "c2");
        // cescore goes through Gson's toString, so "4" appearing without quotes shows it was
        // stored as a number, not a string.
        assertEquals("m2 4 辨证思路讲得清楚", rating.get("memId").getAsString() + " " + rating.get("cescore") + " " + rating.get("cecomment").getAsString());
    }
}
