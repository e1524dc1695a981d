/*
 * Edits the clinic name, reusing the name-editing layout with its title text changed. initData
 * fills the field from the "orgname" preference. Confirm posts the trimmed text as "clinicsName"
 * to the updateDoctor endpoint. A "200" reply closes the screen, and other codes show the server
 * message in a toast. The "orgname" preference is only read here, never written.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyUpdatePersonDate;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyPersonBean;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 诊所名称
 */
public class UpdateOrgNameActivityNew extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "UpdateOrgNameActivityNew";
    private EditText ed_name;
    private Button bt_suer;
    private ImageView im_back;
    private String name_z;
    private Dialog loadingDialog;
    private SharedPreferences sharedPreferences;
    private TextView update_orgname_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_update_name);
        initView();
        // initView must run first, because it assigns sharedPreferences and ed_name, which
        // initData uses.
        initData();
    }

    private void initData() {
        name_z = sharedPreferences.getString("orgname","");
        ed_name.setText(name_z);
    }


    private void initView() {
        sharedPreferences = getSharedPreferences("app_config",MODE_PRIVATE);

        bt_suer = findViewById(R.id.bt_suer);
        ed_name = findViewById(R.id.ed_name);
        update_orgname_tv = findViewById(R.id.update_orgname_tv);
        // Relabels the shared my_update_name layout so it reads as a clinic-name screen.
        update_orgname_tv.setText("诊所名称");
        im_back = findViewById(R.id.im_back);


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
                // Tapping the field turns its cursor on.
                ed_name.setCursorVisible(true);
                break;

            case R.id.bt_suer:
                String name = ed_name.getText().toString().trim();
                // There is no empty check, so a blank field is still sent, as an empty
                // clinicsName.
                updateNickName(name);

                break;

            default:
                break;
        }
    }

    /**
     * Shows a loading dialog and posts the single "clinicsName" parameter; the success callback
     * dismisses the dialog before parsing the reply.
     */
    private void updateNickName(String name) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this,"加载中……");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("clinicsName",name);
        httpsPayManager.postAsync("https://api.example/v1-1/app-api/appMember/updateDoctor", parameters, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG,response);
                loadingDialog.dismiss();

                if (response != null) {
                    MyPersonBean updateImgBean = new Gson().fromJson(response, MyPersonBean.class);
                    // A "200" code only closes the screen; the new name is not cached, so the next
                    // visit still shows the stored "orgname".
                    if (updateImgBean.getHttpCode().equals("200")) {
                        finish();
                    }else {
                        MyToast.makeTextToast(UpdateOrgNameActivityNew.this, updateImgBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
