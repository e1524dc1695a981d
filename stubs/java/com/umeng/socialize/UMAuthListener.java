// Stand-in for the Umeng social SDK (com.umeng.socialize: share and third-party sign-in). Neither the
// share platforms nor their apps are here, so it behaves as when the target app is not installed:
// the caller's listener hears onError with a "not installed" Throwable; nothing is reported as success.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Result of a third-party sign-in (authorization / user info); action tells which request it was.
 */
public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
