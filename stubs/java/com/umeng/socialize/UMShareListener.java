// Stand-in for the Umeng social SDK (com.umeng.socialize: share and third-party sign-in). Neither the
// share platforms nor their apps are here, so it behaves as when the target app is not installed:
// the caller's listener hears onError with a "not installed" Throwable; nothing is reported as success.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Result of a share.
 */
public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
