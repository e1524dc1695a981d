/*
 * Holds the decoded version check as plain fields: status and message strings, and one DataBean
 * with the version name, description, required flag and download address, all as strings. The bean
 * compares and validates nothing.
 */
package com.welvilix.teachercast.setting.MySet.Bean;

/**
 * Latest app version: httpCode, msg and the version record in data.
 */
public class VersionUpdateBean {

    private String httpCode;
    private String msg;
    /**
     * A single record, not a list; null until set, so check it before reading its fields.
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

    public static class DataBean {

        /**
         * Version name such as "1.2.3".
         */
        private String verNum;
        /**
         * Text for showing to the user, kept as received.
         */
        private String description;
        /**
         * "1" when the update is required.
         */
        private String update;
        /**
         * Passed on as given; nothing here checks its scheme or form.
         */
        private String downloadUrl;

        public String getVerNum() {
            return verNum;
        }

        public void setVerNum(String verNum) {
            this.verNum = verNum;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Returned as the raw string, so a check for a required update compares text, not a
         * number.
         */
        public String getUpdate() {
            return update;
        }

        public void setUpdate(String update) {
            this.update = update;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
