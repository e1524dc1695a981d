/*
 * Holds an ability report: a text status and rows of a title, a total and an accuracy, each a
 * String shown as sent. Fields stay null when the answer leaves them out.
 */
package com.welvilix.teachercast.laoshicast.suyuan.Bean;

import java.util.List;

/**
 * Ability report: one row per ability in data.
 */
public class AbleReportBean {

    private String httpCode;
    /**
     * Null until set; one row per ability, in the server's order.
     */
    private List<DataBean> data;

    public String getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Shown with setText, so all three are text.
     */
    public static class DataBean {

        private String title;
        /**
         * Kept as text, so a value like 12 or 0.75 shows exactly as the server wrote it.
         */
        private String total;
        /**
         * Text as well; no rounding or percent sign is added here.
         */
        private String accuracy;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(String accuracy) {
            this.accuracy = accuracy;
        }
    }
}
