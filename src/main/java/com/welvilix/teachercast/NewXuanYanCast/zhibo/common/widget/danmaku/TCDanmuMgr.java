package com.welvilix.teachercast.NewXuanYanCast.zhibo.common.widget.danmaku;

/**
 * 弹幕管理。LivePlayerActivity 只声明了这个字段。
 */
public class TCDanmuMgr {
}
