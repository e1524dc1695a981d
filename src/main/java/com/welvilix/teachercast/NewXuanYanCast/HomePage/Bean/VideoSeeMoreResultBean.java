/*
 * Pairs msg, flag, error and yzCode with a list of ResultEntity items, matching the outer shape of
 * VideoSeeMoreBean. Its ResultEntity shares that class's simple name but is a distinct type, so
 * items of one cannot go into the other's list.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

import java.util.List;

public class VideoSeeMoreResultBean {

    private String msg;
    private String flag;
    /**
     * Defaults to 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int error;
    private String yzCode;
    /**
     * Kept by reference, so a null result list is returned as null.
     */
    private List<ResultEntity> result;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setYzCode(String yzCode) {
        this.yzCode = yzCode;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public String getFlag() {
        return flag;
    }

    public int getError() {
        return error;
    }

    public String getYzCode() {
        return yzCode;
    }

    /**
     * A non-static inner class, so instances are made with outer.new ResultEntity() and hold a
     * reference to the enclosing object.
     */
    public class ResultEntity {

        private String ltlivestatus;
        private String memname;
        /**
         * A primitive int, so an unset count reads 0.
         */
        private int cou;
        private String id;
        private String buy;
        private String ltname;
        /**
         * This class keeps one double price named cspayprice, where VideoSeeMoreBean.ResultEntity
         * has cpayprice and cstanderprice, so code moving values between the two must map the
         * fields by hand. It defaults to 0.0.
         */
        private double cspayprice;
        private String ltpicappurl;
        private String number;

        public void setNumber(String number) {
            this.number = number;
        }

        public String getNumber() {
            return number;
        }

        public void setLtname(String ltname) {
            this.ltname = ltname;
        }

        public String getLtname() {
            return ltname;
        }

        public void setMemname(String memname) {
            this.memname = memname;
        }

        public String getMemname() {
            return memname;
        }

        public void setBuy(String buy) {
            this.buy = buy;
        }

        public String getBuy() {
            return buy;
        }

        public void setCou(int cou) {
            this.cou = cou;
        }

        public int getCou() {
            return cou;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setLtlivestatus(String ltlivestatus) {
            this.ltlivestatus = ltlivestatus;
        }

        public String getLtlivestatus() {
            return ltlivestatus;
        }

        public void setLtpicappurl(String ltpicappurl) {
            this.ltpicappurl = ltpicappurl;
        }

        public String getLtpicappurl() {
            return ltpicappurl;
        }

        public void setCspayprice(double cspayprice) {
            this.cspayprice = cspayprice;
        }

        public double getCspayprice() {
            return cspayprice;
        }

    }
}
