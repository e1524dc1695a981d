// Stand-in for the Gensee recorded-class (VOD) SDK (com.gensee). The VOD site service is not here:
// requests to it report an error through the caller's listener, and the player does nothing.
package com.gensee.media;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

import java.util.List;

/**
 * Plays a recording into a document view and a video view. Nothing can be fetched or decoded
 * here, so the player plays nothing and reports nothing to its listener.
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

    public void setGSDocViewGx(GSDocViewGx view) {
    }

    public void setGSVideoView(GSVideoView view) {
    }

    /** Nothing can be fetched or decoded here: the listener hears nothing. */
    public void play(String vodId, OnVodPlayListener listener, String localPath) {
    }

    public void pause() {
    }

    public void resume() {
    }

    /** Moves to position (milliseconds). */
    public void seekTo(int position) {
    }

    public void stop() {
    }

    public void release() {
    }

    /** Turns the video on or off; the task result reports the change. */
    public void videoSet(boolean on, OnTaskRet ret) {
        if (ret != null) {
            ret.onTaskRet(true, 0, on ? "video on" : "video off");
        }
    }
}
