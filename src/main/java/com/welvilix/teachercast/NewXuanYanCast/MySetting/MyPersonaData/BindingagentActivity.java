/*
 * Lets the user bind a recommender (推荐人). The recommender can be typed into agent_id or found by
 * QR code, either scanned in TestScanActivity or decoded from a gallery image. A QR result is cut
 * to the text after its last '=' and sent as numId to getBasicInfo. The returned mobile and name
 * are shown masked in agent_id, while the full mobile is kept in the mobile field. On confirm, a
 * masked entry is swapped for that stored mobile and posted as recommend to updateBase: an
 * httpCode of "200" closes the screen, and anything else toasts the server message. Each request
 * replaces the shared loadingDialog field, and its success callback dismisses it.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData;

import android.app.Dialog;
import android.content.Context;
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.TestScanActivity;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.NumberCodeNew;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;

public class BindingagentActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = "MyPersonaDataActivity";
    private ImageView backBtn;
    private ImageView saoyisao;
    private ImageView person_clinic_ima;
    private ImageView person_vid_ima;
    private Button confirm;
    private SharedPreferences sharedPreferences;
    private Dialog loadingDialog;
    /**
     * Full mobile from the last successful lookup; null until one succeeds. Confirm uses it in
     * place of the masked text.
     */
    private String mobile;
    private String agent;
    private EditText agent_id;
    //从相册选取二维码图片的请求码
    private static final int DEVICE_PHOTO_REQUEST = 235;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView must be set before initView, which looks up the back button and confirm button
        // through it.
        rootView = getLayoutInflater().inflate(R.layout.activity_bindingagent, null);
        setContentView(rootView);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        // This second assignment replaces the one from MyContext, so sharedPreferences ends up as
        // the private "app_config" file.
        sharedPreferences = getSharedPreferences("app_config", Context.MODE_PRIVATE);
        initView();
        initData();
        initListener();
    }

    /**
     * 视图初始化操作
     */
    @Override
    public void initView() {
        backBtn = (ImageView) rootView.findViewById(R.id.im_back);
        confirm = (Button) rootView.findViewById(R.id.confirm);
        // Activity findViewById searches the content view set from rootView, so it finds the same
        // views as rootView.findViewById.
        saoyisao = (ImageView) findViewById(R.id.saoyisao);
        agent_id = (EditText) findViewById(R.id.agent_id);
        backBtn.setOnClickListener(this);
        confirm.setOnClickListener(this);
        saoyisao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zxing();
            }
        });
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
            case R.id.im_back:
                finish();
                break;
            case R.id.confirm:
                agent = agent_id.getText().toString().trim();
                //显示的是打码后的号码时，改用真实号码
                if(agent.contains("*")){
                    // Text filled in by a lookup always contains '*' from the masked name, so
                    // confirming after a scan sends the full mobile. If no lookup has succeeded,
                    // mobile is null and the empty check below stops the request.
                    agent=mobile;
                }
                if(TextUtils.isEmpty(agent)){
                    MyToast.makeTextToast(this, "推荐人不能为空", Toast.LENGTH_SHORT).show();
                    // Leaves the switch without sending anything.
                    break;
                }
                comment(agent);
                break;
        }

    }

    /**
     * Posts the recommender as "recommend". The success callback closes the screen on httpCode
     * "200" and otherwise toasts the server message.
     */
    private void comment(String agent) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("recommend",agent);////推荐人的手机号
        httpsPayManager.postAsync("https://app-api.example/v1-1/app-api/appMember/updateBase", parameter1, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                loadingDialog.dismiss();
                // A null response only closes the loading dialog.
                if (response != null) {
                    PersonaSharingBean navigationBean = new Gson().fromJson(response, PersonaSharingBean.class);
                    if (navigationBean.getHttpCode() != null && navigationBean.getHttpCode().equals("200")) {
                        finish();
                    } else {
                        MyToast.makeTextToast(BindingagentActivity.this, navigationBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 选择二维码来源：相册或扫一扫
     */
    private void zxing() {
        // Reuses the head-image picker layout, relabelling its take-photo entry as "扫一扫" so the
        // two choices are gallery and scan.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View viewHeadImage = LayoutInflater.from(this).inflate(R.layout.personal_change_headimage_dialgo_custom, null);
        alertDialog.setView(viewHeadImage);
        TextView chooseAlbum = (TextView) viewHeadImage.findViewById(R.id.choose_from_album);
        TextView takePhoto = (TextView) viewHeadImage.findViewById(R.id.take_photo);
        takePhoto.setText("扫一扫");
        TextView back = (TextView) viewHeadImage.findViewById(R.id.back_headImage);
        chooseAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The picked image comes back to onActivityResult under DEVICE_PHOTO_REQUEST.
                startActivityForResult(intent, DEVICE_PHOTO_REQUEST);
                alertDialog.dismiss();
            }
        });
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                开始扫码
                Intent intent = new Intent(BindingagentActivity.this, TestScanActivity.class);
                // Request code 10 is matched in onActivityResult, which reads the scanner's
                // "return" extra.
                startActivityForResult(intent, 10);
                alertDialog.dismiss();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // Gravity is set on the dialog window before show so the dialog appears centred.
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && data != null) {
            String aReturn = data.getStringExtra("return");
            // Keeps the text after the last '=': "…?numId=123" gives "123". With no '=',
            // lastIndexOf is -1, the start index becomes 0 and the whole string is kept.
            String jieguo = aReturn.substring(aReturn.lastIndexOf("=") + 1);
            myLog.e("laile", jieguo);
            getcodefind(jieguo);
        }
        // This check runs for every request code after the scan branch, so any cancelled result
        // toasts "取消". The gallery branch runs only for results that were not cancelled.
        if (resultCode == RESULT_CANCELED) {
            MyToast.makeTextToast(this, "取消", Toast.LENGTH_SHORT).show();
        } else if (DEVICE_PHOTO_REQUEST == requestCode && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            // Asks the content resolver for the file path (DATA column) of the picked image. A
            // null cursor falls to the else branch below.
            Cursor c = getContentResolver().query(selectedImage, filePathColumns, null,
                    null, null);
            if (c != null) {
                boolean hasRow = c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                // The path is null when the cursor has no row or lacks the column. The cursor is
                // closed before decoding either way.
                String imagePath = (hasRow && columnIndex >= 0) ? c.getString(columnIndex) : null;
                c.close();
                // Decoding runs on the main thread. A null path or an undecodable file gives a
                // null bitmap, which toasts and returns before any dialog is created.
                final Bitmap bmp = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
                if (bmp == null) {
                    MyToast.makeTextToast(this, "图片路径为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "正在读取...");
                // QR decoding runs in doInBackground off the main thread. onPostExecute then runs
                // on the main thread, where it can dismiss the dialog and start the lookup.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        return QRCodeDecoder.syncDecodeQRCode(bmp); // 同步解析出二维码扫描图片中的内容
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        loadingDialog.dismiss();
                        // A null or empty result means no QR code was found in the image.
                        if (TextUtils.isEmpty(result)) {
                            Toast.makeText(BindingagentActivity.this, "二维码解析失败", Toast.LENGTH_SHORT).show();
                        } else {
                            myLog.e("laile result==", result);
                            // Same cut as for a scan result: only the text after the last '=' is
                            // used as the numId.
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

    /**
     * Looks up a member by numId. On success it stores the full mobile and writes a masked mobile
     * and name into agent_id for the user to confirm.
     */
    public void getcodefind(String code) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("numId", code);
        httpsPayManager.postAsync("https://app-api.example/v1-1/app-api//appMember/getBasicInfo", parameter1, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response+"");
                loadingDialog.dismiss();
                if (response != null) {
                    NumberCodeNew navigationBean = new Gson().fromJson(response, NumberCodeNew.class);
                    if (navigationBean.getHttpCode() != null && navigationBean.getHttpCode().equals("200")) {
                        try {
                            mobile = navigationBean.getData().getMobile();
                            String tvmobile = null;
                            if (!TextUtils.isEmpty(mobile)) {
                                // Keeps the first three and last four characters, so "13812345678"
                                // becomes "138****5678". A mobile shorter than four characters
                                // makes substring throw, which the catch below handles.
                                tvmobile = mobile.substring(0, 3) + "****" + (mobile.substring((mobile.length() - 4), mobile.length()));
                            }
                            String strname = navigationBean.getData().getName();
                            // Name masking: one character becomes "*", two characters keep the
                            // last one ("张三" gives "三"), and longer names keep the last two ("欧阳明"
                            // gives "阳明"). A null or empty name throws and lands in the catch.
                            if (strname.length() == 1){
                                strname = "*";
                            }else if (strname.length() == 2) {
                                strname = strname.substring((strname.length() - 1), strname.length());
                            }else{
                                strname = strname.substring((strname.length() - 2), strname.length());
                            }
                            // Shows, for example, "138****5678    *阳明". The '*' always present
                            // here is what makes confirm switch to the stored mobile.
                            agent_id.setText(tvmobile +"    "+ "*"+strname);
                        } catch (Exception e) {
                            // Any exception while reading or masking the returned data ends here
                            // with a toast, leaving agent_id unchanged.
                            MyToast.makeTextToast(BindingagentActivity.this, "返回数据有点小问题，不要着急" , Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        MyToast.makeTextToast(BindingagentActivity.this, navigationBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
