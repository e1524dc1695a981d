/*
 * Pairs four top-level values, msg, flag, error and yzCode, with a list of ResultEntity items.
 * ResultEntity is a non-static inner class, so every item is tied to an enclosing VideoSeeMoreBean
 * and cannot be built without one. Unlike most holders in this package, each item keeps its two
 * price fields as doubles rather than strings.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

import java.util.List;

public class VideoSeeMoreBean {
    private String msg;
    private String flag;
    /**
     * A primitive int, so it reads 0 when never set, which cannot be told apart from an explicit
     * 0.
     */
    private int error;
    private String yzCode;
    /**
     * Stored and returned by reference with no copy. A null list stays null, so callers must check
     * it before iterating.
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
     * As an inner class it is created with outer.new ResultEntity(). Each instance keeps a hidden
     * reference to its VideoSeeMoreBean, which keeps that object reachable for as long as the item
     * is.
     */
    public class ResultEntity {

        private String ltlivestatus;
        private String memname;
        /**
         * A primitive int as well, so it defaults to 0 when never set.
         */
        private int cou;
        private String id;
        private String buy;
        private String ltname;
        /**
         * Prices here are doubles, so binary rounding applies: 0.1 plus 0.2 gives
         * 0.30000000000000004, not 0.3. Round before display or equality checks. Both prices
         * default to 0.0.
         */
        private double cpayprice;
        private double cstanderprice;
        private String ltpicappurl;
        private String number;

        public void setNumber(String number) {
            this.number = number;
        }

        public void setCstanderprice(double cstanderprice) {
            this.cstanderprice = cstanderprice;
        }

        public void setLtname(String ltname) {
            this.ltname = ltname;
        }

        public void setMemname(String memname) {
            this.memname = memname;
        }

        public void setCpayprice(double cpayprice) {
            this.cpayprice = cpayprice;
        }

        public void setBuy(String buy) {
            this.buy = buy;
        }

        public void setCou(int cou) {
            this.cou = cou;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLtlivestatus(String ltlivestatus) {
            this.ltlivestatus = ltlivestatus;
        }

        public void setLtpicappurl(String ltpicappurl) {
            this.ltpicappurl = ltpicappurl;
        }

        public String getNumber() {
            return number;
        }

        public double getCstanderprice() {
            return cstanderprice;
        }

        public String getLtname() {
            return ltname;
        }

        public String getMemname() {
            return memname;
        }

        public double getCpayprice() {
            return cpayprice;
        }

        public String getBuy() {
            return buy;
        }

        public int getCou() {
            return cou;
        }

        public String getId() {
            return id;
        }

        public String getLtlivestatus() {
            return ltlivestatus;
        }

        public String getLtpicappurl() {
            return ltpicappurl;
        }
    }
}
