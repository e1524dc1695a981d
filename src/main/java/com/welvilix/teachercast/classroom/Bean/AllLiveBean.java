/*
 * A response holder: an error code plus a list of live lessons, each a set of string fields read
 * and written only through getters and setters. AllLiveViewAdapter reads each lesson's name, cover
 * URL and liveStatus, where only status "0" shows the trailer badge.
 */
package com.welvilix.teachercast.classroom.Bean;

import java.util.List;

/**
 * 全部直播（旧接口）。
 */
public class AllLiveBean {

    /**
     * 1 means success; any other code is an error. Reads 0 when never set.
     */
    private int error;
    /**
     * Stays null until set, so callers need a null check before iterating.
     */
    private List<ResultBean> result;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One live lesson. purchaseStatus "0" not bought, "1" bought; liveStatus "0" upcoming, "1" live.
     */
    public static class ResultBean {

        private String id;
        private String courseid;
        /**
         * Lesson name, shown under the cover in the live grid.
         */
        private String clname;
        private String clpicappurl;
        /**
         * Kept as a string; AllLiveViewAdapter compares it with equals("0"), so " 0" or null count
         * as not upcoming.
         */
        private String liveStatus;
        private String purchaseStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCourseid() {
            return courseid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public String getClname() {
            return clname;
        }

        public void setClname(String clname) {
            this.clname = clname;
        }

        public String getClpicappurl() {
            return clpicappurl;
        }

        public void setClpicappurl(String clpicappurl) {
            this.clpicappurl = clpicappurl;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(String liveStatus) {
            this.liveStatus = liveStatus;
        }

        public String getPurchaseStatus() {
            return purchaseStatus;
        }

        public void setPurchaseStatus(String purchaseStatus) {
            this.purchaseStatus = purchaseStatus;
        }
    }
}
