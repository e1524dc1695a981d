/*
 * Sells the annual-fee item. The screen shows the item's price from shared preferences, lets the
 * user pick one of two payment layouts, and on the buy button creates an order and then pays it.
 * mGetOrder posts goodsId NF001 with goodsType 5 and the stored userid. Its callback passes the
 * returned order id and payTapy, as "1" or "2", to mAliPay, which requests payment data. Type 1
 * hands a body string to PayMall; type 2 hands a parsed body through doWXPay to WXPayT. A
 * successful payment opens MainActivity and finishes this screen.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.SerierOrderBean;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyWebViewUtils.WebviewActivityUtils;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.mallfragment.Bean.WXPayBeanTset;
import com.welvilix.teachercast.NewXuanYanCast.mallfragment.Bean.ZhifubaoPayBeanTset;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class YearPriceActivityNew extends BaseActivity implements View.OnClickListener {

    private Button nowLearnBtn;
    private ImageView btn_back;
    private LinearLayout alipayLayout;
    private LinearLayout weixinLayout;
    private ImageView selectWeixinImg;
    private ImageView selectAlipayImg;
    /**
     * Holds 1 or 2 to match the selected payment layout. It starts at 1, so ordering without
     * tapping either layout uses payType "1".
     */
    private int payTapy = 1;
    private Dialog loadingDialog;
    private String afdiscountrate;
    private String id;
    private TextView yearRuleText, price_text;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView comes from BaseActivity and must be inflated before initView, because every
        // view lookup and the sharedPreferences used by mGetOrder are set up there.
        rootView = getLayoutInflater().inflate(R.layout.activity_price_new, null);
        setContentView(rootView);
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
            // The two layout cases mirror each other. The chosen layout gets shape_payment2 and
            // its check image; the other gets shape_payment1 with its image gone. payTapy records
            // the choice.
            case R.id.alipay_layout:
                alipayLayout.setBackgroundResource(R.drawable.shape_payment2);
                selectAlipayImg.setVisibility(View.VISIBLE);
                weixinLayout.setBackgroundResource(R.drawable.shape_payment1);
                selectWeixinImg.setVisibility(View.GONE);
                payTapy=1;
                break;
            case R.id.weixin_layout:
                weixinLayout.setBackgroundResource(R.drawable.shape_payment2);
                selectWeixinImg.setVisibility(View.VISIBLE);
                alipayLayout.setBackgroundResource(R.drawable.shape_payment1);
                selectAlipayImg.setVisibility(View.GONE);
                payTapy=2;
                break;
            case R.id.now_learn_btn:
                mGetOrder();
                break;
            case R.id.year_rule_text:
                //年费制付费细则
                Intent intent = new Intent(this, WebviewActivityUtils.class);
                // The id_collection, web_title and url extras are read by WebviewActivityUtils;
                // "y" marks the annual-fee rules page.
                intent.putExtra("id_collection", "y");//"y"--年费制付费细则
                intent.putExtra("web_title", "年费制付费细则");//标题
                intent.putExtra("url", "http://api.learn.example/v1-1/app-web/protocol/cost.html");//地址
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    private void mGetOrder() {
        // The loading dialog is dismissed only in the success callback, before the reply is
        // parsed.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(YearPriceActivityNew.this, "加载中……");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        // goodsArr is a one-element JSON array built with fastjson, [{"goodsId":"NF001"}], and
        // sent as a plain string field alongside goodsType and memId.
        ArrayList<Map<String, String>> arr = new ArrayList<>();
        HashMap<String, String> goodsArrMap = new HashMap<>();
        goodsArrMap.put("goodsId", "NF001");//定值
        arr.add(goodsArrMap);
        String goodsArrtoJSONString = JSON.toJSONString(arr);
        parameter1.put("goodsArr", "" + goodsArrtoJSONString);
        parameter1.put("goodsType", "5");//年费制定值5
        // userid defaults to an empty string when nothing is stored under that key.
        parameter1.put("memId", sharedPreferences.getString("userid",""));
        httpsPayManager.postAsync("http://api.learn.example/v1-1/app-api/appOrder/app/add", parameter1, YearPriceActivityNew.this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                loadingDialog.dismiss();
                if (response != null) {
                    Gson gson = new Gson();
                    SerierOrderBean SingleSeriesBeanNew = gson.fromJson(response, SerierOrderBean.class);
                    // "200" goes on to payment with data.id. "401" calls dialogEvent(), which is
                    // declared outside this class. Any other code, including a missing one, toasts
                    // the server's msg.
                    if (SingleSeriesBeanNew.getHttpCode() != null && SingleSeriesBeanNew.getHttpCode().equals("200")) {
                        String order_id = SingleSeriesBeanNew.getData().getId();
                        // payTapy is read when the order reply arrives, not when the button was
                        // tapped. Switching layouts while the request is pending therefore changes
                        // which payment path is taken.
                        if (1 == payTapy) {
                            mAliPay(order_id, "1");
                        } else if (2 == payTapy) {
                            mAliPay(order_id, "2");
                        }
                    } else if (SingleSeriesBeanNew.getHttpCode() != null && SingleSeriesBeanNew.getHttpCode().equals("401")) {
                        dialogEvent();
                    } else {
                        MyToast.makeTextToast(YearPriceActivityNew.this, SingleSeriesBeanNew.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Serves both payment types. payType "1" and "2" go to the same unifiedorder request, and the
     * reply is parsed into a different bean depending on the type.
     */
    private void mAliPay(String order_id, final String payType) {
        HttpsPayManager m = null;
        try {
            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("id", order_id);
            parameter.put("payType", payType);
            if (m == null) {
                m = new HttpsPayManager();
            }
            m.postAsync("http://api.learn.example/v1-1/app-api/appOrder/pay/unifiedorder", parameter, YearPriceActivityNew.this);
        } catch (Exception e) {
            // An exception while building the request is only printed; no message is shown to the
            // user.
            e.printStackTrace();
        }
        m.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e("mAliPay", response);
                // For "1", data.body is a string handed to PayMall.doAlipay. The callback given
                // here reacts only in onSuccess, by opening MainActivity and closing this screen.
                if (payType.equals("1")) {
                    ZhifubaoPayBeanTset zfbPay = new Gson().fromJson(response, ZhifubaoPayBeanTset.class);
                    if (zfbPay.getHttpCode() != null && zfbPay.getHttpCode().equals("200")) {
                        String body = zfbPay.getData().getBody();
                        PayMall pay = new PayMall(YearPriceActivityNew.this);
                        pay.doAlipay(body, new PayMall.PayResultCallBackT() {
                            @Override
                            public void onSuccess() {
                                startActivity(new Intent(YearPriceActivityNew.this, MainActivity.class));
                                finish();
                            }
                        });
                    } else {
                        // A non-200 or missing httpCode shows the same fixed message for either
                        // type, not the server's msg.
                        Toast.makeText(YearPriceActivityNew.this, "服务器出了点小差错，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                } else if (payType.equals("2")) {
                    WXPayBeanTset wxPay = new Gson().fromJson(response, WXPayBeanTset.class);
                    // For "2", data.body is an object carrying the payment fields; its orderNum is
                    // also passed separately to doWXPay.
                    if (wxPay.getHttpCode() != null && wxPay.getHttpCode().equals("200")) {
                        WXPayBeanTset.Data.Body body = wxPay.getData().getBody();
                        doWXPay(body, wxPay.getData().getBody().getOrderNum());
                    } else {
                        Toast.makeText(YearPriceActivityNew.this, "服务器出了点小差错，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void doWXPay(WXPayBeanTset.Data.Body pay_param, final String mmbbatch) {
        // init runs before getInstance on every call, so the instance is always set up with this
        // activity before doPayV2 is used.
        WXPayT.init(this, "YOUR_WECHAT_APP_ID");
        WXPayT.getInstance().doPayV2(pay_param, new WXPayT.WXPayResultCallBackT() {

            @Override
            public void onSuccess() {
                Toast.makeText(YearPriceActivityNew.this, "支付成功", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(YearPriceActivityNew.this, MainActivity.class));
                finish();
            }

            @Override
            public void onError(int error_code) {
                // Codes 1 to 3 each toast their own message; any other code shows nothing.
                switch (error_code) {

                    case 1:
                        Toast.makeText(YearPriceActivityNew.this, "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(YearPriceActivityNew.this, "参数错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(YearPriceActivityNew.this, "支付失败", Toast.LENGTH_SHORT).show();
                        break;

                }
            }

            @Override
            public void onCancel() {
                // Cancelling only toasts, so the screen stays open for another attempt.
                Toast.makeText(YearPriceActivityNew.this, "支付取消", Toast.LENGTH_SHORT).show();
            }

        });
    }

    @Override
    public void initView() {
        //获取辅助类的对象,名字为app_config,0表示私有。
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        alipayLayout = (LinearLayout) rootView.findViewById(R.id.alipay_layout);
        weixinLayout = (LinearLayout) rootView.findViewById(R.id.weixin_layout);
        nowLearnBtn = (Button) rootView.findViewById(R.id.now_learn_btn);
        btn_back = (ImageView) rootView.findViewById(R.id.btn_back);
        yearRuleText = (TextView) rootView.findViewById(R.id.year_rule_text);
        price_text = (TextView) rootView.findViewById(R.id.price_text);

        //选中图标
        selectWeixinImg = (ImageView) rootView.findViewById(R.id.select_weixin_img);
        selectAlipayImg = (ImageView) rootView.findViewById(R.id.select_alipay_img);

        nowLearnBtn.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        yearRuleText.setOnClickListener(this);

        // The price is read from the NF001 key, the same goods id ordered in mGetOrder. If that
        // key is absent, the text shows just "¥".
        price_text.setText("¥"+sharedPreferences.getString("NF001",""));
    }

    /**
     * Left empty because initView already loads preferences and binds views; onCreate still calls
     * this and initListener after initView.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }
}
