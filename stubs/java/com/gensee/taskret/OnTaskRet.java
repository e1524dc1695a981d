// Stand-in for the Gensee recorded-class (VOD) SDK (com.gensee). The VOD site service is not here:
// requests to it report an error through the caller's listener, and the player does nothing.
package com.gensee.taskret;

/**
 * Result of an SDK task: success, code and description.
 */
public interface OnTaskRet {
    void onTaskRet(boolean success, int code, String desc);
}
