/*
 * Shows one tab of an expert's page: either an introduction text block or a list of the expert's
 * course series, chosen by the INDEX argument. onCreateView binds the views and sets up a
 * RecyclerView over the shared list. onActivityCreated then fills the introduction, requests the
 * first page of series and attaches the item callback. Each reply is merged into list and the
 * adapter is notified. A tap on an item reads that same list by position to choose the next
 * screen.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.AllCourseDetailsActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.PriceActivity;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.PriceActivity2;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter.ExpertVideoResultListAdapter;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter.ExpertVideoResultRecyclerViewAdapter;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.ExpertVideoBean;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.MyToast;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeacherDetailsFragment extends BaseFragment {

    private LinearLayout introductionLayout;
    /**
     * Receives the "ejfield" argument; introductionText2 receives "ejnote".
     */
    private TextView  introductionText1;
    private TextView  introductionText2;

    /**
     * Only its visibility changes with INDEX; the series themselves are shown in mRecyclerView.
     */
    private ListView  courseListView;

    private ExpertVideoResultListAdapter adapter;
    private ExpertVideoResultRecyclerViewAdapter adapter1;

    //shareprefrence
    private SharedPreferences sharedPreferences;
    private RecyclerView mRecyclerView;

    /**
     * Backing data for adapter1, which holds the same reference. Changing it and calling
     * notifyDataSetChanged is how the list refreshes, and click positions index into it.
     */
    private List<ExpertVideoBean.DataBean> list = new ArrayList<>();


    /**
     * First page number, sent as pageNum; loadDate clears the list only for page 1.
     */
    private int pageStart = 1;
    /**
     * Sent as pageSize with each page request.
     */
    private int pageNum = 20 ;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_teacher_details,container,false);
        //shareprefrence
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        // Replaces the preference object from the line above, so every read in this fragment uses
        // "app_config".
        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);

        initView();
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
        introductionLayout = (LinearLayout) rootView.findViewById(R.id.introduction_layout);
        introductionText1 = (TextView) rootView.findViewById(R.id.introduction_text1);
        introductionText2 = (TextView) rootView.findViewById(R.id.introduction_text2);

        courseListView = (ListView) rootView.findViewById(R.id.course_list_view);


        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_home);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);


        // The adapter receives the list created at field initialisation; loadDate fills that list
        // later.
        adapter1 = new ExpertVideoResultRecyclerViewAdapter(getContext(), list);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter1);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // INDEX 1 shows the introduction and INDEX 2 the course list; any other value leaves both
        // as the layout sets them. The series request below runs in every case.
        int index = bundle.getInt("INDEX");
        String id = bundle.getString("id");
        String ejfield = bundle.getString("ejfield");
        String ejnote = bundle.getString("ejnote");
        if(index == 1){
            introductionLayout.setVisibility(View.VISIBLE);
            courseListView.setVisibility(View.GONE);

            introductionText1.setText(ejfield);
            introductionText2.setText(ejnote);
        }
        else if(index == 2){
            introductionLayout.setVisibility(View.GONE);
            courseListView.setVisibility(View.VISIBLE);
        }

        //loadData
        loadDate(id,pageStart,pageNum);
    }

    @Override
    public void initListener() {
        adapter1.setOnMyCallBackClickListener(myCallBack);
    }


    /**
     * Item buttons report which view was tapped and the item's position.
     */
    ExpertVideoResultRecyclerViewAdapter.OnMyCallBackClickListener myCallBack = new ExpertVideoResultRecyclerViewAdapter.OnMyCallBackClickListener() {
        @Override
        public void onMyClick(View v, int position) {
            int id = v.getId();
            switch (id){
                case  R.id.see_details_text:
                    //跳转页面
                    Intent intent1 = new Intent(getActivity(), AllCourseDetailsActivityNew.class);
                    intent1.putExtra("activity","LectureActicityNew");
                    intent1.putExtra("id",list.get(position).getId());
                    startActivity(intent1);
                    break;

                case R.id.now_learn_text:
                    // The buy state picks the target screen. "0" opens PriceActivity with seePage
                    // "1". "1" opens the course details directly. "2" opens PriceActivity2 with
                    // seePage "0". Any other value does nothing.
                    String isBuy = list.get(position).getBuy();
                    if(isBuy.equals("0")){
                        Intent intent = new Intent(getActivity(), PriceActivity.class);
                        intent.putExtra("seePage", "1");
                        intent.putExtra("seriesId", list.get(position).getId());
                        startActivity(intent);
                    }
                    else if(isBuy.equals("1")){
                        Intent intent = new Intent(getActivity(), AllCourseDetailsActivityNew.class);
                        intent.putExtra("id",list.get(position).getId());
                        intent.putExtra("activity","LectureActicityNew");
                        startActivity(intent);
                    }
                    else if(isBuy.equals("2")){
                        Intent intent = new Intent(getActivity(), PriceActivity2.class);
                        intent.putExtra("seePage", "0");
                        intent.putExtra("seriesId", list.get(position).getId());
                        startActivity(intent);
                    }
                    break;
            }
        }
    };


    /**
     * Requests one page of the expert's series. The expert id comes from the id argument when it
     * is non-null, and otherwise from the stored "LectureActicityNew1id" preference. For example,
     * loadDate(id, 1, 20) sends pageNum "1" and pageSize "20".
     */
    private void loadDate(String id,final int nownum,int rowperpage) {
        String LectureActicityNew1id = sharedPreferences.getString("LectureActicityNew1id","");
        if( id != null)
            LectureActicityNew1id = id;
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("pageNum", ""+nownum);
        parameter1.put("pageSize", ""+rowperpage);
        parameter1.put("fkMemId",LectureActicityNew1id);
        parameter1.put("memId", sharedPreferences.getString("userid",""));
        httpsPayManager.postAsync("https://app-api.course-platform.example/v1-1/app-api/appCourseType/searchExpertType", parameter1,getContext() );
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                // An empty or null body is dropped without any message.
                if (!"".equals(response) && response != null) {
                    ExpertVideoBean bean = new Gson().fromJson(response, ExpertVideoBean.class);
                    if (bean.getHttpCode().equals("200")) {
                        // The first page replaces the list; each further call adds its page
                        // after the earlier ones.
                        if (nownum == 1) {
                            list.clear();
                        }
                        list.addAll(bean.getData());
                        adapter1.notifyDataSetChanged();
                    } else {
                        // For any code other than "200" the server's msg is shown and the list
                        // stays as it was.
                        MyToast.makeTextToast(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }



}
