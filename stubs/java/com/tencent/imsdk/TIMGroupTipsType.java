// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served as 5.1.62). The served build needs its
// native engine, which cannot load under Robolectric, so this is a working in-memory replacement
// written for this project (see InMemoryIMService).
package com.tencent.imsdk;

/**
 * Kind of a group tips event.
 */
public enum TIMGroupTipsType {
    /** 有成员加入群 */
    Join,
    /** 有成员退出群 */
    Quit
}
