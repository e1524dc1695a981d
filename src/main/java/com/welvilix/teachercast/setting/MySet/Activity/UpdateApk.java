package com.welvilix.teachercast.setting.MySet.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.welvilix.teachercast.utils.myLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 版本更新：从 url 下载新的安装包到应用自己的外部文件目录（没有外部存储时用缓存目录），
 * 下载完成后调起系统安装界面。
 * <p>
 * From Android 7 the APK is handed over through the app's FileProvider, whose authority is
 * {@code <package>.fileprovider} (paths in res/xml/file_paths.xml).
 */
public class UpdateApk {
    private static final String TAG = "UpdateApk";
    private static final String APK_MIME = "application/vnd.android.package-archive";

    /**
     * Whether the installer is started when the download ends. The screen sets it while it is
     * shown and clears it in onDestroy, so a download that ends later installs nothing.
     */
    public boolean isShowInstall;

    private final Activity activity;
    private final String url;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UpdateApk(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    /**
     * Starts the download on a background thread; the result (install or a toast) comes on the
     * main thread.
     */
    public void check() {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            Toast.makeText(activity, "下载地址有误，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        final File apkFile = new File(getApkDir(), "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download(apkFile);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!ok) {
                            Toast.makeText(activity.getApplicationContext(), "下载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (isShowInstall) {
                            install(apkFile);
                        }
                    }
                });
            }
        }, "UpdateApk").start();
    }

    private File getApkDir() {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(activity.getCacheDir(), "apk");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Downloads to a temporary file first, so an interrupted download never leaves a broken
     * update.apk behind.
     */
    private boolean download(File apkFile) {
        File tmp = new File(apkFile.getParentFile(), apkFile.getName() + ".tmp");
        Response response = null;
        try {
            response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                myLog.e(TAG, "download failed: HTTP " + response.code());
                return false;
            }
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
                in.close();
            }
            if (apkFile.exists()) {
                apkFile.delete();
            }
            return tmp.renameTo(apkFile);
        } catch (Exception e) {
            myLog.e(TAG, "download failed: " + e);
            tmp.delete();
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private void install(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(uri, APK_MIME);
            activity.startActivity(intent);
        } catch (IllegalArgumentException e) {
            // No FileProvider for this authority, or the file is outside its paths.
            myLog.e(TAG, "install failed: " + e);
            Toast.makeText(activity.getApplicationContext(), "安装失败，请稍后再试", Toast.LENGTH_SHORT).show();
        } catch (ActivityNotFoundException e) {
            myLog.e(TAG, "install failed: " + e);
            Toast.makeText(activity.getApplicationContext(), "安装失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
