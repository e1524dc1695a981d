/*
 * Lets the user pick a location through ClassSelectActivity and then links it to the member
 * account. The picker's result map supplies names for the displayed text and ids, of which the
 * district id becomes cAreaid. The comment button refuses to submit until that id is set, then
 * posts it as "eduId". A "200" reply shows a success toast and closes the screen; any other code
 * shows the server's message.
 */
package com.welvilix.teachercast.laoshicast.suyuan.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.laoshicast.suyuan.Bean.SuyanBasisBean;
import com.welvilix.teachercast.laoshicast.suyuan.Bean.SuyanaddtextBean;
import com.welvilix.teachercast.laoshicast.suyuan.utils.ClassSelectActivity;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class AddTextActivity extends BaseActivity {
    private static final String TAG = "AddTextActivity";
    private RelativeLayout ll_addtext;
    /**
     * District id from the picker result; it stays an empty string until a selection returns, and
     * the comment button checks exactly that.
     */
    private String cAreaid="";//地市区id

    /**
     * Matches number text made of an optional sign, digits, a dot and then only zeros, such as
     * "12.0" or "-3.00"; text without a dot never matches.
     */
    private Pattern intPattern = Pattern.compile("^[-\\+]?[\\d]*\\.0*$");
    private List<SuyanBasisBean.DataBean> data;
    private TextView subjects;
    private Button bt_comment;
    private String provId="";
    private String cityId="";
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = getLayoutInflater().inflate(R.layout.addtext_activity,
                null);
        setContentView(rootView);
        initView();
        initData();
        initListener();
    }
    @Override
    public void initView() {
        //城市地址选择
        ll_addtext= (RelativeLayout) rootView.findViewById(R.id.ll_addtext);
        ll_addtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddTextActivity.this, ClassSelectActivity.class);
                // Request code 100 is the one onActivityResult checks for.
                startActivityForResult(intent, 100);
            }
        });
        subjects = (TextView) rootView.findViewById(R.id.subjects);
        //点击评论按钮
        bt_comment = (Button) rootView.findViewById(R.id.bt_comment);
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling equals on the field is possible because it starts as "" and is only
                // reassigned to a formatted string, never null.
                if (cAreaid.equals("")){
                    MyToast.makeTextToast(AddTextActivity.this, "添加科目不能为空", Toast.LENGTH_SHORT).show();
                }else {
                    coment();
                }

            }
        });
        rootView.findViewById(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void coment() {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(AddTextActivity.this, "加载中...");
        try {
            HashMap<String, String> paramPay = new HashMap<>();
            paramPay.put("eduId",cAreaid);
            HttpsPayManager httpget = new HttpsPayManager();
            httpget.postAsync("http://app-api.example/v1-1/app-api/appMember/connectEducation", paramPay, AddTextActivity.this);
            httpget.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                @Override
                public void mCallBackSuccess(String strResult) {
                    loadingDialog.dismiss();
                    myLog.e(TAG,strResult);
                    // A null response skips parsing; the dialog has already been dismissed above.
                    if (strResult!=null){
                        SuyanaddtextBean mc = new Gson().fromJson(strResult, SuyanaddtextBean.class);
                        if (mc.getHttpCode().equals("200")) {
                            MyToast.makeTextToast(AddTextActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            MyToast.makeTextToast(AddTextActivity.this, mc.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
    /**
     * Reads a map value as text, returning defaultValue when the key is missing or maps to null. A
     * Number whose text is digits, a dot and zeros becomes a whole number: Double 1101.0 prints
     * "1101.0", matches, and gives "1101"; 3.5 stays "3.5", Integer 7 has no dot and stays "7",
     * and 1.0E10 does not match and stays "1.0E10".
     */
    public String getString(Map map, String key, String defaultValue) {
        Object t = map.get(key);
        String ret = defaultValue;
        if (t != null) {
            if (t instanceof Number) {
                boolean bInt = intPattern.matcher(t.toString()).matches();

                if (bInt) {
                    Number num = (Number) t;

                    ret = String.valueOf(num.longValue());
                } else {
                    ret = t.toString();
                }
            } else {
                ret = t.toString();
            }
        }

        return ret;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the picker request that carries data updates the fields; a
        // cancelled pick leaves the previous selection in place.
        if(requestCode == 100 && resultCode == RESULT_OK && data != null) {
            Map addressInfo = (Map)data.getSerializableExtra("addressInfo");//地址成功后获取所有地址
            String provName = this.getString(addressInfo, "provName", "");//省市县名称
            String cityName = this.getString(addressInfo, "cityName", "");
            String districtName = this.getString(addressInfo, "districtName", "");
            // Names are joined with single spaces, so an empty name leaves a doubled or trailing
            // space in the shown text.
            String address1 = String.format("%s %s %s", provName, cityName, districtName);//地址组成
             provId = String.format("%s", this.getString(addressInfo, "provId", ""));
             cityId = String.format("%s", this.getString(addressInfo, "cityId", ""));
            // Formatting with "%s" yields the same string; this district id is what coment() posts
            // as eduId.
            cAreaid = String.format("%s", this.getString(addressInfo, "districtId", ""));

            subjects.setText(address1);
        }
    }
}
