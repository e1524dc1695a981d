/*
 * Holds a reply code, a message and a list of DataBean recipe entries, each with an id, name,
 * summary, author, view count and add time. All are Strings kept as the setters receive them, with
 * no checks.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

import java.util.List;

/**
 * 已购-秘方列表。
 */
public class HomePrescriptionBean {

    private String httpCode;
    private String msg;
    /**
     * Null until set, so check getData() before iterating; an empty list and null differ for
     * callers.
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

        /**
         * The id is a String, so two ids must be compared with equals.
         */
        private String id;
        private String prescriptionName;
        private String summary;
        private String memName;
        /**
         * The view count is text; parse it before comparing or summing, allowing for null.
         */
        private String pageView;
        /**
         * Stored unparsed, so comparing two of these values compares text, not moments.
         */
        private String addTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPrescriptionName() {
            return prescriptionName;
        }

        public void setPrescriptionName(String prescriptionName) {
            this.prescriptionName = prescriptionName;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getMemName() {
            return memName;
        }

        public void setMemName(String memName) {
            this.memName = memName;
        }

        public String getPageView() {
            return pageView;
        }

        public void setPageView(String pageView) {
            this.pageView = pageView;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }
    }
}
