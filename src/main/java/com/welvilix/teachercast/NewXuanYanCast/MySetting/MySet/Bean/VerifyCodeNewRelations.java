package com.welvilix.teachercast.NewXuanYanCast.MySetting.MySet.Bean;

/**
 * Answer of linking a referrer's mobile: httpCode ("200" when linked) and msg.
 */
public class VerifyCodeNewRelations {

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
