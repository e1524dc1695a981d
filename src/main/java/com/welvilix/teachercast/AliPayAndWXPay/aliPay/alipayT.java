/*
 * Runs an Alipay payment from a server-signed order string and turns the SDK's result map into
 * callbacks. doPay starts the blocking payV2 call on a daemon thread, then posts the map to a
 * main-looper Handler. There handleResult maps resultStatus to onSuccess, onDealing, onCancel or
 * onError. Every callback, including the empty-order error, is delivered later on the main thread,
 * so callers handle all outcomes the same way. Each doPay call starts one payment with the stored
 * order string.
 */
package com.welvilix.teachercast.AliPayAndWXPay.aliPay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.welvilix.teachercast.utils.myLog;

import java.util.Map;

/**
 * 支付宝支付：在后台线程用 PayTask.payV2 调起支付，按 resultStatus 在主线程回调：
 * 9000 成功，8000/6004 处理中，6001 取消，6002 网络错误，其他失败。
 */
public class alipayT {
    private static final String TAG = "alipayT";

    /** 支付结果解析错误 */
    public static final int ERROR_RESULT = 1;
    /** 支付失败 */
    public static final int ERROR_PAY = 2;
    /** 网络连接错误 */
    public static final int ERROR_NETWORK = 3;

    private Activity mContext;
    private String mParams;
    private AlipayResultCallBack mCallback;
    /**
     * Bound to the main looper, so posts from the pay thread and from doPay both run their
     * callbacks on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface AlipayResultCallBack {
        /** 支付成功，payResultContent 为支付宝返回的 result 内容 */
        void onSuccess(String payResultContent);

        /** 正在处理中，以服务端结果为准 */
        void onDealing();

        /** 支付失败：1 结果解析错误，2 支付失败，3 网络错误 */
        void onError(int error_code);

        /** 支付取消 */
        void onCancel();
    }

    /**
     * @param params 服务端签好名的订单串（orderInfo）
     */
    public alipayT(Activity context, String params, AlipayResultCallBack callback) {
        mContext = context;
        mParams = params;
        mCallback = callback;
    }

    /**
     * 调起支付。payV2 blocks until the pay screen returns, so it runs on its own thread.
     */
    public void doPay() {
        // A null or empty order string reports ERROR_PAY (2) and starts no thread.
        if (TextUtils.isEmpty(mParams)) {
            postError(ERROR_PAY);
            return;
        }
        Thread payThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = null;
                // Any Throwable from the SDK, including errors, is caught and logged, leaving
                // result null; handleResult then reports ERROR_RESULT.
                try {
                    PayTask payTask = new PayTask(mContext);
                    result = payTask.payV2(mParams, true);
                } catch (Throwable t) {
                    myLog.e(TAG, "payV2 failed: " + t);
                }
                // Copied into a final local so the posted Runnable can read it.
                final Map<String, String> payResult = result;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleResult(payResult);
                    }
                });
            }
        }, "alipayT");
        // A pay screen that never returns must not keep the process alive.
        payThread.setDaemon(true);
        payThread.start();
    }

    private void handleResult(Map<String, String> result) {
        // With no callback the result is dropped before it is even logged.
        if (mCallback == null) {
            return;
        }
        if (result == null) {
            mCallback.onError(ERROR_RESULT);
            return;
        }
        String resultStatus = result.get("resultStatus");
        myLog.e(TAG, "resultStatus=" + resultStatus + " memo=" + result.get("memo"));
        if (TextUtils.isEmpty(resultStatus)) {
            mCallback.onError(ERROR_RESULT);
        } else if ("9000".equals(resultStatus)) {
            mCallback.onSuccess(result.get("result"));
        } else if ("8000".equals(resultStatus) || "6004".equals(resultStatus)) {
            mCallback.onDealing();
        } else if ("6001".equals(resultStatus)) {
            mCallback.onCancel();
        } else if ("6002".equals(resultStatus)) {
            mCallback.onError(ERROR_NETWORK);
        } else {
            mCallback.onError(ERROR_PAY);
        }
    }

    /**
     * Posted rather than called directly, so the empty-order error arrives on the main thread
     * after doPay returns, like every other result.
     */
    private void postError(final int code) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onError(code);
                }
            }
        });
    }
}
