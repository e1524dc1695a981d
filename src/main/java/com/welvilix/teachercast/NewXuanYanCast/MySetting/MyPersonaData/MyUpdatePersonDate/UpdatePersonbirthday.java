/*
 * Lets the member pick a date and submit it. Tapping the date text opens a picker limited to
 * 1900-01-01 through today, and the chosen year-month-day is written back into that text.
 * Confirming posts the text under field() to url(). On httpCode "200" the screen saves the
 * server's echoed value, or else the picked date, under prefKey() in app_config and then finishes;
 * any other code shows msg. Subclasses only override label, url, field, prefKey and defaultDate.
 */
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

import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.Address_net_New;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 出生日期设置：选日期后以 birthday 提交 updateDoctor，成功后存 membirthday 并关闭（资料页 onResume 重新加载）。
 * 其它日期设置（开业时间、专家和经纪人的出生日期）继承本页，只换接口、字段和保存的键。
 */
public class UpdatePersonbirthday extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "UpdateBirthday";
    private ImageView im_back;
    private TextView tv_birthday_title, tv_birthday;
    private Button bt_suer;
    private Dialog loadingDialog;
    /**
     * The app_config preferences are opened in initView; initData and the success callback both
     * read or write them.
     */
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView belongs to BaseActivity, and initView finds every view through it.
        rootView = getLayoutInflater().inflate(R.layout.activity_update_birthday, null);
        setContentView(rootView);
        // Must run before initData, which reads the preferences that initView opens.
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
        tv_birthday_title.setText(label());
    }

    @Override
    public void initData() {
        // Shows the stored date, or an empty string when none is saved. Confirming with that empty
        // text only shows a prompt.
        tv_birthday.setText(sharedPreferences.getString(prefKey(), ""));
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
                // The text is trimmed first, so whitespace alone counts as empty and no request is
                // sent.
                if (date.isEmpty()) {
                    Toast.makeText(this, "请选择" + label(), Toast.LENGTH_SHORT).show();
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
        // The end of the range is today, with the zero-based month shifted by one, so no future
        // date can be picked.
        picker.setRangeEnd(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        // The picker opens at the current text. For example, "1990-05-12" selects 1990, 5, 12.
        int[] selected = parseDate(tv_birthday.getText().toString().trim());
        picker.setSelectedItem(selected[0], selected[1], selected[2]);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Joins the picker's strings with "-", the same shape that parseDate splits.
                tv_birthday.setText(year + "-" + month + "-" + day);
            }
        });
        picker.show();
    }

    /** 页面标题和提示里的名称 */
    protected String label() {
        return "出生日期";
    }

    /** 提交的接口 */
    protected String url() {
        return Address_net_New.URL_AppUpdateDoctor;
    }

    /** 提交的字段，也是应答 data 里的字段 */
    protected String field() {
        return "birthday";
    }

    /** 本地保存的键 */
    protected String prefKey() {
        return "membirthday";
    }

    /** 还没有日期时选择器选中的日期 */
    protected int[] defaultDate() {
        return new int[]{1980, 1, 1};
    }

    /**
     * "1980-01-01" 拆成年月日；无法解析时用默认值
     */
    private int[] parseDate(String date) {
        // Starts from the fallback. An empty text splits into one part, so it keeps defaultDate.
        int[] selected = defaultDate();
        String[] parts = date.split("-");
        if (parts.length == 3) {
            try {
                // Text like "1990-5-x" throws; the text is logged and the defaults are kept.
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
        // The request carries exactly one parameter, keyed by the subclass's field name.
        parameters.put(field(), date);
        httpsPayManager.postAsync(url(), parameters, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                loadingDialog.dismiss();
                // With a null response nothing further happens; the dialog is already dismissed
                // and the screen stays open.
                if (response != null) {
                    JSONObject bean = JSON.parseObject(response);
                    // Writing "200" first avoids a null failure when httpCode is missing.
                    if ("200".equals(bean.getString("httpCode"))) {
                        // 保存服务器确认的值，没有时保存所选日期
                        String saved = date;
                        JSONObject data = bean.getJSONObject("data");
                        // A missing data object, or an empty field inside it, falls back to the
                        // picked date.
                        if (data != null && !TextUtils.isEmpty(data.getString(field()))) {
                            saved = data.getString(field());
                        }
                        // commit writes synchronously, so the value is stored before finish
                        // returns control to the previous screen.
                        sharedPreferences.edit().putString(prefKey(), saved).commit();
                        finish();
                    } else {
                        // On failure the screen stays open with the picked date, so the member can
                        // retry.
                        MyToast.makeTextToast(UpdatePersonbirthday.this, bean.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
