/*
 * Binds a phone number to the openid passed in the launching intent, using an SMS code and an
 * optional referrer, then stores the returned account data and opens the next screen. The phone
 * field's watcher enables the send-code button. A successful send-code request starts a background
 * countdown, which shares the i and tag fields with that watcher. A referrer can be typed, or
 * found by scanning a QR code or picking a gallery image; the text after the last '=' is looked
 * up. The lookup shows a masked result in agent_id and keeps the real number in mobile, which the
 * bind click sends in its place.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.welvilix.teachercast.JNIUtlils;
import com.welvilix.teachercast.MainActivity;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.NumberCodeNew;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.RegisterNewBean;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.VerifyCodeNew;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.UtilsGetSharedPreferences;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;

//微信登陆
public class ForWXLoginActivityNew extends BaseActivity {

    private EditText phone, agent_id, authCode, sure_name;
    private Button send_authCode, btn_bangding;
    /**
     * Unmasked referrer mobile from the last successful invite-code lookup. The bind click sends
     * it instead of the agent_id text when that text contains '*'. It is null until a lookup
     * succeeds.
     */
    private String mobile;
    /**
     * SMS code captured on the bind click and read by register when it builds the request.
     */
    private String mCode;
    private String ed_phone;
    private String openid;
    private EditText password;
    private ImageView saoyisao;
    private ImageView login_back;
    private TextView user_xieyi;
    private ImageView imageView;
    /**
     * Request codes tell onActivityResult which screen returned: this one for the gallery picker,
     * 10 for the scan screen.
     */
    private static final int DEVICE_PHOTO_REQUEST = 235;
    private String agent;
    /**
     * Checked by the countdown thread before it loops; the thread sets it false after the loop and
     * true again before it finishes.
     */
    private boolean tag = true;
    /**
     * Seconds left on the send-code countdown. The thread counts it down to 0 and then resets it
     * to 60. afterTextChanged makes the button clickable only when it is 60.
     */
    private int i = 60;
    String phoneAes;
    private ImageView img_code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView is kept because initView looks up most of its views through it.
        rootView = getLayoutInflater().inflate(R.layout.activity_login_binding, null);
        setContentView(rootView);
        // initView must run after setContentView, because it finds the views and wires every click
        // handler. initData and initListener are empty here.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Sent unchanged with the bind request; it is null if the intent has no such extra.
        openid = getIntent().getStringExtra("openid");
        saoyisao = (ImageView) findViewById(R.id.saoyisao);
        login_back = (ImageView) findViewById(R.id.login_back);
        phone = (EditText) rootView.findViewById(R.id.phone_msg);
        agent_id = (EditText) rootView.findViewById(R.id.agent_id);//代理商账号
        authCode = (EditText) rootView.findViewById(R.id.msg_code);
        send_authCode = (Button) rootView.findViewById(R.id.send_authCode);
        btn_bangding = (Button) rootView.findViewById(R.id.btn_bangding);
        phone.addTextChangedListener(new MyEditTextChangeListener());

        btn_bangding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure: empty phone, phone not
                // matching the 11-digit pattern, empty code. register is called only when all of
                // them pass.
                if (phone.getText().toString().equals("")) {
                    MyToast.makeText(ForWXLoginActivityNew.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!phone.getText().toString().matches("^((13[0-9])|(14[0-9])|(15[0-9])|(18[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$")) {
                    Toast.makeText(ForWXLoginActivityNew.this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
                    myLog.e("=======", "000000");
                } else if (authCode.getText().toString().equals("")) {
                    MyToast.makeText(ForWXLoginActivityNew.this, "验证码", Toast.LENGTH_SHORT).show();
                } else {
                    if (!TextUtils.isEmpty(authCode.getText().toString())) {
                        mCode = authCode.getText().toString().trim();//验证码
                        phoneAes = phone.getText().toString();
                        agent = agent_id.getText().toString().trim();
                        // 掩码显示的推荐人换成真实手机号
                        if (agent.contains("*")) {
                            agent = mobile;
                        }
                    }
                    // phoneAes keeps the untrimmed phone, but register gets the trimmed one.
                    register(phone.getText().toString().trim(), openid, agent);
                }
            }
        });
        //扫一扫
        saoyisao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zxing();
            }
        });
        login_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForWXLoginActivityNew.this.finish();
            }
        });
        send_authCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phone.getText().toString().equals("")) {
                    MyToast.makeText(ForWXLoginActivityNew.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (isMobileNO(phone.getText().toString().trim())) {


                    // The countdown does not start here; initdataCode starts it only after the
                    // server answers with code 200.
                    initdataCode(phone.getText().toString().trim());//发送验证码

                    myLog.e("RegisterActivity", "获取验证码 ");
                } else {
                    Toast.makeText(ForWXLoginActivityNew.this, "手机号格式有误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //注册 网络请求
    private void register(String mobile, String openid, String agent) {
        // Each request creates its own dialog, and the callback dismisses that dialog when the
        // response arrives.
        final Dialog loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");//显示正在加载
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();

        parameter1.put("mobile", mobile);//手机号
        parameter1.put("openid", openid);
        // Read from the mCode field, so the bind click must set it before this call.
        parameter1.put("msgCode", mCode);//验证码
        parameter1.put("recommend", agent);//推荐人
        parameter1.put("userType", "1");//类型
        httpsPayManager.postAsync("https://app-api.example/v1-1/app-api/appMember/addWechatAuthor", parameter1, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e("ForWXLoginActivityNew", response);
                loadingDialog.dismiss();//取消加载
                // A null response only dismisses the dialog and shows nothing.
                if (response != null) {
                    RegisterNewBean navigationBean = new Gson().fromJson(response, RegisterNewBean.class);
                    // Only the string '200' counts as success. Any other code, or a missing one,
                    // shows the server's msg in a toast.
                    if (navigationBean.getHttpCode() != null && navigationBean.getHttpCode().equals("200")) {

                        SharedPreferences.Editor editor = UtilsGetSharedPreferences.inti().edit();
                        editor.putString("secret", navigationBean.getData().getSecret());
                        editor.putString("userType", "" + navigationBean.getData().getUserType());
                        editor.putString("step", "" + navigationBean.getData().getStep());
                        editor.putString("checkFlag", "" + navigationBean.getData().getCheckFlag());
                        // userid and authParam both receive the account id, and phone and
                        // memmobile both receive the mobile.
                        editor.putString("userid", navigationBean.getData().getId());
                        editor.putString("authParam", navigationBean.getData().getId());//缴费页读取
                        editor.putString("phone", navigationBean.getData().getMobile());
                        editor.putString("memmobile", navigationBean.getData().getMobile());
                        editor.putString("numId", navigationBean.getData().getNumId());
                        // commit writes synchronously, so the screen started below already sees
                        // these values.
                        editor.commit();//提交

                        // step picks the next screen. '2' opens the payment screen with userType,
                        // id and mobile as extras and closes this one. '4' opens the main screen
                        // and leaves this activity on the back stack. Any other step only saves
                        // the preferences.
                        if ("2".equals(navigationBean.getData().getStep())) {
                            Intent intent = new Intent(ForWXLoginActivityNew.this, DoctorVipPayActivity.class);
                            intent.putExtra("userType", "1");
                            intent.putExtra("authParam", navigationBean.getData().getId());
                            intent.putExtra("phone", navigationBean.getData().getMobile());
                            startActivity(intent);
                            finish();
                        } else if ("4".equals(navigationBean.getData().getStep())) {

                            startActivity(new Intent(ForWXLoginActivityNew.this, MainActivity.class));
                        }
                    } else {
                        MyToast.makeTextToast(ForWXLoginActivityNew.this, navigationBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }


    private void zxing() {
        // Reuses the head-image chooser layout and relabels its take-photo entry as scan. Each
        // choice starts its activity and then dismisses the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View viewHeadImage = LayoutInflater.from(this).inflate(R.layout.personal_change_headimage_dialgo_custom, null);

        alertDialog.setView(viewHeadImage);
        final TextView chooseAlbum = (TextView) viewHeadImage.findViewById(R.id.choose_from_album);
        final TextView takePhoto = (TextView) viewHeadImage.findViewById(R.id.take_photo);
        takePhoto.setText("扫一扫");
        TextView back = (TextView) viewHeadImage.findViewById(R.id.back_headImage);

        //从相册中选择
        chooseAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The picked image comes back to onActivityResult under DEVICE_PHOTO_REQUEST,
                // where it is decoded as a QR code.
                startActivityForResult(intent, DEVICE_PHOTO_REQUEST);
                alertDialog.dismiss();
            }
        });
        //扫一扫
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(ForWXLoginActivityNew.this, TestScanActivity.class);
                // onActivityResult reads the scan text from the 'return' extra when request code
                // 10 comes back.
                startActivityForResult(intent, 10);
                alertDialog.dismiss();
            }
        });
        //返回取消
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        alertDialog.show();
    }

    //验证码 倒计时
    private void changeBtnGetCode() {
        // Runs on a background thread so the one-second sleeps do not block the UI. Every view
        // change is posted back with runOnUiThread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                if (tag) {
                    // i is decremented before each post, so the button shows 59 down to 0, one
                    // step per second. Each posted runnable reads i when it runs rather than when
                    // it was posted, so it shows the value at that moment.
                    while (i > 0) {
                        i--;
                        if (ForWXLoginActivityNew.this == null) {
                            break;
                        }
                        ForWXLoginActivityNew.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                send_authCode.setText("获取验证码(" + i + ")");
                                // Reapplied on every tick. The watcher's i == 60 check keeps the
                                // button disabled even if the user edits the phone mid-countdown.
                                send_authCode.setClickable(false);
                            }
                        });
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    tag = false;
                }
                // Reset to 60 so afterTextChanged can enable the button again and the next
                // countdown starts from 60.
                i = 60;
                tag = true;
                if (ForWXLoginActivityNew.this == null) {
                    return;
                }
                ForWXLoginActivityNew.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        send_authCode.setText("获取验证码");
                        send_authCode.setClickable(true);
                    }
                });
            }
        };
        thread.start();
    }

    //验证码 网络请求
    private void initdataCode(String phonenumber) {
        final Dialog loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");//显示正在加载
        // nonceStr is a random double in [0, 100) turned into text. The same string is passed to
        // the native helper together with the phone to compute sign, so both parameters must use
        // the identical text.
        double number = Math.random() * 100;
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("phone", phonenumber);
        parameter1.put("codeType", "7");
        parameter1.put("nonceStr", "" + number);
        parameter1.put("sign", new JNIUtlils().getDuanSerce(phonenumber, "" + number));
        httpsPayManager.postAsync("https://app-api.example/v1-1/app-api/app/gee/sendMsgSecurity", parameter1, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e("ForWXLoginActivityNew", response);
                loadingDialog.dismiss();//取消加载
                if (response != null) {
                    VerifyCodeNew navigationBean = new Gson().fromJson(response, VerifyCodeNew.class);
                    if (navigationBean.getHttpCode() != null && navigationBean.getHttpCode().equals("200")) {

                        // The countdown starts only on code 200, so a rejected send leaves the
                        // button available for another try.
                        changeBtnGetCode();//验证码倒计时
                    } else {
                        MyToast.makeTextToast(ForWXLoginActivityNew.this, navigationBean.getMsg(),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    //判断输入是手机号
    private boolean isMobileNO(String usertel) {
        // 手机号正则匹配

        if (TextUtils.isEmpty(usertel)) {
            // Null or empty input returns false before the regex runs.
            return false;
        } else {
            // Matches 11 digits: a leading 1, a second digit from 3 to 9, then eight digits.
            // '13812345678' passes; '12812345678' and '1381234567' fail.
            return usertel.matches("^((13[0-9])|(14[0-9])|(15[0-9])|(18[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$");
        }
    }

    /**
     * 照片/扫一扫的反馈数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理扫描结果
        if (requestCode == 10 && data != null) {
            // A scan result is handled whenever data comes back under request code 10, checked
            // separately from the result code.
            String returnq = data.getStringExtra("return");//获取二维码数值
            // Keeps the text after the last '=': '...?numId=12345' gives '12345'. With no '=',
            // lastIndexOf returns -1 and the whole string is kept.
            String jieguo = returnq.substring(returnq.lastIndexOf("=") + 1);
            myLog.e("laile", jieguo);
            getcodefind(jieguo);
        }
        //获取取消的点击事件
        if (resultCode == RESULT_CANCELED) {

            // Any cancelled result from either request shows this toast. The gallery branch runs
            // only when the result was not cancelled.
            MyToast.makeTextToast(this, "取消", Toast.LENGTH_SHORT).show();
        } else if (DEVICE_PHOTO_REQUEST == requestCode && data != null) {
            //获取选择照片的数据视图
            Uri selectedImage = data.getData();
            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            // The file path is read from the media DATA column of the picked URI; a null cursor
            // shows the empty-path toast instead.
            Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
            if (null != c) {
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                String imagePath = c.getString(columnIndex);
                c.close();
                final Bitmap bmp = BitmapFactory.decodeFile(imagePath);
                final Dialog loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "正在读取...");//显示正在加载 // 异步解析
                // QR decoding runs in doInBackground, off the UI thread. onPostExecute runs on the
                // UI thread and dismisses the dialog. An empty result there shows a failure toast,
                // and any other result is cut after its last '=' the same way a scan result is.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        return QRCodeDecoder.syncDecodeQRCode(bmp);
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        loadingDialog.dismiss();
                        if (TextUtils.isEmpty(result)) {
                            Toast.makeText(ForWXLoginActivityNew.this, "二维码解析失败", Toast.LENGTH_SHORT).show();
                        } else {
                            myLog.e("laile result==", result);
                            String jieguo = result.substring(result.lastIndexOf("=") + 1);
                            myLog.e("laile", jieguo);
                            getcodefind(jieguo);
                        }
                    }
                }.execute();
            } else {
                MyToast.makeTextToast(this, "图片路径为空", Toast.LENGTH_SHORT).show();

            }
        }
    }

    //数据邀请码 网络请求
    public void getcodefind(String codenumber) {
        final Dialog loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");//显示正在加载
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("numId", codenumber);//邀请码
        httpsPayManager.postAsync("https://app-api.example/v1-1/app-api//appMember/getBasicInfo", parameter1, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e("", "" + response);
                loadingDialog.dismiss();//取消加载
                if (response != null) {
                    NumberCodeNew navigationBean = new Gson().fromJson(response, NumberCodeNew.class);
                    if (navigationBean.getHttpCode() != null && navigationBean.getHttpCode().equals("200")) {
                        try {
                            // The real mobile is kept in the field for the bind click; only the
                            // masked form is shown.
                            mobile = navigationBean.getData().getMobile();
                            String tvmobile = "";
                            if (!TextUtils.isEmpty(mobile)) {
                                // Keeps the first three and last four digits, so '13812345678'
                                // becomes '138****5678'. An empty mobile leaves this part of the
                                // text blank.
                                tvmobile = mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4, mobile.length());
                            }
                            String strname = navigationBean.getData().getName();
                            // Name masking: one character becomes '*', two keep the last
                            // character, and longer names keep the last two. For example 'ABC'
                            // gives 'BC', and the field shows '138****5678    *BC'.
                            if (strname.length() == 1) {
                                strname = "*";
                            } else if (strname.length() == 2) {
                                strname = strname.substring(strname.length() - 1, strname.length());
                            } else {
                                strname = strname.substring(strname.length() - 2, strname.length());
                            }
                            agent_id.setText(tvmobile + "    *" + strname);
                        } catch (Exception e) {
                            // Any exception while reading or masking, such as a missing data
                            // object or name, shows this generic toast and leaves agent_id
                            // unchanged.
                            MyToast.makeTextToast(ForWXLoginActivityNew.this, "返回数据有点小问题，不要着急"
                                    , Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        MyToast.makeTextToast(ForWXLoginActivityNew.this, navigationBean.getMsg(),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * All three callbacks run the same check on the whole trimmed phone text. A matching number
     * gets the active background; any other text gets the inactive one and makes the button
     * unclickable.
     */
    class MyEditTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            myLog.e("MyEditTextChangeListener", "beforeTextChanged---" + s.toString());
            ed_phone = phone.getText().toString().trim();
            if (ed_phone.matches("^((13[0-9])|(14[0-9])|(15[0-9])|(18[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$")) {
                send_authCode.setBackgroundResource(R.drawable.bt_msg_back);
                send_authCode.setClickable(true);

            } else {
                send_authCode.setBackgroundResource(R.drawable.bt_msg_back_no);
                send_authCode.setClickable(false);
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            myLog.e("MyEditTextChangeListener", "onTextChanged---" + s.toString());
            ed_phone = phone.getText().toString().trim();
            if (ed_phone.matches("^((13[0-9])|(14[0-9])|(15[0-9])|(18[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$")) {
                send_authCode.setBackgroundResource(R.drawable.bt_msg_back);
                send_authCode.setClickable(true);

            } else {
                send_authCode.setBackgroundResource(R.drawable.bt_msg_back_no);
                send_authCode.setClickable(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            myLog.e("MyEditTextChangeListener", "afterTextChanged---");
            ed_phone = phone.getText().toString().trim();
            if (ed_phone.matches("^((13[0-9])|(14[0-9])|(15[0-9])|(18[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$")) {
                send_authCode.setBackgroundResource(R.drawable.bt_msg_back);
                // TextWatcher calls afterTextChanged last, so this line decides clickability. A
                // valid number enables the button only when i is 60, which stops edits from
                // enabling it during a countdown.
                send_authCode.setClickable(i == 60);

            } else {
                send_authCode.setBackgroundResource(R.drawable.bt_msg_back_no);
                send_authCode.setClickable(false);
            }

        }
    }
}
