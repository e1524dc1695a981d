// Stand-in for the Tencent LiteAV live player SDK (com.tencent.rtmp). There is no decoder or stream
// service here: the player keeps its state and reports what a player reports when it cannot connect.
package com.tencent.rtmp;

/**
 * Buffer settings of a player.
 */
public class TXLivePlayConfig {
    private boolean autoAdjustCacheTime = true;
    private float minAutoAdjustCacheTime = 1;
    private float maxAutoAdjustCacheTime = 5;

    /** 缓冲区自适应 */
    public void setAutoAdjustCacheTime(boolean autoAdjust) {
        this.autoAdjustCacheTime = autoAdjust;
    }

    /** 最小缓冲时间（秒） */
    public void setMinAutoAdjustCacheTime(float seconds) {
        this.minAutoAdjustCacheTime = seconds;
    }

    /** 最大缓冲时间（秒） */
    public void setMaxAutoAdjustCacheTime(float seconds) {
        this.maxAutoAdjustCacheTime = seconds;
    }
}
