// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served as 5.1.62). The served build needs its
// native engine, which cannot load under Robolectric, so this is a working in-memory replacement
// written for this project (see InMemoryIMService).
package com.tencent.imsdk;

/**
 * Listeners of the logged-in user, set through TIMManager.setUserConfig. The in-memory service has
 * no account state or local data to refresh, so the user-status and refresh listeners hear nothing.
 */
public class TIMUserConfig {
    private TIMConnListener connectionListener;
    private TIMGroupEventListener groupEventListener;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        return this;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        this.connectionListener = listener;
        return this;
    }

    public TIMUserConfig setGroupEventListener(TIMGroupEventListener listener) {
        this.groupEventListener = listener;
        return this;
    }

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        return this;
    }

    TIMConnListener getConnectionListener() {
        return connectionListener;
    }

    TIMGroupEventListener getGroupEventListener() {
        return groupEventListener;
    }
}
