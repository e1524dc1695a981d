/*
 * Gson model of the customer-list response. Top-level fields carry a message, the result list, two
 * string codes and an int error, which the activity checks for 1 before using result. Each
 * ResultEntity holds one customer's fields, all as strings. No field has an annotation, so each
 * JSON key must match a field name exactly to be filled; unmatched keys are ignored and their
 * fields stay null.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCustomer.Bean;

import java.util.List;

public class MyCustomerBean {

    private String msg;

    /**
     * Null when the response has no result key; the activity checks for that before appending.
     */
    private List<ResultEntity> result;
    private String yzCode;
    private String flag;
    /**
     * A primitive int, so a missing error key leaves it at 0. The activity only acts on 1, so such
     * a response updates nothing.
     */
    private int error;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public void setYzCode(String yzCode) {
        this.yzCode = yzCode;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public String getYzCode() {
        return yzCode;
    }

    public String getFlag() {
        return flag;
    }

    public int getError() {
        return error;
    }

    /**
     * One customer row. Dates such as memactive_date and membirthday are kept as raw strings, and
     * the adapter shows membirthday as-is with no parsing or formatting.
     */
    public class ResultEntity {
        private String memnickname;
        private String memactive_date;
        private String memaddress;
        private String memname;
        private String orgname;
        /**
         * Shown as text in the row's tv_br view.
         */
        private String membirthday;
        private String memuid;
        /**
         * Passed straight to the image loader as the URL of the row's picture; a null value is
         * handed over unchanged.
         */
        private String memimageurl;
        private String memzipcode;
        /**
         * Kept as a string, exactly as the server sends it.
         */
        private String id;
        private String memmobile;
        private String mememail;


        public void setMemnickname(String memnickname) {
            this.memnickname = memnickname;
        }

        public void setMemactive_date(String memactive_date) {
            this.memactive_date = memactive_date;
        }

        public void setMemaddress(String memaddress) {
            this.memaddress = memaddress;
        }

        public void setMemname(String memname) {
            this.memname = memname;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public void setMembirthday(String membirthday) {
            this.membirthday = membirthday;
        }

        public void setMemuid(String memuid) {
            this.memuid = memuid;
        }

        public void setMemimageurl(String memimageurl) {
            this.memimageurl = memimageurl;
        }

        public void setMemzipcode(String memzipcode) {
            this.memzipcode = memzipcode;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMemmobile(String memmobile) {
            this.memmobile = memmobile;
        }

        public void setMememail(String mememail) {
            this.mememail = mememail;
        }

        public String getMemnickname() {
            return memnickname;
        }

        public String getMemactive_date() {
            return memactive_date;
        }

        public String getMemaddress() {
            return memaddress;
        }

        public String getMemname() {
            return memname;
        }

        public String getOrgname() {
            return orgname;
        }

        public String getMembirthday() {
            return membirthday;
        }


        public String getMemuid() {
            return memuid;
        }

        public String getMemimageurl() {
            return memimageurl;
        }

        public String getMemzipcode() {
            return memzipcode;
        }

        public String getId() {
            return id;
        }

        public String getMemmobile() {
            return memmobile;
        }

        public String getMememail() {
            return mememail;
        }
    }
}
