/*
 * Holds only a reply code and a message as Strings, with plain getters and setters; both read null
 * until set.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

/**
 * 收藏/取消收藏的应答：只有 httpCode 和 msg。
 */
public class CollectBean {

    private String httpCode;
    private String msg;

    public String getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
