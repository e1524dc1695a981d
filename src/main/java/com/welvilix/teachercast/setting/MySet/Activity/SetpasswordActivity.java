/*
 * Change-password screen: the user types the current password and the new one twice, the new one
 * is checked for length and character mix, then MD5 hashes of the old and new passwords are sent
 * AES-encrypted together with the stored auth token. On error code 1 the server message is shown
 * and the screen closes; any other code shows the server message and leaves the screen open for
 * another try.
 */
package com.welvilix.teachercast.setting.MySet.Activity;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SetpasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "SetpasswordActivity";
    private SharedPreferences sharedPreferences;
    private EditText edit_current_pad,edit_pad;
    private EditText edit_pwd;
    private Button bt_finish;
    private ImageView im_back;
    /**
     * Holds the MD5 hash of the new password, set on each submit that passes validation.
     */
    private String memmobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_setpassword);
        initView();
    }

    private void initView() {
        edit_current_pad = (EditText) findViewById(R.id.edit_current_pad);
        edit_pad = (EditText) findViewById(R.id.edit_pad);
        edit_pwd = (EditText) findViewById(R.id.edit_pwd);
        bt_finish = (Button) findViewById(R.id.bt_finish);
        im_back = (ImageView) findViewById(R.id.im_back);

        im_back.setOnClickListener(this);
        bt_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                this.finish();
                break;
            case R.id.bt_finish:
                initData();
                break;
        }
    }

    private void initData() {
        // The preferences are loaded on every submit rather than in initView, so the latest
        // "authParam" is always used.
        sharedPreferences = getSharedPreferences("app_config", Context.MODE_PRIVATE);//保存登录的账号密码
        String mobile = sharedPreferences.getString("mobile", "");
        String userPassword = sharedPreferences.getString("userPassword", "");

        String oldPassword = edit_current_pad.getText().toString().trim();
        // The current password is hashed before the new one is validated, so even an empty field
        // is sent as a hash rather than as plain text.
        oldPassword=MD5.EncoderByMd5(oldPassword);
        //新密码及确认密码
        String setPad = edit_pad.getText().toString().trim();
        String setPwd = edit_pwd.getText().toString().trim();
        // Requires 6 to 12 characters with at least one letter and at least one digit: "abc123"
        // passes, "abcdef" fails (no digit), "123456" fails (no letter), "a1b2c3d4e5f6g" fails (13
        // characters).
        if (!setPad.matches("^(?![^a-zA-Z]+$)(?!\\D+$).{6,12}$")) {
            Toast.makeText(SetpasswordActivity.this, "密码需要6-12位字符", Toast.LENGTH_SHORT).show();
        } else if (!setPwd.equals(setPad)) {
            Toast.makeText(SetpasswordActivity.this, "两次密码输入应该一致", Toast.LENGTH_SHORT).show();
        } else {
            HttpManager m = null;
            try {
                memmobile = MD5.EncoderByMd5(setPwd);
                Map<String, String> hm = new HashMap<>();
                // The server receives hashed values only: "oldpassword" for the current password
                // and "mempassword" for the new one.
                hm.put("oldpassword", oldPassword);
                hm.put("mempassword", memmobile);
                Gson gs = new Gson();
                String js = gs.toJson(hm);
                HashMap<String, String> canshu = new HashMap<>();
                //业务参数主体
                String tojson = AESOperator.getInstance().encrypt(js);
                //固定参数
                String grandParam = AESOperator.getInstance().encrypt("aaa");
                String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));

                canshu.put("authParam", authParam);
                canshu.put("grandParam", grandParam);
                canshu.put("conditionParam", tojson);

                if (m == null) {

                    m = new HttpManager();
                }
                // The request is posted with the application context rather than this activity.
                m.postAsync("http://user.service.example:7007/userServer/app/member/modifyMemberPwd.action", canshu, MyApplication.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {

                @Override
                public void mCallBackSuccess(String response) {
                    myLog.e(TAG, response);
                    Gson g = new Gson();
                    BeanRegister beanRegister = g.fromJson(response, BeanRegister.class);
                    // Only code 1 closes the screen; the other listed codes take no action here
                    // and fall through to the shared message below.
                    switch (beanRegister.getError()) {
                        case 1:
                            Toast.makeText(SetpasswordActivity.this, beanRegister.getMsg(), Toast.LENGTH_LONG).show();
                            SetpasswordActivity.this.finish();
                            break;
                        case -3:
                            break;
                        case -98:
                            break;
                        case -99:
                            break;
                        case 2:
                            break;
                        case -30:
                            break;
                        case -34:
                            break;
                        case -35:
                            break;
                    }
                    // Every code other than 1, listed above or not, shows the server message; e.g.
                    // -3 shows its message and the fields keep their input.
                    if (beanRegister.getError() != 1) {
                        Toast.makeText(SetpasswordActivity.this, beanRegister.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
