/*
 * Collects a bank card number, cardholder name, phone number and SMS code, then submits them to
 * bind a card. The card field can be filled by starting the ScanCamera activity, whose recognised
 * digits come back through onActivityResult. The send-code button checks the phone number and
 * posts a code request. When the server answers with httpCode "200", a background countdown
 * relabels and locks the button for about 60 seconds, using the shared fields i and tag.
 * Submitting checks every field in order, validates the card with BankCardUtil, and closes the
 * screen only when the server answers "200".
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.profitDetails.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.VerifyCodeNew;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.profitDetails.Bean.BankCardBean;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.BankCardUtil;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.wintone.smartvision_bankCard.ScanCamera;

import java.util.HashMap;

/**
 *
 * 绑定银行卡界面
 */

public class BingBankCardActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "BingBankCardActivity";
    private EditText bankcard,tv_name;
    private EditText tv_iphone,authCode;
    private Button send_authCode,comment;
    private Dialog loadingDialog;
    private ImageView saoyisao, login_back;
    /**
     * Checked at the start of each countdown thread; the thread sets it false after its loop and
     * back to true before it returns.
     */
    private boolean tag = true;
    /**
     * Seconds left on the countdown; changeBtnGetCode lowers it once per second and resets it to
     * 60 when the countdown ends or the screen is closing.
     */
    private int i = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView is inherited from BaseActivity and must be set before initView, which looks up
        // every widget through it.
        rootView = getLayoutInflater().inflate(R.layout.bingbankcard_activity, null);
        setContentView(rootView);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        bankcard = (EditText) rootView.findViewById(R.id.bankcard);
        tv_name = (EditText) rootView.findViewById(R.id.tv_name);
        tv_iphone = (EditText) rootView.findViewById(R.id.tv_iphone);
        authCode = (EditText) rootView.findViewById(R.id.authCode);
        saoyisao = (ImageView) rootView.findViewById(R.id.saoyisao);
        login_back = (ImageView) rootView.findViewById(R.id.login_back);
        send_authCode = (Button) rootView.findViewById(R.id.send_authCode);
        comment = (Button) rootView.findViewById(R.id.comment);
        saoyisao.setOnClickListener(this);
        send_authCode.setOnClickListener(this);
        comment.setOnClickListener(this);
        login_back.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saoyisao:
                Intent intentTack = new Intent(BingBankCardActivity.this, ScanCamera.class);
                startActivityForResult(intentTack, 0);
                break;
            case R.id.login_back:
                finish();
                break;
            case R.id.send_authCode:
                sendMsgCode();
                break;
            case R.id.comment:
                mComment();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 6666 from the scanner is handled; any other result leaves the card
        // field unchanged.
        if (resultCode == 6666) {
            String aReturn = null;
            if (data == null) {
                // With no Intent the card field is cleared rather than left as it was.
                aReturn = "";
            } else {
                char[] recogVal = data.getCharArrayExtra("recogval");
                // The recognised digits arrive as a char array under "recogval" and spaces are
                // removed, so "6222 0200 1111" becomes "622202001111".
                aReturn = String.valueOf(recogVal).replaceAll(" ", "");
            }
            bankcard.setText(aReturn);
        }
    }

    /**
     * Checks run in a fixed order: card, name, phone, code, then BankCardUtil.checkBankCard on the
     * trimmed card number. Only the first failure is toasted, so nothing is sent unless every
     * check passes.
     */
    private void mComment() {
        if (bankcard.getText().toString().equals("")) {
            MyToast.makeText(this, "卡号不能为空", Toast.LENGTH_SHORT).show();
        } else if (tv_name.getText().toString().equals("")) {
            MyToast.makeText(this, "名字不能为空", Toast.LENGTH_SHORT).show();
        } else if (tv_iphone.getText().toString().equals("")) {
            MyToast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (authCode.getText().toString().equals("")) {
            MyToast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else if(BankCardUtil.checkBankCard(bankcard.getText().toString().trim())){
            loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
            HttpsPayManager httpsPayManager = new HttpsPayManager();
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("bankNo",bankcard.getText().toString().trim());
            parameters.put("cardholdersName",tv_name.getText().toString().trim());
            parameters.put("cardPhone",tv_iphone.getText().toString().trim());
            parameters.put("code",authCode.getText().toString().trim());
            // Every field value is trimmed before sending; cardType is always sent as "1".
            parameters.put("cardType","1");
            httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appBankCard/add.html", parameters, this);
            httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                @Override
                public void mCallBackSuccess(String response) {
                    myLog.e(TAG,response);
                    // The dialog is dismissed as soon as any response arrives, before the body is
                    // parsed.
                    loadingDialog.dismiss();
                    if (response!=null){
                        BankCardBean navigationBean = new Gson().fromJson(response, BankCardBean.class);
                        // Success is judged by the string httpCode "200". The server's msg is
                        // toasted either way, but only success closes the screen.
                        if (navigationBean.getHttpCode()!=null&&navigationBean.getHttpCode().equals("200")){
                            MyToast.makeTextToast(BingBankCardActivity.this,navigationBean.getMsg(),Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            MyToast.makeTextToast(BingBankCardActivity.this,navigationBean.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }else{
            MyToast.makeText(this, "银行卡有误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An empty phone and a badly formatted one give different toasts; only a number that passes
     * isMobileNO triggers the network request.
     */
    private void sendMsgCode() {
        if (tv_iphone.getText().toString().equals("")) {
            MyToast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (isMobileNO(tv_iphone.getText().toString().trim())) {
            initdataCode(tv_iphone.getText().toString().trim());
            myLog.e(TAG, "获取验证码 ");
        } else {
            Toast.makeText(BingBankCardActivity.this, "手机号格式有误", Toast.LENGTH_SHORT).show();
        }
    }

    private void initdataCode(String phone) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("phone", phone);
        parameters.put("codeType", "4");
        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/app/gee/sendAppCode", parameters, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                loadingDialog.dismiss();
                if (response != null) {
                    VerifyCodeNew navigationBean = new Gson().fromJson(response, VerifyCodeNew.class);
                    // The countdown starts only after the server confirms with "200", so a failed
                    // request leaves the button clickable.
                    if (navigationBean.getHttpCode() != null && navigationBean.getHttpCode().equals("200")) {
                        changeBtnGetCode();
                    } else {
                        MyToast.makeTextToast(BingBankCardActivity.this, navigationBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Runs the countdown off the UI thread so Thread.sleep does not freeze the screen, and each
     * label change is posted back with runOnUiThread. Example: starting from i = 60, the first
     * pass lowers i to 59 and shows "获取验证码(59)". After about 60 one-second sleeps the loop ends at
     * 0.
     */
    private void changeBtnGetCode() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                if (tag) {
                    while (i > 0) {
                        i--;
                        // If the activity is finishing, the loop stops early so that no further UI
                        // updates are posted to a closing screen.
                        if (!BingBankCardActivity.this.isFinishing()) {
                            BingBankCardActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    send_authCode.setText("获取验证码(" + i + ")");
                                    send_authCode.setClickable(false);
                                }
                            });
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                    tag = false;
                }
                // The reset happens whether the loop ran out or broke early, so the next countdown
                // starts from 60 again.
                i = 60;
                tag = true;
                // The button gets back its plain label and becomes clickable again only if the
                // screen is still open.
                if (!BingBankCardActivity.this.isFinishing()) {
                    BingBankCardActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            send_authCode.setText("获取验证码");
                            send_authCode.setClickable(true);
                        }
                    });
                }
            }

        };
        thread.start();
    }


    //校验手机号
    private boolean isMobileNO(String usertel) {
        // Accepts exactly 11 digits: a leading 1, a second digit from 3 to 9, then eight more. So
        // "13812345678" passes, while "12812345678" or a 10-digit number fails. Empty or null
        // input returns false before any matching.
        if (TextUtils.isEmpty(usertel))
            return false;
        else
            return usertel.matches("^((13[0-9])|(14[0-9])|(15[0-9])|(18[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$");
    }
}
