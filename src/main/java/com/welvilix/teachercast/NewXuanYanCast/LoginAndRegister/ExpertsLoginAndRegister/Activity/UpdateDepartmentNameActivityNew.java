/*
 * Edits the expert's department. The field is prefilled from the "dept" value cached by
 * MyExpertsDataActivity, and the confirm button posts the trimmed text to the expert-update
 * endpoint. On code "200" the department returned by the server is cached under "dept" and the
 * screen closes; otherwise the server message is shown as a toast.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.ExpertsLoginAndRegister.Activity;

import android.app.Dialog;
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

public class UpdateDepartmentNameActivityNew extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "UpdateAgengNameActivityNew";
    private Button bt_suer;
    private EditText ed_name;
    private ImageView im_back;

    private SharedPreferences sharedPreferences;

    private String name_z;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_update_name);
        initView();
        initData();
    }

    @Override
    public void initData() {
        // Depends on initView having set sharedPreferences, so onCreate calls initView first. A
        // missing key shows an empty field.
        name_z = sharedPreferences.getString("dept", "");
        ed_name.setText(name_z);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        //获取控件
        bt_suer = (Button) findViewById(R.id.bt_suer);
        ed_name = (EditText) findViewById(R.id.ed_name);
        im_back = (ImageView) findViewById(R.id.im_back);
        TextView update_orgname_tv = (TextView) findViewById(R.id.update_orgname_tv);
        // The header text comes from the "zhichen" extra; when the screen is started without it,
        // setText receives null and the header shows nothing.
        update_orgname_tv.setText(getIntent().getStringExtra("zhichen"));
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
            case R.id.ed_name:
                ed_name.setCursorVisible(true);
                break;
            case R.id.bt_suer:
                // There is no emptiness check: a field that is blank after trimming is sent as an
                // empty dept.
                String name = ed_name.getText().toString().trim();

                updateNickName(name);

                break;

        }
    }

    private void updateNickName(final String name) {
        // A new dialog is created on each submit, and the callback below dismisses it.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");

        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> params = new HashMap<>();
        params.put("dept", name);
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
                        // Caches the value the server returned rather than the typed text, so
                        // MyExpertsDataActivity and the next visit here show the stored
                        // department.
                        editor.putString("dept", updateImgBean.getData().getDept());
                        editor.commit();
                        // Closing returns to MyExpertsDataActivity, whose onResume reloads the
                        // profile.
                        finish();
                    } else {
                        MyToast.makeTextToast(UpdateDepartmentNameActivityNew.this, updateImgBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }


}
