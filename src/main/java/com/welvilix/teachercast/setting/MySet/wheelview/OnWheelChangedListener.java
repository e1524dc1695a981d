package com.welvilix.teachercast.setting.MySet.wheelview;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever current wheel positions is changed:
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 */
public interface OnWheelChangedListener {
    /**
     * 当轮盘改变时回调
     * @param wheel 改变的轮盘
     * @param oldValue 改变前的值
     * @param newValue 改变后的值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
