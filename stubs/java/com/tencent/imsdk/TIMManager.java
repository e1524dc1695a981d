// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served as 5.1.62). The served build needs its
// native engine, which cannot load under Robolectric, so this is a working in-memory replacement
// written for this project (see InMemoryIMService).
package com.tencent.imsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The IM client of this process: init, user listeners, message listeners, login and
 * conversations. Results come on the main thread.
 */
public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig;
    private final List<TIMMessageListener> messageListeners = new ArrayList<TIMMessageListener>();
    /** The logged-in user id; read and written on the main thread. */
    private String loginUser;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the settings; answers true (the in-memory service needs nothing more). */
    public synchronized boolean init(Context context, TIMSdkConfig config) {
        if (context == null || config == null) {
            return false;
        }
        this.sdkConfig = config;
        return true;
    }

    public synchronized void setUserConfig(TIMUserConfig config) {
        this.userConfig = config;
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Logs the user in. Succeeds for any non-empty user id once init has run (the stand-in
     * service checks no user signature); the connection listener then hears onConnected.
     */
    public void login(final String identifier, String userSig, final TIMCallBack callback) {
        InMemoryIMService.runOnService(new Runnable() {
            @Override
            public void run() {
                TIMConnListener connListener;
                synchronized (TIMManager.this) {
                    if (sdkConfig == null) {
                        InMemoryIMService.error(callback, InMemoryIMService.ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
                        return;
                    }
                    if (identifier == null || identifier.length() == 0) {
                        InMemoryIMService.error(callback, InMemoryIMService.ERR_INVALID_PARAMETERS, "invalid identifier");
                        return;
                    }
                    loginUser = identifier;
                    connListener = userConfig == null ? null : userConfig.getConnectionListener();
                }
                if (connListener != null) {
                    connListener.onConnected();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** The conversation with a peer (for TIMConversationType.Group, the group with that id). */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    synchronized String getLoginUser() {
        return loginUser;
    }

    /** Hands the messages to the listeners in order until one answers true. Main thread. */
    void dispatchNewMessages(List<TIMMessage> msgs) {
        List<TIMMessageListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<TIMMessageListener>(messageListeners);
        }
        List<TIMMessage> readOnly = Collections.unmodifiableList(msgs);
        for (TIMMessageListener listener : listeners) {
            if (listener.onNewMessages(readOnly)) {
                break;
            }
        }
    }

    /** Hands a group tips event to the user's group event listener. Main thread. */
    void dispatchGroupTips(TIMGroupTipsElem elem) {
        TIMGroupEventListener listener;
        synchronized (this) {
            listener = userConfig == null ? null : userConfig.getGroupEventListener();
        }
        if (listener != null) {
            listener.onGroupTipsEvent(elem);
        }
    }
}
