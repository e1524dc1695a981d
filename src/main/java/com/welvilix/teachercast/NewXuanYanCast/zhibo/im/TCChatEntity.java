/*
 * A plain holder for one chat row; the list adapter builds the row text from it, treating a null
 * name or content as empty.
 */
package com.welvilix.teachercast.NewXuanYanCast.zhibo.im;

/**
 * 聊天列表中的一行：发送者名字、内容和类型（0 聊天，1 通知，如点赞）。
 */
public class TCChatEntity {
    /** 通知（点赞等） */
    public static final int TYPE_NOTICE = 1;

    private String senderName;
    private String context;
    /**
     * Any value other than TYPE_NOTICE is drawn as an ordinary chat row.
     */
    private int type;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    /** The message text (the name follows the callers). */
    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
