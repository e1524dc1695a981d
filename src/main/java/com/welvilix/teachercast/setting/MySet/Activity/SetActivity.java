/*
 * Settings screen that shows the app version, opens the password, profile and about screens, and
 * signs the user out. The profile rows and the sign-out button are made visible only when
 * "memmobile" in the "app_config" preferences is non-empty. Signing out starts an asynchronous
 * logout request, then at once blanks the stored profile keys and the auth token and closes the
 * screen, without waiting for the reply. A version-update prompt builds its dialog from the title,
 * version and content fields and hands the url field to the upgrade screen.
 */
package com.welvilix.teachercast.setting.MySet.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.setting.MySet.Bean.UpdateAddressBean;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.DialogUtils;
import com.welvilix.teachercast.utils.FindVersion;
import com.welvilix.teachercast.utils.SpUtils;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SetActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "SetActivity";
    /**
     * Handle on the "app_config" preferences, the same file the other settings screens read and
     * write for the login profile and "authParam" token.
     */
    private SharedPreferences sharedPreferences;
    /**
     * 修改登录密码
     */
    private RelativeLayout set_password;
    /**
     * 修改个人资料
     */
    private RelativeLayout set_data;
    /**
     * 退出登录
     */
    private Button exit_login;
    /**
     * 返回键
     */
    private ImageView im_back;
    /**
     * app版本
     */
    private TextView appVersionMame;
    private String versionName;
    private Dialog loadingDialog;
    /**
     * Kept as a field but only used inside the sign-out branch, where a fresh editor is taken each
     * time.
     */
    private SharedPreferences.Editor editorLog;
    // 更新Dialog
    private DialogUtils updateDialog;
    /**
     * Text used by initUpdateDialog: title and version form the heading, content the body; url is
     * passed on by updateApp.
     */
    private String title;
    private String version;
    private String url;
    private String content;
    /**
     * 帮助
     */
    private RelativeLayout rl_help;
    /**
     * 更新
     */
    private RelativeLayout rel_update;
    /**
     * 我
     */
    private RelativeLayout rl_wo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        initView();
    }

    private void initView() {
        // Must be assigned before the "memmobile" check below and before logout(), which both read
        // from it.
        sharedPreferences = getSharedPreferences("app_config", Context.MODE_PRIVATE);//保存登录的账号密码
        rl_help = (RelativeLayout) findViewById(R.id.rl_help);
        rel_update = (RelativeLayout) findViewById(R.id.rel_update);
        rl_wo = (RelativeLayout) findViewById(R.id.rl_wo);
        im_back = (ImageView) findViewById(R.id.im_back);
        set_password = (RelativeLayout) findViewById(R.id.set_password);
        set_data = (RelativeLayout) findViewById(R.id.set_data);
        exit_login = (Button) findViewById(R.id.exit_login);
        appVersionMame = (TextView) findViewById(R.id.app_version_name);

        rl_help.setOnClickListener(this);
        rel_update.setOnClickListener(this);
        rl_wo.setOnClickListener(this);

        im_back.setOnClickListener(this);
        set_password.setOnClickListener(this);
        set_data.setOnClickListener(this);
        exit_login.setOnClickListener(this);
        //获取当前版本
        versionName = FindVersion.getVersionName(this);
        // Example: a version name of 1.2.0 shows as "当前版本号：V1.2.0".
        appVersionMame.setText("当前版本号：V" + versionName);
        // The gate only ever sets VISIBLE, so any hidden state for a signed-out user comes from
        // the layout; a missing key reads as "" and leaves the rows as they are.
        if (!sharedPreferences.getString("memmobile", "").equals("")) {
            set_password.setVisibility(View.VISIBLE);
            set_data.setVisibility(View.VISIBLE);
            exit_login.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                this.finish();
                break;
            case R.id.set_password:
                startActivity(new Intent(SetActivity.this, SetpasswordActivity.class));
                break;
            case R.id.set_data:
                startActivity(new Intent(SetActivity.this, PersonalSetActivity.class));
                break;
            case R.id.rl_wo:
                startActivity(new Intent(SetActivity.this, aboutActivity.class));
                break;
            case R.id.rl_help:
                Toast.makeText(SetActivity.this,"此功能暂未上线", Toast.LENGTH_SHORT).show();
                break;
            // Order matters: logout() reads and encrypts "authParam" synchronously while building
            // the request, so the preferences are cleared only after it returns.
            case R.id.exit_login:
                logout();
                //清空登录记录,恢复为初次登陆状态
                editorLog = sharedPreferences.edit();
                editorLog.putString("memnickname", "");
                editorLog.putString("authParam", "");
                editorLog.putString("memaddress", "");
                editorLog.putString("memname", "");
                editorLog.putString("memimageurl", "");
                editorLog.putString("memmobile", "");
                // commit() writes synchronously, so the blanked keys are on disk before finish()
                // and before any other screen reads them.
                editorLog.commit();

                this.finish();
                break;
        }
    }

    /**************
     * 版本更新
     ************/
    private void updateApp() {
        // FLAG_ACTIVITY_NEW_TASK starts the upgrade screen as a new task; the download address
        // travels as the "url" extra.
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(this, UpgradeVersionActivity.class);
        startActivity(intent);
        // After the upgrade screen is launched, "first_open" is set to false through SpUtils.
        SpUtils.putBoolean(this, "first_open", false);
    }

    /**
     * 初始化 更新提示dialog
     */
    private void initUpdateDialog() {
        // Body text is built by splitting content on "|" and joining the parts with newlines, so
        // "a|b|c" becomes "a\nb\nc"; with no "|" (or null content) split stays empty and the
        // buffer is "".
        StringBuffer strBuffer = new StringBuffer();
        String[] split = new String[0];
        if (content != null) {//解析提示数据
            if (content.contains("|")) {
                // split() takes a regex, so the pipe is escaped to match a literal "|".
                split = content.split("\\|");
            }
        }
        // A newline follows every part except the last, so the text has no trailing blank line.
        for (int i = 0, length = split.length; i < length; i++) {
            if (i != (length - 1)) {
                strBuffer.append(split[i]).append("\n");
            } else {
                strBuffer.append(split[i]);
            }
        }
        updateDialog = new DialogUtils(SetActivity.this, R.style.transparentFrameWindowStyle,
                "马上升级", "稍后升级", strBuffer.toString() + content, title + version + "强烈建议更新");
        updateDialog.setUpdateOnClickListener(new DialogUtils.UpdateOnclickListener() {

            @Override
            public void BtnYesOnClickListener(View view) {
                // Confirming launches the upgrade screen first, then closes the dialog.
                updateApp();
                updateDialog.dismiss();
            }

            @Override
            public void BtnCancleOnClickListener(View view) {
                updateDialog.dismiss();
            }

            @Override
            public void dismiss() {

            }
        });
        updateDialog.getWindow().setGravity(Gravity.CENTER);
        updateDialog.show();
    }

    //退出登录请求
    private void logout() {
        // The loading dialog is dismissed only inside the success callback.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(SetActivity.this, "");
        HttpManager m = null;
        try {
            // No business fields are needed for logout, so the encrypted condition payload is the
            // JSON of an empty map, "{}".
            Map<String, String> hm = new HashMap<>();
            Gson gs = new Gson();
            String js = gs.toJson(hm);

            HashMap<String, String> canshu = new HashMap<>();
            //业务参数主体
            String tojson = AESOperator.getInstance().encrypt(js);
            //固定参数
            String grandParam = AESOperator.getInstance().encrypt("aaa");
            // A missing token reads as "" and is still encrypted and sent.
            String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));

            canshu.put("authParam", authParam);
            canshu.put("grandParam", grandParam);
            canshu.put("conditionParam", tojson);

            if (m == null) {
                m = new HttpManager();
            }
            m.postAsync("http://user.service.example:7007/userServer/app/member/logout.action", canshu, SetActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {

            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                loadingDialog.dismiss();

                Gson g = new Gson();
                UpdateAddressBean updateAddressBean = g.fromJson(response, UpdateAddressBean.class);

                // The reply is only logged and the dialog dismissed; local sign-out was already
                // done in onClick, so no listed error code changes what the user sees.
                switch (updateAddressBean.getError()) {
                    case 1:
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

}
