/*
 * Tests the old password-reset flow and the full-screen picture screen against the back end in
 * backEnd. sentCode reads the back end's log for the code sent to a phone; newPassword fills
 * SetForgetPasswordActivity with one password twice and presses finish. The reset test first tries
 * a new password before any phone is verified, then asks for codes on ForgetPasswordActivity,
 * enters a wrong code and then the sent one, and only then sets the password and checks its MD5 in
 * the member row. The picture test serves a generated PNG and checks the shown width.
 */
package com.welvilix.teachercast.setting.LoginAndRegister.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.MD5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class OldForgetPasswordTest extends AppTest {

    private static String sentCode(String phone) {
        // The prefix must match the log line exactly up to the code, so the returned text is
        // everything after it.
        String prefix = "sms code to " + phone + " (codeType old): ";
        // A copy of the log is walked, so lines added while looping do not touch the list being
        // iterated; the first matching line wins and null means no code went to that phone.
        for (String line : new ArrayList<>(backEnd.log())) {
            if (line.startsWith(prefix)) {
                return line.substring(prefix.length());
            }
        }
        return null;
    }

    private static SetForgetPasswordActivity newPassword(Intent open, String password) throws Exception {
        // The same Intent can be launched twice, as the reset test does before and after the phone
        // is verified.
        SetForgetPasswordActivity reset = launch(open);
        type(reset, R.id.edit_pad, password);
        type(reset, R.id.edit_pwd, password);
        reset.findViewById(R.id.bt_finish).performClick();
        return reset;
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentToThePhone() throws Exception {
        Intent reset = new Intent(RuntimeEnvironment.getApplication(), SetForgetPasswordActivity.class).putExtra("phone", "13800000002");
        SetForgetPasswordActivity early = newPassword(reset, "fresh2024");
        waitUntil(() -> "请先验证手机号".equals(ShadowToast.getTextOfLatestToast()));
        // Before verification the screen must neither finish nor write memPassword into member
        // m2's row.
        assertFalse(early.isFinishing() || row("members", "m2").has("memPassword"));

        ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(screen, R.id.edit_phone, "13900000009");
        screen.findViewById(R.id.button_authCode).performClick();
        type(screen, R.id.edit_phone, "13800000002");
        screen.findViewById(R.id.button_authCode).performClick();
        waitUntil(() -> sentCode("13800000002") != null);
        // The number typed first is asserted to have got no code, while the second one, on the
        // same screen, did.
        assertNull(sentCode("13900000009"));
        // The typed code always differs from the sent one: if the back end sent "000000" the test
        // types "111111", otherwise "000000".
        type(screen, R.id.edit_code, "000000".equals(sentCode("13800000002")) ? "111111" : "000000");
        screen.findViewById(R.id.button_next).performClick();
        waitUntil(() -> backEnd.log().contains("old code refused: 13800000002"));
        // After the refusal no screen is started, so the flow stays on the code screen.
        assertNull(nextStarted(screen));
        type(screen, R.id.edit_code, sentCode("13800000002"));
        screen.findViewById(R.id.button_next).performClick();
        waitUntil(screen::isFinishing);

        // The verified phone is handed on in the "phone" extra of the next screen.
        assertEquals("13800000002", nextStarted(screen).getStringExtra("phone"));
        // Reusing the first Intent now succeeds, since the phone was verified in between.
        waitUntil(newPassword(reset, "fresh2024")::isFinishing);
        // The password is stored as its MD5, not as typed.
        assertEquals(MD5.EncoderByMd5("fresh2024"), row("members", "m2").get("memPassword").getAsString());

        // a member on a 17x number gets a code too
        addRow("members", "{'id':'m17','mobile':'17700000017'}");
        ForgetPasswordActivity other = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(other, R.id.edit_phone, "17700000017");
        other.findViewById(R.id.button_authCode).performClick();
        // The test ends once a code for that number shows in the log.
        waitUntil(() -> sentCode("17700000017") != null);
    }

    @Test
    public void aPictureIsShownFullScreen() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 60 by 40 bitmap, compressed losslessly, gives known dimensions to compare against.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        // The route hands back the same bytes for each request to that path.
        backEnd.route("files/h17-full.png", r -> bytes);
        ImagmeUtilsActivity screen = launch(new Intent(RuntimeEnvironment.getApplication(), ImagmeUtilsActivity.class)
                .putExtra("imageurl", backEnd.url() + "/files/h17-full.png"));
        final ImageView picture = (ImageView) screen.findViewById(R.id.image_utils);
        waitUntil(() -> picture.getDrawable() != null);
        // The intrinsic width of 60 shows the served bitmap, not some other image, is on screen.
        assertEquals(60, picture.getDrawable().getIntrinsicWidth());
    }
}
