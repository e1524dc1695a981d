/*
 * Sends form POST requests through OkHttpUtils and passes each response body, AES-decrypted when
 * Type is 0, to one registered listener on the main thread. Callers register a listener with
 * setCallBackSuccess and may call setType. They then call postAsync, which checks connectivity and
 * shows a toast instead of sending when offline, or postAsyncForInit, which sends without any
 * check. Both lead into postAsync1, whose success callback posts decryption and delivery onto the
 * main-looper Handler. dialogEvent separately shows a centered network-error dialog for a live
 * Activity.
 */
package com.welvilix.teachercast.okhttp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.welvilix.teachercast.BroadCastReceiver.MyNetUtil;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.DialogUtils;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.umeng.socialize.utils.DeviceConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Http请求封装类
 */

public class HttpManager {
    private static String TAG = "HttpManager";
    /**
     * Read on the main thread as each response is handled, so a change also affects responses
     * still in flight; the default 0 turns decryption on.
     */
    private int Type = 0;
    /**
     * Bound to the main looper, so the listener always runs on the UI thread whatever thread
     * OkHttpUtils calls back on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public interface mCallBackSuccess {
        void mCallBackSuccess(String request);
    }

    /**
     * One listener serves every request from this instance; it must be set before a response
     * arrives, because CallBackSuccess calls it without a null check.
     */
    private mCallBackSuccess mCallBackSuccess;

    public void setCallBackSuccess(mCallBackSuccess mcallBackSuccess) {
        this.mCallBackSuccess = mcallBackSuccess;
    }

    /**
     * @param t 为0时对返回数据解密
     */
    public void setType(int t) {
        this.Type = t;
    }

    /**
     * @param response 请求数据
     */
    private void CallBackSuccess(final String response, final Context context) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String result = response;
                if (Type == 0) {
                    try {
                        // If decryption throws, the exception is caught and result keeps the raw
                        // body, so the listener gets undecrypted text rather than no call.
                        result = AESOperator.getInstance().decrypt(result);
                        myLog.e(TAG, result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mCallBackSuccess.mCallBackSuccess(result);
            }
        });

    }


    /**
     * @param body 失败的提示
     */
    private void CallBackFailed(final String body) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    /**
     * @param actionName 方法名
     * @param params     参数
     * @param context    mactivity
     */
    public HttpManager postAsync(String actionName, HashMap params, final Context context) {

        // Runs AndroidSystemUtils.initConfig only while isFlag reports false, and always before
        // any request is sent.
        if (!AndroidSystemUtils.isFlag()) {
            AndroidSystemUtils.initConfig();
        }
        //检测一下网络是否连接
        int status = MyNetUtil.getNetWorkState(context);
        // A state of -1 means disconnected: the user sees a long toast, no request is made and the
        // listener is never called.
        if (status == -1) {
            //网络断开
            MyToast.makeTextToast(context, "已经断开网络,请检查网络！", Toast.LENGTH_LONG).show();
        } else {
            postAsync1(actionName, params, context);
        }
        return null;
    }


    public HttpManager postAsyncForInit(final String actionName, final HashMap params, final Context context) {
        // Skips both the config init and the connectivity check, so when offline the request goes
        // straight to OkHttpUtils and ends in its error callback.
        postAsync1(actionName, params, context);
        return null;
    }

    /**
     * @param actionName 方法名
     * @param params     参数
     * @param context    mactivity
     */
    public void postAsync1(String actionName, HashMap params, final Context context) {
        // actionName is used as the full URL and params as plain form fields; an error goes to
        // CallBackFailed with the exception message, a body to CallBackSuccess.
        OkHttpUtils
                .post()
                .url(actionName)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //请求失败回调
                        CallBackFailed(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //请求成功回调
                        CallBackSuccess(response, context);
                    }
                });
    }


    private DialogUtils loginDialog;

    /**
     * 网络状态异常提示框
     */
    public void dialogEvent(Context mContext) {
        // The dialog is built only for an Activity that is not finishing; any other context gets
        // nothing.
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                // Replaces any dialog already held in loginDialog; the Yes handler dismisses
                // whatever the field holds when it is clicked.
                loginDialog = new DialogUtils(DeviceConfig.context, R.style.transparentFrameWindowStyle, "确定", null, "请您检查自己的网络", "网络状态异常");
                loginDialog.setUpdateOnClickListener(new DialogUtils.UpdateOnclickListener() {
                    @Override
                    public void dismiss() {

                    }

                    public void BtnYesOnClickListener(View v) {
                        loginDialog.dismiss();
                    }

                    @Override
                    public void BtnCancleOnClickListener(View v) {

                    }
                });
                loginDialog.getWindow().setGravity(Gravity.CENTER);
                loginDialog.show();
            }
        }
    }

}
