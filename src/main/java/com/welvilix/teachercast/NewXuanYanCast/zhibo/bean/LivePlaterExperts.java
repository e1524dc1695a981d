/*
 * Holds one response with a message, an int status code, a timestamp and a nested DataEntity of
 * three text fields. Values are stored and returned as given, with no checks.
 */
package com.welvilix.teachercast.NewXuanYanCast.zhibo.bean;

public class LivePlaterExperts {

    private String msg;
    private DataEntity data;
    /**
     * Defaults to 0 when never set, because it is an int.
     */
    private int httpCode;
    private String timestamp;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getMsg() {
        return msg;
    }

    public DataEntity getData() {
        return data;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing LivePlaterExperts instance.
     */
    public class DataEntity {

        /**
         * Each of the three fields is null until set, and nothing checks them.
         */
        private String orgName;
        private String memName;
        private String title;

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setMemName(String memName) {
            this.memName = memName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getMemName() {
            return memName;
        }

        public String getTitle() {
            return title;
        }
    }
}
