/*
 * Edits the account name. initData fills the text field from "memname" in "app_config", and the
 * confirm button posts the trimmed text as "name" to the updateAgent endpoint. A loading dialog is
 * shown before the request and dismissed in the callback. On a "200" reply the name returned by
 * the server replaces "memname" and the activity finishes; otherwise the reply's message is
 * toasted and the user can try again.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.AgentLoginAndRegister.Activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.CompletionActivityNewBean;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;

public class UpdateAgengNameActivityNew extends AppCompatActivity implements View.OnClickListener {
    private Button bt_suer;
    private EditText ed_name;
    private ImageView im_back;
    private Dialog loadingDialog;
    private SharedPreferences sharedPreferences;
    /**
     * Name as loaded from preferences; it is used only to fill the field.
     */
    private String name_z;
    private static final String TAG = "UpdateAgengNameActivityNew";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_update_name);
        initView();
        initData();
    }

    private void initData() {
        name_z = sharedPreferences.getString("memname", "");
        ed_name.setText(name_z);
    }

    private void initView() {
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        bt_suer = (Button) findViewById(R.id.bt_suer);
        ed_name = (EditText) findViewById(R.id.ed_name);
        im_back = (ImageView) findViewById(R.id.im_back);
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
                // Tapping the field makes its cursor visible; this is the only handling for a
                // click on the field.
                ed_name.setCursorVisible(true);
                break;
            case R.id.bt_suer:
                // The text is trimmed, so " abc " is sent as "abc". No other change is made before
                // it goes into the request.
                String name = ed_name.getText().toString().trim();
                updateNickName(name);
                break;
        }
    }

    private void updateNickName(String name) {
        // The dialog is created before the request starts, so it already exists when the callback
        // dismisses it.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("name", name);
        httpsPayManager.postAsync("https://app-api.example/v1-1/app-api/appMember/updateAgent", parameters, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String success) {
                myLog.e(TAG, success);
                loadingDialog.dismiss();
                if (success != null) {
                    CompletionActivityNewBean updateImgBean = new Gson().fromJson(success, CompletionActivityNewBean.class);
                    // Only "200" counts as success. Any other code shows the server's msg and
                    // keeps the screen open for another attempt.
                    if (updateImgBean.getHttpCode().equals("200")) {
                        //保存到本地
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Saves the server's copy of the name, so the next visit shows the
                        // accepted value. commit completes the write before finish closes the
                        // screen.
                        editor.putString("memname", updateImgBean.getData().getName());
                        editor.commit();//提交更改
                        finish();
                    } else {
                        MyToast.makeTextToast(UpdateAgengNameActivityNew.this, updateImgBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

}
