/*
 * Robolectric tests of the four older tab fragments, each added to a bare FragmentActivity by show
 * and read through its views. They cover home with its lives, courses, experts and banner; the
 * expert page and the paged expert list; the classroom types; the information columns; and the my
 * tab before and after a login. Intents the tabs start are taken from host, the activity holding
 * the last shown tab, so show must run before each nextStarted(host).
 */
package com.welvilix.teachercast.frament;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.classroom.Activity.AllVideoActivity;
import com.welvilix.teachercast.homepage.Activity.AllVideocourseActivity;
import com.welvilix.teachercast.homepage.Activity.ExpertsActivity;
import com.welvilix.teachercast.homepage.Activity.Lecture_Acticity;
import com.welvilix.teachercast.setting.LoginAndRegister.Activity.LoginActivity;
import com.welvilix.teachercast.setting.Mybuy.Activity.MyShopActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The four old tab fragments, each shown by a plain FragmentActivity. */
@Config(qualifiers = "w360dp-h2000dp")
public class OldTabsTest extends AppTest {
    /**
     * Replaced by each show, so after a second show in one test nextStarted reads the new
     * activity.
     */
    private FragmentActivity host;

    private View show(Fragment tab) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so getView is ready when show returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.getView();
    }

    /**
     * Same wait as in the other list tests: every item must have a laid-out child before rows
     * returns.
     */
    private static RecyclerView rows(View root, int id) throws Exception {
        final RecyclerView list = (RecyclerView) root.findViewById(id);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    @Test
    public void theHomePageShowsBannerLivesCoursesAndExperts() throws Exception {
        View home = show(new HomePageFrament());
        // Each expert row gives two texts, the name and then the hospital with the title.
        assertEquals("[高血压患者的长期管理, 预告, 针灸治疗颈椎病]", texts(rows(home, R.id.id_recyclerview_horizontal)).toString());
        assertEquals("[脾胃病中医辨治, 高血压规范化诊疗, 心电图快速识读, 颈腰痛针灸治疗]", texts(rows(home, R.id.gv_recyclerview)).toString());
        RecyclerView experts = rows(home, R.id.lv_mylistview);
        assertEquals("[Wang Fang, 市中医医院  ,主任医师, Chen Hao, 省人民医院  ,副主任医师, Liu Yang, 市第二医院针灸科  ,主治医师]",
                texts(experts).toString());
        // The banner's ViewPager is the first child of convenientBanner, and its adapter is
        // awaited because it is set only after the banner data arrives.
        final ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.convenientBanner)).getChildAt(0);
        waitUntil(() -> banner.getAdapter() != null);
        assertEquals(3, banner.getAdapter().getCount());
        experts.getChildAt(0).performClick();
        // The expert page is built through a controller so it can be recreated later;
        // instantiateItem at position 1 returns the second page's fragment, whose list holds the
        // expert's lives.
        ActivityController<Lecture_Acticity> expert = Robolectric.buildActivity(Lecture_Acticity.class, nextStarted(host)).setup();
        Lecture_Acticity page = expert.get();
        final TextView name = (TextView) page.findViewById(R.id.nickName_male);
        waitUntil(() -> name.getText().length() > 0);
        ViewPager pages = (ViewPager) page.findViewById(R.id.vPager);
        RecyclerView lives = rows(((Fragment) pages.getAdapter().instantiateItem(pages, 1)).getView(), R.id.coursee_lesson_xrecyclerview);
        // the intro and, on the second page, the expert's lives and courses
        assertEquals("[讲师, Wang Fang,  女, 主任医师, 医龄(年)：20, 市中医医院 , 脾胃科主任, 简介, 视频, 擅长领域, 脾胃病, IBS and chronic gastritis, "
                + "个人简介, 从事中医内科临床二十年, 擅长中西医结合治疗消化系统疾病。, 直播课, 脾胃病经典医案解读, 系列课程, 脾胃病中医辨治, 中医体质辨识入门]",
                texts(page.findViewById(android.R.id.content)).toString());
        // an unbought live opens the details of that live, not of the expert
        lives.getChildAt(0).performClick();
        android.content.Intent details = nextStarted(page);
        assertEquals("l3", details.getStringExtra("id"));
        // The details page gets the same tape 666 as when it is opened from the live list.
        assertEquals(666, details.getIntExtra("tape", 0));

        // turned, the page is made again from its saved pages: the intro and the lives are back
        final Lecture_Acticity turned = expert.recreate().get();
        waitUntil(() -> texts(turned.findViewById(android.R.id.content)).containsAll(Arrays.asList("从事中医内科临床二十年, 擅长中西医结合治疗消化系统疾病。", "脾胃病经典医案解读")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theExpertsComePageByPageToTheEnd() throws Exception {
        // Twenty-two experts join the three the store already serves, 25 in all. The list loads 10
        // at a time, so the first scroll to the end brings 20, the next brings the last 5 for 25,
        // and a further scroll leaves 25. The shorter screen keeps the list from laying out every
        // row, and idling for a second lets each load-more run.
        for (int i = 1; i <= 22; i++) {
            com.google.gson.JsonObject e = new com.google.gson.JsonObject();
            e.addProperty("id", "x" + i);
            backEnd.store().add("experts", e);
        }
        show(new HomePageFrament()).findViewById(R.id.experts_button).performClick();
        ExpertsActivity screen = launch(nextStarted(host));
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.experts_xrecyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // a full page, the last part page, then no more
        for (final int expected : new int[]{20, 25, 25}) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitUntil(() -> list.getAdapter().getItemCount() == expected);
        }
    }

    @Test
    public void theClassroomListsTheCourseTypes() throws Exception {
        RecyclerView types = rows(show(new ClassRoomFrament()), R.id.classroom_recyclerView);
        assertEquals("[中医内科, 西医临床, 针灸推拿]", texts(types).toString());
        // The third type opens AllVideoActivity with its id ct3 and its title.
        types.getChildAt(2).performClick();
        android.content.Intent open = nextStarted(host);
        assertEquals(AllVideoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("ct3", open.getStringExtra("id"));
        assertEquals("针灸推拿", open.getStringExtra("title"));
        // the home page's recorded courses list the same types
        show(new HomePageFrament()).findViewById(R.id.video_button).performClick();
        AllVideocourseActivity recorded = launch(nextStarted(host));
        RecyclerView kinds = rows(recorded.findViewById(android.R.id.content), R.id.all_video_recyclerview);
        assertEquals("[中医内科, 西医临床, 针灸推拿]", texts(kinds).toString());
        kinds.getChildAt(0).performClick();
        assertEquals("ct1", nextStarted(recorded).getStringExtra("id"));
        // a classroom left before the types arrive builds no list
        host(new ClassRoomFrament()).pause().stop().destroy();
        answered();
    }

    @Test
    public void theInformationTabShowsTheColumnsAndTheirArticles() throws Exception {
        // The column pager fills after the back end answers: ten columns, the third titled 神奇植物,
        // and the first page lists the column's articles.
        final ViewPager pages = (ViewPager) show(new InformationFrament()).findViewById(R.id.vp_ViewPager);
        waitUntil(() -> pages.getAdapter() != null);
        assertEquals(10, pages.getAdapter().getCount());
        assertEquals("神奇植物", pages.getAdapter().getPageTitle(2));
        Fragment first = (Fragment) pages.getAdapter().instantiateItem(pages, 0);
        assertTrue(texts(rows(first.getView(), R.id.news_xrecyclerview)).containsAll(
                java.util.Arrays.asList("夏季中暑的防治要点", "流感季节的用药提醒")));
    }

    @Test
    public void theMyTabFollowsTheOldLogin() throws Exception {
        View my = show(new MyFrament());
        // Before a login the shop entry is hidden. Logging in by phone and password finishes the
        // login screen and stores m1 under authParam; a new my tab then shows the member's name,
        // and the shop opens with its no-class notice visible.
        assertEquals(View.GONE, my.findViewById(R.id.lt_shop).getVisibility());
        my.findViewById(R.id.wei_login_register).performClick();
        LoginActivity login = launch(nextStarted(host));
        ((EditText) login.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("doctor123");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        assertEquals("m1", prefs().getString("authParam", ""));

        my = show(new MyFrament());
        assertEquals("Li Wei", ((TextView) my.findViewById(R.id.login_register)).getText().toString());
        my.findViewById(R.id.lt_shop).performClick();
        final MyShopActivity shop = launch(nextStarted(host));
        waitUntil(() -> shop.findViewById(R.id.tv_no_class).getVisibility() == View.VISIBLE);
    }
}
