/*
 * Lets a signed-in user change the password by typing the current one and the new one twice, then
 * posting them to the server. onCreate inflates the layout and wires the back and finish buttons
 * to onClick. The finish button runs initData, which reads the stored mobile number, compares the
 * two new entries, MD5-hashes the current and new passwords and posts them asynchronously. The
 * success callback parses the reply with Gson. On an HTTP code of "200" it stores the returned
 * password hash under "userPassword" in the same preferences and closes the screen.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MySet.Activity;

import android.app.Dialog;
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
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 安全设置---设置密码---新版本
 */
public class SetpasswordActivityNew extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "SetpasswordActivityNew";
    private EditText edit_current_pad, edit_pad, edit_pwd;
    private Button bt_finish;
    private ImageView im_back;
    private SharedPreferences sharedPreferences;
    private String mempassword;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_setpassword_new);
        initView();
    }

    private void initView() {
        edit_current_pad = findViewById(R.id.edit_current_pad);
        edit_pad = findViewById(R.id.edit_pad);
        edit_pwd = findViewById(R.id.edit_pwd);
        bt_finish = findViewById(R.id.bt_finish);
        im_back = findViewById(R.id.im_back);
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
                initData();
                break;
        }
    }

    private void initData() {
        // The "app_config" preferences hold the mobile number that identifies the account; if it
        // is missing, the request is still sent with an empty mobile.
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        String mobile = sharedPreferences.getString("memmobile", "");
        String userPassword = sharedPreferences.getString("userPassword", "");
        // Only the current password is hashed here; the two new entries are compared as plain
        // trimmed text, so inputs that differ only by surrounding spaces count as equal.
        String current_pad  = MD5.EncoderByMd5(edit_current_pad.getText().toString().trim());
        String setPad = edit_pad.getText().toString().trim();
        String setPwd = edit_pwd.getText().toString().trim();
        // On a mismatch nothing is sent and the screen stays open; two empty new-password fields
        // pass this check.
        if (!setPwd.equals(setPad)){
            Toast.makeText(SetpasswordActivityNew.this, "两次密码输入应该一致", Toast.LENGTH_SHORT).show();
        }else {
            loadingDialog = CoutomProgressDialog.createLoadingDialog(SetpasswordActivityNew.this, "加载中……");
            // Hashes the same trimmed text that was compared as setPwd.
            String NewMemPassword = MD5.EncoderByMd5(edit_pwd.getText().toString().trim());//新密码

            HttpsPayManager httpsPayManager = new HttpsPayManager();

            HashMap<String,String> parameter1 =new HashMap<>();
            parameter1.put("mobile", mobile);
            parameter1.put("memPassword", current_pad);
            parameter1.put("NewMemPassword", NewMemPassword);
            // The activity is passed as context; the reply reaches the callback registered just
            // below.
            httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appMember/resetPwdByOld",parameter1, SetpasswordActivityNew.this);
            httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                @Override
                public void mCallBackSuccess(String json) {
                    // The dialog is dismissed before parsing, so it closes for both success and
                    // error replies; a null body leaves the screen open with no message.
                    loadingDialog.dismiss();
                    if (json != null) {
                        SetPassword beanRegister = new Gson().fromJson(json, SetPassword.class);
                        // The stored value comes from the server's reply, not from the locally
                        // computed hash; commit writes synchronously before the screen finishes.
                        if (beanRegister.getHttpCode().equals("200")) {
                            sharedPreferences.edit()
                                    .putString("userPassword",beanRegister.getData().getMemPassword())
                                    .commit();
                            Toast.makeText(SetpasswordActivityNew.this, "修改成功", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            // Any other code shows the server's message and keeps the inputs so
                            // the user can try again.
                            MyToast.makeTextToast(SetpasswordActivityNew.this, beanRegister.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }
}
