/*
 * Decoded reply of the WeChat login, holding status, message and a member that matches
 * LoginBeanNew.DataBean field for field, except that vip is absent and openid is added. An int
 * member value missing from the reply stays 0. If a reply's data holds only openid, then step,
 * userType, checkFlag and grade all read 0.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean;

/**
 * Answer of the WeChat login: the same member record as LoginBeanNew plus the openid. httpCode
 * "407" means the WeChat account is not bound yet; data.openid is then passed on to the binding
 * screen.
 */
public class WxLoginBeanNew {

    private String httpCode;
    private String msg;
    /**
     * Null until set; getData().getOpenid() throws NullPointerException when the reply has no data
     * object, so check it first.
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
     * This member is declared separately from LoginBeanNew.DataBean, so a member from one reply
     * cannot be passed where the other type is expected without copying its fields.
     */
    public static class DataBean {

        private String secret;
        private String id;
        private String mobile;
        private String memPassword;
        private String headImgurl;
        private String name;
        private String birthday;
        private String sex;
        private String qrCode;
        /**
         * There is no vip field, unlike in the login reply, so this type has no getVip().
         */
        private String numId;
        /**
         * Registration step: 0 data entry, 1 card purchase, 2 payment check, 3 agreement upload,
         * 4 review, 5 online. Members at 2 or below still complete their profile.
         */
        private int step;
        /**
         * userType is an int here but a String in RegisterNewBean.DataBean; convert one of them
         * before comparing the two.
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
        /**
         * The only field this member adds; it stays null when absent, while the int fields beside
         * it default to 0.
         */
        private String openid;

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

        /**
         * Reads 0 when step was absent, the same value as the data-entry step.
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
         * Reads 0, the waiting state, when checkFlag was absent.
         */
        public int getCheckFlag() {
            return checkFlag;
        }

        public void setCheckFlag(int checkFlag) {
            this.checkFlag = checkFlag;
        }

        /**
         * grade reads 0 when it was absent.
         */
        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        /**
         * Returns null unless the reply carried an openid, so check it before passing it on.
         */
        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }
    }
}
