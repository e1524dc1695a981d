package com.welvilix.teachercast;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.welvilix.teachercast.welcome.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (README): the stand-in back end, then the launcher, SplashActivity, under Robolectric. It
 * lets the splash pass and prints each screen reached with its visible texts: on a first run the guide,
 * and then the screen the guide leads to.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("back end: " + backEnd.url());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(screen);
        while (true) {
            ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS); // the splash's delay
            Intent next = nextStarted(screen);
            if (next == null) {
                ViewPager guide = (ViewPager) screen.findViewById(R.id.vp_guide);
                if (guide == null) {
                    return;
                }
                // the guide: to its last page and its start button
                guide.setCurrentItem(guide.getAdapter().getCount() - 1);
                screen.findViewById(R.id.btn_guide_start).performClick();
                continue;
            }
            screen = launch(next);
            print(screen);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName());
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
    }
}
