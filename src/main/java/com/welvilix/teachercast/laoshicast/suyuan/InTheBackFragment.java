/*
 * Shows items fetched from a server in pages of twelve. The list reloads from page one on every
 * resume or pull-to-refresh, and load-more appends further pages. Each request is tagged with the
 * current listGeneration. The network callback parses the response and sends it through a Handler,
 * which appends it to allNewsBeanList only if the tag still matches. That list is the same object
 * SuyanBasisAdapter displays. Tapping a row opens zhangjieActivity for that item, and the editor
 * label opens a dialog leading to three other screens.
 */
package com.welvilix.teachercast.laoshicast.suyuan;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.laoshicast.suyuan.Activity.AbilityToReportActivity;
import com.welvilix.teachercast.laoshicast.suyuan.Activity.AddTextActivity;
import com.welvilix.teachercast.laoshicast.suyuan.Activity.LearningLoopholesActivity;
import com.welvilix.teachercast.laoshicast.suyuan.Activity.zhangjieActivity;
import com.welvilix.teachercast.laoshicast.suyuan.Adapter.SuyanBasisAdapter;
import com.welvilix.teachercast.laoshicast.suyuan.Bean.SuyanBasisBean;
import com.welvilix.teachercast.laoshicast.suyuan.utils.SwipeToLoadHelper;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InTheBackFragment extends BaseFragment implements View.OnClickListener {
    private View mContentView;
    private TextView tv_editor;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView suyuan_recyclerview;
    private SuyanBasisAdapter videoViewAdapter;
    //下拉刷新加载更多
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private SwipeToLoadHelper helper;
    private Handler handler;
    private SuyanBasisBean newsList;
    private static final String TAG = "InTheBackFragment";
    /**
     * Holds only the page received most recently. onLoadMore uses its size to decide whether
     * another page may exist.
     */
    private List<SuyanBasisBean.DataBean> newsresulBeanList = new ArrayList<>();
    /**
     * All loaded pages in order. This is the same list object given to the adapter, so adding to
     * it or clearing it changes what is shown once the adapter is notified.
     */
    private List<SuyanBasisBean.DataBean> allNewsBeanList = new ArrayList<>();
    /**
     * Page index starting at 1. pageSize below is the number of items requested per page.
     */
    private int pageNum = 1;
    private int pageSize = 12;
    /**
     * Raised whenever the list is reset, and responses that carry an older value are dropped.
     * Example: onResume sets it to 1 and request A carries 1. A refresh then raises it to 2,
     * clears the list and sends request B. If A arrives after that, its 1 does not match 2, so its
     * items are not appended on top of B's.
     */
    private int listGeneration;
    private Dialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.trace_activity, null);
        HashMap<String, String> map = new HashMap();
        map.put("MallFragment", "商城tabbar");
        // Logs a click_tabbar analytics event with one key/value pair each time the view is
        // created.
        MobclickAgent.onEvent(getContext(), "click_tabbar", map);
        initView();
        return mContentView;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) mContentView.findViewById(R.id.pullLoadMoreRecyclerView);
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setGridLayout(3);
        // The adapter must exist before initData runs, because initData registers the adapter's
        // click listener and creates the Handler that notifies it.
        videoViewAdapter = new SuyanBasisAdapter(getActivity(), allNewsBeanList);
        mPullLoadMoreRecyclerView.setAdapter(videoViewAdapter);

        tv_editor = (TextView) mContentView.findViewById(R.id.tv_editor);
        tv_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addtextclass();
            }
        });
        initData();
        inivent();
        initListener();

    }

    @Override
    public void initData() {
        // The Handler is created here on the thread running onCreateView, so handleMessage runs on
        // that thread and can update the adapter. Its messages come from setAdapterBasis.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only messages with what == 100 whose generation matches the current one are
                // applied. Stale responses are ignored without any notice.
                if (msg.what == 100 && msg.arg1 == listGeneration) {
                    newsList = (SuyanBasisBean) msg.obj;
                    newsresulBeanList.clear();
                    // The received page replaces the last-page reference and is then appended to
                    // the accumulated list.
                    newsresulBeanList = newsList.getData();
                    allNewsBeanList.addAll(newsresulBeanList);
                    videoViewAdapter.notifyDataSetChanged();
                    videoViewAdapter.setNewsBeanList(allNewsBeanList);
                }
            }
        };
        videoViewAdapter.setMonItemClickListener(new SuyanBasisAdapter.onItemClickListener() {

            @Override
            public void onItemClickListener(int pos) {
                // pos indexes allNewsBeanList, which is the adapter's own list, so the tapped row
                // and the item read here are the same.
                myLog.e(TAG, pos + "课本" + allNewsBeanList.get(pos).getEducationName());
                Intent in = new Intent(getActivity(), zhangjieActivity.class);
                in.putExtra("eduId", allNewsBeanList.get(pos).getId());
                in.putExtra("eduName", allNewsBeanList.get(pos).getEducationName());
                startActivity(in);
            }
        });
    }

    /**
     * Requests page now with page items per page. The callback parses the JSON with Gson. When
     * httpCode is the string "200", it passes the bean to the handler, tagged with the generation
     * captured at call time. Otherwise it shows the server's msg as a toast.
     */
    private void setAdapterBasis(int now, int page) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getContext(), "加载中...");
        // Captured before the request is sent, so a later refresh or resume can make this response
        // stale.
        final int generation = listGeneration;
        HttpsPayManager m = new HttpsPayManager();
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("pageNum", now + "");
        parameter.put("pageSize", page + "");
        m.postAsync("http://app-api.example/v1-1/app-api/appMember/getMyedulist", parameter, getActivity());
        m.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                loadingDialog.dismiss();
                myLog.e(TAG, response);
                if (response != null) {
                    SuyanBasisBean mc = new Gson().fromJson(response, SuyanBasisBean.class);
                    if (mc.getHttpCode().equals("200")) {
                        Message message = Message.obtain();
                        message.what = 100;
                        message.arg1 = generation;
                        message.obj = mc;
                        handler.sendMessage(message);
                    } else {
                        MyToast.makeTextToast(getActivity(), mc.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void inivent() {
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            //刷新
            @Override
            public void onRefresh() {
                // After a one-second delay, this resets to page 1, makes pending responses stale,
                // empties the list and reloads. The pull indicator ends as soon as the request is
                // sent, and the data arrives later through the handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //回到第一页
                        pageNum = 1;
                        listGeneration++;
                        if (allNewsBeanList != null) {
                            allNewsBeanList.clear();
                            videoViewAdapter.notifyDataSetChanged();
                        }
                        setAdapterBasis(pageNum, pageSize);
                        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 1000);
            }

            //加载更多
            @Override
            public void onLoadMore() {
                // A full last page is taken to mean more data may exist. If 12 items came back,
                // page 2 is requested. If 7 came back, or no page has arrived yet, a "no more
                // data" toast is shown and no request is sent.
                pageNum = pageNum + 1;//页数加1
                //判断是否还有数据
                if (newsresulBeanList != null && newsresulBeanList.size() == pageSize) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setAdapterBasis(pageNum, pageSize);
                            mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        }
                    }, 1000);
                } else {
                    mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    MyToast.makeTextToast(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initListener() {

    }


    //弹出选择对话框
    private void addtextclass() {
        // Builds a dialog with three rows. Each row starts a different activity (AddTextActivity,
        // AbilityToReportActivity or LearningLoopholesActivity) and then closes the dialog.
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        View viewHeadImage = LayoutInflater.from(getActivity()).inflate(R.layout.addtext_dialgo_custom, null);
        alertDialog.setView(viewHeadImage);
        LinearLayout ll_choose_from_album = (LinearLayout) viewHeadImage.findViewById(R.id.ll_choose_from_album);
        LinearLayout ll_take_photo = (LinearLayout) viewHeadImage.findViewById(R.id.ll_take_photo);
        LinearLayout ll_back_headImage = (LinearLayout) viewHeadImage.findViewById(R.id.ll_back_headImage);
        TextView view1 = (TextView) viewHeadImage.findViewById(R.id.choose_from_album);
        TextView view2 = (TextView) viewHeadImage.findViewById(R.id.take_photo);
        TextView view3 = (TextView) viewHeadImage.findViewById(R.id.back_headImage);
        ll_choose_from_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), AddTextActivity.class));
                alertDialog.dismiss();
            }
        });
        ll_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), AbilityToReportActivity.class));
                alertDialog.dismiss();
            }
        });
        ll_back_headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), LearningLoopholesActivity.class));
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.show();
    }

    @Override
    public void onResume() {
        // Every resume reloads from scratch: the list is emptied, the generation is raised so
        // in-flight responses are discarded, and page 1 is requested. This also runs on the first
        // resume and supplies the initial data, since initView starts no request.
        allNewsBeanList.clear();
        videoViewAdapter.notifyDataSetChanged();
        listGeneration++;
        pageNum = 1;
        myLog.e("setAdapterBasis", pageNum + "----" + pageSize);
        setAdapterBasis(pageNum, pageSize);
        super.onResume();
    }
}
