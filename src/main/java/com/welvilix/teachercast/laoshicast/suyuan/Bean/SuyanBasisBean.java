/*
 * Holds the list of textbooks to trace back: a text status and message and rows of id, two names
 * and an image path. Each field is a String and stays null when absent.
 */
package com.welvilix.teachercast.laoshicast.suyuan.Bean;

import java.util.List;

/**
 * Textbooks to trace back (education list): httpCode, msg and the textbooks in data.
 */
public class SuyanBasisBean {

    private String httpCode;
    private String msg;
    /**
     * Null until set; an empty list means no textbooks.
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

        private String id;
        /**
         * Display name of the textbook, separate from its edition name.
         */
        private String educationName;
        private String editionName;
        /**
         * Image path as text, kept as sent; null when absent.
         */
        private String imgUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEducationName() {
            return educationName;
        }

        public void setEducationName(String educationName) {
            this.educationName = educationName;
        }

        public String getEditionName() {
            return editionName;
        }

        public void setEditionName(String editionName) {
            this.editionName = editionName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
