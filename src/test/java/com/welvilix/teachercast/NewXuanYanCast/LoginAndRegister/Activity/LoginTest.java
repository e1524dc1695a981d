/*
 * Runs the login screen under Robolectric through the password, SMS code, registration, password
 * reset, WeChat binding and member fee flows. Each test checks which screen a flow opens, what the
 * app keeps in preferences and what the back end's store holds afterwards. passwordLogin builds a
 * fresh LoginActivityNew for every attempt, so attempts share only the preferences and the store.
 * member and newestOrder read rows back from that store.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.MainActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.MD5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    /**
     * Returns the activity without waiting, so callers pass it to started() or nextStarted() to
     * see which screen, if any, the login opened.
     */
    private static LoginActivityNew passwordLogin(String phone, String password) {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        click(login, R.id.btn_forget_login); // to the password form
        type(login, R.id.phone_msg, phone);
        type(login, R.id.password, password);
        click(login, R.id.btn_login);
        return login;
    }

    /**
     * Finds the member by its mobile field in the store's members table.
     */
    private static JsonObject member(String mobile) {
        return backEnd.store().find("members", "mobile", mobile);
    }

    /**
     * Takes the last row that where returns. With no orders for memId the list is empty, and
     * get(-1) throws IndexOutOfBoundsException.
     */
    private static JsonObject newestOrder(String memId) {
        List<JsonObject> orders = backEnd.store().where("orders", "memId", memId);
        return orders.get(orders.size() - 1);
    }

    @Test
    public void passwordLoginStoresTheLoginAndOpensTheScreenOfTheStep() throws Exception {
        // step 2 (the member fee unpaid): the fee comes next, and what it signs with is stored
        Intent pay = started(passwordLogin("13800000001", "doctor123"));
        // An unpaid member goes to DoctorVipPayActivity with its id as authParam, and that id and
        // the secret are already in preferences.
        assertEquals(DoctorVipPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("m1", pay.getStringExtra("authParam"));
        assertEquals("m1", prefs().getString("authParam", ""));
        assertEquals("s3cr3t-m1", prefs().getString("secret", ""));

        // Once the member is marked paid, the same login opens MainActivity and stores the
        // member's id and name.
        paid("m1");
        LoginActivityNew login = passwordLogin("13800000001", "doctor123");
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals("m1", prefs().getString("userid", ""));
        assertEquals("Li Wei", prefs().getString("memname", ""));
    }

    @Test
    public void wrongPasswordShowsTheBackEndsMessageAndEmptyFieldsSendNothing() throws Exception {
        LoginActivityNew login = passwordLogin("13800000001", "wrong");
        waitToast("手机号或密码错误");
        assertNull(nextStarted(login));
        assertEquals("", prefs().getString("userid", ""));

        // Forgets earlier dialogs, so the check below sees only dialogs raised by the two
        // empty-field attempts.
        ShadowDialog.reset();
        passwordLogin("13800000001", "");
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        passwordLogin("", "doctor123");
        assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull("no request, so no loading dialog", ShadowDialog.getLatestDialog());
    }

    @Test
    public void smsCodeLoginTakesOnlyTheIssuedCode() throws Exception {
        paid("m1");
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        type(login, R.id.phone_msg, "13800000001");
        click(login, R.id.send_authCode);
        String code = smsCode("13800000001", "6");
        // The issued code with a digit appended is a different code, so it is refused and nothing
        // opens. The same screen then gets the exact code.
        type(login, R.id.msg_code, code + "9");
        click(login, R.id.btn_msg_login);
        waitToast("验证码错误或已失效");
        assertNull(nextStarted(login));

        type(login, R.id.msg_code, code);
        click(login, R.id.btn_msg_login);
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals("m1", prefs().getString("userid", ""));
    }

    @Test
    public void registrationReturnsToTheLoginFilledInAndThatLoginWorks() throws Exception {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        click(login, R.id.btn_regist);
        // The result handed back below reaches the login screen under this request code.
        assertEquals(LoginActivityNew.REGISTER_REQUEST_CODE, shadowOf(login).peekNextStartedActivityForResult().requestCode);
        Intent toRegister = nextStarted(login);
        RegisterActivityNew register = launch(toRegister);
        type(register, R.id.phone, "13900000009");
        click(register, R.id.send_authCode);
        type(register, R.id.msg_code, smsCode("13900000009", "1"));
        type(register, R.id.password, "fresh123");
        click(register, R.id.btn_register);
        waitUntil(register::isFinishing);
        // The store keeps the MD5 hash of the typed password.
        assertEquals(MD5.EncoderByMd5("fresh123"), member("13900000009").get("memPassword").getAsString());

        // Delivers the register screen's result by hand, under the intent that started it. The
        // login screen fills in the phone and password from that result.
        shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals("13900000009", ((TextView) login.findViewById(R.id.phone_msg)).getText().toString());
        assertEquals("fresh123", ((TextView) login.findViewById(R.id.password)).getText().toString());
        // Logs in with the filled-in fields alone. The new member has paid nothing, so the pay
        // screen opens and the member's id becomes userid.
        click(login, R.id.btn_forget_login);
        click(login, R.id.btn_login);
        assertEquals(DoctorVipPayActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals(member("13900000009").get("id").getAsString(), prefs().getString("userid", ""));
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeAndOnlyTheNewOneLogsIn() throws Exception {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        click(login, R.id.btn_forget_password);
        ForgetPasswordActivityNew forget = launch(nextStarted(login));
        type(forget, R.id.edit_phone, "13800000002");
        click(forget, R.id.button_authCode);
        type(forget, R.id.edit_code, smsCode("13800000002", "2"));
        click(forget, R.id.button_next);
        SetForgetPasswordActivityNew set = launch(nextStarted(forget));
        type(set, R.id.edit_pad, "changed42");
        type(set, R.id.edit_pwd, "changed24");
        click(set, R.id.bt_finish);
        assertEquals("两次密码输入应该一致", ShadowToast.getTextOfLatestToast());
        type(set, R.id.edit_pwd, "changed42");
        click(set, R.id.bt_finish);
        waitToast("密码修改成功");
        assertTrue(set.isFinishing());

        // The old password is refused now, and only the new one reaches the pay screen.
        passwordLogin("13800000002", "newbie123");
        waitToast("手机号或密码错误");
        Intent next = started(passwordLogin("13800000002", "changed42"));
        assertEquals(DoctorVipPayActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void weChatLoginReportsWeChatMissingAndBindingAPhoneRegistersWithTheReferrer() throws Exception {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        click(login, R.id.imbt_weixin);
        boolean failed = false;
        // Ors over every LoginActivity log line, so a single line mentioning onError is enough.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LoginActivity")) {
            failed |= item.msg.contains("onError");
        }
        assertTrue("the sign-in stand-in reports WeChat missing", failed);
        assertNull(nextStarted(login));

        // the screen that a 407 from WechatLogin opens; the referrer comes from a scanned QR code
        ForWXLoginActivityNew bind = Robolectric.buildActivity(ForWXLoginActivityNew.class,
                new Intent(login, ForWXLoginActivityNew.class).putExtra("openid", "wx-open-9")).setup().get();
        click(bind, R.id.saoyisao);
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
        Intent scan = nextStarted(bind);
        assertEquals(TestScanActivity.class.getName(), scan.getComponent().getClassName());
        // Answers as the scanner would, under the "return" extra, and the numId in the address
        // names the referrer.
        shadowOf(bind).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("return", "http://app.example/share?numId=100001"));
        TextView referrer = (TextView) bind.findViewById(R.id.agent_id);
        // The referrer is looked up after the result arrives, so the test waits for the masked
        // text.
        waitUntil(() -> referrer.getText().toString().equals("138****0001    *ei"));

        type(bind, R.id.phone_msg, "13900000007");
        click(bind, R.id.send_authCode);
        type(bind, R.id.msg_code, smsCode("13900000007", "7"));
        click(bind, R.id.btn_bangding);
        assertEquals(DoctorVipPayActivity.class.getName(), started(bind).getComponent().getClassName());
        JsonObject m = member("13900000007");
        // The member created by binding keeps the screen's openid and the scanned numId as
        // recommend, and its id is stored as authParam.
        assertEquals("wx-open-9", m.get("openid").getAsString());
        assertEquals("100001", m.get("recommend").getAsString());
        assertEquals(m.get("id").getAsString(), prefs().getString("authParam", ""));
    }

    @Test
    public void memberFeeCreatesTheOrderAndPaymentLeavesItUnpaid() throws Exception {
        Intent toPay = started(passwordLogin("13800000002", "newbie123"));
        // The pay screen reads the fee stored under HYF1, so the test waits for that value before
        // launching it.
        waitUntil(() -> !prefs().getString("HYF1", "").isEmpty());
        DoctorVipPayActivity pay = launch(toPay);
        assertEquals("¥298", ((TextView) pay.findViewById(R.id.price_text)).getText().toString());
        // Choosing WeChat pay fails because WeChat is missing, but the order is still written.
        click(pay, R.id.weixin_layout);
        click(pay, R.id.now_learn_btn);
        waitToast("未安装微信或微信版本过低");

        JsonObject order = newestOrder("m2");
        assertEquals("[\"HYF001\"]", order.get("goods").toString());
        assertEquals("7", order.get("goodsType").getAsString());
        assertEquals("2", order.get("payType").getAsString());
        // Nothing was paid, so the order stays at status 0 and the member stays at step 2, both in
        // the store and in preferences.
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(2, member("13800000002").get("step").getAsInt());
        assertEquals("2", prefs().getString("step", ""));
        assertNull(nextStarted(pay));
    }
}
