/*
 * Runs the first step of a password reset: confirm the phone number is registered, send it a code,
 * check the code, then move on to SetForgetPasswordActivity. Tapping the code button runs
 * editPhone, whose pattern check leads to isSqlPhone. Only an error value of 1 from that call
 * starts the button countdown and initdataCode's send request. Tapping next runs editCode, whose
 * verifyCode request, on error 1, opens the next screen with the phone and closes this one. All
 * three requests share one envelope of two AES-encrypted fixed strings plus the AES-encrypted JSON
 * of a condition map.
 */
package com.welvilix.teachercast.setting.LoginAndRegister.Activity;

import android.content.Intent;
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

import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.setting.LoginAndRegister.Bean.BeanRegister;
import com.welvilix.teachercast.setting.LoginAndRegister.Bean.VerifyCode;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends AppCompatActivity implements View.OnClickListener{
    private boolean flag=true;
    private ImageView im_back;
    private SharedPreferences sharedPreferences;
    private EditText edit_phone,edit_code;
    private CharSequence temp1,temp2;
    /**
     * Gates the countdown loop in changeBtnGetCode. The thread sets it false after the loop and
     * straight back to true before it exits.
     */
    private boolean tag = true;
    private static final String TAG = "ForgetPasswordActivity";
    private Button button_authCode,button_next;
    /**
     * Loaded in initView from the "app_config" preferences; it is "" when nothing is stored under
     * "mobile".
     */
    String mobile;
    private String userPassword;
    private Handler mHandler;
    /**
     * Seconds left on the code button. The countdown thread decrements it and the UI thread reads
     * it for the label, and it returns to 60 when a countdown ends.
     */
    private  int i =60;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initView();
    }

    private void initView() {
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        mobile = sharedPreferences.getString("mobile", "");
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
        switch (v.getId()){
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

    /**
     * Only an empty code is rejected here. The phone is read from the field at this moment and is
     * not checked again against the pattern used in editPhone.
     */
    private void editCode() {
        final String mCode=edit_code.getText().toString().trim();
        final String phone=edit_phone.getText().toString().trim();
        if(!TextUtils.isEmpty(mCode)){
            verifyCode(phone,mCode);
            flag=false;
        }else{
            Toast.makeText(this,"输入验证码",Toast.LENGTH_LONG).show();
        }
    }


    private void editPhone() {
        // Accepts eleven digits: a 1, a digit from 3 to 9, then eight more digits. For example,
        // 13912345678 passes, 12912345678 fails on its second digit, and a ten-digit number fails
        // the final count.
        String p = "^((13[0-9])|(14[0-9])|(15[0-9])|(18[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$";
        // The pattern is matched against the untrimmed text, so a stray leading or trailing space
        // fails here even though trim is applied below.
        if(!edit_phone.getText().toString().matches(p)) {
          MyToast.makeText(this,"手机号不正确",Toast.LENGTH_SHORT).show();
        } else {
            isSqlPhone(edit_phone.getText().toString().trim());
        }
    }

    //----------------------判断输入手机号是否是已经注册用户------------------------------------------------------
    private void isSqlPhone(final String trim) {
         // Each request encrypts these two fixed strings into authParam and grandParam; only
         // conditionParam carries per-request data.
         String grandParam ="aaa";
         String authParam ="YOUR_AUTH_PARAM";
        try {
             String grandParam1 = AESOperator.getInstance().encrypt(grandParam);
             String authParam1 = AESOperator.getInstance().encrypt(authParam);

          Map<String,String> hm = new HashMap<>();
            hm.put("memmobile",trim);

            Gson gs = new Gson();
            // The condition map becomes JSON such as {"memmobile":"13912345678"} and is then
            // encrypted whole as conditionParam.
            String s = gs.toJson(hm);
            HashMap<String,String> canshu = new HashMap<>();
            String tojson = AESOperator.getInstance().encrypt(s);
            canshu.put("authParam",authParam1);
            canshu.put("grandParam",grandParam1);
            canshu.put("conditionParam",tojson);
            HttpManager m = new HttpManager();
            String url = "http://user.example:7007/xyxsUserServer/app/member/findiphone.action";

            m.postAsync(url, canshu, MyApplication.getContext());
            m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {

                @Override
                public void mCallBackSuccess(String response) {
                    myLog.e("My", response);


                    Gson gs = new Gson();
                    BeanRegister beanRegister = gs.fromJson(response, BeanRegister.class);
                    // Error 1 is the only accepted answer: it starts the countdown and sends the
                    // code. Any other value is ignored, leaving the button clickable and showing
                    // the user nothing.
                    switch (beanRegister.getError()){
                        case 1:
                            // The countdown starts before the send request goes out and does not
                            // depend on that request's outcome.
                            changeBtnGetCode();
                            initdataCode(trim);
                            break;
                        default:
                            break;
                    }

                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //----------------------判断输入手机号是否是已经注册用户------------------------------------------------------

    //----------------------验证码正确进入到 重置密码页面------------------------------------------------------
    private void verifyCode(final String phone, String mcodeAes) {
        final String grandParam ="aaa";
        final String authParam ="YOUR_AUTH_PARAM";
        try {
            String grandParam1 = AESOperator.getInstance().encrypt(grandParam);
            String authParam1 = AESOperator.getInstance().encrypt(authParam);

            // Despite the parameter name, the code arrives here as typed. It is encrypted only as
            // part of the JSON holding the keys icmobile and iccode.
            Map<String,String> hm = new HashMap<>();
            hm.put("icmobile",phone);
            hm.put("iccode",mcodeAes);

            Gson gs = new Gson();
            String s = gs.toJson(hm);
            HashMap<String,String> canshu = new HashMap<>();
            String tojson = AESOperator.getInstance().encrypt(s);
            canshu.put("authParam",authParam1);
            canshu.put("grandParam",grandParam1);
            canshu.put("conditionParam",tojson);
            HttpManager m = new HttpManager();
            String url = "http://user.example:7007/xyxsUserServer/app/member/verifyCode.action";
            m.postAsync(url, canshu, MyApplication.getContext());
            m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {

                @Override
                public void mCallBackSuccess(String response) {
                    myLog.e(TAG, response);

                    Gson gs = new Gson();
                    VerifyCode verifyCode = gs.fromJson(response,VerifyCode.class);
                    // On error 1 the phone goes to SetForgetPasswordActivity under the "phone"
                    // extra, and finish removes this screen from the back stack. Any other value
                    // leaves the user here with no message.
                    switch (verifyCode.getError()){
                        case 1:
                            Intent in = new Intent(ForgetPasswordActivity.this,SetForgetPasswordActivity.class);
                            in.putExtra("phone",phone);
                            startActivity(in);
                            finish();
                            break;
                        default:
                            break;
                    }

                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //----------------------验证码正确进入到 重置密码页面------------------------------------------------------

    //----------------------60秒内重新发送------------------------------------------------------
    private void initdataCode(String phone) {
        final String grandParam ="aaa";
         final String authParam ="YOUR_AUTH_PARAM";
        try {
            String grandParam1 = AESOperator.getInstance().encrypt(grandParam);
            String authParam1 = AESOperator.getInstance().encrypt(authParam);

            Map<String,String> hm = new HashMap<>();
            // Only the phone is sent. The response below is logged and never inspected, so a
            // failed send leaves the countdown running all the same.
            hm.put("icmobile",phone);

            Gson gs = new Gson();
            String s = gs.toJson(hm);
            HashMap<String,String> canshu = new HashMap<>();
            String tojson = AESOperator.getInstance().encrypt(s);
            canshu.put("authParam",authParam1);
            canshu.put("grandParam",grandParam1);
            canshu.put("conditionParam",tojson);
            HttpManager m = new HttpManager();
            String url = "http://user.example:7007/xyxsUserServer/app/member/sendCode.action";

            m.postAsync(url, canshu, MyApplication.getContext());
            m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {

                @Override
                public void mCallBackSuccess(String body) {
                    myLog.e("My", body);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Runs the countdown on a new thread so the one-second sleeps do not block the UI thread.
     * Label changes are posted back with runOnUiThread, since views may only be touched from the
     * UI thread.
     */
    private void changeBtnGetCode() {

        Thread thread = new Thread(){
            @Override
            public void run() {
                super.run();
                if(tag){
                    // With i at 60 the loop runs 60 times, about 60 seconds. Each pass decrements
                    // i before posting, so the labels count from about 59 down to 0, each showing
                    // whatever i holds when its Runnable runs.
                    while (i > 0) {
                        i--;
                        if (ForgetPasswordActivity.this == null) {
                            break;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                button_authCode.setText("获取短信验证码(" + i + ")");
                                // Keeps the button unclickable on every tick, so repeated taps
                                // cannot start a second countdown thread.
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
                i = 60;//倒计时结束后重置，供下次使用
                tag = true;
                // When the screen is finishing, the counter is still reset above but no UI update
                // is posted.
                if (!ForgetPasswordActivity.this.isFinishing()) {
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
    //----------------------60秒内重新发送------------------------------------------------------
}
