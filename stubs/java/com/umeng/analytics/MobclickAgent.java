// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent). There is no analytics
// service here: the calls are accepted and nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

import com.umeng.socialize.utils.DeviceConfig;

import java.util.Map;

/**
 * Events and page sessions. Each call also lets the Umeng core keep the application context
 * (DeviceConfig.context).
 */
public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        DeviceConfig.keepContext(context);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        DeviceConfig.keepContext(context);
    }

    public static void onResume(Context context) {
        DeviceConfig.keepContext(context);
    }

    public static void onPause(Context context) {
        DeviceConfig.keepContext(context);
    }
}
