/*
 * Turns a list of TCChatEntity into single-TextView rows of "name content" and keeps a ListView
 * pinned to its last row. Rows reuse their TextView through the view tag; the auto-scroll comes
 * both from the transcript mode set in the constructor and from the posted setSelection in
 * notifyDataSetChanged, and both are skipped when no list view is given.
 */
package com.welvilix.teachercast.NewXuanYanCast.zhibo.im;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilix.teachercast.R;

import java.util.ArrayList;

/**
 * 直播间聊天列表适配器：每行是"发送者 内容"，发送者着色，通知行整行着色。
 * The list is the caller's own (held by reference); the caller adds to it and calls
 * notifyDataSetChanged, after which the list view given here scrolls to the newest line.
 */
public class TCChatMsgListAdapter extends BaseAdapter {
    private static final int COLOR_NAME = Color.parseColor("#ffb400");
    private static final int COLOR_NOTICE = Color.parseColor("#ff6a6a");

    private Context context;
    private ListView listView;
    /**
     * Read directly by getCount and getView, so it must not be null.
     */
    private ArrayList<TCChatEntity> listMessage;

    public TCChatMsgListAdapter(Context context, ListView listView, ArrayList<TCChatEntity> listMessage) {
        this.context = context;
        this.listView = listView;
        this.listMessage = listMessage;
        if (listView != null) {
            // Transcript mode makes the list jump to the bottom whenever its data grows.
            listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }
    }

    @Override
    public int getCount() {
        return listMessage.size();
    }

    @Override
    public Object getItem(int position) {
        return listMessage.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView msgText;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tc_chat_msg, parent, false);
            msgText = (TextView) convertView.findViewById(R.id.tv_chat_msg);
            // The TextView is kept as the tag so recycled rows skip findViewById.
            convertView.setTag(msgText);
        } else {
            msgText = (TextView) convertView.getTag();
        }

        TCChatEntity item = listMessage.get(position);
        String name = item.getSenderName() == null ? "" : item.getSenderName();
        String content = item.getContext() == null ? "" : item.getContext();
        SpannableStringBuilder text = new SpannableStringBuilder();
        // One space always separates the two parts, even when either is empty.
        text.append(name).append(' ').append(content);
        if (item.getType() == TCChatEntity.TYPE_NOTICE) {
            text.setSpan(new ForegroundColorSpan(COLOR_NOTICE), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Only the name is coloured: for "Tom" and "hi" the text is "Tom hi" and the span
            // covers 0..3.
            text.setSpan(new ForegroundColorSpan(COLOR_NAME), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        msgText.setText(text);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (listView != null && getCount() > 0) {
            // Posted so the selection runs after the list has taken in the change; getCount is
            // read again inside, so it uses the size at run time.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(getCount() - 1);
                }
            });
        }
    }
}
