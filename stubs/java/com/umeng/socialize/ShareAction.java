// Stand-in for the Umeng social SDK (com.umeng.socialize: share and third-party sign-in). Neither the
// share platforms nor their apps are here, so it behaves as when the target app is not installed:
// the caller's listener hears onError with a "not installed" Throwable; nothing is reported as success.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.DeviceConfig;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * A share: either the share board (setDisplayList + setShareboardclickCallback, then open) or a
 * direct share (withMedia + setPlatform + setCallback, then share).
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private AlertDialog board;

    public ShareAction(Activity activity) {
        this.activity = activity;
        DeviceConfig.keepContext(activity);
    }

    /** The platforms shown on the share board, in order. */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms == null ? new SHARE_MEDIA[0] : platforms.clone();
        return this;
    }

    /** Called with the platform picked on the board. */
    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    /**
     * Shows the share board: a list of the display platforms. Picking one closes the board and
     * calls the board callback, or, without one, shares to that platform.
     */
    public void open(ShareBoardConfig config) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        close();
        String[] words = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            words[i] = showWord(displayList[i]);
        }
        board = new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(words, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SHARE_MEDIA picked = displayList[which];
                        if (boardListener != null) {
                            boardListener.onclick(new SnsPlatform(), picked);
                        } else {
                            setPlatform(picked).share();
                        }
                    }
                })
                .create();
        board.show();
    }

    /** Closes the share board if it is showing. */
    public void close() {
        if (board != null && board.isShowing()) {
            board.dismiss();
        }
        board = null;
    }

    /** What to share; it goes nowhere here, as the platforms' apps are not installed. */
    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    /**
     * Shares to the platform. Its app is not installed here, so the callback hears onStart and
     * then onError with a "not installed" Throwable.
     */
    public void share() {
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        callback.onError(platform, new Throwable("没有安装应用 (app not installed): " + platform));
    }

    private static String showWord(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "微信朋友圈";
            case WEIXIN_FAVORITE:
                return "微信收藏";
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
            default:
                return platform.name();
        }
    }
}
