// Stand-in for the Gensee recorded-class (VOD) SDK (com.gensee). The VOD site service is not here:
// requests to it report an error through the caller's listener, and the player does nothing.
package com.gensee.entity;

/**
 * Details of a recording.
 */
public class VodObject {
    private long duration;
    private long startTime;
    private long endTime;
    private long storage;

    /** 时长（毫秒） */
    public long getDuration() {
        return duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /** 占用空间 */
    public long getStorage() {
        return storage;
    }
}
