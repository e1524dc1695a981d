// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served as 5.1.62). The served build needs its
// native engine, which cannot load under Robolectric, so this is a working in-memory replacement
// written for this project (see InMemoryIMService).
package com.tencent.imsdk;

/**
 * Result of an operation without a value. Called on the main thread.
 */
public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
