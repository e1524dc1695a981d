// Stand-in for the tsy pay helper library's WeChat Pay (com.tsy.sdk.pay.weixin.WXPay), a billing
// stand-in: WeChat is not installed here, so no payment is made and every payment answers unpaid
// (an error), never success.
package com.tsy.sdk.pay.weixin;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat Pay: init with the WeChat app id, then doPay with the order's pay parameters (JSON).
 */
public class WXPay {
    /** 未安装微信或微信版本过低 */
    public static final int NO_OR_LOW_WX = 1;
    /** 支付参数错误 */
    public static final int ERROR_PAY_PARAM = 2;

    /** Result of a payment. */
    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }

    private static WXPay sInstance;

    private final String wxAppId;

    private WXPay(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public static synchronized void init(Context context, String wxAppId) {
        if (sInstance == null || sInstance.wxAppId == null || !sInstance.wxAppId.equals(wxAppId)) {
            sInstance = new WXPay(wxAppId);
        }
    }

    /** The instance made by init; null before init. */
    public static synchronized WXPay getInstance() {
        return sInstance;
    }

    /**
     * Pays the order. Pay parameters that are not a JSON object answer ERROR_PAY_PARAM; any other
     * answers NO_OR_LOW_WX, as WeChat is not installed. The callback runs on the calling thread.
     */
    public void doPay(String payParam, WXPayResultCallBack callback) {
        if (callback == null) {
            return;
        }
        try {
            new JSONObject(payParam == null ? "" : payParam);
        } catch (JSONException e) {
            callback.onError(ERROR_PAY_PARAM);
            return;
        }
        callback.onError(NO_OR_LOW_WX);
    }
}
