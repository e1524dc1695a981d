// Stand-in for the Tencent LiteAV live player SDK (com.tencent.rtmp). There is no decoder or stream
// service here: the player keeps its state and reports what a player reports when it cannot connect.
package com.tencent.rtmp;

/**
 * Buffer settings of a player; with no stream to buffer here, they are taken and not kept.
 */
public class TXLivePlayConfig {

    /** 缓冲区自适应 */
    public void setAutoAdjustCacheTime(boolean autoAdjust) {
    }

    /** 最小缓冲时间（秒） */
    public void setMinAutoAdjustCacheTime(float seconds) {
    }

    /** 最大缓冲时间（秒） */
    public void setMaxAutoAdjustCacheTime(float seconds) {
    }
}
