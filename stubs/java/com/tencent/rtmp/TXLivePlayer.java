// Stand-in for the Tencent LiteAV live player SDK (com.tencent.rtmp). There is no decoder or stream
// service here: the player keeps its state and reports what a player reports when it cannot connect.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * A live stream player. startPlay keeps the url and, as no stream can be reached here, reports
 * through the listener (set before or right after startPlay) PLAY_EVT_PLAY_LOADING and then
 * PLAY_ERR_NET_DISCONNECT, after which the player is stopped. stopPlay drops events not yet
 * reported.
 */
public class TXLivePlayer {
    /** RTMP 直播 */
    public static final int PLAY_TYPE_LIVE_RTMP = 0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private String playUrl;
    private boolean playing;
    private boolean paused;

    public TXLivePlayer(Context context) {
    }

    /** Nothing is decoded here, so nothing is drawn into the view. */
    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setRenderMode(int mode) {
    }

    /**
     * Starts playing the url; answers 0, or -1 for an empty url (nothing starts). The
     * connection fails here, which the listener hears on the main thread.
     */
    public int startPlay(String url, int type) {
        if (url == null || url.trim().length() == 0) {
            return -1;
        }
        mainHandler.removeCallbacksAndMessages(null);
        playUrl = url;
        playing = true;
        paused = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                report(TXLiveConstants.PLAY_EVT_PLAY_LOADING, "loading " + playUrl);
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                playing = false;
                paused = false;
                report(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, "cannot connect to " + playUrl);
            }
        });
        return 0;
    }

    /** Stops playing; events not yet reported are dropped. Answers 0. */
    public int stopPlay(boolean clearLastFrame) {
        mainHandler.removeCallbacksAndMessages(null);
        playing = false;
        paused = false;
        return 0;
    }

    public void pause() {
        if (playing) {
            paused = true;
        }
    }

    public void resume() {
        if (playing) {
            paused = false;
        }
    }

    /** True from startPlay until stopPlay or the failed connection; false while paused. */
    public boolean isPlaying() {
        return playing && !paused;
    }

    private void report(int event, String description) {
        if (listener != null) {
            Bundle param = new Bundle();
            param.putString("EVT_MSG", description);
            listener.onPlayEvent(event, param);
        }
    }
}
