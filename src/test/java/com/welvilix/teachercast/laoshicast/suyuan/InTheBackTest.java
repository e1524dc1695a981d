/*
 * Checks the textbook tab: the member's textbooks are listed, and a new one is added through the
 * add screen and a three-step picker of subject, grade and edition, after which the tab shows it
 * on resume. pick waits until step n of the picker has its fragment and the named entry, then
 * clicks that entry's list position. The picker's result is handed back to the add screen by hand,
 * because the picker is built on its own from the add screen's start request.
 */
package com.welvilix.teachercast.laoshicast.suyuan;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.laoshicast.suyuan.Activity.AddTextActivity;
import com.welvilix.teachercast.laoshicast.suyuan.utils.ClassSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class InTheBackTest extends AppTest {

    /** Taps the entry shown with this text in step n of the picker. */
    private static void pick(ClassSelectActivity picker, int n, String name) throws Exception {
        // Step n is the nth fragment, and the wait keeps a tap from landing on the previous step
        // while the next one is being added.
        waitUntil(() -> picker.getSupportFragmentManager().getFragments().size() == n);
        View step = picker.getSupportFragmentManager().getFragments().get(n - 1).getView();
        waitUntil(() -> find(step, name) != null);
        ListView list = (ListView) step.findViewById(R.id.refresh_list_view);
        // getPositionForView turns the entry's view into its adapter position, which
        // performItemClick needs.
        list.performItemClick(null, list.getPositionForView(find(step, name)), 0);
    }

    @Test
    public void myTextbooksShowAndOnePickedBySubjectGradeAndEditionIsAdded() throws Exception {
        loginAs("m1");
        InTheBackFragment tab = new InTheBackFragment();
        ActivityController<AppCompatActivity> host = host(tab);
        waitUntil(() -> texts(tab.getView()).contains("生理学（第9版）"));
        assertEquals(Arrays.asList("我的课本", "编辑", "内科学（第9版）", "人民卫生出版社", "生理学（第9版）", "人民卫生出版社"),
                texts(tab.getView()));

        tab.getView().findViewById(R.id.tv_editor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_choose_from_album).performClick();
        AddTextActivity add = launch(nextStarted(host.get()));
        add.findViewById(R.id.ll_addtext).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(add).getNextStartedActivityForResult();
        // The picker is built from the intent the add screen started for a result, so it receives
        // the same extras.
        ClassSelectActivity picker = Robolectric.buildActivity(ClassSelectActivity.class, forResult.intent).setup().get();
        pick(picker, 1, "内科学");
        pick(picker, 2, "住院医师规培");
        pick(picker, 3, "人民卫生出版社");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The add screen receives the picker's result under the same request, which fills in the
        // joined subject, grade and edition text.
        shadowOf(add).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("内科学 住院医师规培 人民卫生出版社", ((TextView) add.findViewById(R.id.subjects)).getText().toString());
        add.findViewById(R.id.bt_comment).performClick();
        waitUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // ls-e3 is the picked textbook, and exactly one row for it shows that a single add was
        // stored.
        assertEquals(1, backEnd.store().where("memberTextbooks", "eduId", "ls-e3").size());

        // Pausing and resuming the host makes the tab list the added textbook.
        host.pause().resume();
        waitUntil(() -> texts(tab.getView()).contains("内科学（规培教材）"));
    }
}
