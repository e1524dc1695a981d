// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served as 5.1.62). The served build needs its
// native engine, which cannot load under Robolectric, so this is a working in-memory replacement
// written for this project (see InMemoryIMService).
package com.tencent.imsdk.ext.group;

/**
 * Details of one group as answered by TIMGroupManagerExt.getGroupDetailInfo.
 */
public class TIMGroupDetailInfo {
    private final long memberNum;

    TIMGroupDetailInfo(long memberNum) {
        this.memberNum = memberNum;
    }

    /** 群成员数 */
    public long getMemberNum() {
        return memberNum;
    }
}
