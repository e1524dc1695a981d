/*
 * Plain data holder for a password-change reply; its fields are filled by whatever parses the
 * reply and are not checked or converted on get or set.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MySet.Bean;

/**
 * Answer of setting a new password: httpCode, msg and the stored password in data.
 */
public class SetPassword {

    private String httpCode;
    private String msg;
    /**
     * Null until set, so reading the nested password needs a check on getData() first.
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

        private String memPassword;

        public String getMemPassword() {
            return memPassword;
        }

        public void setMemPassword(String memPassword) {
            this.memPassword = memPassword;
        }
    }
}
