/*
 * Binds a second phone number to the signed-in member through a two-step SMS flow. The member id
 * and current phone come from the app_config preferences, and the number field is prefilled from
 * the intent. Tapping the code button checks the number's format and posts it to sendRelationsMsg;
 * on an httpCode of 200 a background thread counts the button down from 60 seconds. Tapping next
 * posts the number, member id and typed code to updateRelations. On 200 it closes the screen;
 * otherwise it shows the server's message.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MySet.Activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.VerifyCodeNew;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MySet.Bean.VerifyCodeNewRelations;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 关联的子账号的修改和绑定手机页面
 */

public class MyAssociatedActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MyAssociatedActivity";

    //定义返回按钮
    private ImageView im_back;
    //定义下一步的点击按钮
    private Button button_next;
    //定义获取短信验证码的点击按钮
    private Button button_authCode;
    //定义手机号码输入框
    private EditText edit_phone;
    //定义验证码输入框
    private EditText edit_code;
    //定义显示账号
    private TextView tee_number;
    //获取传过来的手机号
    private String mobile;
    private CharSequence temp1;

    private CharSequence temp2;
    private boolean flag = true;
    /**
     * Guards the countdown loop in changeBtnGetCode; the worker thread clears it after counting
     * and sets it back to true at the end.
     */
    private boolean tag = true;
    /**
     * Seconds left in the resend countdown, shared by the worker thread and the UI runnables it
     * posts, and reset to 60 when a countdown ends.
     */
    private int i = 60;
    private Handler mHandler;
    /**
     * Replaced by each request, so a success callback dismisses whichever dialog was created last.
     */
    private Dialog loadingDialog;
    private SharedPreferences sharedPreferences;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_associated);
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        // An empty string when no user is stored, and it is sent as memId unchanged.
        userid = sharedPreferences.getString("userid", "");
        initView();
    }

    @Override
    public void initView() {
        mobile = getIntent().getStringExtra("phone");
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_phone.setText(mobile);
        edit_code = (EditText) findViewById(R.id.edit_code);
        button_authCode = (Button) findViewById(R.id.button_authCode);
        button_next = (Button) findViewById(R.id.button_next);
        im_back = (ImageView) findViewById(R.id.im_back1);
        tee_number = (TextView) findViewById(R.id.tee_number);
        // Shows the stored phone of the signed-in account, which is separate from the number being
        // bound in edit_phone.
        tee_number.setText("当前账号：" + sharedPreferences.getString("phone", ""));

        button_authCode.setOnClickListener(this);
        button_next.setOnClickListener(this);
        im_back.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Views without a matching case are ignored.
        switch (v.getId()) {

            case R.id.im_back1:
                finish();
                break;
            case R.id.button_authCode:
                editPhone();
                break;
            case R.id.button_next:
                editCode();
                break;
        }
    }

    private void editCode() {
        String mCode = edit_code.getText().toString().trim();
        String phone = edit_phone.getText().toString().trim();
        // Only the code's emptiness is checked here; the number is sent trimmed but as typed.
        if (!TextUtils.isEmpty(mCode)) {//验证码不为空时提交绑定
            updataRelations(phone, mCode);

        } else {
            Toast.makeText(this, "输入验证码", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 绑定手机
     *
     * @param phone
     */
    private void updataRelations(String phone, String mCode) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("relations", phone);
        parameter1.put("memId", userid);
        parameter1.put("msgCode", mCode + "");
        httpsPayManager.postAsync("https://service.example/v1-1/app-api/appMember/updateRelations", parameter1, this);
        // The success listener is registered right after postAsync is issued, and this is the only
        // place the dialog is dismissed.
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String strs) {
                myLog.e(TAG, strs);
                loadingDialog.dismiss();
                // A non-null body is parsed, and success requires httpCode to equal the string 200
                // exactly.
                if (strs != null) {
                    VerifyCodeNewRelations navigationBean = new Gson().fromJson(strs, VerifyCodeNewRelations.class);
                    if (navigationBean.getHttpCode() != null && navigationBean.getHttpCode().equals("200")) {
                        MyToast.makeTextToast(MyAssociatedActivity.this, "关联账户成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        MyToast.makeTextToast(MyAssociatedActivity.this, navigationBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void editPhone() {
        final String REGEX_MOBILE =
                "^((13[0-9])|(14[0-9])|(15[0-9])|(18[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$";
        // Matched against the untrimmed text, so leading or trailing spaces fail the check even
        // though the request sends the trimmed value.
        boolean matches = edit_phone.getText().toString().matches(REGEX_MOBILE);
        if (matches == false) {
            MyToast.makeText(this, "手机号不正确", Toast.LENGTH_SHORT).show();
        } else {
            initdataCode(edit_phone.getText().toString().trim());
        }
    }

    /**
     * 绑定手机验证码
     *
     * @param phone
     */
    private void initdataCode(String phone) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("relations", phone);
        parameter1.put("memId", userid);
        httpsPayManager.postAsync("https://service.example/v1-1/app-api/appMember/sendRelationsMsg", parameter1, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String strs) {
                myLog.e(TAG, strs);
                loadingDialog.dismiss();
                if (strs != null) {
                    VerifyCodeNew navigationBean = new Gson().fromJson(strs, VerifyCodeNew.class);
                    // Gson yields null for an empty body, so that case returns with no message.
                    if (navigationBean == null) {
                        return;
                    }
                    if (navigationBean.getHttpCode() != null && navigationBean.getHttpCode().equals("200")) {
                        // The countdown starts only after the server confirms that the SMS was
                        // sent.
                        changeBtnGetCode();
                    } else {
                        MyToast.makeTextToast(MyAssociatedActivity.this, navigationBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * 改变按钮效果
     */
    private void changeBtnGetCode() {
        // Counts on a background thread so that the one-second sleeps do not block the UI, and
        // posts each label change back with runOnUiThread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                // When tag is false the loop is skipped, and only the reset below runs.
                if (tag) {
                    while (i > 0) {
                        i--;
                        // Stops counting once the activity is finishing, so no more updates are
                        // posted to a closing screen.
                        if (!MyAssociatedActivity.this.isFinishing()) {
                            MyAssociatedActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reads i when the runnable runs on the UI thread; starting
                                    // from 60, the first label shown reads 59.
                                    button_authCode.setText("获取短信验证码(" + i + ")");
                                    button_authCode.setClickable(false);
                                }
                            });
                        } else {
                            break;
                        }
                        try {
                            // One decrement per second, so a full countdown takes about 60
                            // seconds.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    tag = false;

                }
                // Resets the shared state so that the next successful request starts again from
                // 60.
                i = 60;
                tag = true;
                if (!MyAssociatedActivity.this.isFinishing()) {
                    MyAssociatedActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            button_authCode.setText("获取验证码");
                            // Makes the button clickable again so a new code can be requested once
                            // the countdown ends.
                            button_authCode.setClickable(true);
                        }
                    });
                }

            }
        };
        thread.start();
    }

}
