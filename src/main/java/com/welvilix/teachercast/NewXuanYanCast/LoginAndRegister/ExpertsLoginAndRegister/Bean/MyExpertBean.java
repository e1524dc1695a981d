/*
 * Decoded reply of the member info request, with status text, a message and one flat member record
 * in data. The record groups personal values and a home address split into province, city, county
 * and address text. An organisation address follows in the same form, together with its name,
 * grade, dept, titles, goodat and description. The two int values default to 0 when missing, and
 * every String value stays null.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.ExpertsLoginAndRegister.Bean;

/**
 * Answer of appMember/getMemInfo: httpCode, msg and the member's full record in data (personal,
 * address and organisation details).
 */
public class MyExpertBean {

    private String httpCode;
    private String msg;
    /**
     * Null until set; check it before reading any member value, since every getter below is
     * reached through it.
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
     * grade is a number (stored with putInt); checkFlag too. The other values are text.
     */
    public static class DataBean {

        /**
         * id and numId are separate String values, and neither is parsed here.
         */
        private String id;
        private String numId;
        private String name;
        private String idCardNo;
        /**
         * Kept as text with no format check; IdCard can derive a birth date from idCardNo, but
         * nothing in this bean keeps the two values in step.
         */
        private String birthday;
        /**
         * "M" or "F".
         */
        private String sex;
        private String mobile;
        /**
         * Mobile of the linked referrer. Its accessors keep the lower-case r of the callers:
         * getrelationsMobile / setrelationsMobile.
         */
        private String relationsMobile;
        /**
         * headImgurl, qrCode and iconImg are plain text with no format check in this bean.
         */
        private String headImgurl;
        private String qrCode;
        /**
         * userType is text here, while LoginBeanNew and WxLoginBeanNew hold it as an int, so
         * values from the two replies need parsing before comparison, e.g. Integer.parseInt("1")
         * == 1.
         */
        private String userType;
        /**
         * vip stays text, as in LoginBeanNew.
         */
        private String vip;
        /**
         * A missing grade reads 0 rather than null, so an absent level cannot be told apart from
         * level 0.
         */
        private int grade;
        /**
         * gradeName is a separate text field; nothing here derives it from grade, so the two
         * disagree whenever the reply's values do.
         */
        private String gradeName;
        private String iconImg;
        /**
         * checkFlag is an int here but a String in RegisterNewBean.DataBean; a missing value reads
         * 0.
         */
        private int checkFlag;
        /**
         * Home address parts; each is independent text, so a city is not checked against its
         * province here.
         */
        private String province;
        private String city;
        private String county;
        private String address;
        /**
         * Organisation address, in the same three-level form as the home address above.
         */
        private String orgProvince;
        private String orgCity;
        private String orgCounty;
        private String orgName;
        /**
         * orgGrade is text, unlike the member's int grade.
         */
        private String orgGrade;
        private String dept;
        private String titles;
        /**
         * goodat and description are free text and stay null when absent.
         */
        private String goodat;
        private String description;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNumId() {
            return numId;
        }

        public void setNumId(String numId) {
            this.numId = numId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * A lookup by the exact name getRelationsMobile finds no method, because this accessor
         * keeps the lower-case r.
         */
        public String getrelationsMobile() {
            return relationsMobile;
        }

        public void setrelationsMobile(String relationsMobile) {
            this.relationsMobile = relationsMobile;
        }

        public String getHeadImgurl() {
            return headImgurl;
        }

        public void setHeadImgurl(String headImgurl) {
            this.headImgurl = headImgurl;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        /**
         * Returns 0 when the reply had no grade.
         */
        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getIconImg() {
            return iconImg;
        }

        public void setIconImg(String iconImg) {
            this.iconImg = iconImg;
        }

        /**
         * Returns 0, the waiting state, when checkFlag was absent.
         */
        public int getCheckFlag() {
            return checkFlag;
        }

        public void setCheckFlag(int checkFlag) {
            this.checkFlag = checkFlag;
        }

        /**
         * Returns null, not an empty string, when the reply held no province.
         */
        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getOrgProvince() {
            return orgProvince;
        }

        public void setOrgProvince(String orgProvince) {
            this.orgProvince = orgProvince;
        }

        public String getOrgCity() {
            return orgCity;
        }

        public void setOrgCity(String orgCity) {
            this.orgCity = orgCity;
        }

        public String getOrgCounty() {
            return orgCounty;
        }

        public void setOrgCounty(String orgCounty) {
            this.orgCounty = orgCounty;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getOrgGrade() {
            return orgGrade;
        }

        public void setOrgGrade(String orgGrade) {
            this.orgGrade = orgGrade;
        }

        public String getDept() {
            return dept;
        }

        public void setDept(String dept) {
            this.dept = dept;
        }

        public String getTitles() {
            return titles;
        }

        public void setTitles(String titles) {
            this.titles = titles;
        }

        public String getGoodat() {
            return goodat;
        }

        public void setGoodat(String goodat) {
            this.goodat = goodat;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
