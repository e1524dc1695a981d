/*
 * Second step of changing the phone number: the user enters a new number, asks for an SMS code,
 * then submits the code. Submitting posts the mobile number, code and member id to an update
 * endpoint and closes the screen when httpCode is "200". A code is requested only for a number
 * that passes the phone pattern. After a successful send, changeBtnGetCode starts a background
 * thread that counts down 60 seconds on the button through runOnUiThread and then restores it. The
 * counting flag is guarded by the activity's monitor and stops a second countdown from starting
 * while one is running.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyUpdatePersonDate;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.VerifyCodeNew;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyPersonBean;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 修改手机号界面
 */

public class UpdatePhoneSendCodeActivityNew extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "ForgetPasswordActivity";
    private Button button_authCode;
    private EditText edit_code;
    private Button button_next;
    private ImageView im_back;
    private EditText edit_phone;
    private String userPassword;
    private boolean flag = true;
    /**
     * While true, the countdown loop runs. The thread sets it to false after the loop and back to
     * true before it ends.
     */
    private boolean tag = true;
    /**
     * Seconds left in the countdown. The countdown thread writes it, the UI runnables read it, and
     * it is reset to 60 when a countdown ends.
     */
    private int i = 60;
    /**
     * True while a countdown thread is alive. It is read and written only inside synchronized
     * blocks on this activity.
     */
    private boolean counting = false;
    private String tapy;
    private String mobile;
    private Dialog loadingDialog;
    private SharedPreferences sharedPreferences;
    private String phone;
    private Handler mHandler;
    private CharSequence temp1;
    private CharSequence temp2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_update_phonecode);
        initView();

    }

    private void initView() {
        sharedPreferences = getSharedPreferences("app_config",MODE_PRIVATE);
        mobile = sharedPreferences.getString("mobile", "");
        tapy = getIntent().getStringExtra("tapy");
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_code = (EditText) findViewById(R.id.edit_code);
        button_authCode = (Button) findViewById(R.id.button_authCode);
        button_next = (Button) findViewById(R.id.button_next);
        im_back = (ImageView) findViewById(R.id.im_back1);
        button_authCode.setOnClickListener(this);
        button_next.setOnClickListener(this);
        im_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back1:
                finish();
                break;
            case R.id.button_authCode:
                editPhone();
                break;
            case R.id.button_next:
                editCode();
                break;
        }
    }

    private void editCode() {
        String mCode = edit_code.getText().toString().trim();
        // The phone number is read again at submit time, so the number sent is whatever the field
        // holds now, not necessarily the one the code was sent to.
        phone = edit_phone.getText().toString().trim();
        // An empty or space-only code shows a toast and sends nothing.
        if (!TextUtils.isEmpty(mCode)){
            verifyCode(phone,mCode);
            flag=false;

        }else {
            Toast.makeText(this,"输入验证码",Toast.LENGTH_LONG).show();
        }
    }

    private void editPhone() {
        // The pattern is tested on untrimmed text, so surrounding spaces fail the match. It needs
        // 11 digits starting 13–19: "13812345678" matches (13 plus eight digits), while
        // "12812345678" fails because 12 is not listed.
        if (!edit_phone.getText().toString().matches("^((13[0-9])|(14[0-9])|(15[0-9])|(18[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$")){
            MyToast.makeText(this,"手机号不正确",Toast.LENGTH_SHORT).show();
        }else {
            //发送短信验证码
            isSqlPhone(edit_phone.getText().toString().trim());
       }
    }

    private void isSqlPhone(String phone) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("phone", phone);
        parameter1.put("codeType", "3");
        httpsPayManager.postAsync("http://app-api.cast-service.example/v1-1/app-api/app/gee/sendAppCode", parameter1,UpdatePhoneSendCodeActivityNew.this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG,response);
                loadingDialog.dismiss();
                if (response!=null){
                    VerifyCodeNew verifyCodeNew = new Gson().fromJson(response,VerifyCodeNew.class);
                    // httpCode is null-checked before the comparison. The countdown starts only on
                    // success, so after a failed send the button stays clickable for another try.
                    if (verifyCodeNew.getHttpCode()!=null && verifyCodeNew.getHttpCode().equals("200")){
                        changeBtnGetCode();
                    }else {
                        MyToast.makeTextToast(UpdatePhoneSendCodeActivityNew.this,verifyCodeNew.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    // 验证验证码
    private void verifyCode(String phone, String mcodeAes) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        // This request names the number "mobile", while the code request uses "phone".
        parameter1.put("mobile", phone);
        parameter1.put("smsCode", mcodeAes);
        parameter1.put("memId",sharedPreferences.getString("userid",""));

        httpsPayManager.postAsync("http://app-api.cast-service.example/v1-1/app-api/appMember/updateMobile", parameter1,UpdatePhoneSendCodeActivityNew.this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG,response);
                loadingDialog.dismiss();
                if (response!=null){
                    MyPersonBean myPersonBean = new Gson().fromJson(response, MyPersonBean.class);
                    if (myPersonBean.getHttpCode().equals("200")){
                        // On success the activity just closes. The password step has already
                        // finished itself, so the user returns to whatever screen lies below.
                        finish();
                    }else {
                        MyToast.makeTextToast(UpdatePhoneSendCodeActivityNew.this,myPersonBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    /*用户点击获取短信验证码之后，必须在60S之后才可以再次点击并接收
 */
    private void changeBtnGetCode() {
        // The check and the set happen under one lock, so two quick successful sends start only
        // one thread; the second call returns here.
        synchronized (this) {
            if (counting) {
                return;
            }
            counting = true;
        }
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                if (tag) {
                    while (i > 0) {
                        // i is decremented before the label is posted, so the first label shows 59
                        // and the last shows 0, over 60 one-second iterations. Each runnable reads
                        // i when it runs on the UI thread.
                        i--;
                        if (UpdatePhoneSendCodeActivityNew.this == null) {
                            break;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                button_authCode.setText("获取短信验证码(" + i + ")");
                                // Clickability is switched off on every tick, so the button cannot
                                // be pressed during the countdown.
                                button_authCode.setClickable(false);
                            }
                        });
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    tag = false;
                }

                // i is reset before counting is released, so a countdown started right after this
                // one begins again at 60.
                i = 60;
                tag = true;
                synchronized (UpdatePhoneSendCodeActivityNew.this) {
                    counting = false;
                }
                // The restored label is posted only while the activity is not finishing.
                if (!UpdatePhoneSendCodeActivityNew.this.isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            button_authCode.setText("获取验证码");
                            button_authCode.setClickable(true);
                        }
                    });
                }
            }
        };
        thread.start();
    }

}
