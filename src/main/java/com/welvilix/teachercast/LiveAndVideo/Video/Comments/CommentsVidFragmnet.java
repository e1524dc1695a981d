/*
 * Shows a course's comments in a pull-to-refresh, load-more list, fetched from the server ten at a
 * time. onCreateView restores the course id from the arguments and calls initView, which wires the
 * list and starts the first load. loadNetData posts encrypted paging parameters, and its success
 * callback passes the parsed bean to mHandler. The handler appends each page to resultfull, which
 * the adapter also holds, and then redraws. Refresh clears the list and reloads from offset 0;
 * load-more keeps asking for pages only while the last page came back full.
 */
package com.welvilix.teachercast.LiveAndVideo.Video.Comments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentsVidFragmnet extends BaseFragment {

    /**
     * Holds the same resultfull list, so rows appended here show up after notifyDataSetChanged.
     */
    private CommentsVideoAdapter adapter;
    private XRecyclerView xr_pinglun;
    private Handler mHandler;
    private SharedPreferences sharedPreferences;
    /**
     * Row offset sent as nowNum; 0 on the first load and on refresh, then 10, 20, … as pages are
     * added.
     */
    private int pageStart=0;
    /**
     * Page size sent as rowPerPage; it stays 10 throughout.
     */
    private int pageEnd=10;
    private String id;
    /**
     * Only the most recent page received; load-more reads its size to decide whether more rows may
     * exist.
     */
    private List<CommentsVideoBean.ResultEntity> result=new ArrayList<>();
    /**
     * Every row loaded since the last refresh, in arrival order; this is the list the adapter
     * renders.
     */
    private List<CommentsVideoBean.ResultEntity> resultfull=new ArrayList<>();
    private Context context;
    /** The system restores the fragment with this constructor; the id comes from the arguments. */
    public CommentsVidFragmnet() {
    }

    /**
     * Stores the id in the arguments bundle as well as the field, because a fragment the system
     * recreates keeps its arguments.
     */
    public  CommentsVidFragmnet(Context context,String id) {
        this.context=context;
        this.id=id;
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_comments_video,container,false);
        sharedPreferences=getActivity().getSharedPreferences("app_config",Context.MODE_PRIVATE);
        // The activity and the id are read again here so that a fragment built with the
        // no-argument constructor still has both.
        context = getActivity();
        id = getArguments().getString("id");
        initView();
        return  rootView;
    }

    @Override
    public void initView() {
        xr_pinglun = (XRecyclerView) rootView.findViewById(R.id.xr_comm);
        loadNetData(pageStart, pageEnd);
        adapter = new CommentsVideoAdapter(getActivity(), resultfull);
        xr_pinglun.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xr_pinglun.setLayoutManager(linearLayoutManager);
        xr_pinglun.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging at offset 0, so the stale pages are cleared before the
                // reload.
                pageStart=0;
                pageEnd=10;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resultfull.clear();
                        adapter.notifyDataSetChanged();
                        loadNetData(pageStart, pageEnd);
                        xr_pinglun.refreshComplete();
                    }
                },1000);

            }

            @Override
            public void onLoadMore() {
                // The offset moves forward by one page before the check, e.g. from 0 to 10 after
                // the first full page.
                pageStart = pageStart+10;
                pageEnd = 10;
                // A full page of 10 suggests more rows; a short page, e.g. 4 rows, means the end
                // was reached.
                if (result!=null && result.size()==10) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myLog.e(ImageLoader.TAG,"pageStart=="+pageStart+"---pageEnd=="+pageEnd+"===加载更多了++++++");
                            loadNetData(pageStart, pageEnd);
                            xr_pinglun.loadMoreComplete();
                        }
                    },1000);
                }else {
                    myLog.e(ImageLoader.TAG,"--"+pageStart+"---"+pageEnd+"------没有更多数据了哟-------");
                    xr_pinglun.setNoMore(true);
                    adapter.notifyDataSetChanged();

                }

            }
        });
        // Created on the UI thread, so the list updates in handleMessage run there whatever thread
        // the HTTP callback used.
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 100 is the only message sent, by the success callback in loadNetData.
                if (msg.what== 100){
                    CommentsVideoBean myCommentsVideoBean= (CommentsVideoBean) msg.obj;
                    // Replaced rather than appended, so the size check in onLoadMore sees only the
                    // latest page.
                    result = myCommentsVideoBean.getResult();
                    resultfull.addAll(result);
                    myLog.e("TA",result.size()+"----"+result.toString());
                    adapter.notifyDataSetChanged();
                }

            }
        };
    }

    @Override
    public void initData() {

    }

    /**
     * Sends nownum as the offset and rowperpage as the page size for the current course id. Each
     * parameter is JSON from Gson, encrypted with AESOperator. authParam comes from the
     * "app_config" preferences and is "" when missing.
     */
    private void loadNetData(int nownum, int rowperpage) {
        HttpManager httpManager = new HttpManager();
        try {
            Map<String, String> condition = new HashMap<String, String>();
            condition.put("courseid", id);
            Map<String, Integer> page = new HashMap<String, Integer>();
            page.put("nowNum", nownum);
            page.put("rowPerPage", rowperpage);
            HashMap<String, String> parameter = new HashMap<String, String>();
            parameter.put("authParam", AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", "")));
            parameter.put("grandParam", AESOperator.getInstance().encrypt("aaa"));
            parameter.put("conditionParam", AESOperator.getInstance().encrypt(new Gson().toJson(condition)));
            parameter.put("pageParam", AESOperator.getInstance().encrypt(new Gson().toJson(page)));
            httpManager.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
                @Override
                public void mCallBackSuccess(String response) {
                    try {
                        CommentsVideoBean bean = new Gson().fromJson(response, CommentsVideoBean.class);
                        // Forwards only when error is 1 and result is present; anything else,
                        // including unparseable JSON, adds nothing to the list.
                        if (bean != null && bean.getError() == 1 && bean.getResult() != null) {
                            mHandler.sendMessage(mHandler.obtainMessage(100, bean));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            httpManager.postAsync("http://webcast.example:7006/webcastServer/app/courseEvaiuate/findCourseEvaiuate.action", parameter, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {


    }
}
