package com.welvilix.teachercast.NewXuanYanCast.zhibo.common.utils;

/**
 * 频率控制（点赞限频）。LivePlayerActivity 只声明了这个字段。
 */
public class TCFrequeControl {
}
