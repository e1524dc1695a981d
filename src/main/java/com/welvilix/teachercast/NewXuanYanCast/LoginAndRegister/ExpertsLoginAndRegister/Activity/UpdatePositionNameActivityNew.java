/*
 * Edits one text value, the job title, stored under "titles" in the "app_config" preferences and
 * sent under the same name. The heading text comes from the "zhichen" intent extra. initData
 * prefills the field from preferences. The confirm button posts the trimmed text to the
 * updateExpert endpoint. On an httpCode of "200" the returned titles value is saved back and the
 * screen closes; otherwise the server message appears in a toast.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.ExpertsLoginAndRegister.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.ExpertsLoginAndRegister.Bean.MyExpertBean;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 修改 职称名字
 */
public class UpdatePositionNameActivityNew extends BaseActivity implements View.OnClickListener {
    /**
     * Used only as the log tag for the raw server response.
     */
    private static final String TAG = "UpdateAgengNameActivityNew";
    private Button bt_suer;
    private ImageView im_back;
    private EditText ed_name;
    private SharedPreferences sharedPreferences;
    private Dialog loadingDialog;
    private String name_z;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up on the activity directly, since no rootView is inflated here.
        setContentView(R.layout.my_update_name);

        initView();
        // Must follow initView, which assigns sharedPreferences and ed_name.
        initData();
    }

    @Override
    public void initData() {
        // Falls back to "" when no title is stored, leaving the field empty.
        name_z = sharedPreferences.getString("titles","");
        ed_name.setText(name_z);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {

        sharedPreferences =this.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        bt_suer =  findViewById(R.id.bt_suer);
        ed_name =  findViewById(R.id.ed_name);
        im_back =  findViewById(R.id.im_back);
        TextView update_orgname_tv = findViewById(R.id.update_orgname_tv);
        // The heading is whatever text the caller passes in the "zhichen" extra.
        update_orgname_tv.setText(getIntent().getStringExtra("zhichen"));
        ed_name.setOnClickListener(this);
        bt_suer.setOnClickListener(this);
        im_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.im_back:
                finish();
                break;

            case R.id.ed_name:
                // Tapping the field shows its cursor.
                ed_name.setCursorVisible(true);
                break;

            case R.id.bt_suer:
                // The trimmed text is sent as-is, even when it is empty.
                String name = ed_name.getText().toString().trim();
                updateNickName(name);
                break;
        }
    }
    private void updateNickName(String name) {
        // This dialog is only dismissed inside the success callback below.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        // Both the preference key and the request field are named "titles".
        parameter1.put("titles", name);

        httpsPayManager.postAsync("http://api.example/v1-1/app-api/appMember/updateExpert", parameter1, UpdatePositionNameActivityNew.this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {

                myLog.e(TAG, response);
                // Dismissed first, so a null response leaves the screen open without a message.
                loadingDialog.dismiss();
                if (response != null) {
                    MyExpertBean updateImgBean = new Gson().fromJson(response, MyExpertBean.class);
                    // A non-"200" httpCode shows the server's msg and keeps the screen open.
                    if (updateImgBean.getHttpCode().equals("200")) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Saves the server's echoed value rather than the local input.
                        editor.putString("titles", updateImgBean.getData().getTitles());
                        // commit writes synchronously before finish closes the screen.
                        editor.commit();
                        finish();
                    } else {
                        MyToast.makeTextToast(UpdatePositionNameActivityNew.this, updateImgBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
