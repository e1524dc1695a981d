/*
 * Shows question-and-answer records in a ListView, with an empty-state text when there are none.
 * setQaList stores the records, page number and more-pages flag in fields, and showList, reached
 * from both setQaList and onCreateView, rebuilds the adapter from those fields, so data may arrive
 * before or after the view exists.
 */
package com.welvilix.teachercast.LiveAndVideo.Live;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilix.teachercast.LiveAndVideo.Video.QAVdoFragmnetAdapter;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.myLog;
import com.gensee.entity.QAMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播课问答列表：显示直播课录像的问答记录（提问人、问题、回答人、回答）。
 * LiveActivity 取得问答记录后调用 setQaList。
 */
public class QaFragment extends Fragment {
    public static String TAG = "QaFragment";

    private ListView qa_list;
    private TextView tv_qa_empty;
    private List<QAMsg> qaList = new ArrayList<>();
    private int pageIndex;
    private boolean haveMore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_qa, container, false);
        qa_list = (ListView) view.findViewById(R.id.qa_list);
        tv_qa_empty = (TextView) view.findViewById(R.id.tv_qa_empty);
        showList();
        return view;
    }

    /**
     * 更新问答记录
     *
     * @param list      问答记录
     * @param pageIndex 页码
     * @param haveMore  是否还有下一页
     */
    public void setQaList(List<QAMsg> list, int pageIndex, boolean haveMore) {
        // A null list becomes an empty one, so showList's isEmpty check reveals the empty text
        // instead of failing.
        qaList = list == null ? new ArrayList<QAMsg>() : list;
        this.pageIndex = pageIndex;
        this.haveMore = haveMore;
        myLog.e(TAG, "qa size==" + qaList.size() + " page==" + pageIndex);
        showList();
    }

    private void showList() {
        // Before onCreateView runs the views are still null, so the stored data is only shown once
        // they are found.
        if (qa_list == null) {
            return;
        }
        qa_list.setAdapter(new QAVdoFragmnetAdapter(getActivity(), pageIndex, haveMore, qaList));
        tv_qa_empty.setVisibility(qaList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
