/*
 * Holds a reply code, a message and a list of DataBean series entries for a lecturer, each with
 * id, name, cover, lesson count, lecturer, purchase state and a live marker. Its first five entry
 * fields match NavigationBean.DataBean, but it is a separate class, so a change to one is not seen
 * by the other.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

import java.util.List;

/**
 * 讲师的系列课列表。
 */
public class ExpertVideoBean {

    private String httpCode;
    private String msg;
    /**
     * Null until set; callers check it before iterating.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * buy is "0" (not bought), "1" (bought) or "2"; consumedAmount "1" marks a live series.
     */
    public static class DataBean {

        private String id;
        private String typeName;
        private String typePicurl;
        /**
         * The lesson count is text, unparsed.
         */
        private String courseNum;
        private String memName;
        /**
         * Compared as text; a null or unlisted value matches none of the documented codes.
         */
        private String buy;
        /**
         * Kept as text; a null value equals neither code, so callers decide how to treat it.
         */
        private String consumedAmount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTypePicurl() {
            return typePicurl;
        }

        public void setTypePicurl(String typePicurl) {
            this.typePicurl = typePicurl;
        }

        public String getCourseNum() {
            return courseNum;
        }

        public void setCourseNum(String courseNum) {
            this.courseNum = courseNum;
        }

        public String getMemName() {
            return memName;
        }

        public void setMemName(String memName) {
            this.memName = memName;
        }

        public String getBuy() {
            return buy;
        }

        public void setBuy(String buy) {
            this.buy = buy;
        }

        public String getConsumedAmount() {
            return consumedAmount;
        }

        public void setConsumedAmount(String consumedAmount) {
            this.consumedAmount = consumedAmount;
        }
    }
}
