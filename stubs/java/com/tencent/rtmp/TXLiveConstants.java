// Stand-in for the Tencent LiteAV live player SDK (com.tencent.rtmp). There is no decoder or stream
// service here: the player keeps its state and reports what a player reports when it cannot connect.
package com.tencent.rtmp;

/**
 * Render settings and player event codes.
 */
public class TXLiveConstants {
    /** 画面铺满 */
    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    /** 按比例适应 */
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;

    /** 竖屏 */
    public static final int RENDER_ROTATION_PORTRAIT = 0;

    /** 视频播放开始 */
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    /** 视频播放结束 */
    public static final int PLAY_EVT_PLAY_END = 2006;
    /** 视频加载中 */
    public static final int PLAY_EVT_PLAY_LOADING = 2007;
    /** 网络断连，且经多次重连无效 */
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    private TXLiveConstants() {
    }
}
