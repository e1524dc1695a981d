package com.welvilix.teachercast.BroadCastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.welvilix.teachercast.utils.MyToast;

/**
 * Registered by MainActivity for CONNECTIVITY_ACTION: tells the user when the network is lost
 * and when it comes back. The first (sticky) broadcast only records the state, since MainActivity
 * checks the network itself when it starts; a broadcast that changes nothing says nothing.
 */
public class NetReceiver extends BroadcastReceiver {

    private Integer lastState;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        int state = MyNetUtil.getNetWorkState(context);
        Integer before = lastState;
        lastState = state;
        if (before == null || (before == MyNetUtil.NETWORK_NONE) == (state == MyNetUtil.NETWORK_NONE)) {
            return;
        }
        if (state == MyNetUtil.NETWORK_NONE) {
            MyToast.makeTextToast(context, "已经断开网络,请检查网络！", Toast.LENGTH_SHORT).show();
        } else {
            MyToast.makeTextToast(context, "网络已连接", Toast.LENGTH_SHORT).show();
        }
    }
}
