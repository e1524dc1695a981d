/*
 * Shows the member's collected items of collect type "6" as a paged, pull-to-refresh list and lets
 * the user select and delete them. Data enters through loadData, whose callback appends each page
 * to allList, the list the adapter was built over, and refills loadList, which onLoadMore checks
 * to decide whether another page may exist. An "点击编辑" broadcast switches edit mode and shows the
 * delete bar. Item clicks either toggle a row's selection, which rebuilds the id and bean lists to
 * delete, or open a detail page. A successful delete broadcasts "取消编辑", leaves edit mode and
 * reloads from page 1.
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

import com.alibaba.fastjson.JSON;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.Bean.MyCollectionDelBean;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.Bean.MyCollectionForleanBean;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.adapter.CollectionForLearningXRecyclerviewAdapter;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.laoshicast.suyuan.Activity.ForLearningH5Activity;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCollectionForLearningFragment extends BaseFragment {

    public final String TAG = "CollectionClassFragment";
    private XRecyclerView xRecyclerView;
    private CollectionForLearningXRecyclerviewAdapter adapter;
    private TextView deletedAllBtn;
    private LinearLayout deletedNumBtn, searchNoLayout;
    private TextView deletedNumText;
    private RelativeLayout deletedLayout;
    /**
     * Edit-mode label shared with the adapter; "编辑" means not editing and hides the delete bar,
     * while any other value shows it when the list has rows.
     */
    private String radioText = "编辑";

    /**
     * Ids (loreId) of the selected rows; rebuilt on every selection click and set to null on
     * refresh.
     */
    private List<String> deleteList;
    /**
     * Beans to drop from allList after a successful delete, filled together with the ids that are
     * sent.
     */
    private List<MyCollectionForleanBean.DataBean> dList;
    private Dialog loadingDialog;
    private SharedPreferences sharedPreferences;

    private int pageStart = 1;//第一页
    private int pageNum = 10;//请求参数，每页的行数，其实就是pageSize
    /**
     * Every row loaded so far across pages, appended to page by page.
     */
    private List<MyCollectionForleanBean.DataBean> allList = new ArrayList<MyCollectionForleanBean.DataBean>();
    /**
     * Rows of the last page answered with code "200"; onLoadMore compares its size with 10.
     */
    private List<MyCollectionForleanBean.DataBean> loadList = new ArrayList<MyCollectionForleanBean.DataBean>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collection, container, false);

        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        // This second assignment is the one in effect, so the memId sent by loadData and
        // deleteData is "userid" from "app_config", or "" when absent.
        sharedPreferences = getActivity().getSharedPreferences("app_config",getActivity().MODE_PRIVATE);

        // Paired with the unregisterReceiver call in onDestroy.
        registerBoradcastReceiver();//注册广播

        initView();

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initData and initListener both use the adapter and views that initView created during
        // onCreateView, so they must run after it.
        super.onActivityCreated(savedInstanceState);

        /**
         * 加载数据
         */
        initData();
        /**
         * 设置监听
         */
        initListener();
    }

    @Override
    public void initView() {
        xRecyclerView = (XRecyclerView) rootView.findViewById(R.id.news_xrecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        //下拉刷新和加载更多的样式
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        //设置xRecyclerView的下拉刷新图标
        xRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // Later code changes allList and then calls notifyDataSetChanged or passes it again
        // through setNewsBeanList, so this list must stay the one the adapter shows.
        adapter = new CollectionForLearningXRecyclerviewAdapter(getActivity(), allList, radioText);
        xRecyclerView.setAdapter(adapter);


        deletedAllBtn = (TextView) rootView.findViewById(R.id.deleted_all_text);
        deletedNumBtn = (LinearLayout) rootView.findViewById(R.id.deleted_num_layout);
        deletedNumText = (TextView) rootView.findViewById(R.id.select_number_text);
        deletedLayout = (RelativeLayout) rootView.findViewById(R.id.deleted_layout);
        searchNoLayout = (LinearLayout) rootView.findViewById(R.id.search_no_layout);
    }

    @Override
    public void initData() {
        /**
         * 加载数据
         */
        pageStart = 1;
        // Clearing first makes page 1 replace the old rows instead of being appended after them.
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

    /**
     * 自定义我的点击事件
     */
    View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                //删除全部
                case R.id.deleted_all_text:
                    if(allList.size() != 0){
                        // Delete-all copies every loaded row into dList and sends every loreId;
                        // the local deleteList hides the field, so the current selection plays no
                        // part.
                        dList = new ArrayList<>();
                        dList.addAll(allList);
                        List<String> deleteList = new ArrayList<>();
                        for (MyCollectionForleanBean.DataBean bean : allList) {
                            deleteList.add(bean.getLoreId());
                        }
                        /**
                         * 删除数据
                         */
                        deleteData(deleteList);

                    }
                    break;

                //删除所选
                case R.id.deleted_num_layout :
                    // deleteList is filled by item selection only (delete-all sends its own list);
                    // if it is null or empty, nothing is sent.
                    if(deleteList != null && deleteList.size() != 0){
                        /**
                         * 删除数据
                         */
                        deleteData(deleteList);
                    }

                    break;
            }
        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("点击编辑");
        //注册广播
        getActivity().registerReceiver(mBroadcastReceiver2, myIntentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver2 = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a "radio" extra changes nothing.
            if ("点击编辑".equals(intent.getAction())) {
                String radio = intent.getStringExtra("radio");
                if (radio == null) {
                    return;
                }
                radioText = radio;
                // The delete bar's visibility changes only when rows are loaded; the adapter is
                // refreshed with the new mode either way.
                if(allList.size() != 0 ){
                    if(radioText.equals("编辑")){
                        deletedLayout.setVisibility(View.GONE);
                    }else{
                        deletedLayout.setVisibility(View.VISIBLE);
                    }
                }

                adapter.setNewsBeanList(allList, radioText);
                adapter.notifyDataSetChanged();
            }
        }
    };

    CollectionForLearningXRecyclerviewAdapter.OnXRecyclerItemClickListener myXRecyclerItemClickListener = new CollectionForLearningXRecyclerviewAdapter.OnXRecyclerItemClickListener() {
        @Override
        public void onXRecyclerItemClickListener(View view, int position) {
            int id = view.getId();
            switch (id) {

                //勾选布局
                case R.id.gouxuan_layout:
                    // The adapter reports the clicked child view, and its id picks the action: the
                    // check area toggles selection, the row body opens the detail page.
                    clickGouxuanLayout(position);

                    break;

                //当前条目布局
                case R.id.content_layout:
                    clickContentLayout(position);
                    break;
            }
        }
    };

    XRecyclerView.LoadingListener myLoadingListener = new XRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {

            // After a 1 s delay the list restarts from page 1 and the selection is dropped;
            // refreshComplete runs as soon as the asynchronous request is started, not when it
            // answers.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    pageStart = 1;
                    allList.clear();
                    deleteList = null;
                    loadData(pageStart, pageNum);
                    xRecyclerView.refreshComplete();
                    adapter.notifyDataSetChanged();
                    // Matches the cleared selection, since the reloaded rows arrive fresh from the
                    // server.
                    deletedNumText.setText("0");
                }
            }, 1000);
        }

        @Override
        public void onLoadMore() {
            // The page number advances before the check. If the last successful page held 7 rows,
            // no request is made and the list is marked as having no more; with 10 rows the next
            // page is requested after 1 s.
            pageStart = pageStart + 1;

            if(loadList.size() < 10){
                xRecyclerView.setNoMore(true);
                adapter.notifyDataSetChanged();
            }else{
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadData(pageStart, pageNum);
                        xRecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        }
    };

    private void clickGouxuanLayout(int position) {

        // Toggling the flag on the bean itself is what the adapter draws from after
        // notifyDataSetChanged.
        allList.get(position).setSelected(! allList.get(position).isSelected());

        adapter.notifyDataSetChanged();

        // The count, ids and beans are rebuilt from all rows on each click: with rows A, B, C
        // where A is selected, clicking C gives count 2 and ids [A, C].
        int number = 0;
        deleteList = new ArrayList<>();
        dList = new ArrayList<>();
        for (MyCollectionForleanBean.DataBean bean : allList) {
            if (bean.isSelected()) {
                number++;
                deleteList.add(bean.getLoreId());
                dList.add(bean);
            }
        }
        deletedNumText.setText(String.valueOf(number));
    }

    private void clickContentLayout(int position) {
        // The row's loreId is passed both as "goodsId" and as the id query value of the page URL.
        String id = allList.get(position).getLoreId();

        Intent intent1 = new Intent(getActivity(), ForLearningH5Activity.class);
        intent1.putExtra("id_collection","y");
        intent1.putExtra("goodsId", id);
        intent1.putExtra("web_title", "学识点拨");
        intent1.putExtra("url", "http://app-api.example/v1-1/app-web/traceabilityQuestion/forlearning.html?id=" + id);
        startActivity(intent1);
    }

    private void loadData(int nownum, int rowperpage) {

        // A new dialog is created per request and stored in the shared field; the callback
        // dismisses whichever dialog the field holds then.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getContext(), "加载中……");

        //开始访问网络各加载数据
        HttpsPayManager httpsPayManager = new HttpsPayManager();

        HashMap<String, String> parameter = new HashMap<>();
        // Page number and page size go as decimal strings, e.g. page 2 and size 10 become "2" and
        // "10".
        parameter.put("collectType", "6");
        parameter.put("pageNum", "" + nownum + "");
        parameter.put("pageSize", "" + rowperpage + "");
        parameter.put("memId", sharedPreferences.getString("userid",""));

        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appCollect/myCollect", parameter, getContext());
        // The success callback is registered after postAsync has been called.
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String s) {
                myLog.e(TAG, s);

                // Dismissed before the null check, so a null response still closes the dialog.
                loadingDialog.dismiss();
                if (s == null) {
                    return;
                }
                MyCollectionForleanBean forleanBean = new Gson().fromJson(s, MyCollectionForleanBean.class);
                // Any code other than "200" leaves allList, loadList and the view untouched.
                if (forleanBean.getHttpCode() != null && forleanBean.getHttpCode().equals("200")) {
                    /**
                     * 记录本页数据，并追加到列表后刷新界面
                     */
                    loadList.clear();
                    // loadList was cleared even when data is null, so a "200" answer without data
                    // leaves it empty and the next onLoadMore stops paging.
                    if (forleanBean.getData() != null) {
                        loadList.addAll(forleanBean.getData());
                        allList.addAll(forleanBean.getData());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    private void deleteData(List<String> deleteList) {

        loadingDialog = CoutomProgressDialog.createLoadingDialog(getContext(), "加载中……");

        //开始访问网络各加载数据
        HttpsPayManager httpsPayManager = new HttpsPayManager();

        HashMap<String, String> parameter = new HashMap<>();

        // fastjson turns the id list into a JSON array string, e.g. ["a","b"], sent as a single
        // "id" parameter.
        String collectArrtoJSONString = JSON.toJSONString(deleteList);//将集合转成String字符串
        parameter.put("id", collectArrtoJSONString);
        parameter.put("memId", sharedPreferences.getString("userid",""));
        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appCollect/del", parameter, getContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String s) {
                myLog.e(TAG, s);
                loadingDialog.dismiss();
                if (s == null) {
                    return;
                }

                MyCollectionDelBean mBean = new Gson().fromJson(s, MyCollectionDelBean.class);
                // On "200" the fragment leaves edit mode, tells other listeners through the
                // broadcast and hides the delete bar.
                if (mBean.getHttpCode() != null && mBean.getHttpCode().equals("200")) {
                    radioText = "编辑";
                    sendBroadcastEvent();
                    deletedLayout.setVisibility(View.GONE);
                    // dList holds the same bean objects taken from allList, so removeAll drops
                    // exactly the rows sent for deletion.
                    allList.removeAll(dList);

                    adapter.setNewsBeanList(allList, radioText);
                    adapter.notifyDataSetChanged();
                    // The list is then emptied and page 1 is requested again, so what remains on
                    // screen comes from the server's answer.
                    pageStart = 1;
                    allList.clear();
                    adapter.notifyDataSetChanged();
                    loadData(pageStart, pageNum);
                }
            }
        });

    }

    private void sendBroadcastEvent() {
        // The receiver in this fragment listens only for "点击编辑", so this action reaches other
        // receivers, carrying the reset mode "编辑".
        Intent mIntent = new Intent("取消编辑");
        mIntent.putExtra("radio", radioText);
        getActivity().sendBroadcast(mIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreateView.
        getActivity().unregisterReceiver(mBroadcastReceiver2);
    }
}
