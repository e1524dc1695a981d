/*
 * Holds one response record: a message, an HTTP code and a timestamp, all kept as strings, plus a
 * single DataEntity whose fourteen fields are also strings. Every field is reached only through
 * its own setter and getter, which store and return the value with no checks, parsing or defaults.
 * Anything never set reads back as null, and any numeric or date meaning has to be handled by the
 * caller.
 */
package com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.Bean;

public class JionInfoAddBean {

    private String msg;
    /**
     * A single record rather than a list; it stays null until setData is called.
     */
    private DataEntity data;
    /**
     * Kept as text, so comparing it with a number needs parsing first.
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

    /**
     * A non-static inner class, so creating one in Java code needs an enclosing JionInfoAddBean
     * instance.
     */
    public class DataEntity {

        /**
         * pkId and id are separate fields; each setter touches only its own, so setting one leaves
         * the other unchanged.
         */
        private String pkId;
        private String address;
        /**
         * Both time fields are raw strings; no format is enforced here.
         */
        private String addTime;
        /**
         * The two image fields hold whatever string is set, with no check on content.
         */
        private String businessImg;
        private String qualImg;
        private String updateTime;
        /**
         * address, detaAddr and addressId are independent strings; setting one does not fill in
         * the others.
         */
        private String detaAddr;
        private String addressId;
        private String fkMemId;
        private String phone;
        private String name;
        private String id;
        /**
         * status and auditStatus are independent strings; nothing here links them or validates
         * them.
         */
        private String status;
        private String auditStatus;

        public void setPkId(String pkId) {
            this.pkId = pkId;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setBusinessImg(String businessImg) {
            this.businessImg = businessImg;
        }

        public void setQualImg(String qualImg) {
            this.qualImg = qualImg;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setDetaAddr(String detaAddr) {
            this.detaAddr = detaAddr;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public void setFkMemId(String fkMemId) {
            this.fkMemId = fkMemId;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        /**
         * Each getter returns the stored value as it was set, so it returns null until its setter
         * has run.
         */
        public String getPkId() {
            return pkId;
        }

        public String getAddress() {
            return address;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getBusinessImg() {
            return businessImg;
        }

        public String getQualImg() {
            return qualImg;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getDetaAddr() {
            return detaAddr;
        }

        public String getAddressId() {
            return addressId;
        }

        public String getFkMemId() {
            return fkMemId;
        }

        public String getPhone() {
            return phone;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getAuditStatus() {
            return auditStatus;
        }
    }
}
