package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyUpdatePersonDate;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyPersonBean;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.Address_net_New;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 门诊（诊所）开业时间设置：选日期后以 openTime 提交 updateDoctor，成功后存 orgopentime 并关闭（资料页 onResume 重新加载）。
 */
public class UpdateMenZhengbirthday extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "UpdateMenZhengbirthday";
    private ImageView im_back;
    private TextView tv_birthday_title, tv_birthday;
    private Button bt_suer;
    private Dialog loadingDialog;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_update_birthday, null);
        setContentView(rootView);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        im_back = (ImageView) rootView.findViewById(R.id.im_back);
        tv_birthday_title = (TextView) rootView.findViewById(R.id.tv_birthday_title);
        tv_birthday = (TextView) rootView.findViewById(R.id.tv_birthday);
        bt_suer = (Button) rootView.findViewById(R.id.bt_suer);
        tv_birthday_title.setText("开业时间");
    }

    @Override
    public void initData() {
        tv_birthday.setText(sharedPreferences.getString("orgopentime", ""));
    }

    @Override
    public void initListener() {
        im_back.setOnClickListener(this);
        tv_birthday.setOnClickListener(this);
        bt_suer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_birthday:
                onYearMonthDayPicker();
                break;
            case R.id.bt_suer:
                String date = tv_birthday.getText().toString().trim();
                if (date.isEmpty()) {
                    Toast.makeText(this, "请选择开业时间", Toast.LENGTH_SHORT).show();
                } else {
                    updateDate(date);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 年月日选择，打开时选中当前的日期
     */
    private void onYearMonthDayPicker() {
        Calendar now = Calendar.getInstance();
        final DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 20));
        picker.setRangeStart(1900, 1, 1);
        picker.setRangeEnd(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        int[] selected = parseDate(tv_birthday.getText().toString().trim());
        picker.setSelectedItem(selected[0], selected[1], selected[2]);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                tv_birthday.setText(year + "-" + month + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * "1980-01-01" 拆成年月日；无法解析时用默认值
     */
    private int[] parseDate(String date) {
        Calendar today = Calendar.getInstance();
        int[] selected = {today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)};
        String[] parts = date.split("-");
        if (parts.length == 3) {
            try {
                selected = new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim())};
            } catch (NumberFormatException e) {
                myLog.e(TAG, date);
            }
        }
        return selected;
    }

    private void updateDate(final String date) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("openTime", date);
        httpsPayManager.postAsync(Address_net_New.URL_AppUpdateDoctor, parameters, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                loadingDialog.dismiss();
                if (response != null) {
                    MyPersonBean bean = new Gson().fromJson(response, MyPersonBean.class);
                    if ("200".equals(bean.getHttpCode())) {
                        // 保存服务器确认的值，没有时保存所选日期
                        String saved = date;
                        if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getOpenTime())) {
                            saved = bean.getData().getOpenTime();
                        }
                        sharedPreferences.edit().putString("orgopentime", saved).commit();
                        finish();
                    } else {
                        MyToast.makeTextToast(UpdateMenZhengbirthday.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
