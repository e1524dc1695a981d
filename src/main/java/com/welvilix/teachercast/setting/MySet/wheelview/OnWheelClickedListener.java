package com.welvilix.teachercast.setting.MySet.wheelview;

/**
 * Wheel clicked listener interface.
 * <p>The onItemClicked() method is called whenever a wheel item is clicked
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 */
public interface OnWheelClickedListener {
    /**
     * 当轮盘item点击时回调
     * @param wheel 改变的轮盘
     * @param itemIndex 项目索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
