/*
 * Shows a paged, pull-to-refresh list of ZhiLiaoDataBean.DataBean rows fetched from a remote
 * endpoint for the "pos" status, the "subjectId" argument and the stored user id. onCreateView
 * builds the view, the adapter and the handler, then asks for page 1 and attaches the pull
 * listener. initUrl posts the request, and its success callback parses the JSON and passes it to
 * the handler, which appends the page to the list the adapter shows. The pull listener and the
 * handler share pageStart and newsresulBeanList, and the size of the last page decides whether
 * load-more asks for another page.
 */
package com.welvilix.teachercast.laoshicast.zhiliao.Activity;

import android.app.Dialog;
import android.content.Context;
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
import com.welvilix.teachercast.laoshicast.zhiliao.Adapter.CicadasXRecyclerviewAdapter;
import com.welvilix.teachercast.laoshicast.zhiliao.bean.ZhiLiaoDataBean;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CicadasLebelFourFragment extends BaseFragment {
    private static String TAG = "LabelFragment";
    /**
     * Read once from the arguments; sent as the "status" parameter and also handed to the adapter.
     */
    private String pos;
    private Handler handler;
    private String ccouturl;
    private ZhiLiaoDataBean newsList;
    private CicadasXRecyclerviewAdapter adapter;
    /**
     * Rows of every page loaded since the last refresh; the adapter is built over this same list,
     * so appending to it and notifying shows the new rows.
     */
    private List<ZhiLiaoDataBean.DataBean> allNewsBeanList = new ArrayList<ZhiLiaoDataBean.DataBean>();
    /**
     * Rows of the most recent page only; each response replaces it, and onLoadMore reads its size.
     */
    private List<ZhiLiaoDataBean.DataBean> newsresulBeanList = new ArrayList<ZhiLiaoDataBean.DataBean>();
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    /**
     * 1-based page number sent as "pageNum": onRefresh sets it back to 1 and onLoadMore adds 1.
     */
    private int pageStart = 1;
    /**
     * Page size sent as "pageSize"; it stays 10, which matches the full-page test in onLoadMore.
     */
    private int pageEnd = 10;
    private SharedPreferences sharedPreferences;
    private Dialog loadingDialog;
    View view;
    private String subjectId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment needs an argument Bundle; without one, getArguments() returns null and this
        // line throws.
        pos = this.getArguments().getString("pos");
        subjectId = this.getArguments().getString("subjectId");
        myLog.e(TAG,"pos==="+pos);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_label_cocadas, container, false);
        // The order matters: initView loads the preferences that initUrl reads, and initData
        // creates the handler that the request callback posts to.
        initView();
        initData();
        initUrl(pos, pageStart, pageEnd);
        initEvent();

        return view;
    }

    @Override
    public void initView() {
        // Holds the "userid" value that initUrl sends as "memId".
        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) view.findViewById(R.id.pullLoadMoreRecyclerView);
        mPullLoadMoreRecyclerView.setLinearLayout();
        adapter = new CicadasXRecyclerviewAdapter(getActivity(), allNewsBeanList,pos);
       
        mPullLoadMoreRecyclerView.setAdapter(adapter);
    }


    private void initUrl(final String pos, final int nownum, final int rowperpage) {
        // Each request makes a new loading dialog, replacing any earlier one; otherwise only the
        // success callback dismisses it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getActivity(), "");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();

        // For example, after one load-more this asks for page 2 of 10 rows; a missing userid is
        // sent as an empty string.
        parameter1.put("pageNum", nownum+"");
        parameter1.put("pageSize", rowperpage+"");
        parameter1.put("subjectId",subjectId+"");
        parameter1.put("memId", sharedPreferences.getString("userid", ""));
        parameter1.put("status", pos);
        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/lore/getZhiLiao", parameter1, getContext());

        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String md) {

                myLog.e(TAG, md);
                // A list that has been left before the answer has no window to close.
                if (!isAdded()) {
                    return;
                }
                // The dialog is closed only here, when an answer arrives.
                loadingDialog.dismiss();
                if (md != null) {
                    Gson gson = new Gson();
                    ZhiLiaoDataBean navigationBean = gson.fromJson(md, ZhiLiaoDataBean.class);
                    // Only an httpCode of "200" is forwarded; any other code, or a null one,
                    // leaves the list as it was.
                    if (navigationBean.getHttpCode() != null && navigationBean.getHttpCode().equals("200")) {
                        Message msg = Message.obtain();
                        msg.what = 100;
                        msg.obj = navigationBean;
                        // The adapter is updated in the handler, which runs on the main thread
                        // where onCreateView created it.
                        handler.sendMessage(msg);
                    }


                }
            }
        });


    }


    private void initEvent() {
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // The list is emptied at once, so page 1 replaces the old rows instead of being
                // appended to them.
                if (allNewsBeanList != null) {
                    allNewsBeanList.clear();
                    adapter.notifyDataSetChanged();
                }
                // the list was cleared, so reload from the first page
                pageStart = 1;
                initUrl(pos, pageStart, pageEnd);


                // The pull spinner stops right away, not when the answer arrives.
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void onLoadMore() {
                // The page number moves forward before the check, so it also moves in the branch
                // that sends no request.
                pageStart = pageStart + 1;
                pageEnd = 10;
                myLog.e(TAG, "pageStart==" + pageStart + "pageEnd==" + pageEnd + "newsresulBeanList的程度====" + newsresulBeanList.size());
                // a full page of 10 means there may be more data
                if (newsresulBeanList != null && newsresulBeanList.size() == 10) {
                    // Waits 1000 ms before asking for the next page, e.g. a first page of 10 rows
                    // leads to page 2 one second later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A list that has been left within the second has no activity to build on.
                            if (!isAdded()) {
                                return;
                            }
                            myLog.e(TAG, "pageStart==" + pageStart + "---pageEnd==" + pageEnd + "===加载更多了++++++");
                            initUrl(pos, pageStart, pageEnd);
                            mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        }
                    }, 1000);

                } else {
                    myLog.e(TAG, pos + "--" + pageStart + "---" + pageEnd + "------没有更多数据了哟-------");
                    adapter.notifyDataSetChanged();
                    mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    // After a short page, pull-to-refresh is also turned off, not only load-more.
                    mPullLoadMoreRecyclerView.setPullRefreshEnable(false);

                }
            }
        });
    }

    @Override
    public void initData() {
        // The Handler() constructor binds to the calling thread's looper, here the main thread;
        // only messages with what 100 carry a page.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    newsList = (ZhiLiaoDataBean) msg.obj;

                    // Clearing first empties the previous page's list object, then the field
                    // points to the new page, whose rows are appended to the full list.
                    newsresulBeanList.clear();
                    newsresulBeanList = newsList.getData();
                    allNewsBeanList.addAll(newsresulBeanList);

                    adapter.setNewsBeanList(allNewsBeanList);

                    adapter.notifyDataSetChanged();

                    myLog.e("%%",pos+"--"+pageStart+"---"+pageEnd+"newsresulBeanList的程度===="+newsresulBeanList.size());
                }
                // The item click listener is set again on every message the handler receives.
                adapter.setMonItemClickListener(new CicadasXRecyclerviewAdapter.onItemClickListener() {
                    @Override
                    public void onItemClickListener(int position, String string, View view, int which) {
                        // which is the id of the clicked child view; only these two ids react,
                        // each with a short toast.
                        switch (which) {
                            case R.id.tv_timu:
                                Toast.makeText(getActivity(), "jiexi", Toast.LENGTH_SHORT).show();

                                break;
                            case R.id.jizhishi:
                                Toast.makeText(getActivity(), "jizhishi", Toast.LENGTH_SHORT).show();

                                break;
                        }
                    }
                });
            }
        };

    }

    @Override
    public void initListener() {

    }
}
