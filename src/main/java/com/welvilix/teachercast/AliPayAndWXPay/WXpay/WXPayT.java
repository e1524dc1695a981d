/*
 * Launches a WeChat Pay payment through the WeChat OpenSDK from an order the server has already
 * signed. init builds or replaces one static instance bound to an appId, and getInstance returns
 * it. doPayV2 then checks the installed client, validates the order fields, copies them into a
 * PayReq and sends it. Failures found here reach the callback at once with codes 1 to 3; this
 * class never calls onSuccess or onCancel.
 */
package com.welvilix.teachercast.AliPayAndWXPay.WXpay;

import android.content.Context;
import android.text.TextUtils;

import com.welvilix.teachercast.NewXuanYanCast.mallfragment.Bean.WXPayBeanTset;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：init(context, appId) 注册应用，doPayV2 用服务端统一下单返回的参数调起微信。
 * 没装微信 onError(1)，参数不全 onError(2)，调起失败 onError(3)。
 */
public class WXPayT {

    /** 未安装微信或微信版本过低 */
    public static final int NO_OR_LOW_WX = 1;
    /** 支付参数错误 */
    public static final int ERROR_PAY_PARAM = 2;
    /** 支付失败 */
    public static final int ERROR_PAY = 3;

    /**
     * Shared by every caller, and replaced whenever init gets a different appId. A caller that
     * kept an earlier instance still holds the old object.
     */
    private static WXPayT mWXPay;

    private IWXAPI mWXApi;
    private String mAppId;
    private WXPayResultCallBackT mCallback;

    public interface WXPayResultCallBackT {
        void onSuccess();

        /** 1 未安装微信或版本过低，2 参数错误，3 支付失败 */
        void onError(int error_code);

        void onCancel();
    }

    private WXPayT(Context context, String appId) {
        mAppId = appId;
        mWXApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
        mWXApi.registerApp(appId);
    }

    /** 注册应用；同一个 appId 只注册一次 */
    public static void init(Context context, String appId) {
        // Example: init(ctx, "A") twice keeps the first instance; a later init(ctx, "B") builds a
        // new one and registers "B".
        if (mWXPay == null || !TextUtils.equals(mWXPay.mAppId, appId)) {
            mWXPay = new WXPayT(context, appId);
        }
    }

    /** The instance made by init (null before init). */
    public static WXPayT getInstance() {
        return mWXPay;
    }

    /**
     * 调起微信支付。body 是服务端签好名的支付参数；body 中没有 appid 时用 init 的 appId。
     */
    public void doPayV2(WXPayBeanTset.Data.Body body, WXPayResultCallBackT callback) {
        // Kept in a field, replacing the callback from any earlier call, before any check runs, so
        // each error below goes to this call's callback.
        mCallback = callback;

        if (!check()) {
            if (mCallback != null) {
                mCallback.onError(NO_OR_LOW_WX);
            }
            return;
        }

        // appid is the one field not required: an empty appid falls back to the init appId below,
        // while the six other fields must all be non-empty.
        if (body == null || TextUtils.isEmpty(body.getPartnerid()) || TextUtils.isEmpty(body.getPrepayid())
                || TextUtils.isEmpty(body.getPackageValue()) || TextUtils.isEmpty(body.getNoncestr())
                || TextUtils.isEmpty(body.getTimestamp()) || TextUtils.isEmpty(body.getSign())) {
            if (mCallback != null) {
                mCallback.onError(ERROR_PAY_PARAM);
            }
            return;
        }

        PayReq req = new PayReq();
        req.appId = TextUtils.isEmpty(body.getAppid()) ? mAppId : body.getAppid();
        req.partnerId = body.getPartnerid();
        req.prepayId = body.getPrepayid();
        req.packageValue = body.getPackageValue();
        req.nonceStr = body.getNoncestr();
        req.timeStamp = body.getTimestamp();
        req.sign = body.getSign();

        // sendReq returning false means the request was not handed to WeChat; true only means it
        // was handed off, not that the payment went through.
        if (!mWXApi.sendReq(req) && mCallback != null) {
            mCallback.onError(ERROR_PAY);
        }
    }

    /** 微信已安装且支持支付 */
    private boolean check() {
        // The client must be installed and must report an API level at least the SDK's minimum for
        // pay; a null mWXApi also counts as not supported.
        return mWXApi != null && mWXApi.isWXAppInstalled() && mWXApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }
}
