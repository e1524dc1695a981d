/*
 * Shows one image passed in through the launching intent, with a title, and lets the user save
 * that image to storage. onCreate reads the image URL and title from the intent and shows the
 * image with ImageLoader, or a bundled drawable when the URL is empty. After the first layout it
 * gives the custom image view the screen size minus the status bar. Tapping the modify label goes
 * through requestPermission, which asks for storage access on Android M and later. The grant
 * callback, or a return from the settings screen, then calls saveImage, which hands the same URL
 * to ImgSaveUtils.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyQrCodeActivity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.MySetting.ImageUtils.MZdpImageView;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MyCodeImaActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = "MyCodeImaActivity";
    /**
     * Read from the default display in onCreate; the height includes the status bar, which
     * onGlobalLayout subtracts before passing it on.
     */
    private int window_width, window_height;// 屏幕宽、高
    /**
     * Stays 0 until the first layout pass fills it from the visible display frame, and the layout
     * listener only acts while it is 0.
     */
    private int state_height;// 状态栏的高度
    private ViewTreeObserver viewTreeObserver;

    private String mPortraitPath = "";
    private Dialog loadingDialog;
    private MZdpImageView head_imageView;
    private TextView titlename_TV,modifye_TV;
    private int ismen;
    private String imaurl;
    private String titlename;
    /**
     * Passed to EasyPermissions and echoed back as requestCode in the permission callbacks.
     */
    private static final int REQUEST_CODE_SAVE_IMG = 10;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageshowercode);
        WindowManager manager = getWindowManager();
        window_width = manager.getDefaultDisplay().getWidth();// 屏幕宽
        window_height = manager.getDefaultDisplay().getHeight(); // 屏幕高
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        imaurl = getIntent().getStringExtra("imaurl");
        titlename = getIntent().getStringExtra("titlename");
        // Falls back to 1 when the intent carries no such extra.
        ismen = getIntent().getIntExtra("ismen", 1);

        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");

        head_imageView = (MZdpImageView) findViewById(R.id.img_show);
        titlename_TV = (TextView) findViewById(R.id.titlename);
        modifye_TV = (TextView) findViewById(R.id.modify);
        titlename_TV.setText(titlename);

        ImageView user_img_back = (ImageView) findViewById(R.id.user_img_back);
        user_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        modifye_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();
            }
        });

        // An empty URL shows the bundled placeholder instead of starting a network load.
        if (imaurl.equals("")) {
            head_imageView.setImageResource(R.drawable.my_icot);
        } else {
            ImageLoader.getInstance().displayImage(imaurl, head_imageView);
        }
        head_imageView.setmActivity(this);
        viewTreeObserver = head_imageView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The status bar height can only be measured after layout; e.g. a 1920-pixel
                // display with a 72-pixel status bar gives the view a height of 1848.
                if (state_height == 0) {
                    // 获取状况栏高度
                    Rect frame = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    state_height = frame.top;
                    head_imageView.setScreen_H(window_height - state_height);
                    head_imageView.setScreen_W(window_width);
                }
            }
        });
        // 延时关闭加载框
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on a fixed 500 ms timer, whether or not ImageLoader has finished.
                loadingDialog.dismiss();
            }
        }, 500);
    }
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
    private void requestPermission() {
        // Below API 23 storage permissions come with the install, so saving starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(this, mPermissionList)) {
                saveImage();
            } else {
                // Shows the rationale and asks the system; the answer arrives through
                // onRequestPermissionsResult.
                EasyPermissions.requestPermissions(this, "保存图片需要读取sd卡的权限", REQUEST_CODE_SAVE_IMG, mPermissionList);
            }
        } else {
            saveImage();
        }

    }

    private void saveImage() {
        ImgSaveUtils.saveImageFromUrl(this, imaurl);
    }

    /**
     * Blocking download and decode: returns null when the URL is malformed, the stream fails or
     * BitmapFactory cannot decode the data; as a network call it cannot run on the main thread.
     */
    public Bitmap getHttpBitmap(String url) {
        URL myFileUrl;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
            InputStream in = myFileUrl.openStream();
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    private static final int REQ_CAMERA = 21;
    private static final int REQ_STORAGE = 22;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which dispatches to onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        //请求成功
        Log.i(TAG, "onPermissionsGranted:" + requestCode + ":" + list.size());
        // Saving starts as soon as EasyPermissions reports granted permissions for the request.
        saveImage();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //请求失败
        Log.i(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        // The dialog that sends the user to system settings opens only when a permission was
        // permanently denied; any other denial is only logged.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back with request code 16061 retries the save without checking permissions again.
        if (requestCode == 16061) {
            Log.i(TAG, "onPermissionsDenied:------>自定义设置授权后返回APP");
            saveImage();
        }
    }
}
