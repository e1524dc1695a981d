/*
 * Holds the editions of a grade: a text status and rows of id and name, each field null until set.
 */
package com.welvilix.teachercast.laoshicast.learningcase.Bean;

import java.util.List;

/**
 * Textbook editions of a grade (education/read/list/getGuidanceEducations).
 */
public class LevelClassUpDownBean {

    private String httpCode;
    private List<DataBean> data;

    public String getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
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
         * Display text of the edition; the id is what identifies it.
         */
        private String editionName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEditionName() {
            return editionName;
        }

        public void setEditionName(String editionName) {
            this.editionName = editionName;
        }
    }
}
