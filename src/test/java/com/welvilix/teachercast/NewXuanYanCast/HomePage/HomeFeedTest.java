/*
 * Drives MainActivity's home feed and two paged list screens. home logs in, builds MainActivity
 * and waits until the five feed lists and the banner pager have adapters. list, banner and
 * clickRow find a list, the banner's inner ViewPager and the intent a clicked row starts. The feed
 * test checks section titles, banner timing from the bannerTime preference, where each item leads
 * and the refresh of the recommended list. pages checks a first page of rows, a row click, and the
 * next page loading after a scroll to the end.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.MainActivity;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.AllCourseDetailsActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.FreeVideoActivity;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.SeeMoreActivity;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.disease.activity.WesternmedicineActivity;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.dialogUtils.DialogVip;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.liveH5Activity.LiveDetailsH5Activity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.information.Activity.NewWebviewActivity;
import com.welvilix.teachercast.laoshicast.learningcase.Activity.CaseDetailH5Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class HomeFeedTest extends AppTest {
    /**
     * Prefix of the article URLs the feed opens; the article id follows it.
     */
    private static final String NEWS = "http://app-api.example/v1-1/app-web/news/detail.html?id=";

    private static MainActivity home(String member) throws Exception {
        loginAs(member);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each wait also checks the banner, so the loop ends only when every list and the banner
        // have adapters.
        for (final int id : new int[]{R.id.gv_hotnews_recyclerview, R.id.free_recyclerview, R.id.live_recyclerview, R.id.recipe_recyclerview, R.id.gv_recyclerview}) {
            waitUntil(() -> list(main, id).getAdapter() != null && banner(main).getAdapter() != null);
        }
        return main;
    }

    private static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    private static ViewPager banner(Activity a) {
        // The banner's first child is taken as its ViewPager.
        return (ViewPager) ((ViewGroup) a.findViewById(R.id.convenientBanner)).getChildAt(0);
    }

    /** Clicks row i of a list; the screen that opens. */
    private static Intent clickRow(Activity a, int id, int i) {
        list(a, id).findViewHolderForAdapterPosition(i).itemView.performClick();
        return nextStarted(a);
    }

    @Test
    public void theFeedShowsEachSectionAndEachItemOpensItsScreen() throws Exception {
        // bannerTime is written before the activity is built, so the feed reads an interval of
        // 4000.
        prefs().edit().putString("bannerTime", "4000").commit();
        final MainActivity main = home("m2");
        List<String> shown = texts(main.findViewById(R.id.ptr_scrollview));
        for (String title : new String[]{"脾胃病中医辨治", "枸杞：滋补肝肾", "胃脘痛一例辨证分析", "高血压患者的长期管理", "心电图快速识读", "夏季中暑的防治要点"}) {
            assertTrue(title, shown.contains(title));
        }
        // m2 has no VIP card, so the latest dialog is not the VIP popup.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogVip);
        // the banner turns at the stored interval
        idleMainLooper(3500, MILLISECONDS);
        assertEquals(0, banner(main).getCurrentItem());
        idleMainLooper(1000, MILLISECONDS);
        assertEquals(1, banner(main).getCurrentItem());

        ((ViewGroup) banner(main).getChildAt(0)).getChildAt(0).performClick();
        opens(nextStarted(main), AllCourseDetailsActivityNew.class, "id", "c1");
        opens(clickRow(main, R.id.gv_recyclerview, 0), AllCourseDetailsActivityNew.class, "id", "c1", "activity", "MainActivity");
        // home_magic_im1 opens article n5 with its title as the page title.
        main.findViewById(R.id.home_magic_im1).performClick();
        opens(nextStarted(main), NewWebviewActivity.class, "url", NEWS + "n5", "web_title", "枸杞：滋补肝肾");
        opens(clickRow(main, R.id.recipe_recyclerview, 0), CaseDetailH5Activity.class, "goodsId", "gc1");
        // an ended live not bought opens its page; an ended free one whose video is not ready says so
        opens(clickRow(main, R.id.live_recyclerview, 2), LiveDetailsH5Activity.class, "goodsId", "l3");
        assertEquals(null, clickRow(main, R.id.live_recyclerview, 3));
        assertEquals("视频剪辑中，请耐心等待", ShadowToast.getTextOfLatestToast());
        opens(clickRow(main, R.id.free_recyclerview, 1), AllCourseDetailsActivityNew.class, "id", "c4");
        // A hot-news row that has its own link opens that link rather than a NEWS URL.
        opens(clickRow(main, R.id.gv_hotnews_recyclerview, 1), NewWebviewActivity.class, "url", "http://news.example/health/flu-medication.html");
        main.findViewById(R.id.ll_all_new).performClick();
        // ll_all_new and shengqi_button open the column screen that ColumnsTest covers, with the
        // pid of the hot-spot or herb column.
        opens(nextStarted(main), WesternmedicineActivity.class, "titlename", "热点", "pid", "0");
        main.findViewById(R.id.shengqi_button).performClick();
        opens(nextStarted(main), WesternmedicineActivity.class, "titlename", "神奇植物", "pid", "1bff1b58715d4edd96d774ac46e59722");

        // The current adapter is kept so the refresh shows as a new adapter instance; afterwards
        // the first row opens c5 instead of c1.
        final RecyclerView.Adapter batch = list(main, R.id.gv_recyclerview).getAdapter();
        main.findViewById(R.id.ll_refresh).performClick();
        waitUntil(() -> list(main, R.id.gv_recyclerview).getAdapter() != batch);
        opens(clickRow(main, R.id.gv_recyclerview, 0), AllCourseDetailsActivityNew.class, "id", "c5");
    }

    @Test
    public void aVipMemberMeetsTheVipPopup() throws Exception {
        // A grade "1" card makes the popup appear on the home screen as well.
        paid("m1");
        addRow("vipCards", "{'memId':'m1','no':'001','grade':'1','deadline':'2026-12-31'}");
        home("m1");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogVip);
        List<String> shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("有效期至:2026-12-31") && shown.contains("¥198"));
    }

    /** The screen's list shows a first page; row i opens a screen; at its end it shows the next page. */
    private static Intent pages(Activity screen, int first, final int all, int row) throws Exception {
        // first is the size of the first page, and all is the size after one more load.
        final RecyclerView rows = list(screen, R.id.news_xrecyclerview);
        waitUntil(() -> rows.getAdapter().getItemCount() == first);
        // The row is clicked before scrolling, while its holder is still laid out.
        Intent opened = clickRow(screen, R.id.news_xrecyclerview, row);
        // Scrolling to the last row of the first page and then idling a second sets off the
        // next-page load.
        rows.scrollToPosition(first - 1);
        idleMainLooper(1000, MILLISECONDS);
        waitUntil(() -> rows.getAdapter().getItemCount() == all);
        return opened;
    }

    @Test
    public void recommendedAndFreeSeriesComePageByPage() throws Exception {
        // Nine more free recommended series are added, so both lists run past a first page of 10.
        for (int i = 1; i <= 9; i++) {
            addRow("courses", "{'id':'cf" + i + "','typeName':'公开课 " + i + "','price':'0','realPrice':'0','recommend':'1'}");
        }
        loginAs("m2");
        // the catalog has 4 recommended series and 2 free ones
        Activity more = Robolectric.buildActivity(SeeMoreActivity.class).setup().get();
        // Recommended: the catalog's 4 plus the 9 added make 13, shown 10 at first and then 13;
        // row 1 opens c3.
        opens(pages(more, 10, 13, 1), AllCourseDetailsActivityNew.class, "id", "c3", "activity", "SeeMoreActivity");
        Activity free = Robolectric.buildActivity(FreeVideoActivity.class).setup().get();
        // Free: the catalog's 2 plus the 9 added make 11, shown 10 at first and then 11; row 0
        // opens c2.
        opens(pages(free, 10, 11, 0), AllCourseDetailsActivityNew.class, "id", "c2", "activity", "FreeVideoActivity");
    }
}
