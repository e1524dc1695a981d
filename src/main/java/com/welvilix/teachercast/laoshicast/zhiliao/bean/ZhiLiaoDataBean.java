/*
 * Holds one decoded page of knowledge points as plain fields: status and message strings plus
 * DataBean entries of id, name and time, all as text. No logic, parsing or defaults live here.
 */
package com.welvilix.teachercast.laoshicast.zhiliao.bean;

import java.util.List;

/**
 * Knowledge points of a subject: httpCode, msg and one page of points in data.
 */
public class ZhiLiaoDataBean {

    private String httpCode;
    private String msg;
    /**
     * Holds only the points of the page asked for; null until set, so callers check it before
     * iterating.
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

    public static class DataBean {

        private String loreId;
        private String loreName;
        /**
         * Kept as the raw string; the bean does no date or duration parsing.
         */
        private String time;

        public String getLoreId() {
            return loreId;
        }

        public void setLoreId(String loreId) {
            this.loreId = loreId;
        }

        public String getLoreName() {
            return loreName;
        }

        public void setLoreName(String loreName) {
            this.loreName = loreName;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
