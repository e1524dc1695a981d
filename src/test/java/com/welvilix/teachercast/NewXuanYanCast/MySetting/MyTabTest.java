/*
 * Tests the "my" tab of MainActivity for a doctor member (m1) and an expert member (m3): the
 * header values, which cells are visible, and which activity each cell starts. myTab signs the
 * member in, selects the tab, waits for the header ID and then drains the intents already started,
 * so cellsOpen sees only the screens that its own taps start.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting;

import android.app.Activity;
import android.view.View;

import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.MainActivity;
import com.welvilix.teachercast.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MyTabTest extends AppTest {

    private static MainActivity myTab(String memberId) throws Exception {
        loginAs(memberId);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_my).performClick();
        // The tab's fragment is attached by a fragment transaction; running the pending ones now
        // makes its views findable right away.
        main.getSupportFragmentManager().executePendingTransactions();
        final String numId = row("members", memberId).get("numId").getAsString();
        // The header shows "ID:" followed by the member's numId from the stored row, and that text
        // arrives asynchronously.
        waitUntil(() -> ("ID:" + numId).equals(text(main, R.id.head_id)));
        // Draining until nextStarted returns null means the first nextStarted call in cellsOpen
        // returns the intent from the first cell's tap.
        while (nextStarted(main) != null) {
            // screens the home tab may have started
        }
        return main;
    }

    /** Taps each cell and checks the screen it starts (by simple class name). */
    private static void cellsOpen(Activity host, Object... cellsAndScreens) {
        // The arguments alternate view id and expected simple class name, so the loop steps by
        // two; an odd count fails on the missing name, and each id must be an Integer for the
        // cast.
        for (int i = 0; i < cellsAndScreens.length; i += 2) {
            host.findViewById((Integer) cellsAndScreens[i]).performClick();
            String started = nextStarted(host).getComponent().getClassName();
            // Keeps the text after the last dot, so a full name such as "x.y.SetActivityNew" is
            // compared as "SetActivityNew".
            assertEquals(cellsAndScreens[i + 1], started.substring(started.lastIndexOf('.') + 1));
        }
    }

    @Test
    public void aDoctorSeesTheirDataAndEachCellOpensItsScreen() throws Exception {
        MainActivity main = myTab("m1");
        assertEquals("Li Wei", text(main, R.id.uset_name));
        assertEquals("Basic member", text(main, R.id.user_vip_level));
        // Loading the tab saves the header picture URL under memimageurl and the level 1 under
        // mllevel.
        assertEquals(backEnd.url() + "/img/head/m1.png", prefs().getString("memimageurl", ""));
        assertEquals(1, prefs().getInt("mllevel", 0));
        // A doctor sees the doctor button row; the expert order and live cells are hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_doctor_btn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_experts_order).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_mylive).getVisibility());
        // Both the head picture and the intro row open the personal-data page.
        cellsOpen(main, R.id.head_imageView, "MyPersonaDataActivity", R.id.ll_introd, "MyPersonaDataActivity",
                R.id.rl_myfocus, "MyFocusActivityNew", R.id.rl_collection, "MyCollectionActivityNew",
                R.id.ll_order, "MyClassActivity", R.id.ll_my_vip_leve, "MyVipleveH5Activity",
                R.id.rl_my_earnings, "MyEarningsH5Activity", R.id.rl_my_doctor, "MyCustomerActivity",
                R.id.rl_my_video, "MyClassVideoActivity", R.id.rl_code, "MyQrCodeActivityNew",
                R.id.rl_experts_guanlian, "MyAssociatedActivity", R.id.rl_myset, "SetActivityNew",
                R.id.rl_mywo, "aboutActivity");
    }

    @Test
    public void anExpertSeesTheExpertCells() throws Exception {
        MainActivity main = myTab("m3");
        assertEquals("Expert member", text(main, R.id.user_vip_level));
        // For an expert the doctor button row is hidden and the expert cells are shown.
        assertEquals(View.GONE, main.findViewById(R.id.ll_doctor_btn).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_experts_focus).getVisibility());
        cellsOpen(main, R.id.rl_mylive, "MyLiveH5Activity", R.id.rl_experts_order, "MyClassActivity",
                R.id.rl_experts_collection, "MyCollectionActivityNew");
    }
}
