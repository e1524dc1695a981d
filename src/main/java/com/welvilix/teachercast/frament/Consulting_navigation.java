/*
 * Holds a response's status code, message and list of category nodes, all as strings; httpCode is
 * text too, so callers compare it as a string.
 */
package com.welvilix.teachercast.frament;

import java.util.List;

/**
 * 资讯/病种的分类导航。
 */
public class Consulting_navigation {

    private String httpCode;
    private String msg;
    /**
     * Null until set; stored as passed.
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

    /**
     * end "1" marks a last-level category, "0" one with children.
     */
    public static class DataBean {

        private String id;
        private String name;
        /**
         * Kept as a string, so a check must be against "1" or "0" text, not a number.
         */
        private String end;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }
    }
}
