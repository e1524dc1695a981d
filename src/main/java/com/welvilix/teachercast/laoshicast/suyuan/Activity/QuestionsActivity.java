/*
 * Runs a one-question-per-page diagnostic quiz in landscape and counts right and wrong answers.
 * onCreate reads the lore ids, status, starting page and prior counts from the intent, picks which
 * lore id to query, then fetches the current question. The reply is stored in myCustomerBean and
 * passed to mHandler, which refills the list the QuestionAdapter shows. When the adapter reports a
 * tap on the next button with the chosen answer, the answer is posted with an isEnd flag. That
 * reply bumps a counter, then either loads the next page or, on the last question, opens
 * Starttraceability or simply closes.
 */
package com.welvilix.teachercast.laoshicast.suyuan.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.laoshicast.suyuan.Adapter.QuestionAdapter;
import com.welvilix.teachercast.laoshicast.suyuan.Bean.AnswerQuestionsBean;
import com.welvilix.teachercast.laoshicast.suyuan.Bean.QuestionsBean;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionsActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "QuestionsActivity";
    private SharedPreferences sharedPreferences;
    private ImageView backBtn;
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private LinearLayout searchNoLayout;
    private Handler mHandler;
    private RelativeLayout set_password;
    private RelativeLayout rel_update;
    private QuestionAdapter adapter;
    private String studyStatus;
    private TextView title_name;
    private TextView qnumber;
    private QuestionsBean myCustomerBean;
    private String loreId;
    private String rootLoreId;
    private String issuyan;
    private TextView qzhengque;
    private TextView errornumber;
    private String right;
    private String wrong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_question_new, null);
        int orientation = this.getResources().getConfiguration().orientation;
        // Requests landscape only when the screen is currently portrait; a landscape start makes
        // no orientation request.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        loreId = getIntent().getStringExtra("loreId");
        rootLoreId = getIntent().getStringExtra("rootLoreId");
        studyStatus = getIntent().getStringExtra("studyStatus");
        right = getIntent().getStringExtra("right");
        wrong = getIntent().getStringExtra("wrong");
        String pageNumText = getIntent().getStringExtra("pageNum");
        // The parses run in order and a failure is swallowed, leaving the remaining fields at
        // their defaults. For example, pageNum "3" with no "right" extra keeps pageNum at 3 and
        // both counters at 0; if pageNum itself is missing, it stays at 1.
        try {
            pageNum = Integer.parseInt(pageNumText);
            quesnumber = Integer.parseInt(right);
            quesnumbererr = Integer.parseInt(wrong);
        } catch (Exception E) {
        }
        // Status "1" queries by the root lore id and status "2" by the lore id itself. The chosen
        // value, issuyan, is sent as loreId to both endpoints.
        if (studyStatus.equals("1")) {
            issuyan = rootLoreId;
        } else if (studyStatus.equals("2")) {
            issuyan = loreId;
        }
        setContentView(rootView);
        initView();
        // The first question request goes out before initData builds mHandler and the adapter; all
        // of this happens within onCreate.
        loadNetData(pageNum);
        initData();
        initListener();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        sharedPreferences = getSharedPreferences("app_config", 0);
        backBtn = (ImageView) rootView.findViewById(R.id.im_back);
        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) rootView.findViewById(R.id.pullLoadMoreRecyclerView);
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setFocusable(false);
        mPullLoadMoreRecyclerView.setPullRefreshEnable(false);
        searchNoLayout = (LinearLayout) rootView.findViewById(R.id.search_no_layout);
        title_name = (TextView) rootView.findViewById(R.id.title_name);
        qnumber = (TextView) rootView.findViewById(R.id.qnumber);
        qzhengque = (TextView) rootView.findViewById(R.id.qzhengque);
        errornumber = (TextView) rootView.findViewById(R.id.errornumber);
        // Status "2" labels the question as a re-diagnosis; any other status labels it as targeted
        // diagnosis. Both labels use the number pageNum.
        if (studyStatus.equals("2")) {
            qnumber.setText("再次诊断  第" + pageNum + "题");
        } else {
            qnumber.setText("针对性诊断  第" + pageNum + "题");
        }
        qzhengque.setText("回答正确:" + quesnumber);
        errornumber.setText("回答错误:" + quesnumbererr);
        backBtn.setOnClickListener(this);
    }

    /**
     * Holds the data of the latest question reply and is reassigned on each reply.
     */
    private List<QuestionsBean.DataBean> result = new ArrayList<>();
    /**
     * This is the list instance given to the adapter, so it is cleared and refilled in place and
     * never reassigned.
     */
    private List<QuestionsBean.DataBean> resultfull = new ArrayList<>();
    /**
     * Question number, counted from 1. Each request asks for pageSize 1, so page n is question n.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    public void initData() {
        adapter = new QuestionAdapter(this, resultfull);
        mPullLoadMoreRecyclerView.setAdapter(adapter);
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    QuestionsBean myClassVideoBean = (QuestionsBean) msg.obj;
                    result.clear();
                    // Null data becomes an empty list, so the size check below holds and the
                    // adapter then shows nothing.
                    result = myClassVideoBean.getData() != null ? myClassVideoBean.getData() : new ArrayList<QuestionsBean.DataBean>();
                    resultfull.clear();
                    resultfull.addAll(result);
                    myLog.e(TAG, result.size() + "----" + result.toString());
                    if (result.size() != 0) {
                        //此处显示题目序号
                        title_name.setText(pageNum + "/" + result.get(0).getTotal());
                    }

                    adapter.notifyDataSetChanged();
                }
            }
        };
    }


    @Override
    public void initListener() {
        //点击事件
        adapter.setMonItemClickListener(new QuestionAdapter.onItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position, int adapterviewChid) {
                myLog.e("QuestionsActivity", position + "zhangjie");
            }
        });
        //点击事件
        adapter.setMonItemClickKeyListener(new QuestionAdapter.onItemClickKeyListener() {
            @Override
            public void onItemClickKeyListener(View view, int position, int adapterviewChid, String keyString) {
                switch (adapterviewChid) {
                    case R.id.button_next:
                        String answerkey = keyString;
                        // pageNum is advanced before submitting, so the next-page load in the
                        // answer callback fetches the following question.
                        pageNum++;
                        // total and questionId come from myCustomerBean, the last fetched
                        // question, so this branch expects a question to be loaded.
                        String total = myCustomerBean.getData().get(0).getTotal();
                        // isEnd is the number of the question just answered. Example: with total
                        // "5", answering question 5 raises pageNum to 6, isEnd becomes 5 and
                        // matches "5", so flag 1 is sent.
                        int isEnd = pageNum - 1;
                        if (total.equals("" + isEnd)) {
                            loadAnwer(answerkey, myCustomerBean.getData().get(0).getQuestionId(), 1);
                        } else {
                            loadAnwer(answerkey, myCustomerBean.getData().get(0).getQuestionId(), 0);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Posts one answer. On success it updates the right or wrong counter; flag 1 then ends the
     * quiz, while flag 0 fetches question pageNum.
     */
    private void loadAnwer(final String answerkey, String questionId, final int isEnd) {
        HttpsPayManager httpsPayManager = null;
        try {
            //提交答案
            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("answer", answerkey);
            parameter.put("questionId", questionId);
            parameter.put("loreId", issuyan);
            parameter.put("rootLoreId", rootLoreId);
            parameter.put("status", studyStatus);
            // The isEnd flag is sent as "0" or "1".
            parameter.put("isEnd", isEnd + "");
            if (0 == 0) {
                httpsPayManager = new HttpsPayManager();
            }
            httpsPayManager.postAsync("http://api.example/v1-1/app-api/lore/postAnswer", parameter, MyApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String error_message_normal) {
                myLog.e("QuestionsActivity", error_message_normal);
                Gson gson = new Gson();
                final AnswerQuestionsBean myAnswerCustomerBean = gson.fromJson(error_message_normal, AnswerQuestionsBean.class);
                if (myAnswerCustomerBean.getHttpCode().equals("200")) {
                    // Correctness "1" counts as right; any other value counts as wrong.
                    if (myAnswerCustomerBean.getData().getCorrectness().equals("1")) {
                        quesnumber++;
                        qzhengque.setText("回答正确:" + quesnumber);
                    } else {
                        quesnumbererr++;
                        errornumber.setText("回答错误:" + quesnumbererr);
                    }
                    if (isEnd == 1) {
                        String redPacket = myAnswerCustomerBean.getData().getRedPacket();
                        String hasRedPacket = myAnswerCustomerBean.getData().getHasRedPacket();
                        String redresult = myAnswerCustomerBean.getData().getResult();
                        String suYuanId = myAnswerCustomerBean.getData().getSuYuanId();
                        // Without a suYuanId the quiz just closes. Otherwise the wrong count,
                        // suYuanId, rootLoreId and red-packet fields are passed on as string
                        // extras, and finish keeps the quiz out of the back stack.
                        if (suYuanId == null) {
                            finish();
                        } else {
                            Intent intent = new Intent(QuestionsActivity.this, Starttraceability.class);
                            intent.putExtra("quesnumbererr", quesnumbererr + "");
                            intent.putExtra("suYuanId", suYuanId);
                            intent.putExtra("rootLoreId", rootLoreId);
                            intent.putExtra("hasRedPacket", hasRedPacket);
                            intent.putExtra("redPacket", redPacket);
                            intent.putExtra("redresult", redresult);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        //加载下一页
                        if (result.size() != 0) {
                            String total = myCustomerBean.getData().get(0).getTotal();
                            qnumber.setText((studyStatus.equals("2") ? "再次诊断  第" : "针对性诊断  第") + pageNum + "题");
                            //此处显示题目序号
                            title_name.setText(pageNum + "/" + total);
                        }
                        MyToast.makeTextToast(QuestionsActivity.this, "下一题", Toast.LENGTH_SHORT).show();
                        // Fetches question pageNum; its reply then replaces the list through
                        // mHandler.
                        loadNetData(pageNum);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    MyToast.makeTextToast(QuestionsActivity.this, myAnswerCustomerBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Both counters are seeded from the intent in onCreate and shown in errornumber and qzhengque.
     */
    private int quesnumbererr = 0;
    private int quesnumber = 0;

    /**
     * Requests a single question for the given page number and stores the parsed reply in
     * myCustomerBean for the next-button handler.
     */
    private void loadNetData(int pageNumData) {
        HttpsPayManager httpsPayManager = null;
        try {
            //问题内容
            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("loreId", issuyan);
            myLog.e("issuyan",issuyan);
            parameter.put("rootLoreId", rootLoreId);
            parameter.put("studyStatus", studyStatus);
            parameter.put("pageNum", pageNumData + "");
            // Asks for one question per request, so pageNumData is directly the question number.
            parameter.put("pageSize", "1");
            if (0 == 0) {
                httpsPayManager = new HttpsPayManager();
            }
            httpsPayManager.postAsync("http://api.example/v1-1/app-api/lore/getQuestionContent", parameter, MyApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String error_message_normal) {
                myLog.e(TAG, error_message_normal);
                Gson gson = new Gson();
                myCustomerBean = gson.fromJson(error_message_normal, QuestionsBean.class);
                if (myCustomerBean.getHttpCode().equals("200")) {

                    Message message = Message.obtain();
                    message.what = 100;
                    message.obj = myCustomerBean;
                    // The message is sent even when data is empty; the handler then clears the
                    // shown list.
                    mHandler.sendMessage(message);
                    // Empty data means there is no question at this page, so the empty-state
                    // layout replaces the list.
                    if (myCustomerBean.getData() == null || myCustomerBean.getData().size() == 0) {
                        searchNoLayout.setVisibility(View.VISIBLE);
                        mPullLoadMoreRecyclerView.setVisibility(View.GONE);
                        myLog.e(TAG, "suanyuanjiesu");
                    }
                } else {
                    MyToast.makeTextToast(QuestionsActivity.this, myCustomerBean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
