/*
 * Decoded reply of a profile update, with status and message at the top and the member as saved
 * inside data. Every value in this class and its member is a String, so httpCode has to be
 * compared as text, for example with equals("200"), and not as a number.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean;

/**
 * Answer of the profile updates (completion form, name, gender, ID card, address): httpCode, msg
 * and the member as stored after the change.
 */
public class CompletionActivityNewBean {

    private String httpCode;
    private String msg;
    /**
     * Stays null until set, so a reply without a data object leaves getData() null and its fields
     * cannot be read through it.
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
     * Holds only five member values; unlike LoginBeanNew.DataBean there is no id, secret, step or
     * checkFlag here.
     */
    public static class DataBean {

        private String memPassword;
        private String mobile;
        private String sex;
        private String idCardNo;
        private String name;

        public String getMemPassword() {
            return memPassword;
        }

        public void setMemPassword(String memPassword) {
            this.memPassword = memPassword;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
