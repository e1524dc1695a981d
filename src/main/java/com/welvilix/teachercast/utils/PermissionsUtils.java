package com.welvilix.teachercast.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * 运行时权限
 */
public class PermissionsUtils {

    /**
     * Asks for permission unless it is already granted; the answer comes back to the activity's
     * onRequestPermissionsResult with requestCode.
     */
    public static void needPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * Tells the user when a permission that was asked for has been refused.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < grantResults.length && i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                String name = permissions[i].substring(permissions[i].lastIndexOf('.') + 1);
                MyToast.makeTextToast(activity, "权限被拒绝：" + name, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
