/*
 * Lets the user buy an annual plan and pay for it. initView reads the plan list as a JSON array
 * from the "NF002" preference and shows it with a checkbox per row; tapping a row stores that
 * row's "no" as the goods id. The payment rows set payTapy to 1 (Alipay), 2 (WeChat) or 3 (WeChat
 * proxy payment), and the pay button runs mGetOrder. On HTTP code 200, mGetOrder passes the new
 * order id to mAliPay, which fetches payment parameters and hands them to Alipay or to doWXPay.
 * Either path closes the host activity on success.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.welvilix.teachercast.AliPayAndWXPay.WXpay.WXPayT;
import com.welvilix.teachercast.AliPayAndWXPay.aliPay.PayMall;
import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.SerierOrderBean;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyVipLeve.myVipRenewalAdapter;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyWebViewUtils.WebviewActivityUtils;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.NewXuanYanCast.mallfragment.Bean.WXPayBeanTset;
import com.welvilix.teachercast.NewXuanYanCast.mallfragment.Bean.ZhifubaoPayBeanTset;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class YearPriceFragment extends BaseFragment {
    private SharedPreferences sharedPreferences;
    private TextView priceText;
    private LinearLayout alipayLayout;
    private LinearLayout weixinLayout;
    private LinearLayout weixinDaiLayout;
    private Button nowLearnBtn;
    private TextView yearRuleText;

    /**
     * 1 is Alipay, 2 is WeChat and 3 is WeChat proxy payment; it starts at 1, so Alipay is used if
     * no method row is tapped.
     */
    private int payTapy = 1;
    private ImageView selectAlipayImg;
    private ImageView selectWeixinImg;
    private ImageView selectWeixinDaiImg;
    private String seriesId;

    private ImageView im_wuyou,im_juhui,im_nianfei;
    private LinearLayout ll_juhui,ll_wuyou,ll_nianfei;
    private TextView tv_juhui,tv_nianfei,tv_wuyou;
    private TextView tv_juhui_data,tv_nianfei_data,tv_wuyou_data;
    private TextView tv_juhui_month,tv_nianfei_month,tv_wuyou_month;
    /**
     * Holds the "no" of the last tapped plan row; it stays null until a row is tapped, which
     * mGetOrder checks before ordering.
     */
    private String goodsArrid;
    private String id;
    private String afdiscountrate;

    private Dialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_year_price,container,false);

        // The fragment must be created with arguments; otherwise getArguments returns null and
        // this read throws.
        Bundle bundle = getArguments();
        seriesId = bundle.getString("seriesId");
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initListener();
    }

    private XRecyclerView xRecyclerView;
    private myVipRenewalAdapter adapter;
    private JSONArray  jsonArray ;
    /**
     * Holds one drawable id per row position, the unchecked or checked box image, and is handed to
     * the adapter with the plan array.
     */
    private ArrayList aList = new ArrayList();
    @Override
    public void initView() {
        sharedPreferences = getActivity().getSharedPreferences("app_config", 0);
        priceText = (TextView) rootView.findViewById(R.id.price_text);
        alipayLayout = (LinearLayout) rootView.findViewById(R.id.alipay_layout);
        weixinLayout = (LinearLayout) rootView.findViewById(R.id.weixin_layout);
        //微信代付款
        weixinDaiLayout = (LinearLayout) rootView.findViewById(R.id.weixin_dai_layout);
        selectWeixinDaiImg = (ImageView) rootView.findViewById(R.id.select_weixin_dai_img);
        //微信代付界面结束
        nowLearnBtn = (Button) rootView.findViewById(R.id.now_learn_btn);

        //官网规定年费的地方
        yearRuleText = (TextView) rootView.findViewById(R.id.year_rule_text);

        selectWeixinImg = (ImageView) rootView.findViewById(R.id.select_weixin_img);
        selectAlipayImg = (ImageView) rootView.findViewById(R.id.select_alipay_img);

        // 年费功能
        xRecyclerView = (XRecyclerView) rootView.findViewById(R.id.lv_card);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.setPullRefreshEnabled(false);
        aList.add(R.drawable.checj_box_false);
        aList.add(R.drawable.checj_box_false);
        aList.add(R.drawable.checj_box_false);
        aList.add(R.drawable.checj_box_false);
        aList.add(R.drawable.checj_box_false);
        aList.add(R.drawable.checj_box_false);
        // The plan list is stored as a JSON string under "NF002"; each element needs a "no" field,
        // read when its row is tapped.
        String nf002 = sharedPreferences.getString("NF002","");
        jsonArray = JSONArray.parseArray(nf002);
        adapter = new myVipRenewalAdapter(getActivity(), jsonArray, aList);
        xRecyclerView.setAdapter(adapter);
        // 条目的点击事件
        adapter.setOnXRecyclerItemClickListener(new myVipRenewalAdapter.OnXRecyclerItemClickListener() {
            @Override
            public void onXRecyclerItemClickListener(View view, int position) {
                // Rebuilds the list with every box unchecked and then checks only the tapped
                // position, so at most one plan shows as chosen; tapping position 2 leaves the
                // checked image at index 2 only. Since set throws IndexOutOfBoundsException past
                // the seven entries, only positions 0 to 6 are accepted.
                aList.clear();
                aList.add(R.drawable.checj_box_false);
                aList.add(R.drawable.checj_box_false);
                aList.add(R.drawable.checj_box_false);
                aList.add(R.drawable.checj_box_false);
                aList.add(R.drawable.checj_box_false);
                aList.add(R.drawable.checj_box_false);
                aList.add(R.drawable.checj_box_false);
                aList.set(position, R.drawable.check_box);
                adapter.notifyDataSetChanged();
                // position indexes jsonArray directly, so a row's position and its array index
                // must line up.
                goodsArrid = jsonArray.getJSONObject(position).getString("no");
            }
        });


    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        alipayLayout.setOnClickListener(myOnClickListener);
        weixinLayout.setOnClickListener(myOnClickListener);
        //微信代付款点击事件
        weixinDaiLayout.setOnClickListener(myOnClickListener);
        nowLearnBtn.setOnClickListener(myOnClickListener);
        yearRuleText.setOnClickListener(myOnClickListener);
    }


    /**
     * Each payment row restyles all three rows, so after any of these taps exactly one row shows
     * the selected background and tick, and the choice is recorded in payTapy.
     */
    View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.alipay_layout:
                    nowLearnBtn.setText("现在支付");
                    alipayLayout.setBackgroundResource(R.drawable.shape_payment2);
                    selectAlipayImg.setVisibility(View.VISIBLE);
                    weixinLayout.setBackgroundResource(R.drawable.shape_payment1);
                    selectWeixinImg.setVisibility(View.GONE);
                    //微信代付款界面修改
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
                    //微信代付款界面修改
                    weixinDaiLayout.setBackgroundResource(R.drawable.shape_payment1);
                    selectWeixinDaiImg.setVisibility(View.GONE);
                    payTapy = 2;
                    break;
                case R.id.weixin_dai_layout:
                    nowLearnBtn.setText("发起代付");
                    weixinDaiLayout.setBackgroundResource(R.drawable.shape_payment2);
                    selectWeixinDaiImg.setVisibility(View.VISIBLE);
                    weixinLayout.setBackgroundResource(R.drawable.shape_payment1);
                    selectWeixinImg.setVisibility(View.GONE);
                    alipayLayout.setBackgroundResource(R.drawable.shape_payment1);
                    selectAlipayImg.setVisibility(View.GONE);
                    payTapy = 3;
                    break;

                // Payment starts only here; until then payTapy just records the choice.
                case R.id.now_learn_btn:
                    mGetOrder();
                    break;
                case R.id.year_rule_text:
                    // Opens the annual-fee rules page in the in-app web view activity, passing its
                    // title and address as extras.
                    Intent intent = new Intent(getActivity(),WebviewActivityUtils.class);
                    intent.putExtra("id_collection", "y");
                    intent.putExtra("web_title","年费制付费细则");
                    intent.putExtra("url", "http://app-api.example/v1-1/app-web/protocol/cost.html");
                    startActivity(intent);
                    break;
            }
        }
    };


    //生成订单
    private void mGetOrder() {
        // Without a tapped plan there is no goods id, so only a prompt is shown and no request is
        // sent.
        if(goodsArrid == null){
            MyToast.makeTextToast(getContext(), "请选择要购买的类型", Toast.LENGTH_SHORT).show();
        } else {
            loadingDialog = CoutomProgressDialog.createLoadingDialog(getContext(), "加载中……");
            HttpsPayManager httpsPayManager = new HttpsPayManager();
            HashMap<String, String> parameter1 = new HashMap<>();
            // goodsArr is sent as the JSON string of a one-item array, e.g.
            // [{"goodsId":"A1","goodsNum":"1"}] for goods id A1; key order can differ because a
            // HashMap is used.
            ArrayList<Map<String, String>> arr = new ArrayList<>();
            Map<String, String> goodsArrMap = new HashMap<String, String>();
            goodsArrMap.put("goodsId", goodsArrid);
            goodsArrMap.put("goodsNum", "1");
            arr.add(goodsArrMap);
            String goodsArrtoJSONString = JSON.toJSONString(arr);
            parameter1.put("goodsArr", goodsArrtoJSONString+"");
            parameter1.put("goodsType", "5");
            // The member id comes from the "userid" preference and is empty if it was never
            // stored.
            parameter1.put("memId", sharedPreferences.getString("userid", ""));
            httpsPayManager.postAsync("https://app-api.example/v1-1/app-api/appOrder/app/add", parameter1, getContext());
            httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                @Override
                public void mCallBackSuccess(String response) {
                    // The dialog is closed first, so it goes away whether the response is null, an
                    // error or a success.
                    loadingDialog.dismiss();
                    if (response != null) {
                        SerierOrderBean SingleSeriesBeanNew = new Gson().fromJson(response, SerierOrderBean.class);
                        // Only httpCode "200" counts as success, and its data id is the order id
                        // that the payment request needs.
                        if (SingleSeriesBeanNew.getHttpCode() != null && SingleSeriesBeanNew.getHttpCode().equals("200")) {
                            String order_id = SingleSeriesBeanNew.getData().getId();
                            // payTapy 3 matches neither branch, so for proxy payment the order is
                            // created and no payment request follows.
                            if (1 == payTapy){
                                mAliPay(order_id,"1");
                            }else if (2 == payTapy){
                                mAliPay(order_id,"2");
                            }
                        } else {
                            // "401" goes to dialogEvent; any other code shows the server's msg
                            // text.
                            if (SingleSeriesBeanNew.getHttpCode() != null && SingleSeriesBeanNew.getHttpCode().equals("401")) {
                                dialogEvent();

                            } else {
                                MyToast.makeTextToast(getContext(), SingleSeriesBeanNew.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                }
            });
        }
    }
    /**
     * Requests payment parameters for an existing order. payType "1" selects the Alipay path and
     * "2" the WeChat path, both in the request and in how the response is parsed.
     */
    private void mAliPay(String order_id, String payType){
        int i = 0;
        HttpsPayManager m = null;
        try {
            HashMap<String, String> parameter = new HashMap<>();
            // Both values are encrypted through AESOperator: grandParam from a fixed string,
            // authParam from the stored "authParam" preference, which is empty if absent.
            String grandParam = AESOperator.getInstance().encrypt("aaa");
            String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));
            parameter.put("authParam", authParam);
            parameter.put("grandParam", grandParam);
            parameter.put("id", order_id);
            parameter.put("payType", payType);
            // i stays 0, so a new manager is built on every call.
            if (i == 0){
                m = new HttpsPayManager();
            }
            m.postAsync("https://app-api.example/v1-1/app-api/appOrder/pay/unifiedorder", parameter, getContext());
        }catch (Exception e){
            e.printStackTrace();
        }
        m.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e("mAliPay",response);
                // The callback closes over payType, so the response is parsed as the Alipay or
                // WeChat bean matching the type that was requested.
                if (payType.equals("1")){
                    ZhifubaoPayBeanTset zfbPay = new Gson().fromJson(response,ZhifubaoPayBeanTset.class);
                    if (zfbPay.getHttpCode() != null && zfbPay.getHttpCode().equals("200")){
                        // The Alipay body string from the server goes unchanged to PayMall; on
                        // success the host activity is closed.
                        String body =  zfbPay.getData().getBody();
                        PayMall pay = new PayMall(getActivity());
                        pay.doAlipay(body, new PayMall.PayResultCallBackT() {
                            @Override
                            public void onSuccess() {
                                getActivity().finish();
                            }
                        });
                    } else {
                        // The toast uses the application context, so it does not depend on the
                        // fragment still being attached.
                        Toast.makeText(MyApplication.getApplication(), "服务器出了点小差错，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                } else if (payType.equals("2")){
                    //检验有关微信支付
                    WXPayBeanTset wxPay = new Gson().fromJson(response, WXPayBeanTset.class);
                    if (wxPay.getHttpCode() != null && wxPay.getHttpCode().equals("200")) {
                        // The whole body object is passed on for the WeChat payment, along with
                        // its order number.
                        WXPayBeanTset.Data.Body body = wxPay.getData().getBody();
                        doWXPay(body, wxPay.getData().getBody().getOrderNum());
                    } else {
                        Toast.makeText(MyApplication.getApplication(), "服务器出了点小差错，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    private void doWXPay(WXPayBeanTset.Data.Body pay_param, String mmbbatch) {
        // The WeChat helper is initialised with the context and app id on each call, before
        // getInstance is asked to pay.
        WXPayT.init(getContext(), "YOUR_WECHAT_APP_ID");
        WXPayT.getInstance().doPayV2(pay_param, new WXPayT.WXPayResultCallBackT() {
            @Override
            public void onSuccess() {
                Toast.makeText(MyApplication.getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                // After a successful payment the host activity is closed, which also leaves this
                // screen.
                getActivity().finish();
            }

            @Override
            public void onError(int error_code) {
                // Codes 1 to 3 each map to a prompt (WeChat missing or too old, bad parameters,
                // payment failed); any other code shows nothing.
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
                // Cancelling only shows a prompt and leaves the screen open, unlike onSuccess.
                Toast.makeText(MyApplication.getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
