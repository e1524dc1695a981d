/*
 * Holds a reply code, a message and a list of DataBean live-session entries, each with an id, a
 * replay course id, a title, lecturer, start time, live status and booking flag. All fields are
 * Strings set and read as given; callers choose what to show by comparing the status and booking
 * flag as text.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

import java.util.List;

/**
 * 首页-直播列表。
 */
public class HomeliveBean {

    private String httpCode;
    private String msg;
    /**
     * Null until set; check before iterating.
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
     * liveStatus: "0" upcoming, "1" live, "2" ended; buy: "0" not booked, "1" booked.
     * courseId is the replay course of an ended live, "" while it is being edited.
     * The callers spell the accessors of startTime and liveStatus with a lower-case letter.
     */
    public static class DataBean {

        private String id;
        /**
         * Check for the empty string as well as null before using it to open a replay.
         */
        private String courseId;
        private String title;
        private String lecturer;
        /**
         * The start time is text in whatever form it was set; nothing here parses it.
         */
        private String startTime;
        private String liveStatus;
        private String buy;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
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

        public String getstartTime() {
            return startTime;
        }

        public void setstartTime(String startTime) {
            this.startTime = startTime;
        }

        /**
         * Returns the raw status text, so compare with equals; null matches no state.
         */
        public String getliveStatus() {
            return liveStatus;
        }

        public void setliveStatus(String liveStatus) {
            this.liveStatus = liveStatus;
        }

        public String getBuy() {
            return buy;
        }

        public void setBuy(String buy) {
            this.buy = buy;
        }
    }
}
