package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;

import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyFocus.MyFocusActivityNew;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.TitleRadioGroup;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FavouritesTest extends AppTest {

    /** Tab i's list once it shows. */
    private static RecyclerView tab(MyCollectionActivityNew a, int i) throws Exception {
        ((TitleRadioGroup) a.findViewById(R.id.radio_group)).getRadioButtonAt(i).performClick();
        final Fragment f = ((List<Fragment>) field(a, "fragmentList")).get(i);
        waitUntil(() -> f.getView() != null && ((RecyclerView) f.getView().findViewById(R.id.news_xrecyclerview)).getChildCount() > 0);
        return (RecyclerView) f.getView().findViewById(R.id.news_xrecyclerview);
    }

    /** The count of tab i's items once its page, made again, has loaded. */
    private static int again(MyCollectionActivityNew a, int i) throws Exception {
        RecyclerView list = tab(a, i);
        answered();
        return list.getAdapter().getItemCount();
    }

    /** Pulls the list of favourite lives down (refresh) or up (more), and waits for its answer. */
    private static void pull(Fragment lives, boolean down) throws Exception {
        XRecyclerView.LoadingListener listener = (XRecyclerView.LoadingListener) field(lives, "myLoadingListener");
        if (down) {
            listener.onRefresh();
        } else {
            listener.onLoadMore();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        answered();
    }

    @Test
    public void aFullPageOfLivesPagesOnAfterARefreshAndDeletesNothingUnasked() throws Exception {
        loginAs("m1");
        for (int i = 1; i <= 10; i++) {
            if (i > 4) {
                addRow("lives", "{'id':'l" + i + "','title':'直播" + i + "','startTime':'2025-08-01 20:00','liveStatus':'0','price':'0'}");
            }
            addRow("collections", "{'memId':'m1','fkObjId':'l" + i + "','collectType':'2'}");
        }
        MyCollectionActivityNew a = Robolectric.buildActivity(MyCollectionActivityNew.class).setup().get();
        RecyclerView list = tab(a, 3);
        Fragment lives = ((List<Fragment>) field(a, "fragmentList")).get(3);
        // from the first page again, then the empty second page: the ten stay shown
        pull(lives, true);
        pull(lives, false);
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(list.isShown());

        // deleting them all fails offline; "delete" with none ticked then deletes none
        offline(() -> lives.getView().findViewById(R.id.deleted_all_text).performClick());
        lives.getView().findViewById(R.id.deleted_num_layout).performClick();
        answered();
        assertEquals(10, backEnd.store().where("collections", "memId", "m1").size());
    }

    @Test
    public void eachListShowsWhatTheMemberCollectedAndADeletedOneIsGone() throws Exception {
        loginAs("m1");
        // collected as the detail screens store them (the item and its collectType), in this order
        String[] collected = {"e2", "3", "gc1", "1", "n6", "4", "mp1", "4", "c5", "5", "c3", "5", "l3", "2", "ls-k2", "6"};
        for (int i = 0; i < collected.length; i += 2) {
            addRow("collections", "{'memId':'m1','fkObjId':'" + collected[i] + "','collectType':'" + collected[i + 1]
                    + "','addTime':'2025-07-01 10:00:0" + i / 2 + "'}");
        }
        addRow("collections", "{'memId':'m2','fkObjId':'c3','collectType':'5'}");

        final MyFocusActivityNew focus = Robolectric.buildActivity(MyFocusActivityNew.class).setup().get();
        waitUntil(() -> texts(focus.getWindow().getDecorView()).contains("Chen Hao"));
        MyCollectionActivityNew a = Robolectric.buildActivity(MyCollectionActivityNew.class).setup().get();
        assertTrue(texts(tab(a, 0)).contains("胃脘痛一例辨证分析"));
        // articles only: the mall product collected with the same type is not one
        assertEquals(Arrays.asList("夏季中暑的防治要点"), texts(tab(a, 1)).subList(0, 1));
        assertEquals(1, tab(a, 1).getAdapter().getItemCount());

        // courses, the latest collected first: edit, tick it and delete it
        final RecyclerView courses = tab(a, 2);
        assertEquals(2, courses.getAdapter().getItemCount());
        a.findViewById(R.id.tv_editor).performClick();
        final View page = (View) courses.getParent();
        waitUntil(() -> page.findViewById(R.id.deleted_layout).isShown());
        courses.getChildAt(0).findViewById(R.id.gouxuan_layout).performClick();
        page.findViewById(R.id.deleted_num_layout).performClick();
        waitUntil(() -> courses.getAdapter().getItemCount() == 1);
        assertEquals("颈腰痛针灸治疗", texts(courses).get(0));
        // the other member's favourite of that series stays
        assertEquals("m2", backEnd.store().find("collections", "fkObjId", "c3").get("memId").getAsString());

        assertTrue(texts(tab(a, 3)).contains("脾胃病经典医案解读"));
        assertTrue(texts(tab(a, 4)).containsAll(Arrays.asList("幽门螺杆菌感染", "内科学", "消化系统疾病")));
        // back on pages that the pager dropped and made again: each item once, the deleted one gone
        assertEquals(1, again(a, 2));
        assertEquals(1, again(a, 1));
        assertEquals(1, again(a, 0));
    }
}
