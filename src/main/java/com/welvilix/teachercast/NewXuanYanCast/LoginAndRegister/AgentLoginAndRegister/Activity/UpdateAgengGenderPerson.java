/*
 * Lets the user change the account's stored sex by picking 男 or 女 and sending it to the
 * updateAgent endpoint. initData reads "memgender" from the "app_config" preferences, shows M as 男
 * and F as 女, and records the matching wheel position in indexgender. onOptionPicker updates
 * cGender, and the confirm button posts cGender. On a "200" reply the sex returned by the server
 * is written back to "memgender" before the activity closes, so later screens that read
 * preferences see the new value.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.AgentLoginAndRegister.Activity;

import android.app.Dialog;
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

public class UpdateAgengGenderPerson extends BaseActivity implements View.OnClickListener {
    private Button bt_suer;
    private TextView tv_gender;
    private ImageView im_back;
    private Dialog loadingDialog;
    private SharedPreferences sharedPreferences;
    private String cGender;
    private static final String TAG = "UpdateGenderPerson";
    /**
     * Wheel position to preselect: 0 for 男 and 1 for 女. It stays 0 when the stored value is
     * neither M nor F.
     */
    private int indexgender = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.my_update_gender, null);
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
                // Sends whatever cGender holds now, so if the user made no pick the stored code is
                // sent again unchanged. The loading dialog is created just after the request
                // starts and is closed in the success callback.
                updateNickName(cGender);
                loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
                break;
            case R.id.tv_gender:
                onOptionPicker();
                break;
        }
    }

    private void updateNickName(String cGender) {
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("sex", cGender);
        httpsPayManager.postAsync("https://app-api.example/v1-1/app-api/appMember/updateAgent", parameters, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String success) {
                myLog.e(TAG, success);
                loadingDialog.dismiss();
                // A null reply only closes the dialog, and the screen stays open.
                if (success != null) {
                    CompletionActivityNewBean updateImgBean = new Gson().fromJson(success, CompletionActivityNewBean.class);
                    // The code is read from the JSON body and compared as a string, so "200",
                    // "401" and every other value take three separate paths. A 401 is handed to
                    // dialogEvent, which this class inherits from BaseActivity.
                    if (updateImgBean.getHttpCode().equals("200")) {
                        //保存到本地
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Stores the sex from the reply rather than cGender, so local state
                        // follows what the server accepted. commit writes synchronously, so the
                        // value is saved before finish runs.
                        editor.putString("memgender", updateImgBean.getData().getSex());
                        editor.commit();//提交更改
                        finish();
                    } else if (updateImgBean.getHttpCode().equals("401")) {
                        dialogEvent();
                    } else {
                        MyToast.makeTextToast(UpdateAgengGenderPerson.this, updateImgBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    @Override
    public void initView() {
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        bt_suer = (Button) rootView.findViewById(R.id.bt_suer);
        tv_gender = (TextView) rootView.findViewById(R.id.tv_gender);
        im_back = (ImageView) rootView.findViewById(R.id.im_back);
        tv_gender.setOnClickListener(this);
        bt_suer.setOnClickListener(this);
        im_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        cGender = sharedPreferences.getString("memgender", "");
        // Shows the raw stored code first and replaces it only for M or F, so any other stored
        // value is displayed as it is.
        tv_gender.setText(cGender);
        if ("M".equals(cGender)) {
            tv_gender.setText("男");
            indexgender = 0;

        } else if ("F".equals(cGender)) {
            tv_gender.setText("女");
            indexgender = 1;
        }
    }

    @Override
    public void initListener() {

    }

    public void onOptionPicker() {
        final OptionPicker picker = new OptionPicker(this, new String[]{
                "男", "女"
        });
        picker.setCanceledOnTouchOutside(false);
        picker.setShadowColor(Color.BLUE, 40);
        // Opens the wheel on the current sex; for example, a stored "F" gives index 1, so 女 is
        // highlighted.
        picker.setSelectedIndex(indexgender);
        picker.setCycleDisable(true);
        picker.setTextSize(14);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                tv_gender.setText(item);
                // The list has only two items, so index 0 maps to "M" and index 1 to "F". The
                // label shows the Chinese item, while cGender keeps the code that is sent to the
                // server.
                if (index == 0) {
                    cGender = "M";
                }
                if (index == 1) {
                    cGender = "F";
                }
            }
        });

        picker.show();
    }
}
