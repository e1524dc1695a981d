package com.welvilix.teachercast.NewXuanYanCast.MySetting.profitDetails.Bean;

/**
 * Answer of binding a bank card: httpCode ("200" when bound) and msg.
 */
public class BankCardBean {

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
