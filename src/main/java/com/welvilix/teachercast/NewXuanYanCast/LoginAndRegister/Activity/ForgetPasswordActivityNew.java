/*
 * First step of password recovery: the user confirms a phone number, requests an SMS code and
 * types that code before moving on. The "phone" intent extra prefills the phone field. Tapping the
 * code button checks the number's format and then posts it, with a random nonce and a native
 * signature, to the send-message endpoint. A reply with httpCode "200" starts a background
 * countdown that keeps the button unclickable for 60 seconds. Tapping next passes the phone and
 * the typed code to SetForgetPasswordActivityNew without checking the code here.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity;

import android.app.Dialog;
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

import com.welvilix.teachercast.JNIUtlils;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.VerifyCodeNew;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.security.SecureRandom;
import java.util.HashMap;

/*
 * 忘记密码的第一个界面
 * */
public class ForgetPasswordActivityNew extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "ForgetPasswordActivity";
    private EditText edit_phone;
    private EditText edit_code;
    private Button button_authCode;
    private Button button_next;
    private ImageView im_back;

    private String mobile;

    private SharedPreferences sharedPreferences;
    private String userPassword;
    private CharSequence temp1;
    private CharSequence temp2;
    private boolean flag = true;
    /**
     * Guards the countdown thread's outer loop. The thread clears it when the count runs out and
     * sets it back to true before restoring the button.
     */
    private  boolean tag = true;

    private Dialog loadingDialog;
    private Handler mHandler;
    /**
     * Seconds left before a new code can be requested. The countdown thread decrements it, the UI
     * runnables read it, and it is reset to 60 when a countdown ends.
     */
    private  int countdown = 60 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initView();
    }

    private void initView() {
        // Null if the caller passed no phone extra, in which case the field starts empty.
        mobile = getIntent().getStringExtra("phone");
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_phone.setText(mobile);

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

    private void editCode() {
        // Only emptiness is checked. The code itself is sent on unverified, and the phone number
        // is read again from the field at this moment.
        String mCode = edit_code.getText().toString().trim();
        String phone  =edit_phone.getText().toString().trim();
        if (!TextUtils.isEmpty(mCode)){
            Intent intent =new Intent(this,SetForgetPasswordActivityNew.class);
            intent.putExtra("phone",phone);
            intent.putExtra("mCode",mCode);
            startActivity(intent);
            // Closing this screen means back from the next step does not return here.
            finish();
            flag = false;
        }else {
            Toast.makeText(this,"输入验证码",Toast.LENGTH_LONG).show();
        }
    }

    private void editPhone() {
        // Accepts exactly 11 digits: a 1, then 3 through 9, then eight more digits. For example,
        // 13812345678 passes, while 12812345678 and 1381234567 fail. The untrimmed text is
        // matched, so leading or trailing spaces fail the check.
        if (!edit_phone.getText().toString()
                .matches("^((13[0-9])|(14[0-9])|(15[0-9])|(18[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$")) {
            MyToast.makeText(this, "手机号不正确", Toast.LENGTH_SHORT).show();
        }else {
            initdataCode(edit_phone.getText().toString().trim());

        }
    }


    //忘记密码的验证码
    private void initdataCode(String phone) {
        // A value in [0, 100) whose decimal string is used both as nonceStr and as input to the
        // signature, so the two always match.
        double number = new SecureRandom().nextDouble()*100;
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this,"加载中...");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String,String> parameter1 = new HashMap<>();
        parameter1.put("phone",phone);
        //忘记密码为2
        parameter1.put("codeType","2");
        parameter1.put("nonceStr",""+number);

        // The signature is computed natively from the phone and the same nonce string.
        parameter1.put("sign",new JNIUtlils().getDuanSerce(phone,""+number));
        httpsPayManager.postAsync("http://app-api.service.example/v1-1/app-api/app/gee/sendMsgSecurity", parameter1, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG,response);
                // The dialog is dismissed before the null check, so it also closes when the
                // response is null.
                loadingDialog.dismiss();
                if (response!=null){
                    Gson gson = new Gson();
                    VerifyCodeNew navigationBean = gson.fromJson(response, VerifyCodeNew.class);
                    // Only the string "200" starts the countdown. Any other httpCode shows the
                    // server's msg instead.
                    if (navigationBean.getHttpCode()!=null && navigationBean.getHttpCode().equals("200")){
                        changeBtnGetCode();
                    }else {
                        MyToast.makeTextToast(ForgetPasswordActivityNew.this, navigationBean.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

    }

    private void changeBtnGetCode() {
        // Runs on a new thread so the one-second sleeps do not block the UI. View changes are
        // posted back through runOnUiThread.
        Thread t = new Thread() {
            @Override
            public void run() {
                super.run();
                    // This loop makes a single pass: the inner loop drains countdown, and the pass
                    // then clears tag and breaks.
                    while (tag) {
                        while (countdown > 0) {
                            // Decrementing before the UI update makes the label count 59 down to
                            // 0.
                            countdown--;
                            if (ForgetPasswordActivityNew.this == null) {
                                break;
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    button_authCode.setText("获取短信验证码(" + countdown + ")");
                                    button_authCode.setClickable(false);
                                }
                            });
                            try {
                                sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        tag = false;
                        break;
                    }
                // Resetting here lets a later successful request start a fresh 60-second
                // countdown.
                countdown=60;
                tag = true;
                // Skips restoring the button once the activity is finishing, for example after
                // next was tapped.
                if (!ForgetPasswordActivityNew.this.isFinishing()) {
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
        t.start();
    }
}
