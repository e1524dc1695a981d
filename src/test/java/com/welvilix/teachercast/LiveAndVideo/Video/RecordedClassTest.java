/*
 * Drives the recorded-lesson player, VideoActivity, under Robolectric for different members and
 * lessons. open builds the activity with a lesson id and isFree "0". played then confirms the
 * network prompt, waits for the site-unavailable toast and calls the player callbacks onVodObject
 * and onQaHistory by hand. It waits until two fragments are attached, and tab finds a fragment's
 * view by class. The shown field keeps the last controller so a test can recreate the same
 * activity and run it through played again. Ratings are checked in the backend store and again by
 * reopening the player and reading the comments tab.
 */
package com.welvilix.teachercast.LiveAndVideo.Video;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.gensee.entity.QAMsg;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.LiveAndVideo.Video.Comments.CommentsVidFragmnet;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.PriceActivity2;
import com.welvilix.teachercast.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordedClassTest extends AppTest {
    /** The player that open() made last. */
    private static ActivityController<VideoActivity> shown;

    /**
     * A lesson's player on a mobile network: the member plays on, the details come, the Gensee site
     * can't be reached, then it reports the recording and its (empty) Q&A as the SDK would.
     */
    private static VideoActivity open(String lesson) throws Exception {
        // setup() runs the activity through create, start and resume, so the network prompt that
        // played reads already exists when this returns.
        shown = Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("id", lesson).putExtra("isFree", "0")).setup();
        return played(shown.get(), lesson);
    }

    private static VideoActivity played(final VideoActivity v, String lesson) throws Exception {
        ShadowToast.reset(); // the site's answer to this screen, not to one before it
        // The latest dialog must be the network prompt; if another dialog came last, the cast or
        // the message check fails.
        AlertDialog wifi = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前未接入Wifi,是否继续播放", shadowOf(wifi).getMessage().toString());
        // Confirming the prompt comes before waiting for the site's toast, so the test goes on
        // only once playback has been allowed.
        wifi.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "站点不可用".equals(ShadowToast.getTextOfLatestToast()));
        // The callbacks are called directly with a vod id made of "vod-" plus the lesson, e.g.
        // "vod-ls3", and an empty QAMsg list.
        v.onVodObject("vod-" + lesson);
        v.onQaHistory("vod-" + lesson, new ArrayList<QAMsg>(), 1, false);
        // tab() later looks for FullVDOFragment and CommentsVidFragmnet among these fragments, so
        // both must be attached first.
        waitUntil(() -> v.getSupportFragmentManager().getFragments().size() == 2);
        return v;
    }

    /**
     * Returns the view of the first attached fragment of the given class, and fails the test with
     * an AssertionError instead of returning null when there is none.
     */
    private static View tab(VideoActivity v, Class<?> type) {
        for (Fragment f : v.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type);
    }

    @Test
    public void aLessonShowsItsDetailsAndCommentsAndTakesARating() throws Exception {
        loginAs("m1");
        final VideoActivity v = open("ls3");
        // The assertion message prints every collected text, so a missing detail shows what the
        // tab held instead.
        List<String> intro = texts(tab(v, FullVDOFragment.class));
        assertTrue(intro.toString(), intro.contains("第一讲 平和质与气虚质") && intro.contains("Wang Fang")
                && intro.contains("九种体质的判别方法与日常调养建议。"));
        // Comments load asynchronously, so the test polls until a known comment appears.
        waitUntil(() -> texts(tab(v, CommentsVidFragmnet.class)).contains("九种体质讲得很清楚，门诊上马上能用。"));

        // For a member who owns the lesson this opens the rating dialog; the last test shows a
        // member without an order gets a toast instead.
        tab(v, FullVDOFragment.class).findViewById(R.id.now_comment_text).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        // OK with no star picked is refused with a toast, and the dialog stays open for the clicks
        // that follow.
        rate.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择星级！", ShadowToast.getTextOfLatestToast());
        // The fourth star gives the score 4 that is checked below as cescore.
        rate.findViewById(R.id.star_img4).performClick();
        ((EditText) rate.findViewById(R.id.comment_edit)).setText("体质调养部分很实用");
        rate.findViewById(R.id.btn_ok).performClick();
        // Waiting until the activity finishes puts the store lookup after the submission.
        waitUntil(v::isFinishing);
        // The rating is found by its comment text, then checked for member, lesson id and score.
        JsonObject rating = backEnd.store().find("courseRatings", "cecomment", "体质调养部分很实用");
        assertEquals("m1", rating.get("memId").getAsString());
        assertEquals("ls3", rating.get("courseId").getAsString());
        assertEquals(4, rating.get("cescore").getAsInt());

        // the lesson's comments, newest first, now begin with it
        final VideoActivity again = open("ls3");
        // Index 0 holds the rating member's name and index 2 the new comment's text, so the new
        // rating heads the list.
        waitUntil(() -> texts(tab(again, CommentsVidFragmnet.class)).contains("体质调养部分很实用"));
        assertEquals("Li Wei", texts(tab(again, CommentsVidFragmnet.class)).get(0));
        assertEquals("体质调养部分很实用", texts(tab(again, CommentsVidFragmnet.class)).get(2));

        // turned, the player is made again and its comments tab loads the same lesson's
        final VideoActivity turned = played(shown.recreate().get(), "ls3");
        // recreate() rebuilds the activity the way a rotation does, so the new instance goes
        // through played again to pass the prompt and callbacks.
        waitUntil(() -> texts(tab(turned, CommentsVidFragmnet.class)).contains("体质调养部分很实用"));
        // pulled down while the site is out of reach, the list no longer shows the rows it dropped
        final View comments = tab(turned, CommentsVidFragmnet.class);
        // The refresh is fired through the XRecyclerView's private listener field instead of a
        // pull gesture, and the looper idles a second inside the block so the failed request is
        // handled there.
        offline(() -> {
            ((XRecyclerView.LoadingListener) field(comments.findViewById(R.id.xr_comm), "mLoadingListener")).onRefresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return null;
        });
        // A short idle afterwards lets the list redraw, and an empty text list shows the refresh
        // dropped the old rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("[]", texts(comments).toString());
    }

    @Test
    public void aRecordedLiveOfMyVideosTakesARating() throws Exception {
        loginAs("m1");
        // An order for l3 gives m1 the recording, so the comment button opens the rating dialog
        // instead of a purchase toast.
        addRow("orders", "{'memId':'m1','goods':['l3'],'status':1}");
        // as 我的视频 opens a bought recording
        final VideoActivity v = open("l3");
        tab(v, FullVDOFragment.class).findViewById(R.id.now_comment_text).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        // Three stars; the lesson id and score are then checked together as the single string "l3
        // 3".
        rate.findViewById(R.id.star_img3).performClick();
        ((EditText) rate.findViewById(R.id.comment_edit)).setText("医案分析很有启发");
        rate.findViewById(R.id.btn_ok).performClick();
        waitUntil(v::isFinishing);
        JsonObject rating = backEnd.store().find("courseRatings", "cecomment", "医案分析很有启发");
        assertEquals("l3 3", rating.get("courseId").getAsString() + " " + rating.get("cescore").getAsInt());
        final VideoActivity again = open("l3");
        // Reopening the player shows the new rating in the comments tab.
        waitUntil(() -> texts(tab(again, CommentsVidFragmnet.class)).contains("医案分析很有启发"));
    }

    @Test
    public void aLessonNotBoughtStopsAtTheEndOfItsTrialAndOffersToBuy() throws Exception {
        loginAs("m2");
        // m2 has no order for ls1, so commenting is refused with a toast and the trial rules
        // apply.
        final VideoActivity v = open("ls1");
        tab(v, FullVDOFragment.class).findViewById(R.id.now_comment_text).performClick();
        assertEquals("亲，购买后才可以评论哦！", ShadowToast.getTextOfLatestToast());
        // Once the player reports position 121000, the trial overlay try_look_layout becomes
        // visible.
        v.onPosition(121000);
        waitUntil(() -> v.findViewById(R.id.try_look_layout).getVisibility() == View.VISIBLE);
        v.findViewById(R.id.now_buy_text).performClick();
        // The intent started by the buy button must name PriceActivity2.
        assertEquals(PriceActivity2.class.getName(), nextStarted(v).getComponent().getClassName());
    }
}
