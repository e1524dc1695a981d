package com.welvilix.teachercast.setting.MySet.wheelview;

/**
 * Simple Wheel adapter interface
 */
public interface WheelAdapter {
    /**
     * 获取项目个数
     * @return the wheel size
     */
    int getItemsCount();

    /**
     * 获取一个项
     * @param index the item index
     * @return the wheel item text or null
     */
    String getItem(int index);
    
    /**
     * 获取项目的最大长度
     * @return the maximum length of item texts or -1 by default
     */
    int getMaximumLength();
}
