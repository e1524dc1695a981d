/*
 * Logs a member in with phone and password over the older encrypted form request. onClick
 * validates the input in order and hands login the MD5 digest of the password. login encrypts the
 * fields with AESOperator and posts them. The success callback parses a LoginBean and then either
 * stores the member record in the app_config preferences and closes the screen, or shows the
 * server message and stays open.
 */
package com.welvilix.teachercast.setting.LoginAndRegister.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.setting.LoginAndRegister.Bean.LoginBean;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MD5;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 旧版登录（旧接口 login.action）：手机号 + 密码，成功后保存 authParam 和会员资料，
 * 回到“我的”页面。忘记密码进入旧版 ForgetPasswordActivity。
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "LoginActivity";
    private ImageView login_back;
    private EditText phoneEt, passwordEt;
    private Button btn_login;
    private TextView btn_forget_password;
    /**
     * The app_config preferences: initView reads the saved phone from them, and the login callback
     * writes the member record into them.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Created in login just before the request and dismissed in the success callback.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_old);
        initView();
    }

    private void initView() {
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        login_back = (ImageView) findViewById(R.id.login_back);
        phoneEt = (EditText) findViewById(R.id.phone);
        passwordEt = (EditText) findViewById(R.id.password);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_forget_password = (TextView) findViewById(R.id.btn_forget_password);
        // Prefills the phone with the memmobile stored by the last login, or leaves it empty on
        // first use; the cursor is then put at its end.
        phoneEt.setText(sharedPreferences.getString("memmobile", ""));
        phoneEt.setSelection(phoneEt.getText().length());
        login_back.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_forget_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.btn_forget_password:
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
                break;
            case R.id.btn_login:
                // Both inputs are trimmed, so leading or trailing spaces never reach the checks or
                // the hash.
                String phone = phoneEt.getText().toString().trim();
                String password = passwordEt.getText().toString().trim();
                if (phone.isEmpty()) {
                    MyToast.makeTextToast(this, "手机号不能为空！", 1000).show();
                } else if (!phone.matches("^((13[0-9])|(14[0-9])|(15[0-9])|(18[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$")) {
                    // Reached when the phone fails the pattern: 11 digits starting 13 to 19. For
                    // example, 13800000000 passes, while 12800000000 or a 10-digit number does
                    // not.
                    Toast.makeText(this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (password.isEmpty()) {
                    MyToast.makeTextToast(this, "密码不能为空！", 1000).show();
                } else {
                    // Only the MD5 digest of the password goes to login; the plain text is not
                    // sent.
                    login(phone, MD5.EncoderByMd5(password));
                }
                break;
            default:
                break;
        }
    }

    //----------------------登录------------------------------------------------------
    private void login(final String phone, String passwordMD5) {
        String grandParam = "aaa";
        String authParam = "YOUR_AUTH_PARAM";
        try {
            // The two fixed values are encrypted the same way as the condition JSON, through
            // AESOperator.getInstance().
            String grandParam1 = AESOperator.getInstance().encrypt(grandParam);
            String authParam1 = AESOperator.getInstance().encrypt(authParam);

            // The phone and the digest are serialized to one JSON object, and that whole string is
            // encrypted, not each value on its own.
            Map<String, String> hm = new HashMap<>();
            hm.put("memmobile", phone);
            hm.put("mempassword", passwordMD5);
            String tojson = AESOperator.getInstance().encrypt(new Gson().toJson(hm));

            HashMap<String, String> canshu = new HashMap<>();
            canshu.put("authParam", authParam1);
            canshu.put("grandParam", grandParam1);
            canshu.put("conditionParam", tojson);
            loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "登录中...");
            HttpManager m = new HttpManager();
            m.postAsync("http://user.example:7007/xyxsUserServer/app/member/login.action", canshu, MyApplication.getContext());
            m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
                @Override
                public void mCallBackSuccess(String response) {
                    // 响应中含有 authParam，不写入日志
                    myLog.e(TAG, "login response received");
                    // Dismissed before the null check, so a null response still closes the dialog.
                    loadingDialog.dismiss();
                    if (response == null) {
                        return;
                    }
                    LoginBean loginBean = new Gson().fromJson(response, LoginBean.class);
                    // Success needs error equal to 1 and a non-null result; error 1 with no result
                    // is shown like a failure.
                    if (loginBean.getError() == 1 && loginBean.getResult() != null) {
                        LoginBean.ResultBean result = loginBean.getResult();
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // mobile keeps the typed phone, while memmobile keeps the server's copy,
                        // which initView reads the next time.
                        editor.putString("authParam", result.getAuthParam());
                        editor.putString("mobile", phone);
                        editor.putString("memmobile", result.getMemmobile());
                        editor.putString("memimageurl", result.getMemimageurl());
                        editor.putString("memname", result.getMemname());
                        editor.putString("memnickname", result.getMemnickname());
                        editor.putString("memaddress", result.getMemaddress());
                        // commit writes synchronously, so the record is stored before finish()
                        // closes the screen.
                        editor.commit();
                        MyToast.makeTextToast(LoginActivity.this, loginBean.getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        MyToast.makeTextToast(LoginActivity.this, loginBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions from encryption or request setup are only printed; the user sees no
            // message.
            e.printStackTrace();
        }
    }
}
