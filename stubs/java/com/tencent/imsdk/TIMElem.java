// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served as 5.1.62). The served build needs its
// native engine, which cannot load under Robolectric, so this is a working in-memory replacement
// written for this project (see InMemoryIMService).
package com.tencent.imsdk;

/**
 * One element of a message (text, group notice, tips ...).
 */
public class TIMElem {
    private final TIMElemType type;

    protected TIMElem(TIMElemType type) {
        this.type = type;
    }

    public TIMElemType getType() {
        return type;
    }
}
