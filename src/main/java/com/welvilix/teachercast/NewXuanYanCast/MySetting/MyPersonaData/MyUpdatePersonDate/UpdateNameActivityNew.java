/*
 * Edits the member's name and posts it to the server. The class extends AppCompatActivity
 * directly, so views come from the activity's own findViewById rather than from a rootView.
 * initData fills the field from the "memname" preference. Confirm posts the trimmed text as
 * "name", and a "200" reply writes that same text back to "memname" and closes the screen.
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

import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyPersonBean;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 昵称页面
 */
public class UpdateNameActivityNew extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "UpdateNameActivity";
    private EditText ed_name;
    private Button bt_suer;
    private ImageView im_back;
    private String name_z;
    private Dialog loadingDialog;
    private SharedPreferences sharedPreferences;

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
        name_z = sharedPreferences.getString("memname","");
        ed_name.setText(name_z);
    }


    private void initView() {
        sharedPreferences = getSharedPreferences("app_config",MODE_PRIVATE);

        bt_suer = findViewById(R.id.bt_suer);
        ed_name = findViewById(R.id.ed_name);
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
                // There is no empty check, so a blank field sends an empty string as the name.
                updateNickName(name);

                break;

            default:
                break;
        }
    }

    /**
     * Shows a loading dialog and posts only the "name" parameter to the updateDoctor endpoint; the
     * success callback dismisses the dialog before parsing the reply.
     */
    private void updateNickName(String name) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this,"加载中……");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("name",name);
        httpsPayManager.postAsync("https://api.example/v1-1/app-api/appMember/updateDoctor", parameters, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG,response);
                loadingDialog.dismiss();

                if (response != null) {
                    MyPersonBean updateImgBean = new Gson().fromJson(response, MyPersonBean.class);
                    if (updateImgBean.getHttpCode().equals("200")) {
                        // Caches the sent name rather than a value from the reply, so initData
                        // shows it next time; codes other than "200" leave the screen open with no
                        // message.
                        sharedPreferences.edit().putString("memname", name).commit();
                        finish();
                    }

                }
            }
        });
    }


}
