/*
 * Edits the expert's free-text description, reusing the birthday layout with only the text field
 * shown. initData fills the field from the "description" key in "app_config". The confirm button
 * sends the trimmed text when it is not empty. A "200" reply stores the description the server
 * returns under the same key and closes the screen.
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

public class UpdateExpertsDesActivityNew extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "UpdateExpertsDesActivityNew";
    private ImageView im_back;
    private Dialog loadingDialog;
    private TextView address;
    private String Caddress;
    private String cAreaid = "";
    private EditText ed_address;
    private Button bt_suer;
    private TextView tv_birthday;
    private SharedPreferences sharedPreferences;
    private String cOpenTime;
    private LinearLayout ll_birthday;
    private RelativeLayout rl_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView must be set before initView, because every view lookup there goes through
        // rootView.
        rootView = getLayoutInflater().inflate(R.layout.my_update_birthday, null);
        setContentView(rootView);
        initView();
        initData();
    }

    private String provId = "";
    private String cityId = "";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.im_back:
                finish();
                break;
            case R.id.bt_suer:
                // Trimmed first, so text made only of spaces counts as empty and is refused.
                Caddress = ed_address.getText().toString().trim();
                if (Caddress.isEmpty()){
                    Toast.makeText(this,"请填写专家描述",Toast.LENGTH_SHORT).show();
                }else {
                    updateOrgAddress();
                }
                break;
        }
    }

    private void updateOrgAddress() {
        // The loading dialog is shown before the request and dismissed at the start of the success
        // callback.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameters = new HashMap<>();
        // Only the description is sent; no other expert field is part of this request.
        parameters.put("description", Caddress );
        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appMember/updateExpert", parameters, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String str) {
                myLog.e(TAG, str);
                loadingDialog.dismiss();
                if (str != null) {
                    MyExpertBean updateImgBean
                            = new Gson().fromJson(str, MyExpertBean.class);
                    // Any httpCode other than "200" shows the server's msg and leaves the screen
                    // open.
                    if (updateImgBean.getHttpCode().equals("200")) {
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        // Stores the server's copy of the description rather than the typed text,
                        // so the saved value matches what the server accepted.
                        edit.putString("description", updateImgBean.getData().getDescription());
                        edit.commit();
                        finish();
                    } else {
                        MyToast.makeTextToast(UpdateExpertsDesActivityNew.this, updateImgBean.getMsg(),
                                Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    @Override
    public void initView() {
        sharedPreferences = getSharedPreferences("app_config", Context.MODE_PRIVATE);
        bt_suer = (Button) rootView.findViewById(R.id.bt_suer);
        tv_birthday = (TextView) rootView.findViewById(R.id.tv_birthday);
        address = (TextView) rootView.findViewById(R.id.address);
        im_back = (ImageView) rootView.findViewById(R.id.im_back);
        ll_birthday = (LinearLayout) rootView.findViewById(R.id.ll_birthday);
        rl_address = (RelativeLayout) rootView.findViewById(R.id.rl_address);
        ed_address = (EditText) rootView.findViewById(R.id.ed_address);
        ll_birthday.setVisibility(View.GONE);
        // Of the shared layout, only the text field is shown on this screen.
        rl_address.setVisibility(View.GONE);
        ed_address.setVisibility(View.VISIBLE);
        tv_birthday.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        bt_suer.setOnClickListener(this);
        im_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        cOpenTime = sharedPreferences.getString("description", "");
        // Uses setText rather than a hint, so the user edits the existing description in place.
        ed_address.setText( cOpenTime);
    }

    @Override
    public void initListener() {

    }

}
