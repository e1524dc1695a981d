// Stand-in for the Umeng social SDK (com.umeng.socialize: share and third-party sign-in). Neither the
// share platforms nor their apps are here, so it behaves as when the target app is not installed:
// the caller's listener hears onError with a "not installed" Throwable; nothing is reported as success.
package com.umeng.socialize.shareboard;

/**
 * Look of the share board; the stand-in's board is a plain list, so the look is not used.
 */
public class ShareBoardConfig {
    /** 菜单项无背景 */
    public static final int BG_SHAPE_NONE = 0;

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        return this;
    }
}
