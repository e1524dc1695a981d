/*
 * Checks a recommender code typed into an EditText when the field loses focus, and reports the
 * result in a dialog. setCompletionAgengListener installs a focus listener that, on leaving a
 * non-empty field, builds a JSON condition with Gson. It AES-encrypts that condition with two
 * other parameters and posts them through HttpManager. The success callback parses
 * VerifAgengIdBean and branches on its error code, showing results through dialogEvent, which
 * builds a centered DialogUtils dialog. The loading dialog and the last shown dialog are held in
 * fields, so each new check replaces the earlier references.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.VerifAgengIdBean;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.DialogUtils;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 文本框焦点变化时校验填写的业务员工号，并以对话框提示结果
 */
public class UserCompletionUtils {
    private Context mContext;
    private Dialog loadingDialog;
    private DialogUtils agengIdDialog;
    boolean bool1 = false;

    public UserCompletionUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * edit is read at the moment focus changes, so the check always uses the text as it is then.
     * hint receives the returned name on a match, and intentauthParam is encrypted into the
     * authParam entry.
     */
    public void setCompletionAgengListener(EditText edit, TextView hint, String intentauthParam, EditCompletionAgengListener mAgengListener) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                final String editText = edit.getText().toString().trim();
                // Acts only when focus is lost. Gaining focus, or a field that is blank after
                // trim, sends no request, so whitespace-only input is never checked.
                if (!hasFocus && !editText.equals("")) {
                    //1、网络请求
                    loadingDialog = CoutomProgressDialog.createLoadingDialog(mContext, "");
                    HttpManager m = null;
                    try {
                        // 参数1：业务参数
                        Map<String, String> hm = new HashMap<>();
                        // The trimmed text becomes the single memrecommend entry; for example "
                        // A12 " is serialized as {"memrecommend":"A12"} before encryption.
                        hm.put("memrecommend", editText);
                        Gson gs = new Gson();
                        String js = gs.toJson(hm);
                        HashMap<String, String> parameter = new HashMap<>();
                        // All three values go through the same AESOperator instance. An exception
                        // while encrypting or building the map is caught and printed, and
                        // postAsync is then not reached.
                        final String tojson = AESOperator.getInstance().encrypt(js);
                        final String grandParam = AESOperator.getInstance().encrypt("aaa");//参数2
                        final String authParam = AESOperator.getInstance().encrypt(intentauthParam);
                        //添加参数2，参数1
                        parameter.put("authParam", authParam);
                        parameter.put("grandParam", grandParam);
                        parameter.put("conditionParam", tojson);
                        if (m == null) {
                            m = new HttpManager();
                        }
                        m.postAsync("http://api.member.example/v1/xyxsUserServer/app/doctor/verifySalesman.action", parameter, MyApplication.getContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
                        @Override
                        public void mCallBackSuccess(String response) {
                            // The loading dialog is dismissed first, so it closes whatever branch
                            // the error code takes below.
                            loadingDialog.dismiss();
                            myLog.e("TE",response);
                            Gson gson = new Gson();
                            VerifAgengIdBean verifAgengIdBean = gson.fromJson(response, VerifAgengIdBean.class);
                            // error 1 writes the returned memname into hint and also shows it in a
                            // dialog. error 2 shows the server's msg in a dialog. Any other value
                            // only toasts msg, passing 1000 as the duration.
                            switch (verifAgengIdBean.getError()){
                                case 1:
                                    hint.setText(verifAgengIdBean.getResult().getMemname());
                                    dialogEvent(verifAgengIdBean.getResult().getMemname());
                                    break;
                                case 2:
                                    dialogEvent(verifAgengIdBean.getMsg());
                                    break;
                                default:
                                    MyToast.makeTextToast(mContext, verifAgengIdBean.getMsg(), 1000).show();
                                    break;
                            }
                        }
                    });
                }
            }
        });

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                s.toString().trim();
            }
        });
    }
     //dialog 显示的文本内容需要可以变化
    public void dialogEvent(String text) {
        agengIdDialog = new DialogUtils(mContext, R.style.transparentFrameWindowStyle, "确定", null, text,"温馨提醒");
        agengIdDialog.setUpdateOnClickListener(new DialogUtils.UpdateOnclickListener() {
            @Override
            public void dismiss() {
            }

            @Override
            public void BtnYesOnClickListener(View v) {
                agengIdDialog.dismiss();
            }

            @Override
            public void BtnCancleOnClickListener(View v) {

            }
        });
        // The gravity is set on the dialog's window before show, so the dialog appears centered.
        agengIdDialog.getWindow().setGravity(Gravity.CENTER);
        agengIdDialog.show();
    }

    public interface EditCompletionAgengListener {
        void isPhoneRight(boolean b);

    }
}
