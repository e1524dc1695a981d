// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served as 5.1.62). The served build needs its
// native engine, which cannot load under Robolectric, so this is a working in-memory replacement
// written for this project (see InMemoryIMService).
package com.tencent.imsdk;

/**
 * Joining and quitting groups. Results come on the main thread.
 */
public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * Joins the logged-in user to the group (a group the service does not know yet comes into
     * being). Fails when not logged in or already a member.
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        InMemoryIMService.joinGroup(groupId, callback);
    }

    /** The logged-in user leaves the group. Fails for an unknown group or a non-member. */
    public void quitGroup(String groupId, TIMCallBack callback) {
        InMemoryIMService.quitGroup(groupId, callback);
    }
}
