package com.welvilix.teachercast.LiveAndVideo.Live;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.gensee.entity.QAMsg;
import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LiveLessonTest extends AppTest {

    /** A question and its answer as the Gensee site reports them. */
    private static QAMsg qa(String... values) throws Exception {
        // Fills the four fields by reflection in the order of names. values needs at least four
        // strings; any beyond four are ignored.
        QAMsg msg = new QAMsg();
        String[] names = {"questOwnerName", "question", "answerOwner", "answer"};
        for (int i = 0; i < names.length; i++) {
            Field f = QAMsg.class.getDeclaredField(names[i]);
            f.setAccessible(true);
            f.set(msg, values[i]);
        }
        return msg;
    }

    @Test
    public void aRecordedLiveLessonShowsItselfAndItsQuestionsAndAnswers() throws Exception {
        loginAs("m1");
        // The "id" extra picks lesson l4 from the back end's data.
        final LiveActivity live = Robolectric.buildActivity(LiveActivity.class, new Intent().putExtra("id", "l4")).setup().get();
        waitUntil(() -> "心电图判读答疑".equals(text(live, R.id.tv_live_title)));
        assertEquals("主讲人：Chen Hao", text(live, R.id.tv_lecturer));
        assertEquals("时间：2025-06-20 20:00 - 2025-06-20 21:30", text(live, R.id.tv_live_time));
        assertEquals(View.VISIBLE, live.findViewById(R.id.video_foot).getVisibility());
        // The test waits for the site-unavailable toast before it drives the callbacks by hand.
        waitUntil(() -> "站点不可用".equals(ShadowToast.getTextOfLatestToast()));

        // Both calls carry the same id, "vod-l4".
        live.onVodObject("vod-l4");
        live.onQaHistory("vod-l4", Arrays.asList(qa("Li Wei", "ST段压低怎样判断？", "Chen Hao", "看J点后80毫秒处。")), 1, false);
        final ListView list = (ListView) live.findViewById(R.id.qa_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(View.GONE, live.findViewById(R.id.tv_qa_empty).getVisibility());
        // getView with a null convertView builds the row fresh. containsAll lets the row hold
        // other labels too, and row.toString() becomes the failure message.
        List<String> row = texts(list.getAdapter().getView(0, null, list));
        assertTrue(row.toString(), row.containsAll(Arrays.asList("Li Wei", "ST段压低怎样判断？", "Chen Hao", "看J点后80毫秒处。")));

        // a priced live lesson not bought does not play
        final LiveActivity priced = Robolectric.buildActivity(LiveActivity.class, new Intent().putExtra("id", "l3")).setup().get();
        // No paid or order row is set up for m1, so l3 remains unbought.
        waitUntil(() -> priced.findViewById(R.id.tv_not_buy).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, priced.findViewById(R.id.video_foot).getVisibility());
    }
}
