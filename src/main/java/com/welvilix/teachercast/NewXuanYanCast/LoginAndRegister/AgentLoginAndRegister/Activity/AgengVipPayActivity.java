/*
 * Lets an agent pay a membership fee before finishing registration. It shows the price stored in
 * preferences and lets the user pick one of two payment channels. The pay button first creates an
 * order on the server, then requests payment parameters for that order id. It hands those
 * parameters to the Alipay or WeChat payment wrapper. On success it forwards the registration
 * details it received in its intent to CompletionAgentActivity and closes itself; payTapy is
 * shared between the click handler and the network callbacks.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.AgentLoginAndRegister.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AgengVipPayActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AgengVipPayActivity";
    private LinearLayout alipayLayout;
    private LinearLayout weixinLayout;
    private LinearLayout weixinDaiLayout;
    private ImageView selectWeixinDaiImg;
    private Button nowLearnBtn;
    private ImageView selectWeixinImg;
    private ImageView selectAlipayImg;
    private ImageView login_back;
    /**
     * 1 selects Alipay and 2 selects WeChat, and the value is sent to the server as the string "1"
     * or "2". It starts at 1, so pressing pay without choosing a row uses Alipay.
     */
    private int payTapy = 1;//支付方法
    private TextView user_xieyi;
    private Dialog loadingDialog;
    private SharedPreferences sharedPreferences;
    /**
     * Read from the "app_config" preferences under key HZJ1 with an empty default, so a missing
     * price shows just "¥".
     */
    private String hzj1;//价格
    /**
     * Sent as memId when the order is created and forwarded unchanged to the completion screen.
     */
    private String intentauthParam;//读取身参
    private TextView priceText;
    private TextView yearRuleText;
    private Button bt_next;
    /**
     * userType, phone, password and orgid are only carried through from the incoming intent to
     * CompletionAgentActivity after a successful payment.
     */
    private String userType;//类型
    private String phone;//手机号
    private String password;//密码
    private String orgid;//地区代号


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.agnetvippay_activity,null);
        setContentView(rootView);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();

        // This replaces the preferences object taken from MyContext, so later reads here and in
        // mAliPay use the "app_config" file.
        sharedPreferences =getSharedPreferences("app_config",MODE_PRIVATE);
        // hzj1 must be read before initView, because initView writes it into the price text.
        hzj1 = sharedPreferences.getString("HZJ1", "");

        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {


        //读取传入的参数
        Intent intent = getIntent();
        // getStringExtra returns null for any extra the caller did not put, and null is then
        // forwarded as is.
        userType = intent.getStringExtra("userType");
        intentauthParam = intent.getStringExtra("authParam");
        phone = intent.getStringExtra("phone");
        password = intent.getStringExtra("password");
        orgid = intent.getStringExtra("orgid");


        priceText = rootView.findViewById(R.id.price_text);
        priceText.setText("¥"+hzj1);


        alipayLayout = rootView.findViewById(R.id.alipay_layout);
        weixinLayout = rootView.findViewById(R.id.weixin_layout);
        weixinDaiLayout = rootView.findViewById(R.id.weixin_dai_layout);
        selectWeixinDaiImg = rootView.findViewById(R.id.select_weixin_dai_img);
        nowLearnBtn = rootView.findViewById(R.id.now_learn_btn);
        selectWeixinImg = rootView.findViewById(R.id.select_weixin_img);
        selectAlipayImg = rootView.findViewById(R.id.select_alipay_img);
        login_back = rootView.findViewById(R.id.login_back);
        user_xieyi = rootView.findViewById(R.id.user_xieyi);
        user_xieyi.getPaint().setAntiAlias(true);
        String textXieyi = user_xieyi.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(textXieyi);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
// 第四个参数表示只应用于指定的文本范围，会忽略在指定范围内新插入的文本
        UnderlineSpan underlineSpan = new UnderlineSpan(); // 设置下划线文字
        // Colours the characters at indexes 20 to 32 blue (the end index 33 is exclusive). The
        // agreement text must be at least 33 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        builder.setSpan(blueSpan, 20, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的颜色
        user_xieyi.setText(builder);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        alipayLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        weixinDaiLayout.setOnClickListener(this);
        nowLearnBtn.setOnClickListener(this);
        user_xieyi.setOnClickListener(this);
        login_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                break;
            // Each channel case highlights its own row, shows its check mark, resets the other two
            // rows to the unselected look and records payTapy.
            case R.id.alipay_layout://支付宝支付
                nowLearnBtn.setText("现在支付");
                alipayLayout.setBackgroundResource(R.drawable.shape_payment2);
                selectAlipayImg.setVisibility(View.VISIBLE);

                weixinLayout.setBackgroundResource(R.drawable.shape_payment1);
                selectWeixinImg.setVisibility(View.GONE);

                weixinDaiLayout.setBackgroundResource(R.drawable.shape_payment1);
                selectWeixinDaiImg.setVisibility(View.GONE);

                payTapy = 1;
                break;

            case R.id.weixin_layout://微信支付
                nowLearnBtn.setText("现在支付");
                weixinLayout.setBackgroundResource(R.drawable.shape_payment2);
                selectWeixinImg.setVisibility(View.VISIBLE);

                alipayLayout.setBackgroundResource(R.drawable.shape_payment1);
                selectAlipayImg.setVisibility(View.GONE);

                weixinDaiLayout.setBackgroundResource(R.drawable.shape_payment1);
                selectWeixinDaiImg.setVisibility(View.GONE);

                payTapy = 2;

                break;

            // Payment never starts directly; the order is created first and the pay request is
            // made from that request's callback.
            case R.id.now_learn_btn:
                mGetOrder();

                break;
            case R.id.user_xieyi://协议

                // Opens the fee agreement page in the in-app web view, with a fixed title and
                // address.
                Intent intent = new Intent(AgengVipPayActivity.this, WebviewActivityUtils.class);
                intent.putExtra("id_collection", "y");
                intent.putExtra("web_title", "经纪人承诺金付费细则");
                intent.putExtra("url", "https://app-api.example/v1-1/app-web/agent/agent_member_protocol.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the order request: goodsArr is a JSON array holding one goods id, goodsType is "6"
     * and memId is the auth value from the intent. The reply chooses the next step: code 200 goes
     * on to payment with the new order id, 401 calls dialogEvent, and any other code shows the
     * server's message.
     */
    private void mGetOrder() {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(AgengVipPayActivity.this, "加载中……");


        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        HashMap<String, String> goodsArrMap = new HashMap<>();
        goodsArrMap.put("goodsId", "HZJ001");//代理费，页面显示的是 HZJ1 的价格


        ArrayList<Map<String, String>> arr = new ArrayList<>();
        arr.add(goodsArrMap);

        // Example: one goods entry gives [{"goodsId":"HZJ001"}].
        String goodsArrtoJSONString = JSON.toJSONString(arr);//ArrayList集合生成JSON数据
        parameter1.put("goodsArr", "" + goodsArrtoJSONString);
        parameter1.put("goodsType", "6");
        // If the extra was missing, "" + null yields the four-letter string "null" rather than an
        // empty value.
        parameter1.put("memId", "" + intentauthParam);

        httpsPayManager.postAsync("https://app-api.example/v1-1/app-api/appOrder/app/add", parameter1, AgengVipPayActivity.this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {

                myLog.e(TAG, response);
                // The loading dialog is dismissed before the reply is checked, so it closes for
                // every outcome that reaches this callback.
                loadingDialog.dismiss();
                if (response != null) {
                    Gson gson = new Gson();
                    SerierOrderBean SingleSeriesBeanNew = gson.fromJson(response, SerierOrderBean.class);

                    if (SingleSeriesBeanNew.getHttpCode() != null && SingleSeriesBeanNew.getHttpCode().equals("200")) {
                        String order_id = SingleSeriesBeanNew.getData().getId();
                        // payTapy is read when the reply arrives, so a channel picked after
                        // tapping pay but before the response is the one used.
                        if (1 == payTapy) {
                            mAliPay(order_id, "1");

                        } else if (2 == payTapy) {
                            mAliPay(order_id, "2");
                        }
                    }else if (SingleSeriesBeanNew.getHttpCode() != null && SingleSeriesBeanNew.getHttpCode().equals("401")) {
                        dialogEvent();
                    } else {
                        MyToast.makeTextToast(MyApplication.getContext(), SingleSeriesBeanNew.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });
    }

    /**
     * Requests channel-specific payment data for an existing order. It sends the AES-encrypted
     * fixed grandParam, the AES-encrypted stored authParam, the order id and payType. payType,
     * captured as final, decides which bean the reply is parsed into and which payment wrapper
     * gets it.
     */
    private void mAliPay(String order_id, final String payType) {
        HttpsPayManager m = null;

        try {

            HashMap<String, String> parameter = new HashMap<>();
            String grandParam = "aaa";
            String Encrypt = AESOperator.getInstance().encrypt(grandParam);
            //authParam
            String authsString = sharedPreferences.getString("authParam", "");
            String authsStr = AESOperator.getInstance().encrypt(authsString);

            parameter.put("authParam", authsStr);
            parameter.put("grandParam", Encrypt);
            parameter.put("id", order_id);
            parameter.put("payType", payType);


            boolean startPost = false;

            if (!startPost) {
                m = new HttpsPayManager();
                startPost = true;
            }
            String url = "https://app-api.example/v1-1/app-api/appOrder/pay/unifiedorder";
            m.postAsync(url, parameter, AgengVipPayActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The success callback is set on the same manager after postAsync has been called.
        m.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {

                myLog.e("mAliPay", response);
                // For Alipay the reply's body string is passed as is to PayMall.doAlipay. The
                // PayResultCallBackT given here handles only onSuccess.
                if (payType.equals("1")) {
                    Gson gson = new Gson();
                    ZhifubaoPayBeanTset zfbPay = gson.fromJson(response, ZhifubaoPayBeanTset.class);

                    if (zfbPay.getHttpCode() != null && zfbPay.getHttpCode().equals("200")) {

                        String body = zfbPay.getData().getBody();

                        PayMall pay = new PayMall(AgengVipPayActivity.this);
                        pay.doAlipay(body, new PayMall.PayResultCallBackT() {
                            @Override
                            public void onSuccess() {

                                Intent intent = new Intent(AgengVipPayActivity.this, CompletionAgentActivity.class);
                                intent.putExtra("authParam", intentauthParam);
                                intent.putExtra("userType", userType);
                                intent.putExtra("phone", phone);
                                intent.putExtra("password", password);
                                intent.putExtra("orgid", orgid);
                                startActivity(intent);
                                // finish removes the payment screen so back navigation from the
                                // completion screen does not return to it.
                                finish();
                            }
                        });

                    } else {
                        // Any non-200 code, including a missing code, shows a generic server-error
                        // toast instead of the server's message.
                        Toast.makeText(AgengVipPayActivity.this.getApplication(), "服务器出了点小差错，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                } else if (payType.equals("2")) {

                    Gson gson = new Gson();
                    WXPayBeanTset wxPay = gson.fromJson(response, WXPayBeanTset.class);

                    if (wxPay.getHttpCode() != null && wxPay.getHttpCode().equals("200")) {

                        // For WeChat the whole body object, which carries the SDK parameters, is
                        // handed to doWXPay together with its order number.
                        WXPayBeanTset.Data.Body pay_param = wxPay.getData().getBody();
                        doWXPay(pay_param, wxPay.getData().getBody().getOrderNum());

                    } else {
                        Toast.makeText(AgengVipPayActivity.this.getApplication(), "服务器出了点小差错，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

//微信支付

    private void doWXPay(WXPayBeanTset.Data.Body pay_param, String mmbbatch) {


        // The wrapper is initialised with the application context and app id on every call, before
        // getInstance is used.
        WXPayT.init(MyApplication.getContext(), "YOUR_WECHAT_APP_ID");
        // doPayV2 reports back through three callbacks: success, error with a code, and cancel.
        WXPayT.getInstance().doPayV2(pay_param, new WXPayT.WXPayResultCallBackT() {

            @Override
            public void onSuccess() {

                // After the success toast, the same extras as in the Alipay path are forwarded to
                // CompletionAgentActivity.
                Toast.makeText(AgengVipPayActivity.this.getApplication(), "支付成功", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(AgengVipPayActivity.this, CompletionAgentActivity.class);
                intent.putExtra("authParam", intentauthParam);
                intent.putExtra("userType", userType);
                intent.putExtra("phone", phone);
                intent.putExtra("password", password);
                intent.putExtra("orgid", orgid);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(int error_code) {
                // Codes 1, 2 and 3 mean WeChat missing or too old, bad parameters and payment
                // failure. Any other code shows no message.
                switch (error_code) {
                    case 1:
                        Toast.makeText(AgengVipPayActivity.this.getApplication(), "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(AgengVipPayActivity.this.getApplication(), "参数错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(AgengVipPayActivity.this.getApplication(), "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                // Cancelling only shows a toast, so the user stays on this screen and can pay
                // again; each tap creates a fresh order.
                Toast.makeText(AgengVipPayActivity.this.getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
