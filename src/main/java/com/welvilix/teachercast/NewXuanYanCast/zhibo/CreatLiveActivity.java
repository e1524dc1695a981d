/*
 * Lets a user fill in a live broadcast's title, description, start and end times and a thumbnail,
 * then submits it to the server. The thumbnail path runs from headDialog through PhotoUtils to
 * onActivityResult (request codes 0 album, 1 camera, 2 crop), then setUserPhoto, portraitUpdate
 * and update, which uploads the file and keeps the first returned URL in memimageurl. mRegister
 * checks every field, including that URL, before posting the creation request; a 200 reply opens
 * MyLiveStutasActivity and closes this screen. mPortraitPath and imgType are shared state, written
 * before a result arrives and read when it does.
 */
package com.welvilix.teachercast.NewXuanYanCast.zhibo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyWebViewUtils.WebviewActivityUtils;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.bean.CreatLivePublisherBean;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.liveH5Activity.MyLiveStutasActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.setting.MySet.Bean.UpdateImgBean;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.CustomDatePicker;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.cropimg.MyFileUtils;
import com.welvilix.teachercast.utils.cropimg.PhotoUtils;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CreatLiveActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CreatLiveActivity";
    /**
     * Request codes for the two runtime permission requests; onRequestPermissionsResult does not
     * check the code, so a denial of either one closes the page.
     */
    private static final int REQ_CAMERA = 21; //相机申请权限
    private static final int REQ_STORAGE = 22; //存储申请权限
    private Dialog loadingDialog;
    private ImageView im_head;
    private LinearLayout ll_update_name;
    private EditText tv_name,ed_address;
    private EditText tv_idcard;
    private String cName = "";
    private RelativeLayout rl_birthday,rl_end_time;
    private String cBrithday = "";
    private String Caddress = "";
    private String cEndTime = "";
    private TextView start_time,end_time;
    private String mIdCard = "";
    private Button btn_submit;
    private String cbirthdayTime = "";
    private String intentauthParam="";
    private String userType="";
    private String phone="";
    private String password="";
    private String orgid="";
    private String cGender;
    private String cImaMen = null;
    private int imgType;
    private String cImaTu = null;
    private String cAreaid = null;
    private SharedPreferences sharedPreferences;
    /**
     * Local path of the chosen thumbnail, set by the camera launch, an album pick or a crop
     * result; mRegister refuses to submit while it is empty.
     */
    private String mPortraitPath = "";
    private CustomDatePicker customDatePicker1, customDatePicker2;
    /**
     * Remote URL of the uploaded thumbnail; it stays empty until an upload replies with code
     * "200", which blocks submission in mRegister.
     */
    private String memimageurl="";
    private TextView user_xieyi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView is inflated once and set as the content view, so both rootView.findViewById and
        // findViewById find the same widgets.
        rootView = getLayoutInflater().inflate(R.layout.creatlive_activity, null);
        setContentView(rootView);//将rootView设为ContentView 即将xml文件映射成了视图对象
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        // This reassignment replaces the instance from MyContext, so "userid" is read from the
        // "app_config" file.
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        // initView must run before initDatePicker because the date pickers write into start_time
        // and end_time, which initView looks up.
        initView();
        initData();
        initListener();
        initDatePicker();
    }

    @Override
    public void initView() {
        Intent intent=getIntent();
        intentauthParam=intent.getStringExtra("authParam");
        userType=intent.getStringExtra("userType");
        phone=intent.getStringExtra("phone");
        password=intent.getStringExtra("password");
        orgid=intent.getStringExtra("orgid");
        im_head = rootView.findViewById(R.id.im_head);
        ll_update_name = findViewById(R.id.ll_update_name);
        tv_name = findViewById(R.id.tv_name);
        tv_idcard = findViewById(R.id.tv_idcard);
        rl_birthday = findViewById(R.id.rl_birthday);
        rl_end_time =findViewById(R.id.rl_end_time);
        start_time = findViewById(R.id.start_time);
        end_time = findViewById(R.id.end_time);
        ed_address=findViewById(R.id.ed_address);
        btn_submit = findViewById(R.id.btn_submit);
        user_xieyi = findViewById(R.id.user_xieyi);

        //协议文字设为蓝色
        user_xieyi.getPaint().setAntiAlias(true);
        SpannableStringBuilder style = new SpannableStringBuilder(user_xieyi.getText().toString());
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // Colours characters 20 up to, but not including, 35 blue; setSpan throws if the agreement
        // text is shorter than 35 characters.
        style.setSpan(blueSpan, 20, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //赋值
        user_xieyi.setText(style);

        user_xieyi.setOnClickListener(this);
        im_head.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        rl_end_time.setOnClickListener(this);
        // 判断是否已经赋予权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQ_CAMERA);
        } else {
            Toast.makeText(this, "请允许APP打开相机权限", Toast.LENGTH_SHORT).show();
        }
    }

    //权限申请结果回调，任一权限被拒绝时关闭页面
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; an empty result array, as when the request is
        // cancelled, leaves the page open.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "请同意软件的权限，才能继续提供服务", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Only views given this listener in initView reach this switch.
        switch (v.getId()) {
            case R.id.login_back://返回
                finish();
                break;
            case R.id.user_xieyi://协议
                Intent intent = new Intent(this, WebviewActivityUtils.class);
                intent.putExtra("id_collection", "y");
                intent.putExtra("web_title", "直播协议");
                intent.putExtra("url", "http://api.live-app.example/v1-1/app-web/expert/expert_live_protocol.html");
                startActivity(intent);
                break;
            case R.id.im_head://选择头像
                // The storage request is asynchronous, so the picker dialog below opens at once,
                // whatever the user answers.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_STORAGE);
                } else {
                    Toast.makeText(this, "请允许APP打开相机权限", Toast.LENGTH_SHORT).show();
                }
                // Type 1 is the only value portraitUpdate acts on.
                headDialog(1);
                break;
            case R.id.rl_birthday://开始时间
                // The picker opens on the time already shown, which starts as the current time
                // from initDatePicker.
                customDatePicker1.show(start_time.getText().toString());
                break;
            case R.id.btn_submit://提交
                mRegister();
                break;
            case R.id.rl_end_time://直播结束时间
                customDatePicker2.show(end_time.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * 提交直播信息
     */
    private void mRegister() {
        // A missing user id is sent as "" in fkMemId.
        String userid = sharedPreferences.getString("userid","");
        cName=tv_name.getText().toString().trim();
        Caddress=ed_address.getText().toString().trim();
        cBrithday= start_time.getText().toString().trim();
        cEndTime=end_time.getText().toString().trim();
        // Checks run in order, and the first empty field shows its message and stops. For example,
        // with a title but no description, only "请填写详细说明" appears and no request is sent.
        if (cName.equals("")&& cName.isEmpty()){
            Toast.makeText(this,"请填写直播标题",Toast.LENGTH_SHORT).show();
        }else if (Caddress.equals("") && Caddress.isEmpty()){
            Toast.makeText(this,"请填写详细说明",Toast.LENGTH_SHORT).show();
        }else if (mPortraitPath == null || mPortraitPath.equals("")){
            Toast.makeText(this,"头像不能为空",Toast.LENGTH_SHORT).show();
        }else if (cBrithday.equals("") && cBrithday.isEmpty()){
            Toast.makeText(this,"请选择开始时间",Toast.LENGTH_SHORT).show();
        }else if (cEndTime.equals("") && cEndTime.isEmpty()){
            Toast.makeText(this,"请选择直播结束时间",Toast.LENGTH_SHORT).show();
        }else if (memimageurl.equals("") && memimageurl.isEmpty()){
            Toast.makeText(this,"请上传直播缩略图",Toast.LENGTH_SHORT).show();
        }else{
            //loading动画
            loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
            // step is never changed, so every submission builds a new HttpsPayManager.
            int step=0;
            HttpsPayManager httpsPayManager = null;
            try {
                HashMap<String, String> postparams = new HashMap<>();
                postparams.put("title", cName);
                postparams.put("summary", Caddress);
                postparams.put("startTime", cBrithday);
                postparams.put("endTime", cEndTime);
                postparams.put("imgUrl", memimageurl);
                postparams.put("fkMemId", userid);

                if (step == 0) {
                    httpsPayManager = new HttpsPayManager();
                }
                httpsPayManager.postAsync("http://api.live-app.example/v1-1/app-api/appLive/creatLive", postparams, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                @Override
                public void mCallBackSuccess(String result) {
                    loadingDialog.dismiss();
                    myLog.e("LivePUBlisher", result);
                    if (result != null) {
                        Gson gson = new Gson();
                        // The reply is parsed as CreatLivePublisherBean and its numeric httpCode
                        // is compared. On 200 the status page opens and this one finishes; any
                        // other code shows the server's msg. A null result closes the dialog
                        // without a message.
                        CreatLivePublisherBean mc = gson.fromJson(result, CreatLivePublisherBean.class);
                        if (mc.getHttpCode() == 200) {
                            startActivity(new Intent(CreatLiveActivity.this, MyLiveStutasActivity.class));
                            finish();
                        } else {
                            MyToast.makeTextToast(CreatLiveActivity.this, mc.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows a centred dialog with album, camera and cancel options; imtype is kept in imgType so
     * portraitUpdate knows what to do with the resulting picture.
     */
    private void headDialog(int imtype) {
        imgType = imtype;
        final AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this).create();
        View viewHeadImage = LayoutInflater.from(this).inflate(R.layout.personal_change_headimage_dialgo_custom, null);
        alertDialog.setView(viewHeadImage);
        TextView chooseAlbum = viewHeadImage.findViewById(R.id.choose_from_album);
        TextView takePhoto = viewHeadImage.findViewById(R.id.take_photo);
        TextView back = viewHeadImage.findViewById(R.id.back_headImage);
        chooseAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.selectPhoto(CreatLiveActivity.this); //选择照片，后有自带回调监视
                alertDialog.dismiss();
            }
        });
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // takePicture returns the file the camera will write to, and it is stored now
                // because the camera result (case 1) carries no path and reads mPortraitPath
                // instead.
                mPortraitPath = PhotoUtils.takePicture(CreatLiveActivity.this); //拍照，后有自带回调监视
                alertDialog.dismiss();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.show();
    }


    /**
     * 初始化日期控件
     */
    private void initDatePicker() {

        /**
         * 默认显示系统时间
         */
        @SuppressLint("SimpleDateFormat") final
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // This pattern matches the "yyyy-MM-dd HH:mm" strings the pickers use for their range
        // bounds and return to handle.
        String now = sdf.format(new Date());
        // Both time fields are filled with the current time here, so the start and end checks in
        // mRegister find a value from the start.
        start_time.setText(now);
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                start_time.setText(time);
            }
        }, "2017-01-01 00:00", "2099-01-01 00:00"); // 可选时间范围，格式：yyyy-MM-dd HH:mm
        customDatePicker1.showSpecificTime(true); // 显示时和分
        customDatePicker1.setIsLoop(true); // 允许循环滚动


        // The end picker is set up the same way as the start picker, but it writes into end_time.
        end_time.setText(now);
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @SuppressLint("SetTextI18n")
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                end_time.setText(time);
            }
        }, "2017-01-01 00:00", "2099-01-01 00:00"); // 可选时间范围，格式：yyyy-MM-dd HH:mm
        customDatePicker2.showSpecificTime(true); // 显示时和分
        customDatePicker2.setIsLoop(true); // 允许循环滚动

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored, so a cancelled pick, photo or crop leaves the earlier
        // thumbnail in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0: //相册选图
                    if (data != null && resultCode == RESULT_OK && data.getData() != null) {
                        if (!MyFileUtils.isSdcardExist()) {
                            Toast.makeText(this, "SD卡不可用,请检查", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        String filepath = "";
                        Uri uri = data.getData();
                        // A content URI, which has an authority, is resolved to a file path
                        // through the MediaStore DATA column. A URI without an authority is taken
                        // as a plain file path.
                        if (!TextUtils.isEmpty(uri.getAuthority())) {
                            Cursor cursor = this.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                            if (cursor != null) {
                                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                                    filepath = cursor.getString(column_index);
                                }
                                cursor.close();
                            }
                        } else {
                            filepath = uri.getPath();
                        }

                        Bitmap bitmap = BitmapFactory.decodeFile(filepath);
                        // Large images go to the cropper, whose result comes back as request code
                        // 2. Smaller ones are kept as they are and uploaded at once.
                        if (PhotoUtils.bitmapIsLarge(bitmap)) {
                            PhotoUtils.cropPhoto(this, this, filepath);
                        } else {
                            mPortraitPath = filepath;
                            setUserPhoto(bitmap);
                        }
                    }
                    break;
                case 1: //拍照
                    if (resultCode == RESULT_OK) {
                        // Uses the path stored by takePicture in headDialog before the camera
                        // started.
                        String mPicturePath = mPortraitPath;
                        Bitmap photo_bmp = BitmapFactory.decodeFile(mPicturePath);
                        if (PhotoUtils.bitmapIsLarge(photo_bmp)) {
                            PhotoUtils.cropPhoto(this, this, mPicturePath);
                        } else {
                            setUserPhoto(photo_bmp);
                        }
                    }
                    break;
                case 2: //裁剪
                    if (resultCode == RESULT_OK) {
                        // The cropper returns the saved file's path in the "path" extra, which
                        // becomes the new thumbnail path.
                        String uri = data.getStringExtra("path");
                        mPortraitPath = uri;
                        if (uri != null) {
                            Bitmap photo = BitmapFactory.decodeFile(uri);
                            if (photo != null) {
                                setUserPhoto(photo);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 头像更新
     *
     * @param bitmap
     */
    public void setUserPhoto(Bitmap bitmap) {
        // A null bitmap, for example from an unreadable path, only shows a toast and nothing is
        // uploaded.
        if (bitmap != null) {
            portraitUpdate(mPortraitPath, bitmap);
        } else {
            Toast.makeText(this, "未获取到图片", Toast.LENGTH_SHORT).show();
        }
    }

    private void portraitUpdate(String path, Bitmap bitmap) {
        try {
            // Only imgType 1 shows the picture and uploads the file; any other value does nothing.
            if (1 == imgType) {
                cImaTu = path;
                im_head.setImageBitmap(bitmap);
                File file = new File(path);
                update(file, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*图片上传*/
    private void update(File file, int type) {
        // As in mRegister, this dialog is closed only by the success callback.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        // The shared manager from getHttpsPayManager is used here, and its success callback is set
        // again on every upload.
        HttpsPayManager httpsPayManager = HttpsPayManager.getHttpsPayManager();
        HashMap<String, File> fileMap = new HashMap<>();
        // The file is keyed by its own name and nested under the "file" field of the multipart
        // request.
        fileMap.put(file.getName(), file);
        HashMap<String, Map<String, File>> params = new HashMap<>();
        params.put("file", fileMap);
        httpsPayManager.postAsync("http://api.live-app.example/v1-1/app-api/upload/app/upload", params, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String result) {
                loadingDialog.dismiss();
                if (result != null) {
                    UpdateImgBean resultBean = new Gson().fromJson(result, UpdateImgBean.class);
                    // Here httpCode is compared as a string. "200" stores the first returned URL,
                    // "401" shows the server message, and any other code is ignored without a
                    // message.
                    if (resultBean.getHttpCode() != null && resultBean.getHttpCode().equals("200")) {
                        memimageurl = (String) resultBean.getData().getUrls().get(0);
                    }else if (resultBean.getHttpCode() != null && resultBean.getHttpCode().equals("401")){
                        MyToast.makeText(CreatLiveActivity.this,resultBean.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }


}
