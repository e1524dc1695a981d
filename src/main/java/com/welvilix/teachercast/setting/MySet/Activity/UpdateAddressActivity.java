/*
 * Address screen: the stored "memaddress" is shown in a text field, and tapping it opens a
 * province/city/area picker whose choice replaces the field text. A separate routine requests area
 * data from the server and, on code 1, pulls the "result" array out of the raw reply and appends
 * it as a line to the private file "city.json". The preferences are opened in initView and read in
 * initData, so the two are called in that order from onCreate.
 */
package com.welvilix.teachercast.setting.MySet.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.setting.MySet.Bean.UpdateAddressBean;
import com.welvilix.teachercast.setting.MySet.ChangeAddressPopwindow.ChangeAddressPopwindow;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAddressActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "UpdateAddressActivity";
    /**
     * Name of the file in the app's private storage that receives the area data; writes append to
     * it.
     */
    private static final String FILE_NAME = "city.json";
    private TextView ed_name;
    private Button bt_suer;
    private ImageView im_back;
    private SharedPreferences sharedPreferences;
    private Dialog loadingDialog;
    private String userPassword1;
    private String mobile;
    private String memnickname;
    private String headimg;
    private String name_z;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_update_address);
        initView();
        // Must follow initView, because initData reads from sharedPreferences, which initView
        // assigns.
        initData();//调取本地登录保存的数据给控件赋值
    }

    /**
     * Several profile values are read into fields, but only the address is put on screen.
     */
    private void initData() {
        mobile = sharedPreferences.getString("memmobile", "");
        userPassword1 = sharedPreferences.getString("userPassword", "");
        memnickname = sharedPreferences.getString("memnickname", "");
        name_z = sharedPreferences.getString("memname", "");
        address = sharedPreferences.getString("memaddress", "");
        headimg = sharedPreferences.getString("memimageurl", "");
        ed_name.setText(address);
    }

    private void initView() {
        sharedPreferences = getSharedPreferences("app_config", Context.MODE_PRIVATE);//保存登录的账号密码
        bt_suer = (Button) findViewById(R.id.bt_suer);
        ed_name = (TextView) findViewById(R.id.ed_name);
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
                ChangeAddressPopwindow mChangeAddressPopwindow = new ChangeAddressPopwindow(this);
                // The picker is preset to a default province, city and area before it is shown.
                mChangeAddressPopwindow.setAddress("河南省","郑州市","金水区");
                mChangeAddressPopwindow.showAtLocation(ed_name, Gravity.BOTTOM, 0, 0);
                mChangeAddressPopwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {

                    @Override
                    public void onClick(String province, String city, String area,String provinceid,String cityid,String areaid) {
                        Toast.makeText(UpdateAddressActivity.this, province + "-" + city + "-" + area+"_"+provinceid + "-" + cityid + "-" + areaid, Toast.LENGTH_LONG).show();
                        ed_name.setText(province+city+area);
                    }
                });
                break;
        }
    }

    //获取城市地区数据
    private void updateAddressName() {
        // Shown while the request runs and dismissed in the success callback.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "");
        HttpManager m = null;
        try {
            Map<String, String> hm = new HashMap<>();
            Gson gs = new Gson();
            // No filter is sent: the encrypted condition payload is the JSON of an empty map,
            // "{}".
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
            m.postAsync("http://user.service.example:7007/userServer/app/area/findArea.action", canshu, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {

            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                loadingDialog.dismiss();

                Gson g = new Gson();
                // The bean is used only for the error code; the data itself is read from the raw
                // text below.
                UpdateAddressBean updateAddressBean = g.fromJson(response, UpdateAddressBean.class);
                switch (updateAddressBean.getError()) {
                    case 1:
                        try {
                            // The raw response is parsed again with org.json to take the "result"
                            // array as a JSON string, independent of how the bean maps it.
                            JSONObject jsonj = new JSONObject(response);
                            JSONArray result = jsonj.getJSONArray("result");
                            myLog.e(TAG, result.toString());
                            save(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case -3:
                        break;
                    case -98:
                        break;
                    case -99:
                        break;
                }
            }
        });
    }

    private void save(String data){
        FileOutputStream out  = null;
        PrintStream printStream = null;
        try {
            // MODE_APPEND adds to any existing file instead of replacing it, so two successful
            // calls leave two JSON arrays on separate lines.
            out = super.openFileOutput(FILE_NAME, MODE_APPEND);
            printStream = new PrintStream(out);
            // println ends each saved array with a line separator.
            printStream.println(data);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // The streams are closed only if the file was opened; an exception from openFileOutput
            // leaves both references null.
            if(out != null){
                try {
                    out.close();
                    printStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
