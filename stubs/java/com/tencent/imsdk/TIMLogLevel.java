// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served as 5.1.62). The served build needs its
// native engine, which cannot load under Robolectric, so this is a working in-memory replacement
// written for this project (see InMemoryIMService).
package com.tencent.imsdk;

/**
 * Log level of the SDK (the in-memory replacement writes no log of its own).
 */
public enum TIMLogLevel {
    DEBUG
}
