// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served as 5.1.62). The served build needs its
// native engine, which cannot load under Robolectric, so this is a working in-memory replacement
// written for this project (see InMemoryIMService).
package com.tencent.imsdk;

/**
 * State of the logged-in account.
 */
public interface TIMUserStatusListener {
    /** 被踢下线 */
    void onForceOffline();

    /** 登录票据过期 */
    void onUserSigExpired();
}
