/*
 * Holds the member's own record: httpCode and msg, plus a single DataBean with personal details,
 * clinic details and address parts. Unlike the list beans, data here is one object rather than a
 * list. Each field is a getter and setter pair with no conversion. birthday and openTime share
 * their names with the fields the date screens submit.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData;

/**
 * The member's own data (and the answer of its updates): httpCode, msg and the record in data.
 */
public class MyPersonBean {

    private String httpCode;
    private String msg;
    /**
     * A single record, not a list; it stays null until setData is called.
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

        private String name;
        /**
         * "M" or "F".
         */
        private String sex;
        /**
         * Held as text, so an identifier keeps leading zeros.
         */
        private String numId;
        private String gradeName;
        /**
         * Unparsed date text. The birthday screen submits this same field name and reads it back
         * from the update answer.
         */
        private String birthday;
        /**
         * Kept as a String, so every character of the number is preserved exactly.
         */
        private String idCardNo;
        /**
         * The phone number stays text, keeping any leading zero or plus sign.
         */
        private String mobile;
        private String introduction;
        /**
         * Address of the head image, held as text.
         */
        private String headImgurl;
        /**
         * Clinic details start here: name, opening time and picture.
         */
        private String clinicsName;
        /**
         * Unparsed date text that shares its name with the field the opening-date screen submits.
         */
        private String openTime;
        private String clinicsImgurl;
        /**
         * The address is split into province, city, county and street line, each held separately
         * as text.
         */
        private String drProvince;
        private String drCity;
        private String drCounty;
        private String drAddress;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getNumId() {
            return numId;
        }

        public void setNumId(String numId) {
            this.numId = numId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getHeadImgurl() {
            return headImgurl;
        }

        public void setHeadImgurl(String headImgurl) {
            this.headImgurl = headImgurl;
        }

        public String getClinicsName() {
            return clinicsName;
        }

        public void setClinicsName(String clinicsName) {
            this.clinicsName = clinicsName;
        }

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public String getClinicsImgurl() {
            return clinicsImgurl;
        }

        public void setClinicsImgurl(String clinicsImgurl) {
            this.clinicsImgurl = clinicsImgurl;
        }

        public String getDrProvince() {
            return drProvince;
        }

        public void setDrProvince(String drProvince) {
            this.drProvince = drProvince;
        }

        public String getDrCity() {
            return drCity;
        }

        public void setDrCity(String drCity) {
            this.drCity = drCity;
        }

        public String getDrCounty() {
            return drCounty;
        }

        public void setDrCounty(String drCounty) {
            this.drCounty = drCounty;
        }

        public String getDrAddress() {
            return drAddress;
        }

        public void setDrAddress(String drAddress) {
            this.drAddress = drAddress;
        }
    }
}
