/*
 * Holds the decoded subject list as plain fields with getters and setters: status and message
 * strings plus DataBean entries, each an id and a subject name. Nothing is validated or defaulted.
 */
package com.welvilix.teachercast.laoshicast.zhiliao.bean;

import java.util.List;

/**
 * Subjects (subject/read/list/getSubjects): httpCode, msg and the subjects in data.
 */
public class CicadasNavigationBean {

    private String httpCode;
    private String msg;
    /**
     * Null until set, so callers check it before iterating.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Subject key as a string, returned unchanged by its getter.
         */
        private String id;
        private String subName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSubName() {
            return subName;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }
    }
}
