/*
 * Shows the signed-in user's purchased-course records as a paged list in a pull-to-refresh
 * XRecyclerView. onCreateView inflates the layout, initView builds the views and binds the adapter
 * to allNewsBeanList, loadDate asks for page 1, and initEvent wires pull-to-refresh and load-more.
 * loadDate runs the request on a new thread; on success it appends the page to allNewsBeanList,
 * which the adapter displays, and keeps that page alone in list. The size of list decides whether
 * load-more fetches another page. Refresh resets to page 1 and clears the shared list before
 * reloading, and tapping a row opens AboveH5Activity with that record's id.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.havetobuy.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.HomePrescriptionBean;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.havetobuy.Adapter.BuyCourseRecordListAdapterNew;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.secretrecipe.AboveH5Activity;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyorderBuyCourseRecordFragmentFragment extends BaseFragment {

    private ImageView backBtn;
    private XRecyclerView xRecyclerView;
    private LinearLayout searchNoLayout;
    private BuyCourseRecordListAdapterNew adapter;
    /**
     * The adapter holds this same list object, so rows are changed in place with clear and addAll,
     * followed by notifyDataSetChanged.
     */
    private List<HomePrescriptionBean.DataBean> allNewsBeanList = new ArrayList<HomePrescriptionBean.DataBean>();
    private SharedPreferences sharedPreferences;
    private Dialog loadingDialog;
    /**
     * Holds only the most recent non-empty page; onLoadMore checks its size to decide whether
     * another page may exist.
     */
    private List<HomePrescriptionBean.DataBean> list = new ArrayList<>();


    /**
     * pageStart is the 1-based page sent as "pageNum", while the field pageNum is the page size
     * sent as "pageSize".
     */
    private int pageStart = 1;
    private int pageNum = 10;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_buy_courserecord, container, false);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        // This assignment replaces the one above, so "userid" is read from the activity's
        // "app_config" preferences.
        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        initView();
        loadDate(pageStart, pageNum);
        initData();
        initEvent();//RecyclerView加载更多事件和下啦刷新
        initListener();
        return rootView;

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initListener();
    }

    @Override
    public void initView() {

        // Dismissed inside loadDate's success callback when a response arrives.
        loadingDialog = CoutomProgressDialog
                .createLoadingDialog(getActivity(), "");
        backBtn = rootView.findViewById(R.id.im_back);
        xRecyclerView = rootView.findViewById(R.id.search_name_xrecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setRefreshProgressStyle(22); // 设置下拉刷新Progress的样式
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        searchNoLayout = rootView.findViewById(R.id.search_no_layout);
        // The adapter keeps this reference, so later changes to allNewsBeanList show up after a
        // notify.
        adapter = new BuyCourseRecordListAdapterNew(getActivity(), allNewsBeanList);
        xRecyclerView.setAdapter(adapter);


    }

    @Override
    public void initData() {

    }

    private void initEvent() {
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {//下拉刷新
                // Refresh restarts at page 1; the clear and reload run 1000 ms later through a
                // Handler.
                pageStart = 1;
                pageNum = 10;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (allNewsBeanList != null) {
                            allNewsBeanList.clear();
                        }
                        loadDate(pageStart, pageNum);
                        // loadDate returns as soon as its thread starts, so the refresh indicator
                        // ends before the new page arrives, and the adapter is notified again when
                        // it lands.
                        xRecyclerView.refreshComplete();
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {//上拉加载更多
                // pageStart is raised before the check, even when no request follows. Example: the
                // first load returns 10 rows, so pageStart becomes 2 and page 2 is requested after
                // 1 s; if that page had held 7 rows, the next pull would end in setNoMore.
                pageStart++;
                pageNum = 10;
                myLog.e("SeeMoreActivity", "pageStart==" + pageStart + "pageNum==" + pageNum + "list的程度====" + list.size());
                // 上一页满 10 条时才继续请求下一页
                if (list != null && list.size() == 10) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myLog.e("SeeMoreActivity", "pageStart==" + pageStart + "---pageNum==" + pageNum + "===加载更多了++++++");
                            loadDate(pageStart, pageNum);
                            xRecyclerView.loadMoreComplete();
                        }
                    }, 1000);

                } else {
                    myLog.e("SeeMoreActivity", "--" + pageStart + "---" + pageNum + "------没有更多数据了哟-------");
                    // Stops the view from offering further load-more until the no-more state is
                    // reset.
                    xRecyclerView.setNoMore(true);

                    adapter.notifyDataSetChanged();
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

    /**
     * nownum is the page number and rowperpage the page size. A null response is ignored, and a
     * code other than "200" shows the server's msg as a toast. A non-empty page replaces list and
     * is appended to allNewsBeanList.
     */
    private void loadDate(final int nownum, final int rowperpage) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpsPayManager httpsPayManager = new HttpsPayManager();
                HashMap<String, String> parameter = new HashMap<>();
                parameter.put("pageNum", nownum + "");
                parameter.put("pageSize", rowperpage + "");
                parameter.put("goodsType", 8 + "");
                // Falls back to an empty member id when no "userid" is stored.
                parameter.put("memId", sharedPreferences.getString("userid", ""));
                httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appBuyCourseRecord/buyList", parameter, getActivity());
                httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String results) {
                        loadingDialog.dismiss();
                        if (null != results) {
                            HomePrescriptionBean jsonBean = new Gson().fromJson(results, HomePrescriptionBean.class);
                            if (jsonBean.getHttpCode() != null && jsonBean.getHttpCode().equals("200")) {
                                if (null != jsonBean.getData() && jsonBean.getData().size() != 0) {
                                    list.clear();
                                    list = jsonBean.getData();
                                    allNewsBeanList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                    // Set again on every page. pos comes from the adapter, whose
                                    // list is allNewsBeanList, so it indexes the same rows.
                                    adapter.setMonItemClickListener(new BuyCourseRecordListAdapterNew.onItemClickListener() {
                                        @Override
                                        public void onItemClickListener(int pos) {
                                            Intent intent = new Intent(getContext(), AboveH5Activity.class);
                                            intent.putExtra("id", allNewsBeanList.get(pos).getId());
                                            startActivity(intent);
                                        }
                                    });
                                } else if (allNewsBeanList.isEmpty()) {
                                    searchNoLayout.setVisibility(View.VISIBLE);
                                    xRecyclerView.setVisibility(View.GONE);
                                }
                            } else {
                                Toast.makeText(getActivity(), jsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        }).start();
    }

}
