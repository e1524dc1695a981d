/*
 * Classifies the active network as none, mobile or wifi from the ConnectivityManager's active
 * NetworkInfo, using a single static method that keeps no state.
 */
package com.welvilix.teachercast.BroadCastReceiver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class MyNetUtil {

    /** 没有网络 */
    public static final int NETWORK_NONE = -1;
    /** 移动网络 */
    public static final int NETWORK_MOBILE = 0;
    /** 无线网络 (or ethernet) */
    public static final int NETWORK_WIFI = 1;

    /**
     * @return -1 no network, 0 mobile (or another connected network), 1 wifi (or ethernet)
     */
    public static int getNetWorkState(Context context) {
        if (context == null) {
            return NETWORK_NONE;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service and a missing active network both count as no network.
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Ethernet is grouped with wifi; any other connected type falls through to NETWORK_MOBILE.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_WIFI;
        }
        return NETWORK_MOBILE;
    }
}
