/*
 * Robolectric tests of the live player screen against InMemoryIMService. A bought live fills the
 * speaker, builds a signed rtmp play URL, joins the live's IM group "@LV#" plus its id, shows chat
 * lines, switches clarity and leaves. A live that was not bought gets neither player nor group.
 */
package com.welvilix.teachercast.NewXuanYanCast.zhibo;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.imsdk.InMemoryIMService;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.im.TCChatEntity;
import com.welvilix.teachercast.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveRoomTest extends AppTest {

    /**
     * Flattens the chat adapter into "sender content" strings; sender names carry their own colon,
     * so the member's line reads "我: 老师好" and another member's line starts "m2: ".
     */
    private static List<String> lines(ListView chat) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < chat.getAdapter().getCount(); i++) {
            TCChatEntity e = (TCChatEntity) chat.getAdapter().getItem(i);
            out.add(e.getSenderName() + " " + e.getContext());
        }
        return out;
    }

    @Test
    public void aWatcherPlaysTheLiveChatsInItsGroupSwitchesClarityAndLeaves() throws Exception {
        loginAs("m1");
        final LivePlayerActivity room = Robolectric.buildActivity(LivePlayerActivity.class, new Intent().putExtra("liveId", "l1")).setup().get();
        waitUntil(() -> "Chen Hao".equals(text(room, R.id.tv_speaker)));
        assertEquals("省人民医院    副主任医师", text(room, R.id.tv_speaker_org));
        String url = (String) field(room, "mLivePlayerUrl");
        assertTrue(url, url.startsWith("rtmp://play.live.example/live/lv_l1?txSecret="));
        // the player has no stream service here: the screen hears that the connection failed
        waitUntil(() -> "网络断连,且经多次重连抢救无效,可以放弃治疗,更多重试请自行重启播放".equals(ShadowToast.getTextOfLatestToast()));

        // in the live's IM group: its own line shows once, another member's under the sender's name
        waitUntil(() -> "学员数:1".equals(text(room, R.id.tv_number_group)));
        ((EditText) room.findViewById(R.id.et_input_message)).setText("老师好");
        room.findViewById(R.id.confrim_btn).performClick();
        // A second member joins the same group and sends one text message, which should raise the
        // count shown to 2.
        InMemoryIMService.joinAs("m2", "@LV#l1");
        TIMMessage question = new TIMMessage();
        TIMTextElem words = new TIMTextElem();
        words.setText("家庭自测血压多少算高？");
        question.addElement(words);
        InMemoryIMService.sendAs("m2", "@LV#l1", question);
        final ListView chat = (ListView) room.findViewById(R.id.my_im_msg_listview);
        waitUntil(() -> "学员数:2".equals(text(room, R.id.tv_number_group)) && chat.getAdapter().getCount() >= 2);
        assertEquals(Arrays.asList("我: 老师好", "m2: 家庭自测血压多少算高？"), lines(chat));

        room.findViewById(R.id.bt_clarity).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_GaoQing).performClick();
        assertEquals("高清", text(room, R.id.bt_clarity));
        // The 高清 choice inserts "_900" before the query, so ...lv_l1?txSecret=... becomes
        // ...lv_l1_900?txSecret=...; String.replace changes every '?', so the check relies on the
        // URL holding one.
        assertEquals(url.replace("?", "_900?"), field(field(room, "mLivePlayer"), "playUrl"));

        room.findViewById(R.id.back_ll).performClick();
        assertTrue(room.isFinishing());
        // Leaving finishes with member_count 0 in the result, where the -1 default would mark a
        // missing extra; the group then drops back to the one other member.
        assertEquals(0L, shadowOf(room).getResultIntent().getLongExtra("member_count", -1));
        waitUntil(() -> InMemoryIMService.memberCount("@LV#l1") == 1);
    }

    /**
     * For a live that was not bought only the toast appears, and player and group id both stay
     * null.
     */
    @Test
    public void aLiveNotBoughtIsNotPlayed() throws Exception {
        loginAs("m1");
        LivePlayerActivity room = Robolectric.buildActivity(LivePlayerActivity.class, new Intent().putExtra("liveId", "l2")).setup().get();
        waitUntil(() -> "请先购买该直播".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(field(room, "mLivePlayer"));
        assertNull(field(room, "mGroupId"));
    }
}
