// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served as 5.1.62). The served build needs its
// native engine, which cannot load under Robolectric, so this is a working in-memory replacement
// written for this project (see InMemoryIMService).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * A message: its elements, and once sent or received its sender, conversation and time.
 */
public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<TIMElem>();
    private TIMUserProfile senderProfile;
    private TIMConversation conversation;
    private long timestamp = System.currentTimeMillis() / 1000;

    public TIMMessage() {
    }

    /** Adds an element; answers 0, or 1 when the element is null (nothing added). */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public long getElementCount() {
        return elements.size();
    }

    /** The element at index i, or null when there is none. */
    public TIMElem getElement(int i) {
        if (i < 0 || i >= elements.size()) {
            return null;
        }
        return elements.get(i);
    }

    /** The sender's profile; null for a message that was never sent. */
    public TIMUserProfile getSenderProfile() {
        return senderProfile;
    }

    /** The sender's user id; null for a message that was never sent. */
    public String getSender() {
        return senderProfile == null ? null : senderProfile.getNickName();
    }

    /** The conversation the message was sent or received in; null before sending. */
    public TIMConversation getConversation() {
        return conversation;
    }

    /** Time in seconds: of sending once sent, of creation before. */
    public long timestamp() {
        return timestamp;
    }

    void markSent(String sender, TIMConversation conversation, long timestamp) {
        this.senderProfile = new TIMUserProfile(sender);
        this.conversation = conversation;
        this.timestamp = timestamp;
    }

    /** The copy that a receiver gets: same elements, sender, time, and its own conversation. */
    TIMMessage copyForReceiver() {
        TIMMessage copy = new TIMMessage();
        copy.elements.addAll(elements);
        copy.senderProfile = senderProfile;
        copy.conversation = new TIMConversation(conversation.getType(), conversation.getPeer());
        copy.timestamp = timestamp;
        return copy;
    }
}
