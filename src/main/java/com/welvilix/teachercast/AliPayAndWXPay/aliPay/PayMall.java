/*
 * Starts an Alipay payment through alipayT and reports the client-side outcome with toasts. The
 * caller's callback runs as soon as alipayT reports success, with no server confirmation step.
 * doAlipay keeps the callback in mCallback so that the asynchronous listener can reach it, then
 * starts the payment with doPay.
 */
package com.welvilix.teachercast.AliPayAndWXPay.aliPay;

import android.app.Activity;
import android.widget.Toast;

import com.welvilix.teachercast.utils.MyToast;

public class PayMall {
    private Activity context;
    /**
     * Replaced on every doAlipay call, so only the latest caller is notified.
     */
    private PayResultCallBackT mCallback;

    public interface PayResultCallBackT {
        void onSuccess();
    }

    public PayMall(Activity context) {
        this.context = context;
    }

    /**
     * 支付宝支付
     */
    public void doAlipay(final String pay_param, final PayResultCallBackT callback) {
        mCallback = callback;
        alipayT aliPay = new alipayT(context, pay_param, new alipayT.AlipayResultCallBack() {
            @Override
            public void onSuccess(String payResultContent) {
                MyToast.makeText(context, "支付宝支付成功", Toast.LENGTH_SHORT).show();
                // Success rests on the client result alone; payResultContent is not used or
                // forwarded.
                mCallback.onSuccess();
            }

            @Override
            public void onDealing() {
                Toast.makeText(context, "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error_code) {
                // Code 1 is a result-parsing failure, 2 a payment-code failure, 3 a network error;
                // anything else shows a generic error.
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
