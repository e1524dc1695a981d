/*
 * Tests the knowledge-review tab (CicadasFrament) for member m1: the tab is hosted, its child
 * fragments (each tagged by "pos" and "subjectId" arguments) fill in from the back end, and the
 * texts of each result list are checked. list() finds one such child by its arguments. The first
 * test also follows a point's learning button, switches subject and tears down a second host
 * early; the second seeds a full page of ten points, asks for the next page and destroys the host
 * before the main looper moves on.
 */
package com.welvilix.teachercast.laoshicast.zhiliao;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.laoshicast.suyuan.Activity.ForLearningH5Activity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class KnowledgeReviewTest extends AppTest {

    /** The list of one result ("2" passed first time, "3" on retest, "1" not passed) of a subject. */
    private static View list(CicadasFrament tab, String pos, String subjectId) {
        // Only fragments that still have a view count, and the first one matching both arguments
        // wins; null means none has shown yet, which the waits below test before calling texts().
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f.getView() != null && pos.equals(f.getArguments().getString("pos"))
                    && subjectId.equals(f.getArguments().getString("subjectId"))) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void eachSubjectShowsItsPointsByResult() throws Exception {
        loginAs("m1");
        CicadasFrament tab = new CicadasFrament();
        AppCompatActivity host = host(tab).get();
        // The null check comes first in the && so texts() is never given a missing list while the
        // child fragments are still being made.
        waitUntil(() -> list(tab, "1", "ls-s1") != null && texts(list(tab, "1", "ls-s1")).contains("胃酸分泌的调节"));
        // The two other result lists fill in on their own, so both are awaited before any of them
        // is compared.
        waitUntil(() -> !texts(list(tab, "3", "ls-s1")).isEmpty() && !texts(list(tab, "2", "ls-s1")).isEmpty());
        // Only the first three texts are compared, so any rows after the first do not affect this
        // check.
        assertEquals(Arrays.asList("胃的结构与分泌", "2024-03-01 10:05:00", "试题解析"), texts(list(tab, "2", "ls-s1")).subList(0, 3));
        assertEquals(Arrays.asList("幽门螺杆菌感染", "2024-03-02 10:12:00", "试题解析"), texts(list(tab, "3", "ls-s1")));
        View failed = list(tab, "1", "ls-s1");
        // Of the three lists, only the not-passed row is asserted with the extra "记知识" action
        // between its time and "试题解析".
        assertEquals(Arrays.asList("胃酸分泌的调节", "2024-03-03 10:12:00", "记知识", "试题解析"), texts(failed));

        find(failed, "记知识").performClick();
        // The click must start exactly the learning page; its url carries the id of the failed
        // point, ls-k3.
        Intent advice = nextStarted(host);
        assertEquals(ForLearningH5Activity.class.getName(), advice.getComponent().getClassName());
        assertTrue(advice.getStringExtra("url").endsWith("/forlearning.html?id=ls-k3"));

        // another subject: the tabs are built again for it
        ((Spinner) tab.getView().findViewById(R.id.spinner2)).setSelection(1);
        // Selecting the second spinner entry is checked through the not-passed list of ls-s2,
        // which only exists once the tabs are rebuilt.
        waitUntil(() -> list(tab, "1", "ls-s2") != null && texts(list(tab, "1", "ls-s2")).contains("脾胃病辨证"));
        // a review left before the subjects arrive builds no spinner
        host(new CicadasFrament()).pause().stop().destroy();
        // Called after the early teardown, so any reply for that destroyed host comes while this
        // test still runs.
        answered();
    }

    @Test
    public void aListLeftWithinTheSecondBeforeItsNextPageStaysQuiet() throws Exception {
        loginAs("m1");
        // Each of the ten points gets a study row with status '1', end '1' and no wrong answers;
        // the wait below expects all ten in the first-try-passed ("2") list of ls-s1, a full page.
        for (int i = 1; i <= 10; i++) {
            addRow("knowledge", "{'id':'kx" + i + "','chapterId':'ls-c1','name':'要点" + i + "'}");
            addRow("loreStudies", "{'memId':'m1','loreId':'kx" + i + "','status':'1','rootLoreId':'kx" + i
                    + "','end':'1','endTime':'2024-04-01 10:00:00','wrong':0}");
        }
        CicadasFrament tab = new CicadasFrament();
        ActivityController<AppCompatActivity> host = host(tab);
        // The item count is read from the RecyclerView held in the PullLoadMoreRecyclerView's
        // mRecyclerView field, since the wrapper itself is no RecyclerView.
        waitUntil(() -> list(tab, "2", "ls-s1") != null
                && ((RecyclerView) field(list(tab, "2", "ls-s1").findViewById(R.id.pullLoadMoreRecyclerView), "mRecyclerView")).getAdapter().getItemCount() == 10);
        Object passed = field(list(tab, "2", "ls-s1").findViewById(R.id.pullLoadMoreRecyclerView), "mPullLoadMoreListener");
        // a full page, pulled up for the next, then left within the second
        ((PullLoadMoreRecyclerView.PullLoadMoreListener) passed).onLoadMore();
        // The host is destroyed right after the page request, before the main looper is advanced,
        // so whatever that request left pending runs against a destroyed screen.
        host.pause().stop().destroy();
        // One second of main-looper time lets the posted work run; the test passes only if nothing
        // throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        answered();
    }
}
