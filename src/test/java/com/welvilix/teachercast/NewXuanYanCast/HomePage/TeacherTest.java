/*
 * Robolectric tests cover the teacher profile screens: LectureActicityNew1 with its tabbed
 * ViewPager, the H5 teacher page TheaterDetailsH5Activity, and the older LectureActicityNew.
 * profile starts the profile for a teacher id and waits until the pager has an adapter, and tab
 * then selects one page and waits for its fragment's view. The tests check the teacher fields
 * shown, where the series buttons lead, and the follow control. That control must add and then
 * remove a collections row for the logged-in member, and must send a guest to login.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.AllCourseDetailsActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.LectureActicityNew;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.LectureActicityNew1;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.PriceActivity;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.TheaterDetailsH5Activity;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.LoginActivityNew;
import com.welvilix.teachercast.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TeacherTest extends AppTest {

    private static LectureActicityNew1 profile(String id) throws Exception {
        // The id extra is the teacher id; the wait matters because tab reads the pager's adapter,
        // which is null until then.
        final LectureActicityNew1 t = Robolectric.buildActivity(LectureActicityNew1.class, new Intent().putExtra("id", id)).setup().get();
        waitUntil(() -> ((ViewPager) t.findViewById(R.id.viewpager)).getAdapter() != null);
        return t;
    }

    private static View tab(Activity a, int i) throws Exception {
        ViewPager pages = (ViewPager) a.findViewById(R.id.viewpager);
        pages.setCurrentItem(i);
        // As in the search tests, instantiateItem returns the pager's own fragment for page i
        // rather than a new one.
        final Fragment f = (Fragment) pages.getAdapter().instantiateItem(pages, i);
        waitUntil(() -> f.getView() != null);
        return f.getView();
    }

    @Test
    public void theProfileShowsTheTeacherAndTheirSeriesAndFollowsThroughCollections() throws Exception {
        paid("m1");
        loginAs("m1");
        LectureActicityNew1 t = profile("e1");
        // The name, sex and title texts are joined with spaces so that one assertion checks all
        // three.
        assertEquals("Wang Fang 女 主任医师", text(t, R.id.teacher_name_text) + " " + text(t, R.id.teacher_sex_text) + " " + text(t, R.id.teacher_title_text));
        assertTrue(texts(tab(t, 0)).contains("脾胃病, IBS and chronic gastritis"));
        // Tab 1 holds the series list; its rows arrive later, so the test waits until it has
        // exactly two.
        final RecyclerView series = (RecyclerView) tab(t, 1).findViewById(R.id.recyclerview_home);
        waitUntil(() -> series.getAdapter().getItemCount() == 2);
        // c1 is not bought: learning it goes to the series price; c2 is free: to its lessons
        series.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.now_learn_text).performClick();
        opens(nextStarted(t), PriceActivity.class, "seePage", "1", "seriesId", "c1");
        series.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.now_learn_text).performClick();
        opens(nextStarted(t), AllCourseDetailsActivityNew.class, "id", "c2", "activity", "LectureActicityNew");

        // The first tap on im_focus must write a collections row for m1 with fkObjId e1 and
        // collectType 3; the second tap must remove it, leaving m1 with no collections at all.
        t.findViewById(R.id.im_focus).performClick();
        waitUntil(() -> backEnd.store().where("collections", "memId", "m1").toString().contains("\"fkObjId\":\"e1\",\"collectType\":\"3\""));
        t.findViewById(R.id.im_focus).performClick();
        waitUntil(() -> backEnd.store().where("collections", "memId", "m1").isEmpty());
    }

    @Test
    public void followingWithoutASignedInMemberOpensTheLogin() throws Exception {
        // No loginAs is called here, so the profile opens with no member signed in.
        LectureActicityNew1 t = profile("e2");
        t.findViewById(R.id.im_focus).performClick();
        opens(nextStarted(t), LoginActivityNew.class);
        // A guest's tap must start the login screen and must not write a collections row for e2.
        assertTrue(backEnd.store().where("collections", "fkObjId", "e2").isEmpty());
    }

    @Test
    public void theH5ProfileLoadsTheTeacherPageSharesAndAnswersItsBridge() throws Exception {
        loginAs("m1");
        // as a search result or a followed teacher opens it
        String page = "http://app-api.example/v1-1/app-web/clinicLive/teacherDetails.html?teacherMemId=e2&memId=m1";
        // The extras match those a search result passes, and the activity must load exactly the
        // given url.
        final TheaterDetailsH5Activity h5 = launch(new Intent(RuntimeEnvironment.getApplication(), TheaterDetailsH5Activity.class)
                .putExtra("id_collection", "y").putExtra("goodsId", "e2").putExtra("web_title", "讲师详情").putExtra("url", page));
        assertEquals(page, loaded(h5));
        // sharetitle is set only once the teacher's data returns, so the test waits on it; imurl
        // is then the back end's base URL plus that teacher's image path.
        waitUntil(() -> "Chen Hao".equals(field(h5, "sharetitle")));
        assertEquals(backEnd.url() + "/img/expert/e2.png", field(h5, "imurl"));
        bridgeServesItsOwnSiteOnly(h5, "m1");
        // The VideoDetailsActivity bridge call with c3 must open course details tagged with this
        // activity's name, and toLoginForAndroid must open the login screen.
        js(h5, "VideoDetailsActivity", "c3");
        opens(nextStarted(h5), AllCourseDetailsActivityNew.class, "id", "c3", "activity", "TheaterDetailsH5Activity");
        js(h5, "toLoginForAndroid");
        opens(nextStarted(h5), LoginActivityNew.class);

        // the older teacher screen opens with the id its callers put and shows that teacher
        LectureActicityNew old = Robolectric.buildActivity(LectureActicityNew.class, new Intent().putExtra("id", "e2")).setup().get();
        // The name arrives after setup, so the test waits for it rather than reading it at once.
        final TextView oldName = (TextView) old.findViewById(R.id.teacher_name_text);
        waitUntil(() -> "Chen Hao".equals(oldName.getText().toString()));
        // paging to the intro checks its tab
        ((android.support.v4.view.ViewPager) old.findViewById(R.id.vp)).setCurrentItem(0);
        assertTrue(((com.welvilix.teachercast.utils.TitleRadioGroup) old.findViewById(R.id.radio_group)).getRadioButtonAt(0).isChecked());
        // im_back must finish the older screen.
        old.findViewById(R.id.im_back).performClick();
        assertTrue(old.isFinishing());
    }
}
