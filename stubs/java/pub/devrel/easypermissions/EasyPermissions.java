/*
 * Stand-in for easypermissions (pub.devrel.easypermissions). The served 3.0.0 is built on androidx and
 * can't compile or run beside the support library that this app uses, so this small working
 * replacement over the support library's ActivityCompat/ContextCompat does what the app calls:
 * check, request, and hand the result to the screen's PermissionCallbacks.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions; the answer comes to the activity's onRequestPermissionsResult. */
    public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
        ActivityCompat.requestPermissions(host, perms, requestCode);
    }

    /** Hands a permission answer to the callbacks: the granted ones, then the denied ones. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }

    /** True when a denied permission can no longer be asked for (the system won't show its prompt). */
    public static boolean somePermissionPermanentlyDenied(Activity host, List<String> perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(host, perm) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(host, perm)) {
                return true;
            }
        }
        return false;
    }
}
