/*
 * Checks the study guide screens: a chapter list filtered by three spinners, the guides under each
 * chapter, a guide's web page and its collection, and three trial screens. The list loads
 * asynchronously, so every check waits on the adapter; pick moves one spinner and then waits until
 * the chain of dependent lists settles on the expected chapters. chapters reads the group names
 * straight from the list's adapter, so the checks see what the screen shows.
 */
package com.welvilix.teachercast.laoshicast.learningcase;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.laoshicast.learningcase.Activity.CaseDetailH5Activity;
import com.welvilix.teachercast.laoshicast.learningcase.Activity.LearnCaseActivity;
import com.welvilix.teachercast.laoshicast.learningcase.Activity.LearnCaseActivityTest;
import com.welvilix.teachercast.laoshicast.learningcase.Bean.LearnTwoBean;
import com.welvilix.teachercast.laoshicast.suyuan.Activity.Starttraceability;
import com.welvilix.teachercast.laoshicast.suyuan.Activity.TraceActivity;
import com.welvilix.teachercast.laoshicast.suyuan.Bean.zhangjieBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

public class StudyGuideTest extends AppTest {

    @Test
    public void guidesAreFoundBySubjectGradeEditionAndChapterAndTheirPageIsCollected() throws Exception {
        loginAs("m1");
        LearnCaseActivity guides = Robolectric.buildActivity(LearnCaseActivity.class).setup().get();
        ExpandableListView chapters = (ExpandableListView) guides.findViewById(R.id.expandable_list);
        ExpandableListAdapter adapter = chapters.getExpandableListAdapter();
        // The first load with the default picks gives three chapters.
        waitUntil(() -> adapter.getGroupCount() == 3);
        assertEquals("本科", ((Spinner) guides.findViewById(R.id.spinner2)).getSelectedItem());
        // On a fully collapsed list, flat position 1 is group 1, so the click expands it and asks
        // for its guides, which arrive later.
        chapters.performItemClick(null, 1, 0);
        waitUntil(() -> chapters.isGroupExpanded(1) && adapter.getChildrenCount(1) == 1);
        assertEquals("高血压合并糖尿病的用药选择", ((LearnTwoBean.DataBean) adapter.getChild(1, 0)).getGuidanceName());
        // With group 1 expanded and holding one guide, flat positions run: group 0 at 0, group 1
        // at 1, its guide at 2, so this click opens that guide, gc2.
        chapters.performItemClick(null, 2, 0);
        Intent open = nextStarted(guides);
        assertEquals("gc2", open.getStringExtra("goodsId"));

        CaseDetailH5Activity page = launch(open);
        assertEquals("http://app-api.example/v1-1/app-web/guidanceCase/detail.html?id=gc2", loaded(page));
        bridgeServesItsOwnSiteOnly(page, "m1");
        // Waiting for sharetitle makes sure the page's details have arrived before the collect
        // tap.
        waitUntil(() -> "高血压合并糖尿病的用药选择".equals(field(page, "sharetitle")));
        page.findViewById(R.id.im_collection).performClick();
        waitUntil(() -> backEnd.store().find("collections", "fkObjId", "gc2") != null);
        // A guide is stored with collectType 1.
        assertEquals("1", backEnd.store().find("collections", "fkObjId", "gc2").get("collectType").getAsString());
        CaseDetailH5Activity again = launch(open);
        // Comparing with equals on a boxed 1 avoids unboxing the value that field returns.
        waitUntil(() -> Integer.valueOf(1).equals(field(again, "stats")));
    }

    /** The chapters (the expandable list's groups) that the screen shows. */
    private static List<String> chapters(LearnCaseActivity guides) {
        // Groups are cast to zhangjieBean.DataBean, so the list must hold chapter rows when this
        // is called.
        ExpandableListAdapter adapter = ((ExpandableListView) guides.findViewById(R.id.expandable_list)).getExpandableListAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            names.add(((zhangjieBean.DataBean) adapter.getGroup(i)).getChapter_name());
        }
        return names;
    }

    /** Picks item i of a spinner; the lists below it follow, down to these chapters. */
    private static void pick(LearnCaseActivity guides, int spinner, int i, String... expected) throws Exception {
        ((Spinner) guides.findViewById(spinner)).setSelection(i, false);
        // The second check after answered() catches a later answer that would change the list
        // again after the first match.
        waitUntil(() -> chapters(guides).equals(Arrays.asList(expected)));
        answered();
        assertEquals(Arrays.asList(expected), chapters(guides));
    }

    @Test
    public void picksOfSubjectGradeAndEditionInARowShowTheirChaptersAndGuides() throws Exception {
        loginAs("m1");
        LearnCaseActivity guides = Robolectric.buildActivity(LearnCaseActivity.class).setup().get();
        waitUntil(() -> chapters(guides).size() == 3);
        // a subject and then a grade picked before the first answer: each answer reaches its own list
        ((Spinner) guides.findViewById(R.id.spinner1)).setSelection(1, false);
        ((Spinner) guides.findViewById(R.id.spinner2)).setSelection(1, false);
        // Six answers are let through before the first pick, so the requests from the earlier
        // picks have finished before pick starts checking.
        for (int answer = 0; answer < 6; answer++) {
            answered();
        }
        // Subject 0 gives the three chapters and subject 1 gives one, and the grade and edition
        // spinners are then each moved, showing that every spinner drives the list.
        pick(guides, R.id.spinner1, 0, "消化系统疾病", "循环系统疾病", "内分泌和代谢性疾病");
        pick(guides, R.id.spinner1, 1, "脏腑辨证");
        pick(guides, R.id.spinner1, 0, "消化系统疾病", "循环系统疾病", "内分泌和代谢性疾病");
        pick(guides, R.id.spinner2, 1, "急危重症");
        pick(guides, R.id.spinner2, 0, "消化系统疾病", "循环系统疾病", "内分泌和代谢性疾病");
        // Edition 1 keeps only the first of the three chapters.
        pick(guides, R.id.spinner3, 1, "消化系统疾病");
        ExpandableListView list = (ExpandableListView) guides.findViewById(R.id.expandable_list);
        list.performItemClick(null, 0, 0);
        waitUntil(() -> list.isGroupExpanded(0) && list.getExpandableListAdapter().getChildrenCount(0) == 1);
        assertEquals("慢性胃炎的根除治疗", ((LearnTwoBean.DataBean) list.getExpandableListAdapter().getChild(0, 0)).getGuidanceName());
    }

    @Test
    public void theTrialScreensOpen() throws Exception {
        loginAs("m1");
        // In this activity spinner1 is read as a TextView, and the wait ends once it shows the
        // first subject.
        LearnCaseActivityTest variant = Robolectric.buildActivity(LearnCaseActivityTest.class).setup().get();
        waitUntil(() -> "内科学".equals(((TextView) variant.findViewById(R.id.spinner1)).getText().toString()));
        TraceActivity trace = Robolectric.buildActivity(TraceActivity.class).setup().get();
        waitUntil(() -> texts(trace.findViewById(android.R.id.content)).contains("生理学（第9版）"));

        // The activity starts with an error count of 0 and result 2, and its button opens the
        // result screen, whose amount is read after five seconds of idling.
        HongBaoTest packet = Robolectric.buildActivity(HongBaoTest.class,
                new Intent().putExtra("quesnumbererr", "0").putExtra("redresult", "2")).setup().get();
        packet.findViewById(R.id.bu).performClick();
        Starttraceability result = launch(nextStarted(packet));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("¥19.30", ((TextView) result.findViewById(R.id.tv_redpacket)).getText().toString());
    }
}
