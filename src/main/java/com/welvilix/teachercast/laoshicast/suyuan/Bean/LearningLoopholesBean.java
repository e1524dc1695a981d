/*
 * Holds a member's gap list: a text status and rows of a knowledge point id and name, its state
 * code, a page number and right and wrong counts. Every value is a String and stays null when
 * absent.
 */
package com.welvilix.teachercast.laoshicast.suyuan.Bean;

import java.util.List;

/**
 * The member's learning gaps of a subject: knowledge points with their state.
 */
public class LearningLoopholesBean {

    private String httpCode;
    /**
     * Null until set; one row per knowledge point.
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

    public static class DataBean {

        private String loreId;
        private String loreName;
        /**
         * "0" to "3", the state label of the row.
         */
        private String doStatus;
        /**
         * Text, so it must be parsed before use as a number, for example "3" to 3.
         */
        private String pageNum;
        /**
         * Count of right answers as text; parse it before any sum.
         */
        private String right;
        /**
         * Count of wrong answers as text, like right.
         */
        private String wrong;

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

        public String getDoStatus() {
            return doStatus;
        }

        public void setDoStatus(String doStatus) {
            // Compared as text; a value outside "0" to "3" matches no label.
            this.doStatus = doStatus;
        }

        public String getPageNum() {
            return pageNum;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public String getRight() {
            return right;
        }

        public void setRight(String right) {
            this.right = right;
        }

        public String getWrong() {
            return wrong;
        }

        public void setWrong(String wrong) {
            this.wrong = wrong;
        }
    }
}
