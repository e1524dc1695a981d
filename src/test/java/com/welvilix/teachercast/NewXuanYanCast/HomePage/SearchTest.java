/*
 * Robolectric tests drive SearchActivity through its search box and its five-tab ViewPager of
 * results. They check what each tab lists, what the shared preferences keep as search history, and
 * which activity a tapped result starts. search builds a fresh activity, types a keyword and fires
 * the keyboard's search action. page then selects a tab and waits for that tab's answer, and list
 * finds the result RecyclerView inside the returned page. Each test logs a member in before it
 * searches.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.AllCourseDetailsActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.SearchActivity;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.TheaterDetailsH5Activity;
import com.welvilix.teachercast.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class SearchTest extends AppTest {

    /**
     * Builds the activity through setup so its views exist, then runs the search the way the
     * keyboard's search key would, through onEditorAction with IME_ACTION_SEARCH; it returns
     * without waiting for any results.
     */
    private static SearchActivity search(String keyword) {
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = (EditText) s.findViewById(R.id.search_edit_text);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return s;
    }

    /** Tab i's page once its answer shows. */
    private static View page(SearchActivity s, int i) throws Exception {
        ViewPager vp = (ViewPager) s.findViewById(R.id.vp);
        vp.setCurrentItem(i);
        // instantiateItem on the pager's own adapter returns the fragment the pager already holds
        // for tab i, so the view read later is the one the pager shows.
        final Fragment f = (Fragment) vp.getAdapter().instantiateItem(vp, i);
        // A tab counts as answered once its list has at least one row or its search_no_layout view
        // is shown; waiting on the view alone could return before the search reply arrives.
        waitUntil(() -> f.getView() != null && (list(f.getView()).getAdapter().getItemCount() > 0
                || f.getView().findViewById(R.id.search_no_layout).isShown()));
        return f.getView();
    }

    private static RecyclerView list(View page) {
        // Pages use one of two RecyclerView ids: the series id is tried first and the name id is
        // the fallback, so a page with neither yields null and the caller's next call fails.
        View rv = page.findViewById(R.id.search_series_xrecyclerview);
        return (RecyclerView) (rv != null ? rv : page.findViewById(R.id.search_name_xrecyclerview));
    }

    @Test
    public void aKeywordSearchesTheFiveKindsAndIsKeptInTheHistory() throws Exception {
        loginAs("m2");
        SearchActivity s = search("高血压");
        // found[i] and other[i] pair up by tab index 0 to 4: each tab must list its own entry and
        // must not list the other one; index 3 expects the empty-result text, so that tab must
        // come back empty for this keyword.
        String[] found = {"高血压合并糖尿病的用药选择", "高血压患者的长期管理", "高血压规范化诊疗", "没有找到相关内容", "Chen Hao"};
        String[] other = {"胃脘痛一例辨证分析", "针灸治疗颈椎病", "颈腰痛针灸治疗", "冠心病的早期信号", "Wang Fang"};
        for (int i = 0; i < 5; i++) {
            List<String> shown = texts(page(s, i));
            assertTrue(shown.toString(), shown.contains(found[i]) && !shown.contains(other[i]));
        }
        // The history is stored as a JSON array string under searchHistoryList, and after one
        // search it holds just that keyword.
        assertEquals("[\"高血压\"]", prefs().getString("searchHistoryList", ""));
        // Tab 2 lists series: a click on the ll_tiem view of its first row must open course
        // details for c3, tagged with SearchActivity as the caller.
        list(page(s, 2)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_tiem).performClick();
        opens(nextStarted(s), AllCourseDetailsActivityNew.class, "id", "c3", "activity", "SearchActivity");
        // a teacher found opens the teacher's H5 page
        list(page(s, 4)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The page URL carries both the teacher id and the logged-in member id m2, so it follows
        // whoever loginAs signed in.
        opens(nextStarted(s), TheaterDetailsH5Activity.class, "goodsId", "e2", "url",
                "http://app-api.example/v1-1/app-web/clinicLive/teacherDetails.html?teacherMemId=e2&memId=m2");
    }

    @Test
    public void anEmptyKeywordIsRefusedAndAHistoryEntrySearchesAgain() throws Exception {
        loginAs("m2");
        // The history is seeded before the activity is built, so the touch below has an entry to
        // list.
        prefs().edit().putString("searchHistoryList", "[\"针灸\"]").commit();
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = (EditText) s.findViewById(R.id.search_edit_text);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN on the empty box brings up the history panel, which lists the
        // seeded entry with a "1. " prefix.
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("1. 针灸", ((TextView) s.findViewById(R.id.history_text1)).getText().toString());
        // A search with the box still empty is refused: the history panel stays shown and the
        // results layout stays hidden.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(s.findViewById(R.id.history_search_layout).isShown());
        assertFalse(s.findViewById(R.id.fragment_search_layout).isShown());

        // Tapping the entry copies its keyword into the box and runs the search, so tab 2 lists
        // series for that keyword only.
        s.findViewById(R.id.history_text1).performClick();
        assertEquals("针灸", box.getText().toString());
        List<String> shown = texts(page(s, 2));
        assertTrue(shown.toString(), shown.contains("颈腰痛针灸治疗") && !shown.contains("高血压规范化诊疗"));
    }

    @Test
    public void aClearedHistoryEntryOrCancelShowsTheResultsForNoKeyword() throws Exception {
        loginAs("m2");
        // The same steps run once for the delete-history icon and once for the cancel text, and
        // the preferences are re-seeded each round so both rounds start with one history entry.
        for (int id : new int[]{R.id.search_history_deleted_img, R.id.cancel_text}) {
            prefs().edit().putString("searchHistoryList", "[\"针灸\"]").commit();
            SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
            EditText box = (EditText) s.findViewById(R.id.search_edit_text);
            long now = SystemClock.uptimeMillis();
            box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            s.findViewById(id).performClick();
            // After the delete icon, history_text1 is still clicked; the box must stay empty and
            // the results for no keyword must show.
            if (id == R.id.search_history_deleted_img) {
                s.findViewById(R.id.history_text1).performClick();
            }
            assertEquals("", box.getText().toString());
            assertTrue(s.findViewById(R.id.fragment_search_layout).isShown());
            // A search with no keyword is expected to return rows in the series tab.
            assertTrue(list(page(s, 2)).getAdapter().getItemCount() > 0);
        }
    }

    @Test
    public void moreResultsComePageByPage() throws Exception {
        for (int i = 1; i <= 11; i++) {
            // Adds eleven more courses whose names contain the keyword, more than the ten rows of
            // a first page.
            addRow("courses", "{'id':'cx" + i + "','typeName':'针灸进阶 " + i + "','price':'59','realPrice':'59'}");
        }
        loginAs("m2");
        final RecyclerView series = list(page(search("针灸"), 2));
        assertEquals(10, series.getAdapter().getItemCount());
        // Scrolling to index 9, the last loaded row, and then running the main looper for one
        // second lets the list ask for the next page; reaching 12 rows shows that a further page
        // was added.
        series.scrollToPosition(9);
        idleMainLooper(1000, MILLISECONDS);
        waitUntil(() -> series.getAdapter().getItemCount() == 12);
    }
}
