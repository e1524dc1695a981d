// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served as 5.1.62). The served build needs its
// native engine, which cannot load under Robolectric, so this is a working in-memory replacement
// written for this project (see InMemoryIMService).
package com.tencent.imsdk;

/**
 * A group system notice. The service side (here whoever plays the back end in this process, e.g.
 * announcing that a live has ended) builds it and sends it to the group's conversation.
 */
public class TIMGroupSystemElem extends TIMElem {
    private final TIMGroupSystemElemType subtype;
    private final byte[] userData;

    public TIMGroupSystemElem(TIMGroupSystemElemType subtype, byte[] userData) {
        super(TIMElemType.GroupSystem);
        this.subtype = subtype;
        this.userData = userData == null ? new byte[0] : userData.clone();
    }

    public TIMGroupSystemElemType getSubtype() {
        return subtype;
    }

    /** 自定义通知的数据 */
    public byte[] getUserData() {
        return userData.clone();
    }
}
