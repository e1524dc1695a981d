/*
 * Shows the user's collection list as pages of ten, with pull-to-refresh, load-more and tapping a
 * row to open a detail page. loadData posts the page index, page size, collectType and memId
 * asynchronously. On httpCode "200" it replaces loadList with the returned page and appends that
 * page to allList, the list the adapter renders. Refresh resets the page to 1 and clears allList.
 * Load-more advances the page and uses the size of the last page in loadList to decide whether
 * another page exists. A click reads the row's id from allList and opens TheaterDetailsH5Activity
 * with that id and the user's id.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyFocus;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.TheaterDetailsH5Activity;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter.SearchNameXRecyclerviewAdapter;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.SearchNameBean;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的关注新
 */

public class MyFocusActivityNew extends BaseActivity {
    /**
     * 视图模块
     **/
    private ImageView im_back;

    /**
     * After onCreate this refers to the app_config preferences, the source of userid and of memId
     * in each request.
     */
    private SharedPreferences sharedPreferences;
    private XRecyclerView xRecyclerView;//列表数据
    private SearchNameXRecyclerviewAdapter adapter;//适配器数据
    /**
     * One-based page index, sent as the pageNum request field.
     */
    private int pageStart = 1;
    /**
     * Page size, sent as the pageSize request field. The load-more check compares against a
     * literal 10, so changing this value means changing that check too.
     */
    private int pageNum = 10;
    private String userid;
    private LinearLayout searchNoLayout;
    /**
     * Every row loaded since the last refresh; the adapter renders this instance, so it is only
     * cleared and appended, never reassigned.
     */
    private List<SearchNameBean.DataBean> allList=new ArrayList<SearchNameBean.DataBean>();
    /**
     * Only the most recent page, used to decide whether another page is likely.
     */
    private List<SearchNameBean.DataBean> loadList=new ArrayList<SearchNameBean.DataBean>();
    private Dialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView=getLayoutInflater().inflate(R.layout.activity_my_focus,null);
        setContentView(rootView);
        sharedPreferences= MyContext.getInstance().getSharedPreferences();
        // This overrides the preferences from MyContext just above, so userid and later reads come
        // from app_config.
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        // Falls back to an empty string when no user id is saved; the value is then placed in the
        // detail URL as-is.
        userid = sharedPreferences.getString("userid", "");

        initView();
        initData();
        initListener();

    }

    @Override
    public void initView() {
        xRecyclerView= (XRecyclerView) rootView.findViewById(R.id.news_xrecyclerview);
        im_back= (ImageView) rootView.findViewById(R.id.im_back);
        searchNoLayout= (LinearLayout) rootView.findViewById(R.id.search_no_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);

        xRecyclerView.setRefreshProgressStyle(22);//设置刷新样式
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        // The adapter gets allList itself, so appends in loadData show up after
        // notifyDataSetChanged.
        adapter = new SearchNameXRecyclerviewAdapter(this,allList);

        xRecyclerView.setAdapter(adapter);
        //点击返回出顶层按钮
        im_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Loads the first page: pageStart 1, ten rows.
        loadData(pageStart,pageNum);
    }

    @Override
    public void initListener() {
        // Runs after initView because both the list view and the adapter must already exist.
        xRecyclerView.setLoadingListener(myLoadingListener);
        adapter.setOnXRecyclerItemClickListener(myOnItemClickListener);
    }





    SearchNameXRecyclerviewAdapter.OnXRecyclerItemClickListener myOnItemClickListener=new SearchNameXRecyclerviewAdapter.OnXRecyclerItemClickListener() {
        @Override
        public void onXRecyclerItemClickListener(int pos) {
            // pos is used as an index into allList, so it must match the adapter's row order.
            String id = allList.get(pos).getId();
            Intent intent=new Intent(MyFocusActivityNew.this, TheaterDetailsH5Activity.class);
            intent.putExtra("id_collection","y");
            intent.putExtra("goodsId",id);
            intent.putExtra("web_title","讲师详情");
            // The row id and userid are concatenated into the query string without any encoding.
            intent.putExtra("url","http://live-api.example/v1-1/app-web/clinicLive/teacherDetails.html?"+"teacherMemId="+id+"&memId="+userid);
            startActivity(intent);
        }
    };


    XRecyclerView.LoadingListener myLoadingListener=new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The page is reset and allList cleared before the request, so the first page
                    // is not appended after stale rows.
                    pageStart = 1;
                    allList.clear();
                    loadData(pageStart, pageNum);
                    // Completes the refresh right after sending the request; the rows appear when
                    // the callback notifies the adapter.
                    xRecyclerView.refreshComplete();
                    adapter.notifyDataSetChanged();
                }
            }, 1000);
        }

        @Override
        public void onLoadMore() {
            // The page advances before the check. For example, if page 1 returned 10 rows,
            // pageStart becomes 2 and page 2 is requested. If page 2 returns 4 rows, the next pull
            // moves pageStart to 3, sees 4 < 10 and only marks no more.
            pageStart = pageStart + 1;
            //该次刷新加载没有获取数据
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


    //获取网络数据
    private void loadData(int nownum, final int rowperpage) {
        // Each call creates a new loading dialog, which is dismissed only in the success callback.
        loadingDialog= CoutomProgressDialog.createLoadingDialog(this, "");
        HttpsPayManager httpsPayManager =new  HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("pageNum",nownum+"");
        parameter1.put("pageSize",rowperpage+"");
        parameter1.put("collectType","3");
        // memId is read from preferences on each call rather than from the cached userid field.
        parameter1.put("memId",sharedPreferences.getString("userid", ""));
        httpsPayManager.postAsync("http://live-api.example/v1-1/app-api/appCollect/myCollect", parameter1, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String data) {
                loadingDialog.dismiss();
                // "".equals(data) comes first and is null-safe, so a null body fails the check
                // without an exception.
                if(!"".equals(data) && data !=null){
                    SearchNameBean searchNameBean=new Gson().fromJson(data,SearchNameBean.class);
                    if(searchNameBean.getHttpCode().equals("200")){
                        if(searchNameBean.getData()!=null){
                            // loadList is replaced by this page while allList grows. A null data
                            // list leaves both unchanged, so loadList keeps the previous page's
                            // size for the next load-more check.
                            loadList.clear();
                            loadList.addAll(searchNameBean.getData());
                            allList.addAll(searchNameBean.getData());
                            adapter.notifyDataSetChanged();
                        }
                        // The empty-state layout appears only when nothing at all has been loaded,
                        // for example when the first page comes back with no rows.
                        if (allList.isEmpty()){
                            searchNoLayout.setVisibility(View.VISIBLE);
                            xRecyclerView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

}
