// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served as 5.1.62). The served build needs its
// native engine, which cannot load under Robolectric, so this is a working in-memory replacement
// written for this project (see InMemoryIMService).
package com.tencent.imsdk;

/**
 * A conversation with a peer; for a group conversation the peer is the group id.
 */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Sends the message to the group. On success the callback gets the sent message (with its
     * sender and time), and the message is delivered to the message listeners of the group's
     * other members (not back to the sender's own listeners).
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        InMemoryIMService.sendToGroup(this, msg, callback);
    }
}
