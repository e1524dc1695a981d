/*
 * Tests the old settings screens: profile edits, head picture and logout, a password change and
 * the address picker. edit() opens the screen the last click started, types one field, confirms
 * with bt_suer and waits for it to finish, so a click on the profile row must come right before
 * each call. The profile test checks prefs and member m1's row after each step; the password test
 * shows the change needs the right old password; the address test presets prefs and confirms the
 * picker's popup.
 */
package com.welvilix.teachercast.setting.MySet.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.PopupWindow;

import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OldSettingsTest extends AppTest {

    private static void edit(Activity from, int field, String value) throws Exception {
        // nextStarted(from) must hold the Intent the previous click started; launch() builds that
        // screen from it.
        Activity screen = launch(nextStarted(from));
        type(screen, field, value);
        screen.findViewById(R.id.bt_suer).performClick();
        waitUntil(screen::isFinishing);
    }

    @Test
    public void theProfileChangesNameNicknameAndPictureAndLogsOut() throws Exception {
        loginAs("m1");
        // External storage is mounted before any screen is built, so the album pick later runs
        // with storage available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.findViewById(R.id.set_data).performClick();
        PersonalSetActivity profile = launch(nextStarted(settings));
        assertEquals("Li Wei", text(profile, R.id.tv_name));

        profile.findViewById(R.id.ll_update_nickname).performClick();
        edit(profile, R.id.ed_nickname, "老李");
        // The nickname is checked in prefs under "memnickname" right after the edit screen
        // finishes.
        assertEquals("老李", prefs().getString("memnickname", ""));
        // the fields a screen leaves empty stay as they were
        profile.findViewById(R.id.ll_update_name).performClick();
        edit(profile, R.id.ed_name, "Li Weiwei");
        assertEquals("Li Weiwei", row("members", "m1").get("name").getAsString());
        assertEquals("老李", row("members", "m1").get("nickName").getAsString());
        // The head URL still points at m1's picture path on the back end, so the name edit did not
        // clear it.
        assertEquals(backEnd.url() + "/img/head/m1.png", row("members", "m1").get("headImgurl").getAsString());

        profile.findViewById(R.id.tl_head).performClick();
        // Picking from the album goes through the latest dialog; its result is then faked with a
        // file URI to a PNG written into the cache.
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_from_album).performClick();
        File png = png(new File(profile.getCacheDir(), "pick.png"));
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        // The upload finishes off the main thread, so the new "-photo.png" head URL is awaited.
        waitUntil(() -> row("members", "m1").get("headImgurl").getAsString().endsWith("-photo.png"));

        settings.findViewById(R.id.exit_login).performClick();
        // Logout finishes the settings screen and clears authParam at once, while the back end's
        // log entry is awaited after.
        assertTrue(settings.isFinishing());
        assertEquals("", prefs().getString("authParam", ""));
        waitUntil(() -> backEnd.log().contains("member m1 logged out (old API)"));
    }

    @Test
    public void aPasswordChangesOnlyWithTheRightOldOne() throws Exception {
        loginAs("m1");
        SetpasswordActivity screen = Robolectric.buildActivity(SetpasswordActivity.class).setup().get();
        type(screen, R.id.edit_current_pad, "wrong123");
        type(screen, R.id.edit_pad, "abc12345");
        type(screen, R.id.edit_pwd, "abc12345");
        screen.findViewById(R.id.bt_finish).performClick();
        waitUntil(() -> backEnd.log().contains("old password change refused: m1"));
        assertFalse(screen.isFinishing());
        // The refused change must leave the screen open and write no memPassword.
        assertFalse(row("members", "m1").has("memPassword"));

        // Only the old password is retyped; the two new fields keep "abc12345" from before.
        type(screen, R.id.edit_current_pad, "doctor123");
        screen.findViewById(R.id.bt_finish).performClick();
        waitUntil(screen::isFinishing);
        // The new password is stored as its MD5.
        assertEquals(com.welvilix.teachercast.utils.MD5.EncoderByMd5("abc12345"), row("members", "m1").get("memPassword").getAsString());
    }

    @Test
    public void theAddressShowsTheStoredOneAndTheWheelsPickAnArea() throws Exception {
        // The stored address is put into prefs before the screen is built, and the field is then
        // checked to show it.
        prefs().edit().putString("memname", "Li Wei").putString("memaddress", "郑州市建设路8号").commit();
        UpdateAddressActivity screen = Robolectric.buildActivity(UpdateAddressActivity.class).setup().get();
        assertEquals("郑州市建设路8号", text(screen, R.id.ed_name));
        screen.findViewById(R.id.ed_name).performClick();
        // The wheels open as a popup, fetched as the application's latest one.
        PopupWindow wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        wheels.getContentView().findViewById(R.id.btn_address_sure).performClick();
        // Confirming without turning the wheels replaces the shown address with the wheels'
        // starting area.
        assertEquals("河南省郑州市金水区", text(screen, R.id.ed_name));
        assertFalse(wheels.isShowing());
    }
}
