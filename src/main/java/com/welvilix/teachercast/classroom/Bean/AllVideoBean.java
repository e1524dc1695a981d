/*
 * Holds an error code and a list of on-demand courses, each with an id, a name and a cover image
 * URL, all kept as strings.
 */
package com.welvilix.teachercast.classroom.Bean;

import java.util.List;

/**
 * 某类下的全部点播课程（旧接口）。
 */
public class AllVideoBean {

    /**
     * 1 means success; any other code is an error. Reads 0 when never set.
     */
    private int error;
    /**
     * Null until set; the list is stored as passed, not copied.
     */
    private List<ResultBean> result;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String id;
        private String cname;
        /**
         * Image address kept as a string; nothing here checks that it is well formed.
         */
        private String cpicappurl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getCpicappurl() {
            return cpicappurl;
        }

        public void setCpicappurl(String cpicappurl) {
            this.cpicappurl = cpicappurl;
        }
    }
}
