/*
 * Checks the category pager, reached both from VideoClassTeacherActivity and from
 * ClassroomFragmetNew hosted in a bare FragmentActivity. category waits for the pager's adapter,
 * asserts the three tab titles, selects page i and takes that page's RecyclerView out of its
 * pull-to-load view. It then waits for rows, which the tests read as text or click to open the
 * series details screen.
 */
package com.welvilix.teachercast.NewXuanYanCast.ClassRoom;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.AllCourseDetailsActivityNew;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.laoshicast.suyuan.Activity.VideoClassTeacherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ClassroomTest extends AppTest {

    /** The categories as tabs; the series list of category i once shown. */
    private static RecyclerView category(View root, int i) throws Exception {
        final ViewPager pages = (ViewPager) root.findViewById(R.id.vp_ViewPager);
        waitUntil(() -> pages.getAdapter() != null);
        List<CharSequence> titles = new ArrayList<>();
        for (int t = 0; t < pages.getAdapter().getCount(); t++) {
            titles.add(pages.getAdapter().getPageTitle(t));
        }
        assertEquals("[中医内科, 西医临床, 针灸推拿]", titles.toString());
        pages.setCurrentItem(i);
        // instantiateItem gives the fragment the adapter holds for position i, so its view can be
        // searched.
        Fragment f = (Fragment) pages.getAdapter().instantiateItem(pages, i);
        ViewGroup pull = (ViewGroup) f.getView().findViewById(R.id.pullLoadMoreRecyclerView);
        // The list is taken to be the last child of the pull-to-load layout, so a change in that
        // layout's child order breaks this lookup.
        final RecyclerView rows = (RecyclerView) pull.getChildAt(pull.getChildCount() - 1);
        // Rows arrive asynchronously, and waiting for a non-empty adapter keeps callers from
        // reading an empty list.
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    @Test
    public void theCategoriesShowTheirSeries() throws Exception {
        loginAs("m2");
        VideoClassTeacherActivity classes = Robolectric.buildActivity(VideoClassTeacherActivity.class).setup().get();
        RecyclerView rows = category(classes.getWindow().getDecorView(), 1);
        // Texts come in layout order, row after row, for the two series of category 1.
        assertEquals("[高血压规范化诊疗, Chen Hao, 2, 更新时间：2025-06-02, ¥199, 查看详情, 立即学习, 心电图快速识读, Chen Hao, 2, "
                + "更新时间：2025-03-21, ¥0, 查看详情, 立即学习]", texts(rows).toString());
        // Clicking the first row starts AllCourseDetailsActivityNew.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(AllCourseDetailsActivityNew.class.getName(), nextStarted(classes).getComponent().getClassName());

        // the same categories in the classroom fragment
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClassroomFragmetNew tab = new ClassroomFragmetNew();
        // commitNow attaches the fragment at once, so its view exists when category searches it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        assertTrue(texts(category(tab.getView(), 2)).contains("颈腰痛针灸治疗"));
        // a classroom left before the categories arrive builds no tabs
        host(new ClassroomFragmetNew()).pause().stop().destroy();
        answered();
    }
}
