/*
 * Holds one response with a message, a String status code, a timestamp and a nested DataEntity of
 * four strings: a push URL, a play URL, usersig and GroupId. Nothing is validated, and a field the
 * response lacked reads as null.
 */
package com.welvilix.teachercast.NewXuanYanCast.zhibo.bean;

public class LivePublisBean {

    private String msg;
    private DataEntity data;
    /**
     * A String, unlike the int in CreatLivePublisherBean, so status checks here compare text.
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
         * The URLs are stored exactly as received, with no format check.
         */
        private String playURL;
        private String pushURL;
        private String usersig;
        /**
         * The field is spelled GroupId, and setGroupId and getGroupId read and write it directly.
         */
        private String GroupId;

        public void setPushURL(String pushURL) {
            this.pushURL = pushURL;
        }

        public void setPlayURL(String playURL) {
            this.playURL = playURL;
        }

        public void setUsersig(String usersig) {
            this.usersig = usersig;
        }

        /**
         * The parameter has the same name as the field, so this.GroupId is what tells the field
         * apart from it.
         */
        public void setGroupId(String GroupId) {
            this.GroupId = GroupId;
        }

        public String getPushURL() {
            return pushURL;
        }

        public String getPlayURL() {
            return playURL;
        }

        public String getUsersig() {
            return usersig;
        }

        public String getGroupId() {
            return GroupId;
        }
    }
}
