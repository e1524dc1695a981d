/*
 * Runs the login screen, which accepts a phone number with either a password or an SMS code, and
 * also offers WeChat sign-in through UMShareAPI. Click handling in onClick validates input and
 * then calls loginInsever, initdataCode or authorization. Each request is posted through
 * HttpsPayManager, and its success callback parses the JSON with Gson. On success the callback
 * writes the session fields into the "app_config" preferences and picks the next screen from the
 * returned step. The countdown thread and the TextWatcher share i, tag and send_authCode, and
 * change the send button only on the UI thread through runOnUiThread.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.JNIUtlils;
import com.welvilix.teachercast.MainActivity;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.AgentLoginAndRegister.Activity.CompletionAgentActivity;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.LoginBeanNew;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.VerifyCodeNew;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.WxLoginBeanNew;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.DialogUtils;
import com.welvilix.teachercast.utils.MD5;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面
 */
public class LoginActivityNew extends BaseActivity implements View.OnClickListener {

    private Button btn_msg_login,btn_login;
    private TextView button_register,button_pwd,btn_forget_login;
    private EditText phoneEt,passwordEt,phone_msg,msg_code;
    private ImageView imageView;
    private SharedPreferences sharedPreferences;
    private LinearLayout ll_password,ll_msgcode,password_in,msg_code_in;
    /**
     * Panels shown together with the password inputs (scroll_view) or with the SMS-code inputs
     * (scroll_view1); each mode switch below flips these two in opposite directions.
     */
    private View scroll_view,scroll_view1;
    private static final String TAG = "LoginActivity";
    private DialogUtils updateDialog;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long timeMillis;
    private Button send_authCode;
    /**
     * Set to true again each time a countdown run ends, so the next run is allowed to count down.
     */
    private boolean tag = true;
    /**
     * Seconds left in the SMS resend countdown, shared between the countdown thread and the UI
     * runnables; it is reset to 60 after each run that is not interrupted.
     */
    private int i = 60;
    /**
     * The latest countdown thread, kept so changeBtnGetCode can refuse to start a second one and
     * onDestroy can interrupt it.
     */
    private Thread codeThread;
    private String phone,password,ed_msg_code,ed_phone_msg;
    private Dialog loadingDialog;
    /**
     * Request code passed to startActivityForResult when opening registration; onActivityResult
     * fills the fields back in only when this code comes back together with REGISTER_RESULT_CODE.
     */
    public static final int REGISTER_REQUEST_CODE = 1;
    public static final int REGISTER_RESULT_CODE = 2;
    /**
     * Which panel the toggle link shows next: true means the next tap switches to password login,
     * false means it switches to SMS-code login.
     */
    private boolean loginmeth = true;
    /**
     * Editor for "app_config", created once in initLogin and reused by the account login callback;
     * the WeChat callback opens its own editor instead.
     */
    private SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_login, null);
        setContentView(rootView);

        // A launching Uri is optional; its goodsId query parameter is only logged here and is not
        // used anywhere else on this screen.
        Uri uri = getIntent().getData();
        if (uri != null) {
            uri = getIntent().getData();
            String buffer = uri.getQueryParameter("goodsId");//可以得到页面后面的参数内容
            myLog.e(TAG,uri.toString() + "buffer==" + buffer);

        }else {
            myLog.e(TAG,"Uri is null");
        }

        // initView builds the whole screen through initLogin, while initData and initListener are
        // empty, so all view wiring happens in this call.
        initView();
        initData();
        initListener();

        StatService.trackCustomKVEvent(this, "Login", null);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Interrupting the countdown makes its sleep throw, and the thread then returns without
        // touching the button of a destroyed screen.
        if (codeThread != null) {
            codeThread.interrupt();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        initLogin();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * 初始化登录页面
     */
    private void initLogin() {
        MobclickAgent.onEvent(this,"login");
        // Both login paths store their results in this same preferences file and read the last
        // used phone from it.
        sharedPreferences = getSharedPreferences("app_config", Context.MODE_PRIVATE);

        phoneEt = (EditText) findViewById(R.id.phone);
        phone_msg = (EditText) findViewById(R.id.phone_msg);
        msg_code = (EditText) findViewById(R.id.msg_code);
        ll_password = (LinearLayout) findViewById(R.id.ll_password);
        ll_msgcode = (LinearLayout) findViewById(R.id.ll_msgcode);
        msg_code_in = (LinearLayout) findViewById(R.id.msg_code_in);
        password_in = (LinearLayout) findViewById(R.id.password_in);
        scroll_view = (View) findViewById(R.id.scroll_view);
        scroll_view1 = (View) findViewById(R.id.scroll_view1);

        passwordEt = (EditText) findViewById(R.id.password);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_msg_login = (Button) findViewById(R.id.btn_msg_login);
        send_authCode = (Button) findViewById(R.id.send_authCode);

        button_pwd = (TextView) findViewById(R.id.btn_forget_password);
        button_register = (TextView) findViewById(R.id.btn_regist);
        btn_forget_login = (TextView) findViewById(R.id.btn_forget_login);

        imageView = (ImageView) findViewById(R.id.login_back);

        // Both phone fields start from the saved "phone" key, or are empty when nothing is saved
        // yet; the login callbacks update this key after each successful login.
        phoneEt.setText(sharedPreferences.getString("phone", ""));
        phone_msg.setText(sharedPreferences.getString("phone", ""));
        //获取光标，将光标放在内容的后边（有获取内容的前提下）
        Editable etext = phoneEt.getText();
        // Puts the cursor after the restored number, so typing adds to it instead of starting at
        // the front.
        phoneEt.setSelection(etext.length());

        phoneEt.setOnClickListener(LoginActivityNew.this);
        passwordEt.setOnClickListener(LoginActivityNew.this);
        btn_login.setOnClickListener(LoginActivityNew.this);
        button_pwd.setOnClickListener(LoginActivityNew.this);
        button_register.setOnClickListener(LoginActivityNew.this);
        btn_forget_login.setOnClickListener(LoginActivityNew.this);

        imageView.setOnClickListener(LoginActivityNew.this);

        ll_password.setOnClickListener(LoginActivityNew.this);
        ll_msgcode.setOnClickListener(LoginActivityNew.this);

        send_authCode.setOnClickListener(LoginActivityNew.this);
        btn_msg_login.setOnClickListener(LoginActivityNew.this);
        // This view is not kept in a field; only its click handler is needed, and that handler
        // starts WeChat authorization.
        findViewById(R.id.imbt_weixin).setOnClickListener(LoginActivityNew.this);//微信登录

        editor = sharedPreferences.edit();//获取编辑器

        // The watcher enables the send-code button only while phone_msg holds a well-formed
        // number, so an invalid number cannot trigger a code request by tapping the button.
        phone_msg.addTextChangedListener(new MyEditTextChangeListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                break;
            // Shows the password inputs and hides the SMS ones, then recomputes whether the
            // send-code button should be enabled. The pattern requires 11 digits: a 1, then a
            // digit from 3 to 9, then nine more digits. For example 13812345678 passes, while
            // 12812345678 and 1381234567 fail.
            case R.id.ll_password:
                password_in.setVisibility(View.VISIBLE);
                scroll_view.setVisibility(View.VISIBLE);
                button_pwd.setVisibility(View.VISIBLE);
                msg_code_in.setVisibility(View.GONE);
                scroll_view1.setVisibility(View.GONE);

                ed_phone_msg = phone_msg.getText().toString().trim();
                if (ed_phone_msg.matches("^((13[0-9])|(14[0-9])|(15[0-9])|(18[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$")) {
                    send_authCode.setBackgroundResource(R.drawable.begin_to_learn_bg);
                    send_authCode.setClickable(true);
                }else {
                    send_authCode.setBackgroundResource(R.drawable.bt_msg_back_no);
                    send_authCode.setClickable(false);
                }
                break;
            // Mirror of the password case: shows the SMS inputs, hides the "forgot password" link,
            // and applies the same phone check to the send button.
            case R.id.ll_msgcode:
                password_in.setVisibility(View.GONE);
                scroll_view.setVisibility(View.GONE);
                msg_code_in.setVisibility(View.VISIBLE);
                scroll_view1.setVisibility(View.VISIBLE);
                button_pwd.setVisibility(View.GONE);

                ed_phone_msg = phone_msg.getText().toString().trim();
                if (ed_phone_msg.matches("^((13[0-9])|(14[0-9])|(15[0-9])|(18[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$")) {
                    send_authCode.setBackgroundResource(R.drawable.begin_to_learn_bg);
                    send_authCode.setClickable(true);
                }else {
                    send_authCode.setBackgroundResource(R.drawable.bt_msg_back_no);
                    send_authCode.setClickable(false);
                }
                break;
            case R.id.btn_forget_password:

                phone = phoneEt.getText().toString().trim();
                Intent intentForgetPassword = new Intent(LoginActivityNew.this, ForgetPasswordActivityNew.class);
                intentForgetPassword.putExtra("phone",phone);
                startActivity(intentForgetPassword);

                break;
            // Password login reads the number from phone_msg, not phoneEt; phoneEt is read only to
            // keep the phone field current.
            case R.id.btn_login:
                ed_phone_msg = phone_msg.getText().toString().trim();
                phone = phoneEt.getText().toString().trim();
                password = passwordEt.getText().toString().trim();

                // Checks run in a fixed order (empty number, bad format, empty password), and only
                // the first failure is shown before the method returns.
                if (ed_phone_msg.isEmpty()) {
                    MyToast.makeTextToast(LoginActivityNew.this, "手机号不能为空！", 1000).show();

                } else if (!ed_phone_msg.matches("^((13[0-9])|(14[0-9])|(15[0-9])|(18[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$")){
                    Toast.makeText(LoginActivityNew.this,"请填写正确的手机号",Toast.LENGTH_SHORT).show();

                } else if (password.isEmpty()) {
                    MyToast.makeTextToast(LoginActivityNew.this, "密码不能为空！", 1000).show();

                } else {
                // The loading dialog must be created before loginInsever, because the success
                // callback dismisses the dialog stored in loadingDialog.
                try {
                    loadingDialog = CoutomProgressDialog.createLoadingDialog(LoginActivityNew.this, "登录中...");
                    loginInsever(ed_phone_msg, password,1);
                } catch (Exception e) {
                    MyToast.makeTextToast(LoginActivityNew.this, "登录数据出现问题了！", 1000).show();
                }
            }

            break;
            // A second format check still runs on tap, in case the button stayed clickable after
            // the field changed; a match sends the trimmed number to initdataCode.
            case R.id.send_authCode:
                ed_phone_msg = phone_msg.getText().toString().trim();
                if (ed_phone_msg.matches("^((13[0-9])|(14[0-9])|(15[0-9])|(18[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$")) {
                    initdataCode(phone_msg.getText().toString().trim());
                } else {
                    MyToast.makeTextToast(LoginActivityNew.this, "手机号码有误，请重新输入", Toast.LENGTH_SHORT).show();
                }
                myLog.e("RegisterActivity", "获取验证码 ");
                break;
            // SMS-code login uses the same checks as password login and sends the code as the
            // second argument with type 2.
            case R.id.btn_msg_login:

                ed_phone_msg = phone_msg.getText().toString().trim();
                phone = phoneEt.getText().toString().trim();
                ed_msg_code = msg_code.getText().toString().trim();
                if (ed_phone_msg.isEmpty()) {
                    MyToast.makeTextToast(LoginActivityNew.this, "手机号不能为空！", 1000).show();

                } else if (!ed_phone_msg.matches("^((13[0-9])|(14[0-9])|(15[0-9])|(18[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$")){
                    Toast.makeText(LoginActivityNew.this,"请填写正确的手机号",Toast.LENGTH_SHORT).show();

                } else if (ed_msg_code.isEmpty()) {
                    MyToast.makeTextToast(LoginActivityNew.this, "验证码不能为空！", 1000).show();

                } else {
                    try {
                        loadingDialog = CoutomProgressDialog.createLoadingDialog(LoginActivityNew.this, "登录中...");
                        loginInsever(ed_phone_msg, ed_msg_code,2);
                    } catch (Exception e) {
                        MyToast.makeTextToast(LoginActivityNew.this, "登录数据出现问题了！", 1000).show();
                    }
                }
                break;
            // Toggle link: each tap switches to the panel named by loginmeth and then relabels the
            // link with the other mode, so the label always names the mode the next tap will open.
            case R.id.btn_forget_login:
                if (loginmeth) {
                    password_in.setVisibility(View.VISIBLE);
                    scroll_view.setVisibility(View.VISIBLE);
                    button_pwd.setVisibility(View.VISIBLE);
                    msg_code_in.setVisibility(View.GONE);
                    scroll_view1.setVisibility(View.GONE);

                    ed_phone_msg = phone_msg.getText().toString().trim();
                    if (ed_phone_msg.matches("^((13[0-9])|(14[0-9])|(15[0-9])|(18[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$")) {
                        send_authCode.setBackgroundResource(R.drawable.begin_to_learn_bg);
                        send_authCode.setClickable(true);
                    }else {
                        send_authCode.setBackgroundResource(R.drawable.bt_msg_back_no);
                        send_authCode.setClickable(false);
                    }

                    // After switching to password login, the next tap must go back to SMS-code
                    // login, and the label now says so.
                    loginmeth = false;
                    btn_forget_login.setText("验证码登录");
                }else {
                    password_in.setVisibility(View.GONE);
                    scroll_view.setVisibility(View.GONE);
                    msg_code_in.setVisibility(View.VISIBLE);
                    scroll_view1.setVisibility(View.VISIBLE);
                    button_pwd.setVisibility(View.GONE);

                    ed_phone_msg = phone_msg.getText().toString().trim();
                    if (ed_phone_msg.matches("^((13[0-9])|(14[0-9])|(15[0-9])|(18[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$")) {
                        send_authCode.setBackgroundResource(R.drawable.begin_to_learn_bg);
                        send_authCode.setClickable(true);
                    }else {
                        send_authCode.setBackgroundResource(R.drawable.bt_msg_back_no);
                        send_authCode.setClickable(false);
                    }

                    // Back in SMS-code mode; the next tap opens password login again.
                    loginmeth = true;
                    btn_forget_login.setText("密码登录");
                }


                break;
            case R.id.btn_regist:
                phone = phoneEt.getText().toString().trim();
                Intent intent = new Intent(LoginActivityNew.this, RegisterActivityNew.class);
                intent.putExtra("phone", phone);
                // Registration is opened for a result so onActivityResult can fill in the new
                // phone and password.
                startActivityForResult(intent, REGISTER_REQUEST_CODE);//注册完成后回填手机号和密码

                break;
            case R.id.imbt_weixin:
                authorization(SHARE_MEDIA.WEIXIN);
                break;
            default:
                break;
        }
    }

    /**
     * 第三方登录授权
     */
    private void authorization(SHARE_MEDIA share_media) {

        // Asks the Umeng share SDK for the user's WeChat profile; the result arrives in this
        // listener only after onActivityResult forwards it to UMShareAPI.
        UMShareAPI.get(LoginActivityNew.this).getPlatformInfo(LoginActivityNew.this, share_media, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                myLog.d(TAG,"onStart 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                myLog.d(TAG,"onComplete 授权完成");
                // Several of these values are read but only logged or not used; login goes ahead
                // with openid, access_token and unionid alone.
                String uid = map.get("uid");
                String openid = map.get("openid");
                String unionid = map.get("unionid");

                String access_token = map.get("access_token");
                String refreshToken = map.get("refresh_token");
                String expiresIn = map.get("expires_in");
                String name = map.get("name");
                String gender = map.get("gender");
                String iconUrl = map.get("iconurl");

                // Missing keys give null, and those nulls go into the request map unchanged.
                wxloginUM(openid,access_token,unionid);

                myLog.d(TAG,"onComplete name=" + name + ",gender=" + gender
                    + ",openid=" + openid + ",unionid=" + unionid + ",gender=" + gender);



            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                myLog.d(TAG,"onError 授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                myLog.d(TAG,"onCancel 授权取消");
            }

        });

    }

    /**
     * 微信授权后调用微信登录接口
     */
    private void wxloginUM(String openid, String access_token, String unionid) {
        // No loading dialog is shown for this request, unlike the phone-based logins.
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("openid",openid);
        parameter.put("accessToken",access_token);
        parameter.put("unionid",unionid);
        // The unionid is sent twice, once as unionid and once as wxCode.
        parameter.put("wxCode",unionid);

        httpsPayManager.postAsync("http://server.example/v1-1/app-api/appMember/WechatLogin", parameter, getApplicationContext());

        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {

            @Override
            public void mCallBackSuccess(String json) {

                myLog.e("WXTest",json);
                if (json != null) {
                    Gson gsons = new Gson();
                    WxLoginBeanNew wxLoginBean = gsons.fromJson(json, WxLoginBeanNew.class);

                    // Code "200" means the account is bound. The basic session keys are saved
                    // first, and then step decides the next screen: 2 or less goes to the payment
                    // page, 4 or more goes to the main screen, and 3 keeps the user here with no
                    // message. Code "407" is handled below.
                    if (wxLoginBean.getHttpCode() != null && wxLoginBean.getHttpCode().equals("200")) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("secret",wxLoginBean.getData().getSecret());
                        editor.putString("step",wxLoginBean.getData().getStep()+"");
                        editor.putString("userType",wxLoginBean.getData().getUserType()+"");
                        editor.putString("checkFlag",wxLoginBean.getData().getCheckFlag()+"");
                        editor.putString("phone",wxLoginBean.getData().getMobile()+"");
                        editor.putString("userid",wxLoginBean.getData().getId());
                        editor.putString("authParam",wxLoginBean.getData().getId());
                        editor.commit();

                        // Steps up to 2 mean payment is not finished, so the payment page receives
                        // secret, id and mobile as extras; this screen finishes so back does not
                        // return to it.
                        if ( 2 >= wxLoginBean.getData().getStep()) {
                            Intent intent = new Intent(LoginActivityNew.this, DoctorVipPayActivity.class);
                            intent.putExtra("secret",wxLoginBean.getData().getSecret());

                            intent.putExtra("authParam",wxLoginBean.getData().getId());
                            intent.putExtra("phone",wxLoginBean.getData().getMobile());
                            startActivity(intent);
                            LoginActivityNew.this.finish();
                        } else if (4 <= wxLoginBean.getData().getStep() ) {
                            editor.putString("secret",wxLoginBean.getData().getSecret());
                            editor.putString("userid",wxLoginBean.getData().getId());
                            editor.putString("step",wxLoginBean.getData().getStep()+"");
                            editor.putString("userType",wxLoginBean.getData().getUserType()+"");
                            editor.putString("checkFlag",wxLoginBean.getData().getCheckFlag()+"");
                            editor.putString("mempassword",wxLoginBean.getData().getMemPassword());

                            editor.putString("authParam",wxLoginBean.getData().getId());

                            editor.putString("memimageurl",wxLoginBean.getData().getHeadImgurl());
                            editor.putString("memmobile",wxLoginBean.getData().getMobile());
                            editor.putString("memname",wxLoginBean.getData().getName());
                            editor.putString("membirthday",wxLoginBean.getData().getBirthday());
                            editor.putString("memgender",wxLoginBean.getData().getSex());
                            editor.putString("precode",wxLoginBean.getData().getQrCode());
                            editor.putString("memrefereeurl",wxLoginBean.getData().getQrCode());

                            editor.putString("numId",wxLoginBean.getData().getNumId());
                            editor.putInt("mllevel",wxLoginBean.getData().getGrade());

                            editor.commit();

                            startActivity(new Intent(LoginActivityNew.this, MainActivity.class));
                            MyToast.makeTextToast(LoginActivityNew.this, wxLoginBean.getMsg(), 1000).show();
                            LoginActivityNew.this.finish();

                        }

                    }else if (wxLoginBean.getHttpCode() != null && wxLoginBean.getHttpCode().equals("407")) {
                        // Code "407" opens the WeChat follow-up screen with the returned openid
                        // and closes this one.
                        Intent intentwx = new Intent(LoginActivityNew.this, ForWXLoginActivityNew.class);
                        intentwx.putExtra("openid",wxLoginBean.getData().getOpenid());
                        startActivity(intentwx);
                        LoginActivityNew.this.finish();
                    }

                }

            }

        });
    }

    /**
     * 登陆的验证码
     */
    private void initdataCode(final String phone) {
        // A random value between 0 and 100 serves as nonceStr, and the same string goes into the
        // sign so both come from one value.
        double v = Math.random() * 100;
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("phone", phone);
        parameter.put("codeType","6");
        parameter.put("nonceStr","" + v);
        // The sign comes from the native helper, using the phone and the same nonce string sent
        // above.
        parameter.put("sign",new JNIUtlils().getDuanSerce(phone,"" + v));

        httpsPayManager.postAsync("http://server.example/v1-1/app-api/app/gee/sendMsgSecurity", parameter, this);

        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {

            @Override
            public void mCallBackSuccess(String json) {
                myLog.e(TAG, json);
                // The dialog is dismissed only on success; on a non-200 code the server's msg is
                // shown in a toast.
                loadingDialog.dismiss();
                if (json != null) {
                    Gson gson = new Gson();
                    VerifyCodeNew navigationBean = gson.fromJson(json, VerifyCodeNew.class);

                    // The countdown starts only after the server accepts the send; a rejected
                    // request leaves the button as it is.
                    if (navigationBean.getHttpCode() != null && navigationBean.getHttpCode().equals("200")) {
                        changeBtnGetCode();
                    }else {
                        MyToast.makeTextToast(LoginActivityNew.this, navigationBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }



            }

        });
    }

    /**
     * 验证码按钮倒计时
     */
    private void changeBtnGetCode() {
        // Returns early while a countdown is running, so repeated taps or fast successful
        // responses never start a second timer.
        if (codeThread != null && codeThread.isAlive()) {
            return;
        }
        // Counts down on a worker thread with one-second sleeps and posts each button update to
        // the UI thread, since views may only be changed there.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                if (tag) {
                    // i is lowered before each post, so the button shows 59, 58, … down to 0
                    // across 60 one-second ticks. Each runnable reads i when it runs, not when it
                    // is posted.
                    while (i > 0) {
                        i--;
                        if (LoginActivityNew.this == null) {
                            break;
                        }
                        LoginActivityNew.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                send_authCode.setText("获取验证码(" + i + ")");
                                send_authCode.setClickable(false);
                                send_authCode.setBackgroundResource(R.drawable.bt_msg_back_no);
                            }
                        });
                        // An interrupt from onDestroy ends the thread here, so i and tag are not
                        // reset and no final UI update is posted.
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    // Only reached after the count hits zero; tag is set to true again a few lines
                    // later.
                    tag = false;
                }
                // Resets the shared state so the next successful send counts from 60 again.
                i = 60;
                tag = true;
                // Skips restoring the button when the screen is already finishing, so no runnable
                // is posted for a closing screen.
                if (!LoginActivityNew.this.isFinishing()) {
                    LoginActivityNew.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            send_authCode.setText("获取验证码");
                            send_authCode.setClickable(true);
                            send_authCode.setBackgroundResource(R.drawable.begin_to_learn_bg);
                        }
                    });
                }
            }
        };
        // Stored before start so the isAlive check above sees this thread on the next call.
        codeThread = thread;
        thread.start();
    }

    /**
     * 登录
     * @param phone 手机号
     * @param password 密码或验证码
     * @param type 1 密码登录，2 验证码登录
     */
    private void loginInsever(String phone,String password,int type) {

        StatService.trackCustomKVEvent(LoginActivityNew.this, "xianshenglogin", null);
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        // Type 1 sends the MD5 of the password to the password endpoint. Type 2 sends the raw SMS
        // code to the code endpoint. Both use the same mobile key.
        if (type == 1) {
            String passwordMD5 = MD5.EncoderByMd5(password);
            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("mobile", phone);
            parameter.put("memPassword", passwordMD5);

            httpsPayManager.postAsync("http://server.example/v1-1/app-api/appMember/appLogin", parameter, this);
        }else if (type == 2) {
            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("mobile", phone);
            parameter.put("code", password);
            httpsPayManager.postAsync("http://server.example/v1-1/app-api/appMember/appCodeLogin", parameter, this);
        }


        // The callback is set after postAsync returns; a response can only arrive through it once
        // it is set.
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String json) {
                myLog.e(TAG, json);
                // This dismisses the dialog that onClick created just before calling this method.
                loadingDialog.dismiss();
                if (json != null && !json.isEmpty())
                {
                    Gson gson = new Gson();
                    LoginBeanNew loginBean = gson.fromJson(json, LoginBeanNew.class);

                    // On code "200" the basic session keys are committed first. Then step picks
                    // the next screen: 2 or less opens the payment page, 4 or more saves the full
                    // profile and opens the main screen, and 3 only shows the server message.
                    if (loginBean.getHttpCode() != null && loginBean.getHttpCode().equals("200")) {

                        editor.putString("secret",loginBean.getData().getSecret());
                        editor.putString("userid",loginBean.getData().getId());
                        editor.putString("step",loginBean.getData().getStep()+"");
                        editor.putString("userType",loginBean.getData().getUserType()+"");
                        editor.putString("checkFlag",loginBean.getData().getCheckFlag()+"");
                        editor.putString("phone",loginBean.getData().getMobile()+"");
                        editor.putString("authParam",loginBean.getData().getId());//缴费页读取
                        editor.commit();

                        // This screen is not finished here, so back from the payment page returns
                        // to login. The typed password or code is also passed on as the "password"
                        // extra.
                        if ( 2 >= loginBean.getData().getStep()) {
                            Intent intent = new Intent(LoginActivityNew.this, DoctorVipPayActivity.class);
                            intent.putExtra("secret",loginBean.getData().getSecret());

                            intent.putExtra("authParam",loginBean.getData().getId());
                            intent.putExtra("phone",loginBean.getData().getMobile());
                            intent.putExtra("password",password);
                            startActivity(intent);
                        } else if (4 <= loginBean.getData().getStep() ) {
                            editor.putString("secret",loginBean.getData().getSecret());
                            editor.putString("userid",loginBean.getData().getId());
                            editor.putString("step",loginBean.getData().getStep()+"");
                            editor.putString("userType",loginBean.getData().getUserType()+"");
                            editor.putString("checkFlag",loginBean.getData().getCheckFlag()+"");
                            editor.putString("mempassword",loginBean.getData().getMemPassword());

                            editor.putString("authParam",loginBean.getData().getId());

                            editor.putString("memimageurl",loginBean.getData().getHeadImgurl());
                            editor.putString("memmobile",loginBean.getData().getMobile());
                            editor.putString("memname",loginBean.getData().getName());
                            editor.putString("membirthday",loginBean.getData().getBirthday());
                            editor.putString("memgender",loginBean.getData().getSex());
                            editor.putString("precode",loginBean.getData().getQrCode());
                            editor.putString("memrefereeurl",loginBean.getData().getQrCode());
                            editor.putString("numId",loginBean.getData().getNumId());
                            editor.putInt("mllevel",loginBean.getData().getGrade());
                            editor.putString("mvip",loginBean.getData().getVip());
                            editor.commit();

                            startActivity(new Intent(LoginActivityNew.this, MainActivity.class));
                            MyToast.makeTextToast(LoginActivityNew.this, loginBean.getMsg(), 1000).show();
                            LoginActivityNew.this.finish();
                        } else {
                            // Step 3 shows the server message and keeps the user on this screen.
                            MyToast.makeTextToast(LoginActivityNew.this, loginBean.getMsg(), 1000).show();
                        }
                    }else
                    {
                        MyToast.makeTextToast(LoginActivityNew.this, loginBean.getMsg(), 1000).show();
                    }
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Registration must return both REGISTER_REQUEST_CODE and REGISTER_RESULT_CODE together
        // with data before any field is touched.
        if (requestCode == REGISTER_REQUEST_CODE && resultCode == REGISTER_RESULT_CODE) {
            if (data != null) {
                String name = data.getStringExtra("mobile");
                String passWord = data.getStringExtra("userPassword");
                // Both the returned mobile and the returned password must be non-empty; then the
                // mobile fills both phone fields and the password fills the password field.
                if (!name.isEmpty() && !passWord.isEmpty()) {
                    phoneEt.setText(name);
                    phone_msg.setText(name);
                    passwordEt.setText(passWord);
                }
            }
        }

        // Every result, not only the registration one, is passed on to UMShareAPI so a pending
        // WeChat authorization can finish its callback.
        UMShareAPI.get( LoginActivityNew.this ).onActivityResult( requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are always consumed here; other keys go to the default handling.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Exit needs two back presses within 2000 ms. For example, a press at t=5000 shows the
            // hint and stores 5000; a second press at 6500 differs by 1500, which is not over
            // 2000, so the app exits.
            if (System.currentTimeMillis() - timeMillis > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                timeMillis = System.currentTimeMillis();
            } else {
                // Quits through BaseActivity.exit rather than finishing only this screen.
                BaseActivity.exit();
            }
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * 提示对话框
     */
    private void updateDialog() {
        // Builds a centered confirm/cancel dialog reporting that a review was rejected; confirm
        // sends the user to resubmit their details.
        updateDialog = new DialogUtils(this, R.style.transparentFrameWindowStyle,
                "确定", "取消",
                "审核被拒绝了请重新提交资料", "提示");
        updateDialog.setUpdateOnClickListener(new DialogUtils.UpdateOnclickListener() {
            @Override
            public void dismiss() {

            }

            @Override
            public void BtnYesOnClickListener(View v) {
                // The resubmission screen gets empty authParam and userType, the phone and
                // password fields from the last click, and isupdate "1"; the dialog is then
                // dismissed.
                Intent intent11 = new Intent(LoginActivityNew.this, CompletionAgentActivity.class);
                intent11.putExtra("authParam","");
                intent11.putExtra("userType","");
                intent11.putExtra("phone",phone);
                intent11.putExtra("password",password);
                intent11.putExtra("isupdate","1");

                startActivity(intent11);
                updateDialog.dismiss();

            }

            @Override
            public void BtnCancleOnClickListener(View v) {

                updateDialog.dismiss();
            }
        });
        // The window is centered before show so the dialog opens in the middle of the screen.
        updateDialog.getWindow().setGravity(Gravity.CENTER);
        updateDialog.show();
    }

    /**
     * Re-checks the phone format on each edit in phone_msg and enables or disables the send-code
     * button with the matching background. All three callbacks run the same check on the current
     * field text, so the state left after afterTextChanged decides the result.
     */
    class MyEditTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            myLog.e("MyEditTextChangeListener", "beforeTextChanged---" + s.toString());
            // Reads the field itself rather than s; before the change is applied the two hold the
            // same text, so this checks the old value.
            ed_phone_msg = phone_msg.getText().toString().trim();
            if (ed_phone_msg.matches("^((13[0-9])|(14[0-9])|(15[0-9])|(18[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$")) {
                send_authCode.setBackgroundResource(R.drawable.begin_to_learn_bg);
                send_authCode.setClickable(true);
            }else {
                send_authCode.setBackgroundResource(R.drawable.bt_msg_back_no);
                send_authCode.setClickable(false);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            myLog.e("MyEditTextChangeListener", "onTextChanged---" + s.toString());
            ed_phone_msg = phone_msg.getText().toString().trim();
            if (ed_phone_msg.matches("^((13[0-9])|(14[0-9])|(15[0-9])|(18[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$")) {
                send_authCode.setBackgroundResource(R.drawable.begin_to_learn_bg);
                send_authCode.setClickable(true);
            }else {
                send_authCode.setBackgroundResource(R.drawable.bt_msg_back_no);
                send_authCode.setClickable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            myLog.e("MyEditTextChangeListener", "afterTextChanged---");
            // The final check on the edited text, which sets the button state seen after typing.
            ed_phone_msg = phone_msg.getText().toString().trim();
            if (ed_phone_msg.matches("^((13[0-9])|(14[0-9])|(15[0-9])|(18[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$")) {
                send_authCode.setBackgroundResource(R.drawable.begin_to_learn_bg);
                send_authCode.setClickable(true);
            }else {
                send_authCode.setBackgroundResource(R.drawable.bt_msg_back_no);
                send_authCode.setClickable(false);
            }
        }
    }


}
