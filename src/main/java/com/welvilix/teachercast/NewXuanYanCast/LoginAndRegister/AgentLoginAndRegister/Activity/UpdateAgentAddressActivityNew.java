/*
 * Collects a region from the area picker screen and a typed street address, then posts both to the
 * updateAgent endpoint. Tapping the region row starts AreaSelectActivityUtils with request code
 * 100. onActivityResult reads the ids and names from the returned "addressInfo" map into provId,
 * cityId and cAreaid and shows the names. The confirm button needs a non-empty typed address and a
 * district id before updateOrgAddress sends address, countyId, cityId and provinceId. A "200"
 * reply only closes the screen, and nothing is written to the "app_config" preferences here.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.AgentLoginAndRegister.Activity;

import android.app.Dialog;
import android.content.Intent;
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

import com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.AddressUtils.AreaSelectActivityUtils;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.CompletionActivityNewBean;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Edits the region (province, city and district ids from AreaSelectActivityUtils) plus the detailed
 * address. It reuses the birthday layout with the birthday row hidden and the address rows shown.
 */
public class UpdateAgentAddressActivityNew extends BaseActivity implements View.OnClickListener {

    private Button bt_suer;
    private TextView tv_birthday, address;
    private ImageView im_back;
    private Dialog loadingDialog;
    private SharedPreferences sharedPreferences;
    /**
     * Stored birthday that initData loads; the address flow never reads it.
     */
    private String cOpenTime;
    private RelativeLayout rl_address;
    private EditText ed_address;
    private LinearLayout ll_birthday;
    /**
     * Trimmed street address, captured when confirm is pressed and read by updateOrgAddress.
     */
    private String Caddress;
    private static final String TAG = "UpdateOrgAddressActivityNew";
    /**
     * District id from the picker, sent as countyId. It stays empty until a region is chosen, and
     * submitting is refused while it is empty.
     */
    private String cAreaid = "";
    private String provId = "";
    private String cityId = "";
    /**
     * Matches the string form of a whole-valued decimal: an optional sign, digits, a point, then
     * only zeros. For example, "5.0" and "-12.00" match, but "5.5" and "5" do not.
     */
    private Pattern intPattern = Pattern.compile("^[-\\+]?[\\d]*\\.0*$");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
            case R.id.rl_address:
                Intent intent = new Intent(this, AreaSelectActivityUtils.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.bt_suer:
                Caddress = ed_address.getText().toString().trim();
                // The street address is checked first, so a missing street address is reported
                // even when no region has been picked.
                if (Caddress.isEmpty()) {
                    Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Proceeds only when a district id is present. cAreaid starts as an empty string,
                // so this check fails until onActivityResult sets it.
                if (!(cAreaid == null || cAreaid.isEmpty() || cAreaid.equals(""))) {
                    updateOrgAddress();
                } else {
                    Toast.makeText(this, "请填写区域地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                break;
        }
    }

    private void updateOrgAddress() {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("address", Caddress);
        parameters.put("countyId", cAreaid + "");
        parameters.put("cityId", cityId + "");
        parameters.put("provinceId", provId + "");
        httpsPayManager.postAsync("https://app-api.example/v1-1/app-api/appMember/updateAgent", parameters, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String success) {
                myLog.e(TAG, success);
                loadingDialog.dismiss();
                if (success != null) {
                    CompletionActivityNewBean updateImgBean = new Gson().fromJson(success, CompletionActivityNewBean.class);
                    if (updateImgBean.getHttpCode().equals("200")) {
                        // Success closes the screen without storing anything locally.
                        finish();
                    } else {
                        MyToast.makeTextToast(UpdateAgentAddressActivityNew.this, updateImgBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        bt_suer = (Button) rootView.findViewById(R.id.bt_suer);
        tv_birthday = (TextView) rootView.findViewById(R.id.tv_birthday);
        address = (TextView) rootView.findViewById(R.id.address);
        im_back = (ImageView) rootView.findViewById(R.id.im_back);
        ll_birthday = (LinearLayout) rootView.findViewById(R.id.ll_birthday);
        rl_address = (RelativeLayout) rootView.findViewById(R.id.rl_address);
        ed_address = (EditText) rootView.findViewById(R.id.ed_address);
        ll_birthday.setVisibility(View.GONE);
        rl_address.setVisibility(View.VISIBLE);
        ed_address.setVisibility(View.VISIBLE);
        tv_birthday.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        bt_suer.setOnClickListener(this);
        im_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        cOpenTime = sharedPreferences.getString("membirthday", "");
        tv_birthday.setText(cOpenTime);
    }

    @Override
    public void initListener() {

    }

    //接收返回数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the earlier ids and the region label as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // Expects the picker to return a Map under "addressInfo". Any missing key
                    // falls back to the given default through getString.
                    Map map = (Map) data.getSerializableExtra("addressInfo");
                    // Joins the three names with spaces; for example, names P, C and D give "P C
                    // D".
                    String areaName = String.format("%s %s %s",
                            getString(map, "provName", ""),
                            getString(map, "cityName", ""),
                            getString(map, "districtName", ""));
                    // The ids also go through getString, so a numeric 12.0 is sent as "12".
                    provId = String.format("%s", getString(map, "provId", ""));
                    cityId = String.format("%s", getString(map, "cityId", ""));
                    cAreaid = String.format("%s", getString(map, "districtId", ""));
                    address.setText(areaName);
                    break;
            }
        }
    }


    /**
     * Returns def when the key is absent or its value is null, and otherwise the value's string
     * form, except that whole-valued numbers lose their fraction. For example, Double 12.0 prints
     * as "12.0", matches intPattern and becomes "12"; 12.5 stays "12.5"; and Integer 7 gives "7"
     * through toString.
     */
    public String getString(Map map, String key, String def) {
        String value = def;
        Object obj = map.get(key);
        if (obj != null) {
            //整数值的数字（如 5.0）转成整型
            if (obj instanceof Number && intPattern.matcher(obj.toString()).matches()) {
                value = String.valueOf(((Number) obj).longValue());
            } else {
                value = obj.toString();
            }
        }
        return value;
    }

}
