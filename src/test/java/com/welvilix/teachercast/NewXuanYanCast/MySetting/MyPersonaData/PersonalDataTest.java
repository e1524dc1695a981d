/*
 * Robolectric tests that drive the member's personal-data screens against the back end that
 * AppTest provides, checking what the screens show, what preferences hold and what the member's
 * stored row holds. Each test signs a member in, builds an activity, taps its views and answers
 * any activity it starts for a result. The first test opens every editor from the data page in
 * turn and saves it, then pauses and resumes the page so it shows the saved values. Two tests feed
 * a picked album picture to the full-screen viewer, one walks the phone change through password
 * and SMS code to a new sign-in, and one binds a referrer from a scanned link.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.LoginActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.ImageUtils.ImageViewUtils;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyUpdatePersonDate.UpdatePhonePaswordActivityNew;
import com.welvilix.teachercast.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PersonalDataTest extends AppTest {

    /** The editor that a row of the data page opens. */
    private static Activity editor(Activity page, int row) throws Exception {
        page.findViewById(row).performClick();
        return launch(nextStarted(page));
    }

    @Test
    public void theDataPageShowsWhatItsEditorsSave() throws Exception {
        loginAs("m1");
        // The birthday is written to preferences before the page is set up; the birthday editor
        // later picks 1985-03-20, which the resumed page must show.
        prefs().edit().putString("membirthday", "1985-03-12").commit();
        ActivityController<MyPersonaDataActivity> controller = Robolectric.buildActivity(MyPersonaDataActivity.class).setup();
        MyPersonaDataActivity page = controller.get();
        // The member's data arrives asynchronously, so the test polls until the name view shows
        // the seeded name before it checks the other fields.
        waitUntil(() -> "Li Wei".equals(text(page, R.id.person_name)));
        assertEquals("男", text(page, R.id.person_gender));
        assertEquals("河南省郑州市中原区建设路8号", text(page, R.id.person_clinic_addrss));

        Activity name = editor(page, R.id.ll_namedate);
        type(name, R.id.ed_name, "Li Weiwei");
        save(name, R.id.bt_suer);
        Activity gender = editor(page, R.id.rl_gender);
        // Gender is chosen in a picker: tapping the field opens it and pick(1) takes the second
        // entry, so the resumed page must show a different gender than at the start.
        gender.findViewById(R.id.tv_gender).performClick();
        pick(1);
        save(gender, R.id.bt_suer);
        Activity card = editor(page, R.id.tv_idcard);
        // The ID-card editor opens with the member's stored number already filled in.
        assertEquals("410102198503120014", text(card, R.id.ed_idcard));
        // Only the last digit changes, and that is enough for the editor to refuse the number with
        // a toast; a plain click is used because a refusal, not a save, is expected here.
        type(card, R.id.ed_idcard, "410102198503120015");
        card.findViewById(R.id.bt_suer).performClick();
        assertEquals("请填写正确的身份证号码", ShadowToast.getTextOfLatestToast());
        // A second, different number passes the check and is saved; the resumed page must show it.
        type(card, R.id.ed_idcard, "410105198001010033");
        save(card, R.id.bt_suer);
        Activity birthday = editor(page, R.id.ll_birthdaydate);
        birthday.findViewById(R.id.tv_birthday).performClick();
        pick(1985, 3, 20);
        save(birthday, R.id.bt_suer);
        Activity clinic = editor(page, R.id.rl_updateorgname);
        type(clinic, R.id.ed_name, "Li Wei Family Clinic");
        save(clinic, R.id.bt_suer);
        Activity opened = editor(page, R.id.ll_menzhengopentime);
        opened.findViewById(R.id.tv_birthday).performClick();
        // Only a year is picked for the clinic's opening date, yet the resumed page must show
        // 2015-06-01, so the month and day shown are not set by this test.
        pick(2015);
        save(opened, R.id.bt_suer);
        Activity intro = editor(page, R.id.my_rl_vipleve_enddata);
        type(intro, R.id.ed_address, "Family medicine since 2012");
        save(intro, R.id.bt_suer);
        Activity address = editor(page, R.id.rl_updateaddress);
        type(address, R.id.ed_address, "Renmin Road 1");
        // The area row starts an activity for a result; the answer is a map holding the province
        // name but only ids for the city and district. After resume the page must show the
        // province, city and district text followed by the typed street.
        address.findViewById(R.id.rl_address).performClick();
        HashMap<String, String> area = new HashMap<>();
        area.put("provId", "410000");
        area.put("provName", "河南省");
        area.put("cityId", "410100");
        area.put("districtId", "410105");
        shadowOf(address).receiveResult(shadowOf(address).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("addressInfo", area));
        save(address, R.id.bt_suer);

        // Pausing and resuming the page makes it show fresh data, and the test waits for the new
        // name before checking every field.
        controller.pause().resume();
        waitUntil(() -> "Li Weiwei".equals(text(page, R.id.person_name)));
        assertEquals("女", text(page, R.id.person_gender));
        assertEquals("410105198001010033", text(page, R.id.tv_idcard));
        assertEquals("1985-03-20", text(page, R.id.person_day));
        assertEquals("Li Wei Family Clinic", text(page, R.id.person_clinic_name));
        assertEquals("2015-06-01", text(page, R.id.person_clinic_day));
        assertEquals("河南省郑州市金水区Renmin Road 1", text(page, R.id.person_clinic_addrss));
        // The introduction is not checked on the page but in the member's stored row.
        assertEquals("Family medicine since 2012", row("members", "m1").get("introduction").getAsString());
        // The saved name is also written to preferences under memname.
        assertEquals("Li Weiwei", prefs().getString("memname", ""));
    }

    /** The picture of a row of the data page, shown full-screen. */
    private static ImageViewUtils shown(int row) throws Exception {
        // Builds a fresh data page on each call and waits until the member's name has loaded
        // before tapping the row.
        MyPersonaDataActivity page = Robolectric.buildActivity(MyPersonaDataActivity.class).setup().get();
        waitUntil(() -> !text(page, R.id.person_name).isEmpty());
        page.findViewById(row).performClick();
        return launch(nextStarted(page));
    }

    /** A new picture picked from the album. */
    private static void fromTheAlbum(ImageViewUtils shower, String name) throws Exception {
        // External storage is marked as mounted before the viewer's modify button is tapped.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shower.findViewById(R.id.modify).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_from_album).performClick();
        // The album request is answered with a file URI that points to a PNG that png() writes
        // into the viewer's cache directory under the given name.
        ShadowActivity.IntentForResult album = shadowOf(shower).getNextStartedActivityForResult();
        shadowOf(shower).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png(new File(shower.getCacheDir(), name)))));
    }

    /**
     * Returns whatever drawable the viewer's image view holds at the moment, which may not be the
     * final picture yet.
     */
    private static Drawable picture(ImageViewUtils shower) {
        return ((ImageView) shower.findViewById(R.id.img_show)).getDrawable();
    }

    @Test
    public void theHeadPictureShowsAndOneFromTheAlbumBecomesTheMembersPicture() throws Exception {
        loginAs("m1");
        ImageViewUtils shower = shown(R.id.rl_ima);
        // the seeded picture (96 x 72), fetched where the back end serves it
        waitUntil(() -> picture(shower) instanceof BitmapDrawable && ((BitmapDrawable) picture(shower)).getBitmap().getWidth() == 96);
        fromTheAlbum(shower, "head.png");
        // The viewer finishes once the new picture is handled, so the test waits for that before
        // it reads the stored row.
        waitUntil(shower::isFinishing);
        String url = row("members", "m1").get("headImgurl").getAsString();
        // The stored URL ends in "-head.png", made from the picked file's name, and preferences
        // hold the same URL under memimageurl.
        assertEquals(true, url.endsWith("-head.png"));
        assertEquals(url, prefs().getString("memimageurl", ""));
    }

    @Test
    public void withoutAClinicPhotoThePlaceholderShowsAndAPickedOneUploads() throws Exception {
        loginAs("m2");
        ImageViewUtils shower = shown(R.id.rl_clinic_ima);
        // Member m2 has no clinic photo, so the viewer shows the my_icot resource, which the
        // shadow identifies by the resource id the drawable was created from.
        assertEquals(R.drawable.my_icot, shadowOf(picture(shower)).getCreatedFromResId());
        fromTheAlbum(shower, "clinic.png");
        // Here the test waits for the row to gain clinicsImgurl rather than for the viewer to
        // finish.
        waitUntil(() -> row("members", "m2").has("clinicsImgurl"));
        assertEquals(true, prefs().getString("memimageurlMen", "").endsWith("-clinic.png"));
        assertEquals(prefs().getString("memimageurlMen", ""), row("members", "m2").get("clinicsImgurl").getAsString());
    }

    @Test
    public void thePhoneChangesAfterThePasswordAndACodeAndThenSignsIn() throws Exception {
        paid("m1");
        loginAs("m1");
        UpdatePhonePaswordActivityNew check = Robolectric.buildActivity(UpdatePhonePaswordActivityNew.class,
                new Intent().putExtra("tapy", "1")).setup().get();
        // An empty old password is refused at once with a toast; a wrong one is refused only after
        // the back end answers, so waitToast is used, and no next screen is started.
        check.findViewById(R.id.bt_suer).performClick();
        assertEquals("请填写旧密码", ShadowToast.getTextOfLatestToast());
        type(check, R.id.ed_update_password, "doctor321");
        check.findViewById(R.id.bt_suer).performClick();
        waitToast("密码错误");
        assertNull(nextStarted(check));
        type(check, R.id.ed_update_password, "doctor123");
        save(check, R.id.bt_suer);

        // After the right password the check screen starts the phone editor, which is launched
        // from its intent.
        Activity phone = launch(nextStarted(check));
        type(phone, R.id.edit_phone, "13800000002");
        // A number that is already registered is refused as soon as a code is requested for it.
        phone.findViewById(R.id.button_authCode).performClick();
        waitToast("该手机号已注册");
        type(phone, R.id.edit_phone, "13900000011");
        phone.findViewById(R.id.button_authCode).performClick();
        // The code issued for the new number is read back with smsCode and typed in before saving.
        type(phone, R.id.edit_code, smsCode("13900000011", "3"));
        save(phone, R.id.button_next);
        assertEquals("13900000011", row("members", "m1").get("mobile").getAsString());

        // Signing in with the new phone and the unchanged password must reach MainActivity, so the
        // change also applies to login.
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        type(login, R.id.phone_msg, "13900000011");
        type(login, R.id.password, "doctor123");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("com.welvilix.teachercast.MainActivity", nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void aReferrerIsBoundFromTheirCode() throws Exception {
        loginAs("m1");
        BindingagentActivity bind = Robolectric.buildActivity(BindingagentActivity.class).setup().get();
        // The scan button opens a dialog, and its take_photo option starts the scanner for a
        // result with request code 10.
        bind.findViewById(R.id.saoyisao).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(bind).getNextStartedActivityForResult();
        assertEquals(10, scan.requestCode);
        // The scan result is a link whose numId matches no member, so a toast appears; the same
        // request is then answered again with a known numId.
        shadowOf(bind).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("return", "http://x/share?numId=999999"));
        waitToast("推荐人不存在");
        shadowOf(bind).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("return", "http://x/share?numId=100004"));
        // The label must show the referrer's masked phone and a shortened name, both in one exact
        // string.
        waitUntil(() -> "138****0004    *ng".equals(text(bind, R.id.agent_id)));
        save(bind, R.id.confirm);
        // Confirming stores the referrer's numId in the member's recommend field.
        assertEquals("100004", row("members", "m1").get("recommend").getAsString());
    }
}
