/*
 * Lets the user set a new password after a forgot-password step. The phone number and verification
 * code arrive as Intent extras from the previous screen. On the finish button, the two password
 * fields are compared; a match is MD5-hashed and posted as a reset request. onClick sends the back
 * image to finish and the finish button to initData, which calls setForPassword. The success
 * callback parses the reply with Gson into SetPassword and closes the screen only when httpCode is
 * "200"; otherwise it toasts the server's msg.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.MySetting.MySet.Bean.SetPassword;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MD5;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;

public class SetForgetPasswordActivityNew extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "SetForgetPasswordActivity";
    private ImageView img_back;
    private EditText edit_pad, edit_pwd;
    private Button bt_finish;
    private Dialog loadingDialog;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_forget_password);
        initView();

    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.im_back);
        edit_pad = (EditText) findViewById(R.id.edit_pad);
        edit_pwd = (EditText) findViewById(R.id.edit_pwd);
        bt_finish = (Button) findViewById(R.id.bt_finish);
        img_back.setOnClickListener(this);
        bt_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.bt_finish:
                initData();
                break;
            default:
                break;
        }
    }

    /**
     * Both fields are trimmed before comparing, so "abc " and "abc" count as equal. Two empty
     * fields are also equal and go on to the request.
     */
    private void initData() {
        //获取上一个页面传过来的值
        Intent intent = getIntent();
        // Both values are forwarded unchanged into the request map; an extra that was never put
        // arrives here as null.
        String phone = intent.getStringExtra("phone");
        String mCode = intent.getStringExtra("mCode");// 验证码
        //获取两次输入的密码
        String editPad = edit_pad.getText().toString().trim();
        String editPwd = edit_pwd.getText().toString().trim();
        //比较两次输入的密码是否相等
        if (!editPad.equals(editPwd)) {
            Toast.makeText(this, "两次密码输入应该一致", Toast.LENGTH_SHORT).show();
            return;
        } else {
            //修改密码接口
            setForPassword(phone, MD5.EncoderByMd5(editPad), mCode);
        }
    }

    /**
     * editPad is already the MD5 hash, not the typed text. The loading dialog is created before
     * the request and is dismissed only inside the success callback.
     */
    private void setForPassword(String phone, String editPad, String mCode) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(SetForgetPasswordActivityNew.this, "加载中...");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("mobile", phone);//手机号
        parameter1.put("smsCode", mCode);//验证码
        parameter1.put("memPassword", editPad);//密码
        httpsPayManager.postAsync("http://api.learn.example/v1-1/app-api/appMember/resetPwdByMobile", parameter1, SetForgetPasswordActivityNew.this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                loadingDialog.dismiss();
                // The dialog is dismissed before this check, so a null response just leaves the
                // screen open with no message.
                if (response != null) {
                    // 解析json数据
                    Gson gson = new Gson();
                    SetPassword navigationBean = gson.fromJson(response, SetPassword.class);
                    // httpCode is compared as a string. A missing field gives null and falls to
                    // the else branch, which shows the server's msg and keeps the screen open for
                    // another try.
                    if (navigationBean.getHttpCode() != null && navigationBean.getHttpCode().equals("200")) {
                        MyToast.makeTextToast(SetForgetPasswordActivityNew.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        MyToast.makeTextToast(SetForgetPasswordActivityNew.this, navigationBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }
}
