package com.welvilix.teachercast.setting.MySet.wheelview;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when a wheel scrolling has just started;
 * <p>The onScrollingFinished() method is called when  a wheel scrolling is just finished.
 */
public interface OnWheelScrollListener {
    /**
     * 滚动开始回调
     * @param wheel 被滚动的轮盘
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚动结束回调
     * @param wheel 被滚动的轮盘
     */
    void onScrollingFinished(WheelView wheel);
}
