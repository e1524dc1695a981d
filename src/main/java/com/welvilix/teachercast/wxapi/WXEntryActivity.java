/*
 * Receives WeChat SDK callbacks for the app. onCreate runs the parent setup and then clears the
 * stored "msgCode" preference if it is non-empty; any exception is logged and swallowed. onReq
 * ignores incoming requests. onResp logs the result by error code, and a successful send-message
 * response is the only case that finishes the activity here.
 */
package com.welvilix.teachercast.wxapi;

import android.content.Context;
import android.os.Bundle;

import com.welvilix.teachercast.utils.UtilsGetSharedPreferences;
import com.welvilix.teachercast.utils.myLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 微信回调
 */
public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
    private String msgCode;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The try covers super.onCreate as well, so a failure in parent setup or in preference
        // access is only logged, not thrown.
        try {
            super.onCreate(savedInstanceState);
            // Writes only when a value is present, which avoids a needless commit on every
            // callback.
            if(!UtilsGetSharedPreferences.sharedPreferences.getString("msgCode", "").equals("")){
                UtilsGetSharedPreferences.sharedPreferences.edit().putString("msgCode", "").commit();
            }
        } catch (Exception e) {
            myLog.e("WXTest", "那么问题来了");
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Denied and cancelled responses are logged only; success is examined further; any other
        // code is logged with its number.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //微信登陆失败
                myLog.i("WXTest", "onResp ERR_AUTH_DENIED");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //微信登陆取消
                myLog.i("WXTest", "onResp ERR_USER_CANCEL ");
                break;
            case BaseResp.ErrCode.ERR_OK:
                //微信登陆成功
                myLog.e("WXTest", "onResp OK");
                // Only COMMAND_SENDMESSAGE_TO_WX closes the activity; any other successful
                // response type passes through without further action in this method.
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        myLog.i("WXTest", "onResp COMMAND_SENDMESSAGE_TO_WX ");
                        finish();
                        break;
                }
                break;
            default:
                myLog.i("WXTest", "onResp default errCode " + resp.errCode);
                break;
        }
    }
}
