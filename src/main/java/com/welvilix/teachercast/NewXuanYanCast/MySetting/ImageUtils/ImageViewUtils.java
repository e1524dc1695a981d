/*
 * Shows one image in a zoomable view and lets the user replace it with an album pick or camera
 * shot, optionally cropped, then uploads it and saves the returned URL to the member profile.
 * Control runs from the modify button to headDialog, which records the image type, then through
 * onActivityResult to setUserPhoto and portraitUpdate, then update, which uploads the file and
 * hands the URL to upadteImgHead or upadteImg by type. The fields imgType and mPortraitPath carry
 * state across the external picker, camera and crop screens. Each network step replaces
 * loadingDialog, and its callback dismisses the current one.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.ImageUtils;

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
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.CompletionActivityNewBean;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.setting.MySet.Bean.UpdateImgBean;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.cropimg.MyFileUtils;
import com.welvilix.teachercast.utils.cropimg.PhotoUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImageViewUtils extends Activity{
    /**
     * Custom zoomable view; it receives the activity and, once the first layout pass yields the
     * status bar height, the usable screen size.
     */
    private MZdpImageView head_imageView;
    private TextView titlename_TV;
    private TextView modifye_TV;
    private String titlename;
    private int window_width;//当前页面宽度
    private int window_height;
    private int state_height;//状态栏高度
    private ViewTreeObserver viewTreeObserver;
    /**
     * Image URL from the "imaurl" extra; an empty string shows the bundled default icon instead.
     */
    private String imaurl;
    /**
     * Image type from the "ismen" extra, defaulting to 1; passed to headDialog, where 1 means head
     * image and any other value means clinic image.
     */
    private int ismen;
    /**
     * Replaced by each request method, so a callback dismisses whichever dialog was created last.
     */
    private Dialog loadingDialog;
    /**
     * Set when the camera is launched, or from an album or crop result; portraitUpdate uploads the
     * file at this path, not the bitmap.
     */
    private String mPortraitPath = "";//头像图片保存路径
    private SharedPreferences sharedPreferences;//本地存储
    private String cImaMen=null;//门诊图像路径
    private String cImaTu=null;//头像路径
    /**
     * Kept in a field because the choice made in headDialog is needed only after the external
     * activity returns in onActivityResult.
     */
    private int imgType;
    private static final int REQ_CAMERA = 21;// 相机拍照权限请求码
    private static final int REQ_STORAGE = 22;// 读写内存权限请求码
    /**
     * Reads the launch extras, binds the views, shows the current image and wires the back and
     * modify buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageshower);
        WindowManager manager = getWindowManager();
        // Full display size; the height is reduced later by the status bar height measured after
        // layout.
        window_width = manager.getDefaultDisplay().getWidth();
        window_height = manager.getDefaultDisplay().getHeight();
        sharedPreferences = getSharedPreferences("app_config", Context.MODE_PRIVATE);
        imaurl=getIntent().getStringExtra("imaurl");
        titlename=getIntent().getStringExtra("titlename");
        ismen=getIntent().getIntExtra("ismen",1);
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        head_imageView=(MZdpImageView)findViewById(R.id.img_show);
        titlename_TV=(TextView)findViewById(R.id.titlename);
        modifye_TV=(TextView)findViewById(R.id.modify);
        titlename_TV.setText(titlename);
        // The permission request is asynchronous; setup continues without waiting for the user's
        // answer.
        if (ContextCompat.checkSelfPermission(ImageViewUtils.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ImageViewUtils.this, new String[]{Manifest.permission.CAMERA}, REQ_CAMERA);
        }
        ImageView user_img_back=(ImageView)findViewById(R.id.user_img_back);
        user_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //修改头像
        modifye_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // headDialog opens right away, so storage permission may still be pending when the
                // user picks a source.
                if (ContextCompat.checkSelfPermission(ImageViewUtils.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ImageViewUtils.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_STORAGE);
                }
                headDialog(ismen);
            }
        });
        // Empty URL shows the local drawable; otherwise Universal Image Loader fetches and sets
        // the image asynchronously.
        if (imaurl.equals("")){
            head_imageView.setImageResource(R.drawable.my_icot);
        }else {
            ImageLoader.getInstance().displayImage(imaurl,head_imageView);
        }
        head_imageView.setmActivity(ImageViewUtils.this);
            viewTreeObserver = head_imageView.getViewTreeObserver();
            // Global layout fires repeatedly; the state_height == 0 guard measures once, after the
            // window frame is valid. Example: display height 1920 and frame.top 72 give
            // setScreen_H(1848). If frame.top is 0, the block runs again on each layout.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (state_height == 0) {
                        Rect frame = new Rect();
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                        state_height = frame.top;
                        head_imageView.setScreen_H(window_height - state_height);
                        head_imageView.setScreen_W(window_width);
                    }

                }
            });
        // Closes the loading dialog after a fixed 500 ms, regardless of whether the image has
        // finished loading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
            }
        }, 500);
    }
    /**
     * 弹出头像操作dialog
     * //图像类型：1、头像；2、门诊图像
     * @param imtype
     */
    private void headDialog(int imtype) {
        // Remembered for portraitUpdate, which runs only after the picker or camera returns.
        imgType=imtype;
        final android.support.v7.app.AlertDialog alertDialog = new AlertDialog.Builder(ImageViewUtils.this).create();
        View viewHeadImage = LayoutInflater.from(ImageViewUtils.this).inflate(R.layout.personal_change_headimage_dialgo_custom, null);
        alertDialog.setView(viewHeadImage);
        TextView chooseAlbum = (TextView) viewHeadImage.findViewById(R.id.choose_from_album);
        TextView takePhoto = (TextView) viewHeadImage.findViewById(R.id.take_photo);
        TextView back = (TextView) viewHeadImage.findViewById(R.id.back_headImage);
        chooseAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 从相册选择头像
                PhotoUtils.selectPhoto(ImageViewUtils.this);
                alertDialog.dismiss();
            }
        });
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 拍照
                mPortraitPath = PhotoUtils.takePicture(ImageViewUtils.this);
                alertDialog.dismiss();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // Centres the custom choice dialog on screen.
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; only RESULT_OK reaches the request-code switch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Album pick result.
                case 0:
                    // 选择相册
                    if (data != null && resultCode == RESULT_OK && data.getData() != null) {
                        // Aborts with a toast when external storage is unavailable, before any
                        // file is read.
                        if (!MyFileUtils.isSdcardExist()) {
                            Toast.makeText(ImageViewUtils.this, "SD卡不可用,请检查", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Uri uri = data.getData();
                        String path = "";
                        // A URI with an authority is resolved to a file path through the
                        // MediaStore DATA column. If the cursor is null or empty, path stays
                        // empty, and decoding it yields no bitmap.
                        if (!TextUtils.isEmpty(uri.getAuthority())) {
                            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                            if (null != cursor) {
                                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                                    path = cursor.getString(columnIndex);
                                }
                                cursor.close();
                            }
                        } else {
                            // A URI without an authority is treated as a direct file path.
                            path = uri.getPath();
                        }
                        mPortraitPath = path;
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        // Large bitmaps are sent to the crop screen, whose result arrives as case
                        // 2; smaller ones go straight to upload.
                        if (PhotoUtils.bitmapIsLarge(bitmap)) {
                            PhotoUtils.cropPhoto(ImageViewUtils.this, ImageViewUtils.this, path);
                        } else {
                            setUserPhoto(bitmap);
                        }
                    }
                    break;
                // Camera result; the image is read from the path saved when the camera was
                // launched.
                case 1:
                    // 拍照
                    if (resultCode == RESULT_OK) {
                        String path =mPortraitPath;
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        if (PhotoUtils.bitmapIsLarge(bitmap)) {
                            PhotoUtils.cropPhoto(ImageViewUtils.this, ImageViewUtils.this, path);
                        } else {
                            setUserPhoto(bitmap);
                        }
                    }
                    break;
                // Crop result; the cropped file path replaces mPortraitPath, so the upload sends
                // the cropped file rather than the original.
                case 2:
                    // 裁切
                    if (resultCode == RESULT_OK) {
                        String path = data.getStringExtra("path");
                        mPortraitPath = path;
                        if (path!=null) {
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            if (bitmap != null) {
                                setUserPhoto(bitmap);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Null bitmap only shows a toast; otherwise the bitmap is displayed and the file at
     * mPortraitPath is uploaded.
     */
    public void setUserPhoto(final Bitmap bitmap) {
        if (bitmap != null) {
            portraitUpdate(mPortraitPath, bitmap);
        } else {
            Toast.makeText(this, "未获取到图片", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 更改头像
     *
     * @param path
     * @param bitmap
     */
    private void portraitUpdate(String path, Bitmap bitmap) {
        /**
         * 请求服务器更改头像
         */
        try {
            // Type 1 records the head path, any other type the clinic path. The new bitmap is
            // shown before the upload finishes, and any exception is printed and swallowed.
            if (1==imgType){
                cImaTu=path;
                File file = new File(path);
                head_imageView.setImageBitmap(bitmap);
                update(file,1);
            }else {
                cImaMen=path;
                File file = new File(path);
                head_imageView.setImageBitmap(bitmap);
                update(file,2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 上传图片
     * 请求服务器
     */
    private void update(File file,final int type) {
        // Multipart body: outer key "file" maps to a map from the file's name to the file itself.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(ImageViewUtils.this, "加载中...");
        // The upload uses the manager from getHttpsPayManager, while the follow-up profile updates
        // each construct a new HttpsPayManager.
        HttpsPayManager httpsPayManager = HttpsPayManager.getHttpsPayManager();
        HashMap<String, File> hashMap = new HashMap<>();
        hashMap.put(file.getName(), file);
        HashMap<String, Map<String, File>> parameter1 = new HashMap<>();
        parameter1.put("file", hashMap);
        httpsPayManager.postAsync("https://app-api.example/v1-1/app-api/upload/app/upload", parameter1, ImageViewUtils.this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                loadingDialog.dismiss();
                if (response != null) {
                    UpdateImgBean updateImgBean = new Gson().fromJson(response, UpdateImgBean.class);
                    // On "200" the first returned URL is stored with a synchronous commit, under
                    // "memimageurl" for type 1 or "memimageurlMen" otherwise, then sent to the
                    // matching profile update.
                    if (updateImgBean.getHttpCode() != null && updateImgBean.getHttpCode().equals("200")) {
                        String imgurl = updateImgBean.getData().getUrls().get(0);
                        if (1==type){
                            sharedPreferences.edit().putString("memimageurl", imgurl).commit();
                            upadteImgHead(imgurl);
                        }else {
                            sharedPreferences.edit().putString("memimageurlMen", imgurl).commit();
                            upadteImg(imgurl);
                        }
                    } else if (updateImgBean.getHttpCode() != null && updateImgBean.getHttpCode().equals("401")) {
                        Toast.makeText(ImageViewUtils.this,"请重新登录",Toast.LENGTH_SHORT).show();
                        MyToast.makeText(ImageViewUtils.this, updateImgBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 修改门诊图像
     * @param memimageurl
     */
    private void upadteImg(String memimageurl){
        // Posts the new URL as clinicsImgurl; on "200" the server message is shown and the screen
        // stays open.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(ImageViewUtils.this, "");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("clinicsImgurl", memimageurl);
        httpsPayManager.postAsync("https://app-api.example/v1-1/app-api/appMember/updateDoctor", parameter1, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                loadingDialog.dismiss();
                if (response != null) {
                    CompletionActivityNewBean updateImgBean = new Gson().fromJson(response, CompletionActivityNewBean.class);
                    if (updateImgBean.getHttpCode().equals("200")) {
                        MyToast.makeText(ImageViewUtils.this, updateImgBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    /**
     * 修改头像图像
     * @param memimageurl
     */
    private void upadteImgHead(String memimageurl){
        // Posts the new URL as headImgurl; on "200" the server message is shown and the activity
        // finishes, closing the viewer.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(ImageViewUtils.this, "");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("headImgurl", memimageurl);
        httpsPayManager.postAsync("https://app-api.example/v1-1/app-api/appMember/updateDoctor", parameter1, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                loadingDialog.dismiss();
                if (response != null) {
                    CompletionActivityNewBean updateImgBean = new Gson().fromJson(response, CompletionActivityNewBean.class);
                    if (updateImgBean.getHttpCode().equals("200")) {
                        MyToast.makeText(ImageViewUtils.this, updateImgBean.getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }
        });
    }
}
