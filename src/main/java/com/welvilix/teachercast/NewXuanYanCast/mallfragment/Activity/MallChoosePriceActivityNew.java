/*
 * Payment screen for a shop order. It shows the order number and amount from the intent and lets
 * the user choose Alipay (payTapy 1, the default) or WeChat Pay (2). The buy button posts the
 * order id and pay type to the unified-order endpoint through HttpsPayManager. The response is
 * parsed with Gson into the bean for the chosen type, and an httpCode of "200" passes its body to
 * PayMall or WXPayT. A successful payment ends the screen with result code 0. The close button
 * returns 100 with isbuy "0", and the back key returns 100 with isbuy "1". onCreate must call
 * initView before initData, because initData writes into the views initView finds.
 */
package com.welvilix.teachercast.NewXuanYanCast.mallfragment.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.tencent.stat.StatService;

import java.util.HashMap;

/**
 * 我的商城-支付界面
 */

public class MallChoosePriceActivityNew extends BaseActivity implements View.OnClickListener {
    private LinearLayout alipayLayout, weixinLayout; //支付宝支付，微信支付
    private Button nowLearnBtn; //立即购买
    private ImageView btn_back; //顶部关闭按钮
    private SharedPreferences sharedPreferences;
    private String afdiscountrate;
    private TextView mall_goods_id, mall_goods_money;
    private ImageView selectWeixinImg, selectAlipayImg;

    /**
     * Only the two layout clicks change this value, and the buy button reads it.
     */
    private int payTapy = 1;
    /**
     * Read from the intent in initData and sent to the server as "id".
     */
    private String order_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView=getLayoutInflater().inflate(R.layout.activity_mallchooseprice_new,null);
        setContentView(rootView);
        initView();
        initData();
        initListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //顶部关闭按钮的点击事件
            case R.id.btn_back:
                // The launching intent is reused as the result data and gets an extra "isbuy"
                // entry.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putString("isbuy", "0");
                intent.putExtras(bundle);
                setResult(100, intent);
                finish();
                break;
            case R.id.alipay_layout:
                alipayLayout.setBackgroundResource(R.drawable.shape_payment2);
                selectAlipayImg.setVisibility(View.VISIBLE);
                weixinLayout.setBackgroundResource(R.drawable.shape_payment1);
                selectWeixinImg.setVisibility(View.GONE);
                payTapy = 1;  //payTapy  1  支付宝支付  ； 2   微信支付
                break;
            case R.id.weixin_layout:
                weixinLayout.setBackgroundResource(R.drawable.shape_payment2);
                selectWeixinImg.setVisibility(View.VISIBLE);
                alipayLayout.setBackgroundResource(R.drawable.shape_payment1);
                selectAlipayImg.setVisibility(View.GONE);
                payTapy = 2;  //payTapy  1  支付宝支付  ； 2   微信支付
                break;
            case R.id.now_learn_btn:
                if (1 == payTapy) {
                    // The choice is sent as the string "1" or "2". Any other payTapy value does
                    // nothing.
                    mAliPay(order_id, "1");
                } else if (2 == payTapy) {
                    mAliPay(order_id, "2");
                }
                break;
        }
    }

    // 调起微信支付
    private void doWXPay(WXPayBeanTset.Data.Body pay_param, String mmbbatch) {
        // init runs on every payment, before getInstance is used.
        WXPayT.init(getApplicationContext(), "YOUR_WECHAT_APP_ID");
        WXPayT.getInstance().doPayV2(pay_param, new WXPayT.WXPayResultCallBackT() {
            @Override
            public void onSuccess() {
                Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putString("isbuy", "0");
                intent.putExtras(bundle);
                // Result code 0 marks a completed payment, unlike the 100 used by both close
                // paths.
                setResult(0, intent);
                finish();
            }

            @Override
            public void onError(int error_code) {
                // Error codes 1 to 3 each show a message. Any other code is ignored without a
                // message.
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

    // 支付宝或微信支付生成订单
    private void mAliPay(final String orderNum, final String payType) {
        HttpsPayManager payManager = null;
        // Nothing sets this to true, so every call creates a new manager.
        boolean isSuccessful = false;
        try {
            HashMap<String, String> parameter = new HashMap<>();
            String grandParam = AESOperator.getInstance().encrypt("aaa");
            // authParam is read from preferences on each call and encrypted with AESOperator
            // before it is sent.
            String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));
            parameter.put("authParam", authParam);
            parameter.put("grandParam", grandParam);
            parameter.put("id", orderNum);
            parameter.put("payType", payType);                //支付类型，1支付宝支付；2微信支付
            if (!isSuccessful) {
                payManager = new HttpsPayManager();
            }
            payManager.postAsync("http://app-api.shop.example/v1-1/app-api/appOrder/pay/unifiedorder", parameter, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback chooses the bean type from the payType captured in this call.
        payManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String request) {
                myLog.e("mAliPay", request);
                if (payType.equals("1")) {
                    ZhifubaoPayBeanTset zfbPay = new Gson().fromJson(request, ZhifubaoPayBeanTset.class);
                    // httpCode is compared as a string. A null code or any value other than "200"
                    // shows the server-error toast.
                    if (zfbPay.getHttpCode() != null && zfbPay.getHttpCode().equals("200")) {
                        String data = zfbPay.getData().getBody();
                        PayMall payY = new PayMall(MallChoosePriceActivityNew.this);
                        payY.doAlipay(data, new PayMall.PayResultCallBackT() {
                            @Override
                            public void onSuccess() {
                                Intent intent = getIntent();
                                Bundle bundle = new Bundle();
                                bundle.putString("isbuy", "0");
                                intent.putExtras(bundle);
                                setResult(0, intent);
                                finish();
                            }
                        });
                    } else {
                        Toast.makeText(getApplication(), "服务器出了点小差错，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }

                } else if (payType.equals("2")) {
                    WXPayBeanTset wxPay = new Gson().fromJson(request, WXPayBeanTset.class);
                    if (wxPay.getHttpCode() != null && wxPay.getHttpCode().equals("200")) {
                        WXPayBeanTset.Data.Body data = wxPay.getData().getBody();
                        doWXPay(data, wxPay.getData().getBody().getOrderNum());
                    } else {
                        Toast.makeText(getApplication(), "服务器出了点小差错，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        sharedPreferences = getSharedPreferences("app_config", Context.MODE_PRIVATE);
        alipayLayout = (LinearLayout) rootView.findViewById(R.id.alipay_layout);
        weixinLayout = (LinearLayout) rootView.findViewById(R.id.weixin_layout);
        nowLearnBtn = (Button) rootView.findViewById(R.id.now_learn_btn);
        btn_back = (ImageView) rootView.findViewById(R.id.btn_back);
        mall_goods_id = (TextView) rootView.findViewById(R.id.mall_goods_id);
        mall_goods_money = (TextView) rootView.findViewById(R.id.mall_goods_money);
        selectWeixinImg = (ImageView) rootView.findViewById(R.id.select_weixin_img);
        selectAlipayImg = (ImageView) rootView.findViewById(R.id.select_alipay_img);

        nowLearnBtn.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        order_id = getIntent().getStringExtra("order_id");
        String number_id = getIntent().getStringExtra("number_id");
        String goods_money = getIntent().getStringExtra("goods_money");
        mall_goods_id.setText(number_id);
        // The amount is shown as passed in with a currency sign in front, so "19.90" appears as
        // "¥19.90".
        mall_goods_money.setText("¥" + goods_money);
    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns isbuy "1", while the close button returns "0". Because the method
        // returns true, every key event counts as handled, and keys other than back do nothing.
        if (keyCode == event.KEYCODE_BACK){
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            bundle.putString("isbuy", "1");
            intent.putExtras(bundle);
            setResult(100, intent);
            finish();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the custom event "LivePay" to the statistics service each time the screen
        // resumes.
        StatService.trackCustomKVEvent(this, "LivePay", null);
    }
}
