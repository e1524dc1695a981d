/*
 * Holds a live-search response: httpCode plus a list of DataBean rows, one per live, with no msg
 * field. Each row carries display text, an image URL and a start time. It also carries three
 * String flags (liveStatus, buy, courseId) that decide how the row behaves, so screens compare
 * them as strings rather than as numbers.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

import java.util.List;

/**
 * 搜索-直播列表。
 */
public class SearchLiveBean {

    private String httpCode;
    /**
     * This is null when the key is absent, so check it before iterating.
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
     * liveStatus: "0" upcoming, "1" live, "2" ended; buy: "0" not booked, "1" booked.
     * courseId is the replay course of an ended live, "" while it is being edited.
     */
    public static class DataBean {

        private String id;
        private String title;
        private String lecturer;
        private String imgUrl;
        /**
         * Kept as the raw string that was sent; no parsing or time-zone handling happens here.
         */
        private String startTime;
        private String liveStatus;
        private String buy;
        /**
         * Test it with TextUtils.isEmpty or an equivalent check, because the empty string is an
         * expected value here as well as null.
         */
        private String courseId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLecturer() {
            return lecturer;
        }

        public void setLecturer(String lecturer) {
            this.lecturer = lecturer;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(String liveStatus) {
            this.liveStatus = liveStatus;
        }

        public String getBuy() {
            return buy;
        }

        public void setBuy(String buy) {
            this.buy = buy;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }
    }
}
