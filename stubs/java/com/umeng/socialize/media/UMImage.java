// Stand-in for the Umeng social SDK (com.umeng.socialize: share and third-party sign-in). Neither the
// share platforms nor their apps are here, so it behaves as when the target app is not installed:
// the caller's listener hears onError with a "not installed" Throwable; nothing is reported as success.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image to share, by url. No share goes out here, so nothing is kept.
 */
public class UMImage {

    public UMImage(Context context, String url) {
    }
}
