package com.welvilix.teachercast.frament;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.LiveAndVideo.Live.LiveActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.classroom.Activity.AllCourseDetailsActivity;
import com.welvilix.teachercast.classroom.Activity.AllLiveActivity;
import com.welvilix.teachercast.classroom.Activity.AllVideoActivity;
import com.welvilix.teachercast.homepage.Activity.Lecture_Acticity;
import com.welvilix.teachercast.setting.LoginAndRegister.Activity.LoginActivity;
import com.welvilix.teachercast.setting.MySet.Activity.SetActivity;
import com.welvilix.teachercast.setting.Mybuy.Activity.MyShopActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The four old tab fragments, each shown by a plain FragmentActivity. */
public class OldTabsTest extends AppTest {

    private static FragmentActivity host;

    private static View show(Fragment tab) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.getView();
    }

    private static RecyclerView rows(View root, int id) throws Exception {
        final RecyclerView list = (RecyclerView) root.findViewById(id);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void theHomePageShowsBannerLivesCoursesAndExperts() throws Exception {
        loginAs("m2");
        View home = show(new HomePageFrament());
        RecyclerView lives = rows(home, R.id.id_recyclerview_horizontal);
        assertEquals("[高血压患者的长期管理, 针灸治疗颈椎病]", texts(lives).toString());
        assertEquals("[脾胃病中医辨治, 高血压规范化诊疗, 心电图快速识读, 颈腰痛针灸治疗]",
                texts(rows(home, R.id.gv_recyclerview)).toString());
        RecyclerView experts = rows(home, R.id.lv_mylistview);
        assertEquals("[Wang Fang, 市中医医院  ,主任医师, Chen Hao, 省人民医院  ,副主任医师, Liu Yang, 市第二医院针灸科  ,主治医师]",
                texts(experts).toString());
        final ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.convenientBanner)).getChildAt(0);
        waitUntil(() -> banner.getAdapter() != null);
        assertEquals(3, banner.getAdapter().getCount());

        // a free live plays; an unbought one opens its details as a live course
        lives.getChildAt(0).performClick();
        android.content.Intent play = nextStarted(host);
        assertEquals(LiveActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("l1", play.getStringExtra("id"));
        lives.getChildAt(1).performClick();
        android.content.Intent details = nextStarted(host);
        assertEquals(AllCourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("l2", details.getStringExtra("id"));
        assertEquals(666, details.getIntExtra("tape", 0));
        experts.getChildAt(1).performClick();
        android.content.Intent expert = nextStarted(host);
        assertEquals(Lecture_Acticity.class.getName(), expert.getComponent().getClassName());
        assertEquals("e2", expert.getStringExtra("id"));
        home.findViewById(R.id.live_button).performClick();
        assertEquals(AllLiveActivity.class.getName(), nextStarted(host).getComponent().getClassName());
    }

    @Test
    public void theClassroomListsTheCourseTypes() throws Exception {
        View room = show(new ClassRoomFrament());
        RecyclerView types = rows(room, R.id.classroom_recyclerView);
        assertEquals("[中医内科, 西医临床, 针灸推拿]", texts(types).toString());
        types.getChildAt(2).performClick();
        android.content.Intent open = nextStarted(host);
        assertEquals(AllVideoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("ct3", open.getStringExtra("id"));
        assertEquals("针灸推拿", open.getStringExtra("title"));
        room.findViewById(R.id.class_nav_ll).performClick();
        assertEquals(AllLiveActivity.class.getName(), nextStarted(host).getComponent().getClassName());
    }

    @Test
    public void theInformationTabShowsTheColumnsAndTheirArticles() throws Exception {
        View info = show(new InformationFrament());
        final ViewPager pages = (ViewPager) info.findViewById(R.id.vp_ViewPager);
        waitUntil(() -> pages.getAdapter() != null);
        assertEquals(8, pages.getAdapter().getCount());
        assertEquals("医学热点", pages.getAdapter().getPageTitle(0));
        assertEquals("神奇植物", pages.getAdapter().getPageTitle(2));
        Fragment first = (Fragment) pages.getAdapter().instantiateItem(pages, 0);
        RecyclerView news = rows(first.getView(), R.id.news_xrecyclerview);
        assertTrue(texts(news).toString(), texts(news).contains("夏季中暑的防治要点"));
        assertTrue(texts(news).contains("流感季节的用药提醒"));
    }

    @Test
    public void theMyTabFollowsTheOldLogin() throws Exception {
        MyFrament tab = new MyFrament();
        View my = show(tab);
        assertEquals(View.VISIBLE, my.findViewById(R.id.rl_wei_login).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.lt_shop).getVisibility());
        my.findViewById(R.id.wei_login_register).performClick();
        android.content.Intent login = nextStarted(host);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        LoginActivity screen = launch(login);
        ((EditText) screen.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.password)).setText("wrong123");
        screen.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> "手机号或密码错误".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("", prefs().getString("authParam", ""));
        ((EditText) screen.findViewById(R.id.password)).setText("doctor123");
        screen.findViewById(R.id.btn_login).performClick();
        waitUntil(screen::isFinishing);
        assertEquals("m1", prefs().getString("authParam", ""));
        assertEquals("河南省郑州市中原区建设路8号", prefs().getString("memaddress", ""));

        ActivityController<FragmentActivity> again = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = again.get();
        MyFrament back = new MyFrament();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, back).commitNow();
        assertEquals("Li Wei", ((android.widget.TextView) back.getView().findViewById(R.id.login_register)).getText().toString());
        assertEquals(View.VISIBLE, back.getView().findViewById(R.id.lt_shop).getVisibility());
        back.getView().findViewById(R.id.lt_shop).performClick();
        assertEquals(MyShopActivity.class.getName(), nextStarted(host).getComponent().getClassName());
        back.getView().findViewById(R.id.lt_set).performClick();
        assertEquals(SetActivity.class.getName(), nextStarted(host).getComponent().getClassName());
    }
}
