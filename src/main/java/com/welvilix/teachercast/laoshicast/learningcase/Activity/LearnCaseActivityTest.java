/*
 * Shows a paged list of chapters picked through three chained drop-downs: subjects are fetched on
 * start, picking one fetches its grades, picking a grade fetches a third list of edition names,
 * and picking an edition loads chapter pages. Each request's success callback parses the JSON with
 * Gson and, on httpCode "200", posts the bean to mHandler under a code (200 subjects, 300 grades,
 * 400 editions, 100 chapters). The handler then fills the matching spinner or appends the page to
 * resultfull, the list the adapter displays. The chosen ids live in caarg1, caarg2 and caarg3, and
 * the next request in the chain reads them. Pull-to-refresh restarts at page 1, load-more advances
 * pageNum while the last page was full, and tapping a chapter opens zhishidianActivity.
 */
package com.welvilix.teachercast.laoshicast.learningcase.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.LoginActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.laoshicast.learningcase.Bean.LevelClassBean;
import com.welvilix.teachercast.laoshicast.learningcase.Bean.LevelClassUpDownBean;
import com.welvilix.teachercast.laoshicast.suyuan.Activity.zhishidianActivity;
import com.welvilix.teachercast.laoshicast.suyuan.Adapter.zhuangjieAdapter;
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

import org.angmarch.views.NiceSpinner;

/**
 * Implements OnClickListener only for the back button; every other listener is an anonymous class
 * set up in initView, inevent and initListener.
 */
public class LearnCaseActivityTest extends BaseActivity implements View.OnClickListener {

    private ImageView backBtn;
    private zhuangjieAdapter adapter;
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    /**
     * Holds only the most recent chapter page delivered to the handler; onLoadMore reads its size
     * to decide whether another page may exist.
     */
    private List<zhangjieBean.DataBean> result = new ArrayList<>();
    /**
     * Every chapter page loaded since the last reset, appended in order; the adapter is built on
     * this list, and clicks index into it. It is cleared on refresh and when a new edition is
     * chosen.
     */
    private List<zhangjieBean.DataBean> resultfull = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    private LinearLayout searchNoLayout;
    private RelativeLayout rel_update, set_password;
    /**
     * Shared by all four requests: each request overwrites it with a new dialog, and each success
     * callback dismisses whatever it holds at that moment.
     */
    private Dialog loadingDialog;
    private NiceSpinner spinner1, spinner2, spinner3;
    private TextView title_name;
    public static final String TAG = "LearnCaseActivity";
    private Handler mHandler;
    private String eduId, title, eduName;
    private int pageNum = 1;// 当前页的页码
    /**
     * onLoadMore compares against a literal 10 rather than reading this field, so both must change
     * together.
     */
    private int pageSize = 10;// 每一页10条数据
    /**
     * result1, result2 and result3 hold the beans behind the three spinners, index-aligned with
     * data_list, data_list2 and data_list3, so a spinner position maps straight to the bean whose
     * id is sent next.
     */
    private List<CicadasNavigationBean.DataBean> result1;
    private ArrayAdapter arr_adapter2 = null, arr_adapter3 = null;
    private List<LevelClassBean.DataBean> result2;
    private List<String> data_list = null, data_list2 = null, data_list3 = null;
    private List<LevelClassUpDownBean.DataBean> result3;
    /**
     * Selected subject, grade and edition ids, sent as subjectId, gradeId and eduId respectively.
     */
    private String caarg1, caarg2, caarg3;
    private ArrayAdapter arr_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_learncase_test, null);
        eduId = getIntent().getStringExtra("eduId");
        eduName = getIntent().getStringExtra("eduName");
        setContentView(rootView);
        // caarg1 and caarg2 start at "2", so the grade and edition requests have an id before any
        // selection; initView sets caarg1 again and sets caarg3 to "4".
        caarg2 = "2";
        caarg1 = "2";
        // Order matters: initView finds the recycler before initData attaches the adapter, and
        // initData creates the adapter before initListener registers its click listener.
        initView();
        // Starts the subject request now; its callback posts to mHandler, which initlevelDate
        // assigns only at the end of this method.
        intiDate1();
        initData();
        initListener();
        inevent();
        initlevelDate();
    }

    /**
     * Builds the handler that turns every request result into UI updates; this is the only place
     * mHandler is assigned, so each callback's sendMessage relies on this having run.
     */
    private void initlevelDate() {
        // A no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread from onCreate, so the UI work below runs there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Code 100 carries one chapter page: the new page replaces result and is appended
                // to resultfull. For example, pages of 10 and then 4 items leave result at 4 and
                // resultfull at 14.
                if (msg.what == 100) {
                    zhangjieBean myClassVideoBean = (zhangjieBean) msg.obj;
                    // clear empties the previous page's list object; its items survive in
                    // resultfull because addAll copied their references earlier.
                    result.clear();
                    result = myClassVideoBean.getData();
                    resultfull.addAll(result);
                    myLog.e(TAG, result.size() + "----" + result.toString());
                    // Passing resultfull keeps the adapter on the same accumulated list it was
                    // built with.
                    adapter.setNewsBeanList(resultfull);
                    adapter.notifyDataSetChanged();
                    // Ends the pull or load-more indicator once the page has arrived.
                    mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                }
                // Code 200 carries the subject list: names go into data_list for display, while
                // result1 keeps the beans for id lookup on click.
                if (msg.what == 200) {
                    CicadasNavigationBean consulting_navigation = (CicadasNavigationBean) msg.obj;
                    result1 = consulting_navigation.getData();
                    data_list = new ArrayList<String>();
                    for (int i = 0; i < result1.size(); i++) {
                        data_list.add(result1.get(i).getSubName());
                    }
                    arr_adapter = new ArrayAdapter<String>(
                            LearnCaseActivityTest.this,
                            R.layout.spinner_checked_text, data_list) {
                        // Inflates a fresh row on every call instead of reusing convertView, so
                        // the unselected branch never has to undo the white text set on a selected
                        // row.
                        @Nullable
                        @Override
                        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                            // 在这个方法中设置下拉列表项的布局，这里使用自己创建的列表项源文件
                            convertView = View.inflate(getContext(), R.layout.spinner_item_layout, null);
                            TextView label = (TextView) convertView.findViewById(R.id.spinner_item_label);
                            ImageView check = (ImageView) convertView.findViewById(R.id.spinner_item_checked_image);
                            // 设置对应位置的文本
                            label.setText(data_list.get(position));
                            //判断选中项
                            if (spinner1.getSelectedIndex() == position) {
                                convertView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                                label.setTextColor(getResources().getColor(R.color.white));
                                check.setImageResource(R.drawable.check_box);
                            } else {
                                convertView.setBackgroundColor(getResources().getColor(R.color.white));
                                check.setImageResource(R.drawable.video_confirm);
                            }
                            return convertView;//返回重写过后convertView
                        }
                    };
                    arr_adapter.setDropDownViewResource(R.layout.spinner_item_layout);
                    spinner1.setAdapter(arr_adapter);
                }
                // Code 300 carries the grade list, built the same way as the subjects but from
                // gradeName and shown in spinner2.
                if (msg.what == 300) {
                    LevelClassBean mLevelClassBean = (LevelClassBean) msg.obj;
                    result2 = mLevelClassBean.getData();
                    data_list2 = new ArrayList<String>();
                    for (int i = 0; i < result2.size(); i++) {
                        data_list2.add(result2.get(i).getGradeName());
                    }
                    arr_adapter2 = new ArrayAdapter<String>(
                            LearnCaseActivityTest.this,
                            R.layout.spinner_checked_text, data_list2) {
                        @Nullable
                        @Override
                        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                            // 在这个方法中设置下拉列表项的布局，这里使用自己创建的列表项源文件
                            convertView = View.inflate(getContext(), R.layout.spinner_item_layout, null);
                            TextView label = (TextView) convertView.findViewById(R.id.spinner_item_label);
                            ImageView check = (ImageView) convertView.findViewById(R.id.spinner_item_checked_image);
                            // 设置对应位置的文本
                            label.setText(data_list2.get(position));
                            //判断选中项
                            if (spinner2.getSelectedIndex() == position) {
                                convertView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                                label.setTextColor(getResources().getColor(R.color.white));
                                check.setImageResource(R.drawable.check_box);
                            } else {
                                convertView.setBackgroundColor(getResources().getColor(R.color.white));
                                check.setImageResource(R.drawable.video_confirm);
                            }
                            return convertView;//返回重写过后convertView
                        }
                    };
                    arr_adapter2.setDropDownViewResource(R.layout.spinner_item_layout);
                    spinner2.setAdapter(arr_adapter2);
                }
                // Code 400 carries the edition list for spinner3, labelled with editionName;
                // choosing an entry there triggers the first chapter page.
                if (msg.what == 400) {
                    LevelClassUpDownBean mLevelClassBean = (LevelClassUpDownBean) msg.obj;
                    result3 = mLevelClassBean.getData();
                    data_list3 = new ArrayList<String>();
                    for (int i = 0; i < result3.size(); i++) {
                        data_list3.add(result3.get(i).getEditionName());
                    }
                    arr_adapter3 = new ArrayAdapter<String>(
                            LearnCaseActivityTest.this,
                            R.layout.spinner_checked_text, data_list3) {
                        @Nullable
                        @Override
                        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                            // 在这个方法中设置下拉列表项的布局，这里使用自己创建的列表项源文件
                            convertView = View.inflate(getContext(), R.layout.spinner_item_layout, null);
                            TextView label = (TextView) convertView.findViewById(R.id.spinner_item_label);
                            ImageView check = (ImageView) convertView.findViewById(R.id.spinner_item_checked_image);
                            // 设置对应位置的文本
                            label.setText(data_list3.get(position));
                            //判断选中项
                            if (spinner3.getSelectedIndex() == position) {
                                convertView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                                label.setTextColor(getResources().getColor(R.color.white));
                                check.setImageResource(R.drawable.check_box);
                            } else {
                                convertView.setBackgroundColor(getResources().getColor(R.color.white));
                                check.setImageResource(R.drawable.video_confirm);
                            }
                            return convertView;//返回重写过后convertView
                        }
                    };
                    arr_adapter3.setDropDownViewResource(R.layout.spinner_item_layout);
                    spinner3.setAdapter(arr_adapter3);
                }

            }
        };
    }

    /**
     * Fetches the third list for the grade in caarg2 and posts it as code 400. It uses its own
     * HttpsPayManager instance, and non-"200" responses are dropped without a toast or login
     * redirect.
     */
    private void intiDate3() {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "");
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("gradeId", "" + caarg2);
        HttpsPayManager manager = new HttpsPayManager();
        manager.
                postAsync("http://api.example/v1-1/app-api/education/read/list/getEducations", parameter1, this);
        // The success callback is attached after postAsync, on the same manager object.
        manager.
                setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String response) {
                        myLog.e(TAG, response);
                        loadingDialog.dismiss();
                        // A null response is ignored, leaving the dialog dismissed and spinner3
                        // unchanged.
                        if (null != response) {
                            LevelClassUpDownBean LevelClassUpDownBean = new Gson()
                                    .fromJson(response, LevelClassUpDownBean.class);
                            if (null != LevelClassUpDownBean.getHttpCode() &&
                                    LevelClassUpDownBean.getHttpCode().equals("200")) {
                                Message message = Message.obtain();
                                message.what = 400;
                                message.obj = LevelClassUpDownBean;
                                mHandler.sendMessage(message);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches grades for the subject in caarg1 and posts them as code 300; httpCode "409" opens
     * LoginActivityNew, and any other code shows the server's msg as a toast.
     */
    private void intiDate2() {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "");
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("subjectId", "" + caarg1);
        HttpsPayManager.getHttpsPayManager().
                postAsync("http://api.example/v1-1/app-api/grade/read/list/getGrades", parameter1, this);
        HttpsPayManager.getHttpsPayManager().
                setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String response) {
                        myLog.e(TAG, response);
                        loadingDialog.dismiss();
                        if (null != response) {
                            LevelClassBean LevelClassBean = new Gson()
                                    .fromJson(response, LevelClassBean.class);
                            // Both branches test getHttpCode for null first, so a body without
                            // that field falls through to the toast branch.
                            if (null != LevelClassBean.getHttpCode() &&
                                    LevelClassBean.getHttpCode().equals("200")) {
                                Message message = Message.obtain();
                                message.what = 300;
                                message.obj = LevelClassBean;
                                mHandler.sendMessage(message);
                            } else if (null != LevelClassBean.getHttpCode() &&
                                    LevelClassBean.getHttpCode().equals("409")) {
                                startActivity(new Intent(LearnCaseActivityTest.this, LoginActivityNew.class));
                            } else {
                                MyToast.makeTextToast(LearnCaseActivityTest.this, LevelClassBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Requests the subject list as page 1 of 20, a fixed size independent of pageSize. Results go
     * out as code 200; "409" leads to the login screen, and other codes show msg as a toast.
     */
    private void intiDate1() {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "");
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("pageNum", "1");
        parameter1.put("pageSize", "20");
        HttpsPayManager.getHttpsPayManager().
                postAsync("http://api.example/v1-1/app-api/subject/read/list/getSubjects", parameter1, this);
        HttpsPayManager.getHttpsPayManager().
                setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String response) {
                        myLog.e(TAG, response);
                        loadingDialog.dismiss();
                        if (null != response) {
                            CicadasNavigationBean CicadasNavigationBean = new Gson()
                                    .fromJson(response, CicadasNavigationBean.class);
                            if (null != CicadasNavigationBean.getHttpCode() &&
                                    CicadasNavigationBean.getHttpCode().equals("200")) {
                                Message message = Message.obtain();
                                message.what = 200;
                                message.obj = CicadasNavigationBean;
                                mHandler.sendMessage(message);
                            } else if (null != CicadasNavigationBean.getHttpCode() &&
                                    CicadasNavigationBean.getHttpCode().equals("409")) {
                                startActivity(new Intent(LearnCaseActivityTest.this, LoginActivityNew.class));
                            } else {
                                MyToast.makeTextToast(LearnCaseActivityTest.this, CicadasNavigationBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back button has this listener registered, so im_back is the only case.
        switch (v.getId()) {
            case R.id.im_back://返回
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        sharedPreferences = getSharedPreferences("app_config", Context.MODE_PRIVATE);
        backBtn = (ImageView) rootView.findViewById(R.id.im_back);
        title_name = (TextView) rootView.findViewById(R.id.title_name);
        title_name.setText("导学案");
        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) rootView.findViewById(R.id.pullLoadMoreRecyclerView);
        // setLinearLayout is followed by setGridLayout(1), so the list ends up as a one-column
        // grid.
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setGridLayout(1);
        searchNoLayout = (LinearLayout) rootView.findViewById(R.id.search_no_layout);
        backBtn.setOnClickListener(this);
        spinner1 = (NiceSpinner) rootView.findViewById(R.id.spinner1);
        spinner2 = (NiceSpinner) rootView.findViewById(R.id.spinner2);
        spinner3 = (NiceSpinner) rootView.findViewById(R.id.spinner3);
        // caarg3 defaults to "4", the eduId a pull-to-refresh sends before any edition is picked.
        caarg1 = "2";
        caarg3 = "4";
        // Picking a subject stores its id and fetches grades; spinner2 is refilled by the code 300
        // message, while spinner3 keeps its old entries until a grade is picked.
        spinner1.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes result1, which is valid because data_list was built from it in
                // the same order.
                caarg1 = result1.get(position).getId();
                intiDate2();
            }
        });
        spinner2.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                caarg2 = result2.get(position).getId();
                intiDate3();
            }
        });
        spinner3.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new edition resets paging: the accumulated list is cleared and page 1 is
                // requested, so the next code 100 message starts a fresh list.
                caarg3 = result3.get(position).getId();
                resultfull.clear();
                pageNum = 1;
                loadNetData(1);
            }
        });
    }

    @Override
    public void initData() {
        // The adapter shares resultfull, so the screen changes when that list is cleared or
        // appended and notifyDataSetChanged is called.
        adapter = new zhuangjieAdapter(this, resultfull);
        mPullLoadMoreRecyclerView.setAdapter(adapter);
    }

    private void inevent() {
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // The reload runs after a 1000 ms delay. setPullLoadMoreCompleted and
                // notifyDataSetChanged fire right after the request is sent, so the emptied list
                // shows until the code 100 message refills it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        resultfull.clear();
                        loadNetData(pageNum);
                        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // pageNum advances before the check, so it also advances when no request follows.
                pageNum++;
                // A full last page of 10 items is taken to mean more may exist. For example, after
                // a page of 10 the next page is requested; after a page of 7 the toast reports
                // there is no more data.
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
                    MyToast.makeTextToast(LearnCaseActivityTest.this, "没有更多数据了",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initListener() {
        adapter.setMonItemClickListener(new zhuangjieAdapter.onItemClickListener() {
            @Override
            public void onItemClickListener(int pos) {
                myLog.e(TAG, pos + "zhangjie");
                // the adapter shows every loaded page, so positions index into resultfull
                Intent in = new Intent(LearnCaseActivityTest.this, zhishidianActivity.class);
                // Passes the tapped chapter's id and name under the extra keys eduId and eduName,
                // the same keys this activity reads in onCreate.
                in.putExtra("eduId", resultfull.get(pos).getId());
                in.putExtra("eduName", resultfull.get(pos).getChapter_name());
                startActivity(in);
            }
        });
    }

    /**
     * Requests one chapter page for the edition in caarg3 and posts the parsed bean as code 100.
     * The parameter shadows the field, and callers pass either 1 or the field's value.
     */
    private void loadNetData(int pageNum) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "");
        HttpsPayManager manager = null;
        try {
            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("eduId", caarg3);
            // Sent as strings; for example, page 3 with pageSize 10 goes out as pageNum "3" and
            // pageSize "10".
            parameter.put("pageNum", pageNum + "");
            parameter.put("pageSize", pageSize + "");
            if (manager == null) {
                manager = new HttpsPayManager();
            }
            manager.postAsync("http://api.example/v1-1/app-api/appMember/getChapterlist", parameter, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        manager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                loadingDialog.dismiss();
                myLog.e(TAG, response);
                // A null bean, or a missing or non-"200" httpCode, is ignored here, with no toast
                // or login redirect.
                zhangjieBean myCustomerBean = new Gson().fromJson(response, zhangjieBean.class);
                if (null != myCustomerBean && null != myCustomerBean.getHttpCode() &&
                        myCustomerBean.getHttpCode().equals("200")) {
                    Message message = Message.obtain();
                    message.what = 100;
                    message.obj = myCustomerBean;
                    mHandler.sendMessage(message);
                }
            }
        });
    }


}
