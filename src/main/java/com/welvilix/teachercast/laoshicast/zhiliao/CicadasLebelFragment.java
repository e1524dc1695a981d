/*
 * Shows one status-filtered, paged list of knowledge items in a pull-to-refresh list, and opens a
 * web page when one of an item's two buttons is tapped. onCreateView runs its steps in a fixed
 * order: initView builds the list and an adapter over allNewsBeanList, initData creates the
 * Handler, initUrl posts the first page request, and initEvent attaches refresh and load-more.
 * Each request's callback parses the JSON and, for code "200", passes the bean to the Handler,
 * which appends that page to allNewsBeanList and redraws. The paging listener and the Handler
 * share pageStart, pageEnd and newsresulBeanList, the list of the latest page.
 */
package com.welvilix.teachercast.laoshicast.zhiliao;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.laoshicast.suyuan.Activity.ForLearningH5Activity;
import com.welvilix.teachercast.laoshicast.suyuan.Activity.RememberTheKnowledgeH5Activity;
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

/**
 * 知了模块的
 */

public class CicadasLebelFragment extends BaseFragment {
    private static String TAG = "LabelFragment";
    View view;
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private CicadasXRecyclerviewAdapter adapter;
    private String subjectId;
    private String pos;
    /**
     * Page number sent as pageNum; it starts at 1, grows by one on each load-more pull and is
     * reset to 1 on refresh.
     */
    private int pageStart = 1;
    /**
     * Page size sent as pageSize; load-more only continues while the last page held exactly this
     * many items (10).
     */
    private int pageEnd = 10;
    /**
     * Every item loaded since the last refresh, in page order; the adapter shows this list and the
     * click handler indexes into it by row.
     */
    private List<ZhiLiaoDataBean.DataBean> allNewsBeanList = new ArrayList<>();
    /**
     * Items of the most recent page only; its size decides whether another page is requested.
     */
    private List<ZhiLiaoDataBean.DataBean> newsresulBeanList = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    private String ccouturl;
    private Dialog loadingDialog;
    private Handler handler;
    private ZhiLiaoDataBean newsList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created, otherwise getArguments() is null
        // and this call throws; pos is the status filter sent to the server and given to the
        // adapter.
        pos = getArguments().getString("pos");
        // A missing subjectId comes back as null, and the string concatenation in initUrl then
        // sends the text "null".
        subjectId = getArguments().getString("subjectId");
        myLog.e(TAG, "pos===" + pos);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_label_cocadas, container, false);
        initView();//初始化加载
        // initData runs before the first request, so the Handler exists when the response callback
        // posts to it.
        initData();
        initUrl(pos, pageStart, pageEnd);
        initEvent();

        return view;
    }

    @Override
    public void initView() {
        // The stored "userid" is read from these preferences both for the request's memId and for
        // the question-analysis page URL.
        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) view.findViewById(R.id.pullLoadMoreRecyclerView);
        mPullLoadMoreRecyclerView.setLinearLayout();//线性布局
        // The adapter is built over the allNewsBeanList field, so items added to that list appear
        // once notifyDataSetChanged is called.
        adapter = new CicadasXRecyclerviewAdapter(getActivity(), allNewsBeanList, pos);
        mPullLoadMoreRecyclerView.setAdapter(adapter);
    }

    /**
     * //获取url的操作
     */
    private void initUrl(String pos, int nownum, int rowperpage) {
        //创建一个加载框
        if (loadingDialog != null) {
            // Only one loading dialog is kept in the field, so the previous one is closed before
            // this request opens its own.
            loadingDialog.dismiss();
        }
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getActivity(), "");
        // The callback captures this dialog, not the field, so it closes the dialog of its own
        // request even if a later request has already replaced loadingDialog.
        final Dialog dialog = loadingDialog;
        HttpsPayManager httpsPayManager = new HttpsPayManager();// 网络请求方法的调用
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("pageNum", "" + nownum);//当前页
        parameter1.put("pageSize", "" + rowperpage);//每页条数
        parameter1.put("subjectId", "" + subjectId);//科目id
        parameter1.put("memId", sharedPreferences.getString("userid", ""));//用户id
        parameter1.put("status", pos);//首次通过（状态2）、 复测通过（状态3）、 未通过 （状态1）
        httpsPayManager.postAsync("http://app-api.edu.example/v1-1/app-api/lore/getZhiLiao", parameter1, getContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                //页面已离开时不再关闭已销毁窗口的加载框
                if (!isAdded()) {
                    return;
                }
                dialog.dismiss();
                // A null response only closes the dialog; nothing else changes.
                if (response != null) {
                    ZhiLiaoDataBean navigationBean = new Gson().fromJson(response, ZhiLiaoDataBean.class);
                    // Only code "200" delivers data; "409" shows the server's msg as a toast, and
                    // any other code is dropped with the dialog already closed.
                    if ((navigationBean.getHttpCode() != null) && (navigationBean.getHttpCode().equals("200"))) {
                        // The parsed bean goes to the Handler with what = 100, the only message
                        // code the Handler applies to the list.
                        Message message = Message.obtain();
                        message.what = 100;
                        message.obj = navigationBean;
                        handler.sendMessage(message);
                    } else if ("409".equals(navigationBean.getHttpCode())) {
                        Toast.makeText(getActivity(), navigationBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 下拉刷新和上拉加载更多
     */
    private void initEvent() {
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh drops all loaded items first, so the reload of page 1 does not append
                // onto old rows.
                if (allNewsBeanList != null) {
                    allNewsBeanList.clear();
                    adapter.notifyDataSetChanged();
                }
                // Load-more may have been switched off after a short page; refresh turns it back
                // on.
                mPullLoadMoreRecyclerView.setPushRefreshEnable(true);
                pageStart = 1;
                initUrl(pos, pageStart, pageEnd);
                // The pull spinner ends as soon as the request is sent, not when its response
                // arrives; the loading dialog covers the wait.
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();//全部加载完成
            }
            @Override
            public void onLoadMore() {
                // pageStart grows even when no request follows. For example, page 1 returns 10
                // items, a pull-up makes this 2 and page 2 is fetched after one second. If page 2
                // returns 7, the next pull-up makes this 3, sends nothing and disables load-more
                // until refresh resets it to 1.
                pageStart++;
                pageEnd = 10;
                myLog.e(TAG, "pageStart==" + pageStart + "pageEnd==" + pageEnd + "newsresulBeanList的程度====" + newsresulBeanList.size());
                // A last page of exactly 10 items is taken to mean more may exist; a shorter page
                // ends the paging.
                if ((newsresulBeanList != null) && ((newsresulBeanList.size() == 10))) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //一秒内已离开的页面没有可用的activity，不再加载
                            if (!isAdded()) {
                                return;
                            }
                            myLog.e(TAG, "pageStart==" + pageStart + "---pageEnd==" + pageEnd + "===加载更多了++++++");
                            initUrl(pos, pageStart, pageEnd);
                            mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();//全部加载完成
                        }
                    }, 1000);
                } else {
                    myLog.e(TAG, pos + "--" + pageStart + "---" + pageEnd + "------没有更多数据了哟-------");
                    adapter.notifyDataSetChanged();
                    mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();//全部加载完成
                    // Load-more stays off until onRefresh turns it back on.
                    mPullLoadMoreRecyclerView.setPushRefreshEnable(false);
                    Toast.makeText(getActivity(), "------没有更多数据了哟-------", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 把得到的数据进行处理
     */
    @Override
    public void initData() {
        // The Handler is bound to the thread that calls initData, here the main thread running
        // onCreateView, so list and adapter updates happen there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    newsList = (ZhiLiaoDataBean) msg.obj;
                    // This empties the previous page's list object before the field is pointed at
                    // the new page's data; its items were already copied into allNewsBeanList.
                    newsresulBeanList.clear();
                    newsresulBeanList = newsList.getData();
                    // Pages accumulate: after pages 1 and 2 of 10 items each, allNewsBeanList
                    // holds 20 rows.
                    allNewsBeanList.addAll(newsresulBeanList);
                    adapter.setNewsBeanList(allNewsBeanList);
                    adapter.notifyDataSetChanged();
                    myLog.e("%%", pos + "--" + pageStart + "---" + pageEnd + "newsresulBeanList的程度====" + newsresulBeanList.size());
                }
                //点击事件
                adapter.setMonItemClickListener(new CicadasXRecyclerviewAdapter.onItemClickListener() {
                    // The click listener is attached inside handleMessage for every message, so
                    // taps are only handled once at least one message has arrived.
                    @Override
                    public void onItemClickListener(int pos, String indexPage, View view, int which) {
                        // which is the id of the tapped view inside the row; the parameter pos is
                        // the row index and hides the fragment's pos field.
                        switch (which) {
                            case R.id.jizhishi:
                                // The row's loreId is passed both as the goodsId extra and as the
                                // id query parameter of the learning page.
                                String id = allNewsBeanList.get(pos).getLoreId();
                                // 学习点拨
                                Intent intent1 = new Intent(getActivity(), ForLearningH5Activity.class);
                                intent1.putExtra("id_collection", "y");
                                intent1.putExtra("goodsId", id);
                                intent1.putExtra("web_title", "学识点拨");
                                intent1.putExtra("url", "http://app-api.edu.example/v1-1/app-web/traceabilityQuestion/forlearning.html?id=" + id);
                                startActivity(intent1);
                                break;
                            case R.id.tv_timu:
                                Intent intent = new Intent(getActivity(), RememberTheKnowledgeH5Activity.class);
                                String lordid = allNewsBeanList.get(pos).getLoreId();
                                intent.putExtra("id_collection", "y");
                                intent.putExtra("goodsId", lordid);
                                intent.putExtra("web_title", "试题解析");
                                // This page's query also carries the stored userid as memId and a
                                // fixed step of 0.
                                intent.putExtra("url", "http://app-api.edu.example/v1-1/app-web/traceabilityQuestion/derivatives.html?memId=" + sharedPreferences.getString("userid", "") + "&loreId=" + lordid + "&step=0");
                                startActivity(intent);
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
