/*
 * Edits the expert's ID card number. The field is prefilled from the "memidcard" value cached by
 * MyExpertsDataActivity, and the trimmed input is checked with IdcardValidator; only a passing
 * number is posted as idCardNo to the expert-update endpoint. On code "200" the number returned by
 * the server is cached under "memidcard" and the screen closes; any other code shows the server
 * message. It extends AppCompatActivity and keeps initView and initData private, and onCreate
 * calls them in that order.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.ExpertsLoginAndRegister.Activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.ExpertsLoginAndRegister.Bean.MyExpertBean;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.utlis.IdcardValidator;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 功能:修改证件号码
 */

public class UpdateEepertsIDCardActivityNew extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "UpdateAgentIDCardActivityNew";
    private Button bt_suer;
    private EditText ed_name;
    private ImageView im_back;
    private SharedPreferences sharedPreferences;

    private String name_z;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_update_agent_idcard);
        initView();
        initData();
    }

    private void initData() {
        // sharedPreferences is set in initView, so this must run after it. An uncached number
        // leaves the field empty.
        name_z = sharedPreferences.getString("memidcard", "");
        ed_name.setText(name_z);

    }

    private void initView() {
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        //获取控件
        bt_suer = (Button) findViewById(R.id.bt_suer);
        // The EditText is the R.id.ed_idcard view, which is why onClick matches ed_idcard for the
        // cursor case.
        ed_name = (EditText) findViewById(R.id.ed_idcard);
        im_back = (ImageView) findViewById(R.id.im_back);
        //添加点击事件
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
                String mIdCard = ed_name.getText().toString().trim();

                IdcardValidator iv = new IdcardValidator();
                // When the validator rejects the input, a toast is shown and break leaves the
                // switch before any request is made.
                if (!iv.isValidatedAllIdcard(mIdCard)) {
                    Toast.makeText(UpdateEepertsIDCardActivityNew.this, "请填写正确的身份证号码",Toast.LENGTH_SHORT).show();
                    break;
                }

                updateNickName(mIdCard);
                break;
            case R.id.ed_idcard:
                ed_name.setCursorVisible(true);
                break;

        }
    }

    /**
     * Posts the validated number as idCardNo; the callback dismisses the dialog created here.
     */
    private void updateNickName(final String name) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");

        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> params = new HashMap<>();
        params.put("idCardNo", name);
        httpsPayManager.postAsync("https://app-api.example/v1-1/app-api/appMember/updateExpert", params, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String json) {
                myLog.e(TAG, json);
                loadingDialog.dismiss();
                if (json != null) {
                    MyExpertBean updateImgBean = new Gson().fromJson(json, MyExpertBean.class);
                    if (updateImgBean.getHttpCode().equals("200")) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Stores the number the server returned, so the cache matches the server.
                        // finish then returns to MyExpertsDataActivity, whose onResume reloads the
                        // profile.
                        editor.putString("memidcard", updateImgBean.getData().getIdCardNo());
                        editor.commit();
                        finish();
                    } else {
                        MyToast.makeTextToast(UpdateEepertsIDCardActivityNew.this, updateImgBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }


}
