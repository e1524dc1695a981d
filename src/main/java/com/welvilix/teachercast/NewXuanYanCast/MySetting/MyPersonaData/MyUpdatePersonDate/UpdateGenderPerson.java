/*
 * Lets the user pick a gender from a two-item wheel and send it to the server. initData turns the
 * stored "memgender" code into a label and a starting wheel index. The picker callback rewrites
 * cGender and indexgender, and the confirm button posts cGender as the "sex" field. A "200" reply
 * closes the screen; any other code shows the server message in a toast.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyUpdatePersonDate;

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

import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyPersonBean;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 性别设置
 */
public class UpdateGenderPerson extends BaseActivity implements View.OnClickListener  {

    private static final String TAG = "UpdateGenderPerson";
    private Button bt_suer;
    private TextView tv_gender;
    private Dialog loadingDialog;
    /**
     * Gender code the confirm button sends: "M" or "F" once known, otherwise whatever "memgender"
     * held, which may be an empty string if nothing was stored and nothing was picked.
     */
    private String cGender;
    private ImageView im_back;
    /**
     * Wheel position the picker opens on, kept in step with cGender: 0 for 男/"M", 1 for 女/"F".
     */
    private int indexgender = 0;
    private SharedPreferences sharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.my_update_gender, null);
        setContentView(rootView);
        // initView must run first, because initData reads through sharedPreferences and writes to
        // tv_gender, and both are set there.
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
                updateNickName(cGender);

                break;
            case R.id.tv_gender:
                onOptionPicker();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a loading dialog, posts the single "sex" parameter to the updateDoctor endpoint and
     * handles only the success callback, which dismisses the dialog before parsing the reply.
     */
    private void updateNickName(String name) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中……");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("sex",name);
        httpsPayManager.postAsync("https://api.example/v1-1/app-api/appMember/updateDoctor", parameters, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG,response);
                loadingDialog.dismiss();

                if (response != null) {
                    MyPersonBean updateImgBean = new Gson().fromJson(response, MyPersonBean.class);
                    // Only a "200" code closes the screen; the "memgender" preference is not
                    // written here, so initData on the next visit reads the same stored value as
                    // before.
                    if (updateImgBean.getHttpCode().equals("200")) {
                        finish();
                    }else {
                        MyToast.makeTextToast(UpdateGenderPerson.this, updateImgBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }



    @Override
    public void initView() {
        sharedPreferences = getSharedPreferences("app_config",MODE_PRIVATE);
        bt_suer = rootView.findViewById(R.id.bt_suer);
        tv_gender = rootView.findViewById(R.id.tv_gender);
        im_back = rootView.findViewById(R.id.im_back);

        tv_gender.setOnClickListener(this);
        bt_suer.setOnClickListener(this);
        im_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        cGender = sharedPreferences.getString("memgender", "");
        // Shows the raw stored value first, so a code other than "M" or "F" stays visible as is
        // and indexgender keeps its default of 0.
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

    /**
     * 选择性别
     */
    public void onOptionPicker() {
        final OptionPicker picker = new OptionPicker(this, new String[]{
                "男", "女"
        });
        picker.setCanceledOnTouchOutside(false);
        picker.setShadowColor(Color.BLUE, 40);
        // Opens the wheel on the current choice; for example, a stored "F" gives index 1, so 女 is
        // preselected.
        picker.setSelectedIndex(indexgender);
        picker.setCycleDisable(true);
        picker.setTextSize(14);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                tv_gender.setText(item);
                indexgender = index;
                // Maps the picked position back to the code the server expects: index 0 gives "M"
                // and index 1 gives "F".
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
