package com.welvilix.teachercast.homepage.Activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.classroom.Activity.AllCourseDetailsActivity;
import com.welvilix.teachercast.homepage.Bean.ExpertBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OldExpertsTest extends AppTest {

    private static RecyclerView rows(android.view.View root, int id) throws Exception {
        final RecyclerView list = (RecyclerView) root.findViewById(id);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theExpertsComePageByPageWithoutRepeats() throws Exception {
        for (int i = 1; i <= 42; i++) {
            JsonObject e = new JsonObject();
            e.addProperty("id", "x" + i);
            e.addProperty("name", "Expert " + i);
            backEnd.store().add("experts", e);
        }
        ExpertsActivity screen = Robolectric.buildActivity(ExpertsActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.experts_xrecyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        for (final int expected : new int[]{20, 30, 40, 45, 45}) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitUntil(() -> list.getAdapter().getItemCount() == expected);
        }
        Set<String> ids = new HashSet<>();
        for (ExpertBean.ResultBean e : (List<ExpertBean.ResultBean>) field(screen, "expertBeanListfull")) {
            ids.add(e.getId());
        }
        assertEquals(45, ids.size());
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    public void anExpertsPageShowsTheIntroAndTheirLivesAndCourses() throws Exception {
        loginAs("m2");
        ExpertsActivity experts = Robolectric.buildActivity(ExpertsActivity.class).setup().get();
        rows(experts.getWindow().getDecorView(), R.id.experts_xrecyclerview).getChildAt(0).performClick();
        Intent open = nextStarted(experts);
        assertEquals("e1", open.getStringExtra("id"));

        Lecture_Acticity page = launch(open);
        final TextView name = (TextView) page.findViewById(R.id.nickName_male);
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("Wang Fang,  女", name.getText().toString());
        assertEquals("主任医师, 医龄(年)：20", ((TextView) page.findViewById(R.id.title_age)).getText().toString());
        assertEquals("市中医医院 , 脾胃科主任", ((TextView) page.findViewById(R.id.unit)).getText().toString());
        ViewPager pages = (ViewPager) page.findViewById(R.id.vPager);
        Fragment intro = (Fragment) pages.getAdapter().instantiateItem(pages, 0);
        assertEquals("脾胃病, IBS and chronic gastritis", ((TextView) intro.getView().findViewById(R.id.tfot)).getText().toString());

        page.findViewById(R.id.tab_2).performClick();
        Fragment related = (Fragment) pages.getAdapter().instantiateItem(pages, 1);
        RecyclerView lives = rows(related.getView(), R.id.coursee_lesson_xrecyclerview);
        assertEquals("[脾胃病经典医案解读]", texts(lives).toString());
        RecyclerView courses = rows(related.getView(), R.id.lesson_xrecyclerview);
        assertEquals("[脾胃病中医辨治, 中医体质辨识入门]", texts(courses).toString());
        // an unbought live opens the details of that live, not of the expert
        lives.getChildAt(0).performClick();
        Intent details = nextStarted(page);
        assertEquals(AllCourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("l3", details.getStringExtra("id"));
        assertEquals(666, details.getIntExtra("tape", 0));
        courses.getChildAt(1).performClick();
        assertEquals("c2", nextStarted(page).getStringExtra("id"));
    }
}
