/*
 * Holds the msg, flag, error and yzCode envelope with a static ResultBean of five strings. The
 * getters and setters only pass values through, and everything is null, or 0 for error, until set.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean;

public class FeelBean {

    private String msg;
    /**
     * Null until setResult runs. The getter returns the very object that was stored.
     */
    private ResultBean result;
    private String flag;
    private int error;
    private String yzCode;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getYzCode() {
        return yzCode;
    }

    public void setYzCode(String yzCode) {
        this.yzCode = yzCode;
    }

    public static class ResultBean {

        /**
         * The price and rate values afpayprice, afprice and afdiscountrate are strings, so any
         * arithmetic needs parsing first. For example, Double.parseDouble throws
         * NumberFormatException on non-numeric text and NullPointerException when the field was
         * never set.
         */
        private String afnote;
        private String afpayprice;
        private String id;
        private String afdiscountrate;
        private String afprice;

        public String getAfnote() {
            return afnote;
        }

        public void setAfnote(String afnote) {
            this.afnote = afnote;
        }

        public String getAfpayprice() {
            return afpayprice;
        }

        public void setAfpayprice(String afpayprice) {
            this.afpayprice = afpayprice;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAfdiscountrate() {
            return afdiscountrate;
        }

        public void setAfdiscountrate(String afdiscountrate) {
            this.afdiscountrate = afdiscountrate;
        }

        public String getAfprice() {
            return afprice;
        }

        public void setAfprice(String afprice) {
            this.afprice = afprice;
        }
    }
}
