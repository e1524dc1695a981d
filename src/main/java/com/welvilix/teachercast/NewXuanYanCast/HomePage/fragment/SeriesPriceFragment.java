/*
 * Shows the price of one course series, lets the user pick a payment method, then places an order
 * and starts the payment. onCreateView reads seriesId from the arguments and binds the views.
 * onActivityCreated then loads the series price over HTTP and attaches the click listener, so the
 * views exist before data or clicks arrive. Tapping the pay button posts an order for the series,
 * and mAliPay uses the returned order id to ask the server for payment parameters, which it hands
 * to the matching payment SDK. The chosen method is kept in payTapy: the click listener writes it
 * and the order callback reads it.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.SingleSeriesBeanNew;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyWebViewUtils.WebviewActivityUtils;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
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

public class SeriesPriceFragment extends BaseFragment{
    private static final String TAG = "SeriesPriceFragment";
    //1 支付宝，2 微信，3 微信代付
    private int payTapy = 1;

    /**
     * Shown as the list price with a strike-through (set in initView), next to discount_text's
     * real price.
     */
    private TextView series_price_text;
    private TextView discount_text;
    private TextView class_number_text;
    private LinearLayout alipay_layout;   //支付宝
    private LinearLayout weixin_layout;   //微信
    private LinearLayout weixin_dai_Layout;   //微信代付

    /**
     * Check marks for the three payment choices; on each tap the listener shows the chosen one and
     * hides the other two.
     */
    private ImageView select_weixin_img;
    private ImageView select_alipay_img;
    private ImageView select_weixin_dai_img;

    private Button   now_learn_btn;  //现在支付
    private TextView series_rule_text;

    /**
     * Goods id of this series, read from the "seriesId" argument and sent with both the detail
     * request and the order request.
     */
    private String seriesId;

    /**
     * Source of the "userid" and "authParam" values sent with the requests.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Created when an order is placed and dismissed when the order response arrives.
     */
    private Dialog loadingDialog;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_series_price,container,false);
        //shareprefrence
        sharedPreferences = MyContext.getInstance().getSharedPreferences();

        // This assignment replaces the one above, so every read below goes to the "app_config"
        // preferences of the fragment's context.
        sharedPreferences = getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);

        // getArguments() must hold a Bundle here; if "seriesId" is absent the id stays null, and
        // loadDate sends it as the text "null".
        seriesId = getArguments().getString("seriesId");
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so initView has already bound every view that these steps
        // touch.
        initData();
        initListener();
    }

    @Override
    public void initView() {
        series_price_text = (TextView) rootView.findViewById(R.id.series_price_text);
        // setFlags sets the whole flag word, so the strike-through flag becomes the paint's only
        // flag.
        series_price_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG ); //中间横线

        discount_text = (TextView) rootView.findViewById(R.id.discount_price_text);
        class_number_text = (TextView) rootView.findViewById(R.id.class_number_text);

        alipay_layout = (LinearLayout) rootView.findViewById(R.id.alipay_layout);
        weixin_layout = (LinearLayout) rootView.findViewById(R.id.weixin_layout);

        select_weixin_img = (ImageView) rootView.findViewById(R.id.select_weixin_img);
        select_alipay_img = (ImageView) rootView.findViewById(R.id.select_alipay_img);

        now_learn_btn = (Button) rootView.findViewById(R.id.now_learn_btn);

        series_rule_text = (TextView) rootView.findViewById(R.id.series_rule_text);

        weixin_dai_Layout = (LinearLayout) rootView.findViewById(R.id.weixin_dai_layout);
        select_weixin_dai_img = (ImageView) rootView.findViewById(R.id.select_weixin_dai_img);
    }

    @Override
    public void initData() {
        //loadData
        loadDate();
    }

    @Override
    public void initListener() {
        alipay_layout.setOnClickListener(myOnClickListener);
        weixin_layout.setOnClickListener(myOnClickListener);
        weixin_dai_Layout.setOnClickListener(myOnClickListener);
        now_learn_btn.setOnClickListener(myOnClickListener);
        series_rule_text.setOnClickListener(myOnClickListener);
    }

    /**
     * One listener serves all five clickable views and dispatches on view id. Each payment choice
     * gives its own row the shape_payment2 background, resets the other two rows to shape_payment1
     * and records its code in payTapy. The deferred-payment choice also relabels the button. Only
     * the pay button and the rules link lead anywhere else.
     */
    View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.alipay_layout:
                    now_learn_btn.setText("现在支付");
                    alipay_layout.setBackgroundResource(R.drawable.shape_payment2);
                    select_alipay_img.setVisibility(View.VISIBLE);
                    weixin_layout.setBackgroundResource(R.drawable.shape_payment1);
                    select_weixin_img.setVisibility(View.GONE);
                    weixin_dai_Layout.setBackgroundResource(R.drawable.shape_payment1);
                    select_weixin_dai_img.setVisibility(View.GONE);
                    payTapy = 1;
                    break;
                case R.id.weixin_layout:
                    now_learn_btn.setText("现在支付");
                    weixin_layout.setBackgroundResource(R.drawable.shape_payment2);
                    select_weixin_img.setVisibility(View.VISIBLE);
                    alipay_layout.setBackgroundResource(R.drawable.shape_payment1);
                    select_alipay_img.setVisibility(View.GONE);

                    weixin_dai_Layout.setBackgroundResource(R.drawable.shape_payment1);
                    select_weixin_dai_img.setVisibility(View.GONE);
                    payTapy = 2;
                    break;
                case R.id.weixin_dai_layout:
                    now_learn_btn.setText("发起代付");
                    weixin_dai_Layout.setBackgroundResource(R.drawable.shape_payment2);
                    select_weixin_dai_img.setVisibility(View.VISIBLE);
                    weixin_layout.setBackgroundResource(R.drawable.shape_payment1);
                    select_weixin_img.setVisibility(View.GONE);
                    alipay_layout.setBackgroundResource(R.drawable.shape_payment1);
                    select_alipay_img.setVisibility(View.GONE);
                    payTapy = 3;
                    break;
                // Uses whatever payTapy holds at the moment of the tap; if no choice has been
                // tapped it is still 1.
                case R.id.now_learn_btn:
                    mGetOrder();
                    break;
                // Opens the series payment rules in the in-app web page activity.
                case R.id.series_rule_text:
                    Intent intent = new Intent(getActivity(), WebviewActivityUtils.class);
                    intent.putExtra("id_collection","y");
                    intent.putExtra("web_title","系列制付费细则");
                    intent.putExtra("url","https://app-api.course-platform.example/v1-1/app-web/protocol/series.html");
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Posts one order for this series. If the body's httpCode is "200", the new order id goes to
     * mAliPay along with the payment type as text. The goods list is a JSON array holding a single
     * goodsId object: for id 12 it is [{"goodsId":"12"}]. goodsType is sent as "4". The callback
     * is set after postAsync, so this relies on HttpsPayManager reading it only when the response
     * arrives.
     */
    private void mGetOrder() {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getContext(), "加载中……");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        HashMap<String, String> goodsArrMap = new HashMap<>();
        goodsArrMap.put("goodsId", seriesId);
        ArrayList<Map<String, String>> arr = new ArrayList<>();
        arr.add(goodsArrMap);

        String goodsArrtoJSONString = JSON.toJSONString(arr);
        parameter1.put("goodsArr", ""+goodsArrtoJSONString);
        parameter1.put("goodsType", ""+4);
        parameter1.put("memId", sharedPreferences.getString("userid", ""));

        httpsPayManager.postAsync("https://app-api.course-platform.example/v1-1/app-api/appOrder/app/add", parameter1, getContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                // Dismissed before parsing, so the dialog closes whatever the body holds.
                loadingDialog.dismiss();
                if (null != response) {
                    SerierOrderBean SingleSeriesBeanNew = new Gson().fromJson(response, SerierOrderBean.class);
                    if (SingleSeriesBeanNew.getHttpCode() != null && SingleSeriesBeanNew.getHttpCode().equals("200")) {
                        String order_id = SingleSeriesBeanNew.getData().getId();
                        // payTapy 1 is sent as payType "1" and payTapy 2 as "2".
                        if(1 == payTapy)
                        {
                            mAliPay(order_id, "1");
                        }
                        else if(2 == payTapy){
                            mAliPay(order_id, "2");
                        }

                    }
                }
            }
        });
    }

    /**
     * Asks the unifiedorder endpoint for payment parameters for order_id, sending the encrypted
     * stored authParam and grandParam with it. The reply is then parsed according to payType. With
     * "1" it reads a body string and passes it to PayMall. With "2" it reads a structured body and
     * passes it to doWXPay. For either type, an httpCode other than "200" shows a generic error
     * toast.
     */
    private void mAliPay(final String order_id, final String payType) {
        HttpsPayManager m = null;
        try {

            HashMap<String, String> parameter = new HashMap<>();

            // Both parameters are encrypted with the shared AESOperator instance before they are
            // sent.
            String grandParam = AESOperator.getInstance().encrypt("aaa");
            String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));

            parameter.put("authParam", authParam);
            parameter.put("grandParam", grandParam);
            parameter.put("id", order_id);
            parameter.put("payType", payType);


            if (m == null){
                m = new HttpsPayManager();
            }

            m.postAsync("https://app-api.course-platform.example/v1-1/app-api/appOrder/pay/unifiedorder", parameter, getContext());

        }catch (Exception e){
            e.printStackTrace();
        }



        m.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e("mAliPay",response);
                // Uses the payType captured as final when mAliPay was called, not the current
                // payTapy, so tapping another choice later does not change how this reply is
                // parsed.
                if(payType.equals("1"))
                {
                    ZhifubaoPayBeanTset zfbPay = new Gson().fromJson(response, ZhifubaoPayBeanTset.class);

                    if (zfbPay.getHttpCode() != null && zfbPay.getHttpCode().equals("200")) {
                        String body = zfbPay.getData().getBody();
                        PayMall pay = new PayMall(getActivity());
                        // When the payment succeeds, the hosting activity is finished.
                        pay.doAlipay(body, new PayMall.PayResultCallBackT() {
                            @Override
                            public void onSuccess() {
                                getActivity().finish();
                            }
                        });
                    } else {
                        Toast.makeText(MyApplication.getApplication(), "服务器出了点小差错，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }

                else if(payType.equals("2")){
                    WXPayBeanTset wxPay = new Gson().fromJson(response, WXPayBeanTset.class);
                    if (wxPay.getHttpCode() != null && wxPay.getHttpCode().equals("200")) {
                        // The whole Body object is passed on, with its order number as the second
                        // argument.
                        WXPayBeanTset.Data.Body body = wxPay.getData().getBody();
                        doWXPay(body, wxPay.getData().getBody().getOrderNum());
                    } else {
                        Toast.makeText(MyApplication.getApplication(), "服务器出了点小差错，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }


    /**
     * Fetches the series detail on a new thread. When the body's httpCode is "200", setData fills
     * the price and course-count views; any other reply leaves them as laid out.
     */
    private void loadDate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpsPayManager httpsPayManager = new HttpsPayManager();
                HashMap<String, String> parameter1 = new HashMap<>();
                parameter1.put("id", ""+seriesId);
                parameter1.put("memId", sharedPreferences.getString("userid", ""));

                httpsPayManager.postAsync("https://app-api.course-platform.example/v1-1/app-api/appCourseType/typeDetail", parameter1,getContext());
                httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String response) {
                        myLog.e(TAG, response);
                        if (null != response) {
                            SingleSeriesBeanNew SingleSeriesBeanNew = new Gson().fromJson(response, SingleSeriesBeanNew.class);
                            if (SingleSeriesBeanNew.getHttpCode() != null && SingleSeriesBeanNew.getHttpCode().equals("200")) {
                                setData(SingleSeriesBeanNew.getData());
                            }
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Both prices get the U+00A5 sign as a prefix, so a price of 199 shows as ¥199; getCourseNum
     * goes straight to setText.
     */
    private void setData(SingleSeriesBeanNew.DataBean bean) {
        series_price_text.setText("\u00A5" +  bean.getPrice());  //"\u00A5"元的符号
        discount_text.setText("\u00A5" +  bean.getRealPrice());  //"\u00A5"元的符号
        class_number_text.setText(bean.getCourseNum());
    }

    /**
     * Initialises WXPayT with the app id on every call, then starts the payment with the given
     * parameters. On success it shows a toast and finishes the host activity. Error codes 1, 2 and
     * 3 each show their own toast, and any other code shows nothing. A cancel shows its own toast.
     */
    private void doWXPay(WXPayBeanTset.Data.Body pay_param, String mmbbatch) {
        WXPayT.init(getContext(), "YOUR_WECHAT_APP_ID");
        WXPayT.getInstance().doPayV2(pay_param, new WXPayT.WXPayResultCallBackT() {
            @Override
            public void onSuccess() {
                Toast wxpay = Toast.makeText(MyApplication.getApplication(), "支付成功", Toast.LENGTH_SHORT);
                wxpay.show();
                getActivity().finish();
            }

            @Override
            public void onError(int error_code) {

                switch (error_code) {
                    case 1:
                        Toast.makeText(MyApplication.getApplication(), "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                        break;

                    case 2:
                        Toast.makeText(MyApplication.getApplication(), "参数错误", Toast.LENGTH_SHORT).show();
                        break;

                    case 3:
                        Toast.makeText(MyApplication.getApplication(), "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(MyApplication.getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
    }



}
