// Stand-in for the Umeng social SDK (com.umeng.socialize: share and third-party sign-in). Neither the
// share platforms nor their apps are here, so it behaves as when the target app is not installed:
// the caller's listener hears onError with a "not installed" Throwable; nothing is reported as success.
package com.umeng.socialize.utils;

import android.content.Context;

/**
 * The context that the SDK keeps: the application context, taken from the first Umeng call that
 * passes a context (UMShareAPI.get, new ShareAction, MobclickAgent).
 */
public class DeviceConfig {
    public static Context context;

    private DeviceConfig() {
    }

    /** Keeps the application context of c when none is kept yet. */
    public static void keepContext(Context c) {
        if (context == null && c != null) {
            Context app = c.getApplicationContext();
            context = app != null ? app : c;
        }
    }
}
