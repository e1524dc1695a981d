/*
 * Tests the earnings and withdrawal screens and the web pages for statistics, team, account
 * binding and QR code. Most are hybrid pages: a test checks the URL each one loads, then calls its
 * JavaScript bridge methods through js and launches whichever screen they start. The card-binding
 * test runs the local card check, the scanner result and the SMS code against the back end's
 * stored codes and bank cards. The last test follows the QR code from its page to the full-size
 * viewer and saves the picture.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.profitDetails.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyAllEarn.Activity.MyAllEarnActivity;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyQrCodeActivity.MyQrCodeActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MySet.Activity.MyEarningsH5Activity;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyWebViewUtils.WebviewActivityUtils;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.myTeam.MyTeamActivityH5;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.Address_net_New;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Earnings, withdrawal accounts, and the role's pages: statistics, team, Alipay, QR code. */
public class EarningsTest extends AppTest {

    @Test
    public void theEarningsPageOpensADetailAndTheWithdrawalAndTheIncomeIsListed() throws Exception {
        loginAs("m1");
        MyEarningsH5Activity earnings = Robolectric.buildActivity(MyEarningsH5Activity.class).setup().get();
        assertEquals("http://app-api.sample-school.example/v1-1/app-web/profitDetails/profitDetails.html", loaded(earnings));
        // The argument passed to transactionDetailForAndroid ends up as the id query parameter of
        // the detail page's URL.
        js(earnings, "transactionDetailForAndroid", "my-inc2");
        Activity detail = launch(nextStarted(earnings));
        assertEquals("http://app-api.example/v1-1/app-web/profitDetails/detail.html?id=my-inc2", loaded(detail));
        // The detail page's bridge is checked to serve member m1 only to its own site.
        bridgeServesItsOwnSiteOnly(detail, "m1");

        js(earnings, "IncomeAdvanceForAndroid");
        Activity withdraw = launch(nextStarted(earnings));
        assertEquals(Address_net_New.URL_withdrawalsH5, loaded(withdraw));
        js(withdraw, "BindingAccountForAndroid");
        // The withdrawal page's binding call opens the binding screen.
        assertEquals(BundledActivity.class.getName(), nextStarted(withdraw).getComponent().getClassName());

        final Activity all = Robolectric.buildActivity(MyAllEarnActivity.class).setup().get();
        // Waits until the income list shows its entries, then takes the six texts after the first
        // one on the screen: grade, sign, amount, name, phone and time of one entry.
        waitUntil(() -> texts(all.getWindow().getDecorView()).contains("Sun Li"));
        assertEquals(Arrays.asList("Basic member", "+¥", "39.6", "Zhao Lei", "13800000105", "2024-04-01 08:45:00"),
                texts(all.getWindow().getDecorView()).subList(1, 7));
    }

    @Test
    public void theEarningsPageAsksForTheLoginAndClosesOnBackOnly() throws Exception {
        // No member is signed in, so the earnings page asks for login; after that only the back
        // key closes it, while volume-up leaves it open.
        MyEarningsH5Activity earnings = Robolectric.buildActivity(MyEarningsH5Activity.class).setup().get();
        pageAsksForLogin(earnings);
        earnings.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(earnings.isFinishing());
        earnings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(earnings.isFinishing());
    }

    /**
     * Sets several fields in one call from alternating view ids and texts; each id must be an
     * Integer and each text a String, or the casts fail.
     */
    private static void type(Activity a, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    @Test
    public void aCardTypedByHandIsCheckedAndBoundWithTheSmsCodeWhileWeChatIsMissing() throws Exception {
        loginAs("m4");
        BundledActivity page = Robolectric.buildActivity(BundledActivity.class).setup().get();
        assertEquals("http://app-api.example/v1-1/app-web/profitDetails/binding.html", loaded(page));
        js(page, "BindWechatForAndroid", "123456");
        // the page stays for the authorisation's answer, which the binding request follows
        assertFalse(page.isFinishing());
        // The log under this tag records that the authorisation failed.
        assertTrue(ShadowLog.getLogsForTag("MyLookMessageActivity").toString().contains("onError 授权失败"));
        js(page, "AddBankCardForAndroid");
        final Activity card = launch(nextStarted(page));

        // the card scanner stand-in recognises no card
        card.findViewById(R.id.saoyisao).performClick();
        // The scanner is launched from the request's intent, and its own result code and intent
        // are handed back to the card screen, which leaves the card field empty.
        Intent scan = shadowOf(card).getNextStartedActivityForResult().intent;
        Activity scanner = launch(scan);
        shadowOf(card).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("", ((EditText) card.findViewById(R.id.bankcard)).getText().toString());

        // The number ending in 8 is refused on the device with a toast; the one ending in 9 passes
        // that check and is then refused by the back end for the wrong code 000000.
        type(card, R.id.tv_iphone, "13800000004", R.id.tv_name, "Wang Fang", R.id.authCode, "000000", R.id.bankcard, "6217000123456789018");
        card.findViewById(R.id.comment).performClick();
        assertEquals("银行卡有误", ShadowToast.getTextOfLatestToast());
        type(card, R.id.bankcard, "6217000123456789019");
        card.findViewById(R.id.comment).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        card.findViewById(R.id.send_authCode).performClick();
        // Asking for a code stores one for the phone in the back end; the test waits for it and
        // types it in.
        waitUntil(() -> backEnd.store().find("smsCodes", "mobile", "13800000004") != null);
        type(card, R.id.authCode, backEnd.store().find("smsCodes", "mobile", "13800000004").get("code").getAsString());
        card.findViewById(R.id.comment).performClick();
        waitUntil(card::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        JsonObject bound = backEnd.store().find("bankCards", "memId", "m4");
        // The bound card is stored for m4 with card type 1.
        assertEquals("6217000123456789019 1", bound.get("bankNo").getAsString() + " " + bound.get("cardType").getAsString());
    }

    @Test
    public void theRolesPagesLoadAndTheQrCodeIsShownAndSaved() throws Exception {
        // a statistics page as NewMyFragment opens it for the agent's cell
        loginAs("m4");
        String url = "http://api-host.example/v1-1/app-web/agent/earn.html?memId=m4";
        // The intent carries the extras the agent cell sends, and the title extra becomes the
        // first text on the screen.
        Activity stats = launch(new Intent(RuntimeEnvironment.getApplication(), WebviewActivityUtils.class)
                .putExtra("id_collection", "y").putExtra("web_title", "收益统计").putExtra("url", url));
        assertEquals(url, loaded(stats));
        assertEquals("收益统计", texts(stats.getWindow().getDecorView()).get(0));

        paid("m1");
        loginAs("m1");
        Activity team = Robolectric.buildActivity(MyTeamActivityH5.class).setup().get();
        assertEquals("http://app-api.example/v1-1/app-web/profitDetails/myTeam.html", loaded(team));

        Activity alipay = Robolectric.buildActivity(BindAlipayActivityH5.class).setup().get();
        assertEquals("http://app-api.example/v1-1/app-web/profitDetails/bindingZFB.html", loaded(alipay));

        final Activity qr = Robolectric.buildActivity(MyQrCodeActivityNew.class).setup().get();
        waitUntil(() -> texts(qr.getWindow().getDecorView()).containsAll(Arrays.asList("Li Wei", "ID:100001")));
        // The page stores the QR picture's URL under memrefereeurl once it loads.
        final String code = backEnd.url() + "/img/qr/m1.png";
        waitUntil(() -> code.equals(prefs().getString("memrefereeurl", "")));
        qr.findViewById(R.id.iv_qrcode).performClick();
        Intent big = nextStarted(qr);
        // Tapping the code opens the full-size viewer with the picture's URL and a title.
        assertEquals(code + " 我的二维码", big.getStringExtra("imaurl") + " " + big.getStringExtra("titlename"));
        // the picture, fetched where the back end serves it, is saved
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage permissions are granted first, then the viewer's modify button saves the picture
        // and a success toast is awaited.
        launch(big).findViewById(R.id.modify).performClick();
        waitToast("保存图片成功");
    }
}
