/*
 * Checks MainActivity's bottom tabs and its back-key exit. shown returns the class of the single
 * visible fragment in R.id.framelayout. The test clicks each tab button in turn and compares the
 * result against a parallel array of fragment classes, then sends the back key twice.
 */
package com.welvilix.teachercast;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.NewHomePageFrament;
import com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.JoinClinicFrament;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.NewMyFragment;
import com.welvilix.teachercast.laoshicast.suyuan.InTheBackFragment;
import com.welvilix.teachercast.laoshicast.zhiliao.CicadasFrament;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainScreenTest extends AppTest {

    /** The one tab fragment that shows. */
    private static Class<?> shown(MainActivity main) {
        // Tab switches queue fragment transactions, so pending ones run first; otherwise the
        // previous fragment could still count as shown.
        main.getSupportFragmentManager().executePendingTransactions();
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.framelayout && !f.isHidden()) {
                // A second visible fragment in the container fails the test here, and if none is
                // visible the method returns null.
                assertEquals(null, shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    @Test
    public void eachTabShowsItsFragmentAndBackTwiceLeaves() throws Exception {
        loginAs("m2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment is the visible one right after setup.
        assertEquals(NewHomePageFrament.class, shown(main));
        int[] tabs = {R.id.rb_classroom, R.id.rb_mallfragment, R.id.rb_information, R.id.rb_my, R.id.rb_horizon};
        Class<?>[] fragments = {InTheBackFragment.class, CicadasFrament.class, JoinClinicFrament.class,
                NewMyFragment.class, NewHomePageFrament.class};
        // tabs and fragments pair by index; the last button, rb_horizon, brings the home fragment
        // back.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(fragments[i], shown(main));
        }
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the exit toast and keeps the activity; the second press
        // finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
