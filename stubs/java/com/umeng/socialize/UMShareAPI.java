// Stand-in for the Umeng social SDK (com.umeng.socialize: share and third-party sign-in). Neither the
// share platforms nor their apps are here, so it behaves as when the target app is not installed:
// the caller's listener hears onError with a "not installed" Throwable; nothing is reported as success.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

/**
 * Third-party sign-in and the share platforms' results.
 */
public class UMShareAPI {
    /** action passed to UMAuthListener for a user-info request */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        DeviceConfig.keepContext(context);
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * Signs in with the platform and asks for the user's info. The platform's app is not
     * installed here, so the listener hears onStart and then onError with a "not installed"
     * Throwable.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PROFILE, new Throwable("没有安装应用 (app not installed): " + platform));
    }

    /** Hands a platform app's answer to the pending request; no platform app answers here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Drops what was kept for the activity; nothing is kept here. */
    public void release() {
    }
}
