/*
 * Hosts the main screen: a bottom radio group swaps five tab fragments inside one frame, hiding
 * the others and creating each one the first time its tab is picked. On creation it prompts when
 * offline, registers a connectivity receiver that onDestroy unregisters, and reads the installed
 * version name. A version check posts the server's answer through a Handler, so loadData must have
 * set that Handler before idVersionUpdate's callback arrives. The handler compares version numbers
 * and either goes straight to install or shows an update dialog. Installing goes through an
 * unknown-sources permission step on Android 8.0 and later, then hands the download URL to
 * UpgradeVersionActivity.
 */
package com.welvilix.teachercast;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.BroadCastReceiver.NetReceiver;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.NewHomePageFrament;
import com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.JoinClinicFrament;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.NewMyFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.laoshicast.suyuan.InTheBackFragment;
import com.welvilix.teachercast.laoshicast.zhiliao.CicadasFrament;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.setting.MySet.Activity.UpgradeVersionActivity;
import com.welvilix.teachercast.setting.MySet.Bean.VersionUpdateBean;
import com.welvilix.teachercast.utils.DialogUtils;
import com.welvilix.teachercast.utils.FindVersion;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.NetUtils;
import com.welvilix.teachercast.utils.PermissionsUtils;
import com.welvilix.teachercast.utils.SpUtils;
import com.welvilix.teachercast.utils.myLog;
import com.welvilix.teachercast.viewpager.ContentViewPager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.rtmp.TXLiveBase;

import java.util.HashMap;

public class MainActivity extends BaseActivity {
    private RadioGroup contentradiogroup;
    private FragmentManager fragmentManager;
    private Fragment horizonFragment;
    private Fragment joinClinicFrament;
    private ContentViewPager contentViewPager;
    private NetReceiver mReceiver;
    /**
     * Matches connectivity-change broadcasts; registered together with mReceiver in onCreate.
     */
    IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

    private TextView appVersionMame;
    private String versionName;
    /**
     * Request code for the unknown-sources settings screen; onActivityResult installs only when
     * this code comes back with RESULT_OK.
     */
    private static final int INSTALL_PERMISS_CODE = 0xca;
    private DialogUtils updateDialog;
    /**
     * Download address from the server's version record, set just before updateApp or the dialog
     * runs so that installApk can forward it.
     */
    private String url;
    private String version;
    private String content;
    private String title;
    private Handler handler;
    private Fragment classroomfragmet;
    private Fragment mallfragment;
    private Fragment myfragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_main, null);
        setContentView(rootView);
        // Shows the network prompt only when no connection is found, before the rest of the screen
        // is built.
        checkNetState();
        mReceiver = new NetReceiver();
        // Unregistered in onDestroy; the two calls must stay paired, because unregisterReceiver
        // throws for a receiver that was never registered.
        registerReceiver(mReceiver, mFilter);
        // Kept for the dotted-number comparison in the handler, e.g. "1.0.0" becomes 100.
        versionName = FindVersion.getVersionName(this);
        // Must run before initdata, which sets a listener on the radio group found here.
        initview();
        initdata();

        // 打印直播 SDK 版本
        String sdkver = TXLiveBase.getSDKVersionStr();
        myLog.d("liteavsdk", "liteav sdk version is : " + sdkver);

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }


    /**
     * Request code passed to PermissionsUtils on devices below 8.0; onRequestPermissionsResult
     * hands it back to PermissionsUtils.
     */
    private int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    /**
     * Posts type 1 and the saved user id (empty when none is stored) to the version list endpoint.
     * When the parsed response has httpCode "200", the callback forwards the bean as message 100
     * to handler; otherwise it toasts the server's message.
     */
    private void idVersionUpdate() {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
            HttpsPayManager httpsPayManager = new HttpsPayManager();
            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("type", "1");
            parameter.put("memId", sharedPreferences.getString("userid", ""));
            httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appVersion/list", parameter, MainActivity.this);
            httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                @Override
                public void mCallBackSuccess(String response) {
                    // A null response is dropped without any message to the user.
                    if (response != null) {
                        Gson gson = new Gson();
                        VersionUpdateBean versionBean = gson.fromJson(response, VersionUpdateBean.class);
                        if (versionBean.getHttpCode().equals("200")) {
                            Message message = Message.obtain();
                            message.what = 100;
                            message.obj = versionBean;
                            handler.sendMessage(message);

                        } else {
                            MyToast.makeTextToast(MainActivity.this, versionBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });

        } catch (JsonSyntaxException e) {
            MyToast.makeTextToast(MainActivity.this, "数据出现了点小问题", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Creates the Handler that idVersionUpdate sends to; this must happen first, since the
     * callback uses the handler field directly.
     */
    private void loadData() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message 100 is the only what value produced in this class, and it is sent by
                // idVersionUpdate.
                if (msg.what == 100) {
                    VersionUpdateBean versionBeanObj = (VersionUpdateBean) msg.obj;
                    VersionUpdateBean.DataBean versionBean = versionBeanObj.getData();
                    version = versionBean.getVerNum();
                    //description
                    content = versionBean.getDescription();
                    title = "强烈建议更新";
                    // Dots are stripped and the digits are compared as integers. Server "1.1.0"
                    // gives 110 and installed "1.0.0" gives 100, so 110 > 100 triggers an update;
                    // equal or lower numbers do nothing.
                    String apnum_trme = versionBean.getVerNum().replace(".", "");
                    try {
                        int apnum_int = Integer.parseInt(apnum_trme);
                        int versionName_int = Integer.parseInt(versionName.replace(".", ""));
                        if (apnum_int > versionName_int) {
                            // Update flag "1" skips the dialog and goes straight to the install
                            // path; any other value shows the dialog, where the user may postpone.
                            if ("1".equals(versionBean.getUpdate())) {
                                url = versionBean.getDownloadUrl();
                                updateApp();
                            } else {
                                url = versionBean.getDownloadUrl();
                                initUpdateDialog();
                                myLog.e("强烈建议更新==", "version=" + versionBean.getUpdate());
                            }
                        }

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // Returning false lets Handler.handleMessage run as well after this callback.
                return false;
            }
        });
    }

    /**
     * 8.0以上需要去设置自己配置应用安装权限
     */
    @SuppressLint("NewApi")
    private void updateApp() {
        // 先判断是否有安装未知来源应用的权限
        // 版本的控制
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0
            // 先获取是否有安装未知来源应用的权限
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();

            // Without the permission, the user is sent to this app's unknown-sources setting;
            // onActivityResult resumes with installApk when that screen returns RESULT_OK.
            if (!haveInstallPermission) {// 没有权限
                // 弹窗，并去设置安装权限
                MyToast.makeTextToast(MainActivity.this, "没有安装权限", Toast.LENGTH_SHORT).show();
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, INSTALL_PERMISS_CODE);

            } else {// 有权限
                // 下载安装文件
                installApk();
            }
        } else {
            // Below 8.0 the permission request is fired and installApk runs at once, without
            // waiting for the result.
            PermissionsUtils.needPermission(MainActivity.this, Manifest.permission.REQUEST_INSTALL_PACKAGES, MY_PERMISSIONS_REQUEST_CALL_PHONE);
            // 下载安装文件
            installApk();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 申请权限的回调
        if (resultCode == Activity.RESULT_OK) {
            // Other request codes, or a settings screen left without RESULT_OK, fall through to
            // super without installing.
            if (requestCode == INSTALL_PERMISS_CODE) {
                installApk();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts UpgradeVersionActivity with the download url as the "url" extra, after setting the
     * "first_open" preference to false; a null url is passed on as it is.
     */
    private void installApk() {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.setClass(MainActivity.this, UpgradeVersionActivity.class);
        SpUtils.putBoolean(MainActivity.this, "first_open", false);

        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    /**
     * Joins the '|'-separated description into lines, e.g. "Fix A|Fix B" becomes "Fix A\nFix B".
     * Text without '|' leaves split empty, so length is 0 and the raw content is shown instead,
     * which String.valueOf turns into "null" when content is null.
     */
    private void initUpdateDialog() {
        StringBuffer strBuffer = new StringBuffer();
        String split[] = new String[0];
        if (content != null) {
            if (content.contains("|")) {
                split = content.split("\\|");
            }
        }
        int length = split.length;
        for (int i = 0; i < length; i++) {
            if (i != length - 1) {
                strBuffer.append(split[i]).append("\n");
            } else {
                strBuffer.append(split[i]);
            }
        }
        // The title is the fixed prefix followed by the version number; the confirm button reuses
        // updateApp, so it passes through the same permission steps.
        updateDialog = new DialogUtils(this, R.style.transparentFrameWindowStyle, "马上升级", "稍后升级", length > 0 ? strBuffer.toString() : String.valueOf(content), title + version);

        updateDialog.setUpdateOnClickListener(new DialogUtils.UpdateOnclickListener() {
            @Override
            public void BtnYesOnClickListener(View view) {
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

    /**
     * 我的底部导航
     */

    private void initview() {
        contentradiogroup = (RadioGroup) findViewById(R.id.content_radiogroup);
    }

    /**
     * Adds the home fragment at start. Each tab change then opens one transaction that hides every
     * existing fragment and shows or creates the selected one, so fragments are hidden rather than
     * removed and stay attached across switches.
     */
    private void initdata() {
        horizonFragment = new NewHomePageFrament();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.framelayout, horizonFragment);
        transaction.commit();
        contentradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                hide(transaction);
                switch (checkedId) {
                    case R.id.rb_horizon:
                        // horizonFragment is already set by initdata, so this case normally just
                        // shows it; the else path runs only if the field were cleared.
                        if (horizonFragment != null) {
                            transaction.show(horizonFragment);
                        } else {
                            horizonFragment = new NewHomePageFrament();
                            transaction.add(R.id.framelayout, horizonFragment);
                        }
                        break;
                    case R.id.rb_classroom:
                        if (classroomfragmet != null) {
                            transaction.show(classroomfragmet);
                        } else {
                            classroomfragmet = new InTheBackFragment();
                            transaction.add(R.id.framelayout, classroomfragmet);
                        }
                        break;
                    case R.id.rb_mallfragment:
                        if (mallfragment != null) {
                            transaction.show(mallfragment);
                        } else {
                            mallfragment = new CicadasFrament();
                            transaction.add(R.id.framelayout, mallfragment);
                        }
                        break;
                    case R.id.rb_information:
                        if (joinClinicFrament != null) {
                            transaction.show(joinClinicFrament);
                        } else {
                            joinClinicFrament = new JoinClinicFrament();
                            joinClinicFrament.onDestroyView();
                            transaction.add(R.id.framelayout, joinClinicFrament);
                        }

                        break;
                    case R.id.rb_my:
                        if (myfragment != null) {
                            transaction.show(myfragment);
                        } else {
                            myfragment = new NewMyFragment();
                            transaction.add(R.id.framelayout, myfragment);
                        }

                        break;
                    // An unknown id commits a transaction that only hides, leaving the frame
                    // empty.
                    default:
                        break;
                }
                transaction.commit();
            }

            /**
             * 隐藏当前frame
             * @param transaction
             */
            private void hide(FragmentTransaction transaction) {
                if (horizonFragment != null) {
                    transaction.hide(horizonFragment);
                }
                if (joinClinicFrament != null) {
                    transaction.hide(joinClinicFrament);
                }
                if (myfragment != null) {
                    transaction.hide(myfragment);
                }
                if (myfragment != null) {
                    transaction.hide(myfragment);
                }
                if (mallfragment != null) {
                    transaction.hide(mallfragment);
                }
                if (classroomfragmet != null) {
                    transaction.hide(classroomfragmet);
                }
            }
        });
    }

    /**
     * 检查网络状态
     */
    private void checkNetState() {
        // Prompts only when NetUtils reports no connection; the neutral button does nothing beyond
        // closing the dialog.
        if (!NetUtils.isNetworkConnected(MainActivity.this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("网络状态提醒");
            builder.setMessage("当前网络不可用，是否打开网络设置???");
            builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // API levels above 10 open the general settings screen, older ones the
                    // wireless settings.
                    if (Build.VERSION.SDK_INT > 10) {
                        startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                    } else {
                        startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                    }
                }
            });
            builder.create().show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    /**
     * Time of the last back press that showed the exit toast; it is 0 at start, so the first press
     * always shows the toast.
     */
    private long timeMillis;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press more than 2000 ms after the recorded one shows the toast and restarts the
            // window; a press inside it calls exit(). Both paths return true, so the key is
            // consumed.
            if (System.currentTimeMillis() - timeMillis > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                timeMillis = System.currentTimeMillis();
            } else {
                exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }


    //修改接口重写该方法，回调权限是否添加
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionsUtils handles the result before the activity's default handling.
        PermissionsUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
