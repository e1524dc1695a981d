/*
 * Checks the user's current password before a phone-number change: the typed password is
 * MD5-hashed and posted with the stored member id to a verification endpoint. When the response
 * body's httpCode is "200", the activity opens UpdatePhoneSendCodeActivityNew, forwards its "tapy"
 * extra and finishes. Otherwise it shows the server's message as a toast. onCreate runs initView
 * before any click can arrive, so sharedPreferences is always set when AppverifyPWd reads the
 * member id.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyUpdatePersonDate;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyPersonBean;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MD5;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 修改手机号第一步输入密码
 */
public class UpdatePhonePaswordActivityNew extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "UpdatePhonePaswordActivityNew";
    private SharedPreferences sharedPreferences;
    private int      indexgender = 0;
    private EditText ed_update_password;
    private String ed_password;
    private Button   bt_suer;
    private String tapy;
    private Dialog loadingDialog;
    private ImageView im_back;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView is inherited from BaseActivity, and initView finds every view through it, so it
        // must be assigned before initView runs.
        rootView = getLayoutInflater().inflate(R.layout.my_update_phonepassword, null);
        setContentView(rootView);
        initView();
        // initData reads sharedPreferences, which initView assigns, so this call has to stay after
        // initView.
        initData();
    }
    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.bt_suer:
                //获取用户输入原密码
                ed_password = MD5.EncoderByMd5(ed_update_password.getText().toString().trim());

                    // Because of trim(), input made only of spaces counts as empty: it shows the
                    // toast and sends no request.
                    if (ed_update_password.getText().toString().trim().isEmpty()){
                        Toast.makeText(this,"请填写旧密码",Toast.LENGTH_SHORT).show();
                    }else {
                        AppverifyPWd(ed_password);
                    }
                break;
        }
    }

    private void AppverifyPWd(String ed_password) {
        // The dialog is dismissed only inside the success callback below.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("memPassword", ed_password);
        // The member id comes from "userid" in app_config and falls back to an empty string when
        // that key is absent.
        parameter1.put("memId",sharedPreferences.getString("userid",""));
        httpsPayManager.postAsync("http://app-api.cast-service.example/v1-1/app-api/appMember/verifyPWd", parameter1,UpdatePhonePaswordActivityNew.this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG,response);
                loadingDialog.dismiss();
                if (response!=null){
                    MyPersonBean myPersonBean = new Gson().fromJson(response, MyPersonBean.class);
                    // Success is judged by the httpCode field in the JSON body, compared as the
                    // string "200".
                    if (myPersonBean.getHttpCode().equals("200")){
                        Intent intent = new Intent(UpdatePhonePaswordActivityNew.this,UpdatePhoneSendCodeActivityNew.class);
                        // tapy is passed on unchanged and is null if the launching intent had no
                        // such extra.
                        intent.putExtra("tapy",tapy);
                        startActivity(intent);
                        // Finishing here takes the password step off the back stack, so Back from
                        // the next screen does not return to it.
                        finish();
                    }else {
                        MyToast.makeTextToast(UpdatePhonePaswordActivityNew.this,myPersonBean.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        // This is the same preferences file the code-sending screen reads, so "userid" resolves to
        // the same member on both screens.
        sharedPreferences = getSharedPreferences("app_config",MODE_PRIVATE);
        tapy = getIntent().getStringExtra("tapy");
        //点击完成
        bt_suer = (Button) rootView.findViewById(R.id.bt_suer);
        //旧密码验证
        ed_update_password = (EditText) rootView.findViewById(R.id.ed_update_password);
        //退出
        im_back = (ImageView) rootView.findViewById(R.id.im_back);
        bt_suer.setOnClickListener(this);
        im_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        password = sharedPreferences.getString("mempassword", "");

    }
}
