// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served as 5.1.62). The served build needs its
// native engine, which cannot load under Robolectric, so this is a working in-memory replacement
// written for this project (see InMemoryIMService).
package com.tencent.imsdk;

/**
 * Basic SDK settings passed to TIMManager.init. The in-memory service needs none of them (no app
 * account, no log of its own), so the setters take them and keep nothing.
 */
public class TIMSdkConfig {

    public TIMSdkConfig(int sdkAppId) {
    }

    public TIMSdkConfig enableLogPrint(boolean logPrint) {
        return this;
    }

    /** 用户账户类型 */
    public TIMSdkConfig setAccoutType(String accountType) {
        return this;
    }

    public TIMSdkConfig setAppidAt3rd(String appidAt3rd) {
        return this;
    }

    public TIMSdkConfig setLogLevel(TIMLogLevel logLevel) {
        return this;
    }
}
