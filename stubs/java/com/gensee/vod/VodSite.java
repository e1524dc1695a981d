// Stand-in for the Gensee recorded-class (VOD) SDK (com.gensee). The VOD site service is not here:
// requests to it report an error through the caller's listener, and the player does nothing.
package com.gensee.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.taskret.OnTaskRet;

import java.util.List;

/**
 * The VOD site: finds a recording (getVodObject) and its Q&A history. The site cannot be reached
 * here, so each request reports ERR_SITE_UNAVAILABLE through onVodErr, on the main thread.
 */
public class VodSite {
    /** 站点不可用 */
    public static final int ERR_SITE_UNAVAILABLE = -103;

    /** Answers of the VOD site. */
    public interface OnVodListener {
        void onChatHistory(String vodId, List<ChatMsg> msgs, int pageIndex, boolean haveMore);

        void onQaHistory(String vodId, List<QAMsg> msgs, int pageIndex, boolean haveMore);

        void onVodErr(int errCode);

        void onVodObject(String vodId);

        void onVodDetail(VodObject vodObject);
    }

    private OnVodListener listener;

    public VodSite(Context context) {
    }

    /** Prepares the SDK; there is nothing to prepare here, so the result is success. */
    public static void init(Context context, OnTaskRet ret) {
        if (ret != null) {
            ret.onTaskRet(true, 0, "");
        }
    }

    public void setVodListener(OnVodListener listener) {
        this.listener = listener;
    }

    /** Asks the site for the recording described by param; reports ERR_SITE_UNAVAILABLE. */
    public void getVodObject(InitParam param) {
        reportSiteUnavailable();
    }

    /** Asks the site for a page of the recording's Q&A; reports ERR_SITE_UNAVAILABLE. */
    public void getQaHistory(String vodId, int pageIndex) {
        reportSiteUnavailable();
    }

    private void reportSiteUnavailable() {
        final OnVodListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onVodErr(ERR_SITE_UNAVAILABLE);
            }
        });
    }
}
