package com.welvilix.teachercast.welcome;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.MainActivity;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.AllCourseDetailsActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.LoginActivityNew;
import com.welvilix.teachercast.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class StartTest extends AppTest {

    @Test
    public void firstRunShowsTheGuideWhichLeadsToLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(WelcomeGuideActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(prefs().getBoolean("first_open", true));

        WelcomeGuideActivity guide = launch(next);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.vp_guide);
        View start = guide.findViewById(R.id.btn_guide_start);
        assertEquals(View.GONE, start.getVisibility());
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(LoginActivityNew.class.getName(), nextStarted(guide).getComponent().getClassName());
    }

    @Test
    public void laterRunFetchesTheConfigurationThenOpensLogin() throws Exception {
        prefs().edit().putBoolean("first_open", false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(nextStarted(splash));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(LoginActivityNew.class.getName(), nextStarted(splash).getComponent().getClassName());
        // the start-up configuration comes from the back end and is stored
        waitUntil(() -> "4000".equals(prefs().getString("bannerTime", "")));
        assertEquals("298", prefs().getString("HYF1", ""));
        assertEquals("398", prefs().getString("price002", ""));
    }

    @Test
    public void storedLoginOpensTheMainScreen() throws Exception {
        prefs().edit().putBoolean("first_open", false).putString("secret", "s").putString("userid", "m1")
                .putString("step", "4").putString("userType", "1").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void aCourseThatANotificationStoredOpensOnce() throws Exception {
        paid("m1");
        loginAs("m1");
        prefs().edit().putBoolean("first_open", false).putString("type", "1").putString("umengId", "c2").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        opens(nextStarted(splash), AllCourseDetailsActivityNew.class, "id", "c2");
        assertEquals("", prefs().getString("umengId", null));
    }
}
