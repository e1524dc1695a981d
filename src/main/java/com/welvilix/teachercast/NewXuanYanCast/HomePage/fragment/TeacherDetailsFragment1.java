/*
 * Shows one expert's field and note, which arrive as fragment arguments. They go into two
 * introduction TextViews and are also packed into a single DesExpertVideoResultBean, which forms
 * the one-item list behind a vertical RecyclerView. onCreateView inflates the layout and calls
 * initView, which sets up the adapter and finds the text views. onActivityCreated then runs
 * initData, so the views exist before the arguments are written into them.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter.DesExpertVideoResultRecyclerViewAdapter;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter.ExpertVideoResultListAdapter;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.DesExpertVideoResultBean;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeacherDetailsFragment1 extends BaseFragment {
    private RecyclerView mRecyclerView;
    private TextView titleText;
    private TextView nameText;
    private String ejfield;
    private String ejnote;
    private ExpertVideoResultListAdapter adapter;
    private DesExpertVideoResultRecyclerViewAdapter adapter1;
    private SharedPreferences sharedPreferences;
    private LinearLayout introductionLayout;
    private TextView introductionText1;
    private TextView introductionText2;
    private DesExpertVideoResultBean bean = new DesExpertVideoResultBean();

    private List<DesExpertVideoResultBean> list = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_teacher_details1,container,false);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        // This replaces the value assigned just above, so preference reads go to the activity's
        // "app_config" file.
        sharedPreferences = getActivity().getSharedPreferences("app_config", 0);
        initView();
        return rootView;
    }

    @Override
    public void initView() {
            mRecyclerView =  (RecyclerView) rootView.findViewById(R.id.recyclerview_home);
            //竖向的listview的布局
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            // This runs before initData, so ejfield and ejnote are still null when passed here and
            // list is still empty; initData fills list afterwards.
            adapter1 = new DesExpertVideoResultRecyclerViewAdapter(getContext(),list,ejfield,ejnote);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter1);
        //介绍
        titleText = (TextView) rootView.findViewById(R.id.introduction_text1);
        nameText = (TextView) rootView.findViewById(R.id.introduction_text2);

    }

    @Override
    public void initData() {
        // The fragment needs arguments; without them getArguments returns null and the reads below
        // throw.
        Bundle bundle = getArguments();
        bundle.getInt("INDEX");
        bundle.getString("id");
        ejfield = bundle.getString("ejfield");
        ejnote = bundle.getString("ejnote");
        // The texts are set before the null checks below, so a missing argument reaches its
        // TextView as null rather than as a space.
        titleText.setText(ejfield);
        nameText.setText(ejnote);
        if (ejfield == null){
            ejfield = " ";
        }
        if (ejnote == null){
            ejnote = " ";
        }
        // The map goes through Gson as JSON, so values with spaces or commas parse too. The appended
        // "." keeps each value non-empty.
        HashMap<String, String> map = new HashMap<>();map.put("ejfield",ejfield + ".");map.put("ejnote",ejnote + ".");
        // Gson fills the bean fields that match the map keys: with ejfield "Math" the bean gets
        // "Math.", and a missing value becomes " .".
        bean = new Gson().fromJson(new Gson().toJson(map), DesExpertVideoResultBean.class);
        // Clearing first keeps list at exactly one bean even if initData runs again.
        list.clear();
        list.add(bean);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initListener();
    }
}
