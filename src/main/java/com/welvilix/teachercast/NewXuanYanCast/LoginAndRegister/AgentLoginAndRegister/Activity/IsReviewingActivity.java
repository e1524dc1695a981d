/*
 * Shows a waiting screen for an agent whose sign-up is under review. Tapping the next button logs
 * in again with the phone and password passed in by the launching Intent. The success callback
 * parses the reply with Gson and saves session fields to the "app_config" preferences. It then
 * branches on userType, checkFlag and, for userType 3, step: approved accounts store a fuller
 * profile and open MainActivity, pending ones get a wait toast, and rejected ones get a toast or a
 * resubmit dialog. initView must run before initListener, because the listener goes on the button
 * that initView looks up.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.AgentLoginAndRegister.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilix.teachercast.MainActivity;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.IdentityChoiceActivity;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.LoginBeanNew;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.DialogUtils;
import com.welvilix.teachercast.utils.MD5;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;

public class IsReviewingActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "IsReviewingActivity";

    /**
     * The second assignment in onCreate replaces the MyContext value, so every read and write here
     * uses the "app_config" file.
     */
    private SharedPreferences sharedPreferences;
    private Button bt_next;
    private TextView user_xieyi;
    /**
     * Built once in onCreate and reused for the first batch of writes in each successful login
     * reply.
     */
    private SharedPreferences.Editor editor;
    private Dialog loadingDialog;
    private String phone;
    private String password;
    private String userType;
    /**
     * Handed on unchanged to CompletionAgentActivity when a rejected userType 2 account chooses to
     * resubmit.
     */
    private String intentauthParam;
    private RelativeLayout rl_address;
    private TextView priceText,yearRuleText;
    /**
     * Kept in a field so the dialog's own button callbacks can dismiss it.
     */
    private DialogUtils updateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.isreview_activity, null);
        setContentView(rootView);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        sharedPreferences= getSharedPreferences("app_config", 0);
        // Created after the final assignment above, so its writes go to "app_config".
        editor = sharedPreferences.edit();
        initView();
        initData();
        initListener();
    }
    @Override
    public void initView() {
        // Each extra is read once here; any extra the launcher leaves out stays null and is put
        // into the login map as null.
        Intent intent = getIntent();
        userType= intent.getStringExtra("userType");
        intentauthParam=intent.getStringExtra("authParam");
        phone = intent.getStringExtra("phone");
        password = intent.getStringExtra("password");
        bt_next = (Button) rootView.findViewById(R.id.bt_next);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        bt_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:// 下一步
                // Each tap creates a new dialog and overwrites the field; the success callback
                // dismisses whatever dialog the field holds when the reply arrives.
                loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "登录中...");
                loginInsever(phone, password);
                break;
        }
    }

    private void loginInsever(String phone, String password) {
        MD5.EncoderByMd5(password);
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("mobile", phone);
        parameter.put("memPassword", password);
        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appMember/appLogin", parameter, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                // 响应中含有密钥与密码，不写入日志
                myLog.e(TAG, "login response received");
                // The dialog is closed before the null check, so it also closes when the response
                // is null.
                loadingDialog.dismiss();
                if (response != null) {
                    Gson gson = new Gson();
                    LoginBeanNew fromJson = gson.fromJson(response, LoginBeanNew.class);
                    // Only the exact string "200" counts as success; a null httpCode or any other
                    // code goes to the else branch, which shows the server message.
                    if (fromJson.getHttpCode() != null && fromJson.getHttpCode().equals("200")) {
                            // This first batch is written for every "200" reply, whatever the user
                            // type or review state.
                            editor.putString("secret", fromJson.getData().getSecret());
                            editor.putString("userid", fromJson.getData().getId());
                            //注册通过的返回值
                            editor.putString("step", fromJson.getData().getStep() + "");
                            editor.putString("userType", fromJson.getData().getUserType() + "");
                            editor.putString("checkFlag", fromJson.getData().getCheckFlag() + "");
                            //登陆登陆 存个手机号码
                            editor.putString("phone", fromJson.getData().getMobile() + "");
                            editor.putString("numId", fromJson.getData().getNumId());
                            // commit() writes synchronously, so these values are on disk before
                            // any branch below opens another screen.
                            editor.commit();

                            //达人
                            if (2 ==fromJson.getData().getUserType()){
                                if (0 != fromJson.getData().getCheckFlag()){
                                    // The flag values are handled in this order: -1 rejected opens
                                    // the resubmit dialog, 2 in review shows the wait toast, and 1
                                    // approved saves the profile and goes to the main screen.
                                    if (-1 == fromJson.getData().getCheckFlag()) {
                                        //审核被拒绝了
                                        IsReviewingActivity.this.updateDialog();
                                    } else if (2 ==fromJson.getData().getCheckFlag()) {
                                        MyToast.makeTextToast(IsReviewingActivity.this, "预计三个工作日内审核完毕,请耐心等待……", 1000).show();
                                    } else if (1 == fromJson.getData().getCheckFlag()) {

                                        // A second editor on the same file rewrites some keys from
                                        // the first batch and adds the profile keys (name, avatar,
                                        // birthday, QR code, password, grade).
                                        SharedPreferences.Editor editor7 = sharedPreferences.edit();
                                        editor7.putString("secret", fromJson.getData().getSecret());
                                        editor7.putString("userType", fromJson.getData().getUserType()+"");
                                        editor7.putString("mempassword", fromJson.getData().getMemPassword());
                                        editor7.putString("userid", fromJson.getData().getId());
                                        editor7.putString("memname", fromJson.getData().getName());
                                        //头像
                                        editor7.putString("memimageurl", fromJson.getData().getHeadImgurl());
                                        editor7.putString("memmobile", fromJson.getData().getMobile());
                                        editor7.putString("membirthday", fromJson.getData().getBirthday());
                                        //二维码
                                        editor7.putString("precode", fromJson.getData().getQrCode());
                                        // authParam receives the same id that is saved under
                                        // "userid".
                                        editor7.putString("authParam", fromJson.getData().getId());
                                        editor7.putString("step", fromJson.getData().getStep() + "");
                                        editor7.putString("checkFlag", fromJson.getData().getCheckFlag() + "");
                                        editor7.putString("memrefereeurl", fromJson.getData().getQrCode());
                                        editor7.putString("numId", fromJson.getData().getNumId());
                                        // The grade is the only value stored as an int, so readers
                                        // of "mllevel" must call getInt.
                                        editor7.putInt("mllevel", fromJson.getData().getGrade());
                                        editor7.commit();
                                        startActivity(new Intent(IsReviewingActivity.this, MainActivity.class));
                                        MyToast.makeTextToast(IsReviewingActivity.this, fromJson.getMsg(), 1000).show();
                                        // Finishing after starting MainActivity removes this
                                        // screen, so Back from the main screen does not return
                                        // here.
                                        IsReviewingActivity.this.finish();

                                    }

                                }
                            }else if (3 == fromJson.getData().getUserType()) {//省代登陆
                                  // Worked case: checkFlag 0 with step 3 opens
                                  // IdentityChoiceActivity; step 4 shows the wait toast; steps 0,
                                  // 1 and 5 do nothing.
                                  if (fromJson.getData().getCheckFlag() == 0 ) {//0->待审核,1->通过,-1->拒绝,2->审核中
                                    if (2 == fromJson.getData().getStep() || 3 == fromJson.getData().getStep()) {//0->待信息录入，1->待购卡，2->待打款确认，3->待上传协议，4->待审核，5->待上线
                                        //认证信息去录入、购卡继续支付、打款确认、上传协议
                                        Intent intent15 = new Intent(IsReviewingActivity.this, IdentityChoiceActivity.class);
                                        intent15.putExtra("authParam", fromJson.getData().getId());
                                        intent15.putExtra("phone", fromJson.getData().getMobile());
                                        // This is the password this screen received from its
                                        // Intent, passed on to the identity flow.
                                        intent15.putExtra("password", password);
                                        // This screen is not finished here, so Back from the
                                        // identity flow returns to it.
                                        startActivity(intent15);
                                    }else if( 4 == fromJson.getData().getStep()){//待审核
                                        //订单审核中
                                        MyToast.makeTextToast(IsReviewingActivity.this, "预计三个工作日内审核完毕,请耐心等待……", 1000).show();
                                    }

                                }else if (fromJson.getData().getCheckFlag() == -1) {
                                    //审核被拒绝了
                                    MyToast.makeTextToast(IsReviewingActivity.this, "审核被拒绝了", 1000).show();
                                }else if (fromJson.getData().getCheckFlag() == 2) {
                                    // A checkFlag of 2 for a provincial agent gives the same wait
                                    // message as step 4 above.
                                    MyToast.makeTextToast(IsReviewingActivity.this, "预计三个工作日内审核完毕,请耐心等待……", 1000).show();
                                }else if (fromJson.getData().getCheckFlag() == 1) {

                                    //通过了

                                    SharedPreferences.Editor editor7 = sharedPreferences.edit();
                                    // This is the same set of 15 keys as the userType 2 approved
                                    // branch, written in a different order.
                                    editor7.putString("secret", fromJson.getData().getSecret());
                                    editor7.putString("mempassword", fromJson.getData().getMemPassword());
                                    editor7.putString("userType", fromJson.getData().getUserType()+"");
                                    editor7.putString("memname", fromJson.getData().getName());
                                    //头像
                                    editor7.putString("memimageurl", fromJson.getData().getHeadImgurl());
                                    editor7.putString("userid", fromJson.getData().getId());
                                    editor7.putString("membirthday", fromJson.getData().getBirthday());
                                    editor7.putString("memmobile", fromJson.getData().getMobile());
                                    //二维码
                                    editor7.putString("precode", fromJson.getData().getQrCode());
                                    editor7.putString("authParam", fromJson.getData().getId());
                                    editor7.putString("step", fromJson.getData().getStep() + "");
                                    editor7.putString("checkFlag", fromJson.getData().getCheckFlag() + "");
                                    // The QR code value is stored under both "precode" and
                                    // "memrefereeurl".
                                    editor7.putString("memrefereeurl", fromJson.getData().getQrCode());
                                    editor7.putString("numId", fromJson.getData().getNumId());
                                    editor7.putInt("mllevel", fromJson.getData().getGrade());
                                    editor7.commit();
                                    startActivity(new Intent(IsReviewingActivity.this, MainActivity.class));
                                    MyToast.makeTextToast(IsReviewingActivity.this, fromJson.getMsg(), 1000).show();
                                    IsReviewingActivity.this.finish();

                                }

                            }
                        } else {
                            // A reply with any other user type and code "200" only gets the first
                            // batch of writes and no navigation; this branch covers non-"200"
                            // codes.
                            MyToast.makeTextToast(IsReviewingActivity.this, fromJson.getMsg(), 1000).show();
                        }
                }
            }
        });

    }


    //审核被拒绝，提示重新提交资料
    private void updateDialog(){
        // The arguments are the confirm label, the cancel label, the message ("review was
        // rejected, please resubmit your details") and the title.
        updateDialog = new DialogUtils(IsReviewingActivity.this, R.style.transparentFrameWindowStyle,
                "确定",  "取消",
                "审核被拒绝了请重新提交资料", "提示");
        updateDialog.setUpdateOnClickListener(new DialogUtils.UpdateOnclickListener() {
            @Override
            public void dismiss() {
            }

            @Override
            public void BtnYesOnClickListener(View v) {

                // 重新认证
                Intent intent11 = new Intent(IsReviewingActivity.this, CompletionAgentActivity.class);
                // These extras come from the Intent that started this screen, not from the login
                // reply.
                intent11.putExtra("authParam", intentauthParam);
                intent11.putExtra("userType", userType);
                intent11.putExtra("phone", phone);
                intent11.putExtra("password", password);
                intent11.putExtra("isupdate", "1");
                startActivity(intent11);
                // This screen is finished before the dialog is dismissed; the dismiss call still
                // runs on the dialog object.
                IsReviewingActivity.this.finish();
                updateDialog.dismiss();
            }

            @Override
            public void BtnCancleOnClickListener(View v) {
                updateDialog.dismiss();
            }
        });
        // The window is centred before show() so the dialog appears in the middle of the screen.
        updateDialog.getWindow().setGravity(Gravity.CENTER);
        updateDialog.show();
    }
}
