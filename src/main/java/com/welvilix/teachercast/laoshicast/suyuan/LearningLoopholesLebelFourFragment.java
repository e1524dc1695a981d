/*
 * Shows a paged list of learning-loophole entries for one subject, fetched by POST from a web
 * endpoint, with pull-to-refresh, load-more and buttons on each row that open web or question
 * screens. onCreate reads the arguments, onCreateView builds the list, message handler and
 * listeners, and onResume clears the list and requests page 1. initUrl posts the request; its
 * success callback parses the JSON and sends message 100, tagged with a load generation, to the
 * handler. The handler appends that page to the shared list and refreshes the adapter. Load-more
 * continues only while the last page held exactly ten items.
 */
package com.welvilix.teachercast.laoshicast.suyuan;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.laoshicast.suyuan.Activity.ForLearningH5Activity;
import com.welvilix.teachercast.laoshicast.suyuan.Activity.QuestionsActivity;
import com.welvilix.teachercast.laoshicast.suyuan.Activity.RememberTheKnowledgeH5Activity;
import com.welvilix.teachercast.laoshicast.suyuan.Adapter.LearningLoopholesXRecyclerviewAdapter;
import com.welvilix.teachercast.laoshicast.suyuan.Bean.LearningLoopholesBean;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LearningLoopholesLebelFourFragment extends BaseFragment {
    private static String TAG = "LabelFragment";
    private String pos;
    private String subjectId;
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    /**
     * Page number sent as pageNum; starts at 1 and resets to 1 on every refresh or resume.
     */
    private int pageStart = 1;
    /**
     * Despite its name, this is the page size sent as pageSize, always 10.
     */
    private int pageEnd = 10;
    private LearningLoopholesBean newsList;
    private List<LearningLoopholesBean.DataBean> allNewsBeanList = new ArrayList<>();
    /**
     * Holds only the most recently received page; its size decides whether load-more requests
     * another page.
     */
    private List<LearningLoopholesBean.DataBean> newsresulBeanList = new ArrayList<>();
    private LearningLoopholesXRecyclerviewAdapter adapter;
    private Handler handler;
    /**
     * Bumped on each page-1 load. Replies carry the value current when they were requested, so a
     * late page-2 reply from generation 3 arriving after onResume raised it to 4 is ignored rather
     * than appended to the cleared list.
     */
    private int loadGeneration;
    private SharedPreferences sharedPreferences;
    private String ccouturl;
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments are required; pos is only logged, and subjectId is sent with every
        // request.
        pos = getArguments().getString("pos");
        subjectId = getArguments().getString("subjectId");
        myLog.e(TAG, "pos===" + pos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_label_cocadas, container, false);
        // initView must run first because initData and initEvent both use the adapter it creates.
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        // The member id sent to the server and put in web URLs comes from the "userid" key here,
        // defaulting to an empty string.
        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);

        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) view.findViewById(R.id.pullLoadMoreRecyclerView);
        mPullLoadMoreRecyclerView.setLinearLayout();

        // The adapter receives the same list object the fragment clears and appends to, so
        // notifyDataSetChanged reflects those changes.
        adapter = new LearningLoopholesXRecyclerviewAdapter(getActivity(), allNewsBeanList);

        mPullLoadMoreRecyclerView.setAdapter(adapter);
    }

    private void initUrl(String pos, int nownum, int rowperpage) {
        // Only page-1 loads start a new generation; load-more pages keep the current one.
        if (nownum == 1) loadGeneration++;
        final int generation = loadGeneration;
        // The loading dialog is dismissed only inside the success callback.
        final Dialog dialog = CoutomProgressDialog.createLoadingDialog(getActivity(), "");
        HttpsPayManager manager = new HttpsPayManager();
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("pageNum", "" + nownum);
        parameter.put("pageSize", "" + rowperpage);
        // String concatenation turns a missing subjectId into the text "null".
        parameter.put("subjectId", "" + subjectId);
        parameter.put("memId", sharedPreferences.getString("userid", ""));
        manager.postAsync("https://api.lessons.example/v1-1/app-api/lore/getLoophole", parameter, getContext());

        manager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String result) {
                myLog.e(TAG, result);
                dialog.dismiss();

                // A null result, a null httpCode or any code other than "200" sends no message, so
                // the list stays as it was.
                if (result != null) {
                    Gson gson = new Gson();
                    LearningLoopholesBean navigationBean = gson.fromJson(result, LearningLoopholesBean.class);
                    if (navigationBean.getHttpCode() != null) {
                        if (navigationBean.getHttpCode().equals("200")) {
                            // The parsed page goes through the handler so the list and adapter are
                            // updated on the thread that created the handler.
                            Message ms = Message.obtain();
                            ms.what = 100;
                            ms.obj = navigationBean;
                            ms.arg1 = generation;
                            handler.sendMessage(ms);
                        }
                    }
                }
            }
        });
    }

    private void initEvent() {
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh empties the list at once and reloads from page 1, which also starts a
                // new generation.
                if (allNewsBeanList != null)
                    allNewsBeanList.clear();
                adapter.notifyDataSetChanged();
                pageStart = 1;
                initUrl(pos, pageStart, pageEnd);
                // The pull indicator is stopped immediately, not when the reply arrives.
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the check, so it stays advanced even when no
                // request follows.
                pageStart = pageStart + 1;
                pageEnd = 10;
                myLog.e(TAG, "pageStart==" + pageStart + "pageEnd==" + pageEnd + "newsresulBeanList的程度====" + newsresulBeanList.size());
                // A full page of 10 suggests more data; a last page of, say, 7 items goes to the
                // else branch and stops paging.
                if (newsresulBeanList != null && newsresulBeanList.size() == 10) {
                    Handler handler = new Handler();
                    // The next page is requested after a 1000 ms delay.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myLog.e(TAG, "pageStart==" + pageStart + "---pageEnd==" + pageEnd + "===加载更多了++++++");
                            initUrl(pos, pageStart, pageEnd);
                            mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        }
                    }, 1000);
                } else {
                    myLog.e(TAG, pos + "--" + pageStart + "---" + pageEnd + "------没有更多数据了哟-------");
                    Toast.makeText(getActivity(), "-没有更多数据了哟-", Toast.LENGTH_SHORT).show();
                    adapter.notifyDataSetChanged();
                    mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    // Once the end is reached, pull-to-refresh is switched off on this list.
                    mPullLoadMoreRecyclerView.setPullRefreshEnable(false);
                }
            }
        });
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void initData() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Pages from an older generation are dropped.
                if (msg.what == 100 && msg.arg1 == loadGeneration) {
                    newsList = (LearningLoopholesBean) msg.obj;
                    newsresulBeanList.clear();
                    // The field now points at the received page list, whose size onLoadMore checks
                    // next.
                    newsresulBeanList = newsList.getData();
                    allNewsBeanList.addAll(newsresulBeanList);
                    adapter.setNewsBeanList(allNewsBeanList);
                    adapter.notifyDataSetChanged();
                    myLog.e("%%", pos + "--" + pageStart + "---" + pageEnd + "newsresulBeanList的程度====" + newsresulBeanList.size());
                }
            }
        };

        // The which argument is the id of the tapped view inside the row, and position indexes
        // allNewsBeanList.
        adapter.setMonItemClickListener(new LearningLoopholesXRecyclerviewAdapter.onItemClickListener() {

            @Override
            public void onItemClickListener(int position, String indexPage, View view, int which) {
                Intent intent1;
                switch (which) {
                    // Opens the diagnosis web page for the row's loreId, passed both as goodsId
                    // and in the URL query.
                    case R.id.tv_zhenduan://学习诊断
                        String id = allNewsBeanList.get(position).getLoreId();
                        intent1 = new Intent(getActivity(), ForLearningH5Activity.class);
                        intent1.putExtra("id_collection", "y");
                        intent1.putExtra("goodsId", id);
                        intent1.putExtra("web_title", "学识点拨");
                        intent1.putExtra("url", "https://api.lessons.example/v1-1/app-web/traceabilityQuestion/forlearning.html?id=" + id);
                        startActivity(intent1);
                        break;
                    // Opens the analysis web page; its URL carries the member id, the row's loreId
                    // and step=0.
                    case R.id.weitonggou:
                        Intent intent12 = new Intent(getActivity(), RememberTheKnowledgeH5Activity.class);
                        String lordid = allNewsBeanList.get(position).getLoreId();
                        intent12.putExtra("id_collection", "y");
                        intent12.putExtra("goodsId", lordid);
                        intent12.putExtra("web_title", "试题解析");
                        intent12.putExtra("url", "https://api.lessons.example/v1-1/app-web/traceabilityQuestion/derivatives.html?memId=" + sharedPreferences.getString("userid", "") + "&loreId=" + lordid + "&step=0");
                        startActivity(intent12);
                        break;
                    // Both buttons open the question screen with the row's loreId as loreId and
                    // rootLoreId, studyStatus "2" and the row's page number and right/wrong
                    // counts.
                    case R.id.jixuzhenduan:
                    case R.id.zaicizhenduan:
                        Intent in = new Intent(getContext(), QuestionsActivity.class);
                        in.putExtra("loreId", allNewsBeanList.get(position).getLoreId());
                        in.putExtra("rootLoreId", allNewsBeanList.get(position).getLoreId());
                        in.putExtra("studyStatus", "2");
                        in.putExtra("pageNum", allNewsBeanList.get(position).getPageNum());
                        in.putExtra("right", allNewsBeanList.get(position).getRight());
                        in.putExtra("wrong", allNewsBeanList.get(position).getWrong());
                        startActivity(in);
                        break;
                }
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onResume() {
        // Runs on every resume, including the first display, so the first page is loaded here and
        // the list is rebuilt from page 1 each time the fragment returns to the foreground.
        allNewsBeanList.clear();
        adapter.notifyDataSetChanged();
        pageStart = 1;
        initUrl(pos, pageStart, pageEnd);
        super.onResume();
    }
}
