/*
 * Lists the user's bought series courses (goodsType 4) in a pull-to-refresh, load-more recycler
 * view, ten items per page. onCreateView resets paging and requests page 1; the refresh and
 * load-more callbacks then request page 1 or the next page after a one-second delay. Each request
 * runs on a new thread and posts the page number, the page size, goodsType and the stored user id.
 * On httpCode "200" the returned page is appended to allNewsBeanList, which backs the adapter, and
 * item and button clicks look up their entries by position in that accumulated list. Button clicks
 * open a purchase screen or the course details, depending on the entry's buy flag.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyOrder.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.AllCourseDetailsActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.PriceActivity;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.PriceActivity2;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter.VideoSeeMoreListAdapterNew;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyOrder.Bean.VideoSeeMoreBeanNew;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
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

/**
 * 已购课程
 */
public class MyClassOrderFragment extends BaseFragment {

    private ImageView backBtn;
    private SharedPreferences sharedPreferences;
    private Dialog loadingDialog;
    private LinearLayout searchNoLayout;
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private VideoSeeMoreListAdapterNew adapter;
    /**
     * Every entry loaded since the last refresh; the adapter and both click handlers index into
     * this list.
     */
    private List<VideoSeeMoreBeanNew.DataBean> allNewsBeanList = new ArrayList<>();
    /**
     * The most recent page only; load-more uses its size to decide whether another page may exist.
     */
    private List<VideoSeeMoreBeanNew.DataBean> list = new ArrayList<>();

    /**
     * 1-based page number, sent as the pageNum parameter.
     */
    private int pageStart = 1;
    /**
     * Page size, sent as pageSize; it is always 10.
     */
    private int pageNum = 10;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_my_class, container, false);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        // Replaces the value from the line above, so the userid read in loadDate comes from the
        // app_config preferences.
        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        initView();
        pageStart = 1;
        // The accumulated list starts empty so that page 1 is the first content and the
        // empty-layout check can work.
        allNewsBeanList.clear();
        // Page 1 is requested before initEvent installs its adapter; because nownum is 1, the
        // response replaces that adapter anyway.
        loadDate(pageStart, pageNum);
        initData();
        initEvent();
        initListener();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData and initListener run a second time after onCreateView; initData is empty and
        // initListener only sets the same back-button listener again.
        initData();

        initListener();

    }

    @Override
    public void initView() {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getActivity(), "");
        backBtn = (ImageView) rootView.findViewById(R.id.im_back);
        searchNoLayout = (LinearLayout) rootView.findViewById(R.id.search_no_layout);
        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) rootView.findViewById(R.id.pullLoadMoreRecyclerView);
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setGridLayout(1);

    }

    @Override
    public void initData() {
    }

    private void initEvent() {

        // The first adapter wraps list, which is still empty, so nothing shows until a response
        // arrives.
        adapter = new VideoSeeMoreListAdapterNew(getActivity(), list);
        mPullLoadMoreRecyclerView.setAdapter(adapter);

        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 10;
                        // Going back to page 1 with a cleared accumulated list makes the next
                        // response build a fresh adapter, so earlier pages are dropped.
                        pageStart = 1;
                        if (allNewsBeanList != null) {
                            allNewsBeanList.clear();
                        }
                        loadDate(pageStart, pageNum);
                        // Completion and notify run right after the request starts, not after its
                        // answer; the rows are updated by the notify in the response handler.
                        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);


            }

            @Override
            public void onLoadMore() {
                // The page number advances before the check, so it also advances when no request
                // follows. Example: if page 1 returned 7 items, list.size() is 7, pageStart
                // becomes 2 and the "no more data" toast shows.
                pageStart = pageStart + 1;
                pageNum = 10;
                myLog.e("SeeMoreActivity", "pageStart==" + pageStart + "pageNum==" + pageNum + "list的程度====" + list.size());
                // Only a full page of 10 counts as a sign of more data; if the total is exactly
                // 10, the extra request returns nothing and the list stays visible because
                // allNewsBeanList is not empty.
                if (list != null && list.size() == 10) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myLog.e("SeeMoreActivity", "pageStart==" + pageStart + "---pageNum==" + pageNum + "===加载更多了++++++");
                            loadDate(pageStart, pageNum);
                            mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                            adapter.notifyDataSetChanged();
                        }
                    }, 1000);

                } else {
                    myLog.e("SeeMoreActivity", "--" + pageStart + "---" + pageNum + "------没有更多数据了哟-------");
                    mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    MyToast.makeTextToast(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }



    /******************
     * 数据设置*****************
     */
    private void loadDate(int nownum, int rowperpage) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpsPayManager httpsPayManager = new HttpsPayManager();
                HashMap<String, String> parameter = new HashMap<>();
                parameter.put("pageNum", "" + nownum);
                parameter.put("pageSize", "" + rowperpage);
                parameter.put("goodsType", "4");
                // An empty string is sent when no user id is stored.
                parameter.put("memId", sharedPreferences.getString("userid", ""));

                httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appBuyCourseRecord/buyList", parameter, getActivity());
                httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String json) {
                        loadingDialog.dismiss();
                        if (json == null) {
                            return;
                        }
                        Gson gson = new Gson();
                        // Gson maps the JSON onto VideoSeeMoreBeanNew; any httpCode other than
                        // "200" shows the server's msg in a toast instead.
                        VideoSeeMoreBeanNew bean = gson.fromJson(json, VideoSeeMoreBeanNew.class);
                        if (bean.getHttpCode() != null && bean.getHttpCode().equals("200")) {
                            // An empty or missing page hides the list and shows the empty layout
                            // only when nothing has been loaded since the last refresh.
                            if (bean.getData() == null || bean.getData().size() == 0) {
                                if (allNewsBeanList.isEmpty()) {
                                    searchNoLayout.setVisibility(View.VISIBLE);
                                    mPullLoadMoreRecyclerView.setVisibility(View.GONE);
                                }

                            } else {
                                searchNoLayout.setVisibility(View.GONE);
                                mPullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
                                // Clears the previous page, which is the list the initial adapter
                                // was built over, before list is pointed at the new page.
                                list.clear();
                                list = bean.getData();
                                // Pages accumulate: after two pages of 10, allNewsBeanList holds
                                // 20 entries and position 15 is item 6 of page 2.
                                allNewsBeanList.addAll(list);
                                // The first page gets a new adapter over the full accumulated list.
                                if (nownum == 1) {
                                    adapter = new VideoSeeMoreListAdapterNew(getActivity(), allNewsBeanList);
                                    mPullLoadMoreRecyclerView.setAdapter(adapter);
                                }
                                adapter.notifyDataSetChanged();
                                // Later pages keep the existing adapter and hand it the
                                // accumulated list again.
                                adapter.setNewsBeanList(allNewsBeanList);
                                // Both click listeners are set again on every non-empty response,
                                // and each later call replaces the one before it.
                                adapter.setOnMyCallBackClickListener(myCallBack);
                                adapter.setMonItemClickListener(new VideoSeeMoreListAdapterNew.onItemClickListener() {
                                    @Override
                                    public void onItemClickListener(int pos) {
                                        Intent intent = new Intent(getActivity(), AllCourseDetailsActivityNew.class);
                                        intent.putExtra("activity", "HaveBuyActivity");
                                        // the adapter shows all loaded pages, so index into the full list
                                        intent.putExtra("id", allNewsBeanList.get(pos).getId());
                                        startActivity(intent);
                                    }
                                });
                            }
                        } else {
                            Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * adapter设置自定义点击
     */
    VideoSeeMoreListAdapterNew.OnMyCallBackClickListener myCallBack = new VideoSeeMoreListAdapterNew.OnMyCallBackClickListener() {
        @Override
        public void onMyClick(View view, final int position) {
            int id = view.getId();
            Intent intent;
            switch (id){
                case R.id.now_learn_text:
                    //已购课程按钮
                    String isBuy = allNewsBeanList.get(position).getBuy();
                    if (isBuy.equals("0")) {
                        intent = new Intent(getActivity(), PriceActivity.class);
                        intent.putExtra("seePage", "1");
                        intent.putExtra("seriesId", allNewsBeanList.get(position).getId());
                        startActivity(intent);
                    } else if (isBuy.equals("1")) {
                        intent = new Intent(getActivity(), AllCourseDetailsActivityNew.class);
                        intent.putExtra("activity", "MyClassActivity");
                        intent.putExtra("id", allNewsBeanList.get(position).getId());
                        startActivity(intent);
                    } else if (isBuy.equals("2")) {
                        intent = new Intent(getActivity(), PriceActivity2.class);
                        intent.putExtra("seePage", "0");
                        intent.putExtra("seriesId", allNewsBeanList.get(position).getId());
                        startActivity(intent);
                    }
                    break;
                // The details button opens the course details whatever the entry's buy flag is.
                case R.id.ll_see_details_text:
                    //查看详情按钮
                    intent = new Intent(getActivity(), AllCourseDetailsActivityNew.class);
                    intent.putExtra("activity", "MyClassActivity");
                    intent.putExtra("id", allNewsBeanList.get(position).getId());
                    startActivity(intent);
                    break;
            }

        }
    };


}
