/*
 * Shows a list of question-and-answer messages (QAMsg) passed in through the constructor. The page
 * index and the more-pages flag are stored and handed straight to QAVdoFragmnetAdapter. The list
 * is read once, in onCreateView; a null list leaves the ListView without an adapter, so it shows
 * nothing.
 */
package com.welvilix.teachercast.LiveAndVideo.Video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welvilix.teachercast.R;
import com.gensee.entity.QAMsg;

import java.util.List;

/**
 * 问题解答列表Fragment
 */
@SuppressLint("ValidFragment")
public class QAVdoFragmnet extends Fragment {
    private Context context;
    List<QAMsg> vdoQalist;
    boolean vdoQamore;
    int vdoQapageIndex;

    /**
     * Leaves the list null, so an instance created this way, as the framework does on re-creation,
     * shows an empty list.
     */
    public QAVdoFragmnet() {
    }

    /**
     * 初始化
     */
    public QAVdoFragmnet(Context context, int vdoQapageIndex, boolean
            vdoQamore, List<QAMsg> vdoQalist) {
        this.context = context;
        this.vdoQapageIndex = vdoQapageIndex;
        this.vdoQamore = vdoQamore;
        // The list reference is stored, not copied, and the adapter gets the same reference, so
        // changes made by the caller reach the adapter.
        this.vdoQalist = vdoQalist;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qavdofragment_list, null);
        ListView qa_vdo_lv = (ListView) view.findViewById(R.id.qa_vdo_lv);
        if (vdoQalist != null) {
            QAVdoFragmnetAdapter adapter = new QAVdoFragmnetAdapter(context, vdoQapageIndex, vdoQamore, vdoQalist);
            qa_vdo_lv.setAdapter(adapter);
        }
        intiView();
        return view;
    }


    private void intiView() {

    }


}
