package com.welvilix.teachercast.NewXuanYanCast.MySetting;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.MainActivity;
import com.welvilix.teachercast.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyTabTest extends AppTest {

    /** The last code the back end "sent" to the phone, or null. */
    public static String code(String phone) {
        String code = null;
        for (String line : new ArrayList<>(backEnd.log())) {
            if (line.startsWith("sms code to " + phone + " ")) {
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the button and waits until the answer closes the screen. */
    public static void save(Activity a, int button) throws Exception {
        a.findViewById(button).performClick();
        waitUntil(a::isFinishing);
    }

    /** Turns a wheel of the open picker to value and presses 确定. */
    public static void pick(int wheel, int value) {
        List<View> views = new ArrayList<>();
        all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        List<View> wheels = new ArrayList<>(views);
        wheels.removeIf(v -> !(v instanceof NumberPicker));
        NumberPicker w = (NumberPicker) wheels.get(wheel);
        shadowOf(w).getOnValueChangeListener().onValueChange(w, w.getValue(), value);
        views.removeIf(v -> !(v instanceof TextView) || !"确定".equals(((TextView) v).getText().toString()));
        views.get(0).performClick();
    }

    private static void all(View v, List<View> out) {
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static MainActivity myTab(String memberId) throws Exception {
        loginAs(memberId);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_my).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        final String numId = row("members", memberId).get("numId").getAsString();
        waitUntil(() -> ("ID:" + numId).equals(text(main, R.id.head_id)));
        while (nextStarted(main) != null) {
            // screens the home tab may have started
        }
        return main;
    }

    /** Taps each cell and checks the screen it starts (by simple class name). */
    public static void opens(Activity host, Object... cellsAndScreens) {
        for (int i = 0; i < cellsAndScreens.length; i += 2) {
            host.findViewById((Integer) cellsAndScreens[i]).performClick();
            String started = nextStarted(host).getComponent().getClassName();
            assertEquals(cellsAndScreens[i + 1], started.substring(started.lastIndexOf('.') + 1));
        }
    }

    public static void type(Activity a, int field, String text) {
        ((EditText) a.findViewById(field)).setText(text);
    }

    @Test
    public void aDoctorSeesTheirDataAndEachCellOpensItsScreen() throws Exception {
        MainActivity main = myTab("m1");
        assertEquals("Li Wei", text(main, R.id.uset_name));
        assertEquals("Basic member", text(main, R.id.user_vip_level));
        assertEquals("/img/head/m1.png", prefs().getString("memimageurl", ""));
        assertEquals(1, prefs().getInt("mllevel", 0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_doctor_btn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_experts_order).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_mylive).getVisibility());
        opens(main, R.id.head_imageView, "MyPersonaDataActivity", R.id.ll_introd, "MyPersonaDataActivity",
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
        assertEquals(View.GONE, main.findViewById(R.id.ll_doctor_btn).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_experts_focus).getVisibility());
        opens(main, R.id.rl_mylive, "MyLiveH5Activity", R.id.rl_experts_order, "MyClassActivity",
                R.id.rl_experts_collection, "MyCollectionActivityNew");
    }
}
