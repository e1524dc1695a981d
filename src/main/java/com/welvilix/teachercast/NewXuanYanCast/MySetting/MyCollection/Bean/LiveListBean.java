package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.Bean;

import java.util.List;

/**
 * Collected lives: one page of rows in data.
 */
public class LiveListBean {

    private String httpCode;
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

        private String id;
        private String title;
        private String lecturer;
        private String startTime;
        private String imgUrl;
        /**
         * "0" not started, "1" live now, "2" finished (courseId then names the replay).
         */
        private String liveStatus;
        /**
         * "1" when the member has bought the live, "0" otherwise.
         */
        private String buy;
        /**
         * Replay course of a finished live; empty when there is none.
         */
        private String courseId;
        /**
         * Ticked state of the row in edit mode; set by the list screen, not sent by the server.
         */
        private boolean select;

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

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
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

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
