/*
 * Carries one decoded answer of the picker as plain getters and setters with no logic of its own:
 * a status code and a message as strings, and a list of DataBean entries. All fields start null
 * and nothing here fills defaults, so readers check data and each name before use.
 */
package com.welvilix.teachercast.laoshicast.suyuan.utils;

import java.util.List;

/**
 * One level of the subject / grade / edition picker: httpCode, msg and the entries in data. Each
 * level fills only its own name.
 */
public class ClassBusinessBean {

    private String httpCode;
    private String msg;
    /**
     * Stays null until set; nothing here swaps in an empty list.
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
         * Entry key kept as text; the bean neither parses nor checks it.
         */
        private String id;
        private String subName;
        private String gradeName;
        private String editionName;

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

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getEditionName() {
            return editionName;
        }

        public void setEditionName(String editionName) {
            this.editionName = editionName;
        }
    }
}
