package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean;

/**
 * Answer of the SMS code request: httpCode ("200" when the code was sent) and msg.
 */
public class VerifyCodeNew {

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
