/*
 * Drives the news screens against the test back end: an article web page is opened, collected,
 * uncollected and shared, a pushed article is opened from the splash screen, and a column page is
 * paged through and opened. Each test logs a member in, launches activities from prepared intents,
 * and then waits on the back end's store or on view state before asserting, because the screens
 * load their data asynchronously.
 */
package com.welvilix.teachercast.information;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.information.Activity.NewInformationActivity;
import com.welvilix.teachercast.information.Activity.NewWebviewActivity;
import com.welvilix.teachercast.welcome.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class NewsTest extends AppTest {
    /**
     * Prefix of every article detail address; the article id is appended, so article n6 loads this
     * prefix followed by n6.
     */
    private static final String NEWS = "http://app-api.example/v1-1/app-web/news/detail.html?id=";

    @Test
    public void anArticleIsCollectedOnceAndSharedAndAPushedArticleOpens() throws Exception {
        paid("m1");
        loginAs("m1");
        // The same intent is launched twice, so the second launch can show that the screen reads
        // the collected state on its own.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewWebviewActivity.class).putExtra("id_collection", "n6")
                .putExtra("url", NEWS + "n6").putExtra("is_news", "y").putExtra("iscisouturl", "1")
                .putExtra("sub", "更多精彩内容，下载“测学识”APP！").putExtra("web_title", "夏季中暑的防治要点").putExtra("imurl", "/img/news/n6.png");
        NewWebviewActivity article = launch(open);
        assertEquals(NEWS + "n6", loaded(article));
        article.findViewById(R.id.im_collection).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The toast comes at once, but the row in the collections store appears later, so the test
        // waits for the row before reading it.
        waitUntil(() -> backEnd.store().find("collections", "fkObjId", "n6") != null);
        // A news article is stored with collectType 4; the guide page in the other tests stores 1
        // and the learning advice 6.
        assertEquals("4", backEnd.store().find("collections", "fkObjId", "n6").get("collectType").getAsString());
        // opened again it knows the article is collected: a tap takes it out
        final NewWebviewActivity again = launch(open);
        // stats becomes 1 only after the reopened screen has learned from the back end that the
        // article is collected, and the tap below relies on that state.
        waitUntil(() -> (int) field(again, "stats") == 1);
        again.findViewById(R.id.im_collection).performClick();
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> backEnd.store().find("collections", "fkObjId", "n6") == null);
        again.findViewById(R.id.im_share).performClick();
        // Item 0 is the first entry of the share dialog, and the test expects that share to end in
        // the failure toast.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals("WEIXIN 分享失败啦", ShadowToast.getTextOfLatestToast());

        // a pushed official-account article (push type 2) opens from the splash
        prefs().edit().putBoolean("first_open", false).putString("type", "2").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of scheduled time let the splash's delayed start run, so the next started
        // intent is available.
        idleMainLooper(3, SECONDS);
        NewWebviewActivity pushed = launch(nextStarted(splash));
        assertEquals("测学识", ((TextView) pushed.findViewById(R.id.web_title)).getText().toString());
        // A pushed article loads a page on the official-account host rather than the app's own
        // news address.
        assertTrue(loaded(pushed).startsWith("https://mp.weixin.qq.com/s?"));
        // After the splash handles the push, it leaves the type as an empty string.
        assertEquals("", prefs().getString("type", null));
    }

    @Test
    public void aColumnPageShowsItsSubColumnsAndTheirArticlesPageByPage() throws Exception {
        // Ten articles are added to column nc4, which fill the first page, so scrolling to the end
        // loads a second page, after which the list holds eleven rows.
        for (int i = 1; i <= 10; i++) {
            backEnd.store().add("news", JsonParser.parseString("{'id':'nx" + i + "','fkClomnsId':'nc4','title':'药膳 " + i
                    + "','articleType':'1','articleUrl':'" + NEWS + "nx" + i + "','addTime':'2025-04-" + (10 + i) + "'}").getAsJsonObject());
        }
        loginAs("m2");
        NewInformationActivity columns = Robolectric.buildActivity(NewInformationActivity.class,
                new Intent().putExtra("titlename", "中药百科").putExtra("pid", "nc3")).setup().get();
        assertEquals("中药百科", ((TextView) columns.findViewById(R.id.web_title)).getText().toString());
        final ViewPager pages = (ViewPager) columns.findViewById(R.id.vp_ViewPager);
        waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        assertEquals("神奇植物", pages.getAdapter().getPageTitle(0).toString());
        assertEquals("药膳食疗", pages.getAdapter().getPageTitle(1).toString());
        pages.setCurrentItem(1);
        // instantiateItem returns the fragment the adapter holds for page 1, the sub-column that
        // holds the ten added articles.
        final Fragment f = (Fragment) pages.getAdapter().instantiateItem(pages, 1);
        waitUntil(() -> f.getView() != null);
        final RecyclerView rows = (RecyclerView) f.getView().findViewById(R.id.news_xrecyclerview);
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        // Scrolling to row 9, the last of the first page, and idling lets the list's load-more
        // fire, so the count then grows from 10 to 11.
        rows.scrollToPosition(9);
        idleMainLooper(1000, MILLISECONDS);
        waitUntil(() -> rows.getAdapter().getItemCount() == 11);

        rows.scrollToPosition(0);
        idleMainLooper(100, MILLISECONDS);
        // Row 0 is article n12, which the back end already held, and the intent it starts carries
        // that article's address, id and title.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = nextStarted(columns);
        assertEquals(NewWebviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(NEWS + "n12", open.getStringExtra("url"));
        assertEquals("n12", open.getStringExtra("id_collection"));
        assertEquals("山药薏米粥的做法", open.getStringExtra("web_title"));
    }
}
