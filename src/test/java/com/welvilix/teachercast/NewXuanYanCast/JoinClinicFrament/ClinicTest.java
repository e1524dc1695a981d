/*
 * Robolectric tests cover the clinic franchise flow: the JoinClinicActivity H5 page and its
 * bridge, the RequestClinicInfoActivity application form, and the AreaSelectActivityUtils area
 * picker. The tests drive the pages by calling the web view callbacks and bridge methods directly,
 * and read back or launch by hand the activities they start. The edit test changes the existing
 * application mj1 and picks a new area through the picker's stacked fragments. It feeds camera and
 * album results back through receiveResult, submits, and checks both the saved joinInfo row and a
 * second form. The last test checks that an incomplete form is refused and that no row is written.
 */
package com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.Activity.ClinicAuditH5Activity;
import com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.Activity.JoinClinicActivity;
import com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.Activity.LookClinicInfoH5Activity;
import com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.Activity.RequestClinicInfoActivity;
import com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.AddressUtils.AreaAddressUtlisBean;
import com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.AddressUtils.AreaSelectActivityUtils;
import com.welvilix.teachercast.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClinicTest extends AppTest {
    /**
     * Base of every clinic page URL; each test appends a page name to it.
     */
    private static final String CLINIC = "http://app-api.example/v1-1/app-web/clinic/";

    @Test
    public void theFranchisePageOpensTheInfoAuditAndApplyScreens() throws Exception {
        paid("m1");
        loginAs("m1");
        Activity host = Robolectric.buildActivity(JoinClinicActivity.class).setup().get();
        assertEquals(CLINIC + "clinic.html", loaded(host));
        // The bridge hands out the member id only for the clinic page, so pageStarted reports that
        // URL before the bridge is asked.
        pageStarted(host, CLINIC + "clinic.html");
        assertEquals("m1", js(host, "clickOnAndroidUserId"));

        // Each bridge call starts one screen: ClinicInfoAndroid the info page, ClinicauditAndroid
        // the audit page, whose intent is launched to check that it loads clinicAudit.html, and
        // EditClinicInfoAndroid with mj1 the form for that application.
        js(host, "ClinicInfoAndroid");
        opens(nextStarted(host), LookClinicInfoH5Activity.class);
        js(host, "ClinicauditAndroid");
        Intent audit = nextStarted(host);
        assertEquals(CLINIC + "clinicAudit.html", loaded(launch(audit)));
        js(host, "EditClinicInfoAndroid", "1", "mj1");
        opens(nextStarted(host), RequestClinicInfoActivity.class, "id", "mj1");
    }

    @Test
    public void aMemberWhoLogsInFromTheClinicTabComesBackToAWorkingPage() throws Exception {
        // The controller is kept so that the activity can be paused and resumed later.
        ActivityController<JoinClinicActivity> tab = Robolectric.buildActivity(JoinClinicActivity.class).setup();
        Activity host = tab.get();
        // With no member signed in, the page first asks for login.
        pageAsksForLogin(host);
        paid("m1");
        loginAs("m1");
        // The earlier load is reported as finished with an error, and pausing then resuming the
        // tab after login is what brings the page back, so the bridge then answers m1.
        pageFinished(host, CLINIC + "clinic.html", true);
        tab.pause().resume();
        pageStarted(host, CLINIC + "clinic.html");
        assertEquals("m1", js(host, "clickOnAndroidUserId"));
        // the page that failed before loads now, and shows
        pageFinished(host, CLINIC + "clinic.html", false);
        // After a load without error the web view must be visible again.
        assertEquals(View.VISIBLE, host.findViewById(R.id.webview).getVisibility());
    }

    /** Taps an area in the picker's current list. */
    private static void pick(AreaSelectActivityUtils picker, final String name) throws Exception {
        // A one-element array lets the lambda store the list it finds, since a lambda can only use
        // effectively final locals.
        final ListView[] list = new ListView[1];
        waitUntil(() -> {
            // The picker stacks one fragment per level; the last fragment in the manager's list is
            // the level now shown, and its list is ready once it has an adapter.
            android.support.v4.app.Fragment top = picker.getSupportFragmentManager().getFragments()
                    .get(picker.getSupportFragmentManager().getFragments().size() - 1);
            list[0] = (ListView) top.getView().findViewById(R.id.area_list_view);
            return list[0].getAdapter() != null;
        });
        for (int i = 0; i < list[0].getAdapter().getCount(); i++) {
            // Rows are matched on getArename and clicked by position with no row view; the first
            // match returns, and a name with no match fails the test.
            if (name.equals(((AreaAddressUtlisBean.DataEntity) list[0].getAdapter().getItem(i)).getArename())) {
                list[0].performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no area " + name);
    }

    @Test
    public void anApplicationIsEditedWithANewAreaAndPhotoAndShowsAgain() throws Exception {
        loginAs("m1");
        // Camera and storage permissions are granted up front for the photo steps below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // "again" 1 with id mj1 opens the form to edit that existing application, and the same
        // intent opens the second form at the end.
        Intent edit = new Intent().putExtra("again", "1").putExtra("id", "mj1");
        RequestClinicInfoActivity form = Robolectric.buildActivity(RequestClinicInfoActivity.class, edit).setup().get();
        final EditText name = (EditText) form.findViewById(R.id.tv_name);
        TextView area = (TextView) form.findViewById(R.id.address);
        // The stored application loads later, so the test waits for the name before it reads the
        // area.
        waitUntil(() -> "Li Wei".equals(name.getText().toString()));
        assertEquals("河南省 郑州市 金水区", area.getText().toString());

        form.findViewById(R.id.rl_address).performClick();
        // The form starts the picker for a result, and that intent is used to build the picker
        // here.
        ShadowActivity.IntentForResult areaAsk = shadowOf(form).getNextStartedActivityForResult();
        AreaSelectActivityUtils picker = Robolectric.buildActivity(AreaSelectActivityUtils.class, areaAsk.intent).setup().get();
        pick(picker, "河南省");
        pick(picker, "洛阳市");
        pick(picker, "老城区");
        // After a district is chosen, the fragment at index 1, the city level, must be hidden
        // under the district level.
        assertTrue("the city list is hidden under the districts", picker.getSupportFragmentManager().getFragments().get(1).isHidden());
        // The picker's result code and intent are handed back to the form as if the picker had
        // finished.
        shadowOf(form).receiveResult(areaAsk.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("河南省 洛阳市 老城区", area.getText().toString());

        // a new licence photo from the camera
        form.findViewById(R.id.im_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        // A PNG is written to the path the form chose for the camera picture before the camera
        // result comes back with RESULT_OK and no data.
        png(new File((String) field(form, "mPortraitPath")));
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The upload is seen only through the preference, which must come to hold a path
        // containing /files/.
        waitUntil(() -> prefs().getString("memimageurlMenzhizhao", "").contains("/files/"));
        // a new qualification from the album
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        form.findViewById(R.id.rl_head_zige).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_from_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        // The album result carries a file URI for a PNG written into the cache directory, and the
        // stored qualification URL must end with that file name after a prefix.
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png(new File(form.getCacheDir(), "qualification.png")))));
        waitUntil(() -> prefs().getString("memimageurlzige", "").endsWith("-qualification.png"));

        name.setText("Li Wei Clinic");
        // Takes every intent started so far off the queue, so the one read after submitting is the
        // audit screen's.
        while (nextStarted(form) != null) {
            // the area picker and the camera, started above
        }
        form.findViewById(R.id.btn_submit).performClick();
        // Submitting opens the audit screen and rewrites the mj1 row.
        opens(started(form), ClinicAuditH5Activity.class);
        JsonObject saved = row("joinInfo", "mj1");
        // The saved row must hold the new name, the district id and the three names from the
        // picker, the two uploaded image URLs kept in the preferences, and an auditStatus of 0.
        assertEquals("Li Wei Clinic", saved.get("name").getAsString());
        assertEquals("410302", saved.get("addressId").getAsString());
        assertEquals("河南省 洛阳市 老城区", saved.get("address").getAsString());
        assertEquals(prefs().getString("memimageurlMenzhizhao", ""), saved.get("businessImg").getAsString());
        assertEquals(prefs().getString("memimageurlzige", ""), saved.get("qualImg").getAsString());
        assertEquals("0", saved.get("auditStatus").getAsString());

        // A fresh form built from the same intent must load the saved name and area.
        RequestClinicInfoActivity again = Robolectric.buildActivity(RequestClinicInfoActivity.class, edit).setup().get();
        final EditText name2 = (EditText) again.findViewById(R.id.tv_name);
        waitUntil(() -> "Li Wei Clinic".equals(name2.getText().toString()));
        assertEquals("河南省 洛阳市 老城区", ((TextView) again.findViewById(R.id.address)).getText().toString());
    }

    @Test
    public void anIncompleteApplicationIsRefusedAndNotSent() throws Exception {
        loginAs("m2");
        // Built with no extras, the form starts as a new, empty application for m2.
        RequestClinicInfoActivity form = Robolectric.buildActivity(RequestClinicInfoActivity.class).setup().get();
        form.findViewById(R.id.btn_submit).performClick();
        // With nothing filled in, the area is the first check to fail.
        assertEquals("请填写区域地址", ShadowToast.getTextOfLatestToast());

        // The addressInfo extra is a HashMap of province, city, district id and district name,
        // handed back as the picker's result.
        HashMap<String, String> area = new HashMap<>();
        area.put("provName", "上海市");
        area.put("cityName", "市辖区");
        area.put("districtId", "310104");
        area.put("districtName", "徐汇区");
        form.findViewById(R.id.rl_address).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("addressInfo", area));
        ((EditText) form.findViewById(R.id.tv_name)).setText("Zhang Min");
        ((EditText) form.findViewById(R.id.ed_address)).setText("Tianyaoqiao Road 88");
        ((EditText) form.findViewById(R.id.tv_phone)).setText("13800000002");
        // With the area, name, street and phone filled in but no qualification photo, submitting
        // stops at the qualification toast.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("医师资格证不能为空", ShadowToast.getTextOfLatestToast());
        // Pending requests are waited for so that the empty check below cannot pass just because a
        // request had not yet arrived.
        waitForRequests();
        assertTrue(backEnd.store().where("joinInfo", "fkMemId", "m2").isEmpty());
    }
}
