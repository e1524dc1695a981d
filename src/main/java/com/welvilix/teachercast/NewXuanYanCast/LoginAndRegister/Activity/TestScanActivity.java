/*
 * Lets the user pick an image from the gallery, shrinks it, reads a QR code from it and hands the
 * text back to the calling screen. onCreate opens the picker at once, and onActivityResult
 * receives the chosen image. decodeImage loads a downscaled Bitmap on the main thread, then an
 * AsyncTask runs the QR decoder on it and finishes the screen with the result. The loading dialog
 * is created just before the task starts and dismissed in onPostExecute. A cancelled pick, an
 * unreadable image or a failed decode keeps the screen open, so the user can press the button and
 * try again.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.myLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * 扫推荐人二维码：从相册选一张二维码图片解析，把内容放在 "return" 里返回。
 * 返回码用 {@link #RESULT_SCAN}（666）：CompletionActivityNew 按这个返回码取值，
 * ForWXLoginActivityNew、BindingagentActivity 只看请求码 10 和 data。
 */
public class TestScanActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "TestScanActivity";
    /**
     * 扫码成功的返回码
     */
    public static final int RESULT_SCAN = 666;
    /**
     * Request code matched in onActivityResult; results arriving under any other code are ignored
     * there.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    /**
     * 解码前把图片缩到这个边长以内，避免大图占满内存
     */
    private static final int MAX_SIDE = 1024;

    private ImageView login_back;
    private Button btn_pick_image;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_test_scan, null);
        setContentView(rootView);
        initView();
        initData();
        initListener();
        // Skipped when the activity is being recreated, e.g. after rotation, so a second picker is
        // not launched on top of the one already open.
        if (savedInstanceState == null) {
            pickImage();
        }
    }

    @Override
    public void initView() {
        login_back = (ImageView) rootView.findViewById(R.id.login_back);
        btn_pick_image = (Button) rootView.findViewById(R.id.btn_pick_image);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        login_back.setOnClickListener(this);
        btn_pick_image.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                // No result Intent is set, so the caller receives null data along with
                // RESULT_CANCELED.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_pick_image:
                pickImage();
                break;
            default:
                break;
        }
    }

    /**
     * 打开相册选图；没有相册时用系统的文件选择
     */
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            // 没选图片：留在本页，可以重新选择或返回
            Toast.makeText(this, "取消", Toast.LENGTH_SHORT).show();
            return;
        }
        // The image is read before the dialog is shown, so a null bitmap from unreadable or
        // non-image content reports an error without starting the background task.
        final Bitmap bitmap = decodeImage(data.getData());
        if (bitmap == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "正在读取...");
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Runs off the main thread; onPostExecute treats both null and empty text as a
                // failed decode.
                return QRCodeDecoder.syncDecodeQRCode(bitmap);
            }

            @Override
            protected void onPostExecute(String result) {
                loadingDialog.dismiss();
                if (TextUtils.isEmpty(result)) {
                    Toast.makeText(TestScanActivity.this, "二维码解析失败", Toast.LENGTH_SHORT).show();
                } else {
                    myLog.e(TAG, result);
                    Intent intent = new Intent();
                    intent.putExtra("return", result);
                    setResult(RESULT_SCAN, intent);
                    finish();
                }
            }
        }.execute();
    }

    /**
     * 读出选中的图片，边长大于 MAX_SIDE 时按 2 的倍数缩小
     */
    private Bitmap decodeImage(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // This first pass only fills outWidth and outHeight; no pixels are allocated.
            bounds.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, bounds);
            // The bounds pass has consumed the stream, so it is closed and a fresh stream is
            // opened for the real decode.
            in.close();
            int sample = 1;
            // Doubles the sample size until both sides fit in MAX_SIDE. For example, 4000x3000 is
            // 2000x1500 at sample 2 and 1000x750 at 4, so sample ends at 4. If the bounds pass
            // failed, outWidth and outHeight are -1 and sample stays 1.
            while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
