// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served as 5.1.62). The served build needs its
// native engine, which cannot load under Robolectric, so this is a working in-memory replacement
// written for this project (see InMemoryIMService).
package com.tencent.imsdk;

/**
 * Basic SDK settings passed to TIMManager.init.
 */
public class TIMSdkConfig {
    private final int sdkAppId;
    private boolean logPrint;
    private String accountType;
    private String appidAt3rd;
    private TIMLogLevel logLevel = TIMLogLevel.DEBUG;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public TIMSdkConfig enableLogPrint(boolean logPrint) {
        this.logPrint = logPrint;
        return this;
    }

    /** 用户账户类型 */
    public TIMSdkConfig setAccoutType(String accountType) {
        this.accountType = accountType;
        return this;
    }

    public TIMSdkConfig setAppidAt3rd(String appidAt3rd) {
        this.appidAt3rd = appidAt3rd;
        return this;
    }

    public TIMSdkConfig setLogLevel(TIMLogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }
}
