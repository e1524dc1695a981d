/*
 * Holds the fields of a status reply (msg, flag, error, yzCode) plus a nested ResultBean with the
 * details of one live session. All of them are exposed through paired getters and setters, with no
 * other logic. If the bean is filled by reflection-based JSON mapping such as Gson, the field
 * names are what have to match the incoming keys. Renaming a field therefore changes which value
 * it receives, even though its accessors still compile.
 */
package com.welvilix.teachercast.LiveAndVideo.Live;

public class LiveGenseeBean {

    private String msg;
    private ResultBean result;
    private String flag;
    /**
     * A primitive int, so a value that is never set reads as 0 rather than null; callers cannot
     * tell "absent" from an explicit 0.
     */
    private int error;
    private String yzCode;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getYzCode() {
        return yzCode;
    }

    public void setYzCode(String yzCode) {
        this.yzCode = yzCode;
    }

    /**
     * Declared static, so it can be created without an outer LiveGenseeBean instance, which
     * reflection-based mappers need.
     */
    public static class ResultBean {

        private String number;
        private String lrname;
        private String subject;
        /**
         * End and start times are kept as raw strings; nothing here parses them, so callers must
         * handle their format.
         */
        private String clendtime;
        /**
         * Purchase and live status are strings, so callers must compare them as text, not as
         * numbers.
         */
        private String purchaseStatus;
        private String starttime;
        private String lrnote;
        /**
         * Typed Object, so it holds whatever value shape is assigned; callers must check its type
         * before casting.
         */
        private Object attendeetoken;
        private String liveStatus;
        private String id;
        private String webcastid;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getLrname() {
            return lrname;
        }

        public void setLrname(String lrname) {
            this.lrname = lrname;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getClendtime() {
            return clendtime;
        }

        public void setClendtime(String clendtime) {
            this.clendtime = clendtime;
        }

        public String getPurchaseStatus() {
            return purchaseStatus;
        }

        public void setPurchaseStatus(String purchaseStatus) {
            this.purchaseStatus = purchaseStatus;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getLrnote() {
            return lrnote;
        }

        public void setLrnote(String lrnote) {
            this.lrnote = lrnote;
        }

        public Object getAttendeetoken() {
            return attendeetoken;
        }

        public void setAttendeetoken(Object attendeetoken) {
            this.attendeetoken = attendeetoken;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(String liveStatus) {
            this.liveStatus = liveStatus;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getWebcastid() {
            return webcastid;
        }

        public void setWebcastid(String webcastid) {
            this.webcastid = webcastid;
        }
    }
}
