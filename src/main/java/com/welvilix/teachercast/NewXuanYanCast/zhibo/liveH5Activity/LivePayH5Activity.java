/*
 * Lets the user pick one of two payment methods for an order passed in by Intent, then starts
 * payment for it. onCreate runs initView and then initData, which fills the views from Intent
 * extras. onClick keeps the chosen method in payTapy; the pay button calls mAliPay with order_id
 * and "1" or "2". mAliPay posts the encrypted auth data to the unified-order endpoint and parses
 * the reply according to that same type: "1" passes a string body to PayMall and "2" passes a body
 * object to doWXPay. Either SDK's success callback closes the screen.
 */
package com.welvilix.teachercast.NewXuanYanCast.zhibo.liveH5Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.AliPayAndWXPay.WXpay.WXPayT;
import com.welvilix.teachercast.AliPayAndWXPay.aliPay.PayMall;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.mallfragment.Bean.WXPayBeanTset;
import com.welvilix.teachercast.NewXuanYanCast.mallfragment.Bean.ZhifubaoPayBeanTset;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;

public class LivePayH5Activity extends BaseActivity implements View.OnClickListener {


    private LinearLayout alipayLayout;
    private LinearLayout weixinLayout;
    private Button nowLearnBtn;
    private TextView mall_goods_id;
    private TextView mall_goods_money;
    private TextView livepayname;
    private ImageView btn_back, selectWeixinImg, selectAlipayImg;
    private String afdiscountrate;
    /**
     * Opened in initView; mAliPay reads the stored "authParam" from it, so initView must have run
     * before the pay button can work.
     */
    private SharedPreferences sharedPreferences;


    /**
     * Selected payment type: 1 for the Alipay layout, 2 for the WeChat layout. It starts at 1, so
     * pressing pay without choosing sends type "1"; onClick only ever sets 1 or 2.
     */
    private int payTapy = 1;      //支付方式
    /**
     * Taken from the "order_id" extra in initData and sent as the "id" parameter; it is null if
     * the extra is absent.
     */
    private String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_mallchooseprice_new, null);
        setContentView(rootView);
        // initView must run first, because it finds the TextViews that initData writes to.
        initView();
        initData();
        initListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.alipay_layout:
                // The two layouts act as a radio pair: the chosen one gets shape_payment2 and
                // shows its check image, and the other reverts to shape_payment1 with its image
                // hidden.
                alipayLayout.setBackgroundResource(R.drawable.shape_payment2);
                selectAlipayImg.setVisibility(View.VISIBLE);
                weixinLayout.setBackgroundResource(R.drawable.shape_payment1);
                selectWeixinImg.setVisibility(View.GONE);
                payTapy = 1;
                break;
            case R.id.weixin_layout:
                weixinLayout.setBackgroundResource(R.drawable.shape_payment2);
                selectWeixinImg.setVisibility(View.VISIBLE);
                alipayLayout.setBackgroundResource(R.drawable.shape_payment1);
                selectAlipayImg.setVisibility(View.GONE);
                payTapy = 2;
                break;
            case R.id.now_learn_btn:                //支付
                // Both branches go through mAliPay; the type string decides which response bean
                // and SDK are used when the server replies.
                if (1 == payTapy) {
                    mAliPay(order_id, "1");
                } else if (2 == payTapy) {
                    mAliPay(order_id, "2");
                }
                break;
        }
    }

    /**
     * 微信支付
     */
    private void doWXPay(WXPayBeanTset.Data.Body pay_param, String mmbbatch) {
        // WXPayT is initialised with the app id just before each payment, and doPayV2 is then
        // called on the instance returned by getInstance.
        WXPayT.init(getApplicationContext(), "YOUR_WECHAT_APP_ID");
        WXPayT.getInstance().doPayV2(pay_param, new WXPayT.WXPayResultCallBackT() {
            @Override
            public void onSuccess() {
                Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                // Only a successful payment closes the screen; errors and cancel leave it open so
                // another attempt or method can be chosen.
                finish();
            }

            @Override
            public void onError(int error_code) {
                // Codes 1 to 3 map to "not installed or too old", "bad parameters" and "failed";
                // any other code shows no message.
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
    /**
     * Despite its name this handles both payment types. It sends four parameters to the
     * unified-order endpoint and attaches a success callback that starts the SDK matching payType.
     * An exception while building or posting the request is only printed.
     */
    private void mAliPay(String order_id, final String payType) {
        HttpsPayManager payManager = null;
        try {
            HashMap<String, String> parameter = new HashMap<String, String>();

            // grandParam is a fixed string run through AESOperator; authParam is the stored value,
            // or the empty default, encrypted the same way.
            String grandParam = AESOperator.getInstance().encrypt("aaa");

            String authParam = sharedPreferences.getString("authParam", "");
            authParam = AESOperator.getInstance().encrypt(authParam);
            parameter.put("authParam", authParam);
            parameter.put("grandParam", grandParam);
            parameter.put("id", order_id);
            parameter.put("payType", payType);

            if (payManager == null) {
                payManager = new HttpsPayManager();
            }
            String url = "http://api.example/v1-1/app-api/appOrder/pay/unifiedorder";
            payManager.postAsync(url, parameter, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        payManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String data) {
                myLog.e("mAliPay", data);
                // The reply is parsed with the type chosen at call time, so the JSON must match
                // ZhifubaoPayBeanTset for "1" and WXPayBeanTset for "2".
                if (payType.equals("1")) {
                    ZhifubaoPayBeanTset zhifubaoPayBeanTset = new Gson().fromJson(data, ZhifubaoPayBeanTset.class);
                    // httpCode is compared as a string. A null code or any code other than "200"
                    // shows the generic server-error toast instead of starting payment.
                    if (zhifubaoPayBeanTset.getHttpCode() != null && zhifubaoPayBeanTset.getHttpCode().equals("200")) {
                        // For type "1" the body is an order string handed straight to
                        // PayMall.doAlipay, and success closes this screen.
                        String body = zhifubaoPayBeanTset.getData().getBody();
                        PayMall payMall = new PayMall(LivePayH5Activity.this);
                        payMall.doAlipay(body, new PayMall.PayResultCallBackT() {
                            @Override
                            public void onSuccess() {
                                finish();
                            }

                        });
                    } else {
                        Toast.makeText(getApplication(), "服务器出了点小差错，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }

                } else if (payType.equals("2")) {
                    WXPayBeanTset wxPayBeanTset = new Gson().fromJson(data, WXPayBeanTset.class);
                    if (wxPayBeanTset.getHttpCode() != null && wxPayBeanTset.getHttpCode().equals("200")) {
                        // For type "2" the body is a structured object; its order number is passed
                        // as doWXPay's second argument.
                        WXPayBeanTset.Data.Body body = wxPayBeanTset.getData().getBody();
                        doWXPay(body, wxPayBeanTset.getData().getBody().getOrderNum());

                    } else {
                        Toast.makeText(getApplication(), "服务器出了点小差错，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        this.alipayLayout = (LinearLayout) this.rootView.findViewById(R.id.alipay_layout);
        this.weixinLayout = (LinearLayout) this.rootView.findViewById(R.id.weixin_layout);
        this.nowLearnBtn = (Button) this.rootView.findViewById(R.id.now_learn_btn);
        this.btn_back = (ImageView) this.rootView.findViewById(R.id.btn_back);

        this.mall_goods_id = (TextView) this.rootView.findViewById(R.id.mall_goods_id);
        this.mall_goods_money = (TextView) this.rootView.findViewById(R.id.mall_goods_money);
        this.livepayname = (TextView) this.rootView.findViewById(R.id.livepayname);

        this.selectWeixinImg = (ImageView) this.rootView.findViewById(R.id.select_weixin_img);
        this.selectAlipayImg = (ImageView) this.rootView.findViewById(R.id.select_alipay_img);

        // All four clickable views share this activity's onClick, which dispatches by view id;
        // that is why initListener is empty.
        this.nowLearnBtn.setOnClickListener(this);
        this.btn_back.setOnClickListener(this);
        this.alipayLayout.setOnClickListener(this);
        this.weixinLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // All extras are read as strings. A missing extra yields null, which setText displays as
        // empty text.
        this.order_id = getIntent().getStringExtra("order_id");
        String number_id = getIntent().getStringExtra("number_id");
        String goods_money = getIntent().getStringExtra("goods_money");
        String slivepayname = getIntent().getStringExtra("livepayname");
        mall_goods_id.setText(number_id);
        mall_goods_money.setText(goods_money);
        livepayname.setText(slivepayname);


    }

    @Override
    public void initListener() {

    }
}
