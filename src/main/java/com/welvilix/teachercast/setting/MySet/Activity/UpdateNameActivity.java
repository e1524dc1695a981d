/*
 * Edit-name screen: the field is prefilled with the stored "memname", and the confirm button posts
 * the trimmed text as the new name with the nickname, address and image fields sent empty. On code
 * 1 the profile returned by the server (nickname, address, name, image URL and mobile) is written
 * back to the "app_config" preferences and the screen closes; other codes leave the screen open.
 */
package com.welvilix.teachercast.setting.MySet.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.setting.MySet.Bean.PersonalUpdateBean;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class UpdateNameActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "UpdateNameActivity";
    private EditText ed_name;
    private Button bt_suer;
    private ImageView im_back;
    private SharedPreferences sharedPreferences;
    private String name_z;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_update_name);
        initView();
        // Must follow initView, because initData reads sharedPreferences, which initView assigns.
        initData();//调取本地登录保存的数据给控件赋值
    }

    private void initData() {
        name_z = sharedPreferences.getString("memname", "");
        ed_name.setText(name_z);
    }

    private void initView() {
        sharedPreferences = getSharedPreferences("app_config", Context.MODE_PRIVATE);//保存登录的账号密码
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
                this.finish();
                break;
            case R.id.ed_name:
                // Tapping the field shows the text cursor.
                ed_name.setCursorVisible(true);
                break;
            case R.id.bt_suer:
                // The name is trimmed before sending; an empty result is still sent.
                String name = ed_name.getText().toString().trim();
                updateNickName(name);
                break;
        }
    }

    //更新用户昵称(姓名)
    private void updateNickName(String name) {
        HttpManager m = null;
        try {
            Map<String, String> hm = new HashMap<>();
            // Only "memname" carries a value; the other three profile keys are sent as empty
            // strings.
            hm.put("memname", name);
            hm.put("memnickname", "");
            hm.put("memaddress", "");
            hm.put("memimageurl", "");
            Gson gs = new Gson();
            String js = gs.toJson(hm);
            HashMap<String, String> canshu = new HashMap<>();
            //业务参数主体
            String tojson = AESOperator.getInstance().encrypt(js);
            //固定参数
            String grandParam = AESOperator.getInstance().encrypt("aaa");
            String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));
            canshu.put("authParam", authParam);
            canshu.put("grandParam", grandParam);
            canshu.put("conditionParam", tojson);
            if (m == null) {
                m = new HttpManager();
            }
            m.postAsync("http://user.service.example:7007/userServer/app/member/modifyMemberBasicInfo.action", canshu, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If building or posting the request threw before the HttpManager was created, no callback
        // is registered and the method returns.
        if (m == null) {
            return;
        }
        m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {

            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                Gson g = new Gson();
                PersonalUpdateBean personalUpdateBean = g.fromJson(response, PersonalUpdateBean.class);
                switch (personalUpdateBean.getError()) {
                    case 1:
                        // Every stored profile key is replaced with the server's copy, including
                        // "memmobile", which SetActivity checks to decide whether to show its
                        // profile rows.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("memnickname", personalUpdateBean.getResult().getMemnickname());
                        editor.putString("memaddress", personalUpdateBean.getResult().getMemaddress());
                        editor.putString("memname", personalUpdateBean.getResult().getMemname());
                        editor.putString("memimageurl", personalUpdateBean.getResult().getMemimageurl());
                        editor.putString("memmobile", personalUpdateBean.getResult().getMemmobile());
                        // commit() writes synchronously, so the new values are on disk before the
                        // screen closes and the previous screen reads them.
                        editor.commit();
                        UpdateNameActivity.this.finish();
                        break;
                }
            }
        });
    }
}
