/*
 * Holds a reply code, a message and one DataBean describing a single on-demand lesson, with plain
 * getters and setters that do no checking or conversion. Every field of DataBean is a String
 * except duration, so callers must parse seeTime themselves and compare buy as text.
 */
package com.welvilix.teachercast.LiveAndVideo.Video;

/**
 * 点播课时的播放信息：点播编号、密码、时长、试看时间等。
 */
public class VideoStartBean {

    private String httpCode;
    private String msg;
    /**
     * Null until set; callers read getData() and must check it before reading the lesson fields.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One lesson's playback data; each field stays null, and duration stays 0, until its setter
     * runs.
     */
    public static class DataBean {

        private String name;
        private String description;
        private String memName;
        /**
         * Kept as text, so any leading zeros in the number survive.
         */
        private String number;
        private String password;
        /**
         * Length in milliseconds.
         */
        private int duration;
        /**
         * The lesson's video (TengXunVideoActivity plays it).
         */
        private String videoUrl;
        /**
         * Free preview length, a number in a String.
         */
        private String seeTime;
        /**
         * "0" not bought, "1" bought.
         */
        private String buy;

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getMemName() {
            return memName;
        }

        public void setMemName(String memName) {
            this.memName = memName;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        /**
         * Returns the raw text; a caller needing a number must parse it and handle null or
         * non-numeric text itself.
         */
        public String getSeeTime() {
            return seeTime;
        }

        public void setSeeTime(String seeTime) {
            this.seeTime = seeTime;
        }

        /**
         * Returns the flag as text, so tests must use equals rather than ==; an unset value is
         * null.
         */
        public String getBuy() {
            return buy;
        }

        public void setBuy(String buy) {
            this.buy = buy;
        }
    }
}
