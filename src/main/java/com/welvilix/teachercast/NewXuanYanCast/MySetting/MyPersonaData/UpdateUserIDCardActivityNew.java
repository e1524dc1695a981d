/*
 * Lets the member edit their ID card number. The field is prefilled from "memidcard" in the
 * "app_config" preferences, where MyPersonaDataActivity caches it. On confirm, the trimmed input
 * is checked with IdcardValidator. A valid number is posted as idCardNo to the update endpoint;
 * the screen closes when the reply's httpCode is "200" and toasts the server message otherwise.
 * Invalid input only shows a toast and sends nothing.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.utlis.IdcardValidator;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;

public class UpdateUserIDCardActivityNew extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "UpdateAgentIDCardActivityNew";
    private ImageView im_back;
    private Button bt_suer;
    private EditText ed_name;
    private String name_z;
    private SharedPreferences sharedPreferences;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_update_agent_idcard);
        // initView must come first because it sets sharedPreferences and ed_name, which initData
        // reads.
        initView();
        initData();
    }

    private void initData() {
        // Falls back to an empty string, leaving the field blank, when no number has been cached.
        name_z = sharedPreferences.getString("memidcard","");
        ed_name.setText(name_z);
    }

    private void initView() {
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        bt_suer = findViewById(R.id.bt_suer);
        ed_name = findViewById(R.id.ed_idcard);
        im_back = findViewById(R.id.im_back);
        // Tapping the field goes through onClick, which makes the cursor visible again.
        ed_name.setOnClickListener(this);
        bt_suer.setOnClickListener(this);
        im_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.bt_suer:
                // Trimming keeps stray leading or trailing spaces from failing validation.
                String mIdCard = ed_name.getText().toString().trim();
                if (new IdcardValidator().isValidatedAllIdcard(mIdCard)) {
                    updateNickName(mIdCard);
                } else {
                    Toast.makeText(UpdateUserIDCardActivityNew.this, "请填写正确的身份证号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ed_idcard:
                ed_name.setCursorVisible(true);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the given string as idCardNo. A new loading dialog is created on each call and
     * dismissed when the reply arrives.
     */
    private void updateNickName(String name) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中……");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("idCardNo", name);
        httpsPayManager.postAsync("https://app-api.example/v1-1/app-api/appMember/updateDoctor", parameter, UpdateUserIDCardActivityNew.this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                loadingDialog.dismiss();
                if (response != null) {
                    Gson gson = new Gson();
                    // Only httpCode and msg are read from the parsed reply.
                    MyPersonBean updateImgBean = gson.fromJson(response, MyPersonBean.class);
                    if (updateImgBean.getHttpCode().equals("200")) {
                        // When the screen was opened from MyPersonaDataActivity, finishing returns
                        // there, and its onResume reloads the profile with the new number.
                        finish();
                    } else {
                        MyToast.makeTextToast(UpdateUserIDCardActivityNew.this, updateImgBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
