package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

/**
 * 评论提交的应答（旧接口）：只读 error。
 */
public class CommentBean {

    /**
     * 1 means success; any other code is an error. Reads 0 when never set.
     */
    private int error;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }
}
