/*
 * Sends signed form or multipart POST requests through one lazily created shared instance and
 * reacts to an expired login in the response. postAsync1 reads userid and secret from the
 * app_config preferences, signs userid plus timestamp plus the last URL segment with HMACSHA1, and
 * sends userid, signature and timestamp as the memId, sign and timestamp headers. It also splits
 * params into text fields and file parts. Each response body is checked on the main thread for
 * httpCode 401, which clears stored login data through outApp and shows a login dialog; the body
 * then goes unchanged to the single listener. postAsync adds a memId field and sends only when
 * online, postAsync2 shows a toast when offline, and postAsyncForInit sends with no checks.
 */
package com.welvilix.teachercast.okhttp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvilix.teachercast.BroadCastReceiver.MyNetUtil;
import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.LoginActivityNew;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.DialogUtils;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.UtilsTime;
import com.welvilix.teachercast.utils.myLog;
import com.umeng.socialize.utils.DeviceConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 请求封装，请求头带 memId、sign、timestamp 签名
 */

public class HttpsManagerLaoshi {
    /**
     * Created on the first getHttpsPayManager call without synchronization; every caller shares
     * this instance, so a new listener replaces the one earlier callers set.
     */
    private static HttpsManagerLaoshi mHttpsPayManager;
    private static String TAG = "HttpManager";
    private int Type = 0;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public interface mCallBackSuccess {
        void mCallBackSuccess(String request);
    }

    /**
     * Read when each response is handled, not when the request is sent; it must be set before any
     * response arrives, since CallBackSuccess calls it without a null check.
     */
    private mCallBackSuccess mCallBackSuccess;

    public void setCallBackSuccess(mCallBackSuccess mcallBackSuccess) {
        this.mCallBackSuccess = mcallBackSuccess;
    }

    public static HttpsManagerLaoshi getHttpsPayManager() {
        if (mHttpsPayManager == null) {
            mHttpsPayManager = new HttpsManagerLaoshi();
        }
        return mHttpsPayManager;
    }

    public void setType(int t) {
        this.Type = t;
    }

    /**
     * Opened lazily in postAsync and postAsync1; postAsync1 always sets it before sending, so it
     * is non-null by the time outApp runs for a response.
     */
    private SharedPreferences sharedPreferences;

    /**
     * @param response 请求数据
     */
    private void CallBackSuccess(final String response, final Context context) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String result = response;

                try {
                    // A body that is not a JSON object makes this step throw; the catch below
                    // absorbs it, so the raw body still reaches the listener.
                    JSONObject jiso = JSON.parseObject(result);
                    if (jiso.containsKey("httpCode")) {
                        // getString turns a numeric value into text, so both {"httpCode":401} and
                        // {"httpCode":"401"} match here.
                        if ("401".equals(jiso.getString("httpCode"))) {
                            //移除登录信息
                            outApp(context);
                            // Login data is cleared before the dialog appears, and the listener
                            // below still receives the same 401 body afterwards.
                            dialogEventLogin(context);
                        }

                    }
                    myLog.e(TAG, result);
                } catch (Exception e) {
                    e.printStackTrace();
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
    public HttpsManagerLaoshi postAsync(String actionName, HashMap params, final Context context) {

        if (sharedPreferences == null) {
            // Uses the application context, so the preferences open even when context is not an
            // Activity.
            sharedPreferences = MyApplication.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        }
        // Writes into the caller's map, so a reused map already holds memId; postAsync1 separately
        // sends the stored userid as the memId header.
        params.put("memId", "1");

        if (!AndroidSystemUtils.isFlag()) {
            AndroidSystemUtils.initConfig();
        }
        //检测一下网络是否连接
        int status = MyNetUtil.getNetWorkState(context);
        // When offline the call is dropped silently: no toast, no request, no listener call.
        if (status == -1) {
            //网络断开
        } else {
            postAsync1(actionName, params, context);
        }
        return null;
    }

    public HttpsManagerLaoshi postAsync2(String actionName, HashMap params, final Context context) {
        if (!AndroidSystemUtils.isFlag()) {
            AndroidSystemUtils.initConfig();
        }
        //检测一下网络是否连接
        int status = MyNetUtil.getNetWorkState(context);
        // Unlike postAsync, this adds no memId field and shows a long toast when offline.
        if (status == -1) {
            //网络断开
            MyToast.makeTextToast(context, "已经断开网络,请检查网络！", Toast.LENGTH_LONG).show();
        } else {
            postAsync1(actionName, params, context);
        }
        return null;
    }

    public HttpsManagerLaoshi postAsyncForInit(final String actionName, final HashMap params, final Context context) {
        // Skips config init and the connectivity check, so offline requests end in OkHttpUtils'
        // error callback.
        postAsync1(actionName, params, context);
        return null;
    }

    /**
     * @param actionName 方法名
     * @param params     参数
     * @param context    mactivity
     */
    public void postAsync1(String actionName, HashMap<String, Object> params, final Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = MyApplication.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        }
        String urlLast = actionName.substring(actionName.lastIndexOf("/"));

        //userid+时间戳+url地址
        String userid = sharedPreferences.getString("userid", "");
        // Missing keys read as empty strings, as after outApp has cleared them.
        String secret = sharedPreferences.getString("secret", "");
        String stringDate = UtilsTime.getStringDate();
        String sign = "";
        try {
            // The signed message is userid, stringDate and urlLast joined with no separator in the
            // platform charset: userid "42" with urlLast "/login" gives "42" + stringDate +
            // "/login". If signing throws, sign stays empty and the request is still sent.
            sign = HMACSHA1.getSignature((userid + stringDate + urlLast).getBytes(Charset.defaultCharset()), secret.getBytes(Charset.defaultCharset()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Map<String, File>> files = new HashMap<>();
        for (String key : params.keySet()) {
            // A HashMap value is taken as the file parts for its key; the unchecked cast assumes
            // its entries are String to File.
            if (params.get(key) instanceof HashMap) {
                files.put(key, (Map<String, File>) params.get(key));
            }
        }

        Map<String, String> stringParams = new HashMap<>();
        for (String key : params.keySet()) {
            if (!(params.get(key) instanceof HashMap)) {
                // Every other value is cast to String, so params may hold only Strings or
                // HashMaps; any other type throws ClassCastException before anything is sent.
                stringParams.put(key, (String) params.get(key));
            } else {
                // Puts the same key and map the loop above already collected, so files ends up
                // unchanged.
                files.put(key, (Map<String, File>) params.get(key));
            }
        }
        myLog.e("HttpHeader", " urlLast==" + urlLast + " userid==" + userid + " stringDate==" + stringDate + " sign==" + sign);

        // The timestamp header carries the same stringDate that went into the signature.
        PostFormBuilder pfb = OkHttpUtils
                .post()
                .url(actionName)
                .addHeader("memId", userid)
                .addHeader("sign", sign)
                .addHeader("timestamp", stringDate);

        pfb.params(stringParams);

        for (String key1 : files.keySet()) {
            // Text fields are added first, then each HashMap value becomes file parts under its
            // key.
            pfb.files(key1, files.get(key1));
        }

        // Failures go to CallBackFailed with the exception message; bodies go to CallBackSuccess
        // with the caller's context, which is used for the login dialog on a 401.
        pfb.build().execute(new StringCallback() {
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
        if (mContext instanceof Activity) {
            // Only an Activity that is not finishing gets the dialog; other contexts are ignored.
            if (!((Activity) mContext).isFinishing()) {
                // Built on DeviceConfig.context rather than mContext, and stored in the same field
                // that dialogEventLogin uses, so the Yes handler dismisses whichever dialog the
                // field holds when clicked.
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

    /**
     * 退出登录(重新登陆)
     */
    private void outApp(Context context) {
        // Overwrites each login key with an empty string instead of removing it; commit writes
        // synchronously, so the data is cleared before the login dialog shows.
        SharedPreferences.Editor editorLog = sharedPreferences.edit();
        editorLog.putString("memnickname", "");//昵称
        editorLog.putString("secret", "");//加密用的key
        editorLog.putString("authParam", "");//搜索关键字
        editorLog.putString("memaddress", "");//地址
        editorLog.putString("memname", "");//真实名称
        editorLog.putString("memimageurl", "");//头像地址
        editorLog.putString("memrefereeurl", "");//伙伴转发二维码地址
        editorLog.putString("memmobile", "");
        editorLog.putString("areaid", "");
        editorLog.putString("orgname", "");
        editorLog.putString("mlname", "");
        editorLog.putString("membirthday", "");
        editorLog.putString("memmobile", "");
        editorLog.putString("precode", "");
        editorLog.putString("userType", "");
        editorLog.putString("courseAmount", "");
        editorLog.putString("expertIncome", "");
        editorLog.putString("tgpgradeneme", "");
        editorLog.putString("score", "");
        // With userid and secret cleared, later requests carry an empty memId header and are
        // signed with the cleared secret until login stores new values.
        editorLog.putString("userid", "");
        editorLog.putString("clientNumber", "");
        editorLog.putString("agentIncome", "");

        editorLog.commit();
    }

    /**
     * 提示登录    重新登录界面
     */
    public void dialogEventLogin(final Context context) {
        // Each 401 response builds a new dialog and replaces loginDialog; the context is used both
        // for the dialog window and for startActivity.
        loginDialog = new DialogUtils(context, R.style.transparentFrameWindowStyle, "马上登录", null, "请您重新登陆", "登录状态异常");
        loginDialog.setUpdateOnClickListener(new DialogUtils.UpdateOnclickListener() {
            @Override
            public void dismiss() {

            }

            @Override
            public void BtnYesOnClickListener(View v) {
                loginDialog.dismiss();
                // Starts LoginActivityNew from the context the request was made with, adding no
                // intent flags.
                Intent in = new Intent(context, LoginActivityNew.class);
                context.startActivity(in);
            }

            @Override
            public void BtnCancleOnClickListener(View v) {

            }
        });
        loginDialog.getWindow().setGravity(Gravity.CENTER);
        // Touching outside cannot close this dialog, so the user must press the login button to
        // dismiss it.
        loginDialog.setCanceledOnTouchOutside(false);
        loginDialog.show();
    }
}
