/*
 * Robolectric tests of the clinic-live web screens: the all-lives list and a live's details page
 * with its bridge, share, collection, pay and play calls; an expert's create and edit forms with
 * the audit page between them; and the publisher screen that goes on air and ends. Page calls are
 * made through js after pageStarted on that page's URL, and their results are read from started
 * intents, the back-end store and its log. Cover pictures go through the cover helper, which feeds
 * an album pick back into a form.
 */
package com.welvilix.teachercast.NewXuanYanCast.zhibo.liveH5Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.NewXuanYanCast.mallfragment.Activity.MallChoosePriceActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.CreatLiveActivity;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.LivePlayerActivity;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.LivePublisherActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.homepage.Adapter.BannerAdapter;
import com.welvilix.teachercast.information.Bean.NewsListBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LivesTest extends AppTest {
    /**
     * Base of the clinic-live page URLs; the confirm page is served from another host.
     */
    private static final String WEB = "http://app-api.example/v1-1/app-web/clinicLive/";

    /** A cover picked from the album; waits until the form has its uploaded address. */
    private static String cover(final Activity form) throws Exception {
        // Storage is marked mounted before the pick, and the picture comes back as the result of
        // the intent the form itself started. The wait ends once the upload changes memimageurl,
        // which must be non-null beforehand since equals is called on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File f = png(new File(form.getCacheDir(), "cover.png"));
        final Object before = field(form, "memimageurl");
        form.findViewById(R.id.im_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_from_album).performClick();
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        waitUntil(() -> !before.equals(field(form, "memimageurl")));
        return (String) field(form, "memimageurl");
    }

    @Test
    public void allLivesLeadToADetailsPageThatCollectsSharesSellsAndPlays() throws Exception {
        loginAs("m1");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdapter banner = new BannerAdapter();
        View view = banner.createView(home);
        NewsListBean.DataBean item = new NewsListBean.DataBean();
        item.setArticleUrl("xskj://app/liveList");
        item.setArticleType("1");
        banner.UpdateUI(home, 0, item);
        view.findViewById(R.id.baner_item).performClick();
        AllLiveItemActivity all = launch(nextStarted(home));
        assertEquals(WEB + "allLive.html", loaded(all));
        assertEquals("全部直播", text(all, R.id.web_title));

        js(all, "StartLiveDetailsActivity", "l2");
        Intent open = nextStarted(all);
        final LiveDetailsH5Activity details = launch(open);
        assertEquals(WEB + "liveDetails.html?liveId=l2", loaded(details));
        bridgeServesItsOwnSiteOnly(details, "m1");
        // The share title comes from the back end, so it is awaited before sharing.
        waitUntil(() -> "针灸治疗颈椎病".equals(field(details, "sharetitle")));
        details.findViewById(R.id.im_share).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals("WEIXIN 分享失败啦", ShadowToast.getTextOfLatestToast());

        // A collect tap stores a collection of l2 with collectType "2". A fresh screen reads the
        // stored state into stats, and only after stats reads 1 does a tap cancel and remove the
        // record.
        details.findViewById(R.id.im_collection).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> backEnd.store().find("collections", "fkObjId", "l2") != null);
        assertEquals("2", backEnd.store().find("collections", "fkObjId", "l2").get("collectType").getAsString());
        // opened again, the screen knows the live is collected: a tap takes it out
        final LiveDetailsH5Activity again = launch(open);
        waitUntil(() -> (int) field(again, "stats") == 1);
        again.findViewById(R.id.im_collection).performClick();
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> backEnd.store().find("collections", "fkObjId", "l2") == null);

        // the page hands the member's order to the app to pay: it stays unpaid
        final String id = "ol2";
        // The test adds the order row itself so the pay call refers to an existing unpaid order;
        // the call passes order id, number, price and title, and starts the mall pay screen.
        addRow("orders", "{'id':'ol2','memId':'m1','goods':['l2'],'price':'29','status':0}");
        js(details, "clickOnAndroidPay", id, "NO20250801", "29", "针灸治疗颈椎病");
        Intent pay = nextStarted(details);
        assertEquals(MallChoosePriceActivityNew.class.getName(), pay.getComponent().getClassName());
        // The pay intent is copied with its extras and retargeted to LivePayH5Activity. That
        // screen shows the live's title, and its pay button asks the back end, which logs the
        // request with payType 1 and leaves status 0.
        Activity livePay = launch(new Intent(pay).setClass(RuntimeEnvironment.getApplication(), LivePayH5Activity.class));
        assertTrue(texts(livePay.getWindow().getDecorView()).contains("针灸治疗颈椎病"));
        livePay.findViewById(R.id.now_learn_btn).performClick();
        waitUntil(() -> backEnd.log().contains("payment requested for order " + id + " (payType 1): unpaid"));
        assertEquals("0", row("orders", id).get("status").getAsString());

        // The play call hands the live id to the player under the liveId extra.
        js(details, "StartLivePlayerActivity", "l1");
        Intent play = nextStarted(details);
        assertEquals(LivePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("l1", play.getStringExtra("liveId"));
    }

    @Test
    public void anExpertSubmitsALiveAndChangesItWhileItWaitsForAudit() throws Exception {
        loginAs("m3");
        // camera and storage are allowed: the form asks for nothing, and the next screen it starts is its answer's
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyLiveH5Activity mine = Robolectric.buildActivity(MyLiveH5Activity.class).setup().get();
        assertEquals(WEB + "myLive.html", loaded(mine));
        pageStarted(mine, WEB + "myLive.html");
        js(mine, "CreatLiveAndroid");
        final CreatLiveActivity form = launch(nextStarted(mine));
        String cover = cover(form);
        ((EditText) form.findViewById(R.id.tv_name)).setText("心衰的药物调整");
        ((EditText) form.findViewById(R.id.ed_address)).setText("利尿剂与RAAS抑制剂的剂量调整。");
        ((TextView) form.findViewById(R.id.start_time)).setText("2099-01-01 20:00");
        ((TextView) form.findViewById(R.id.end_time)).setText("2099-01-01 21:00");
        // Submitting creates a memberLives row owned by m3 with auditStatus "0" and the uploaded
        // cover as imgUrl, and the status screen is checked as the one started.
        form.findViewById(R.id.btn_submit).performClick();
        Intent status = started(form);
        opens(status, MyLiveStutasActivity.class);
        final JsonObject live = backEnd.store().find("memberLives", "title", "心衰的药物调整");
        assertEquals("m3", live.get("fkMemId").getAsString());
        assertEquals("0", live.get("auditStatus").getAsString());
        assertEquals(cover, live.get("imgUrl").getAsString());

        // the audit page opens its form again
        MyLiveStutasActivity audit = launch(status);
        pageStarted(audit, WEB + "liveAudit.html");
        // Called with the row's id, UpdateLiveAndroid opens the edit form, which loads the saved
        // title and times asynchronously.
        js(audit, "UpdateLiveAndroid", live.get("id").getAsString());
        final UpdateLivePublisherActivity edit = launch(nextStarted(audit));
        final EditText title = (EditText) edit.findViewById(R.id.tv_name);
        waitUntil(() -> "心衰的药物调整".equals(title.getText().toString()));
        assertEquals("2099-01-01 21:00", ((TextView) edit.findViewById(R.id.end_time)).getText().toString());
        title.setText("心衰的药物剂量调整");
        // the loaded thumbnail is kept when no new photo is picked
        edit.findViewById(R.id.btn_submit).performClick();
        // The waits read the JsonObject found earlier, so they see each edit only if the store
        // changes that object in place.
        waitUntil(() -> "心衰的药物剂量调整".equals(live.get("title").getAsString()));
        assertEquals(cover, live.get("imgUrl").getAsString());
        js(audit, "UpdateLiveAndroid", live.get("id").getAsString());
        final UpdateLivePublisherActivity again = launch(nextStarted(audit));
        final EditText againTitle = (EditText) again.findViewById(R.id.tv_name);
        waitUntil(() -> "心衰的药物剂量调整".equals(againTitle.getText().toString()));
        // A second edit with a new picture replaces imgUrl with the new upload; after all three
        // submits m3 owns three memberLives rows.
        String newCover = cover(again);
        again.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> newCover.equals(live.get("imgUrl").getAsString()));
        assertEquals(3, backEnd.store().where("memberLives", "fkMemId", "m3").size());
    }

    /**
     * The confirm page loads liveMessage.html for ml1. StartLiveAndroid opens the publisher, which
     * shows the push address as ready, 0 online and the live's title, and sets liveStatus to "1".
     */
    @Test
    public void anApprovedLiveGoesOnAirFromItsConfirmPageAndEnds() throws Exception {
        loginAs("m3");
        String url = "http://api.example/v1-1/app-web/clinicLive/liveMessage.html?liveId=ml1";
        MyConfirmActivity confirm = Robolectric.buildActivity(MyConfirmActivity.class, new Intent().putExtra("liveId", "ml1")).setup().get();
        assertEquals(url, loaded(confirm));
        pageStarted(confirm, url);
        js(confirm, "StartLiveAndroid", "ml1");
        final LivePublisherActivity pub = launch(nextStarted(confirm));
        final TextView state = (TextView) pub.findViewById(R.id.tv_push_state);
        final TextView online = (TextView) pub.findViewById(R.id.tv_online);
        waitUntil(() -> "推流地址已就绪，请在推流设备上开始推流".equals(state.getText().toString())
                && "在线人数：0".equals(online.getText().toString()));
        assertEquals("心力衰竭的规范化治疗", ((TextView) pub.findViewById(R.id.tv_live_title)).getText().toString());
        assertEquals("1", row("memberLives", "ml1").get("liveStatus").getAsString());

        // the dialog's close button keeps the live on air; confirming ends it for the room
        pub.findViewById(R.id.btn_end_live).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btn_cancel_top).performClick();
        // One assertion covers both cases: it fails if the dialog is still showing or the ending
        // flag was set.
        assertFalse(ask.isShowing() || (boolean) field(pub, "ending"));
        pub.findViewById(R.id.btn_end_live).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Ending finishes the screen, sets liveStatus to "2" and leaves a notice with content
        // "7001" for the group "@LV#ml1".
        waitUntil(pub::isFinishing);
        assertEquals("直播已结束", ShadowToast.getTextOfLatestToast());
        assertEquals("2", row("memberLives", "ml1").get("liveStatus").getAsString());
        assertEquals("7001", backEnd.store().find("groupNotices", "groupId", "@LV#ml1").get("content").getAsString());

        // a refused live gets no push address
        LivePublisherActivity refused = Robolectric.buildActivity(LivePublisherActivity.class, new Intent().putExtra("liveId", "ml2")).setup().get();
        // For ml2 the screen reports the failure in its push state text and shows the audit toast.
        final TextView refusedState = (TextView) refused.findViewById(R.id.tv_push_state);
        waitUntil(() -> "推流地址获取失败".equals(refusedState.getText().toString()));
        assertEquals("直播尚未通过审核", ShadowToast.getTextOfLatestToast());
    }
}
