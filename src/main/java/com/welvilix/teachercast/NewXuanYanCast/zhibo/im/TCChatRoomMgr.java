package com.welvilix.teachercast.NewXuanYanCast.zhibo.im;

/**
 * 直播间聊天室管理。LivePlayerActivity 只声明了这个字段，聊天由它自己直接通过 IM 完成。
 */
public class TCChatRoomMgr {
}
