/*
 * Exercises the tracing flow: textbook chapters lead to knowledge points whose row state decides
 * which screen a tap opens, a quiz is scored by the back end and leads to a result screen, a
 * member without VIP gets one free diagnosis, and the advice pages, the gaps per subject and the
 * ability report are checked. Helpers open the points list for a member, find the list row that
 * holds a text, read string extras in a fixed order, and answer one quiz question by tapping
 * options and then Next. Each test waits on screen or store state before asserting.
 */
package com.welvilix.teachercast.laoshicast.suyuan.Activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyVipLeve.MyVipRenewalActivity;
import com.welvilix.teachercast.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TracingTest extends AppTest {
    /**
     * Prefix of the tracing web pages; a test appends a page name.
     */
    private static final String WEB = "https://api.example/v1-1/app-web/traceabilityQuestion/";

    /**
     * Logs the member in and opens the points of chapter ls-c1, then returns the content view once
     * the last point is shown and the stored mvip flag equals vip, so the caller knows which
     * membership state the screen has read.
     */
    private static View points(String member, String vip) throws Exception {
        loginAs(member);
        View list = launch(new Intent(RuntimeEnvironment.getApplication(), zhishidianActivity.class)
                .putExtra("eduId", "ls-c1").putExtra("eduName", "消化系统疾病")).findViewById(android.R.id.content);
        waitUntil(() -> texts(list).contains("5、上消化道出血") && vip.equals(prefs().getString("mvip", "")));
        return list;
    }

    /** The list row that shows this text. */
    private static View rowShowing(View root, String text) {
        // Climbs from the text's view to the child whose parent is the RecyclerView, which is the
        // whole row that takes the click; find must return a view inside a row.
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static List<String> extras(Intent i, String... names) {
        // Values come back in the order of the names, with null for any extra that is absent, so a
        // whole set can be compared to one list.
        String[] values = new String[names.length];
        for (int n = 0; n < names.length; n++) {
            values[n] = i.getStringExtra(names[n]);
        }
        return Arrays.asList(values);
    }

    /** Waits for question n/total, picks the options with these texts and goes on. */
    private static void answer(QuestionsActivity quiz, String n, String... options) throws Exception {
        View root = quiz.findViewById(android.R.id.content);
        TextView title = (TextView) quiz.findViewById(R.id.title_name);
        // Waits for both the counter and the first option, so the taps never hit the previous
        // question's options.
        waitUntil(() -> n.equals(title.getText().toString()) && find(root, options[0]) != null);
        for (String option : options) {
            ((View) find(root, option).getParent()).performClick();
        }
        quiz.findViewById(R.id.button_next).performClick();
    }

    @Test
    public void chaptersLeadToPointsThatOpenByTheirState() throws Exception {
        paid("m1");
        loginAs("m1");
        zhangjieActivity chapters = Robolectric.buildActivity(zhangjieActivity.class,
                new Intent().putExtra("eduId", "ls-e1").putExtra("eduName", "内科学（第9版）")).setup().get();
        View root = chapters.findViewById(android.R.id.content);
        waitUntil(() -> texts(root).contains("内分泌和代谢性疾病"));
        // The first text is the textbook name, followed by its three chapters.
        assertEquals(Arrays.asList("内科学（第9版）", "消化系统疾病", "循环系统疾病", "内分泌和代谢性疾病"), texts(root));
        rowShowing(root, "消化系统疾病").performClick();
        assertEquals("ls-c1", nextStarted(chapters).getStringExtra("eduId"));

        // m1 is paid, so the flag must read 1.
        View list = points("m1", "1");
        assertEquals(Arrays.asList("消化系统疾病", "1、胃的结构与分泌", "通过", "2、幽门螺杆菌感染", "通过", "3、胃酸分泌的调节",
                "未通过", "4、消化性溃疡", "现在诊断", "5、上消化道出血", "继续诊断"), texts(list));
        // The tap on point 5 carries the point as root, study status 1, page 2 and a right count
        // of 1.
        rowShowing(list, "5、上消化道出血").performClick();
        assertEquals(Arrays.asList("ls-k5", "1", "2", "1"), extras(shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity(), "rootLoreId", "studyStatus", "pageNum", "right"));
        // Point 3 is the failed one, and its tap opens an analysis page whose address ends with
        // the member, the point and step 0.
        rowShowing(list, "3、胃酸分泌的调节").performClick();
        Intent analysis = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(analysis.getStringExtra("url").endsWith("/derivatives.html?memId=m1&loreId=ls-k3&step=0"));
    }

    @Test
    public void theQuizIsScoredByTheBackEndAndTheResultCountsEveryAnswer() throws Exception {
        paid("m1");
        rowShowing(points("m1", "1"), "4、消化性溃疡").performClick();
        QuestionsActivity quiz = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Only one of the three answers is right, as the result label shows, and the back end
        // stores the answer to ls-q9 with correct 0.
        answer(quiz, "1/3", "出血");
        answer(quiz, "2/3", "幽门螺杆菌感染");
        answer(quiz, "3/3", "餐后痛");
        waitUntil(quiz::isFinishing);
        assertEquals("回答正确:1", ((TextView) quiz.findViewById(R.id.qzhengque)).getText().toString());
        assertEquals("0", backEnd.store().find("loreAnswers", "questionId", "ls-q9").get("correct").getAsString());
        Intent result = nextStarted(quiz);
        // Two wrong answers give quesnumbererr 2, and suYuanId is the point that the result names
        // for tracing.
        assertEquals(Arrays.asList("2", "ls-k2"), extras(result, "quesnumbererr", "suYuanId"));

        Starttraceability screen = launch(result);
        assertEquals("很遗憾，检测到您答错了2道题，请查找知识漏洞的根源吧~",
                ((TextView) screen.findViewById(R.id.starthint)).getText().toString());
        assertEquals("启动溯源", ((TextView) screen.findViewById(R.id.startsuyun)).getText().toString());
        screen.findViewById(R.id.startsuyun).performClick();
        // Starting the tracing opens point ls-k2 with root ls-k4 and status 2.
        assertEquals(Arrays.asList("ls-k2", "ls-k4", "2"), extras(nextStarted(screen), "loreId", "rootLoreId", "studyStatus"));
    }

    @Test
    public void withoutVipTheIntroOffersOneFreeDiagnosisAndThePurchase() throws Exception {
        // m2 has no VIP, so the flag must read 0.
        rowShowing(points("m2", "0"), "4、消化性溃疡").performClick();
        Intent intro = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        StartSuYuanH5Activity page = launch(intro);
        assertEquals(WEB + "enlightenment.html", loaded(page));
        bridgeServesItsOwnSiteOnly(page, "m2");
        // The page's bridge calls are driven by name: the pay call opens the renewal screen, and
        // the trial call opens the quiz.
        js(page, "clickOnAndroidStartRootsPay");
        assertEquals(MyVipRenewalActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        js(page, "StartTrialActivity");
        QuestionsActivity quiz = launch(nextStarted(page));
        answer(quiz, "1/3", "穿孔");
        answer(quiz, "2/3", "幽门螺杆菌感染", "非甾体抗炎药");
        answer(quiz, "3/3", "空腹痛、进食后缓解");
        waitUntil(quiz::isFinishing);
        Starttraceability result = launch(nextStarted(quiz));
        // After a trial, the result button ends the diagnosis and leads to the purchase instead of
        // to tracing.
        assertEquals("诊断结束", ((TextView) result.findViewById(R.id.startsuyun)).getText().toString());
        result.findViewById(R.id.startsuyun).performClick();
        assertEquals(MyVipRenewalActivity.class.getName(), nextStarted(result).getComponent().getClassName());

        // the free diagnosis is used: another one is refused
        launch(intro.setClass(RuntimeEnvironment.getApplication(), QuestionsActivity.class).putExtra("rootLoreId", "ls-k5"));
        waitUntil(() -> "免费试用已结束，开通会员后可继续诊断和溯源".equals(ShadowToast.getTextOfLatestToast()));
        // Only the three trial answers are stored for m2; the refused quiz adds none.
        assertEquals(3, backEnd.store().where("loreAnswers", "memId", "m2").size());
    }

    @Test
    public void theAdviceIsCollected() throws Exception {
        loginAs("m1");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ForLearningH5Activity.class)
                .putExtra("goodsId", "ls-k4").putExtra("url", WEB + "forlearning.html?id=ls-k4");
        ForLearningH5Activity advice = launch(open);
        waitUntil(() -> "消化性溃疡".equals(field(advice, "sharetitle")));
        bridgeServesItsOwnSiteOnly(advice, "m1");
        advice.findViewById(R.id.im_collection).performClick();
        waitUntil(() -> backEnd.store().find("collections", "fkObjId", "ls-k4") != null);
        // Learning advice is stored with collectType 6.
        assertEquals("6", backEnd.store().find("collections", "fkObjId", "ls-k4").get("collectType").getAsString());
        ForLearningH5Activity again = launch(open);
        waitUntil(() -> Integer.valueOf(1).equals(field(again, "stats")));
    }

    @Test
    public void theGapsOfEachSubjectAreThePointsAnsweredWrong() throws Exception {
        loginAs("m1");
        LearningLoopholesActivity gaps = Robolectric.buildActivity(LearningLoopholesActivity.class).setup().get();
        waitUntil(() -> ((ViewPager) gaps.findViewById(R.id.vp_ViewPager)).getAdapter() != null);
        assertEquals("中医诊断学", ((ViewPager) gaps.findViewById(R.id.vp_ViewPager)).getAdapter().getPageTitle(1));
        // The test takes fragment 0 as the first subject's tab and fragment 1 as the second.
        List<Fragment> tabs = gaps.getSupportFragmentManager().getFragments();
        View medicine = tabs.get(0).getView();
        View tcm = tabs.get(1).getView();
        waitUntil(() -> texts(medicine).contains("胃酸分泌的调节") && texts(tcm).contains("继续诊断"));
        assertEquals(Arrays.asList("胃的结构与分泌", "学习诊断", "未通过", "幽门螺杆菌感染", "学习诊断", "再次诊断",
                "胃酸分泌的调节", "学习诊断", "再次诊断"), texts(medicine));
        // The retry text inside the point-2 row starts a new diagnosis that uses the point as both
        // loreId and root, with status 2.
        find(rowShowing(medicine, "幽门螺杆菌感染"), "再次诊断").performClick();
        assertEquals(Arrays.asList("ls-k2", "ls-k2", "2"), extras(nextStarted(gaps), "loreId", "rootLoreId", "studyStatus"));
        find(tcm, "继续诊断").performClick();
        // In the second subject the tap resumes point ls-k10 at page 2 with one wrong answer.
        assertEquals(Arrays.asList("ls-k10", "2", "1"), extras(nextStarted(gaps), "loreId", "pageNum", "wrong"));
    }

    @Test
    public void theAbilityReportComesInPagesOfTen() throws Exception {
        loginAs("m1");
        AbilityToReportActivity report = Robolectric.buildActivity(AbilityToReportActivity.class).setup().get();
        // Child 1 of the pull-to-load widget is taken as its inner RecyclerView.
        RecyclerView list = (RecyclerView) ((ViewGroup) report.findViewById(R.id.pullLoadMoreRecyclerView)).getChildAt(1);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(texts(list).containsAll(Arrays.asList("胃的结构与分泌", "6", "83%")));
        // The first pass scrolls to row 9 and loads the eleventh row; the second scrolls to row
        // 10, and the count must stay at 11, so no further rows arrive.
        for (int end : new int[]{9, 10}) {
            list.scrollToPosition(end);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            waitUntil(() -> list.getAdapter().getItemCount() == 11);
        }
    }
}
