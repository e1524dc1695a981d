/*
 * A plain holder with no logic, with status and message strings at the top and a two-field nested
 * member that is read only through data.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean;

/**
 * Answer of the referrer lookup by number: the referrer's mobile and name in data.
 */
public class NumberCodeNew {

    private String httpCode;
    private String msg;
    /**
     * Null until set, so a reply without a data object leaves getData() null; check it before
     * reading mobile or name.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String mobile;
        private String name;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
