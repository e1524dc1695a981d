/*
 * Runs the membership payment screen: it shows a fee read from the "app_config" preferences, lets
 * the user pick Alipay or WeChat, and then pays in two server steps. A tap on the pay button first
 * creates an order (mGetOrder). The order id then fetches payment parameters (mAliPay), which go
 * either to the Alipay wrapper PayMall or to doWXPay. On a reported success, "step" is set to "4"
 * and the screen is replaced by MainActivity. The chosen method lives in payTapy and is read only
 * when the order response arrives.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.welvilix.teachercast.AliPayAndWXPay.WXpay.WXPayT;
import com.welvilix.teachercast.AliPayAndWXPay.aliPay.PayMall;
import com.welvilix.teachercast.MainActivity;
import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.SerierOrderBean;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyWebViewUtils.WebviewActivityUtils;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.NewXuanYanCast.mallfragment.Bean.WXPayBeanTset;
import com.welvilix.teachercast.NewXuanYanCast.mallfragment.Bean.ZhifubaoPayBeanTset;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One onClick serves every view registered with this listener, and it dispatches on the view id.
 */
public class DoctorVipPayActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "IdentityChoiceActivity";
    /**
     * intentauthParam comes from the launching intent and becomes memId. If the extra is missing,
     * the expression intentauthParam + "" sends the text "null".
     */
    private String intentauthParam, userType, phone, password;
    private ImageView login_back, selectAlipayImg, selectWeixinImg, selectWeixinDaiImg;
    private TextView yearRuleText, priceText;
    private LinearLayout alipayLayout, weixinLayout, weixinDaiLayout;
    private Button nowLearnBtn;
    private Dialog loadingDialog;
    private SharedPreferences sharedPreferences;
    /**
     * Defaults to 1, so a user who taps pay without choosing a method pays through Alipay. Only
     * the two layout click cases change it.
     */
    private int payTapy = 1;// 1 支付宝，2 微信

    /**
     * Fee text from key "HYF1". If the key is absent, the empty default makes the price label show
     * just "¥".
     */
    private String hyf1;
    private Button bt_next;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView is inherited from BaseActivity and must be set before initView, because every
        // findViewById below goes through it.
        rootView = getLayoutInflater().inflate(R.layout.docvippay_activity, null);
        setContentView(rootView);

        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        // Read before initView because initView writes hyf1 into priceText. From here on,
        // sharedPreferences refers to the "app_config" file, and later reads and writes of
        // "authParam" and "step" use that file.
        hyf1 = sharedPreferences.getString("HYF1", "");

        initView();
        initData();
        initListener();

    }

    @Override
    public void initView() {
//        selectWeixinImg选择微信图片
//        selectAlipayImg选择支付宝图片
        Intent intent = getIntent();
        userType = intent.getStringExtra("userType");
        intentauthParam = intent.getStringExtra("authParam");
        phone = intent.getStringExtra("phone");
        password = intent.getStringExtra("password");
        priceText = rootView.findViewById(R.id.price_text);
        priceText.setText("¥" + hyf1);
        alipayLayout = rootView.findViewById(R.id.alipay_layout);
        weixinLayout = rootView.findViewById(R.id.weixin_layout);
        weixinDaiLayout = rootView.findViewById(R.id.weixin_dai_layout);
        selectWeixinDaiImg = rootView.findViewById(R.id.select_weixin_dai_img);
        nowLearnBtn = rootView.findViewById(R.id.now_learn_btn);
        yearRuleText = rootView.findViewById(R.id.year_rule_text);
        yearRuleText.getPaint().setAntiAlias(true);
        SpannableStringBuilder style = new SpannableStringBuilder(yearRuleText.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.BLUE);
        UnderlineSpan mUnderLineSpan = new UnderlineSpan();
        // Colours characters 19 to 31 of the layout's rule text blue. The text must be at least 32
        // characters long, or setSpan throws.
        style.setSpan(redSpan, 19, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        yearRuleText.setText(style);
        selectWeixinImg = rootView.findViewById(R.id.select_weixin_img);
        selectAlipayImg = rootView.findViewById(R.id.select_alipay_img);
        login_back = rootView.findViewById(R.id.login_back);
        // bt_next and nowLearnBtn resolve to the same view, and initListener registers this
        // listener on it again. A view keeps only its last click listener, so one tap still calls
        // mGetOrder once.
        bt_next = rootView.findViewById(R.id.now_learn_btn);
        bt_next.setOnClickListener(this);


    }

    @Override
    public void initData() {


    }

    @Override
    public void initListener() {
        alipayLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        // weixinDaiLayout has no case in onClick, so its clicks fall through to default and change
        // nothing.
        weixinDaiLayout.setOnClickListener(this);
        nowLearnBtn.setOnClickListener(this);
        yearRuleText.setOnClickListener(this);
        login_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                break;
            // The two payment cases mirror each other. Each highlights its own layout and tick
            // image, resets the other two rows to shape_payment1, and records the choice in
            // payTapy.
            case R.id.alipay_layout:
                nowLearnBtn.setText("现在支付");
                alipayLayout.setBackgroundResource(R.drawable.shape_payment2);
                selectAlipayImg.setVisibility(View.VISIBLE);
                weixinLayout.setBackgroundResource(R.drawable.shape_payment1);
                selectWeixinImg.setVisibility(View.GONE);
                weixinDaiLayout.setBackgroundResource(R.drawable.shape_payment1);
                selectWeixinDaiImg.setVisibility(View.GONE);
                payTapy = 1;
                break;
            case R.id.weixin_layout:
                nowLearnBtn.setText("现在支付");
                weixinLayout.setBackgroundResource(R.drawable.shape_payment2);
                selectWeixinImg.setVisibility(View.VISIBLE);
                alipayLayout.setBackgroundResource(R.drawable.shape_payment1);
                selectAlipayImg.setVisibility(View.GONE);
                weixinDaiLayout.setBackgroundResource(R.drawable.shape_payment1);
                selectWeixinDaiImg.setVisibility(View.GONE);
                payTapy = 2;
                break;
            case R.id.now_learn_btn:
                mGetOrder();

                break;
            case R.id.year_rule_text:
                // Opens the member fee rules page in the in-app web view screen, with a fixed
                // title.
                Intent intent = new Intent(this, WebviewActivityUtils.class);
                intent.putExtra("id_collection", "y");
                intent.putExtra("web_title", "会员付费细则");
                intent.putExtra("url", "http://app-api.example/v1-1/app-web/doctor/doctor_member_protocol.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //获取订单id———————————————————————
    private void mGetOrder() {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中……");
        HttpsPayManager httpsPayManager = new HttpsPayManager();

        HashMap<String, String> parameter1 = new HashMap<>();

        HashMap<String, String> goodsArrMap = new HashMap<>();
        goodsArrMap.put("goodsId", "HYF001");

        ArrayList<Map<String, String>> arr = new ArrayList<>();
        arr.add(goodsArrMap);
        String goodsArrtoJSONString = JSON.toJSONString(arr);
        parameter1.put("goodsArr", goodsArrtoJSONString + "");
        parameter1.put("goodsType", "7");
        parameter1.put("memId", intentauthParam + "");
        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appOrder/app/add", parameter1, this);
        // The dialog is dismissed first so that it closes even when the response is null or its
        // httpCode is not "200". In those cases the method ends silently, with no message to the
        // user.
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e("IdentityChoiceActivity", response);
                loadingDialog.dismiss();
                if (response != null) {
                    Gson gson = new Gson();
                    SerierOrderBean SingleSeriesBeanNew = gson.fromJson(response, SerierOrderBean.class);
                    if (SingleSeriesBeanNew.getHttpCode() != null && SingleSeriesBeanNew.getHttpCode().equals("200")) {
                        String order_id = SingleSeriesBeanNew.getData().getId();
                        // payTapy is read here, when the response arrives, not when the button was
                        // tapped. If the user changes the selection while the request is pending,
                        // the new choice decides the payment method.
                        if (1 == payTapy) {
                            mAliPay(order_id, "1");
                        } else if (2 == payTapy) {
                            mAliPay(order_id, "2");
                        }

                    }
                }

            }
        });
    }

    //获取支付参数支付————————————————————————
    private void mAliPay(final String order_id, final String payType) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中……");
        HttpsPayManager m = null;
        try {

            HashMap<String, String> parameter = new HashMap<>();
            String grandParam = AESOperator.getInstance().encrypt("aaa");
            // This authParam comes from the stored preferences, not from the intent extra used as
            // memId in mGetOrder.
            String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));

            parameter.put("authParam", authParam);
            parameter.put("grandParam", grandParam);
            parameter.put("id", order_id);
            parameter.put("payType", payType);
            if (m == null) {
                m = new HttpsPayManager();
            }
            m.postAsync("http://app-api.example/v1-1/app-api/appOrder/pay/unifiedorder", parameter, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is attached after postAsync has been called on the same manager object.
        m.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e("mAliPay", response);
                loadingDialog.dismiss();
                if (payType.equals("1")) {
                    Gson gson = new Gson();
                    ZhifubaoPayBeanTset zfbPay = gson.fromJson(response, ZhifubaoPayBeanTset.class);
                    // httpCode is compared as the string "200". Any other value, or a missing one,
                    // shows the generic server error toast, and the user stays on this screen.
                    if (zfbPay.getHttpCode() != null && zfbPay.getHttpCode().equals("200")) {
                        String body = zfbPay.getData().getBody();

                        PayMall pay = new PayMall(DoctorVipPayActivity.this);
                        pay.doAlipay(body, new PayMall.PayResultCallBackT() {
                            @Override
                            public void onSuccess() {
                                // commit writes "step" synchronously, so the value is on disk
                                // before MainActivity starts. finish then removes this screen from
                                // the back stack.
                                sharedPreferences.edit().putString("step", "4").commit();

                                Intent mIntent = new Intent(DoctorVipPayActivity.this, MainActivity.class);

                                startActivity(mIntent);

                                finish();
                            }
                        });
                    } else {
                        Toast.makeText(getApplication(), "服务器出了点小差错，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                } else if (payType.equals("2")) {
                    Gson gson = new Gson();
                    WXPayBeanTset wxPay = gson.fromJson(response, WXPayBeanTset.class);
                    if (wxPay.getHttpCode() != null && wxPay.getHttpCode().equals("200")) {
                        WXPayBeanTset.Data.Body body = wxPay.getData().getBody();
                        // The parsed Body object goes straight to the WeChat wrapper. The order
                        // number is passed along as mmbbatch.
                        doWXPay(body, wxPay.getData().getBody().getOrderNum());

                    } else {
                        Toast.makeText(getApplication(), "服务器出了点小差错，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    /**
     * Hands the server-built parameters to the WXPayT singleton. init must run before getInstance
     * on every call. The callbacks mirror the Alipay path: success saves step "4" and goes to
     * MainActivity, while errors and cancels only show a toast.
     */
    private void doWXPay(WXPayBeanTset.Data.Body pay_param, String mmbbatch) {
        WXPayT.init(MyApplication.getContext(), "YOUR_WECHAT_APP_ID"); // 请在调用支付前调用这初始化
        WXPayT.getInstance().doPayV2(pay_param, new WXPayT.WXPayResultCallBackT() {
            @Override
            public void onSuccess() {
                Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();

                sharedPreferences.edit().putString("step", "4").commit();

                Intent mIntent = new Intent(DoctorVipPayActivity.this, MainActivity.class);

                startActivity(mIntent);
                finish();


            }

            @Override
            public void onError(int error_code) {
                // Only error codes 1, 2 and 3 have messages. Any other code shows nothing, and the
                // screen stays open so the user can try again.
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
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
