/*
 * Shows the signed-in member's collected guidance cases (collect type "1") as a paged,
 * pull-to-refresh list and lets the user select and delete them. loadData posts one page request
 * and appends each successful page to allList, which the adapter renders directly; loadList keeps
 * only the latest page so onLoadMore can tell when the server has run out. Edit mode is switched
 * from outside by a "点击编辑" broadcast, which sets radioText and shows the delete bar. Checkbox taps
 * rebuild the selected ids and beans, and deleteData sends the ids, removes those beans locally
 * and broadcasts "取消编辑" to leave edit mode. The receiver is registered in onCreateView and
 * unregistered in onDestroy.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.welvilix.teachercast.LiveAndVideo.Live.QaFragment;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.Bean.MyCaseBean;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.Bean.MyCollectionDelBean;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.adapter.CollectCaseXRecyclerviewAdapter;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.laoshicast.learningcase.Activity.CaseDetailH5Activity;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectionDaoXueFragment extends BaseFragment {
    private XRecyclerView xRecyclerView;
    private LinearLayout searchNoLayout;
    /**
     * Mode label handed to the adapter; "编辑" is the non-editing state, and any other value
     * received by broadcast shows the delete bar.
     */
    private String radioText = "编辑";
    /**
     * One-based page number sent as "pageNum"; refresh and initData reset it to 1, and load-more
     * advances it.
     */
    private int pageStart = 1;
    private int pageNum = 10;
    private Dialog loadingDialog;
    private SharedPreferences sharedPreferences;
    private String ccouturl;
    private CollectCaseXRecyclerviewAdapter adapter;
    /**
     * The same instance is passed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than reassigned.
     */
    private List<MyCaseBean.DataBean> allList = new ArrayList<>();
    /**
     * Holds only the most recently received page, which is what the end-of-data check in
     * onLoadMore reads.
     */
    private List<MyCaseBean.DataBean> loadList = new ArrayList<>();
    private TextView deletedAllBtn;
    private LinearLayout deletedNumBtn;
    private TextView deletedNumText;
    private RelativeLayout deletedLayout;
    /**
     * Ids of the checked items; null until the first checkbox tap, and set back to null after a
     * refresh or a successful delete.
     */
    private List<String> deleteList;
    /**
     * Beans matching deleteList, removed from allList once the server confirms the delete.
     */
    private List<MyCaseBean.DataBean> dList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collection, container, false);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        // This second assignment replaces the first, so "userid" is read from the "app_config"
        // preferences.
        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        registerBoradcastReceiver();
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views and adapter built in initView exist before the
        // first load and before listeners are attached.
        initData();
        initListener();
    }

    @Override
    public void initView() {
        xRecyclerView = (XRecyclerView) rootView.findViewById(R.id.news_xrecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // Shares allList by reference, so later additions and removals reach the list on screen.
        adapter = new CollectCaseXRecyclerviewAdapter(getActivity(), allList, radioText);
        xRecyclerView.setAdapter(adapter);

        searchNoLayout = (LinearLayout) rootView.findViewById(R.id.search_no_layout);

        deletedAllBtn = (TextView) rootView.findViewById(R.id.deleted_all_text);
        deletedNumBtn = (LinearLayout) rootView.findViewById(R.id.deleted_num_layout);
        deletedNumText = (TextView) rootView.findViewById(R.id.select_number_text);
        deletedLayout = (RelativeLayout) rootView.findViewById(R.id.deleted_layout);
    }

    @Override
    public void initData() {
        pageStart = 1;
        // Clearing before loading page 1 keeps a reload from appending duplicates to what is
        // already shown.
        allList.clear();
        loadData(pageStart, pageNum);
    }

    @Override
    public void initListener() {
        adapter.setOnXRecyclerItemClickListener(myXRecyclerItemClickListener);
        xRecyclerView.setLoadingListener(myLoadingListener);
        deletedAllBtn.setOnClickListener(myOnClickListener);
        deletedNumBtn.setOnClickListener(myOnClickListener);

    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        // The action string must match exactly what the host sends when its edit toggle is tapped.
        myIntentFilter.addAction("点击编辑");
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    CollectCaseXRecyclerviewAdapter.OnXRecyclerItemClickListener myXRecyclerItemClickListener = new CollectCaseXRecyclerviewAdapter.OnXRecyclerItemClickListener() {
        @Override
        public void onXRecyclerItemClickListener(View view, int position) {
            // Items report which child view was tapped: the checkbox area toggles selection, and
            // the content area opens the detail page.
            switch (view.getId()) {
                case R.id.gouxuan_layout:
                    clickGouxuanLayout(position);
                    break;
                case R.id.content_layout:
                    clickContentLayout(position);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Flips the tapped item, then rebuilds both selection lists from every item; for example, with
     * A, B and C where A and C are checked, the count shows 2, deleteList holds A's and C's ids
     * and dList holds A and C.
     */
    private void clickGouxuanLayout(int position) {
        allList.get(position).setSelect(!allList.get(position).isSelect());
        adapter.notifyDataSetChanged();
        deleteList = new ArrayList<>();
        dList = new ArrayList<>();
        int number = 0;
        for (MyCaseBean.DataBean bean : allList) {
            if (bean.isSelect()) {
                number = number + 1;
                deleteList.add(bean.getId());
                dList.add(bean);
            }
        }
        deletedNumText.setText(String.valueOf(number));
    }

    private void clickContentLayout(int position) {
        // The item id is passed both as "goodsId" and as the id query parameter appended to the
        // detail page URL.
        String daoxueid = allList.get(position).getId();
        Intent intent1 = new Intent(getActivity(), CaseDetailH5Activity.class);
        intent1.putExtra("id_collection", "y");
        intent1.putExtra("goodsId", daoxueid);
        intent1.putExtra("web_title", "导学案详情");
        intent1.putExtra("url", "http://app-api.example/v1-1/app-web/guidanceCase/detail.html?id=" + daoxueid);
        startActivity(intent1);
        Toast.makeText(getContext(), allList.get(position).getGuidanceName(), Toast.LENGTH_LONG).show();
    }

    XRecyclerView.LoadingListener myLoadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // The one-second delay runs the reset and reload on the main thread through a Handler
            // created here.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageStart = 1;
                    allList.clear();
                    loadData(pageStart, pageNum);
                    xRecyclerView.refreshComplete();
                    adapter.notifyDataSetChanged();
                    // Selection state is cleared with the list, so the delete-selected button does
                    // nothing until items are checked again.
                    deletedNumText.setText("0");
                    deleteList = null;
                }
            }, 1000);
        }

        @Override
        public void onLoadMore() {
            // The page number advances before the check, so it also grows when no request is sent.
            pageStart = pageStart + 1;
            // A last page with fewer than 10 rows, matching pageSize, is taken as the end; for
            // example, 7 rows sets no-more and sends no request.
            if (loadList.size() < 10) {
                xRecyclerView.setNoMore(true);
                adapter.notifyDataSetChanged();
            } else {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadData(pageStart, pageNum);
                        xRecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        }
    };

    private void loadData(int nownum, int rowperpage) {
        // A new loading dialog is created on each call and dismissed when the response arrives.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getContext(), "加载中……");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("collectType", "1");
        parameter1.put("pageNum", nownum + "");
        parameter1.put("pageSize", rowperpage + "");
        // The member id comes from saved preferences, with an empty string when "userid" is
        // absent.
        parameter1.put("memId", sharedPreferences.getString("userid", ""));
        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appCollect/myCollect", parameter1, getContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(QaFragment.TAG, response);
                loadingDialog.dismiss();
                if (response != null) {
                    Gson gson = new Gson();
                    MyCaseBean bean = gson.fromJson(response, MyCaseBean.class);
                    // Only an httpCode of "200" replaces loadList and appends to allList; any
                    // other code leaves both unchanged.
                    if (bean.getHttpCode() != null && bean.getHttpCode().equals("200")) {
                        loadList.clear();
                        if (bean.getData() != null) {
                            loadList.addAll(bean.getData());
                            allList.addAll(bean.getData());
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Reached on every non-null response, so a failed first load also shows the
                    // empty placeholder.
                    if (allList.size() == 0) {
                        searchNoLayout.setVisibility(View.VISIBLE);
                        xRecyclerView.setVisibility(View.GONE);
                    }
                    // With no items left there is nothing to delete, so the delete bar is hidden.
                    if (allList.size() == 0) {
                        deletedLayout.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    private void deleteData(List<String> deleteList) {
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        // The ids go as one JSON array string in the "id" field, for example ["a","b"].
        String collectArrtoJSONString = JSON.toJSONString(deleteList);
        parameter1.put("id", collectArrtoJSONString);
        parameter1.put("memId", sharedPreferences.getString("userid", ""));
        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appCollect/del", parameter1, getContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(QaFragment.TAG, response);
                loadingDialog.dismiss();
                if (response != null) {
                    Gson gson = new Gson();
                    MyCollectionDelBean bean = gson.fromJson(response, MyCollectionDelBean.class);
                    if (bean.getHttpCode() != null && bean.getHttpCode().equals("200")) {
                        // Returns to the non-editing state and tells the host by broadcast so its
                        // toggle can match.
                        radioText = "编辑";
                        sendBroadcastEvent();
                        deletedLayout.setVisibility(View.GONE);
                        // Removes the beans captured at selection time, or all of them for
                        // delete-all, matched through DataBean's equals.
                        allList.removeAll(dList);
                        CollectionDaoXueFragment.this.deleteList = null;
                        deletedNumText.setText("0");
                        adapter.setNewsBeanList(allList, radioText);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.deleted_all_text:
                    // Delete-all captures every current bean and id; the local deleteList here
                    // shadows the field, which is left as it was.
                    if (!(allList.size() == 0)) {
                        dList = new ArrayList<>();
                        dList.addAll(allList);
                        List<String> deleteList = new ArrayList<>();
                        for (MyCaseBean.DataBean bean : allList) {
                            deleteList.add(bean.getId());
                        }
                        deleteData(deleteList);
                    }
                    break;
                case R.id.deleted_num_layout:
                    // Deletion of the checked items runs only when at least one id has been
                    // collected since the last reset.
                    if (!(deleteList == null || deleteList.size() == 0)) {
                        deleteData(deleteList);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("点击编辑")) {
                radioText = intent.getStringExtra("radio");
                // The delete bar changes only when there are items, while the adapter always
                // receives the new mode.
                if (!(allList.size() == 0)) {
                    if (radioText.equals("编辑")) {
                        deletedLayout.setVisibility(View.GONE);
                    } else {
                        deletedLayout.setVisibility(View.VISIBLE);
                    }
                }
                adapter.setNewsBeanList(allList, radioText);
                adapter.notifyDataSetChanged();
            }
        }
    };

    private void sendBroadcastEvent() {
        // The host listens for this action; the only call shown sends "编辑" as the "radio" value.
        Intent mIntent = new Intent("取消编辑");
        mIntent.putExtra("radio", radioText);
        getActivity().sendBroadcast(mIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView on the same activity.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }
}
