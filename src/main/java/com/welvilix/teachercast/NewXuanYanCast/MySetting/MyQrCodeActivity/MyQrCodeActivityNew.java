package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyQrCodeActivity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.ExpertsLoginAndRegister.Bean.MyExpertBean;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.Address_net_New;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 我的二维码：显示会员的头像、名字、ID 和推荐二维码（会员资料里的 qrCode 图片地址），
 * 可保存到相册；点二维码进入大图页 MyCodeImaActivity。
 */
public class MyQrCodeActivityNew extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private static final String TAG = "MyQrCodeActivityNew";
    private static final int REQUEST_CODE_SAVE_IMG = 10;
    private ImageView im_back, im_head, iv_qrcode;
    private TextView tv_name, tv_num_id, tv_save;
    private SharedPreferences sharedPreferences;
    private Dialog loadingDialog;
    /**
     * 二维码图片地址
     */
    private String qrCodeUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_my_qrcode_new, null);
        setContentView(rootView);
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        im_back = (ImageView) rootView.findViewById(R.id.im_back);
        im_head = (ImageView) rootView.findViewById(R.id.im_head);
        iv_qrcode = (ImageView) rootView.findViewById(R.id.iv_qrcode);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_num_id = (TextView) rootView.findViewById(R.id.tv_num_id);
        tv_save = (TextView) rootView.findViewById(R.id.tv_save);
    }

    @Override
    public void initData() {
        // 先显示本地保存的资料，再用服务器的资料刷新
        showMember(sharedPreferences.getString("memname", ""), sharedPreferences.getString("numId", ""),
                sharedPreferences.getString("memimageurl", ""), sharedPreferences.getString("memrefereeurl", ""));
        getMemInfo();
    }

    @Override
    public void initListener() {
        im_back.setOnClickListener(this);
        iv_qrcode.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.iv_qrcode:
                if (TextUtils.isEmpty(qrCodeUrl)) {
                    Toast.makeText(this, "暂无二维码", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, MyCodeImaActivity.class);
                    intent.putExtra("imaurl", qrCodeUrl);
                    intent.putExtra("titlename", "我的二维码");
                    intent.putExtra("ismen", 1);
                    startActivity(intent);
                }
                break;
            case R.id.tv_save:
                if (TextUtils.isEmpty(qrCodeUrl)) {
                    Toast.makeText(this, "暂无二维码", Toast.LENGTH_SHORT).show();
                } else {
                    requestPermission();
                }
                break;
            default:
                break;
        }
    }

    private void showMember(String name, String numId, String headUrl, String qrUrl) {
        tv_name.setText(name);
        tv_num_id.setText(TextUtils.isEmpty(numId) ? "" : "ID:" + numId);
        if (TextUtils.isEmpty(headUrl)) {
            im_head.setImageResource(R.drawable.my_icot);
        } else {
            ImageLoader.getInstance().displayImage(headUrl, im_head);
        }
        qrCodeUrl = qrUrl == null ? "" : qrUrl;
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            ImageLoader.getInstance().displayImage(qrCodeUrl, iv_qrcode);
        }
    }

    /**
     * 取会员资料（含二维码地址）
     */
    private void getMemInfo() {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("memId", sharedPreferences.getString("userid", ""));
        httpsPayManager.postAsync(Address_net_New.URL_AppgetMemInfo, parameter, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                loadingDialog.dismiss();
                if (response != null) {
                    MyExpertBean myExpertBean = new Gson().fromJson(response, MyExpertBean.class);
                    if ("200".equals(myExpertBean.getHttpCode()) && myExpertBean.getData() != null) {
                        MyExpertBean.DataBean data = myExpertBean.getData();
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("numId", data.getNumId());
                        editor.putString("memrefereeurl", data.getQrCode());
                        editor.commit();
                        showMember(data.getName(), data.getNumId(), data.getHeadImgurl(), data.getQrCode());
                    } else if (!"401".equals(myExpertBean.getHttpCode())) {
                        MyToast.makeTextToast(MyQrCodeActivityNew.this, myExpertBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(this, mPermissionList)) {
                saveImage();
            } else {
                EasyPermissions.requestPermissions(this, "保存图片需要读取sd卡的权限", REQUEST_CODE_SAVE_IMG, mPermissionList);
            }
        } else {
            saveImage();
        }
    }

    /**
     * 在后台取二维码图片，保存到相册
     */
    private void saveImage() {
        ImgSaveUtils.saveImageFromUrl(this, qrCodeUrl);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_SAVE_IMG) {
            saveImage();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
}
