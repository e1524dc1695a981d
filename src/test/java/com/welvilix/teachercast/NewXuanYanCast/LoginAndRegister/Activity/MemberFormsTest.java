/*
 * Fills in the member forms under Robolectric: the identity choice, the doctor, expert and agent
 * completion forms, the annual and agent fee screens, and the agent and expert data pages. Each
 * test then checks the back end's members and orders and the preferences. Screens are opened with
 * form(), which carries the member id, user type and phone as extras. chooseArea and photo answer
 * the area picker and the album by hand, and photo waits for the upload address to appear in
 * preferences. leave runs a field's focus-loss check, and device prepares camera and storage
 * before each test.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.MainActivity;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.AgentLoginAndRegister.Activity.AgengVipPayActivity;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.AgentLoginAndRegister.Activity.AgentBusinessAddressActivity;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.AgentLoginAndRegister.Activity.CompletionAgentActivity;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.AgentLoginAndRegister.Activity.IsReviewingActivity;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.AgentLoginAndRegister.Activity.MyAgengDataActivity;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.ExpertsLoginAndRegister.Activity.ExpertsCompletionActivity;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.ExpertsLoginAndRegister.Activity.MyExpertsDataActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.AndroidSystemUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberFormsTest extends AppTest {
    /**
     * A valid ID number used by every form; the doctor form's stored birthday is derived from it.
     */
    private static final String ID_CARD = "11010119900101004X";

    /**
     * Runs before each test, so the photo flows find the camera and storage permissions granted
     * and external storage reported as mounted.
     */
    @Before
    public void device() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Every form gets the same phone extra. userType may be null, as the identity choice test
     * passes it, and callers add further extras such as orgid to the returned intent.
     */
    private static Intent form(Class<?> screen, String memId, String userType) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("authParam", memId)
                .putExtra("userType", userType).putExtra("phone", "13800000002");
    }

    /** Clicks the area row and answers as the picker does, with a district of 郑州市. */
    private static void chooseArea(Activity a, int row, String districtId, String district) {
        // The row click starts the picker, whose intent nextStarted returns below. The picker
        // never runs, and its result is delivered by hand.
        click(a, row);
        HashMap<String, String> area = new HashMap<>();
        String[] kv = {"provId", "410000", "provName", "河南省", "cityId", "410100", "cityName", "郑州市",
                "districtId", districtId, "districtName", district};
        // kv holds key-value pairs side by side, so stepping by two puts six entries; for example,
        // i = 8 maps districtId to the given id.
        for (int i = 0; i < kv.length; i += 2) {
            area.put(kv[i], kv[i + 1]);
        }
        // The map travels as the Serializable "addressInfo" extra.
        shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_OK, new Intent().putExtra("addressInfo", area));
    }

    /** A small album picture; waits until its upload's address is stored. */
    private static void photo(Activity a, int view, String storedAs) throws Exception {
        // The file name includes the view id, so the head and shop-front pictures of one form are
        // separate files.
        File f = png(new File(a.getCacheDir(), "photo" + view + ".png"));
        click(a, view);
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_from_album).performClick();
        shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // The upload runs asynchronously, and a stored address containing "/files/" marks it as
        // done.
        waitUntil(() -> prefs().getString(storedAs, "").contains("/files/"));
    }

    /** Types into a field that is checked when it loses focus. */
    private static void leave(Activity a, int id, String text) {
        // setText alone does not run the check, so the focus listener is called directly with
        // hasFocus false. A field without such a listener throws NullPointerException here.
        TextView field = (TextView) a.findViewById(id);
        field.setText(text);
        field.getOnFocusChangeListener().onFocusChange(field, false);
    }

    /**
     * Lets the lambdas passed to edit throw checked exceptions.
     */
    interface Fill {
        void on(Activity screen) throws Exception;
    }

    /** Opens the edit screen of a data page's row, fills it and saves. */
    private static void edit(Activity page, int row, Fill fill) throws Exception {
        // The row click starts the edit screen, which is launched, filled and saved with bt_suer.
        // The wait ends once that screen finishes.
        click(page, row);
        Activity screen = launch(nextStarted(page));
        fill.on(screen);
        click(screen, R.id.bt_suer);
        waitUntil(screen::isFinishing);
    }

    /** The texts of a new data page, once it shows the text. */
    private static List<String> page(Class<? extends Activity> screen, String text) throws Exception {
        // A new activity loads its data afresh. texts is read again after the wait, so the list
        // returned is one that contains text.
        View root = Robolectric.buildActivity(screen).setup().get().getWindow().getDecorView();
        waitUntil(() -> texts(root).contains(text));
        return texts(root);
    }

    /**
     * Throws NullPointerException if the row lacks the field.
     */
    private static String str(JsonObject o, String field) {
        return o.get(field).getAsString();
    }

    private static JsonObject member(String mobile) {
        return backEnd.store().find("members", "mobile", mobile);
    }

    private static JsonObject newestOrder(String memId) {
        List<JsonObject> orders = backEnd.store().where("orders", "memId", memId);
        return orders.get(orders.size() - 1);
    }

    @Test
    public void identityChoiceOpensTheFormOfTheChosenIdentity() throws Exception {
        // rows and forms are matched by index: the doctor row opens the doctor pay screen, and the
        // expert row opens the expert form.
        int[] rows = {R.id.ll_doctor, R.id.ll_agent, R.id.ll_experts};
        Class<?>[] forms = {DoctorVipPayActivity.class, AgengVipPayActivity.class, ExpertsCompletionActivity.class};
        for (int i = 0; i < rows.length; i++) {
            IdentityChoiceActivity choice = launch(form(IdentityChoiceActivity.class, "m2", null));
            click(choice, rows[i]);
            click(choice, R.id.bt_next);
            Intent next = nextStarted(choice);
            assertEquals(forms[i].getName(), next.getComponent().getClassName());
            assertEquals("m2", next.getStringExtra("authParam"));
            assertEquals("13800000002", next.getStringExtra("phone"));
            // the form's back arrow closes it
            Activity form = launch(next);
            click(form, R.id.login_back);
            assertTrue(form.isFinishing());
        }
    }

    @Test
    public void doctorFormUploadsThePhotosSavesAndLogsInAgain() throws Exception {
        loginAs("m2");
        CompletionActivityNew form = launch(form(CompletionActivityNew.class, "m2", "1"));
        // An empty form is refused first for the missing opening time.
        click(form, R.id.btn_submit);
        assertEquals("请填写开业时间", ShadowToast.getTextOfLatestToast());

        click(form, R.id.rl_opening_time);
        // pick's month is taken as given, not zero-based: month 6 is stored as 06 in openTime.
        pick(2015, 6, 1);
        chooseArea(form, R.id.rl_address, "410105", "金水区");
        type(form, R.id.tv_name, "Zhang Min");
        type(form, R.id.tv_clinic, "Jinshui Clinic");
        type(form, R.id.ed_address, "Jingqi Road 12");
        leave(form, R.id.tv_idcard, ID_CARD);
        leave(form, R.id.agent_id, "13800000004"); // the referring agent, looked up by the old API
        // The referrer lookup answers asynchronously, so the test waits for the name in hint.
        waitUntil(() -> "Wang Fang".contentEquals(((TextView) form.findViewById(R.id.hint)).getText()));
        // both photos are required, the shop front too
        click(form, R.id.btn_submit);
        assertEquals("头像不能为空", ShadowToast.getTextOfLatestToast());
        photo(form, R.id.im_head, "memimageurl");
        click(form, R.id.btn_submit);
        assertEquals("门头照不能为空", ShadowToast.getTextOfLatestToast());
        photo(form, R.id.im_clinic, "memimageurlMen");
        click(form, R.id.btn_submit);
        // A complete form opens MemberProfile.
        assertEquals(MemberProfile.class.getName(), started(form).getComponent().getClassName());

        JsonObject m = member("13800000002");
        // Joined for one comparison: openTime from the picker is zero-padded, while the birthday
        // taken from ID_CARD is not.
        assertEquals("Jinshui Clinic 2015-06-01 金水区 1990-1-1", str(m, "clinicsName") + " " + str(m, "openTime")
                + " " + str(m, "drCounty") + " " + str(m, "birthday"));
        // The shop-front upload's address becomes the member's clinicsImgurl.
        assertEquals(prefs().getString("memimageurlMen", ""), str(m, "clinicsImgurl"));
        assertEquals("Zhang Min", prefs().getString("memname", ""));
    }

    @Test
    public void annualFeeOrderIsCreatedAndPaymentLeavesItUnpaid() throws Exception {
        loginAs("m1");
        // The annual fee screen reads NF001 from preferences, which is filled after initConfig, so
        // the test waits for it before opening the profile.
        AndroidSystemUtils.initConfig();
        waitUntil(() -> !prefs().getString("NF001", "").isEmpty());
        MemberProfile profile = Robolectric.buildActivity(MemberProfile.class).setup().get();
        click(profile, R.id.shenqing);
        YearPriceActivityNew pay = launch(nextStarted(profile));
        assertEquals("¥198", ((TextView) pay.findViewById(R.id.price_text)).getText().toString());
        click(pay, R.id.weixin_layout);
        click(pay, R.id.now_learn_btn);
        waitToast("未安装微信或微信版本过低");

        JsonObject order = newestOrder("m1");
        // goods prints as a JSON array, and status stays 0 because payment did not complete.
        assertEquals("[\"NF001\"] 5 0", order.get("goods") + " " + str(order, "goodsType") + " " + str(order, "status"));
        assertNull(nextStarted(pay));
    }

    @Test
    public void expertFormWaitsForReviewAndTheReloginFollowsIt() throws Exception {
        loginAs("m2");
        ExpertsCompletionActivity form = launch(form(ExpertsCompletionActivity.class, "m2", "3"));
        photo(form, R.id.im_head, "memimageurl");
        chooseArea(form, R.id.rl_address, "410102", "中原区");
        type(form, R.id.tv_name, "Zhang Min");
        leave(form, R.id.tv_idcard, ID_CARD);
        type(form, R.id.ed_hospital, "Zhengzhou Central Hospital");
        type(form, R.id.ed_hospital_level, "三级甲等");
        type(form, R.id.ed_position, "主治医师");
        type(form, R.id.ed_department, "儿科");
        type(form, R.id.ed_ejfield, "小儿哮喘");
        type(form, R.id.ed_description, "儿科临床十年");
        click(form, R.id.btn_submit);
        Intent toReview = started(form);
        JsonObject m = member("13800000002");
        // The member becomes userType 3 with checkFlag 2, and the chosen district is stored as
        // orgCounty.
        assertEquals("3 2 中原区", str(m, "userType") + " " + str(m, "checkFlag") + " " + str(m, "orgCounty"));

        IsReviewingActivity review = launch(toReview);
        // While checkFlag is 2, the next button only toasts that the review is pending.
        click(review, R.id.bt_next);
        waitToast("预计三个工作日内审核完毕,请耐心等待……");
        // Changes the found row in place. The next click reaches MainActivity only because find
        // returned the row the back end answers from.
        m.addProperty("checkFlag", 1); // the review passes
        click(review, R.id.bt_next);
        assertEquals(MainActivity.class.getName(), started(review).getComponent().getClassName());
        assertEquals("Zhang Min", prefs().getString("memname", ""));
    }

    @Test
    public void agentChoosesAFreeAreaPaysTheFeeUnpaidAndSendsTheForm() throws Exception {
        loginAs("m2");
        AndroidSystemUtils.initConfig();
        waitUntil(() -> !prefs().getString("HZJ1", "").isEmpty());
        AgentBusinessAddressActivity area = launch(form(AgentBusinessAddressActivity.class, "m2", "2"));
        // Chooses the agent row before the area.
        click(area, R.id.ll_agent);
        chooseArea(area, R.id.rl_address, "410102", "中原区");
        click(area, R.id.bt_next);
        // The back end logs that 410102 belongs to m4, and the screen then toasts that the area is
        // taken. A second, free area is accepted.
        waitUntil(() -> backEnd.log().contains("territory 410102 refused: taken by m4"));
        waitToast("该区域已被注册，请重新选择！");
        chooseArea(area, R.id.rl_address, "410105", "金水区");
        click(area, R.id.bt_next);
        Intent toPay = started(area);
        // The pay screen gets orgid "2", and the member's territory is saved before any payment.
        assertEquals("2", toPay.getStringExtra("orgid"));
        assertEquals("410105", str(member("13800000002"), "territory"));

        AgengVipPayActivity pay = launch(toPay);
        click(pay, R.id.weixin_layout);
        click(pay, R.id.now_learn_btn);
        waitToast("未安装微信或微信版本过低");
        JsonObject order = newestOrder("m2");
        // The agent fee order holds HZJ001 and stays at status 0.
        assertEquals("[\"HZJ001\"] 0", order.get("goods") + " " + str(order, "status"));

        // The completion form carries the orgid as the area screen passed it on.
        CompletionAgentActivity agent = launch(form(CompletionAgentActivity.class, "m2", "2").putExtra("orgid", "2"));
        photo(agent, R.id.im_head, "memimageurl");
        chooseArea(agent, R.id.rl_address, "410105", "金水区");
        type(agent, R.id.ed_address, "Jingqi Road 12");
        type(agent, R.id.tv_name, "Zhang Min");
        leave(agent, R.id.tv_idcard, ID_CARD);
        click(agent, R.id.btn_submit);
        assertEquals(IsReviewingActivity.class.getName(), started(agent).getComponent().getClassName());
        JsonObject m = member("13800000002");
        // The agent is stored with userType 2, checkFlag 2 and the typed address.
        assertEquals("2 2 Jingqi Road 12", str(m, "userType") + " " + str(m, "checkFlag") + " " + str(m, "address"));
    }

    @Test
    public void agentDataEditsAreSavedAndShown() throws Exception {
        loginAs("m4");
        MyAgengDataActivity data = Robolectric.buildActivity(MyAgengDataActivity.class).setup().get();
        // Waits for the page's first load, whose address joins province, city, district and
        // street.
        waitUntil(() -> texts(data.getWindow().getDecorView()).contains("河南省郑州市中原区建设路1号"));
        edit(data, R.id.ll_update_name, s -> type(s, R.id.ed_name, "Wang Li"));
        edit(data, R.id.tv_idcard, s -> {
            // This number differs from ID_CARD only in its last character and is refused. The same
            // screen then takes ID_CARD, and edit saves again.
            type(s, R.id.ed_idcard, "110101199001010041");
            click(s, R.id.bt_suer);
            assertEquals("请填写正确的身份证号码", ShadowToast.getTextOfLatestToast());
            type(s, R.id.ed_idcard, ID_CARD);
        });
        edit(data, R.id.rl_gender, s -> {
            click(s, R.id.tv_gender);
            // Picker index 1 is shown on the page as 女.
            pick(1);
        });
        edit(data, R.id.rl_address, s -> {
            chooseArea(s, R.id.rl_address, "410105", "金水区");
            type(s, R.id.ed_address, "Jingqi Road 12");
        });
        edit(data, R.id.rl_birthday, s -> {
            click(s, R.id.tv_birthday);
            // The page shows this birthday with month and day zero-padded.
            pick(1987, 2, 3);
        });
        // A new page reloads from the back end, so each edit must have been stored, not only
        // shown.
        List<String> shown = page(MyAgengDataActivity.class, "Wang Li");
        for (String text : new String[]{ID_CARD, "女", "河南省郑州市金水区Jingqi Road 12", "1987-02-03"}) {
            assertTrue(text, shown.contains(text));
        }
    }

    @Test
    public void expertDataEditsAreSavedAndShown() throws Exception {
        loginAs("m3");
        MyExpertsDataActivity data = Robolectric.buildActivity(MyExpertsDataActivity.class).setup().get();
        waitUntil(() -> texts(data.getWindow().getDecorView()).contains("心力衰竭"));
        // All five edit screens use ed_name for their value. value is copied into a local so each
        // lambda captures that round's string.
        int[] rows = {R.id.ll_update_name, R.id.ed_position, R.id.ed_hospital, R.id.ed_hospital_level, R.id.ed_department};
        String[] values = {"Chen Hui", "副主任医师", "Zhengzhou First Hospital", "三级乙等", "神经内科"};
        for (int i = 0; i < rows.length; i++) {
            String value = values[i];
            edit(data, rows[i], s -> type(s, R.id.ed_name, value));
        }
        // the speciality is stored where its edit screen reads it back
        edit(data, R.id.show_long, s -> type(s, R.id.ed_address, "脑卒中"));
        // The speciality is also kept in preferences under ejfield.
        assertEquals("脑卒中", prefs().getString("ejfield", ""));
        edit(data, R.id.rl_birthday, s -> {
            click(s, R.id.tv_birthday);
            pick(1983, 10, 9);
        });
        List<String> shown = page(MyExpertsDataActivity.class, "Chen Hui");
        for (String text : new String[]{"副主任医师", "Zhengzhou First Hospital", "三级乙等", "神经内科", "脑卒中", "1983-10-09"}) {
            assertTrue(text, shown.contains(text));
        }
    }
}
