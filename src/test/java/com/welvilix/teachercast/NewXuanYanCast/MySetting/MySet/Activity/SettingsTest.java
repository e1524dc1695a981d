/*
 * Robolectric tests of the settings screens: the cache size and clearing it, the entries the
 * settings page opens, the update check and logout, the password change, the about web page and
 * its JavaScript bridge, and linking a second phone with an SMS code. Each test signs in m1 and
 * checks toasts, preferences and the member's stored row.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MySet.Activity;

import android.app.Dialog;

import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyPersonaDataActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.setting.MySet.Activity.aboutActivity;
import com.welvilix.teachercast.utils.MD5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTest {

    @Test
    public void settingsClearTheCacheOpenTheirEntriesAndLogOut() throws Exception {
        loginAs("m1");
        // A 20 KB file (20 * 1024 bytes) in the app cache gives a known size: the page shows 20KB,
        // and 0KB after clearing deletes the file.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[20 * 1024]);
        }
        SetActivityNew set = Robolectric.buildActivity(SetActivityNew.class).setup().get();
        assertEquals("20KB", text(set, R.id.tv_cache));
        set.findViewById(R.id.rel_cache).performClick();
        assertEquals("0KB", text(set, R.id.tv_cache));
        assertFalse(junk.exists());
        // Clearing shows a dialog, and the test waits until it is no longer showing before moving
        // on.
        Dialog clearing = ShadowDialog.getLatestDialog();
        waitUntil(() -> !clearing.isShowing());

        click(set, R.id.set_updata);
        opens(nextStarted(set), MyPersonaDataActivity.class);
        click(set, R.id.set_password);
        opens(nextStarted(set), SetpasswordActivityNew.class);
        click(set, R.id.rl_mywo);
        opens(nextStarted(set), aboutActivity.class);
        // no upgrade service here: the check finds no newer version
        set.findViewById(R.id.rel_update).performClick();
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        // Logging out needs a second tap on the confirmation dialog's OK button.
        set.findViewById(R.id.exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The default "x" proves the keys are still stored, only as empty strings, rather than
        // removed.
        assertEquals("", prefs().getString("userid", "x"));
        assertEquals("", prefs().getString("secret", "x"));
        assertTrue(nextStarted(set).getComponent().getClassName().endsWith(".LoginActivityNew"));
    }

    @Test
    public void thePasswordChangesOnlyWithTheRightOldOne() throws Exception {
        loginAs("m1");
        SetpasswordActivityNew pwd = Robolectric.buildActivity(SetpasswordActivityNew.class).setup().get();
        // The first try gives two different new passwords and gets a toast with no back-end call;
        // the second gives a wrong current password and gets a toast after the back end answers,
        // so that one is polled.
        type(pwd, R.id.edit_current_pad, "doctor123");
        type(pwd, R.id.edit_pad, "newpass1");
        type(pwd, R.id.edit_pwd, "newpass2");
        pwd.findViewById(R.id.bt_finish).performClick();
        assertEquals("两次密码输入应该一致", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.edit_current_pad, "doctor12");
        type(pwd, R.id.edit_pwd, "newpass1");
        pwd.findViewById(R.id.bt_finish).performClick();
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(pwd, R.id.edit_current_pad, "doctor123");
        save(pwd, R.id.bt_finish);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The back end stores the MD5 of the new password, not the plain text.
        assertEquals(MD5.EncoderByMd5("newpass1"), row("members", "m1").get("memPassword").getAsString());
    }

    @Test
    public void aboutShowsItsPage() throws Exception {
        loginAs("m1");
        aboutActivity about = Robolectric.buildActivity(aboutActivity.class).setup().get();
        // The about page loads its fixed web address and shows its title.
        assertEquals("http://app-api.example/v1-1/app-web/aboutUs/aboutUs.html", loaded(about));
        assertEquals("关于我们", text(about, R.id.web_title));
        // When its own page starts loading, the bridge's clickOnAndroidUserId returns the
        // signed-in member's id.
        pageStarted(about, loaded(about));
        assertEquals("m1", js(about, "clickOnAndroidUserId"));
        // a page of another site doesn't get the member
        pageStarted(about, "http://elsewhere.example/x.html");
        assertEquals("", js(about, "clickOnAndroidUserId"));
        // Calling startLiveAllItemAndroid from the page finishes the about activity.
        js(about, "startLiveAllItemAndroid");
        assertTrue(about.isFinishing());
    }

    @Test
    public void aSecondPhoneIsLinkedWithTheCodeSentToIt() throws Exception {
        loginAs("m1");
        MyAssociatedActivity link = Robolectric.buildActivity(MyAssociatedActivity.class).setup().get();
        // The page shows the phone of the account that is signed in.
        assertEquals("当前账号：13800000001", text(link, R.id.tee_number));
        type(link, R.id.edit_phone, "13800000001");
        link.findViewById(R.id.button_authCode).performClick();
        // Asking for a code for the account's own phone is refused with a toast after the back end
        // answers.
        waitUntil(() -> "不能关联当前账号".equals(ShadowToast.getTextOfLatestToast()));
        type(link, R.id.edit_phone, "13900000022");
        link.findViewById(R.id.button_authCode).performClick();
        String code = smsCode("13900000022", "relations");
        // Types a code that must differ from the issued one: 111111 if the issued code is 000000,
        // otherwise 000000; the failure toast is expected before the right code is entered.
        type(link, R.id.edit_code, "000000".equals(code) ? "111111" : "000000");
        link.findViewById(R.id.button_next).performClick();
        waitUntil(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        type(link, R.id.edit_code, code);
        save(link, R.id.button_next);
        assertEquals("关联账户成功", ShadowToast.getTextOfLatestToast());
        // The linked phone is stored in the member's relationsMobile field.
        assertEquals("13900000022", row("members", "m1").get("relationsMobile").getAsString());
    }
}
