/*
 * Reads the active network from the system ConnectivityManager and reports whether it is connected
 * and what kind it is.
 */
package com.welvilix.teachercast.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtils {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * @return 1 wifi (or ethernet), 0 mobile (or another connected network), -1 no network
     */
    public static int getConnectedType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not yet connected counts as none.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        int type = info.getType();
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return 1;
        }
        return 0;
    }

    private static NetworkInfo activeNetwork(Context context) {
        // A null context is treated as no network rather than failing.
        if (context == null) {
            return null;
        }
        // Goes through the application context, so the service is not tied to the caller's
        // Activity.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
