/*
 * Stand-in for Bugly's upgrade SDK (com.tencent.bugly.beta). The served crashreport_upgrade 1.3.4 can't
 * run on the JVM under Robolectric (its classes carry no stack map frames and fail verification), and its
 * upgrade service isn't here. Checking asks that service for a newer version; with no service, there is
 * none, and the user is told so.
 */
package com.tencent.bugly.beta;

import android.widget.Toast;

import com.welvilix.teachercast.MyApplication;

public class Beta {

    public static void checkUpgrade() {
        Toast.makeText(MyApplication.getContext(), "已经是最新版本", Toast.LENGTH_SHORT).show();
    }
}
