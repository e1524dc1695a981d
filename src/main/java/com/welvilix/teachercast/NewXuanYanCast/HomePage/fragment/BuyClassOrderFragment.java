/*
 * Lists the courses bought under goodsType 4 by the member whose userid is stored in app_config,
 * in a PullLoadMoreRecyclerView fed by pages of 10 from the buyList endpoint. onCreateView builds
 * the views, starts loading page 1, then attaches an adapter and the pull listener. Refresh clears
 * the accumulated rows and reloads page 1, and load-more asks for the next page only when the last
 * one came back full. Each successful response appends its rows to allNewsBeanList, which drives
 * the adapter from page 1 on, and an empty first result swaps the list for an empty-state layout.
 * Row and button clicks open course details or a price screen depending on the course's buy
 * status.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.fragment;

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

public class BuyClassOrderFragment extends BaseFragment {
    private ImageView backBtn;
    private SharedPreferences sharedPreferences;
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private VideoSeeMoreListAdapterNew adapter;
    /**
     * Every row loaded so far, across pages. From the first successful page on, the adapter reads
     * this list and the click handlers index into it.
     */
    private List<VideoSeeMoreBeanNew.DataBean> allNewsBeanList = new ArrayList<>();
    /**
     * Rows of the latest non-empty page; its size decides whether load-more continues. It also
     * backs the first adapter made in initEvent.
     */
    private List<VideoSeeMoreBeanNew.DataBean> list = new ArrayList<>();
    /**
     * Page number sent as pageNum, starting at 1.
     */
    private int pageStart = 1;
    /**
     * Page size sent as pageSize; despite its name this is the row count, always 10.
     */
    private int pageNum = 10;
    private LinearLayout searchNoLayout;
    private Dialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_my_class, container, false);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        // The app_config preferences replace the instance from the line above; loadDate reads the
        // member's userid from them.
        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        initView();
        // loadDate runs before initEvent creates the adapter. The page-1 response builds its own
        // adapter over allNewsBeanList and sets it on the view, replacing the one from initEvent.
        loadDate(pageStart,pageNum);
        initData();
        initEvent();
        initListener();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData is empty and initListener only sets the back button's listener again, so
        // calling both here repeats work already done in onCreateView.
        initData();
        initListener();
    }
    @Override
    public void initView() {
        // The loading dialog must exist before loadDate's callback dismisses it, which is why
        // initView runs before loadDate.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getActivity(),"");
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
        //设置数据源
        adapter = new VideoSeeMoreListAdapterNew(getActivity(), list);
        mPullLoadMoreRecyclerView.setAdapter(adapter);
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh resets to page 1, drops the accumulated rows and reloads. The
                        // page-1 response then sets a fresh adapter over allNewsBeanList.
                        pageNum =  10;
                        pageStart = 1;
                        if (allNewsBeanList != null) {
                            allNewsBeanList.clear();
                        }
                        loadDate(pageStart,pageNum);
                        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore() {
                // The page number advances before the full-page check, so it also grows when no
                // request follows.
                pageStart ++;
                pageNum = 10;
                myLog.e("SeeMoreActivity", "pageStart==" + pageStart + "pageNum=="+ pageNum + "list的程度====" + list.size());
                // Only a last page of exactly 10 rows triggers a request; for example, if page 2
                // returned 6 rows, pulling up shows the no-more toast. An empty response never
                // replaces list, so the check still sees the previous page.
                if (list != null && list.size() == 10) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myLog.e("SeeMoreActivity", "pageStart==" + pageStart + "---pageNum==" + pageNum + "===加载更多了++++++");
                            loadDate(pageStart,pageNum);
                            mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                            //更新数据源 刷新adapter
                            adapter.notifyDataSetChanged();

                        }
                    }, 1000);
                } else {
                    myLog.e("SeeMoreActivity", "--" + pageStart + "---" + pageNum + "------没有更多数据了哟-------");
                    mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    MyToast.makeTextToast(getActivity(),"没有更多数据了",Toast.LENGTH_SHORT).show();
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
     * Handles the two buttons in each row by view id. The details button always opens course
     * details. The learn button reads the course's buy value: "0" opens PriceActivity with seePage
     * "1", "1" opens course details, "2" opens PriceActivity2 with seePage "0", and any other
     * value does nothing. A null buy value would throw at equals.
     */
    VideoSeeMoreListAdapterNew.OnMyCallBackClickListener myCallBack = new VideoSeeMoreListAdapterNew.OnMyCallBackClickListener() {
        @Override
        public void onMyClick(View v, int position) {
            switch (v.getId()) {
                case R.id.ll_see_details_text:
                    Intent intent = new Intent(getActivity(), AllCourseDetailsActivityNew.class);
                    intent.putExtra("activity", "MyClassActivity");
                    intent.putExtra("id", allNewsBeanList.get(position).getId());
                    startActivity(intent);
                    break;
                case R.id.now_learn_text:
                    String isBuy = allNewsBeanList.get(position).getBuy();
                    if(isBuy.equals("0")){
                        Intent intent1 = new Intent(getActivity(), PriceActivity.class);
                        intent1.putExtra("seePage", "1");
                        intent1.putExtra("seriesId", allNewsBeanList.get(position).getId());
                        startActivity(intent1);
                    }else if(isBuy.equals("1")){
                        Intent intent2 = new Intent(getActivity(), AllCourseDetailsActivityNew.class);
                        intent2.putExtra("activity", "MyClassActivity");
                        intent2.putExtra("id", allNewsBeanList.get(position).getId());
                        startActivity(intent2);
                    }
                    else if(isBuy.equals("2")){
                        Intent intent3 = new Intent(getActivity(), PriceActivity2.class);
                        intent3.putExtra("seePage", "0");
                        intent3.putExtra("seriesId", allNewsBeanList.get(position).getId());
                        startActivity(intent3);
                    }
                    break;
            }
        }
    };
    /**
     * Posts one page request from a new background thread; nownum is the page number and
     * rowperpage the page size. The member id falls back to an empty string when no userid is
     * stored.
     */
    private void loadDate(int nownum, int rowperpage) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpsPayManager httpsPayManager  = new HttpsPayManager();
                HashMap<String, String> parameter1 = new HashMap<String, String>();

                parameter1.put("pageNum", nownum+"");
                parameter1.put("pageSize", rowperpage+"");
                parameter1.put("goodsType", "4");
                parameter1.put("memId", sharedPreferences.getString("userid", ""));

                httpsPayManager.postAsync("http://api.example/v1-1/app-api/appBuyCourseRecord/buyList", parameter1, getActivity());
                //返回成功data数据
                httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String response) {
                        //关闭加载框
                        loadingDialog.dismiss();
                        if (response!= null) {
                            Gson gs = new Gson();
                            VideoSeeMoreBeanNew bean = gs.fromJson(response, VideoSeeMoreBeanNew.class);
                            if (bean.getHttpCode() != null && bean.getHttpCode().equals("200")) {

                                // A non-empty page replaces list and is appended to
                                // allNewsBeanList. An empty page with nothing loaded yet shows the
                                // empty-state layout and hides the list, while an empty later page
                                // changes nothing.
                                if (bean.getData() != null && bean.getData().size() != 0) {
                                    list.clear();
                                    list = bean.getData();
                                    allNewsBeanList.addAll(list);
                                    //设置数据源
                                    if (nownum == 1) {
                                        adapter = new VideoSeeMoreListAdapterNew(getActivity(), allNewsBeanList);
                                        mPullLoadMoreRecyclerView.setAdapter(adapter);
                                    }
                                    adapter.notifyDataSetChanged();
                                    // After every non-empty page, the adapter is pointed at
                                    // allNewsBeanList and given the button and row listeners
                                    // again.
                                    adapter.setNewsBeanList(allNewsBeanList);
                                    adapter.setOnMyCallBackClickListener(myCallBack);
                                    adapter.setMonItemClickListener(new VideoSeeMoreListAdapterNew.onItemClickListener() {
                                        @Override
                                        public void onItemClickListener(int pos) {
                                            Intent intent = new Intent(getActivity(), AllCourseDetailsActivityNew.class);
                                            // Row taps pass "HaveBuyActivity" as the activity
                                            // extra, while the button handler passes
                                            // "MyClassActivity".
                                            intent.putExtra("activity", "HaveBuyActivity");
                                            intent.putExtra("id", allNewsBeanList.get(pos).getId());
                                            startActivity(intent);
                                        }
                                    });
                                } else if (allNewsBeanList.isEmpty()) {
                                    searchNoLayout.setVisibility(View.VISIBLE);
                                    mPullLoadMoreRecyclerView.setVisibility(View.GONE);
                                }

                            } else {
                                // Any httpCode other than "200" shows the server's msg as a toast
                                // and keeps the current rows.
                                Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        }).start();
    }
}
