/*
 * Runs an Alipay payment through alipayT and, when the client reports success, sends the result
 * back to the server before telling the caller. doAlipay stores the caller's callback in
 * mCallback, builds an alipayT with an anonymous result listener and starts it with doPay. On
 * client success the listener encrypts three values with AESOperator: the result content, a fixed
 * grant string and the stored authParam preference. It posts them asynchronously through
 * HttpManager. Only when the server's JSON reply parses to an error value of 1 does it show a
 * success toast and call mCallback.onSuccess; every other outcome only shows a toast.
 */
package com.welvilix.teachercast.AliPayAndWXPay.aliPay;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 支付宝支付
 */
public class Pay {
    /**
     * Used for toasts and for reading the private app_config preferences.
     */
    private Activity context;
    /**
     * Kept in a field so the server-reply listener, which runs after doAlipay has returned, can
     * reach the caller; a second doAlipay call on the same instance replaces it.
     */
    private PayResultCallBackT mCallback;
    public interface PayResultCallBackT {
        void onSuccess();
    }

    public Pay(Activity context) {
        this.context = context;
    }

    /**
     * 支付宝支付，成功后将支付结果同步到服务端
     */
    public void doAlipay(final String pay_param, final PayResultCallBackT callback) {
        mCallback = callback;
        alipayT aliPay = new alipayT(context, pay_param, new alipayT.AlipayResultCallBack() {
            @Override
            public void onSuccess(String payResultContent) {
                // An absent authParam key yields an empty string, which is still encrypted and
                // sent.
                SharedPreferences sharedPreferences=context.getSharedPreferences("app_config", context.MODE_PRIVATE);
                HttpManager m = null;
                int count=0;
                try {
                    HashMap<String, String> parameter = new HashMap<String, String>();
                    // The three values go through the same AESOperator singleton, so the server
                    // has to decrypt them with the matching key.
                    String tojson= AESOperator.getInstance().encrypt(payResultContent);
                    String grandParam= AESOperator.getInstance().encrypt("aaa");
                    String authParam= AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));
                    parameter.put("authParam",authParam);
                    parameter.put("grandParam",grandParam);
                    parameter.put("conditionParam",tojson);

                    if(count==0){
                        m = new HttpManager();
                    }
                    // postAsync returns before the reply arrives; the outcome is handled in the
                    // success callback registered below.
                    m.postAsync("http://webcast.example:7006/webcastServer/app/annualfeeMemberPay/getAnnualFeeAliPaySyncResult.action",
                            parameter, MyApplication.getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String response) {
                        myLog.e("Pay",response);
                        ZhifubaoPayBean zfbPay= new Gson().fromJson(response, ZhifubaoPayBean.class);
                        // Only error code 1 counts as a confirmed payment; any other value is
                        // dropped without notifying the caller.
                        switch (zfbPay.getError()) {
                            case 1:
                                MyToast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();

                                mCallback.onSuccess();

                                break;
                            default:
                                break;
                        }
                    }
                });
            }

            @Override
            public void onDealing() {
                Toast.makeText(context, "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error_code) {
                // Code 1 means the payment result could not be parsed, 2 a payment-code failure, 3
                // a network error; any other code gets a generic error toast.
                switch (error_code) {
                    case 1:
                        Toast.makeText(context, "支付失败:支付结果解析错误",
                                Toast.LENGTH_SHORT).show();
                        break;

                    case 3:
                        Toast.makeText(context, "支付失败:网络连接错误",
                                Toast.LENGTH_SHORT).show();
                        break;

                    case 2:
                        Toast.makeText(context, "支付错误:支付码支付失败",
                                Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        Toast.makeText(context, "支付错误",
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
        aliPay.doPay();
    }
}
