// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served as 5.1.62). The served build needs its
// native engine, which cannot load under Robolectric, so this is a working in-memory replacement
// written for this project (see InMemoryIMService).
package com.tencent.imsdk;

/**
 * Subtype of a group system notice.
 */
public enum TIMGroupSystemElemType {
    /** 群被解散 */
    TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE,
    /** 自定义通知（数据在 getUserData） */
    TIM_GROUP_SYSTEM_CUSTOM_INFO
}
