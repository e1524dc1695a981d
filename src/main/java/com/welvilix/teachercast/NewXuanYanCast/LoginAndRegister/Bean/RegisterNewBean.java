/*
 * Decoded reply of the phone binding, with status, message and the newly bound member in data.
 * Unlike LoginBeanNew, every member value here is a String, including userType and checkFlag, and
 * there is no name, birthday or grade.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean;

/**
 * Answer of the phone binding after a WeChat login: httpCode, msg and the new member in data.
 */
public class RegisterNewBean {

    private String httpCode;
    private String msg;
    /**
     * Null until set; check it for null before reading step or id.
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

    /**
     * step is compared as text ("2" profile to complete, "4" done), so every value here is a
     * String.
     */
    public static class DataBean {

        private String secret;
        /**
         * userType is text here but an int in LoginBeanNew.
         */
        private String userType;
        /**
         * Because step is a String, it cannot be compared with LoginBeanNew's int step without
         * parsing, e.g. Integer.parseInt("2") == 2; parseInt throws on null or non-numeric text.
         */
        private String step;
        /**
         * checkFlag is text as well, so "-1" and "1" are only distinct strings and must be parsed
         * before they can be ordered.
         */
        private String checkFlag;
        private String id;
        private String mobile;
        /**
         * numId is kept as text, as in the login replies.
         */
        private String numId;

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }

        public String getCheckFlag() {
            return checkFlag;
        }

        public void setCheckFlag(String checkFlag) {
            this.checkFlag = checkFlag;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNumId() {
            return numId;
        }

        public void setNumId(String numId) {
            this.numId = numId;
        }
    }
}
