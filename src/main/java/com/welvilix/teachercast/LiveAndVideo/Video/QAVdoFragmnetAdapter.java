/*
 * Binds each QAMsg in a list to a row showing the question owner, the question text, the answer
 * owner and the answer text. Rows are reused through a ViewHolder stored as the view's tag. The
 * row count is the list's size each time getCount is called, so after the shared list changes, the
 * ListView has to be told to refresh before the new rows appear.
 */
package com.welvilix.teachercast.LiveAndVideo.Video;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvilix.teachercast.R;
import com.gensee.entity.QAMsg;

import java.util.List;

/**
 * 问题解答列表的Adapter
 */

public  class  QAVdoFragmnetAdapter extends BaseAdapter {
    private Context context;

    List<QAMsg> vdoQalist;
    boolean vdoQamore;
    int vdoQapageIndex;

    /**
     * Caches the four TextViews of a row, so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        public TextView txtQUser;
        public TextView txtQContent;
        public TextView txtAUser;
        public TextView txtAContent;
    }

    public QAVdoFragmnetAdapter(Context context, int vdoQapageIndex, boolean vdoQamore, List<QAMsg> vdoQalist) {
        this.context = context;
        this.vdoQapageIndex = vdoQapageIndex;
        this.vdoQamore = vdoQamore;
        this.vdoQalist = vdoQalist;
    }

    @Override
    public int getCount() {
        // The list must be non-null here; the fragment only creates this adapter when it has a
        // list.
        return vdoQalist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so a new one is inflated;
        // otherwise the tag holds the holder created with that row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.vdo_qa_itme, null);
            holder.txtQUser = (TextView) convertView.findViewById(R.id.txtQUser);
            holder.txtQContent = (TextView) convertView.findViewById(R.id.txtQContent);
            holder.txtAUser = (TextView) convertView.findViewById(R.id.txtAUser);
            holder.txtAContent = (TextView) convertView.findViewById(R.id.txtAContent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All four texts are set on every call, so a recycled row never keeps text from the
        // position it showed before.
        holder.txtQUser.setText(vdoQalist.get(position).getQuestOwnerName());
        holder.txtQContent.setText(vdoQalist.get(position).getQuestion());
        holder.txtAUser.setText(vdoQalist.get(position).getAnswerOwner());
        holder.txtAContent.setText(vdoQalist.get(position).getAnswer());

        // Logs the list size and answer owner each time a row is bound.
        Log.e("MyAdapterLive", vdoQalist.size() + "====================" + vdoQalist.get(position).getAnswerOwner());

        return convertView;
    }
}
