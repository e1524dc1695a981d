/*
 * Lets the user change their nickname: the stored profile in the "app_config" preferences seeds
 * the edit field, and Save sends an encrypted update request. The request map carries only the
 * trimmed nickname. The other profile keys go as empty strings. The map is turned into JSON,
 * encrypted along with two more parameters, and posted asynchronously. When the response reports
 * error code 1, the profile values the server returned overwrite the cached preference keys and
 * the screen closes.
 */
package com.welvilix.teachercast.setting.MySet.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.setting.MySet.Bean.PersonalUpdateBean;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

//修改昵称
public class UpdateNickNameActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView im_back;
    private String headimg, userPassword1, mobile, memnickname,name_z,address;
    private Button bt_suer;
    private EditText ed_nickname;
    private SharedPreferences sharedPreferences;
    private static final String TAG = "UpdateNickNameActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_update_nickname);
        // initView must run first because it assigns sharedPreferences, which initData reads;
        // reversing the two calls would throw a NullPointerException.
        initView();
        initData();
    }

    private void initData() {
        // A missing key yields an empty string, so a user with no stored nickname sees an empty
        // field.
        mobile = sharedPreferences.getString("memmobile", "");//本地存储
        userPassword1 = sharedPreferences.getString("userPassword", "");//本地存储
        memnickname = sharedPreferences.getString("memnickname", "");//本地存储
        name_z = sharedPreferences.getString("memname", "");//本地存储
        address = sharedPreferences.getString("memaddress", "");//本地存储
        headimg = sharedPreferences.getString("memimageurl", "");//本地存储
        ed_nickname.setText(memnickname);
    }
    private void initView() {
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        bt_suer = (Button) findViewById(R.id.bt_suer);
        ed_nickname = (EditText) findViewById(R.id.ed_nickname);
        im_back = (ImageView) findViewById(R.id.im_back);
        // A tap on the field makes its cursor visible again.
        ed_nickname.setOnClickListener(this);
        bt_suer.setOnClickListener(this);
        im_back.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back://返回
                finish();
                break;
            case R.id.bt_suer://保存
                //获取昵称
                String nickName = ed_nickname.getText().toString().trim();
                updateNickName(nickName);
                break;
            case R.id.ed_nickname:
                ed_nickname.setCursorVisible(true);// 再次点击显示光标
                break;
        }
    }

    private void updateNickName(String nickName) {
        HttpManager m = null;

        try {
            Map<String, String> hm = new HashMap<>();
            // The keys mirror the preference keys; only memnickname carries a value here.
            hm.put("memname", "");
            hm.put("memnickname", nickName);
            hm.put("memaddress", "");
            hm.put("memimageurl", "");

            Gson gs = new Gson();
            // Gson writes the map as one JSON object, such as
            // {"memnickname":"Tom","memname":"",...}; HashMap gives no fixed key order.
            String js = gs.toJson(hm);

            HashMap<String, String> canshu = new HashMap<>();
//                对请求参数进行加密
            String tojson = AESOperator.getInstance().encrypt(js);//encrypt加密
            String grandParam = AESOperator.getInstance().encrypt("aaa");//encrypt加密
            // The stored authParam is read at send time and is an empty string if absent.
            String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));//encrypt加密

            canshu.put("authParam", authParam);
            canshu.put("grandParam", grandParam);
            canshu.put("conditionParam", tojson);
            if (m == null) {
                m = new HttpManager();
            }
            // The request runs asynchronously; its result is handled by the success callback
            // registered after this try block.
            m.postAsync("http://user.example:7007/xyxsUserServer/app/member/modifyMemberBasicInfo.action", canshu, MyApplication.getContext());


        } catch (Exception e) {
            // A failure while building, encrypting or starting the request is only printed. The
            // early return skips callback registration, so nothing else happens.
            e.printStackTrace();
            return;
        }
        m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {

            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                // The raw response is logged and then parsed; error code 1 is the only case
                // treated as success.
                PersonalUpdateBean personalUpdateBean = new Gson().fromJson(response, PersonalUpdateBean.class);
                switch (personalUpdateBean.getError()) {
                    case 1:
                        // The values the server returns, not the local input, overwrite five
                        // cached keys, so other screens reading app_config see the server's copy.
                        SharedPreferences.Editor ed = sharedPreferences.edit();
                        ed.putString("memnickname", personalUpdateBean.getResult().getMemnickname());//保存
                        ed.putString("memaddress", personalUpdateBean.getResult().getMemaddress());//保存
                        ed.putString("memname", personalUpdateBean.getResult().getMemname());//保存
                        ed.putString("memimageurl", personalUpdateBean.getResult().getMemimageurl());//保存
                        ed.putString("memmobile", personalUpdateBean.getResult().getMemmobile());//保存
                        // commit writes synchronously, so the preferences are saved before finish
                        // closes the screen.
                        ed.commit();
                        finish();
                        break;
                    // Any other error code leaves the preferences untouched and the screen open.
                    default:
                        break;
                }


            }
        });
    }

}
