/*
 * Models the response for a single expert's detail, with the same msg, flag, error and yzCode
 * fields as ExpertBean but one ResultBean object instead of a list. Its ResultBean holds every
 * field of ExpertBean's entry, plus gender, a note, working years and a field string, all with
 * plain getters and setters.
 */
package com.welvilix.teachercast.homepage.Bean;

public class ExpertDesBean {

    private String msg;
    /**
     * A single object, not a list; it stays null when never set, so callers have to check it
     * before reading the expert.
     */
    private ResultBean result;
    private String flag;
    /**
     * Defaults to 0 when never set, as an int field.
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
     * Detail of one expert; the six fields it shares with ExpertBean.ResultBean have the same
     * names and types.
     */
    public static class ResultBean {

        /**
         * Gender is kept as a string, like the other text fields, and no codes are interpreted
         * here.
         */
        private String memgender;
        private String orgname;
        private String ejpositionidname;
        private String ejtitleidname;
        private String ejnote;
        /**
         * Working years are an int, unlike the other fields, so a missing value reads as 0 rather
         * than null.
         */
        private int ejworkingyers;
        private String ejstanderpicurl;
        private String id;
        private String memname;
        private String ejfield;

        public String getEjfield() {
            return ejfield;
        }

        public void setEjfield(String ejfield) {
            this.ejfield = ejfield;
        }

        public String getMemgender() {
            return memgender;
        }

        public void setMemgender(String memgender) {
            this.memgender = memgender;
        }

        public String getEjtitleidname() {
            return ejtitleidname;
        }

        public void setEjtitleidname(String ejtitleidname) {
            this.ejtitleidname = ejtitleidname;
        }

        public String getMemname() {
            return memname;
        }

        public void setMemname(String memname) {
            this.memname = memname;
        }

        public String getOrgname() {
            return orgname;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public String getEjnote() {
            return ejnote;
        }

        public void setEjnote(String ejnote) {
            this.ejnote = ejnote;
        }

        public String getEjstanderpicurl() {
            return ejstanderpicurl;
        }

        public void setEjstanderpicurl(String ejstanderpicurl) {
            this.ejstanderpicurl = ejstanderpicurl;
        }

        public String getEjpositionidname() {
            return ejpositionidname;
        }

        public void setEjpositionidname(String ejpositionidname) {
            this.ejpositionidname = ejpositionidname;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getEjworkingyers() {
            return ejworkingyers;
        }

        public void setEjworkingyers(int ejworkingyers) {
            this.ejworkingyers = ejworkingyers;
        }
    }
}
