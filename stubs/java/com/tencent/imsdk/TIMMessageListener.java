// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served as 5.1.62). The served build needs its
// native engine, which cannot load under Robolectric, so this is a working in-memory replacement
// written for this project (see InMemoryIMService).
package com.tencent.imsdk;

import java.util.List;

/**
 * Receives new messages (on the main thread). Returning true stops the delivery to the listeners
 * added after this one; false passes the messages on.
 */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
