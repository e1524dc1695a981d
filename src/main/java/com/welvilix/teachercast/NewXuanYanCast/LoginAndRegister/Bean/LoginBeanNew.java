/*
 * Decoded reply of the login request, holding status text, a message and the logged-in member in
 * data. An int member value that is missing from the reply stays at Java's default 0, which looks
 * the same as a real 0. WxLoginBeanNew carries the same member layout, without vip and with an
 * added openid.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean;

/**
 * Answer of the new login API: httpCode ("200" on success), msg and the member record in data.
 */
public class LoginBeanNew {

    private String httpCode;
    private String msg;
    /**
     * Null until set, so check httpCode and getData() for null before reading any member value.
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

    /**
     * Replaces the whole member object; the setters do no validation.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The logged-in member. step, userType, checkFlag and grade are numbers; the rest is text.
     */
    public static class DataBean {

        private String secret;
        private String id;
        /**
         * mobile and memPassword are plain Strings with no format check, so the bean keeps
         * whatever text the reply held.
         */
        private String mobile;
        private String memPassword;
        private String headImgurl;
        private String name;
        private String birthday;
        private String sex;
        private String qrCode;
        private String numId;
        /**
         * vip is text here, and the WeChat reply type has no such field.
         */
        private String vip;
        /**
         * Registration step: 0 data entry, 1 card purchase, 2 payment check, 3 agreement upload,
         * 4 review, 5 online. Members at 2 or below still complete their profile.
         */
        private int step;
        /**
         * userType is an int here but a String in RegisterNewBean.DataBean, so code that reads
         * both replies must convert one side before comparing.
         */
        private int userType;
        /**
         * Review state of the account: 0 waiting, 1 passed, -1 refused, 2 under review.
         */
        private int checkFlag;
        /**
         * Member level, stored with putInt("mllevel").
         */
        private int grade;

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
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

        public String getMemPassword() {
            return memPassword;
        }

        public void setMemPassword(String memPassword) {
            this.memPassword = memPassword;
        }

        public String getHeadImgurl() {
            return headImgurl;
        }

        public void setHeadImgurl(String headImgurl) {
            this.headImgurl = headImgurl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public String getNumId() {
            return numId;
        }

        public void setNumId(String numId) {
            this.numId = numId;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        /**
         * Returns 0 when the reply had no step, the same value as the data-entry step, so a
         * missing step falls into the group at 2 or below.
         */
        public int getStep() {
            return step;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        /**
         * A missing checkFlag also reads 0, the waiting state, rather than a separate unknown
         * value.
         */
        public int getCheckFlag() {
            return checkFlag;
        }

        public void setCheckFlag(int checkFlag) {
            this.checkFlag = checkFlag;
        }

        /**
         * grade likewise reads 0 when it was absent.
         */
        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }
    }
}
