/*
 * Sets a new password for the phone handed over in the Intent extra "phone". onClick checks the
 * two entries and passes the MD5 digest to setForPassword. setForPassword builds the same three
 * encrypted form fields as the old login and posts them. A BeanRegister with error 1 shows a fixed
 * success toast and closes the screen; anything else shows the server message.
 */
package com.welvilix.teachercast.setting.LoginAndRegister.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.setting.LoginAndRegister.Bean.BeanRegister;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.MD5;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码第二步（旧接口）：上一步已验证过短信验证码，这里输入两次新密码，
 * 以 forgetMemberPwd.action 重置。
 */
public class SetForgetPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "SetForgetPasswordActivity";
    private ImageView im_back;
    private EditText edit_pad, edit_pwd;
    private Button bt_finish;
    /**
     * Read from the extra in initView; null if the starting screen did not put it.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_forget_password_old);
        initView();
    }

    private void initView() {
        phone = getIntent().getStringExtra("phone");
        im_back = (ImageView) findViewById(R.id.im_back);
        edit_pad = (EditText) findViewById(R.id.edit_pad);
        edit_pwd = (EditText) findViewById(R.id.edit_pwd);
        bt_finish = (Button) findViewById(R.id.bt_finish);
        im_back.setOnClickListener(this);
        bt_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.bt_finish:
                // Both entries are trimmed before comparing, so "abc" and "abc " count as equal.
                String editPad = edit_pad.getText().toString().trim();
                String editPwd = edit_pwd.getText().toString().trim();
                // Only the first entry is tested for empty; the equality check then rejects an
                // empty second entry when the first is not empty.
                if (editPad.isEmpty()) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!editPad.equals(editPwd)) {
                    Toast.makeText(this, "两次密码输入应该一致", Toast.LENGTH_SHORT).show();
                } else {
                    // The trimmed password is hashed once, and only the digest is sent.
                    setForPassword(phone, MD5.EncoderByMd5(editPad));
                }
                break;
            default:
                break;
        }
    }

    //----------------------重置密码------------------------------------------------------
    private void setForPassword(String phone, String passwordMD5) {
        String grandParam = "aaa";
        String authParam = "YOUR_AUTH_PARAM";
        try {
            String grandParam1 = AESOperator.getInstance().encrypt(grandParam);
            String authParam1 = AESOperator.getInstance().encrypt(authParam);

            // The phone and the digest are serialized to one JSON object and encrypted whole into
            // conditionParam.
            Map<String, String> hm = new HashMap<>();
            hm.put("memmobile", phone);
            hm.put("mempassword", passwordMD5);
            String tojson = AESOperator.getInstance().encrypt(new Gson().toJson(hm));

            HashMap<String, String> canshu = new HashMap<>();
            canshu.put("authParam", authParam1);
            canshu.put("grandParam", grandParam1);
            canshu.put("conditionParam", tojson);
            // No loading dialog is shown here, so the callback has nothing to dismiss.
            HttpManager m = new HttpManager();
            m.postAsync("http://user.example:7007/xyxsUserServer/app/member/forgetMemberPwd.action", canshu, MyApplication.getContext());
            m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
                @Override
                public void mCallBackSuccess(String response) {
                    // Logs the raw response before the null check.
                    myLog.e(TAG, response);
                    if (response == null) {
                        return;
                    }
                    BeanRegister beanRegister = new Gson().fromJson(response, BeanRegister.class);
                    // error 1 means the reset succeeded; the toast text is fixed rather than taken
                    // from the server's msg.
                    if (beanRegister.getError() == 1) {
                        MyToast.makeTextToast(SetForgetPasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        MyToast.makeTextToast(SetForgetPasswordActivity.this, beanRegister.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            // Failures in encryption or request setup are only printed; the screen stays open with
            // no message.
            e.printStackTrace();
        }
    }
}
