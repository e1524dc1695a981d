/*
 * Holds a chapter's knowledge points: a text status and rows of id, name, state code, trace id,
 * resume page and right and wrong counts. Each value stays null when the answer leaves it out.
 */
package com.welvilix.teachercast.laoshicast.suyuan.Bean;

import java.util.List;

/**
 * Knowledge points of a chapter, with the member's progress on each.
 */
public class zhishidianBean {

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

    /**
     * Every value is text; the counters go on as String extras.
     */
    public static class DataBean {

        private String loreId;
        private String loreName;
        /**
         * "0" to "5", the state label of the row.
         */
        private String finishStatus;
        /**
         * Text id of the trace this point belongs to; null when absent.
         */
        private String suYuanId;
        /**
         * Question to resume at.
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

        public String getFinishStatus() {
            return finishStatus;
        }

        public void setFinishStatus(String finishStatus) {
            // Compared as text; a value outside "0" to "5" matches no label.
            this.finishStatus = finishStatus;
        }

        public String getSuYuanId() {
            return suYuanId;
        }

        public void setSuYuanId(String suYuanId) {
            this.suYuanId = suYuanId;
        }

        public String getPageNum() {
            return pageNum;
        }

        public void setPageNum(String pageNum) {
            // Text, so a resume step parses it first, for example "4" to 4.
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
