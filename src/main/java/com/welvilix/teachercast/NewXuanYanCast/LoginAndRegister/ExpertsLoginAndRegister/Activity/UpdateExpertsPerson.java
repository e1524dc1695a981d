/*
 * Lets an expert choose their gender from a two-item picker and save it to the server. initData
 * reads the stored code ("M" or "F") from the "app_config" preferences and turns it into a label
 * and a starting picker index. Picking an item in onOptionPicker updates both the label and
 * cGender. The confirm button posts cGender as "sex" to the updateExpert endpoint. On an httpCode
 * of "200" the returned sex is saved under "memgender" and the screen closes; otherwise the server
 * message is shown as a toast.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.ExpertsLoginAndRegister.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.OptionPicker;

import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.CompletionActivityNewBean;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;

/***
 * 更改性别*/
public class UpdateExpertsPerson extends BaseActivity implements View.OnClickListener {
    /**
     * Used only as the log tag for the raw server response.
     */
    private static final String TAG = "UpdateGenderPerson";
    private Button bt_suer;
    private ImageView im_back;
    private TextView tv_gender;
    private SharedPreferences sharedPreferences;
    private Dialog loadingDialog;
    /**
     * Code sent to the server: "M" or "F" once the picker has been used, otherwise whatever was
     * stored, which is "" if nothing was stored.
     */
    private String cGender;
    /**
     * Starting selection for the picker: 0 for male, 1 for female. It stays 0 when the stored code
     * is neither.
     */
    private int indexgender = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the inherited rootView because initView looks its views up
        // through rootView, so this must run before initView.
        rootView = getLayoutInflater().inflate(R.layout.my_update_gender,null);
        setContentView(rootView);
        // initView must run before initData, since initData reads sharedPreferences and writes to
        // tv_gender, both set up there.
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
                // Sends the current cGender even if the picker was never opened, in which case it
                // is the stored code.
                updateNickName(cGender);
                break;
            case R.id.tv_gender:
                onOptionPicker();
                break;
        }
    }
    private void updateNickName(String cGender) {
        // This dialog is only dismissed inside the success callback below.
        loadingDialog= CoutomProgressDialog.createLoadingDialog(this,"加载中...");
        HttpsPayManager httpsPayManager=new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        // The map holds this one key, so the request carries only the sex field.
        parameter1.put("sex", cGender);
        httpsPayManager.postAsync("http://api.example/v1-1/app-api/appMember/updateExpert", parameter1, UpdateExpertsPerson.this);
        // The success handler is registered on the same manager right after the request is
        // started.
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {

                myLog.e(TAG, response);
                loadingDialog.dismiss();
                // On a null response the dialog is already gone and the screen stays open.
                if (response != null) {
                    CompletionActivityNewBean updateImgBean = new Gson().fromJson(response,CompletionActivityNewBean.class);
                    // httpCode is compared as the string "200". Any other code keeps the screen
                    // open and shows the server's msg.
                    if (updateImgBean.getHttpCode().equals("200")) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Stores the sex as returned by the server rather than the local cGender.
                        editor.putString("memgender", updateImgBean.getData().getSex());
                        // commit writes synchronously, so the value is on disk before finish
                        // closes the screen.
                        editor.commit();
                        finish();
                    } else {
                        MyToast.makeTextToast(UpdateExpertsPerson.this, updateImgBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    @Override
    public void initView() {
        sharedPreferences = this.getSharedPreferences("app_config", Context.MODE_PRIVATE);

        bt_suer = rootView.findViewById(R.id.bt_suer);
        tv_gender = rootView.findViewById(R.id.tv_gender);
        im_back = rootView.findViewById(R.id.im_back);
        tv_gender.setOnClickListener(this);
        bt_suer.setOnClickListener(this);
        im_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Example: stored "F" shows 女 with index 1. Stored "X" shows "X" as-is with index 0,
        // because neither branch below matches.
        cGender = sharedPreferences.getString("memgender", "");
        tv_gender.setText(cGender);
        if ("M".equals(cGender)){
            tv_gender.setText("男");
            indexgender = 0;
        }else if("F".equals(cGender)){
            tv_gender.setText("女");
            indexgender = 1;
        }

    }

    /**
     * Listeners are attached in initView instead.
     */
    @Override
    public void initListener() {

    }
    public void onOptionPicker() {
        // Item order matters: index 0 maps to "M" and index 1 maps to "F" in the listener below,
        // matching initData.
        OptionPicker picker = new OptionPicker(this, new String[]{
                "男", "女"
        });
        // Touching outside the picker does not close it.
        picker.setCanceledOnTouchOutside(false);
        picker.setShadowColor(Color.BLUE, 40);
        // Opens on the option that matches the stored code.
        picker.setSelectedIndex(indexgender);
        picker.setCycleDisable(true);
        picker.setTextSize(14);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // The label shows the Chinese item, while cGender gets the one-letter code the
                // server expects.
                tv_gender.setText(item);
                if (index == 0){
                    cGender = "M";
                }
                if (index == 1){
                    cGender = "F";
                }
            }
        });
        picker.show();
    }
}
