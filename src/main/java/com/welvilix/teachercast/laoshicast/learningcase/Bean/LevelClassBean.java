/*
 * Holds the grade list: a text status and message and rows of id and name. All fields are Strings
 * and stay null when absent.
 */
package com.welvilix.teachercast.laoshicast.learningcase.Bean;

import java.util.List;

/**
 * Grades (grade/read/list/getGrades): httpCode, msg and the grades in data.
 */
public class LevelClassBean {

    /**
     * Text, so compare it with equals against a string code, not as an int.
     */
    private String httpCode;
    private String msg;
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

        private String id;
        /**
         * Display text of the grade; the id is what identifies it.
         */
        private String gradeName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }
    }
}
