/*
 * Edits the clinic address, which is a region picked in another activity plus a typed street
 * address, and sends both to the server. Tapping the region row starts AreaSelectActivityUtils
 * with request code 100. onActivityResult reads its "addressInfo" map, turns numeric ids into
 * plain strings through getString, and fills provId, cityId, cAreaid and the region label. The
 * confirm button needs both a typed address and a district id before updateOrgAddress posts all
 * four fields. A "200" reply closes the screen; other codes show the server message.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyUpdatePersonDate;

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
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyPersonBean;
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
 * 诊所地址设置
 */

public class UpdateOrgAddressActivityNew extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "UpdateOrgAddressActivityNew";

    private ImageView im_back;

    private Button bt_suer;
    private TextView tv_birthday;
    private LinearLayout ll_birthday;
    private RelativeLayout rl_address;
    private EditText ed_address;
    private Dialog loadingDialog;
    private SharedPreferences sharedPreferences;
    private String cOpenTime;
    /**
     * District id from the region picker. It stays empty until a result arrives, and the confirm
     * button refuses to post while it is empty.
     */
    private String cAreaid = "";
    private String provId = "";
    private String cityId = "";
    private String Caddress;
    /**
     * Matches an optional sign, digits, a dot and then only zeros, such as "110000.0" or "-3.00":
     * whole numbers printed as decimals.
     */
    private Pattern intPattern = Pattern.compile("^[-\\+]?[\\d]*\\.0*$");
    private TextView address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.my_update_birthday, null);
        setContentView(rootView);
        initView();
        // initView must run first, because initData reads through sharedPreferences and writes to
        // tv_birthday, both assigned there.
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
                // Request code 100 is the one onActivityResult checks for.
                startActivityForResult(intent, 100);
                break;
            case R.id.bt_suer:
                Caddress = ed_address.getText().toString().trim();
                // The checks run in order, the typed address first and then the region, so at most
                // one toast shows per tap.
                if (Caddress.isEmpty()) {
                    Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
                    return;
                }else if (cAreaid.isEmpty()) {
                    Toast.makeText(this, "请填写区域地址", Toast.LENGTH_SHORT).show();
                }
                else {
                    updateOrgAddress();
                }
                break;
            default:
                break;
        }
    }

    private void updateOrgAddress() {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中……");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameters = new HashMap<String, String>();
        // The three ids come from the last picker result. Only cAreaid was checked, so provId and
        // cityId may still be empty strings.
        parameters.put("drAddress", Caddress);
        parameters.put("drCountyId", cAreaid + "");
        parameters.put("drCityId", cityId + "");
        parameters.put("drProvinceId", provId + "");
        httpsPayManager.postAsync("https://api.example/v1-1/app-api/appMember/updateDoctor", parameters, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                loadingDialog.dismiss();
                if (response != null) {
                    MyPersonBean updateImgBean = new Gson().fromJson(response, MyPersonBean.class);
                    if (updateImgBean.getHttpCode().equals("200")) {
                        finish();
                    } else {
                        MyToast.makeTextToast(UpdateOrgAddressActivityNew.this, updateImgBean.getMsg(), Toast.LENGTH_SHORT).show();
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
        address = rootView.findViewById(R.id.address);
        im_back = rootView.findViewById(R.id.im_back);
        ll_birthday = rootView.findViewById(R.id.ll_birthday);
        rl_address = rootView.findViewById(R.id.rl_address);
        ed_address = rootView.findViewById(R.id.ed_address);
        ll_birthday.setVisibility(View.GONE);
        // The region row stays visible on this screen so it can be tapped to open the area picker.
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


    /**
     * Returns the map's value for key as text, or defaultValue when the key is missing or mapped
     * to null. A Number whose text matches intPattern is cut to its long value, so a Double of
     * 110000.0 becomes "110000" rather than "110000.0". A Double of 1.5 gives "1.5", and an
     * Integer of 42 gives "42" through toString, because "42" has no dot to match.
     */
    public String getString(Map map, String key, String defaultValue) {
        Object value = map.get(key);
        if (value != null) {
            if (value instanceof Number && intPattern.matcher(value.toString()).matches()) {
                defaultValue = String.valueOf(((Number) value).longValue());
            } else {
                defaultValue = value.toString();
            }
        }
        return defaultValue;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored, which leaves the earlier ids and
        // label in place.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            Map addressInfo = (Map) data.getSerializableExtra("addressInfo");
            // Joins the three names with single spaces; for example, names A, B and C give "A B
            // C". Missing names come back as "", so the label can end up as just spaces.
            String area = String.format("%s %s %s", getString(addressInfo, "provName", ""), getString(addressInfo, "cityName", ""), getString(addressInfo, "districtName", ""));
            provId = String.format("%s", getString(addressInfo, "provId", ""));
            cityId = String.format("%s", getString(addressInfo, "cityId", ""));
            // A result without districtId sets cAreaid to "", which makes the confirm button ask
            // for the region again.
            cAreaid = String.format("%s", getString(addressInfo, "districtId", ""));
            address.setText(area);
        }
    }
}
