/*
 * Edits the expert introduction text and posts it to the server, reusing the birthday/address
 * layout with only its text field shown. initView hides the birthday row, the region row and the
 * hint, and initData fills the field from the "introduction" preference. On confirm, non-empty
 * trimmed text is posted as "introduction". A "200" reply stores the server's returned
 * introduction back under the same key, so the next visit starts from it, and then closes the
 * screen.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyUpdatePersonDate;

import android.app.Dialog;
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
 * 专家简介
 */

public class UpdateIntroduceActivityNew extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "UpdateExpertsDesActivityNew";

    private ImageView im_back;

    private Button bt_suer;
    private TextView tv_birthday;
    private LinearLayout ll_birthday;
    private RelativeLayout rl_address;
    private EditText ed_address;
    private Dialog loadingDialog;
    private SharedPreferences sharedPreferences;
    private String cOpenTime;
    private String cAreaid = "";
    private String provId = "";
    private String cityId = "";
    /**
     * Trimmed text from ed_address; it is set on each confirm tap and read by updateOrgAddress
     * when it builds the request.
     */
    private String Caddress;
    private TextView tv_hintss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.my_update_birthday, null);
        setContentView(rootView);
        initView();
        // initView must run first, because initData reads through sharedPreferences and writes to
        // ed_address, and both are assigned there.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.bt_suer:
                Caddress = ed_address.getText().toString().trim();
                // Blank or whitespace-only text stops here with a toast and sends no request.
                if (Caddress.isEmpty()) {
                    Toast.makeText(this, "请填写描述", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    updateOrgAddress();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the single "introduction" field to the updateBase endpoint; the success callback
     * dismisses the loading dialog before parsing the reply.
     */
    private void updateOrgAddress() {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("introduction", Caddress);
        httpsPayManager.postAsync("https://api.example/v1-1/app-api/appMember/updateBase", parameters, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                loadingDialog.dismiss();
                if (response != null) {
                    MyPersonBean updateImgBean = new Gson().fromJson(response, MyPersonBean.class);
                    if (updateImgBean.getHttpCode().equals("200")) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Stores the text from the reply's data rather than Caddress, so the
                        // cached value matches what the server returned.
                        editor.putString("introduction", updateImgBean.getData().getIntroduction());
                        // commit writes synchronously, so the preference is saved before finish
                        // returns to the previous screen.
                        editor.commit();
                        finish();
                    } else {
                        // Any code other than "200" keeps the screen open and shows the server's
                        // message.
                        MyToast.makeTextToast(UpdateIntroduceActivityNew.this, updateImgBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    @Override
    public void initView() {
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        bt_suer = rootView.findViewById(R.id.bt_suer);
        tv_birthday = rootView.findViewById(R.id.tv_birthday);
        tv_hintss = rootView.findViewById(R.id.tv_hintss);
        tv_hintss.setVisibility(View.GONE);
        im_back = rootView.findViewById(R.id.im_back);
        ll_birthday = rootView.findViewById(R.id.ll_birthday);
        rl_address = rootView.findViewById(R.id.rl_address);
        ed_address = rootView.findViewById(R.id.ed_address);
        // Only ed_address is used on this screen; the shared layout's birthday row and region row
        // are hidden.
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
        cOpenTime = sharedPreferences.getString("introduction", "");
        ed_address.setText(cOpenTime);

    }

    @Override
    public void initListener() {

    }


}
