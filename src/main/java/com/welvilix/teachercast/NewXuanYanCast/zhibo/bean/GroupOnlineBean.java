/*
 * Holds one response with a message, a String status code, a timestamp and a nested DataEntity
 * that carries a single online value as text.
 */
package com.welvilix.teachercast.NewXuanYanCast.zhibo.bean;

public class GroupOnlineBean {

    private String msg;
    private DataEntity data;
    /**
     * A String here, so callers compare it as text, and it is null if never set.
     */
    private String httpCode;
    private String timestamp;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setHttpCode(String httpCode) {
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

    public String getHttpCode() {
        return httpCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public class DataEntity {

        /**
         * Kept as text, and it is null when the response left it unset, so callers parse it before
         * using it as a count.
         */
        private String online;

        public String getOnline() {
            return online;
        }

        public void setOnline(String online) {
            this.online = online;
        }
    }
}
