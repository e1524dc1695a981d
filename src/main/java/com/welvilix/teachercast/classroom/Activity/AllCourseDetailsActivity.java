/*
 * Shows the details screen for one course. It reads a course id and a mode number from the
 * launching intent and posts an encrypted request for the course. When that succeeds, it posts a
 * second request for the course's teacher, and both results are drawn into the views. The course
 * result reaches the views through a Handler built in initData, which fills the fields, sets the
 * buy button and wires up the lesson list. Buying opens a pay dialog that fetches an order from
 * the server and hands it to Alipay or WeChat Pay. A completed payment, like pull-to-refresh,
 * rebuilds the handler and reloads the course so the purchase state shown on screen updates.
 */
package com.welvilix.teachercast.classroom.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.AliPayAndWXPay.WXpay.WXPayBean;
import com.welvilix.teachercast.AliPayAndWXPay.aliPay.Pay;
import com.welvilix.teachercast.AliPayAndWXPay.aliPay.PayViewUI;
import com.welvilix.teachercast.AliPayAndWXPay.aliPay.ZhifubaoPayBean;
import com.welvilix.teachercast.LiveAndVideo.Live.LiveActivity;
import com.welvilix.teachercast.LiveAndVideo.Video.VideoActivity;
import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.classroom.Adapter.AllDeteilsItemAdapter;
import com.welvilix.teachercast.classroom.Bean.CouresDetailsBean;
import com.welvilix.teachercast.homepage.Activity.Lecture_Acticity;
import com.welvilix.teachercast.homepage.Bean.ExpertDesBean;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tsy.sdk.pay.PayUtils;
import com.tsy.sdk.pay.weixin.WXPay;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the course id, the latest course result and its lesson list as shared state. Click
 * listeners created inside the handler read these fields when clicked, not when created, so a
 * reload changes what later clicks act on.
 */
public class AllCourseDetailsActivity extends AppCompatActivity {
    /**
     * Read from the intent with default 0; only the value 666 sends the start button to the live
     * screen, any other value sends it to the video screen.
     */
    private int tape;
    private Dialog loadingDialog;
    private static final String TAG = "AllCourseDetailsActivity";
    private SharedPreferences sharedPreferences;
    private String id;
    private ImageView imageUrl;
    private TextView tv_cname, tv_cnum, tv_numberofpeople, tv_money, tv_content;
    private Button btn_buy;
    private Handler handler;
    /**
     * Replaced on every message the handler receives, and read later by the buy, start and
     * lesson-click listeners.
     */
    CouresDetailsBean.ResultBean detailsBean;
    private ImageView im_back;
    private RecyclerView id_recyclerview;
    private List<CouresDetailsBean.ResultBean.LessonlistBean> lessonlist;
    /**
     * Assigned anew by the WeChat order request and by the sync request; it is only used while
     * building those requests.
     */
    private Gson gs;
    private TextView tv_In_office, tv_zhujiang_name, tv_zhuwu;
    private LinearLayout ll_experts;
    private PtrClassicFrameLayout mPtr;
    private ScrollView scrollView;
    /**
     * Kept as a field so the network callbacks, which run after getPay returns, can still dismiss
     * the dialog.
     */
    private PayViewUI payUiDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps below must run in this order: initView reads the id that initGetUrl sends, and
        // the response callback posts to the handler that initData creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_live_details);
        //初始化控件
        initView();
        //获取id加载网络
        initGetUrl();
        //加载数据
        initData();

        //刷新
        isRefresh();

    }

    /**
     * 初始化控件
     */
    private void initView() {
        Intent intent = getIntent();
        // The course id sent in the first request. If the extra is absent it is null, and the
        // request then carries a null id.
        id = intent.getStringExtra("id");
        tape = intent.getIntExtra("tape", 0);
        imageUrl = (ImageView) findViewById(R.id.RoundedImageView);
        im_back = (ImageView) findViewById(R.id.im_back);
        tv_cname = (TextView) findViewById(R.id.tv_cname);
        tv_cnum = (TextView) findViewById(R.id.tv_cnum);
        tv_numberofpeople = (TextView) findViewById(R.id.tv_numberofpeople);
        tv_In_office = (TextView) findViewById(R.id.tv_In_office);
        tv_zhujiang_name = (TextView) findViewById(R.id.tv_zhujiang_name);
        ll_experts = (LinearLayout) findViewById(R.id.ll_experts);
        tv_zhuwu = (TextView) findViewById(R.id.tv_zhuwu);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_content = (TextView) findViewById(R.id.tv_content);
        btn_buy = (Button) findViewById(R.id.btn_buy);
        id_recyclerview = (RecyclerView) findViewById(R.id.id_recyclerview);
        // Turns off the list's own nested scrolling so it moves with the enclosing ScrollView,
        // which the pull-to-refresh check watches.
        id_recyclerview.setNestedScrollingEnabled(false);
        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr_scrollview);
        scrollView = (ScrollView) findViewById(R.id.live_d_scrollView);

        // The back arrow just closes this screen; there is no other navigation out.
        im_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取网络传过来的值加载数据
     */
    private void initData() {
        // Every call replaces the handler, so a refresh or a finished payment wires fresh
        // listeners for the reloaded data. Messages are handled on the thread that created the
        // handler.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The cast runs before what is checked, so any message sent here must carry a
                // ResultBean or null.
                detailsBean = (CouresDetailsBean.ResultBean) msg.obj;
                if (msg.what == 100) {
                    ImageLoader.getInstance().displayImage(detailsBean.getCpicappurl(), imageUrl);
                    tv_cname.setText(detailsBean.getCname());
                    // Appending an empty string turns each value into text, so a numeric getter
                    // never reaches the setText(int) overload that treats its argument as a
                    // resource id.
                    tv_cnum.setText(detailsBean.getCnum() + "");
                    tv_numberofpeople.setText(detailsBean.getNumberofpeople() + "");
                    tv_money.setText(detailsBean.getCstanderprice() + "");
                    tv_content.setText(detailsBean.getCdetails());
                    lessonlist = detailsBean.getLessonlist();
                    //更改按钮状态
                    String purchaseStatus = detailsBean.getPurchaseStatus();
                    // Status "0" means not bought, so the button opens the pay dialog; "1" means
                    // bought, so it starts the first lesson. Any other value, or null, leaves the
                    // button's earlier text and listener in place.
                    if (purchaseStatus != null && purchaseStatus.equals("0")) {
                        btn_buy.setText("我要学习");
                        btn_buy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getPay(detailsBean.getId());
                            }
                        });
                    } else if (purchaseStatus != null && purchaseStatus.equals("1")) {
                        btn_buy.setText("开始学习");
                        btn_buy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A bought course with no lessons does nothing when the button is
                                // tapped, which avoids get(0) on an empty list.
                                if (lessonlist == null || lessonlist.isEmpty()) {
                                    return;
                                }
                                // The mode comes from the intent, not from the lesson: for
                                // example, tape 666 opens the live screen with lesson 0's id, and
                                // tape 0 opens the video screen.
                                if (tape == 666) {
                                    Intent intent = new Intent(AllCourseDetailsActivity.this, LiveActivity.class);
                                    intent.putExtra("id", lessonlist.get(0).getId());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(AllCourseDetailsActivity.this, VideoActivity.class);
                                    intent.putExtra("id", lessonlist.get(0).getId());
                                    startActivity(intent);
                                }

                            }
                        });
                    }
                    //直播列表
                    AllDeteilsItemAdapter adapter = new AllDeteilsItemAdapter(AllCourseDetailsActivity.this, lessonlist);
                    id_recyclerview.setAdapter(adapter);
                    // A grid with a span count of 1 lays the lessons out as a single vertical
                    // column.
                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(AllCourseDetailsActivity.this, 1);
                    id_recyclerview.setLayoutManager(layoutManager);
                    adapter.setMonItemClickListener(new AllDeteilsItemAdapter.onItemClickListener() {
                        @Override
                        public void onItemClickListener(int pos) {
                            //处理点击事件
                            if (lessonlist.get(pos).getPurchaseStatus() != null && lessonlist.get(pos).getPurchaseStatus().equals("0")) {
                                getPay(detailsBean.getId());
                            } else if (lessonlist.get(pos).getPurchaseStatus() != null && lessonlist.get(pos).getPurchaseStatus().equals("1")) {
                                if (lessonlist.get(pos).getLiveStatus() != null && lessonlist.get(pos).getLiveStatus().equals("1")) {
                                    Intent intent = new Intent(AllCourseDetailsActivity.this, LiveActivity.class);
                                    intent.putExtra("id", lessonlist.get(pos).getId());
                                    startActivity(intent);
                                } else if (lessonlist.get(pos).getLiveStatus() != null && lessonlist.get(pos).getLiveStatus().equals("2")) {
                                    Intent intent = new Intent(AllCourseDetailsActivity.this, VideoActivity.class);
                                    intent.putExtra("id", lessonlist.get(pos).getId());
                                    myLog.e(TAG, pos + "");
                                    startActivity(intent);
                                }
                            }

                        }
                    });

                } else if (msg.what == 1) {

                }
                // Returning false lets the Handler's own handleMessage run after this callback as
                // well.
                return false;
            }
        });

    }

    //获取url网络部分
    private void initGetUrl() {
        //加载网络上传一个课程id
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "");
        // The same preferences file supplies the stored authParam for every request this screen
        // sends.
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);

        HttpManager myHttpUtils = null;
        try {
            // Builds the condition as JSON such as {"id":"42"} for course id "42", then encrypts
            // it; the server expects three encrypted fields.
            Map<String, String> hm = new HashMap<String, String>();
            hm.put("id", id);
            Gson gson = new Gson();
            String js = gson.toJson(hm);
            HashMap<String, String> parameter = new HashMap<String, String>();
            final String tojson = AESOperator.getInstance().encrypt(js);


            // grandParam is always the fixed string "aaa" encrypted, and authParam is the stored
            // value encrypted.
            String grandParam = AESOperator.getInstance().encrypt("aaa");
            String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));
            parameter.put("authParam", authParam);
            parameter.put("grandParam", grandParam);
            parameter.put("conditionParam", tojson);

            if (myHttpUtils == null) {
                myHttpUtils = new HttpManager();
            }
            // Sends the request asynchronously; the success callback is attached afterwards on the
            // same manager.
            myHttpUtils.postAsync("http://webcast.example:7006/webcastServer/app/course/findzhiboDetails.action",
                    parameter, MyApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the success path is handled here. Error code 1 means success; any other code just
        // closes the loading dialog.
        myHttpUtils.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                CouresDetailsBean couresDetailsBean = new Gson().fromJson(response, CouresDetailsBean.class);
                switch (couresDetailsBean.getError()) {
                    case 1:
                        //id 不需要解密
                        CouresDetailsBean.ResultBean resultList = couresDetailsBean.getResult();
                        // This local id is the teacher's member id taken from the course and
                        // shadows the course id field. On success the loading dialog stays open
                        // until the teacher request answers.
                        String id = resultList.getCmemid();
                        getExperts(id);
                        // Passes the result to the handler as message 100, the only value it
                        // renders.
                        Message message = Message.obtain();
                        message.what = 100;
                        message.obj = resultList;
                        handler.sendMessage(message);
                        break;
                    default:
                        loadingDialog.dismiss();
                        break;
                }
            }
        });

    }

    //获取老师信息
    private void getExperts(final String id) {
        // Uses the same request shape as the course request, with the teacher id as the condition.
        HttpManager myHttpUtils = null;
        try {
            Map<String, String> hm = new HashMap<String, String>();
            hm.put("id", id);
            Gson gson = new Gson();
            String js = gson.toJson(hm);
            HashMap<String, String> parameter = new HashMap<String, String>();
            final String tojson = AESOperator.getInstance().encrypt(js);


            String grandParam = AESOperator.getInstance().encrypt("aaa");
            String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));
            parameter.put("authParam", authParam);
            parameter.put("grandParam", grandParam);
            parameter.put("conditionParam", tojson);

            if (myHttpUtils == null) {
                myHttpUtils = new HttpManager();
            }
            myHttpUtils.postAsync("http://user.example:7007/userServer/app/member/findOnezhuanjiaApp.action",
                    parameter, MyApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        myHttpUtils.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                // Dismissed on any response before parsing, which closes the dialog opened by
                // initGetUrl.
                loadingDialog.dismiss();
                ExpertDesBean experDestBean = new Gson().fromJson(response, ExpertDesBean.class);
                // Only code 1 fills the teacher fields; other codes leave them as they were.
                switch (experDestBean.getError()) {
                    case 1:
                        ExpertDesBean.ResultBean result = experDestBean.getResult();
                        tv_In_office.setText(result.getOrgname());
                        tv_zhujiang_name.setText(result.getMemname());
                        tv_zhuwu.setText(result.getEjpositionidname());

                        ll_experts.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(AllCourseDetailsActivity.this, Lecture_Acticity.class);
                                // Passes the teacher id, captured from the parameter, to the
                                // lecturer screen.
                                i.putExtra("id", id);
                                startActivity(i);
                            }
                        });
                        break;
                }
            }
        });

    }

    //----------点击购买
    public void getPay(final String id) {
        // Creates a new dialog on each call with two pay choices, an empty third label and a
        // title; the "yes" button is Alipay and the "cancel" button is WeChat Pay.
        payUiDialog = new PayViewUI(this, R.style.transparentFrameWindowStyle,
                getString(R.string.pay_zhifubao), getString(R.string.pay_wx), "", getString(R.string.pay_kecheng));
        payUiDialog.setUpdateOnClickListener(new PayViewUI.UpdateOnclickListener() {
            @Override
            public void dismiss() {

            }

            @Override
            public void BtnYesOnClickListener(View v) {
                //支付宝支付
                HttpManager myHttpUtils = null;
                try {
                    //加载网络上传一个课程id
                    Map<String, String> hm = new HashMap<String, String>();
                    // Order requests key the course id as "courseid", unlike the "id" key used by
                    // the detail request.
                    hm.put("courseid", id);//课程id
                    Gson gson = new Gson();
                    String js = gson.toJson(hm);
                    HashMap<String, String> parameter = new HashMap<String, String>();
                    final String tojson = AESOperator.getInstance().encrypt(js);

                    String grandParam = AESOperator.getInstance().encrypt("aaa");
                    String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));
                    parameter.put("authParam", authParam);
                    parameter.put("grandParam", grandParam);
                    parameter.put("conditionParam", tojson);


                    if (myHttpUtils == null) {
                        myHttpUtils = new HttpManager();
                    }
                    myHttpUtils.postAsync("http://webcast.example:7006/webcastServer/app/annualfeeMemberPay/getAnnualFeeAliPayOrderInfo.action",
                            parameter, MyApplication.getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                myHttpUtils.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String response) {
                        myLog.e("TE", response);
                        ZhifubaoPayBean zfbPay = new Gson().fromJson(response, ZhifubaoPayBean.class);
                        // Only on code 1 is the dialog closed. On other codes it stays open and
                        // the server's message is shown.
                        switch (zfbPay.getError()) {
                            case 1:
                                //支付宝支付
                                payUiDialog.dismiss();
                                // Ispay 1 means an order waiting for payment, so the order string
                                // goes to the Alipay helper. Ispay 2 means the order is already
                                // paid; other values show nothing.
                                if (zfbPay.getResult().getIspay() == 1) {//未处理，待支付
                                    Pay pay = new Pay(AllCourseDetailsActivity.this);
                                    pay.doAlipay(zfbPay.getResult().getPayOrderInfoStr(), new Pay.PayResultCallBackT() {
                                        @Override
                                        public void onSuccess() {
                                            // After a successful payment, the handler is rebuilt
                                            // and the course is fetched again, so the button
                                            // switches to start learning.
                                            initData();
                                            initGetUrl();
                                        }
                                    });
                                } else if (zfbPay.getResult().getIspay() == 2) {//已处理，已支付
                                    MyToast.makeTextToast(AllCourseDetailsActivity.this, "订单已支付", 1000).show();
                                }
                                break;
                            default:
                                MyToast.makeTextToast(AllCourseDetailsActivity.this, zfbPay.getMsg(), 1000).show();
                                break;
                        }
                    }
                });
            }

            @Override
            public void BtnCancleOnClickListener(View v) {
                //微信支付
                HttpManager myHttpUtils = null;
                try {
                    Map<String, String> hm = new HashMap<String, String>();
                    hm.put("courseid", id);//课程id
                    // The WeChat order also carries the device's IP address, taken from the pay
                    // SDK's utility.
                    hm.put("mmbip", PayUtils.getIpAddress());//获取IP
                    gs = new Gson();
                    String js = gs.toJson(hm);
                    HashMap<String, String> parameter = new HashMap<String, String>();
                    final String tojson = AESOperator.getInstance().encrypt(js);

                    String grandParam = AESOperator.getInstance().encrypt("aaa");
                    String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));
                    parameter.put("authParam", authParam);
                    parameter.put("grandParam", grandParam);
                    parameter.put("conditionParam", tojson);


                    if (myHttpUtils == null) {
                        myHttpUtils = new HttpManager();
                    }
                    myHttpUtils.postAsync("http://webcast.example:7006/webcastServer/app/annualfeeMemberPay/getAnnualFeeWXPayOrderInfo.action",
                            parameter, MyApplication.getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                myHttpUtils.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String response) {
                        myLog.e("TE", response);
                        WXPayBean wXPay = new Gson().fromJson(response, WXPayBean.class);
                        switch (wXPay.getError()) {
                            case 1:
                                //微信支付
                                if (wXPay.getResult().getIspay() == 1) {//未处理，待支付
                                    // The raw order string is passed on as is, together with the
                                    // order batch number used later to confirm payment with the
                                    // server.
                                    String payOrderInfoStr = wXPay.getResult().getPayOrderInfoStr();
                                    Map map = new Gson().fromJson(payOrderInfoStr, Map.class);
                                    String mmbbatch = wXPay.getResult().getMmbbatch();
                                    myLog.e("WXPay", mmbbatch);
                                    doWXPay(payOrderInfoStr, mmbbatch);
                                } else if (wXPay.getResult().getIspay() == 2) {//已处理，已支付
                                    MyToast.makeTextToast(AllCourseDetailsActivity.this, "订单已支付", 1000).show();
                                }
                                break;
                            default:
                                MyToast.makeTextToast(AllCourseDetailsActivity.this, wXPay.getMsg(), 1000).show();
                                break;
                        }
                    }
                });
                // The WeChat dialog is closed right after the request is sent, before any response
                // arrives, unlike the Alipay path.
                payUiDialog.dismiss();
            }

            @Override
            public void BtnBackOnClickListener(View v) {
                //返回
                payUiDialog.dismiss();

            }
        });
        // The dialog is centred and shown; the buttons above do all the work.
        payUiDialog.getWindow().setGravity(Gravity.CENTER);
        payUiDialog.show();
    }

    //---------直接调客户端微信
    private void doWXPay(String pay_param, final String mmbbatch) {
        // Initialises the WeChat pay SDK with the app id on each payment before taking its
        // singleton.
        WXPay.init(getApplicationContext(), "YOUR_WX_APP_ID");
        WXPay.getInstance().doPay(pay_param, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                // The client-side success is confirmed with the server through the order batch
                // number before the screen reloads.
                WXPaySyncResult(mmbbatch);
            }

            @Override
            public void onError(int error_code) {
                // Codes 1 to 3 each show a toast; any other error code is ignored.
                switch (error_code) {
                    case 1:
                        Toast.makeText(getApplication(), "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                        break;

                    case 2:
                        Toast.makeText(getApplication(), "参数错误", Toast.LENGTH_SHORT).show();
                        break;

                    case 3:
                        Toast.makeText(getApplication(), "支付失败", Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //----------微信同步支付结果
    private void WXPaySyncResult(String mmbbatch) {
        // Asks the server for the payment state of one order, sending {"mmbbatch": batch}
        // encrypted as the condition.
        HttpManager myHttpUtils = null;
        try {
            Map<String, String> hm = new HashMap<String, String>();
            hm.put("mmbbatch", mmbbatch);//订单号
            gs = new Gson();
            String js = gs.toJson(hm);
            HashMap<String, String> parameter = new HashMap<String, String>();
            final String tojson = AESOperator.getInstance().encrypt(js);

            String grandParam = AESOperator.getInstance().encrypt("aaa");
            String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));
            parameter.put("authParam", authParam);
            parameter.put("grandParam", grandParam);
            parameter.put("conditionParam", tojson);


            if (myHttpUtils == null) {
                myHttpUtils = new HttpManager();
            }
            myHttpUtils.postAsync("http://webcast.example:7006/webcastServer/app/annualfeeMemberPay/getAnnualFeeWXPaySyncResult.action",
                    parameter, MyApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        myHttpUtils.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e("WXPay", response);
                // Parsed with the Alipay bean, since only its error code and the shared fields are
                // read here.
                ZhifubaoPayBean zfbPay = new Gson().fromJson(response, ZhifubaoPayBean.class);
                // Code 1 reloads the course like a finished Alipay payment and shows a success
                // toast; any other code does nothing.
                switch (zfbPay.getError()) {
                    case 1:
                        initData();
                        initGetUrl();
                        Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                        break;
                    default:

                }
            }
        });
    }

    //刷新
    public void isRefresh() {
        // The time shown in the refresh header as the last update is recorded against this
        // activity.
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the ScrollView is at its top, so normal
                // scrolling of the content is not taken as a pull.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Waits 1000 ms, then rebuilds the handler, starts the course request and closes
                // the header at once, without waiting for the response.
                mPtr.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        initData();
                        initGetUrl();
                        mPtr.refreshComplete();
                    }
                }, 1000);

            }
        });
        // A resistance of 1.7 slows the drag. A pull must reach 1.2 times the header height to
        // refresh.
        mPtr.setResistance(1.7f);
        mPtr.setRatioOfHeaderHeightToRefresh(1.2f);
        // The header closes in 200 ms after a short pull and in 1000 ms after a refresh.
        mPtr.setDurationToClose(200);
        mPtr.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts on release rather than as soon as the
        // threshold is reached, and the header stays visible while it runs.
        mPtr.setPullToRefresh(false);
        mPtr.setKeepHeaderWhenRefresh(true);

    }

}
