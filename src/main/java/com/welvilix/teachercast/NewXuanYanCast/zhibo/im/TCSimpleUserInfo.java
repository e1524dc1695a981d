/*
 * Public-field holder for a sender's id and display name.
 */
package com.welvilix.teachercast.NewXuanYanCast.zhibo.im;

/**
 * 直播间里一条消息的发送者：用户 id 和昵称。
 */
public class TCSimpleUserInfo {
    public String userid;
    public String nickname;
}
