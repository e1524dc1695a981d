package com.welvilix.teachercast.laoshicast.suyuan.Bean;

/**
 * Answer of adding a textbook: httpCode ("200" when added) and msg.
 */
public class SuyanaddtextBean {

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
