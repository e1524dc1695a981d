/*
 * Registers an account from a phone number, an SMS code and a password. changeCodeButton enables
 * the code button when the phone matches PHONE_PATTERN and no countdown is running. A successful
 * code request starts a background countdown thread that shares the fields i and tag with the UI.
 * Registration sends the password through MD5.EncoderByMd5. On a 200 reply it sets the result and
 * finishes.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvilix.teachercast.JNIUtlils;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.RegisterNewBean;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.VerifyCodeNew;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.Address_net_New;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MD5;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.security.SecureRandom;
import java.util.HashMap;

/**
 * 注册：手机号 + 短信验证码 + 密码。注册成功后把手机号和密码（"mobile"、"userPassword"）
 * 以 LoginActivityNew.REGISTER_RESULT_CODE 返回登录页，由登录页填入后登录。
 */
public class RegisterActivityNew extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "RegisterActivityNew";
    /**
     * Matches eleven digits: 1, then a second digit from 3 to 9, then eight more. A number
     * starting with 12, or one with ten digits, is rejected.
     */
    private static final String PHONE_PATTERN = "^((13[0-9])|(14[0-9])|(15[0-9])|(18[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$";
    /**
     * 注册用的验证码类型
     */
    private static final String CODE_TYPE_REGISTER = "1";

    private ImageView login_back;
    private EditText phoneEt, msg_code, passwordEt;
    private Button send_authCode, btn_register;
    private Dialog loadingDialog;
    /**
     * Checked by the countdown thread before it loops; the thread sets it back to true when it
     * ends.
     */
    private boolean tag = true;
    /**
     * Seconds left in the code countdown; exactly 60 means idle, which changeCodeButton uses to
     * tell whether a countdown is running.
     */
    private int i = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_register_new, null);
        setContentView(rootView);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        login_back = (ImageView) rootView.findViewById(R.id.login_back);
        phoneEt = (EditText) rootView.findViewById(R.id.phone);
        msg_code = (EditText) rootView.findViewById(R.id.msg_code);
        passwordEt = (EditText) rootView.findViewById(R.id.password);
        send_authCode = (Button) rootView.findViewById(R.id.send_authCode);
        btn_register = (Button) rootView.findViewById(R.id.btn_register);
    }

    @Override
    public void initData() {
        // 登录页带过来的手机号
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            phoneEt.setText(phone);
            // Puts the cursor after the prefilled number so typing continues at the end.
            phoneEt.setSelection(phoneEt.getText().length());
        }
        // Sets the button state to match the prefilled number.
        changeCodeButton();
    }

    @Override
    public void initListener() {
        login_back.setOnClickListener(this);
        // setOnClickListener makes the button clickable again, which can override the disabled
        // state set in initData until the next text change; the phone checks in onClick still
        // block an invalid request.
        send_authCode.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rechecks after every edit so the button state follows the number as it is typed.
                changeCodeButton();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.send_authCode:
                // Trimmed before checking, so surrounding spaces neither fail the pattern nor
                // reach the server.
                String phone = phoneEt.getText().toString().trim();
                if (phone.isEmpty()) {
                    MyToast.makeTextToast(this, "手机号不能为空！", 1000).show();
                } else if (!phone.matches(PHONE_PATTERN)) {
                    MyToast.makeTextToast(this, "手机号码有误，请重新输入", Toast.LENGTH_SHORT).show();
                } else {
                    initdataCode(phone);
                }
                break;
            case R.id.btn_register:
                mRegister();
                break;
            default:
                break;
        }
    }

    /**
     * 手机号格式正确时验证码按钮才可点（倒计时中除外）
     */
    private void changeCodeButton() {
        // During a countdown i is below 60; returning here keeps the button disabled even if the
        // number changes.
        if (i < 60) {
            return;
        }
        String phone = phoneEt.getText().toString().trim();
        if (phone.matches(PHONE_PATTERN)) {
            send_authCode.setBackgroundResource(R.drawable.begin_to_learn_bg);
            send_authCode.setClickable(true);
        } else {
            send_authCode.setBackgroundResource(R.drawable.bt_msg_back_no);
            send_authCode.setClickable(false);
        }
    }

    /**
     * 发送注册验证码
     */
    private void initdataCode(String phone) {
        // A value in [0, 100), sent as text (for example 42.5 becomes "42.5") and also passed into
        // the signature, so both must come from this one number.
        double number = new SecureRandom().nextDouble() * 100;
        // Kept in a field so the callback can dismiss it.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("phone", phone);
        parameter.put("codeType", CODE_TYPE_REGISTER);
        parameter.put("nonceStr", "" + number);
        parameter.put("sign", new JNIUtlils().getDuanSerce(phone, "" + number));
        httpsPayManager.postAsync(Address_net_New.URL_AppSendAppCode, parameter, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                // Dismissed before parsing, so the dialog closes even when the reply reports an
                // error.
                loadingDialog.dismiss();
                if (response != null) {
                    VerifyCodeNew verifyCode = new Gson().fromJson(response, VerifyCodeNew.class);
                    // Only httpCode "200" starts the countdown; any other code shows msg and
                    // leaves the button usable.
                    if (verifyCode.getHttpCode() != null && verifyCode.getHttpCode().equals("200")) {
                        changeBtnGetCode();
                    } else {
                        MyToast.makeTextToast(RegisterActivityNew.this, verifyCode.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 检查输入后注册
     */
    private void mRegister() {
        final String phone = phoneEt.getText().toString().trim();
        String code = msg_code.getText().toString().trim();
        // Trimmed like the phone, so a password typed with leading or trailing spaces is
        // registered and returned without them.
        final String password = passwordEt.getText().toString().trim();
        // The checks run in order and stop at the first failure: empty phone, wrong format, empty
        // code, empty password.
        if (phone.isEmpty()) {
            MyToast.makeTextToast(this, "手机号不能为空！", 1000).show();
        } else if (!phone.matches(PHONE_PATTERN)) {
            Toast.makeText(this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (code.isEmpty()) {
            MyToast.makeTextToast(this, "验证码不能为空！", 1000).show();
        } else if (password.isEmpty()) {
            MyToast.makeTextToast(this, "密码不能为空！", 1000).show();
        } else {
            loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "注册中...");
            HttpsPayManager httpsPayManager = new HttpsPayManager();
            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("mobile", phone);
            parameter.put("smsCode", code);
            // The server receives the MD5.EncoderByMd5 form, while the plain password is kept for
            // the result intent.
            parameter.put("memPassword", MD5.EncoderByMd5(password));
            httpsPayManager.postAsync(Address_net_New.URL_AppReg, parameter, this);
            httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                @Override
                public void mCallBackSuccess(String response) {
                    // 响应中含有密钥，不写入日志
                    myLog.e(TAG, "register response received");
                    loadingDialog.dismiss();
                    if (response != null) {
                        RegisterNewBean registerBean = new Gson().fromJson(response, RegisterNewBean.class);
                        if (registerBean.getHttpCode() != null && registerBean.getHttpCode().equals("200")) {
                            MyToast.makeTextToast(RegisterActivityNew.this, "注册成功，请登录", Toast.LENGTH_SHORT).show();
                            String mobile = phone;
                            // Prefers a non-empty mobile from the reply and falls back to the
                            // typed phone.
                            if (registerBean.getData() != null && !TextUtils.isEmpty(registerBean.getData().getMobile())) {
                                mobile = registerBean.getData().getMobile();
                            }
                            // 回到登录页，由登录页填入手机号和密码
                            Intent intent = new Intent();
                            intent.putExtra("mobile", mobile);
                            intent.putExtra("userPassword", password);
                            // Without setResult before finish, the login page would receive no
                            // credentials to fill in.
                            setResult(LoginActivityNew.REGISTER_RESULT_CODE, intent);
                            finish();
                        } else {
                            MyToast.makeTextToast(RegisterActivityNew.this, registerBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * 验证码按钮倒计时
     */
    private void changeBtnGetCode() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                if (tag) {
                    // Each pass decrements first, so the labels run from 59 down to 0, one per
                    // second, for about 60 seconds in all.
                    while (i > 0) {
                        i--;
                        // Stops counting once the activity is finishing; the reset below still
                        // runs.
                        if (isFinishing()) {
                            break;
                        }
                        // Views may only be changed on the UI thread, so each tick is posted
                        // there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                send_authCode.setText("获取验证码(" + i + ")");
                                send_authCode.setClickable(false);
                                send_authCode.setBackgroundResource(R.drawable.bt_msg_back_no);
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
                // i must be reset to 60 before changeCodeButton runs, because that method returns
                // early while i is below 60.
                i = 60;
                tag = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        send_authCode.setText("获取验证码");
                        // Re-enables the button only if the current phone still matches the
                        // pattern.
                        changeCodeButton();
                    }
                });
            }
        };
        thread.start();
    }
}
