/*
 * Holds one response as plain fields: a message, an int status code, a timestamp and a nested
 * DataEntity with the record's details. Setters store values exactly as given and getters return
 * them, with no parsing or checks. Every detail field is a String, including ones that look
 * numeric or like times, so callers must convert them.
 */
package com.welvilix.teachercast.NewXuanYanCast.zhibo.bean;

public class CreatLivePublisherBean {

    private String msg;
    private DataEntity data;
    /**
     * An int, so it reads 0 when never set, unlike GroupOnlineBean and LivePublisBean, where it is
     * a String that reads null.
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
     * A non-static inner class, so each instance needs an enclosing bean, for example outer.new
     * DataEntity().
     */
    public class DataEntity {

        /**
         * The price fields and number are kept as text, so callers parse them and must handle null
         * when a value was never set.
         */
        private String realPrice;
        private String price;
        private String number;
        private String updateTime;
        private String imgUrl;
        private String title;
        /**
         * The status values are raw strings, and nothing here limits them to a fixed set.
         */
        private String liveStatus;
        private String fkMemId;
        private String pkId;
        private String summary;
        private String auditStatus;
        private String uid;
        private String lecturer;
        /**
         * The time fields are unformatted strings, and no date format is enforced or converted
         * here.
         */
        private String addTime;
        private String details;
        private String status;
        private String liveType;
        private String endTime;
        /**
         * id, pkId and uid are stored separately, and none is derived from another.
         */
        private String id;
        private String startTime;

        /**
         * Each setter just overwrites its field, including with null.
         */
        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setPkId(String pkId) {
            this.pkId = pkId;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setLiveType(String liveType) {
            this.liveType = liveType;
        }

        public void setLecturer(String lecturer) {
            this.lecturer = lecturer;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setFkMemId(String fkMemId) {
            this.fkMemId = fkMemId;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLiveStatus(String liveStatus) {
            this.liveStatus = liveStatus;
        }

        public void setRealPrice(String realPrice) {
            this.realPrice = realPrice;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Each getter returns null for a field that was never set.
         */
        public String getSummary() {
            return summary;
        }

        public String getPkId() {
            return pkId;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getLiveType() {
            return liveType;
        }

        public String getLecturer() {
            return lecturer;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getNumber() {
            return number;
        }

        public String getUid() {
            return uid;
        }

        public String getFkMemId() {
            return fkMemId;
        }

        public String getPrice() {
            return price;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public String getDetails() {
            return details;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getId() {
            return id;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public String getRealPrice() {
            return realPrice;
        }

        public String getStatus() {
            return status;
        }
    }
}
