/*
 * Lets an expert edit their specialty text and save it to the server. It reuses the birthday
 * layout, hiding the birthday and address rows and showing only a text field. initData fills that
 * field from "ejfield" in the "app_config" preferences. The confirm button rejects blank input;
 * otherwise it posts the text as "goodat" to the updateExpert endpoint. On an httpCode of "200"
 * the returned goodat is stored back under "ejfield" and the screen closes; otherwise the server
 * message is toasted.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * 更改专长领域
 */
public class UpdateExpertsSpecialtyActivityNew extends BaseActivity implements View.OnClickListener {
    /**
     * Used only as the log tag for the raw server response.
     */
    private static final String TAG = "UpdateOrgAddressActivityNew";
    private TextView tv_birthday,address;
    private LinearLayout ll_birthday;
    private Button bt_suer;
    private SharedPreferences sharedPreferences;
    /**
     * Caddress receives the trimmed field text when confirm is tapped and is what updateOrgAddress
     * sends. cOpenTime holds the value loaded in initData.
     */
    private String cOpenTime,Caddress,cAreaid = "",provId = "",cityId = "";
    private ImageView im_back;
    private RelativeLayout rl_address;
    private EditText ed_address;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated into rootView because initView finds every view through it, so this precedes
        // initView.
        rootView = getLayoutInflater().inflate(R.layout.my_update_birthday, null);
        setContentView(rootView);

        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.bt_suer:
                // Trimming means input of only spaces counts as empty.
                Caddress = ed_address.getText().toString().trim();
                // Blank input shows a toast asking for the specialty field and sends no request.
                if (Caddress.isEmpty()) {
                    Toast.makeText(this, "请填写擅长领域", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    updateOrgAddress();
                }
                break;
        }
    }

    /**
     * Reads Caddress, so it relies on onClick having assigned it first.
     */
    private void updateOrgAddress() {
        // This dialog is only dismissed inside the success callback below.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        // Only the goodat field is sent in this request.
        parameter1.put("goodat", Caddress);
        httpsPayManager.postAsync("http://api.example/v1-1/app-api/appMember/updateExpert", parameter1, UpdateExpertsSpecialtyActivityNew.this);
        // The handler is registered right after the request is started.
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {

                myLog.e(TAG, response);
                loadingDialog.dismiss();
                // On a null response only the dialog is dismissed, and the screen stays open.
                if (response != null) {
                    MyExpertBean updateImgBean = new Gson().fromJson(response, MyExpertBean.class);
                    // Any httpCode other than "200" keeps the screen open and shows the server's
                    // msg.
                    if (updateImgBean.getHttpCode().equals("200")) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Saves the server's returned value, not the local Caddress.
                        editor.putString("ejfield", updateImgBean.getData().getGoodat());//擅长领域
                        // commit writes synchronously before finish closes the screen.
                        editor.commit();
                        finish();
                    } else {
                        MyToast.makeTextToast(UpdateExpertsSpecialtyActivityNew.this, updateImgBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void initView() {

        sharedPreferences = this.getSharedPreferences("app_config", Context.MODE_PRIVATE);

        bt_suer = rootView.findViewById(R.id.bt_suer);
        tv_birthday = rootView.findViewById(R.id.tv_birthday);
        address = rootView.findViewById(R.id.address);
        im_back = rootView.findViewById(R.id.im_back);
        ll_birthday = rootView.findViewById(R.id.ll_birthday);
        rl_address = rootView.findViewById(R.id.rl_address);
        ed_address = rootView.findViewById(R.id.ed_address);
        // The shared layout's birthday and address rows are hidden, leaving ed_address as the only
        // input.
        ll_birthday.setVisibility(View.GONE);
        rl_address.setVisibility(View.GONE);
        ed_address.setVisibility(View.VISIBLE);
        tv_birthday.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        bt_suer.setOnClickListener(this);
        im_back.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // Defaults to "", which leaves the field empty the first time.
        cOpenTime = sharedPreferences.getString("ejfield","");
        ed_address.setText(cOpenTime);
    }

    @Override
    public void initListener() {

    }

}
