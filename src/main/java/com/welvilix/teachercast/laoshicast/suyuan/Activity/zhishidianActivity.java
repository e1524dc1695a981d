/*
 * Shows a paged list of items for the chapter given by the "eduId" extra and opens one of several
 * screens when an item is tapped. onResume resets to page 1 and calls loadNetData. Its async
 * success callback hands the parsed page to mHandler, which appends it to resultfull, the list the
 * adapter renders. Pull-to-refresh and load-more reach the same path after a delay, and loadSeq is
 * bumped on every reset so that replies from an earlier load are dropped. refDate refreshes member
 * fields in shared preferences, and the item click reads "mvip" from there to pick a destination.
 */
package com.welvilix.teachercast.laoshicast.suyuan.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.ExpertsLoginAndRegister.Bean.MyExpertBean;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.laoshicast.suyuan.Adapter.zhishidianAdapter;
import com.welvilix.teachercast.laoshicast.suyuan.Bean.zhishidianBean;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class zhishidianActivity extends BaseActivity implements View.OnClickListener
{


    public static final String TAG="zhishidianActivity";
    private RelativeLayout rel_update;
    private SharedPreferences sharedPreferences;
    private RelativeLayout set_password;
    private String eduId;
    private String eduName;
    private ImageView backBtn;
    private TextView title_name;


    private Dialog loadingDialog;
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private LinearLayout searchNoLayout;
    private zhishidianAdapter adapter;

    private String title,content;

    /**
     * Holds only the most recent page. The handler replaces it on each reply, and onLoadMore
     * checks its size to decide whether another page can exist.
     */
    private List<zhishidianBean.DataBean> result=new ArrayList<>();
    /**
     * Accumulates every loaded page and is the list object the adapter was built with, so it is
     * cleared and appended in place rather than reassigned.
     */
    private List<zhishidianBean.DataBean> resultfull=new ArrayList<>();
    /**
     * Page index sent to the server, starting at 1. Refresh and onResume reset it to 1, and
     * load-more increments it.
     */
    private int pageNum=1;

    private int pageSize=15;

    /**
     * Generation counter for list loads. Each load captures the current value and the handler
     * ignores replies tagged with any other value. For example, a load captures 3, then a refresh
     * bumps the counter to 4 and clears the list, so the late reply tagged 3 is discarded instead
     * of being appended to the fresh list.
     */
    private int loadSeq=0;

    private Handler mHandler;

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.im_back:
            {
                finish();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_zhishi_new, null);
        eduId=getIntent().getStringExtra("eduId");
        eduName=getIntent().getStringExtra("eduName");
        setContentView(rootView);
        // The order matters: initData sets the adapter on the view found in initView, and
        // initListener needs that adapter. onResume, which follows onCreate, also relies on the
        // adapter and sharedPreferences.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView()
    {
        // 初始化共享参数
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        backBtn=(ImageView)rootView.findViewById(R.id.im_back);
        mPullLoadMoreRecyclerView=(PullLoadMoreRecyclerView)rootView.findViewById(R.id.pullLoadMoreRecyclerView);
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setGridLayout(1);
        searchNoLayout=(LinearLayout)rootView.findViewById(R.id.search_no_layout);

        title_name=(TextView)rootView.findViewById(R.id.title_name);
        title_name.setText(eduName);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void initData()
    {
        // The adapter keeps a reference to resultfull, so notifyDataSetChanged reflects whatever
        // has been appended to that same list.
        adapter=new zhishidianAdapter(zhishidianActivity.this,resultfull);
        mPullLoadMoreRecyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same reset as onResume, but after a one-second delay. The completion
                        // call and the notification run right after the async request starts, so
                        // the list shows empty until the handler delivers page 1.
                        pageNum=1;
                        loadSeq++;
                        resultfull.clear();
                        loadNetData(pageNum);
                        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        adapter.notifyDataSetChanged();
                    }
                },1000);
            }

            @Override
            public void onLoadMore() {
                pageNum=pageNum+1;
                // A full page means more data may follow
                if(result!=null&&result.size()==15)
                {
                    // 15 matches pageSize. A page that returned 15 items triggers a request for
                    // the next page, while a page of 9 means the last page was reached, so a toast
                    // is shown instead.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadNetData(pageNum);
                            mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                            adapter.notifyDataSetChanged();
                        }
                    },1000);
                }
                else
                {
                    mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    MyToast.makeTextToast(zhishidianActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
                }


            }
        });


        mHandler=new Handler()
        {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 100 is the code loadNetData uses for a successful page, and arg1 carries the
                // generation that load captured.
                if(msg.what==100&&msg.arg1==loadSeq)
                {
                    zhishidianBean myClassVideoBean=(zhishidianBean)msg.obj;
                    // This clears the previous page's list object, which was already copied into
                    // resultfull by addAll, so resultfull keeps its items. The new page then
                    // becomes result and is appended.
                    result.clear();
                    result=myClassVideoBean.getData();
                    resultfull.addAll(result);
                    myLog.e(TAG,result.size()+"----"+result.toString());
                    adapter.notifyDataSetChanged();

                }
            }
        };
    }

    @Override
    public void initListener() {

     adapter.setMonItemClickListener(new zhishidianAdapter.onItemClickListener() {
         @Override
         public void onItemClickListener(int pos) {

             myLog.e(TAG,pos+"zhangjie");
             // Items whose finishStatus is "4" open the analysis web page, with the stored userid
             // and the item's loreId in the query string.
             String finishStatus = resultfull.get(pos).getFinishStatus();
             if ("4".equals(finishStatus)) {
                 Intent intent12 = new Intent(zhishidianActivity.this, RememberTheKnowledgeH5Activity.class);
                 String lordid = resultfull.get(pos).getLoreId();
                 intent12.putExtra("id_collection", "y");
                 intent12.putExtra("goodsId", lordid);
                 intent12.putExtra("web_title", "试题解析");
                 intent12.putExtra("url", "https://api.example/v1-1/app-web/traceabilityQuestion/derivatives.html?memId=" + sharedPreferences.getString("userid", "") + "&loreId=" + lordid + "&step=0");

                 startActivity(intent12);
             } else {
                 // For "mvip" equal to "1", QuestionsActivity opens directly. Other users get the
                 // start web page instead. Both receive the same extras: the suyuan id as loreId,
                 // the lore id as rootLoreId, and the item's progress fields.
                 if ((sharedPreferences.getString("mvip", "")).equals("1")) {
                     Intent in = new Intent(zhishidianActivity.this, QuestionsActivity.class);
                     in.putExtra("loreId", resultfull.get(pos).getSuYuanId());
                     in.putExtra("rootLoreId", resultfull.get(pos).getLoreId());
                     in.putExtra("studyStatus", "1");
                     in.putExtra("pageNum", resultfull.get(pos).getPageNum());
                     in.putExtra("right", resultfull.get(pos).getRight());
                     in.putExtra("wrong", resultfull.get(pos).getWrong());
                     startActivity(in);

                 } else {
                     Intent intent1 = new Intent(zhishidianActivity.this, StartSuYuanH5Activity.class);
                     intent1.putExtra("id_collection", "y");
                     intent1.putExtra("goodsId", "");
                     intent1.putExtra("web_title", "启动溯源");
                     intent1.putExtra("url", "https://api.example/v1-1/app-web/traceabilityQuestion/enlightenment.html");
                     intent1.putExtra("loreId", resultfull.get(pos).getSuYuanId());
                     intent1.putExtra("rootLoreId", resultfull.get(pos).getLoreId());
                     intent1.putExtra("studyStatus", "1");
                     intent1.putExtra("pageNum", resultfull.get(pos).getPageNum());
                     intent1.putExtra("right", resultfull.get(pos).getRight());
                     intent1.putExtra("wrong", resultfull.get(pos).getWrong());
                     startActivity(intent1);
                 }
             }
         }
     });
    }

    private void loadNetData(int pageNum)
    {
        // A new loading dialog is created for each request and dismissed in the success callback.
        loadingDialog= CoutomProgressDialog.createLoadingDialog(this,"");
        // Captured before the request is sent, so the reply is tagged with the generation that was
        // current when this page was requested.
        final int seq=loadSeq;
        HttpsPayManager m=null;
        try {

            HashMap<String,String> parameter=new HashMap<>();
            parameter.put("chapterId",eduId);
            // Both paging values go to the server as strings.
            parameter.put("pageNum",pageNum+"");
            parameter.put("pageSize",pageSize+"");

            if(m==null)
            {
                m=new HttpsPayManager();
            }
            m.postAsync("https://api.example/v1-1/app-api/lore/getChapterLore",parameter,MyApplication.getContext());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        m.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response)
            {
                loadingDialog.dismiss();
                myLog.e(TAG,response);
                // The response is parsed with Gson. Only an httpCode of "200" forwards the result;
                // any other code sends nothing, so the list stays unchanged.
                zhishidianBean myCustomerBean=new Gson().fromJson(response,zhishidianBean.class);
                if(myCustomerBean.getHttpCode().equals("200"))
                {
                    // The bean is passed through mHandler so that the list change and the adapter
                    // notification happen in handleMessage.
                    Message message=Message.obtain();
                    message.what=100;
                    message.arg1=seq;
                    message.obj=myCustomerBean;
                    mHandler.sendMessage(message);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        // Runs on the first display as well as on every return to this screen, so the initial list
        // load happens here rather than in onCreate. Unlike refresh, it clears the list and
        // notifies the adapter before loading.
        pageNum=1;
        loadSeq++;
        resultfull.clear();
        adapter.notifyDataSetChanged();
        loadNetData(1);
        // Member info is refreshed on every resume so that the "mvip" check in the click handler
        // sees current data once the reply arrives.
        refDate();
        super.onResume();
    }
    private void refDate() {
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        // The member is identified by the stored userid, or an empty string if none is saved.
        parameter1.put("memId", sharedPreferences.getString("userid", ""));
        httpsPayManager.postAsync("https://api.example/v1-1/app-api/appMember/getMemInfo", parameter1, MyApplication.getContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                if (response != null) {
                    MyExpertBean myPersonBean = new Gson().fromJson(response, MyExpertBean.class);

                    // On "200", the returned member fields overwrite the cached profile in
                    // preferences, including userid and mvip, which this screen reads later.
                    if (myPersonBean.getHttpCode().equals("200")) {

                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.putString("numId", myPersonBean.getData().getNumId());
                        edit.putString("gradeName", myPersonBean.getData().getGradeName());
                        edit.putString("relationsMobile", myPersonBean.getData().getrelationsMobile());
                        edit.putString("userType", myPersonBean.getData().getUserType());
                        edit.putString("precode", myPersonBean.getData().getQrCode());
                        edit.putString("memname", myPersonBean.getData().getName());
                        edit.putString("memimageurl", myPersonBean.getData().getHeadImgurl());
                        edit.putString("userid", myPersonBean.getData().getId());
                        edit.putString("memrefereeurl", myPersonBean.getData().getQrCode());
                        edit.putString("mvip", myPersonBean.getData().getVip());
                        edit.putInt("mllevel", myPersonBean.getData().getGrade());
                        edit.putString("checkFlag", myPersonBean.getData().getCheckFlag()+"");

                        // commit writes the preferences synchronously before returning.
                        edit.commit();

                    }
                }
            }
        });
    }
}
