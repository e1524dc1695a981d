// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served as 5.1.62). The served build needs its
// native engine, which cannot load under Robolectric, so this is a working in-memory replacement
// written for this project (see InMemoryIMService).
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Not an SDK class: the in-memory IM service behind this stand-in, one per process.
 * <ul>
 * <li>Requests are served in order on the main thread (posted to the main looper), and every
 * callback and listener is called there, as the SDK does.</li>
 * <li>Groups live in memory: a group id is the id of a group that the back end made on the
 * service, so the group comes into being when it is first joined; it then keeps its members
 * until they quit.</li>
 * <li>A message sent to a group's conversation is delivered, with its elements and sender, to the
 * message listeners of the group's other members, as a group chat does: the sender's own client
 * hears only its send callback, not its message again. This process holds one client
 * (TIMManager); the other members' clients are not here, so {@link #joinAs} and {@link #sendAs}
 * act for them (a member joining or writing from another device).</li>
 * </ul>
 */
public final class InMemoryIMService {

    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_NOT_GROUP_MEMBER = 10007;
    public static final int ERR_GROUP_NOT_FOUND = 10010;
    public static final int ERR_ALREADY_GROUP_MEMBER = 10013;

    /** group id -> member user ids, in order of joining */
    private static final Map<String, Set<String>> GROUPS = new HashMap<String, Set<String>>();

    private InMemoryIMService() {
    }

    /** Runs a request on the service thread (the main thread), after the requests before it. */
    public static void runOnService(Runnable request) {
        new Handler(Looper.getMainLooper()).post(request);
    }

    /** Member count of a group, or -1 when the service has no such group. Service thread only. */
    public static long memberCount(String groupId) {
        Set<String> members = GROUPS.get(groupId);
        return members == null ? -1 : members.size();
    }

    static void joinGroup(final String groupId, final TIMCallBack callback) {
        runOnService(new Runnable() {
            @Override
            public void run() {
                TIMManager client = TIMManager.getInstance();
                String user = client.getLoginUser();
                if (user == null) {
                    error(callback, ERR_NOT_LOGGED_IN, "not logged in");
                    return;
                }
                if (groupId == null || groupId.length() == 0) {
                    error(callback, ERR_INVALID_PARAMETERS, "invalid group id");
                    return;
                }
                Set<String> members = GROUPS.get(groupId);
                if (members == null) {
                    members = new LinkedHashSet<String>();
                    GROUPS.put(groupId, members);
                }
                if (!members.add(user)) {
                    error(callback, ERR_ALREADY_GROUP_MEMBER, "already group member");
                    return;
                }
                if (callback != null) {
                    callback.onSuccess();
                }
                client.dispatchGroupTips(new TIMGroupTipsElem(TIMGroupTipsType.Join));
            }
        });
    }

    static void quitGroup(final String groupId, final TIMCallBack callback) {
        runOnService(new Runnable() {
            @Override
            public void run() {
                TIMManager client = TIMManager.getInstance();
                String user = client.getLoginUser();
                if (user == null) {
                    error(callback, ERR_NOT_LOGGED_IN, "not logged in");
                    return;
                }
                Set<String> members = GROUPS.get(groupId);
                if (members == null) {
                    error(callback, ERR_GROUP_NOT_FOUND, "group not found: " + groupId);
                    return;
                }
                if (!members.remove(user)) {
                    error(callback, ERR_NOT_GROUP_MEMBER, "not a member of group " + groupId);
                    return;
                }
                if (callback != null) {
                    callback.onSuccess();
                }
                client.dispatchGroupTips(new TIMGroupTipsElem(TIMGroupTipsType.Quit));
            }
        });
    }

    static void sendToGroup(final TIMConversation conversation, final TIMMessage msg,
                            final TIMValueCallBack<TIMMessage> callback) {
        runOnService(new Runnable() {
            @Override
            public void run() {
                TIMManager client = TIMManager.getInstance();
                String sender = client.getLoginUser();
                if (sender == null) {
                    valueError(callback, ERR_NOT_LOGGED_IN, "not logged in");
                    return;
                }
                if (msg == null || msg.getElementCount() == 0) {
                    valueError(callback, ERR_INVALID_PARAMETERS, "empty message");
                    return;
                }
                Set<String> members = GROUPS.get(conversation.getPeer());
                if (members == null) {
                    valueError(callback, ERR_GROUP_NOT_FOUND, "group not found: " + conversation.getPeer());
                    return;
                }
                if (!members.contains(sender)) {
                    valueError(callback, ERR_NOT_GROUP_MEMBER, "not a member of group " + conversation.getPeer());
                    return;
                }
                msg.markSent(sender, conversation, System.currentTimeMillis() / 1000);
                if (callback != null) {
                    callback.onSuccess(msg);
                }
                // the other members' clients are not in this process: nobody else to deliver to here
            }
        });
    }

    /** Another member's client (user) joins the group; a group not known yet comes into being. */
    public static void joinAs(final String user, final String groupId) {
        runOnService(new Runnable() {
            @Override
            public void run() {
                Set<String> members = GROUPS.get(groupId);
                if (members == null) {
                    members = new LinkedHashSet<String>();
                    GROUPS.put(groupId, members);
                }
                if (members.add(user) && members.contains(TIMManager.getInstance().getLoginUser())) {
                    TIMManager.getInstance().dispatchGroupTips(new TIMGroupTipsElem(TIMGroupTipsType.Join));
                }
            }
        });
    }

    /**
     * Another member's client (user, a member of the group) sends a message to the group: this
     * process's client hears it when its user is in the group. Answers nothing to the sender.
     */
    public static void sendAs(final String user, final String groupId, final TIMMessage msg) {
        runOnService(new Runnable() {
            @Override
            public void run() {
                Set<String> members = GROUPS.get(groupId);
                if (members == null || !members.contains(user) || msg == null || msg.getElementCount() == 0) {
                    return;
                }
                msg.markSent(user, new TIMConversation(TIMConversationType.Group, groupId), System.currentTimeMillis() / 1000);
                TIMManager client = TIMManager.getInstance();
                String receiver = client.getLoginUser();
                if (receiver != null && !receiver.equals(user) && members.contains(receiver)) {
                    List<TIMMessage> delivered = new ArrayList<TIMMessage>();
                    delivered.add(msg.copyForReceiver());
                    client.dispatchNewMessages(delivered);
                }
            }
        });
    }

    static void error(TIMCallBack callback, int code, String desc) {
        if (callback != null) {
            callback.onError(code, desc);
        }
    }

    static <T> void valueError(TIMValueCallBack<T> callback, int code, String desc) {
        if (callback != null) {
            callback.onError(code, desc);
        }
    }
}
