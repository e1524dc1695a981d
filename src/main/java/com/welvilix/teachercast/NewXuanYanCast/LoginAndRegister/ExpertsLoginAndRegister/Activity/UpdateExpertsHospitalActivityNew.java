/*
 * Edits the name of the organisation the expert belongs to. The title text comes from the caller's
 * "zhichen" extra, and the field is filled from the "orgname" key in "app_config". Confirm posts
 * the trimmed text as "orgName". A "200" reply saves the returned orgName back under "orgname" and
 * closes the screen; any other code shows the server's message.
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
 * 修改所在机构名称
 */
public class UpdateExpertsHospitalActivityNew extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "UpdateAgengNameActivityNew";
    private ImageView im_back;
    private Dialog loadingDialog;
    private String name_z;
    private EditText ed_name;
    private Button bt_suer;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout by id, so views here are found with the activity's findViewById rather
        // than through rootView.
        setContentView(R.layout.my_update_name);
        initView();
        initData();

    }

    @Override
    public void initData() {

        // Runs after initView because it needs both sharedPreferences and ed_name to be set.
        name_z = sharedPreferences.getString("orgname", "");
        ed_name.setText(name_z);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        sharedPreferences = getSharedPreferences("app_config", Context.MODE_PRIVATE);
        bt_suer = (Button) findViewById(R.id.bt_suer);
        ed_name = (EditText) findViewById(R.id.ed_name);
        im_back = (ImageView) findViewById(R.id.im_back);
        TextView update_orgname_tv = (TextView) findViewById(R.id.update_orgname_tv);
        // The caller decides the title through the "zhichen" extra; this screen sets no text of
        // its own.
        update_orgname_tv.setText(getIntent().getStringExtra("zhichen"));
        ed_name.setOnClickListener(this);
        bt_suer.setOnClickListener(this);
        im_back.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.im_back:
                finish();
                break;
            case R.id.ed_name:
                // Tapping the field turns the cursor on; nothing in this class turns it off again.
                ed_name.setCursorVisible(true);
                break;
            case R.id.bt_suer:
                // Trimmed, so leading and trailing spaces are never sent to the server.
                String name = ed_name.getText().toString().trim();
                updateNickName(name);
                break;
        }
    }

    private void updateNickName(String name) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("orgName", name);
        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appMember/updateExpert", parameters, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String str) {
                myLog.e(TAG, str);
                loadingDialog.dismiss();
                if (str != null) {
                    MyExpertBean updateImgBean
                            = new Gson().fromJson(str, MyExpertBean.class);
                    // Only httpCode "200" counts as success; any other code shows the server's msg
                    // and keeps the screen open.
                    if (updateImgBean.getHttpCode().equals("200")) {
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        // Saves the server's copy of the name, so the value read back in initData
                        // matches what the server stored.
                        edit.putString("orgname", updateImgBean.getData().getOrgName());
                        edit.commit();
                        finish();
                    } else {
                        MyToast.makeTextToast(UpdateExpertsHospitalActivityNew.this, updateImgBean.getMsg(),
                                Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }
}
