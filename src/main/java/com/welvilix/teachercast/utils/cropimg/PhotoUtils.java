package com.welvilix.teachercast.utils.cropimg;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

/**
 * Picture sources for the avatar / cover screens. The results come back to the caller's
 * onActivityResult: request 0 from the album (data.getData()), 1 from the camera (the file whose
 * path takePicture returned), 2 from {@link CropImageActivity} (extra "path").
 */
public class PhotoUtils {

    private static final int REQUEST_SELECT_PHOTO = 0;
    private static final int REQUEST_TAKE_PICTURE = 1;
    private static final int REQUEST_CROP_PHOTO = 2;

    /** A picture wider or taller than this is cropped before it is used. */
    private static final int LARGE_SIDE = 800;

    /**
     * 从相册选择
     */
    public static void selectPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_SELECT_PHOTO);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有找到相册", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 拍照: the camera writes a JPEG under the app's external pictures dir (its cache dir when
     * there is no external storage).
     *
     * @return the path of that file
     */
    public static String takePicture(Activity activity) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有找到相机", Toast.LENGTH_SHORT).show();
        }
        return file.getAbsolutePath();
    }

    /**
     * @return true when bitmap is wider or taller than 800 px; false for null
     */
    public static boolean bitmapIsLarge(Bitmap bitmap) {
        return bitmap != null && (bitmap.getWidth() > LARGE_SIDE || bitmap.getHeight() > LARGE_SIDE);
    }

    /**
     * 裁剪: opens {@link CropImageActivity} on the picture at path; the cropped file's path comes
     * back to activity under request 2 as extra "path".
     */
    public static void cropPhoto(Context context, Activity activity, String path) {
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra(CropImageActivity.EXTRA_PATH, path);
        activity.startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    /**
     * A content Uri from the app's FileProvider (authority "package.fileprovider"), a file Uri
     * where that provider is not declared or before Android 7.
     */
    private static Uri uriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return Uri.fromFile(file);
    }
}
