// Stand-in for the Gensee recorded-class (VOD) SDK (com.gensee). The VOD site service is not here:
// requests to it report an error through the caller's listener, and the players only keep state.
package com.gensee.media;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

import java.util.List;

/**
 * Plays a recording into a document view and a video view. Nothing can be fetched or decoded
 * here, so the player only keeps its state (recording, position, paused, video on/off) and
 * reports nothing to its listener.
 */
public class VODPlayer {

    /** Playback events of a recording. */
    public interface OnVodPlayListener {
        void onInit(int result, boolean haveVideo, int duration, List<DocInfo> docInfos);

        void onPlayStop();

        void onPlayPause();

        void onPlayResume();

        void onPosition(int position);

        void onVideoSize(int producerId, int width, int height);

        void onPageSize(int docId, int width, int height);

        void onSeek(int position);

        void onAudioLevel(int level);

        void onCaching(boolean begin);

        void onError(int errCode);

        void onVideoStart();

        void onChat(List<ChatMsg> msgs);
    }

    private GSDocViewGx docView;
    private GSVideoView videoView;
    private OnVodPlayListener listener;
    private String vodId;
    private boolean playing;
    private boolean paused;
    private int position;
    private boolean videoOn = true;

    public void setGSDocViewGx(GSDocViewGx view) {
        this.docView = view;
    }

    public void setGSVideoView(GSVideoView view) {
        this.videoView = view;
    }

    /** Takes the recording vodId as playing from its beginning (state only: nothing is fetched). */
    public void play(String vodId, OnVodPlayListener listener, String localPath) {
        this.vodId = vodId;
        this.listener = listener;
        this.playing = vodId != null;
        this.paused = false;
        this.position = 0;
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

    /** Moves to position (milliseconds). */
    public void seekTo(int position) {
        if (playing) {
            this.position = Math.max(0, position);
        }
    }

    public void stop() {
        playing = false;
        paused = false;
    }

    /** Stops and lets go of the views and the listener. */
    public void release() {
        stop();
        docView = null;
        videoView = null;
        listener = null;
        vodId = null;
        position = 0;
    }

    /** Turns the video on or off; the task result reports the change. */
    public void videoSet(boolean on, OnTaskRet ret) {
        videoOn = on;
        if (ret != null) {
            ret.onTaskRet(true, 0, on ? "video on" : "video off");
        }
    }
}
