/*
 * Runs the settings screen: change password, edit profile, about, upgrade check, clearing the
 * cache and logging out, with all clicks sent through onClick. onCreate calls initData, which
 * loads preferences and creates the version-message handler, before initView binds the views and
 * shows the current version and cache size. Logging out asks for confirmation, then blanks the
 * stored user values and opens the login screen. A version check through loadNetData posts the
 * request; a reply with httpCode "200" is sent to the handler as message 100, which compares
 * versions and either shows a toast or opens an update dialog whose confirm button starts
 * UpgradeVersionActivity with the download url.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MySet.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.LoginActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyPersonaDataActivity;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.setting.MySet.Activity.UpgradeVersionActivity;
import com.welvilix.teachercast.setting.MySet.Activity.aboutActivity;
import com.welvilix.teachercast.setting.MySet.Bean.VersionUpdateBean;
import com.welvilix.teachercast.utils.CacheDataManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.DialogUtils;
import com.welvilix.teachercast.utils.FindVersion;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.SpUtils;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.tencent.bugly.beta.Beta;

import java.util.HashMap;

/**
 *
 * 新版设置页面
 */

public class SetActivityNew extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "SetActivityNew";
    private ImageView backBtn;
    private TextView cache, appVersionMame;
    private Button exit,exit_login;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editorLog;
    private RelativeLayout set_password, rel_update, rlcache;//<---修改密码、版本更新、清除缓存的相对布局
    private DialogUtils updateDialog;
    /**
     * url, version, content and title are filled by the handler from the server reply and read
     * later by initUpdateDialog and updateApp; versionName is the installed version, set in
     * initView.
     */
    private String url, version, versionName, content, title,userType,tv_cache;//下载地址、最新版本号、当前版本号、更新内容、更新标题
    private Handler handler;
    private Dialog loadingDialog;//清除缓存的加载动画

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_set_new, null);
        setContentView(rootView);
        // The handler made here compares against versionName, which initView sets; messages are
        // handled on the main thread after onCreate returns, so the value is in place by then.
        initData();
        initView();
        initListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.set_password: // 修改密码
                startActivity(new Intent(this, SetpasswordActivityNew.class));
                break;
            case R.id.rel_update: //  点击检查更新
                // This button uses Beta's built-in upgrade check, not the loadNetData request in
                // this class.
                Beta.checkUpgrade();
                break;
            case R.id.set_updata: // 点击跳转到个人资料页面
                Intent call = new Intent(this, MyPersonaDataActivity.class);
                startActivity(call);
                break;
            // 清除缓存
            case R.id.rel_cache:
                loadtusi();
                break;
            case R.id.rl_mywo: //关于
                Intent intent = new Intent(this, aboutActivity.class);
                startActivity(intent);
                break;
            case R.id.exit: //退出登录
               logout();
                break;
            default:
                break;
        }
    };

    private void logout() {
        // The arguments are the confirm label, cancel label, message and title, in the same order
        // initUpdateDialog uses.
        updateDialog = new DialogUtils(this, R.style.transparentFrameWindowStyle, "确定", "取消", "是否退出登录", "提示");
        updateDialog.setUpdateOnClickListener(new DialogUtils.UpdateOnclickListener() {
            @Override
            public void dismiss() {

            }

            @Override
            public void BtnYesOnClickListener(View v) {//确定
                outApp();
                updateDialog.dismiss();
            }

            @Override
            public void BtnCancleOnClickListener(View v) {//取消
                updateDialog.dismiss();
            }
        });
        updateDialog.getWindow().setGravity(Gravity.CENTER);
        updateDialog.show();
    }

    private void outApp() {
        // Keys are overwritten with empty strings rather than removed, so later reads get ""
        // instead of their defaults.
        editorLog = sharedPreferences.edit();
        editorLog.putString("memnickname", "");
        editorLog.putString("secret", "");
        editorLog.putString("authParam", "");
        editorLog.putString("memaddress", "");
        editorLog.putString("memname", "");
        editorLog.putString("memimageurl", "");
        editorLog.putString("memrefereeurl", "");
        editorLog.putString("memmobile", "");
        editorLog.putString("areaid", "");
        editorLog.putString("orgname", "");
        editorLog.putString("mlname", "");
        editorLog.putString("membirthday", "");
        editorLog.putString("memmobile", "");
        // The level is reset to 1, not cleared like the string values.
        editorLog.putInt("mllevel", 1);
        editorLog.putString("precode", "");
        editorLog.putString("userType", "");
        editorLog.putString("courseAmount", "");
        editorLog.putString("expertIncome", "");
        editorLog.putString("tgpgradeneme", "");
        editorLog.putString("score", "");
        editorLog.putString("userid", "");
        editorLog.putString("clientNumber", "");
        editorLog.putString("agentIncome", "");
        editorLog.putString("mvip", "");
        editorLog.putString("introduction", "");
        // commit writes to disk before returning, so the login screen started next already reads
        // the blanked values.
        editorLog.commit();

        Intent in = new Intent(this, LoginActivityNew.class);
        startActivity(in);
    }


    //清除缓存
    private void loadtusi() {
        // The cache is cleared at once on the calling thread; the thread below only keeps the
        // dialog up for about one second.
        CacheDataManager.clearAllCache(this);//清除缓存
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "清除中...");//显示加载界面
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1000);
                    CoutomProgressDialog.closeDialog(loadingDialog);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
        // The label is set to "0KB" straight away instead of measuring the cache again.
        cache.setText("0KB");
    }

    @Override
    public void initView() {
        sharedPreferences = getSharedPreferences("app_config", Context.MODE_PRIVATE);//获得保存的sharedPreferences
        backBtn = (ImageView)rootView.findViewById(R.id.im_back);
        set_password = (RelativeLayout) rootView.findViewById(R.id.set_password);
        rel_update = (RelativeLayout) rootView.findViewById(R.id.rel_update);
        rlcache = (RelativeLayout) rootView.findViewById(R.id.rel_cache);
        appVersionMame = (TextView) rootView.findViewById(R.id.app_version_name);
        cache = (TextView) rootView.findViewById(R.id.tv_cache);
        exit = (Button) rootView.findViewById(R.id.exit);
        rel_update.setOnClickListener(this);
        exit.setOnClickListener(this);
        set_password.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        rlcache.setOnClickListener(this);
        rootView.findViewById(R.id.set_updata).setOnClickListener(this);
        rootView.findViewById(R.id.rl_mywo).setOnClickListener(this);
        versionName = FindVersion.getVersionName(this);//当前版本号
        appVersionMame.setText("当前版本号：V" + versionName);

        // If measuring the cache size throws, the label keeps whatever text the layout gave it.
        try {
            cache.setText(CacheDataManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        sharedPreferences = getSharedPreferences("app_config", Context.MODE_PRIVATE);//获得保存的sharedPreferences
        userType = sharedPreferences.getString("userType", "");
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 100 is the what value that loadNetData's success callback uses.
                if (msg.what == 100) {
                    VersionUpdateBean versionBeanObj = (VersionUpdateBean) msg.obj;
                    VersionUpdateBean.DataBean versionBean = versionBeanObj.getData();
                    version = versionBean.getVerNum();
                    content = versionBean.getDescription();
                    title = "强烈建议更新";
                    // Versions are compared by removing the dots and reading the digits as one
                    // integer: server "2.1.0" becomes 210 and installed "2.0.5" becomes 205, and
                    // since 210 > 205 the update dialog opens. A version that does not parse is
                    // caught, and nothing is shown.
                    String apnum_trme = versionBean.getVerNum().replace(".", "");
                    try {
                        int apnum_int = Integer.parseInt(apnum_trme);
                        int versionName_int = Integer.parseInt(versionName.replace(".", ""));
                        if (apnum_int <= versionName_int) {
                            Toast.makeText(SetActivityNew.this, "当前版本为最新版本!", Toast.LENGTH_LONG).show();
                        } else if (apnum_int > versionName_int) {
                            url = versionBean.getDownloadUrl();
                            initUpdateDialog();//更新版本
                            myLog.e("强烈建议更新==", "version=" + versionBean.getUpdate());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
                return false;
            }
        });
    }
    @Override
    public void initListener() {

    }
    private void loadNetData() {
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("type", "1");
        // memId is the stored userid, or an empty string when none is stored, for example after
        // logout.
        parameter1.put("memId", sharedPreferences.getString("userid",""));
        httpsPayManager.postAsync("http://app-api.sample-school.example/v1-1/app-api/appVersion/list", parameter1, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                // A null reply is ignored; httpCode is compared as the string "200", and any other
                // code shows the server's msg as a toast.
                if (response != null) {
                    Gson gson = new Gson();
                    VersionUpdateBean versionBean = gson.fromJson(response, VersionUpdateBean.class);
                    if (versionBean.getHttpCode().equals("200")) {
                        Message message = Message.obtain();
                        message.what = 100;
                        message.obj = versionBean;
                        handler.sendMessage(message);
                    } else {
                        MyToast.makeTextToast(SetActivityNew.this, versionBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    private void updateApp() {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        // The upgrade screen is started in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(this, UpgradeVersionActivity.class);
        startActivity(intent);

        // The "first_open" flag is turned off once the upgrade screen has been launched.
        SpUtils.putBoolean(this, "first_open", false);
    }

    //------------版本更新dialog------------
    private void initUpdateDialog() {
        StringBuffer strBuffer = new StringBuffer();
        String[] spilt = {};
        // An update text containing '|' becomes one line per part: "Fix A|Fix B" becomes "Fix
        // A\nFix B". With no '|' the array stays empty, so the text below is shown as it is, or as
        // "null" if content is null.
        if ((null != content) && (content.contains("|"))) {
            spilt = content.split("\\|");
        }
        int spiltLenth = spilt.length;
        for (int i = 0; i < spiltLenth; i++) {
            if (i != (spiltLenth - 1)) {
                strBuffer.append(spilt[i]).append("\n");
            } else {
                strBuffer.append(spilt[i]);
            }
        }

        // The dialog title is the fixed title text followed directly by the new version string,
        // with no separator.
        updateDialog = new DialogUtils(this, R.style.transparentFrameWindowStyle, "马上升级", "稍后升级", spiltLenth > 0 ? strBuffer.toString() : String.valueOf(content), title + version);
        updateDialog.setUpdateOnClickListener(new DialogUtils.UpdateOnclickListener() {
            @Override
            public void dismiss() {

            }

            @Override
            public void BtnYesOnClickListener(View v) {//确定
                updateApp();
                updateDialog.dismiss();
            }

            @Override
            public void BtnCancleOnClickListener(View v) {//取消
                updateDialog.dismiss();
            }
        });
        updateDialog.getWindow().setGravity(Gravity.CENTER);
        updateDialog.show();
    }
}
