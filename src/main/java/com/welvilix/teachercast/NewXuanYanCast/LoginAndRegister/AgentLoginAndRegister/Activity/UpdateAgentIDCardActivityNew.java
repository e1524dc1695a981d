/*
 * Edits the account's ID card number. initData fills the field from "memidcard" in "app_config".
 * The confirm button checks the trimmed text with IdcardValidator before posting it as "idCardNo"
 * to the updateAgent endpoint. A number the validator rejects is stopped on the device with a
 * toast, and no request is made. On a "200" reply the number returned by the server replaces
 * "memidcard" and the activity finishes; any other code toasts the server's message.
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
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.utlis.IdcardValidator;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;

public class UpdateAgentIDCardActivityNew extends AppCompatActivity implements View.OnClickListener {
    private Button bt_suer;
    /**
     * Holds the ID card input field; it is bound to R.id.ed_idcard.
     */
    private EditText ed_name;
    private ImageView im_back;
    private Dialog loadingDialog;
    private SharedPreferences sharedPreferences;
    /**
     * Stored ID card number, used only to prefill the field.
     */
    private String name_z;
    private static final String TAG = "UpdateAgentIDCardActivityNew";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_update_agent_idcard);
        initView();
        initData();
    }

    private void initData() {
        name_z = sharedPreferences.getString("memidcard", "");
        ed_name.setText(name_z);
    }

    private void initView() {
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        bt_suer = (Button) findViewById(R.id.bt_suer);
        ed_name = (EditText) findViewById(R.id.ed_idcard);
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
            case R.id.bt_suer:
                String mIdCard = ed_name.getText().toString().trim();
                IdcardValidator iv = new IdcardValidator();
                // The request is sent only when isValidatedAllIdcard accepts the trimmed text.
                boolean IDCard = iv.isValidatedAllIdcard(mIdCard);
                if (!IDCard) {
                    Toast.makeText(this, "请填写正确的身份证号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                updateNickName(mIdCard);
                break;
            case R.id.ed_idcard:
                // Tapping the field makes its cursor visible.
                ed_name.setCursorVisible(true);
                break;
        }
    }

    /**
     * The parameter named cGender carries the ID card number, which is sent as "idCardNo".
     */
    private void updateNickName(String cGender) {
        // The dialog exists before the request starts, so the callback can dismiss it.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("idCardNo", cGender);
        httpsPayManager.postAsync("https://app-api.example/v1-1/app-api/appMember/updateAgent", parameters, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String success) {
                myLog.e(TAG, success);
                loadingDialog.dismiss();
                if (success != null) {
                    CompletionActivityNewBean updateImgBean = new Gson().fromJson(success, CompletionActivityNewBean.class);
                    // Only "200" is treated as success. Every other code leaves the screen open
                    // and shows the reply's msg.
                    if (updateImgBean.getHttpCode().equals("200")) {
                        //保存到本地
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Stores the idCardNo from the reply rather than the typed text. commit
                        // completes the write before finish closes the screen.
                        editor.putString("memidcard", updateImgBean.getData().getIdCardNo());
                        editor.commit();//提交更改
                        finish();
                    } else {
                        MyToast.makeTextToast(UpdateAgentIDCardActivityNew.this, updateImgBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

}
