/*
 * Checks the article column screens that the home tab opens. Each screen is built with title and
 * pid extras, must show that title, and fills a TabLayout whose tab texts are compared as one list
 * string. page selects a pager tab and waits until the tab's fragment has a view and, when it
 * holds news_xrecyclerview, at least one row. openFirst clicks the first row and returns the
 * intent it started. Article links are built from NEWS plus the article id.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.disease.activity.DiseaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.disease.activity.DiseaseActivityVip;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.disease.activity.WesternmedicineActivity;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyVipLeve.MyVipRenewalActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.information.Activity.NewWebviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ColumnsTest extends AppTest {
    /**
     * Base of every article URL; the article id is appended, e.g. NEWS + "n9".
     */
    private static final String NEWS = "http://app-api.example/v1-1/app-web/news/detail.html?id=";

    /** A column screen as the home tab opens it: its title, then its column tabs. */
    private static Activity columns(Class<? extends Activity> screen, String title, String pid, String tabs) throws Exception {
        final Activity a = Robolectric.buildActivity(screen, new Intent().putExtra("titlename", title).putExtra("pid", pid)).setup().get();
        assertEquals(title, ((TextView) a.findViewById(R.id.web_title)).getText().toString());
        waitUntil(() -> ((ViewPager) a.findViewById(R.id.vp_ViewPager)).getAdapter() != null);
        // tabs joins the tab texts the way List.toString does, e.g. "[A, B]", so the expected
        // value is written in that form.
        assertEquals(tabs, tabs(a.getWindow().getDecorView(), R.id.tb_tablayout));
        return a;
    }

    private static String tabs(View root, int id) {
        TabLayout tabs = (TabLayout) root.findViewById(id);
        List<CharSequence> t = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            t.add(tabs.getTabAt(i).getText());
        }
        return t.toString();
    }

    /** Tab i's page (a column's articles or its sub-columns) once shown. */
    private static View page(View root, int pager, int i) throws Exception {
        ViewPager pages = (ViewPager) root.findViewById(pager);
        pages.setCurrentItem(i);
        final Fragment f = (Fragment) pages.getAdapter().instantiateItem(pages, i);
        // A page with no news list, such as a sub-column page, is ready once it has a view; a page
        // with one also waits for rows.
        waitUntil(() -> f.getView() != null && (f.getView().findViewById(R.id.news_xrecyclerview) == null
                || ((RecyclerView) f.getView().findViewById(R.id.news_xrecyclerview)).getAdapter().getItemCount() > 0));
        return f.getView();
    }

    private static Intent openFirst(Activity a, View page) {
        ((RecyclerView) page.findViewById(R.id.news_xrecyclerview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        return nextStarted(a);
    }

    @Test
    public void theDiseaseEncyclopediaOpensItsArticlesToVipMembersOnly() throws Exception {
        loginAs("m2");
        Activity a = columns(DiseaseActivityVip.class, "疾病百科", "03c6f3a77c14403882bbf58ee899c322", "[心脑血管疾病, 呼吸系统疾病]");
        View articles = page(a.getWindow().getDecorView(), R.id.vp_ViewPager, 0);
        assertTrue(texts(articles).contains("冠心病的早期信号"));
        // Without the VIP flag, the first article sends m2 to the renewal screen; once mvip is "1"
        // in prefs, the same click opens the article.
        opens(openFirst(a, articles), MyVipRenewalActivity.class);
        // commit() writes synchronously, so the next click already reads the flag.
        prefs().edit().putString("mvip", "1").commit();
        opens(openFirst(a, articles), NewWebviewActivity.class, "url", NEWS + "n9", "web_title", "冠心病的早期信号");

        // mvip is reset so that DiseaseActivity is also seen opening articles for a member without
        // VIP.
        prefs().edit().putString("mvip", "0").commit();
        Activity health = columns(DiseaseActivity.class, "健康管理", "c74305625cf04bdea2c3f5cf408dfb3c", "[慢病调理, 运动与营养]");
        opens(openFirst(health, page(health.getWindow().getDecorView(), R.id.vp_ViewPager, 0)), NewWebviewActivity.class, "url", NEWS + "n11");
    }

    @Test
    public void theHerbalAndHotSpotColumnsBrowseSubColumnsAndArticles() throws Exception {
        loginAs("m2");
        Activity herbs = columns(WesternmedicineActivity.class, "神奇植物", "1bff1b58715d4edd96d774ac46e59722", "[药用植物, 花草茶饮]");
        View plants = page(herbs.getWindow().getDecorView(), R.id.vp_ViewPager, 0);
        assertTrue(texts(plants).contains("黄芪：补气升阳"));
        opens(openFirst(herbs, plants), NewWebviewActivity.class, "url", NEWS + "n13");

        // pid "0" gives the hot-spot screen with three tabs, and its third tab holds a nested
        // pager of sub-columns.
        Activity hot = columns(WesternmedicineActivity.class, "热点", "0", "[医学热点, 中西医结合, 中药百科]");
        final View herbal = page(hot.getWindow().getDecorView(), R.id.vp_ViewPager, 2);
        // The nested pager gets its adapter later than the outer one, so the test waits before
        // reading its tabs.
        waitUntil(() -> ((ViewPager) herbal.findViewById(R.id.vp_ViewPager_son)).getAdapter() != null);
        assertEquals("[神奇植物, 药膳食疗]", tabs(herbal, R.id.tb_tablayout_son));
        // Passing the nested pager's id lets page work one level down.
        assertTrue(texts(page(herbal, R.id.vp_ViewPager_son, 1)).contains("山药薏米粥的做法"));
    }
}
