/*
 * Shows one category's courses as a paged, pull-to-refresh list and opens a course's detail screen
 * when a row is tapped. onCreateView runs its steps in a fixed order: initView loads the
 * preferences and attaches the adapter, initData builds the handler, and then the first page is
 * requested, so both exist before initUrl or its callback needs them. Each successful response
 * goes to the handler, which appends that page to allNewsBeanList, the list the adapter shows.
 * Refresh goes back to page 1 and empties that list, while load more asks for the next page only
 * when the last page came back full.
 */
package com.welvilix.teachercast.NewXuanYanCast.ClassRoom;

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

import com.welvilix.teachercast.NewXuanYanCast.ClassRoom.Adapter.ClassXRecyclerviewAdapter;
import com.welvilix.teachercast.NewXuanYanCast.ClassRoom.Bean.NavigationBean;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.AllCourseDetailsActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassLebelFragment extends BaseFragment {
    private static String TAG = "LabelFragment";
    View view;
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    /**
     * Category id handed in by the parent under the "pos" key and sent as parId on every request.
     */
    private String pos;
    private NavigationBean newsList;
    private Handler handler;
    private ClassXRecyclerviewAdapter adapter;
    private Dialog loadingDialog;
    private SharedPreferences sharedPreferences;

    /**
     * Load more raises this by one and refresh sets it back to 1. pageEnd is not an end index,
     * because it is sent as pageSize.
     */
    private int pageStart = 1;//页码
    private int pageEnd = 10;//每页条数
    private String ccouturl;

    private List<NavigationBean.DataBean> allNewsBeanList = new ArrayList<>();//所有需要显示的数据
    /**
     * Replaced by each response's own data list. Its size decides whether load more sends another
     * request.
     */
    private List<NavigationBean.DataBean> newsresulBeanList = new ArrayList<>();//当前页的数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The creator must set arguments before this runs, because getArguments() returns null
        // otherwise and this line throws.
        pos = getArguments().getString("pos");
        myLog.e(TAG, "pos===" + pos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_label_pullload, container, false);
        initView();
        initData();
        initUrl(pos, pageStart, pageEnd);
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        // The handler fills this same list object, so after a response the adapter only needs to
        // be notified.
        adapter = new ClassXRecyclerviewAdapter(getActivity(), allNewsBeanList, 1);
        mPullLoadMoreRecyclerView = ((PullLoadMoreRecyclerView) view.findViewById(R.id.pullLoadMoreRecyclerView));
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setGridLayout(1);//列表布局
        mPullLoadMoreRecyclerView.setAdapter(adapter);
    }

    //请求网络
    private void initUrl(String pos, int nownum, int rowperpage) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getActivity(), "");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("pageNum", "" + nownum);
        parameter.put("pageSize", "" + rowperpage);
        parameter.put("type", "2");
        // Falls back to an empty memId when no user id has been stored.
        parameter.put("memId", sharedPreferences.getString("userid", ""));
        parameter.put("parId", pos);
        httpsPayManager.postAsync("https://app-api.example/v1-1/app-api/appCourseType/typeListRecension", parameter, getContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String RequestData) {
                myLog.e(TAG, RequestData);
                // The dialog is dismissed before any checks, so it also closes for a null or
                // non-200 reply.
                loadingDialog.dismiss();
                if (RequestData != null) {
                    NavigationBean imeges_index = new Gson().fromJson(RequestData, NavigationBean.class);
                    if (imeges_index.getHttpCode() != null) {
                        if (imeges_index.getHttpCode().equals("200")) {
                            Message m = Message.obtain();
                            m.what = 100;
                            m.obj = imeges_index;
                            // Going through the handler moves the list and adapter updates onto
                            // the looper the handler was built on in initData.
                            handler.sendMessage(m);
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
                // After a 1000 ms delay, the list is emptied and page 1 is requested. The view
                // then shows no rows until the reply arrives. The pull indicator is closed here at
                // once and again by the handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageStart = 1;
                        pageEnd = 10;
                        if (allNewsBeanList != null) {
                            allNewsBeanList.clear();
                        }
                        initUrl(pos, pageStart, pageEnd);
                        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        adapter.notifyDataSetChanged();//刷新适配器
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                if (newsresulBeanList != null) {
                    // A full page of 10 rows means more may follow. For example, 10 rows on page 2
                    // lead to a request for page 3, while 7 rows lead only to the toast.
                    if (newsresulBeanList.size() == 10) {/* 当前页已满，可能还有下一页 */
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pageStart = pageStart + 1;
                                pageEnd = 10;
                                initUrl(pos, pageStart, pageEnd);
                                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                                adapter.notifyDataSetChanged();//刷新适配器
                            }
                        }, 1000);
                    } else {/* 当前页不足一页，没有更多数据 */
                        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        MyToast.makeTextToast(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();//给出用户提示
                    }
                } else {
                    mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    MyToast.makeTextToast(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();//给出用户提示
                }
            }
        });
    }

    @Override
    public void initData() {
        // A Handler built with no looper argument uses the current thread's looper, which here is
        // the thread running onCreateView.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    newsList = (NavigationBean) msg.obj;
                    // The old page was already copied into allNewsBeanList by addAll, so clearing
                    // it does not remove any shown rows.
                    newsresulBeanList.clear();
                    newsresulBeanList = newsList.getData();
                    allNewsBeanList.addAll(newsresulBeanList);//将每页的数据添加进来
                    adapter.setNewsBeanList(allNewsBeanList);//将所有的数据交给适配器显示
                    adapter.notifyDataSetChanged();//刷新适配器
                    mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    myLog.e("%%", pos + "--" + pageStart + "---" + pageEnd + "newsresulBeanList的程度====" + newsresulBeanList.size());
                }
                // This listener is set again on every message. It reads allNewsBeanList when a row
                // is clicked, so the click index points into all loaded pages together. Its
                // parameter pos hides the category field.
                adapter.setMonItemClickListener(new ClassXRecyclerviewAdapter.onItemClickListener() {
                    @Override
                    public void onItemClickListener(int pos, int id) {
                        Intent intent1 = new Intent(getActivity(), AllCourseDetailsActivityNew.class);
                        intent1.putExtra("id", allNewsBeanList.get(pos).getId());
                        intent1.putExtra("activity", "MainActivity");
                        startActivity(intent1);
                    }
                });
            }
        };
    }

    /**
     * Required by BaseFragment. The pull listeners are set in initEvent instead.
     */
    @Override
    public void initListener() {
    }
}
