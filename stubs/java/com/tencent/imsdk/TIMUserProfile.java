// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served as 5.1.62). The served build needs its
// native engine, which cannot load under Robolectric, so this is a working in-memory replacement
// written for this project (see InMemoryIMService).
package com.tencent.imsdk;

/**
 * Profile of a message's sender. The in-memory service keeps no profiles, so the nickname is the
 * sender's user id.
 */
public class TIMUserProfile {
    private final String nickName;

    TIMUserProfile(String identifier) {
        this.nickName = identifier;
    }

    public String getNickName() {
        return nickName;
    }
}
