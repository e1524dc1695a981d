/*
 * Shows the unpurchased paid lessons of one course series as a selectable list, keeps a running
 * total of the selected prices, and turns the selection into an order and a payment. onCreateView
 * reads the series id. onActivityCreated then loads the series detail, fills lessonlist and
 * attaches the listeners. Row taps flip each lesson bean's selection flag and adjust the shared
 * price field, and the payment-method rows set payTapy. The pay button posts the selected course
 * ids to create an order. It then posts the returned order id with a pay type and passes the
 * server's payment body to the Alipay or WeChat Pay wrapper, which finishes the host activity on
 * success.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.welvilix.teachercast.AliPayAndWXPay.WXpay.WXPayT;
import com.welvilix.teachercast.AliPayAndWXPay.aliPay.PayMall;
import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter.CourseListPriceAdapter;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.MyItem;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.SerierOrderBean;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.SingleSeriesBeanNew;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.NewXuanYanCast.mallfragment.Bean.WXPayBeanTset;
import com.welvilix.teachercast.NewXuanYanCast.mallfragment.Bean.ZhifubaoPayBeanTset;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.ScrollListView;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CoursePriceFragment extends BaseFragment {
    private TextView coursePriceText;
    private LinearLayout alipayLayout, weixinLayout, weixinDaiLayout;
    private ImageView selectWeixinImg, selectAlipayImg, selectWeixinDaiImg;
    /**
     * Holds only the lessons kept by getNewList and backs the list adapter; each bean's boolean
     * flag is the selection state that the item click toggles and getSelectList reads.
     */
    private List<SingleSeriesBeanNew.DataBean.CourseListBean> lessonlist = new ArrayList<>();
    private ScrollListView courseListView;
    private CourseListPriceAdapter adapter;
    private static final String TAG = "CoursePriceFragment";
    private SharedPreferences sharedPreferences;
    private String seriesId;
    /**
     * Running total of the selected lessons' real prices; the item click rounds it to two decimals
     * on every tap before adding or subtracting.
     */
    private double price = 0.00;
    private Button nowLearnBtn;
    /**
     * Created in mGetOrder and dismissed in the order-creation success callback.
     */
    private Dialog loadingDialog;
    // 1 = Alipay, 2 = WeChat Pay, 3 = WeChat pay on behalf
    private int payTapy = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_course_price, container, false);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        // This assignment replaces the preferences from the previous line, so userid and authParam
        // are later read from the "app_config" file.
        sharedPreferences = getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        // The fragment must be created with an arguments Bundle; this value is sent as "id" when
        // the series detail is requested.
        seriesId = getArguments().getString("seriesId");
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initListener();
    }

    @Override
    public void initView() {
        coursePriceText = rootView.findViewById(R.id.course_price_text);
        alipayLayout = rootView.findViewById(R.id.alipay_layout);
        weixinLayout = rootView.findViewById(R.id.weixin_layout);
        selectWeixinImg = rootView.findViewById(R.id.select_weixin_img);
        selectAlipayImg = rootView.findViewById(R.id.select_alipay_img);
        weixinDaiLayout = rootView.findViewById(R.id.weixin_dai_layout);
        selectWeixinDaiImg = rootView.findViewById(R.id.select_weixin_dai_img);
        nowLearnBtn = rootView.findViewById(R.id.now_learn_btn);
        courseListView = rootView.findViewById(R.id.course_list_view);
        // Matches the initial price of 0.00 until the first row is tapped.
        coursePriceText.setText("0.00");
    }

    @Override
    public void initData() {
        loadDate();
    }

    @Override
    public void initListener() {
        // Rows only exist after the series detail response has filled lessonlist, so item clicks
        // cannot reach the adapter before it is set.
        courseListView.setOnItemClickListener(myOnItemClickListener);
        alipayLayout.setOnClickListener(myOnClickListener);
        weixinLayout.setOnClickListener(myOnClickListener);
        weixinDaiLayout.setOnClickListener(myOnClickListener);
        nowLearnBtn.setOnClickListener(myOnClickListener);
    }

    View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Each payment-method case highlights its own layout, shows only its own check
                // icon and records payTapy. The button label is reset here, which replaces the
                // total that the last row tap wrote into it.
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
                // The pay button does not look at payTapy here; the choice is read later, when the
                // order response arrives.
                case R.id.now_learn_btn:
                    mGetOrder();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a create-order request from the selected lessons. On an HTTP-style code of "200" it
     * continues to mAliPay with the order id. On "401" it calls dialogEvent, and on any other code
     * it shows the server's message.
     */
    private void mGetOrder() {
        List<MyItem> selectList = getSelectList();
        // An empty selection only shows a toast, and no request or loading dialog is made.
        if (selectList.size() == 0) {
            MyToast.makeTextToast(getContext(), "请选择您要买的课程", Toast.LENGTH_SHORT).show();
        } else {
            loadingDialog = CoutomProgressDialog.createLoadingDialog(getContext(), "加载中……");
            HttpsPayManager httpsPayManager = new HttpsPayManager();
            HashMap<String, String> parameter1 = new HashMap<>();
            ArrayList<Map<String, String>> arr = new ArrayList<>();
            int len = selectList.size();
            // Builds one single-key map per selected lesson; for selected ids "12" and "15" the
            // goodsArr value becomes [{"goodsId":"12"},{"goodsId":"15"}].
            for (int i = 0; i < len; i++) {
                HashMap<String, String> goodsArrMap = new HashMap<>();
                goodsArrMap.put("goodsId", selectList.get(i).getCourseid());
                arr.add(goodsArrMap);
            }
            String goodsArrtoJSONString = JSON.toJSONString(arr);
            parameter1.put("goodsArr", "" + goodsArrtoJSONString);
            parameter1.put("goodsType", "3");
            // Falls back to an empty member id when no userid has been stored.
            parameter1.put("memId", sharedPreferences.getString("userid", ""));
            httpsPayManager.postAsync("https://app-api.example/v1-1/app-api/appOrder/app/add", parameter1, getContext());
            httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                @Override
                public void mCallBackSuccess(String response) {
                    myLog.e(TAG, response);
                    // The dialog is dismissed before the null check, so it also closes when the
                    // response is null.
                    loadingDialog.dismiss();
                    if (response != null) {
                        SerierOrderBean orderBean = new Gson().fromJson(response, SerierOrderBean.class);
                        if (orderBean.getHttpCode() != null && orderBean.getHttpCode().equals("200")) {
                            String order_id = orderBean.getData().getId();
                            // payTapy is read when the response arrives, so the method selected at
                            // that moment decides whether pay type "1" or "2" is requested.
                            if (1 == payTapy) {
                                mAliPay(order_id, "1");
                            } else if (2 == payTapy) {
                                mAliPay(order_id, "2");
                            }
                        } else if (orderBean.getHttpCode() != null && orderBean.getHttpCode().equals("401")) {
                            dialogEvent();
                        } else {
                            MyToast.makeTextToast(getContext(), orderBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Formats with two fixed fraction digits and no grouping. Locale.US makes the decimal
     * separator a dot, so the result can be parsed back by Double.parseDouble; for example, 3.456
     * becomes "3.46" and 1234.5 becomes "1234.50".
     */
    private String getNewNumber(double n) {
        DecimalFormat df = new DecimalFormat("###0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return df.format(n);
    }

    /**
     * Posts the series id and member id to the series-detail endpoint from a new thread. On code
     * "200" it hands the course list to getNewList; other codes and null responses leave the list
     * empty.
     */
    private void loadDate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpsPayManager httpsPayManager = new HttpsPayManager();
                HashMap<String, String> parameter1 = new HashMap<>();
                parameter1.put("id", "" + seriesId);
                parameter1.put("memId", sharedPreferences.getString("userid", ""));
                httpsPayManager.postAsync("https://app-api.example/v1-1/app-api/appCourseType/typeDetail", parameter1, getContext());
                httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String response) {
                        myLog.e(TAG, response);
                        if (response != null) {
                            SingleSeriesBeanNew seriesBean = new Gson().fromJson(response, SingleSeriesBeanNew.class);
                            if (seriesBean.getHttpCode() != null && seriesBean.getHttpCode().equals("200")) {
                                getNewList(seriesBean.getData().getCourseList());
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Keeps only lessons whose realPrice parses to a non-zero number and whose buy flag is "0". It
     * appends them to lessonlist and attaches a new adapter over that list. A realPrice that is
     * not numeric makes parseDouble throw.
     */
    private void getNewList(List<SingleSeriesBeanNew.DataBean.CourseListBean> list) {
        List<SingleSeriesBeanNew.DataBean.CourseListBean> newList = new ArrayList<>();
        for (SingleSeriesBeanNew.DataBean.CourseListBean bean : list) {
            if (Double.parseDouble(bean.getRealPrice()) != 0.00 && bean.getBuy().equals("0")) {
                newList.add(bean);
            }
        }
        // addAll appends, so lessons already in lessonlist stay ahead of the new ones.
        lessonlist.addAll(newList);
        adapter = new CourseListPriceAdapter(getContext(), lessonlist);
        courseListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns one MyItem per selected lesson, in list order, carrying only the lesson id; an empty
     * list means nothing is selected.
     */
    private List<MyItem> getSelectList() {
        List<MyItem> myItemList = new ArrayList<>();
        for (SingleSeriesBeanNew.DataBean.CourseListBean bean : lessonlist) {
            if (bean.isBoolean() == true) {
                MyItem myItem = new MyItem();
                myItem.setCourseid(bean.getId());
                myItemList.add(myItem);
            }
        }
        return myItemList;
    }

    AdapterView.OnItemClickListener myOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The clicked position indexes lessonlist directly, the same list the adapter
            // displays.
            SingleSeriesBeanNew.DataBean.CourseListBean bean = lessonlist.get(position);
            bean.setBoolean(!bean.isBoolean());
            // Both the lesson price and the current total are rounded to two decimals before the
            // add or subtract. For example, a total of 49.80 with a 19.90 lesson deselected
            // becomes 29.90, shown as "29.90" in the label and on the button.
            double oldPrice = Double.parseDouble(getNewNumber(Double.parseDouble(bean.getRealPrice())));
            price = Double.parseDouble(getNewNumber(price));
            if (bean.isBoolean()) {
                price = price + oldPrice;
            } else {
                price = price - oldPrice;
            }
            coursePriceText.setText(getNewNumber(price));
            nowLearnBtn.setText("支付¥" + getNewNumber(price));
            // Refreshes the rows so the adapter can redraw the toggled selection state.
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Requests the payment parameters for an existing order. The stored authParam and a fixed
     * grandParam are AES-encrypted, then sent with the order id and the pay type ("1" or "2").
     * Exceptions raised while building or sending the request are caught and printed.
     */
    private void mAliPay(String order_id, String payType) {
        HttpsPayManager m = null;
        try {
            HashMap<String, String> parameter = new HashMap<>();
            String grandParam = AESOperator.getInstance().encrypt("aaa");
            String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));
            parameter.put("authParam", authParam);
            parameter.put("grandParam", grandParam);
            parameter.put("id", order_id);
            parameter.put("payType", payType);
            m = new HttpsPayManager();
            m.postAsync("https://app-api.example/v1-1/app-api/appOrder/pay/unifiedorder", parameter, getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The response is parsed into a different bean type depending on payType; a payType other
        // than "1" or "2" leaves the response unhandled.
        m.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e("mAliPay", response);
                if (payType.equals("1")) {
                    ZhifubaoPayBeanTset zfbPay = new Gson().fromJson(response, ZhifubaoPayBeanTset.class);
                    if (zfbPay.getHttpCode() != null && zfbPay.getHttpCode().equals("200")) {
                        // For Alipay the data body is a string that PayMall.doAlipay receives;
                        // only its success callback is handled, and it closes the host activity.
                        String body = zfbPay.getData().getBody();
                        PayMall pay = new PayMall(getActivity());
                        pay.doAlipay(body, new PayMall.PayResultCallBackT() {
                            @Override
                            public void onSuccess() {
                                getActivity().finish();
                            }
                        });
                    } else {
                        // Any non-"200" code, including a missing one, shows the same generic
                        // server-error toast.
                        Toast.makeText(MyApplication.getApplication(), "服务器出了点小差错，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                } else if (payType.equals("2")) {
                    WXPayBeanTset wxPay = new Gson().fromJson(response, WXPayBeanTset.class);
                    if (wxPay.getHttpCode() != null && wxPay.getHttpCode().equals("200")) {
                        // For WeChat Pay the body is a structured object that is passed whole to
                        // doWXPay, along with its order number.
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
     * Initialises the WXPayT singleton with the app id before each payment, then starts doPayV2
     * with the server-provided parameters. On success it toasts and closes the host activity, and
     * on error or cancel it stays on this screen.
     */
    private void doWXPay(WXPayBeanTset.Data.Body pay_param, String mmbbatch) {
        WXPayT.init(getContext(), "YOUR_WX_APP_ID");
        WXPayT.getInstance().doPayV2(pay_param, new WXPayT.WXPayResultCallBackT() {
            @Override
            public void onSuccess() {
                Toast.makeText(MyApplication.getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }

            @Override
            public void onError(int error_code) {
                // Error codes 1 to 3 each show their own toast; any other code shows nothing.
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
                // Cancelling only shows a toast, so the user can choose another method and pay
                // again.
                Toast.makeText(MyApplication.getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
