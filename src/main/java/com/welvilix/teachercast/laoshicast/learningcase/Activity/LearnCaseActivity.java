/*
 * Runs a guidance-case browser where three chained spinners narrow a paged chapter list, and
 * clicking a chapter loads its guidance cases as expandable children. Every request posts
 * parameters through HttpsPayManager, parses the JSON reply with Gson, and on an httpCode of "200"
 * hands the bean to mHandler with a what code: 200 for subjects, 300 for grades, 400 for editions,
 * 100 for chapters and 500 for guidance cases. The handler rebuilds the matching spinner adapter
 * or list. Each spinner selection starts the next request, so data flows from subject to grade to
 * edition to chapter pages. Chapters accumulate in resultfull, one list shared by the recycler
 * adapter and the expandable list adapter.
 */
package com.welvilix.teachercast.laoshicast.learningcase.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.LoginActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.laoshicast.learningcase.Adapter.IndicatorExpandableListAdapter;
import com.welvilix.teachercast.laoshicast.learningcase.Adapter.LearnCaseAdapter;
import com.welvilix.teachercast.laoshicast.learningcase.Adapter.OnGroupExpandedListener;
import com.welvilix.teachercast.laoshicast.learningcase.Bean.LearnTwoBean;
import com.welvilix.teachercast.laoshicast.learningcase.Bean.LevelClassBean;
import com.welvilix.teachercast.laoshicast.learningcase.Bean.LevelClassUpDownBean;
import com.welvilix.teachercast.laoshicast.suyuan.Activity.zhishidianActivity;
import com.welvilix.teachercast.laoshicast.suyuan.Bean.zhangjieBean;
import com.welvilix.teachercast.laoshicast.zhiliao.bean.CicadasNavigationBean;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 导学案
 */
public class LearnCaseActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "LearnCaseActivity";
    private ImageView backBtn;
    private LinearLayout ll_one;
    private TextView tv_one;
    private TextView tv_two;
    private TextView tv_tree;
    private TextView title_name;
    private LearnCaseAdapter adapter;
    private LinearLayout searchNoLayout;
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private SharedPreferences sharedPreferences;
    private RelativeLayout set_password;
    private RelativeLayout rel_update;
    private String content;
    private String eduId;
    private String eduName;
    private String title;
    /**
     * Holds only the most recently received page of chapters. onLoadMore checks its size to decide
     * whether another page may exist.
     */
    private List<zhangjieBean.DataBean> result = new ArrayList<>();
    /**
     * Accumulates every page since the last reset. The same list instance is handed to both
     * adapters in initData, so appending here and notifying updates both views.
     */
    private List<zhangjieBean.DataBean> resultfull = new ArrayList<>();
    private Dialog loadingDialog;
    /**
     * Assigned in initlevelDate. Every network callback posts its parsed bean here, and the
     * handler applies it on the thread that created the handler.
     */
    private Handler mHandler;
    /**
     * pageNum is 1-based and goes back to 1 on refresh and on a new edition. pageSize is also the
     * page length that onLoadMore compares the last reply against.
     */
    private int pageNum = 1; //页数
    private int pageSize = 10;//每页显示多少条
    private Spinner spinner1, spinner2, spinner3;
    private ArrayAdapter arr_adapter;
    /**
     * Raw data behind the three spinners. The selection listeners index these lists by the
     * selected position, so each must stay in step with the label list built from it.
     */
    private List<CicadasNavigationBean.DataBean> result1;
    private ArrayAdapter arr_adapter2 = null;
    private ArrayAdapter arr_adapter3 = null;
    private List<LevelClassBean.DataBean> result2;
    private List<LevelClassUpDownBean.DataBean> result3;
    private List<String> data_list = null;
    private List<String> data_list2 = null;
    private List<String> data_list3 = null;
    /**
     * caarg1 feeds the grade request, caarg2 the edition request and caarg3 the chapter request.
     * Each starts with a default and is overwritten when its spinner selects an item.
     */
    private String caarg1, caarg2, caarg3;
    private boolean oneTV = true;

    /**
     * Guidance cases of the chapter clicked last. The list is replaced wholesale by each 500
     * message, and child clicks index into it directly.
     */
    private List<LearnTwoBean.DataBean> LearnTwoBeanresult = new ArrayList<>();
    private ExpandableListView expandable_list;
    private IndicatorExpandableListAdapter adaptertow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into rootView first because initView looks up every widget
        // through rootView.
        rootView = getLayoutInflater().inflate(R.layout.activity_learncase, null);
        eduId = getIntent().getStringExtra("eduId");
        eduName = getIntent().getStringExtra("eduName");
        setContentView(rootView);
        caarg2 = "2";
        caarg1 = "2";
        // Order matters here. initView must find the widgets before initData builds adapters on
        // them, and initListener needs the adapter created in initData. intiDate1 already starts a
        // request whose callback posts to mHandler, which is assigned only at the end of this
        // method.
        initView();
        intiDate1();
        initData();
        initListener();
        inevent();
        initlevelDate();
    }
    /**
     * Builds the handler that applies every parsed reply. The what code selects one of the
     * independent if blocks, so each message is handled by exactly one branch.
     */
    private void initlevelDate() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 500) {
                    LearnTwoBean LearnTwoBean1 = (LearnTwoBean) msg.obj;

                    // clear() empties the previous list object before the field is pointed at the
                    // new bean's list. That emptied object may still be the one the expandable
                    // adapter was built with; setNewsBeanList then hands the adapter the new list.
                    LearnTwoBeanresult.clear();
                    LearnTwoBeanresult = LearnTwoBean1.getData();


                    adaptertow.setNewsBeanList(LearnTwoBeanresult);
                    adaptertow.notifyDataSetChanged();
                }

                if (msg.what == 100) {
                    zhangjieBean myClassVideoBean = (zhangjieBean) msg.obj;
                    // result is replaced by the new page, while resultfull keeps the earlier
                    // pages. After pages 1 and 2 of 10 items each, result holds 10 and resultfull
                    // holds 20. Clearing the old result list does not touch resultfull, because
                    // addAll copied the references.
                    result.clear();
                    result = myClassVideoBean.getData();
                    resultfull.addAll(result);
                    myLog.e(TAG, result.size() + "----" + result.toString());
                    adapter.setNewsBeanList(resultfull);
                    adapter.notifyDataSetChanged();
                    // Ends the pull or load-more indicator once data is in. It then refreshes the
                    // expandable list, whose groups are the same resultfull entries.
                    mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    adaptertow.notifyDataSetChanged();
                }
                if (msg.what == 200) {
                    CicadasNavigationBean consulting_navigation = (CicadasNavigationBean) msg.obj;
                    // Labels are built in the same order as the bean list, so spinner position i
                    // maps to result1.get(i) in the selection listener.
                    result1 = consulting_navigation.getData();
                    /**
                     * 为spinner准备数据源1
                     */
                    data_list = new ArrayList<String>();
                    for (int i = 0; i < result1.size(); i++) {
                        data_list.add(result1.get(i).getSubName());
                    }
                    // Setting this adapter on spinner1 normally selects position 0. That fires the
                    // spinner's listener and so starts the grade request; the other two spinners
                    // chain the same way.
                    arr_adapter = new ArrayAdapter<String>(LearnCaseActivity.this, R.layout.spinner_checked_text, data_list) {
                        @Override
                        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                            // getDropDownView runs while the drop-down is open, so the header
                            // arrow is switched to the pack-down drawable here and back to pack-up
                            // in onItemSelected. A new row is inflated for every position,
                            // ignoring convertView. The currently selected row is coloured and
                            // given the check_box image, and the others get the plain image.
                            tv_one.setBackground(getResources().getDrawable(R.drawable.ic_pack_down));
                            View view = View.inflate(getContext(), R.layout.spinner_item_layout, null);
                            TextView label = (TextView) view.findViewById(R.id.spinner_item_label);
                            ImageView check = (ImageView) view.findViewById(R.id.spinner_item_checked_image);
                            label.setText(data_list.get(position));
                            if (spinner1.getSelectedItemPosition() == position) {
                                view.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                                label.setTextColor(getResources().getColor(R.color.white));
                                check.setImageResource(R.drawable.check_box);
                            } else {
                                view.setBackgroundColor(getResources().getColor(R.color.white));
                                check.setImageResource(R.drawable.video_confirm);
                            }
                            return view;
                        }

                    };
                    //第四步：为下拉列表定义一个显示样式
                    arr_adapter.setDropDownViewResource(R.layout.spinner_item_layout);
                    //第五步：为spinner绑定我们定义好的data_list
                    spinner1.setAdapter(arr_adapter);
                }
                if (msg.what == 300) {
                    // Same pattern as the first spinner, built from grade names. Giving spinner2
                    // its adapter leads, through its listener, to the edition request.
                    LevelClassBean mLevelClassBean = (LevelClassBean) msg.obj;
                    result2 = mLevelClassBean.getData();
                    data_list2 = new ArrayList<String>();
                    for (int i = 0; i < result2.size(); i++) {
                        data_list2.add(result2.get(i).getGradeName());
                    }
                    arr_adapter2 = new ArrayAdapter<String>(LearnCaseActivity.this, R.layout.spinner_checked_text, data_list2) {
                        @Override
                        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                            tv_two.setBackground(getResources().getDrawable(R.drawable.ic_pack_down));
                            View view = View.inflate(getContext(), R.layout.spinner_item_layout, null);
                            TextView label = (TextView) view.findViewById(R.id.spinner_item_label);
                            ImageView check = (ImageView) view.findViewById(R.id.spinner_item_checked_image);
                            label.setText(data_list2.get(position));
                            if (spinner2.getSelectedItemPosition() == position) {
                                view.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                                label.setTextColor(getResources().getColor(R.color.white));
                                check.setImageResource(R.drawable.check_box);
                            } else {
                                view.setBackgroundColor(getResources().getColor(R.color.white));
                                check.setImageResource(R.drawable.video_confirm);
                            }
                            return view;
                        }

                    };
                    //第四步：为下拉列表定义一个显示样式
                    arr_adapter2.setDropDownViewResource(R.layout.spinner_item_layout);
                    spinner2.setAdapter(arr_adapter2);
                }
                if (msg.what == 400) {
                    // Builds the edition list for spinner3. Its selection resets paging and loads
                    // the first chapter page.
                    LevelClassUpDownBean mLevelClassBean = (LevelClassUpDownBean) msg.obj;
                    result3 = mLevelClassBean.getData();
                    data_list3 = new ArrayList<String>();
                    for (int i = 0; i < result3.size(); i++) {
                        data_list3.add(result3.get(i).getEditionName());
                    }
                    arr_adapter3 = new ArrayAdapter<String>(LearnCaseActivity.this, R.layout.spinner_checked_text, data_list3) {
                        @Override
                        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                            tv_tree.setBackground(getResources().getDrawable(R.drawable.ic_pack_down));
                            View view = View.inflate(getContext(), R.layout.spinner_item_layout, null);
                            TextView label = (TextView) view.findViewById(R.id.spinner_item_label);
                            ImageView check = (ImageView) view.findViewById(R.id.spinner_item_checked_image);
                            label.setText(data_list3.get(position));
                            if (spinner3.getSelectedItemPosition() == position) {
                                view.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                                label.setTextColor(getResources().getColor(R.color.white));
                                check.setImageResource(R.drawable.check_box);
                            } else {
                                view.setBackgroundColor(getResources().getColor(R.color.white));
                                check.setImageResource(R.drawable.video_confirm);
                            }
                            return view;
                        }

                    };
                    //第四步：为下拉列表定义一个显示样式
                    arr_adapter3.setDropDownViewResource(R.layout.spinner_item_layout);
                    spinner3.setAdapter(arr_adapter3);
                }
            }

        };

    }


    /**
     * Requests the edition list for grade caarg2. Unlike the other two spinner requests, a non-200
     * reply is simply dropped: there is no login redirect or toast, and spinner3 keeps its old
     * adapter.
     */
    private void intiDate3() {
        // Each request overwrites loadingDialog with a new dialog, which its own success callback
        // dismisses.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(LearnCaseActivity.this, "");
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("gradeId", caarg2 + "");
        HttpsPayManager payManager = new HttpsPayManager();
        payManager.postAsync("http://app-api.example/v1-1/app-api/education/read/list/getGuidanceEducations", parameter1,
                LearnCaseActivity.this);
        payManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                loadingDialog.dismiss();
                if (response != null) {
                    // The response is checked for null before parsing. Only a reply whose httpCode
                    // is "200" reaches the handler.
                    LevelClassUpDownBean LevelClassUpDownBean1 = new Gson().fromJson(response, LevelClassUpDownBean.class);
                    if (LevelClassUpDownBean1.getHttpCode() != null && LevelClassUpDownBean1.getHttpCode().equals("200")) {
                        Message message = Message.obtain();
                        message.what = 400;
                        message.obj = LevelClassUpDownBean1;
                        mHandler.sendMessage(message);
                    }
                }
            }
        });
    }

    /**
     * Requests the grade list for subject caarg1. httpCode 409 opens the login screen, and any
     * other non-200 code shows the server's msg as a toast.
     */
    private void intiDate2() {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(LearnCaseActivity.this, "");
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("subjectId", caarg1 + "");
        HttpsPayManager payManager = new HttpsPayManager();
        payManager.postAsync("http://app-api.example/v1-1/app-api/grade/read/list/getGrades", parameter1,
                LearnCaseActivity.this);
        payManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                loadingDialog.dismiss();
                if (response != null) {
                    LevelClassBean LevelClassBean1 = new Gson().fromJson(response, LevelClassBean.class);

                    if (LevelClassBean1.getHttpCode() != null && LevelClassBean1.getHttpCode().equals("200")) {
                        Message message = Message.obtain();
                        message.what = 300;
                        message.obj = LevelClassBean1;
                        mHandler.sendMessage(message);
                    } else if (LevelClassBean1.getHttpCode() != null && LevelClassBean1.getHttpCode().equals("409")) {
                        startActivity(new Intent(LearnCaseActivity.this, LoginActivityNew.class));
                    } else {
                        MyToast.makeTextToast(LearnCaseActivity.this, LevelClassBean1.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Fetches the subject list once, from onCreate, with fixed parameters: page 1, page size 20
     * and type 2. Its 409 and error handling match intiDate2.
     */
    private void intiDate1() {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(LearnCaseActivity.this, "");
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("pageNum", "1");
        parameter1.put("pageSize", "20");
        parameter1.put("type", "2");
        HttpsPayManager payManager = new HttpsPayManager();
        payManager.postAsync("http://app-api.example/v1-1/app-api/subject/read/list/getSubjects", parameter1,
                LearnCaseActivity.this);
        payManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                loadingDialog.dismiss();
                if (response != null) {
                    CicadasNavigationBean CicadasNavigationBean1 = new Gson().fromJson(response, CicadasNavigationBean.class);
                    if (CicadasNavigationBean1.getHttpCode() != null && CicadasNavigationBean1.getHttpCode().equals("200")) {
                        Message message = Message.obtain();
                        message.what = 200;
                        message.obj = CicadasNavigationBean1;
                        mHandler.sendMessage(message);
                    } else if (CicadasNavigationBean1.getHttpCode() != null && CicadasNavigationBean1.getHttpCode().equals("409")) {
                        startActivity(new Intent(LearnCaseActivity.this, LoginActivityNew.class));
                    } else {
                        MyToast.makeTextToast(LearnCaseActivity.this, CicadasNavigationBean1.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Only the back button registers this listener, and it closes the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        backBtn = (ImageView) rootView.findViewById(R.id.im_back);
        title_name = (TextView) rootView.findViewById(R.id.title_name);
        tv_one = (TextView) rootView.findViewById(R.id.tv_one);
        tv_two = (TextView) rootView.findViewById(R.id.tv_two);
        tv_tree = (TextView) rootView.findViewById(R.id.tv_tree);
        title_name.setText("导学案");
        expandable_list = (ExpandableListView) rootView.findViewById(R.id.expandable_list);
        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) rootView.findViewById(R.id.pullLoadMoreRecyclerView);
        // setLinearLayout is followed by setGridLayout(1), so the second call decides the layout:
        // a grid with one column.
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setGridLayout(1);
        searchNoLayout = (LinearLayout) rootView.findViewById(R.id.search_no_layout);
        ll_one = (LinearLayout) rootView.findViewById(R.id.ll_one);
        backBtn.setOnClickListener(this);
        spinner1 = (Spinner) rootView.findViewById(R.id.spinner1);
        spinner2 = (Spinner) rootView.findViewById(R.id.spinner2);
        // spinner2 has no adapter at this point. Its entries, and its real first selection, arrive
        // with the 300 message.
        spinner2.setSelection(0);
        spinner3 = (Spinner) rootView.findViewById(R.id.spinner3);
        caarg1 = "2";
        /**
         *  设置第一个spinner的监听事件
         */
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // arg2 is the selected position and indexes result1 directly. Choosing a subject
                // refetches grades, which in turn leads to refetching editions and chapters.
                caarg1 = result1.get(arg2).getId();
                intiDate2();
                tv_one.setBackground(getResources().getDrawable(R.drawable.ic_pack_up));


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // Choosing a grade refetches editions for it. The chapter list is reloaded only
                // once spinner3 selects an edition.
                caarg2 = result2.get(arg2).getId();
                intiDate3();
                tv_two.setBackground(getResources().getDrawable(R.drawable.ic_pack_up));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        caarg3 = "4";
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // A new edition starts paging over: pageNum returns to 1 and resultfull is
                // cleared, so the previous edition's chapters are not mixed in, and then page 1 is
                // requested. All three header arrows are set back to pack-up.
                caarg3 = result3.get(arg2).getId();
                pageNum = 1;
                resultfull.clear();
                loadNetData(1);
                tv_one.setBackground(getResources().getDrawable(R.drawable.ic_pack_up));
                tv_two.setBackground(getResources().getDrawable(R.drawable.ic_pack_up));
                tv_tree.setBackground(getResources().getDrawable(R.drawable.ic_pack_up));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void initData() {
        // resultfull goes to both adapters as the same list object, so later adds and clears on it
        // reach both after a notify.
        adapter = new LearnCaseAdapter(this, resultfull);
        mPullLoadMoreRecyclerView.setAdapter(adapter);
        adaptertow = new IndicatorExpandableListAdapter(resultfull, LearnTwoBeanresult);
        expandable_list.setAdapter(adaptertow);
        // 隐藏indicator
        expandable_list.setGroupIndicator(null);
        // Whenever a group expands, expandOnlyOne collapses every other open group. Its return
        // value is ignored here.
        adaptertow.setOnGroupExpandedListener(new OnGroupExpandedListener() {
            @Override
            public void onGroupExpanded(int groupPosition) {
                expandOnlyOne(groupPosition);
            }
        });


        expandable_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Log.d(TAG, "onGroupClick: groupPosition:" + groupPosition + ", id:" + id);
                // Every group click fetches the guidance cases for that chapter's id. When the 500
                // reply arrives, the child list is replaced for whichever group was clicked last.
                getguidance(resultfull.get(groupPosition).getId());
                // isExpand is read before ExpandableListView toggles the group, so it holds the
                // state from before this click. Returning false leaves the actual expand or
                // collapse to the list view.
                boolean isExpand = parent.isGroupExpanded(groupPosition);

                // 更新组 Indicator
                adaptertow.setIndicatorState(groupPosition, isExpand);

                return false;
            }
        });
        expandable_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // childPosition indexes LearnTwoBeanresult directly because that list holds only
                // the cases of the last clicked chapter; groupPosition is not used.
                String daoxueid = LearnTwoBeanresult.get(childPosition).getId();

                Intent intent1 = new Intent(LearnCaseActivity.this, CaseDetailH5Activity.class);
                intent1.putExtra("id_collection", "y");
                intent1.putExtra("goodsId", daoxueid);
                intent1.putExtra("web_title", "导学案详情");
                // The case id is appended as the id query parameter of the detail page URL, and
                // the same id is passed as goodsId.
                intent1.putExtra("url", "http://app-api.example/v1-1/app-web/guidanceCase/detail.html?id=" + daoxueid);
                startActivity(intent1);

                // Returning true marks the child click as handled.
                return true;
            }
        });

    }

    /**
     * 每次展开一个二级列表，别的都收起来
     *
     * @param expandedPosition
     */
    private boolean expandOnlyOne(int expandedPosition) {
        // result starts true and is ANDed with each collapseGroup return, so it stays true only if
        // every collapse reports success. With no other group open, nothing is collapsed and it
        // returns true. Example: with groups 1 and 3 open and group 2 expanding, the loop
        // collapses groups 1 and 3.
        boolean result = true;
        int groupLength = expandable_list.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < groupLength; i++) {
            if (i != expandedPosition && expandable_list.isGroupExpanded(i)) {
                result &= expandable_list.collapseGroup(i);
            }
        }
        return result;
    }

    //刷新加载更多
    private void inevent() {
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay the list restarts at page 1. resultfull is cleared and
                // notified at once, so the list shows empty until the 100 reply appends the new
                // first page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        resultfull.clear();
                        loadNetData(pageNum);
                        // This completes the indicator before the reply has arrived. The 100
                        // handler calls setPullLoadMoreCompleted again when the data lands.
                        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // pageNum advances before the check, so it moves on even when no request is made;
                // a refresh or a new edition resets it. Another page is requested only if the last
                // reply held exactly 10 items, matching pageSize. With 7 items, the indicator
                // stops and a no-more-data toast appears instead.
                pageNum = pageNum + 1;
                if (result != null && result.size() == 10) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadNetData(pageNum);
                            mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                            adapter.notifyDataSetChanged();
                        }
                    }, 1000);
                } else {
                    mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    MyToast.makeTextToast(LearnCaseActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initListener() {
        // A recycler tap opens the knowledge-point screen, passing the id and chapter name from
        // resultfull at the tapped position. This must run after initData has created the adapter.
        adapter.setMonItemClickListener(new LearnCaseAdapter.onItemClickListener() {
            @Override
            public void onItemClickListener(int pos) {
                myLog.e(TAG, pos + "zhangjie");
                Intent in = new Intent(LearnCaseActivity.this, zhishidianActivity.class);
                in.putExtra("eduId", resultfull.get(pos).getId());
                in.putExtra("eduName", resultfull.get(pos).getChapter_name());
                startActivity(in);
            }
        });
    }


    /**
     * Requests one page of chapters for edition caarg3. The parameter pageNum shadows the field,
     * so callers pass the page explicitly.
     */
    private void loadNetData(int pageNum) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "");
        HttpsPayManager payManager = null;
        try {
            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("eduId", caarg3);
            parameter.put("pageNum", pageNum + "");
            parameter.put("pageSize", pageSize + "");
            // isAutoCloseJson is always false here, so the branch always creates the manager
            // before posting.
            boolean isAutoCloseJson = false;
            if (!isAutoCloseJson) {
                payManager = new HttpsPayManager();
            }
            payManager.postAsync("http://app-api.example/v1-1/app-api/appMember/getChapterlist", parameter, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        payManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                loadingDialog.dismiss();
                myLog.e(TAG, response);
                // Gson returns null for a null response, and the null check on the bean covers
                // that case. Only a 200 reply is forwarded as message 100; any other reply leaves
                // the list unchanged.
                zhangjieBean myCustomerBean = new Gson().fromJson(response, zhangjieBean.class);

                if (myCustomerBean != null && myCustomerBean.getHttpCode() != null && myCustomerBean.getHttpCode().equals("200")) {
                    Message message = Message.obtain();
                    message.what = 100;
                    message.obj = myCustomerBean;
                    mHandler.sendMessage(message);
                }
            }
        });

    }

    /**
     * 获取我的导学案
     *
     * @param groupPosition
     */
    public void getguidance(String groupPosition) {
        // groupPosition carries the chapter id passed from onGroupClick and is sent as chapterId
        // together with status 1. A 200 reply becomes message 500, which swaps in the new child
        // list.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(LearnCaseActivity.this, "");
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("chapterId", groupPosition);
        parameter1.put("status", "1");

        HttpsPayManager payManager = new HttpsPayManager();
        payManager.postAsync("http://app-api.example/v1-1/app-api/guidanceNewCase/read/guidanceList", parameter1,
                this);
        payManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                loadingDialog.dismiss();
                if (response != null) {
                    LearnTwoBean LearnTwoBean1 = new Gson().fromJson(response, LearnTwoBean.class);

                    if (LearnTwoBean1.getHttpCode() != null && LearnTwoBean1.getHttpCode().equals("200")) {
                        Message message = Message.obtain();
                        message.what = 500;
                        message.obj = LearnTwoBean1;
                        mHandler.sendMessage(message);
                    }

                }
            }
        });
    }

}
