/*
 * Holds one page of collected knowledge points: httpCode, plus a list of DataBean rows naming each
 * point with its subject, grade, volume and chapter. Unlike the other collection rows, these are
 * keyed by loreId rather than id. Each field is a getter and setter pair, and selected holds the
 * list screen's tick state.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.Bean;

import java.util.List;

/**
 * Collected knowledge points (for-learning tab): one page of rows in data.
 */
public class MyCollectionForleanBean {

    private String httpCode;
    /**
     * Stored as given, not copied; it stays null until setData is called.
     */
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

        /**
         * This is the row's only identifier, since there is no id field.
         */
        private String loreId;
        private String loreName;
        private String subjectName;
        private String gradeName;
        /**
         * The volume stays as text, just like the grade and subject names.
         */
        private String volume;
        private String chapterName;
        /**
         * Ticked state of the row in edit mode; set by the list screen, not sent by the server.
         */
        private boolean selected;

        public String getLoreId() {
            return loreId;
        }

        public void setLoreId(String loreId) {
            this.loreId = loreId;
        }

        public String getLoreName() {
            return loreName;
        }

        public void setLoreName(String loreName) {
            this.loreName = loreName;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
