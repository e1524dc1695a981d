/*
 * Models the expert list response: a message, a flag, an integer error, a yzCode string and a list
 * of ResultBean entries, all with plain getters and setters. ExpertsAdapter reads each entry's
 * organisation, title name, member name and standard picture URL to fill a row.
 */
package com.welvilix.teachercast.homepage.Bean;

import java.util.List;

/**
 * 首页-专家
 *
 */
public class ExpertBean {

    private String msg;
    private String flag;
    /**
     * An int, so it reads 0 when never set.
     */
    private int error;
    private String yzCode;
    /**
     * An adapter built on this list needs it to be non-null, since ExpertsAdapter reads its size
     * without a check.
     */
    private List<ResultBean> result;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One expert; id and ejpositionidname are carried here but are not shown by ExpertsAdapter.
     */
    public static class ResultBean {

        private String id;
        private String memname;
        private String orgname;
        private String ejpositionidname;
        private String ejtitleidname;
        /**
         * URL of the expert's picture, which ExpertsAdapter passes unchanged to
         * ImageLoader.displayImage.
         */
        private String ejstanderpicurl;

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

    }
}
