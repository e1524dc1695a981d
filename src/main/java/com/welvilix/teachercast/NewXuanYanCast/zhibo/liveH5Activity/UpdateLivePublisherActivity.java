/*
 * Edits an existing live broadcast. It loads the broadcast's details by liveId into the form, lets
 * the user pick a new thumbnail from the album or camera and uploads it at once, lets them pick
 * start and end times, and on submit checks the form and posts it back with the same id. Several
 * steps share one field, memimageurl: the detail load seeds it with the current image URL, each
 * successful upload replaces it, and mRegister both checks it and sends it. mPortraitPath holds
 * the local image path between the camera or crop step and onActivityResult. imgType, set by
 * headDialog, decides whether portraitUpdate acts at all. The detail response and initDatePicker
 * both write start_time and end_time, so whichever runs last sets what is shown.
 */
package com.welvilix.teachercast.NewXuanYanCast.zhibo.liveH5Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.support.annotation.NonNull;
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
import com.welvilix.teachercast.NewXuanYanCast.zhibo.bean.UpdateLivePublisherBean;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 *
 * 修改直播信息
 * **/

public class UpdateLivePublisherActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "UpdateLivePublisherActivity";
    private ImageView im_head;
    private LinearLayout ll_update_name;
    private TextView title;
    private EditText tv_name, tv_idcard;
    private RelativeLayout rl_birthday,rl_end_time;
    private TextView start_time,end_time;
    private EditText ed_address;
    private TextView user_xieyi;
    private Button btn_submit;
    private String cGender;
    /**
     * Filled from the form only inside mRegister and sent as title, summary, startTime and
     * endTime, so they hold nothing useful before the first submit.
     */
    private String cName = "", cBrithday ="", Caddress = "",cEndTime="";
    private SharedPreferences sharedPreferences;
    /**
     * Set from Intent extras in initView; of these only liveId is read again in this class, as the
     * id for both the detail request and the submit request.
     */
    private String mIdCard = "",cbirthdayTime="",intentauthParam="",userType="", phone="", password="";
    private String liveId = "";
    /**
     * customDatePicker1 writes start_time and customDatePicker2 writes end_time. Both are built in
     * initDatePicker, so the time rows only work after onCreate has finished.
     */
    private CustomDatePicker customDatePicker1,customDatePicker2;
    /**
     * Each request puts a new dialog here, and each success callback dismisses whatever dialog the
     * field holds at the moment the callback runs.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the create-broadcast layout; initView changes the title text to mark this as the
        // edit screen.
        rootView = getLayoutInflater().inflate(R.layout.creatlive_activity, null);
        setContentView(rootView);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        // This second assignment replaces the first, so the "userid" that mRegister reads comes
        // from the app_config preferences.
        sharedPreferences =getSharedPreferences("app_config", Context.MODE_PRIVATE);

        // Order matters: initView reads liveId from the Intent before initData posts it, and the
        // view fields must exist before the pickers and callbacks write to them.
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
        liveId = intent.getStringExtra("liveId");

        im_head = (ImageView) rootView.findViewById(R.id.im_head);
        ll_update_name = (LinearLayout) findViewById(R.id.ll_update_name);
        tv_name = (EditText) findViewById(R.id.tv_name);
        tv_idcard = (EditText) findViewById(R.id.tv_idcard);
        rl_birthday = (RelativeLayout) findViewById(R.id.rl_birthday);
        rl_end_time = (RelativeLayout) findViewById(R.id.rl_end_time);
        start_time = (TextView) findViewById(R.id.start_time);
        title = (TextView) findViewById(R.id.title);
        title.setText("修改直播信息");
        end_time = (TextView) findViewById(R.id.end_time);
        ed_address = (EditText) findViewById(R.id.ed_address);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        user_xieyi = (TextView) findViewById(R.id.user_xieyi);

        user_xieyi.getPaint().setAntiAlias(true);
        SpannableStringBuilder mcolor = new SpannableStringBuilder(user_xieyi.getText().toString());
        ForegroundColorSpan mcolorcolor = new ForegroundColorSpan(Color.BLUE);
        UnderlineSpan muderline = new UnderlineSpan();
        // Colours characters 20 to 34 of the agreement text blue. The end index is exclusive, and
        // setSpan throws if the text is shorter than 35 characters. The UnderlineSpan built above
        // is never applied.
        mcolor.setSpan(mcolorcolor,20,35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        user_xieyi.setText(mcolor);

        user_xieyi.setOnClickListener(this);
        im_head.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        rl_end_time.setOnClickListener(this);

        // Asks for the camera permission on the first screen build. The answer arrives in
        // onRequestPermissionsResult, which closes the activity if the user refuses.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQ_CAMERA);
        } else {
            Toast.makeText(this, "请允许APP打开相机权限", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Request codes passed to requestPermissions; onRequestPermissionsResult ignores the code and
     * treats both the same way.
     */
    private static final int REQ_CAMERA = 0x15;
    private static final int REQ_STORAGE = 0x16;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request asks for exactly one permission, so index 0 is that permission's result. An
        // empty array, as when the request is interrupted, leaves the activity open.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "请同意软件的权限，才能继续提供服务", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void initData() {
       // Shown until the detail response arrives; the callback dismisses it before it parses
       // anything.
       loadingDialog=CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        String path = "http://app-api.teachlive.example/v1-1/app-api/appLive/app/liveDetails";
        HttpsPayManager m = null;
        HashMap<String, String> parameter = new HashMap<>();
       parameter.put("id",liveId);
        if (m == null) m = new HttpsPayManager();
        m.postAsync(path,parameter,UpdateLivePublisherActivity.this);
        // The callback is registered on the same manager right after the request is posted.
        m.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
               loadingDialog.dismiss();
                myLog.e("LivePUBlisher",response);
                // A null response is dropped silently, after the dialog has already been closed.
                if (response!=null){
                    UpdateLivePublisherBean mc=new Gson().fromJson(response,UpdateLivePublisherBean.class);
                    // httpCode is compared as an int here, while the upload bean in update
                    // compares it as the string "200".
                    if (mc.getHttpCode()==200){
                        UpdateLivePublisherBean.DataBean data=mc.getData();
                        // Seeding memimageurl with the stored image lets the user resubmit without
                        // uploading a new thumbnail.
                        memimageurl=data.getImg_url();
                        ImageLoader.getInstance().displayImage(data.getImg_url(),im_head);
                        tv_name.setText(data.getTitle());
                        ed_address.setText(data.getSummary());
                        // These server strings become the starting values that the date pickers
                        // open on, so they need the yyyy-MM-dd HH:mm form.
                        end_time.setText(data.getEnd_time());
                        start_time.setText(data.getStart_time());
                    }else {
                        MyToast.makeTextToast(UpdateLivePublisherActivity.this,mc.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back://返回
                finish();
                break;
            case R.id.user_xieyi://用户协议
              Intent intent = new Intent(UpdateLivePublisherActivity.this, WebviewActivityUtils.class);
              intent.putExtra("id_collection","y");
              intent.putExtra("web_title","直播协议");
              intent.putExtra("url", "http://app-api.teachlive.example/v1-1/app-web/expert/expert_live_protocol.html");
              startActivity(intent);
                break;
            case R.id.im_head://选择头像
                // Asks for storage access but opens the image dialog in the same step without
                // waiting, so the chooser appears while the permission prompt may still be
                // pending.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_STORAGE);
                } else {
                    Toast.makeText(this, "请允许APP打开相机权限", Toast.LENGTH_SHORT).show();
                }
                // Passing 1 sets imgType to the only value that portraitUpdate acts on.
                headDialog(1);
                break;
            case R.id.rl_birthday://开始时间
                // 日期格式为yyyy-MM-dd HH:mm
                customDatePicker1.show(start_time.getText().toString());
                break;
            case R.id.btn_submit://提交
                mRegister();
                break;
            case R.id.rl_end_time:
                // 日期格式为yyyy-MM-dd HH:mm
                customDatePicker2.show(end_time.getText().toString());
                break;
            default:
                break;
        }
    }
    /**
     * Reads the four form fields and runs the checks in order, so the first empty item shows its
     * toast and stops the submit. Only when every check passes does it post the whole form, with
     * id=liveId, to the creatLive endpoint.
     */
    private void mRegister() {
        String userid =  sharedPreferences.getString("userid", "");
        cName = tv_name.getText().toString().trim();
        Caddress = ed_address.getText().toString().trim();
        cBrithday = start_time.getText().toString().trim();
        cEndTime = end_time.getText().toString().trim();
        // The thumbnail is checked first: an empty memimageurl means neither the detail load nor
        // an upload has supplied a URL yet.
        if (memimageurl.equals("")&&memimageurl.isEmpty()){
            Toast.makeText(this, "请上传直播缩略图", Toast.LENGTH_SHORT).show();
        }else if (cName.equals("")&&cName.isEmpty()){
           Toast.makeText(this,"请填写直播标题",Toast.LENGTH_SHORT).show();
        }else if (Caddress.equals("")&&Caddress.isEmpty()){
            Toast.makeText(this,"请填写详细说明",Toast.LENGTH_SHORT).show();
        }else if ((mPortraitPath == null||mPortraitPath.equals("")) && TextUtils.isEmpty(memimageurl)) {
            Toast.makeText(this, "头像不能为空", Toast.LENGTH_SHORT).show();
        }else if (cBrithday.equals("")&&cBrithday.isEmpty()){
           Toast.makeText(this,"请选择开始时间",Toast.LENGTH_SHORT).show();
        }else if (cEndTime.equals("")&&cEndTime.isEmpty()){
           Toast.makeText(this,"请选择直播结束时间",Toast.LENGTH_SHORT).show();
        }else {
           // A new loading dialog is made for this request; the success callback below dismisses
           // it.
           loadingDialog=CoutomProgressDialog.createLoadingDialog(this, "加载中...");
           HttpsPayManager m = null;
           try {
                String path = "http://app-api.teachlive.example/v1-1/app-api/appLive/creatLive";
                HashMap<String, String> parameter = new HashMap<>();
                parameter.put("title",cName);
                parameter.put("id",liveId);
                parameter.put("summary",Caddress);
                parameter.put("startTime",cBrithday);
                parameter.put("endTime",cEndTime);
                parameter.put("imgUrl",memimageurl);
                // fkMemId comes from the "userid" preference and is an empty string if that
                // preference was never stored.
                parameter.put("fkMemId",userid);
                if (m == null) m = new HttpsPayManager();
                m.postAsync(path,parameter,UpdateLivePublisherActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            m.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                @Override
                public void mCallBackSuccess(String response) {
                  loadingDialog.dismiss();
                   myLog.e("LivePUBlisher",response);
                  if (response!=null){
                      CreatLivePublisherBean mc=new Gson().fromJson(response,CreatLivePublisherBean.class);
                      if (mc.getHttpCode()==200){
                          // On success, opens the broadcast status screen and closes this one, so
                          // Back does not return to the edited form.
                          startActivity(new Intent(UpdateLivePublisherActivity.this,MyLiveStutasActivity.class));
                          finish();
                      }else {
                          MyToast.makeTextToast(UpdateLivePublisherActivity.this,mc.getMsg(),Toast.LENGTH_SHORT).show();
                      }
                  }
                }
            });
        }
    }
    /**
     * cImaTu keeps the local path of the last thumbnail that portraitUpdate handled.
     */
    private String cImaMen = null, cImaTu = null,cAreaid=null;
    /**
     * 调起弹窗，选择头像
     */

    private void headDialog(int imtype) {
        // Stored so that portraitUpdate, which runs later from onActivityResult, knows which image
        // slot the result belongs to.
        imgType=imtype;
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View viewHeadImage = LayoutInflater.from(this).inflate(R.layout.personal_change_headimage_dialgo_custom, null);
        alertDialog.setView(viewHeadImage);

        TextView chooseAlbum = (TextView) viewHeadImage.findViewById(R.id.choose_from_album);
        TextView takePhoto = (TextView) viewHeadImage.findViewById(R.id.take_photo);
        TextView back = (TextView) viewHeadImage.findViewById(R.id.back_headImage);

        chooseAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.selectPhoto(UpdateLivePublisherActivity.this);
                alertDialog.dismiss();
            }
        });
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera returns no path in its result Intent, so the target path is kept here
                // now and case 1 of onActivityResult decodes the photo from it.
                mPortraitPath = PhotoUtils.takePicture(UpdateLivePublisherActivity.this);
                alertDialog.dismiss();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.show();
    }

    private void initDatePicker() {
        // This pattern matches the picker bounds below and the text that show() receives, so all
        // the time strings share one form.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Both fields start at the current minute, so an untouched form has the same start and end
        // time.
        String now = sdf.format(new Date());
        start_time.setText(now);

        // The picker only allows times from 2017-01-01 00:00 up to 2099-01-01 00:00.
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                start_time.setText(time);
            }
        }, "2017-01-01 00:00", "2099-01-01 00:00"); // 日期格式：yyyy-MM-dd HH:mm
        customDatePicker1.showSpecificTime(true); // 显示时和分
        customDatePicker1.setIsLoop(true); // 允许循环滚动

        end_time.setText(now);
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                end_time.setText(time);
            }
        }, "2017-01-01 00:00", "2099-01-01 00:00"); // 日期格式：yyyy-MM-dd HH:mm
        customDatePicker2.showSpecificTime(true); // 显示时和分
        customDatePicker2.setIsLoop(true); // 允许循环滚动

    }
    private int imgType;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored entirely. For a cancelled camera shot,
        // mPortraitPath keeps the path that was set in headDialog.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // An album result without a Uri is dropped.
                    if (data == null || resultCode != RESULT_OK || data.getData() == null) {
                        return;
                    }
                    // 判断SD卡是否存在,并且可读写
                    boolean isSDCardAndCameraExist = MyFileUtils.isSdcardExist();
                    if (!isSDCardAndCameraExist) {
                        Toast.makeText(this, "SD卡不可用,请检查", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Uri uri = data.getData();
                    String path = "";
                    // A Uri with an authority is looked up in the media store for its file path. A
                    // Uri without one is already a file path. If the cursor is null or returns no
                    // rows, path stays "".
                    if (!TextUtils.isEmpty(uri.getAuthority())) {
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(uri, proj,
                                null, null, null);
                        if (null != cursor) {
                            int column_index = cursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                                path = cursor.getString(column_index);
                            }
                            cursor.close();
                        }
                    } else {
                        path = uri.getPath();
                    }
                    // Decodes the whole file. BitmapFactory.decodeFile returns null if the path is
                    // empty or cannot be decoded.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);

                    // 如果图片太大，就进行裁剪
                    if (PhotoUtils.bitmapIsLarge(bitmap)) {
                        PhotoUtils.cropPhoto(this,this, path);
                        return; // 裁剪之后会回到onActivityResult方法,setUserPhoto在裁剪时会调用
                    }
                    // mPortraitPath is set only when no crop is needed; a cropped image gets its
                    // path later in case 2.
                    mPortraitPath = path;
                    setUserPhoto(bitmap);
                    break;
                case 1:
                    if (resultCode == Activity.RESULT_OK) {
                        // The camera result uses the path kept from headDialog, not anything in
                        // the Intent.
                        path = mPortraitPath;
                        bitmap = BitmapFactory.decodeFile(path);
                        // 如果图片太大，就进行裁剪
                        if (PhotoUtils.bitmapIsLarge(bitmap)) {
                            PhotoUtils.cropPhoto(this,this, path);
                            return; // 裁剪之后会回到onActivityResult方法,setUserPhoto在裁剪时会调用
                        }
                        setUserPhoto(bitmap);
                    }
                    break;
                case 2:
                    if (resultCode == Activity.RESULT_OK) {
                        // The crop step returns its output file in the "path" extra. A null path
                        // or an image that cannot be decoded ends the flow without a message.
                        path = data.getStringExtra("path");
                        mPortraitPath = path;
                        if (mPortraitPath == null) {
                            return;
                        }

                        bitmap = BitmapFactory.decodeFile(path);
                        if (bitmap == null) {
                            return;
                        }
                        setUserPhoto(bitmap);
                    }
                    break;

                default:
                    break;
            }
        }
    }
    private String mPortraitPath = "";
    /***
     * 将图片显示到相应的界面，相应的服务器
     *
     * @param bitmap
     */
    public void setUserPhoto(Bitmap bitmap) {
        // Only a null bitmap shows the "no image" toast; case 2 returns early on null before it
        // reaches this method.
        if (bitmap != null) {
            portraitUpdate(mPortraitPath, bitmap);
        } else {
            Toast.makeText(this, "未获取到图片", Toast.LENGTH_SHORT).show();
        }
    }

    private void portraitUpdate(String path, Bitmap bitmap) {
        try {
           // Only imgType 1 previews and uploads the image; any other value makes the call do
           // nothing.
           if (1==(imgType)){
                cImaTu = path;
                im_head.setImageBitmap(bitmap);
                // new File throws NullPointerException on a null path. The catch below prints that
                // error and the preview already set stays on screen.
                File file = new File(path);
                update(file, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Empty until the detail load or an upload fills it, then sent as imgUrl by mRegister.
     */
    private String memimageurl="";
    private void update(File file, int i) {
        loadingDialog=CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HttpsPayManager httpsPayManager = HttpsPayManager.getHttpsPayManager();
        HashMap<String, File> hashMap = new HashMap<>();
        // The file is keyed by its own name inside the multipart field "file".
        hashMap.put(file.getName(), file);
        HashMap<String, Map<String, File>> parameter1 = new HashMap<>();
        parameter1.put("file", hashMap);
        httpsPayManager.postAsync("http://app-api.teachlive.example/v1-1/app-api/upload/app/upload", parameter1, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
               loadingDialog.dismiss();
                if (response != null) {
                    UpdateImgBean updateImgBean = new Gson().fromJson(response, UpdateImgBean.class);
                    // On "200" only the first returned URL is kept. On "401" the server message is
                    // shown. On any other code nothing happens, and memimageurl keeps its earlier
                    // value, so a submit would send the previous image URL.
                    if (updateImgBean.getHttpCode() != null && updateImgBean.getHttpCode().equals("200")) {
                        memimageurl = updateImgBean.getData().getUrls().get(0);
                    } else if (updateImgBean.getHttpCode() != null && updateImgBean.getHttpCode().equals("401")) {
                        MyToast.makeText(UpdateLivePublisherActivity.this, updateImgBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

}
