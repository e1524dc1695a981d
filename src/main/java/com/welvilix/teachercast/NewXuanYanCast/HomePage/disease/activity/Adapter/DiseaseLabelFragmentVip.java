/*
 * Shows a paged list of articles for one column, whose id arrives as the "pos" fragment argument,
 * in a pull-to-refresh XRecyclerView. Each page is posted to the appNews/list endpoint with the
 * column id, page number and page size. The success callback parses the JSON and hands the page to
 * a Handler, which appends it to allNewsBeanList, the list the adapter draws. Refresh resets to
 * page 1 and clears the list, and load-more asks for the next page only when the last page came
 * back full. Tapping an item opens the article in a web view for VIP users and the renewal screen
 * for everyone else.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.disease.activity.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyVipLeve.MyVipRenewalActivity;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.information.Activity.NewWebviewActivity;
import com.welvilix.teachercast.information.Bean.NewsListBean;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiseaseLabelFragmentVip extends BaseFragment {

    private static String TAG = "LabelFragment";
    View view;
    private XRecyclerView xRecyclerView;
    private DiseaseAdapter adapter;
    /**
     * Page number sent as pageNum; it starts at 1, is reset to 1 on refresh and is incremented on
     * each load-more.
     */
    private int pageStart = 1;
    /**
     * Page size sent as pageSize; it is always 10, which is also the size the load-more check
     * compares against.
     */
    private int pageEnd = 10;
    private String pos;
    /**
     * Every row loaded so far, across pages. The adapter is built on this same list object, so the
     * list is cleared and appended in place rather than replaced.
     */
    private List<NewsListBean.DataBean> allNewsBeanList = new ArrayList<>();
    /**
     * Rows of the most recent page handled; its size decides whether load-more fetches another
     * page.
     */
    private List<NewsListBean.DataBean> newsresulBeanList = new ArrayList<>();
    private Handler handler;
    private NewsListBean newsList;
    private SharedPreferences sharedPreferences;
    /**
     * Article URL picked on the last item click and passed to the web view.
     */
    private String ccouturl;
    private Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The column id comes from the fragment arguments, so the fragment must be created with a
        // Bundle holding "pos". Without arguments, getArguments() returns null and this line
        // throws.
        pos = getArguments().getString("pos");

        myLog.e("====", "===" +pos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_label, container, false);

        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);

        xRecyclerView =(XRecyclerView)view.findViewById(R.id.news_xrecyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);

        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(25);

        xRecyclerView.setPullRefreshEnabled(true);

        xRecyclerView.setPullRefreshEnabled(true);

        // initData must run before the first request, because the success callback posts to the
        // handler and the handler updates the adapter, and both are created there.
        initData();
        //获取页面url和传参
        initUrl(pos, pageStart, pageEnd);
        initEvent();
        initListener();

        return view;
    }

    @Override
    public void initView() {

    }


    private void initUrl(String pos, int nownum, int rowperpage) {

        // A new loading dialog is made for each request and is dismissed in the success callback.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getActivity(),"");
        HttpsPayManager httpsPayManager = new HttpsPayManager();

        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("fkClomnsId", pos);
        parameter1.put("pageNum", nownum+"");
        parameter1.put("pageSize", rowperpage+"");

        httpsPayManager.postAsync("http://api.example/v1-1/app-api/appNews/list", parameter1, getContext());
        //返回成功data数据

        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {

                //关闭加载框
                loadingDialog.dismiss();
                if (response != null) {
                    Gson gs = new Gson();
                    NewsListBean newsBeanList = gs.fromJson(response, NewsListBean.class);
                    // Only an httpCode of exactly "200" counts as success; a null code or any
                    // other value shows the server's msg as a toast and leaves the list unchanged.
                    if (newsBeanList.getHttpCode() != null && newsBeanList.getHttpCode().equals("200")) {

                        // The parsed page goes to the handler as message 100 instead of being
                        // applied here, so the list and adapter are updated on the handler's
                        // thread, the one initData ran on.
                        Message msg = Message.obtain();
                        msg.what = 100;
                        msg.obj = newsBeanList;
                        handler.sendMessage(msg);

                    } else {

                        MyToast.makeTextToast(getActivity(), newsBeanList.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    private void initEvent() {

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 1 with 10 rows.
                pageStart = 1;
                pageEnd = 10;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The accumulated rows are dropped before the request. The request is
                        // asynchronous, so the list shows empty until page 1 arrives and the
                        // handler appends it.
                        allNewsBeanList.clear();

                        initUrl(pos, pageStart, pageEnd);

                        xRecyclerView.refreshComplete();

                        adapter.notifyDataSetChanged();
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore() {

                pageStart++;
                pageEnd = 10;

                myLog.e(TAG, "pageStart==" + pageStart + "pageEnd==" + pageEnd + "newsresulBeanList的程度====" + newsresulBeanList.size());
                // A full page of 10 suggests more rows may exist. For example, if page 3 returned
                // 7 rows, the next pull stops with setNoMore instead of asking for page 4.
                // pageStart has already been incremented either way.
                if (newsresulBeanList != null && newsresulBeanList.size() == 10) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            myLog.e(TAG, "pageStart==" + pageStart + "---pageEnd==" + pageEnd + "===加载更多了++++++");

                            initUrl(pos, pageStart, pageEnd);

                            xRecyclerView.loadMoreComplete();

                            //更新数据源 刷新adapter

                            adapter.notifyDataSetChanged();

                        }
                    }, 1000);
                } else {
                    myLog.e(TAG, pos + "--" + pageStart + "---" + pageEnd + "------没有更多数据了哟-------");
                    xRecyclerView.setNoMore(true);
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public void initData() {

        adapter = new DiseaseAdapter(getActivity(), allNewsBeanList);
        xRecyclerView.setAdapter(adapter);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Message 100 carries a successful page: it becomes the latest page and is
                // appended to allNewsBeanList, so page 2 rows follow page 1 rows.
                if (msg.what == 100) {
                    newsList = (NewsListBean) msg.obj;

                    newsresulBeanList.clear();
                    newsresulBeanList = newsList.getData();

                    allNewsBeanList.addAll(newsresulBeanList);

                    adapter.notifyDataSetChanged();

                }
                // The click listener is set again on every handled message, whatever its what
                // value.
                adapter.setMonItemClickListener(new DiseaseAdapter.onItemClickListener() {
                    @Override
                    public void onItemClickListener(int pos) {

                        // articleType "1" and "2" both take the URL from articleUrl; any other
                        // type leaves ccouturl holding the URL from an earlier click, or null if
                        // there was none.
                        String iscisouturl = allNewsBeanList.get(pos).getArticleType();
                        if (iscisouturl.equals("1")) {
                            Map<String, String> neiUrl = new HashMap<>();
                            neiUrl.put("id", allNewsBeanList.get(pos).getId());
                            Gson gs = new Gson();
                            gs.toJson(neiUrl);

                            //获取网页
                            try {
                                ccouturl = allNewsBeanList.get(pos).getArticleUrl();
                                myLog.e(TAG, ccouturl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (iscisouturl.equals("2")) {
                            ccouturl = allNewsBeanList.get(pos).getArticleUrl();
                        }

                        // The VIP flag "mvip" must equal "1" in app_config; a missing flag reads
                        // as an empty string and sends the user to the renewal screen.
                        if (sharedPreferences.getString("mvip", "").equals("1")) {

                            String id = allNewsBeanList.get(pos).getId();

                            Intent intent = new Intent(getActivity(), NewWebviewActivity.class);
                            intent.putExtra("id_collection", id);
                            intent.putExtra("url", ccouturl);
                            intent.putExtra("is_news", "y");
                            intent.putExtra("iscisouturl", iscisouturl);
                            intent.putExtra("sub", "更多精彩内容，下载“测学识”APP！");
                            intent.putExtra("web_title", allNewsBeanList.get(pos).getTitle());
                            intent.putExtra("imurl", allNewsBeanList.get(pos).getCoverImg());
                            startActivity(intent);
                            myLog.e(TAG, pos + "是否外联" + iscisouturl + "ccouturl=" + ccouturl);
                        } else {
                            startActivity(new Intent(getActivity(), MyVipRenewalActivity.class));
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
